package com.fentaro.activities;

import android.app.Activity;
import android.media.MediaPlayer;
import android.util.Log;

import com.fentaro.models.Song;

public class BaseActivity extends Activity {
    private MediaPlayer mediaPlayer; // the player of the selected song

    // play the selected song, stopping the one that plays
    public void updatePlayer(Song song) {
        if (mediaPlayer != null) {
            mediaPlayer.release(); // stop the song that plays
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(song.getUrl());
            mediaPlayer.setOnPreparedListener(MediaPlayer::start); // start once it is ready
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.d("tag", "Exception in playing");
        }
    }
}
