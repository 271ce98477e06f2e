/*
 * Shows the songs from the webservice in a list that the search box filters. onCreate sets up the
 * RecyclerView and its SongListAdapter, and makes each change of the search text run the adapter's
 * filter on the whole text. Only then does it start a SongListTask with this activity as its
 * SongListListener. onSuccess hands the loaded songs to the adapter, and onError shows the
 * load_error message as a long toast.
 */
package com.fentaro.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.fentaro.R;
import com.fentaro.adapter.SongListAdapter;
import com.fentaro.models.Song;
import com.fentaro.webservices.SongListTask;

import java.util.List;

public class MainActivity extends BaseActivity implements SongListTask.SongListListener {
    private SongListAdapter songListAdapter; // adapter of the song list

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView songListView = findViewById(R.id.song_list);
        songListView.setLayoutManager(new LinearLayoutManager(this));
        songListAdapter = new SongListAdapter(this);
        songListView.setAdapter(songListAdapter);
        // filter the list by the typed song name
        ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the full text after the change, not just the typed characters, so each
                // keystroke filters from the whole query.
                songListAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Started last, after songListAdapter is set, because both listener callbacks use that
        // field.
        new SongListTask(this).execute(); // get the songs from the webservice
    }

    @Override
    public void onSuccess(List<Song> songs) {
        songListAdapter.updateList(songs); // show the songs
    }

    @Override
    public void onError() {
        Toast.makeText(this, R.string.load_error, Toast.LENGTH_LONG).show();
    }
}
