package com.ytplayer.util;

import com.ytplayer.adapter.YTVideoModel;

/** Stand-in for the video player's listeners (com.ytplayer.util). Written from this app's calls. */
public interface YTListener {

    /** Told of each video the player plays. */
    interface OnHistoryListener {
        void onMaintainHistory(YTVideoModel ytVideoModel);
    }
}
