package video;

import android.content.Context;

import com.ytplayer.YTPlayer;

/**
 * Builds the app's video player with the Google API key.
 */
public class VideoPlayerFactory {

    public static YTPlayer create(Context context, String apiKey) {
        // Whether a player is created or reused is up to YTPlayer.getInstance.
        return YTPlayer.getInstance(context, apiKey);
    }
}
