package com.fentaro.webservices;

import android.os.AsyncTask;
import android.util.Log;

import com.fentaro.models.Song;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongListTask extends AsyncTask<Void, Void, List<Song>> {
    private SongListListener songListener; // Listener interface

    public SongListTask(SongListListener songListener) {
        this.songListener = songListener;
    }

    @Override
    protected List<Song> doInBackground(Void... params) {
        String response = null; // response string
        try {
            response = WebUtils.getServiceData(System.getProperty("studio.url", "http://starlord.hackerearth.com/studio"), null); // call the webservice and get the response
            Log.d("tag",response);
            if (response != null) {  // checking if response is not null
                JSONArray songJsonList = new JSONArray(response); // get json list object
                List<Song> list = new ArrayList<>(); // create the list
                if (songJsonList != null) { // checking if json list is not null
                    for (int i = 0; i < songJsonList.length(); i++) { // iterate over the json list
                        JSONObject songItem = songJsonList.getJSONObject(i);
                        Song song = new Song();
                        // Every object needs "song", "url", "artists" and "cover_image" keys.
                        // getString throws if any is missing, and the whole list is dropped in the
                        // catch.
                        song.setSong(songItem.getString("song"));
                        song.setUrl(songItem.getString("url"));
                        song.setArtist(songItem.getString("artists"));
                        song.setCover_image(songItem.getString("cover_image"));
                        list.add(song); // add the object to the list
                    }
                    return list; // return the list
                }
            }
        } catch (Exception e) {
            Log.d("tag","Exception in parsing");
        }
        // A null response or any exception ends here. onPostExecute then reports an error.
        return null;
    }

    @Override
    protected void onPostExecute(List<Song> songs) {
        super.onPostExecute(songs);
        // An empty array is also treated as failure, so onSuccess always gets at least one song.
        if (songs != null && songs.size() > 0) { // checking if list is not null and not empty
            // onPostExecute runs on the main thread, so the listener may update views directly.
            songListener.onSuccess(songs); // call success
        } else
            songListener.onError(); // call error
    }

    // interface to pass the response to the activity class
    public interface SongListListener {
        public void onSuccess(List<Song> songs);   // method when webservice response is success without any error

        public void onError();  // method when webservice response is error
    }

}
