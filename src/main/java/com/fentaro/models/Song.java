/*
 * Plain holder of one song's name, audio URL, artist and cover image address, all Strings with a
 * getter and setter and no checks, so any of them stays null until set.
 */
package com.fentaro.models;

public class Song {
    private String song;
    private String url;
    private String artist;
    private String cover_image;

    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
    }

    /**
     * BaseActivity.updatePlayer passes this to MediaPlayer as the data source.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }
}
