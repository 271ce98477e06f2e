/*
 * Robolectric tests that run MainActivity against a local HTTP server started before each test
 * from stubs/songs.json and stopped after it. StudioServer.start sets the studio.url system
 * property, which the tests read and assertLoadFails changes. start() builds the activity and
 * waits until either three rows or a toast appear. The tests then check the row texts and covers,
 * the case-insensitive search, tap-to-play, and the error toast. await lets background loads
 * finish and their posted results run by sleeping in real time while advancing the main looper.
 */
package com.fentaro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentaro.R;
import com.fentaro.StudioServer;
import com.fentaro.adapter.SongListAdapter;
import com.fentaro.models.Song;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HttpServer server;
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void serveSongs() throws Exception {
        server = StudioServer.start(Files.readString(Path.of("stubs/songs.json")));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Gives up after 500 rounds of 10 ms real sleep, about 5 s, then fails through assertTrue if
     * the condition is still false.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Runs the main-looper tasks due within 20 ms of simulated time, delivering results
            // posted from background threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private void start() throws InterruptedException {
        // Clears the toast count so that a toast from an earlier start in the same test, as in
        // failedLoadShowsTheMessage, does not end the wait at once.
        ShadowToast.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.song_list);
        // Ends on either outcome, so failure tests do not wait the full 5 s; each test then
        // asserts which one happened.
        await(() -> list.getChildCount() == 3 || ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void showsTheSongs() throws Exception {
        start();
        List<String> rows = new ArrayList<>();
        for (int row = 0; row < 3; row++) {
            View view = list.getChildAt(row);
            await(() -> ((ImageView) view.findViewById(R.id.avtar)).getDrawable() != null); // the cover
            rows.add(((TextView) view.findViewById(R.id.song_name)).getText() + " by " + ((TextView) view.findViewById(R.id.artist_name)).getText());
        }
        System.out.println(rows);
        // Expects exactly one live thread with this Picasso name after all three covers have
        // loaded.
        assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("Picasso-Dispatcher")).count());
        assertEquals(List.of("Morning Tide by Lena Hart", "Night Drive by The Low Roads", "Evening Tide by Lena Hart, Omar Vale"), rows);
    }

    @Test
    public void searchShowsTheSongsWhoseNameHoldsTheTextInAnyCase() throws Exception {
        start();
        EditText search = activity.findViewById(R.id.search);
        search.setText("tIDE");
        // "tIDE" matches Morning Tide and Evening Tide regardless of case, giving 2 rows; the next
        // check shows the full song list is kept.
        await(() -> list.getChildCount() == 2);
        assertEquals(3, ((SongListAdapter) list.getAdapter()).getSongList().size());
        search.setText("");
        await(() -> list.getChildCount() == 3);
        // performFiltering is protected on android.widget.Filter, so it is called through
        // reflection and without publishResults.
        ReflectionHelpers.callInstanceMethod(((SongListAdapter) list.getAdapter()).getFilter(), "performFiltering", from(CharSequence.class, "night"));
        assertEquals(3, list.getAdapter().getItemCount()); // shown only after publishResults
    }

    @Test
    public void tapPlaysTheRowsSongAndStopsTheOneBefore() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Records each MediaPlayer as it is created, in order, so index 0 belongs to the first
        // tap.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        start();
        for (Song song : ((SongListAdapter) list.getAdapter()).getSongList()) {
            // Registers each song URL with a 1000 ms duration and no preparation delay, so the
            // shadow player can prepare that source.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getUrl()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        await(() -> players.size() == 2 && players.get(1).isPlaying());
        String url = System.getProperty("studio.url").replace("studio", "evening_tide.mp3");
        assertEquals(DataSource.toDataSource(url), shadowOf(players.get(1)).getDataSource());
        // END is the state after release(), showing that the second tap released the first player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    /**
     * With songs null, the server stays stopped and the request gets no answer. Otherwise a new
     * server is started, which resets studio.url, and path is appended to that URL.
     */
    private void assertLoadFails(String songs, String path) throws Exception {
        server.stop(0);
        if (songs != null) { // else no answer
            server = StudioServer.start(songs);
            // For example "/missing" gives .../studio/missing; the server finds no file there,
            // sends an empty body and answers 404.
            System.setProperty("studio.url", System.getProperty("studio.url") + path);
        }
        start();
        assertEquals(activity.getString(R.string.load_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLoadShowsTheMessage() throws Exception {
        assertLoadFails(null, "");
        assertLoadFails("[]", "/missing"); // error status
        // An empty song list is also expected to show the load error.
        assertLoadFails("[]", "");
        assertLoadFails("[{song: a, url: b, artists: c}]", ""); // no cover_image
    }
}
