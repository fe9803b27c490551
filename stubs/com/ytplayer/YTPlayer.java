package com.ytplayer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.config.config.ConfigManager;
import com.ytplayer.adapter.YTVideoModel;
import com.ytplayer.util.YTListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the YouTube player library (com.ytplayer): it has no player screen of its own. Opening
 * a video or playlist starts an ACTION_VIEW intent for its YouTube address and reports the video it
 * plays to the history listeners. Written from this app's calls.
 */
public class YTPlayer {

    public enum VideoType {
        OPEN_INTERNAL_PLAYER
    }

    private final Context context;
    private final List<YTListener.OnHistoryListener> historyListeners = new ArrayList<>();

    private YTPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Builds a player; the api key is for the real embedded player, YouTube addresses need none. */
    public static YTPlayer getInstance(Context context, String apiKey) {
        return new YTPlayer(context);
    }

    /** The config manager serves the real player's video lists. */
    public YTPlayer setConfigManager(ConfigManager configManager) {
        return this;
    }

    /** Hides the real player's favourite button; there is none here. */
    public YTPlayer setMarkFavouriteDisable(boolean disable) {
        return this;
    }

    /** Hides the real player's bookmark button; there is none here. */
    public YTPlayer setMarkBookmarkDisable(boolean disable) {
        return this;
    }

    /** Every player type opens the same view intent here. */
    public YTPlayer setPlayerType(VideoType videoType) {
        return this;
    }

    public YTPlayer addHistoryListener(YTListener.OnHistoryListener listener) {
        historyListeners.add(listener);
        return this;
    }

    public void openSinglePlayVideoActivity(YTVideoModel model) {
        open("https://www.youtube.com/watch?v=" + model.getVideoId(), model);
    }

    /** Opens the first of the comma-separated playlist ids. */
    public void openPlaylistMultipleIds(int id, String title, String host, String playlistIds) {
        YTVideoModel model = new YTVideoModel();
        model.setPlaylistId(playlistIds.split(",")[0].trim());
        model.setTitle(title);
        open("https://www.youtube.com/playlist?list=" + model.getPlaylistId(), model);
    }

    /**
     * Plays the videos named in the item's property json, {@code "video_ids"}: comma-separated
     * YouTube video ids, as one list; the first is the video reported played.
     */
    public void openYtByPlayListVideos(String title, String host, String json) {
        String videoIds;
        try {
            videoIds = new JSONObject(json).getString("video_ids").replace(" ", "");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        YTVideoModel model = new YTVideoModel();
        model.setVideoId(videoIds.split(",")[0]);
        model.setTitle(title);
        open("https://www.youtube.com/watch_videos?video_ids=" + videoIds, model);
    }

    private void open(String url, YTVideoModel model) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return;
        }
        for (YTListener.OnHistoryListener listener : historyListeners) {
            listener.onMaintainHistory(model);
        }
    }
}
