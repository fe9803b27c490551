package com.ytplayer.adapter;

import java.io.Serializable;

/** Stand-in for the video player's video model (com.ytplayer.adapter). Written from this app's calls. */
public class YTVideoModel implements Serializable {

    private String videoId;
    private String title;
    private String playlistId;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }
}
