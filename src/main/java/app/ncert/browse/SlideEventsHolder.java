package app.ncert.browse;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Slides the host's bottom bar away while a list scrolls down and back while it scrolls up.
 */
public class SlideEventsHolder {

    /** Does nothing when the host has no bottom bar to slide. */
    public static void attach(RecyclerView list, Activity host) {
        // Only a host implementing BottomBarSlideListener gets the scroll listener.
        if (!(host instanceof BottomBarSlideListener)) return;
        BottomBarSlideListener listener = (BottomBarSlideListener) host;
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 is a scroll down the list. A dy of 0 (layout passes) changes nothing.
                if (dy > 0) listener.onSlideDown();
                else if (dy < 0) listener.onSlideUp();
            }
        });
    }

    public interface BottomBarSlideListener {
        void onSlideUp();

        void onSlideDown();

        void setBottomBarVisible(boolean isVisible);
    }
}
