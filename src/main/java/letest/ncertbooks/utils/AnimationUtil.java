package letest.ncertbooks.utils;

import android.view.View;

/**
 * Slides a bar at the bottom of the screen out of sight and back.
 */
public class AnimationUtil {

    public static void slideUp(View view) {
        // Translation 0 returns the view to its laid-out place.
        view.animate().translationY(0).setDuration(200).start();
    }

    public static void slideDown(View view) {
        // Moves the view down by its own height; a view not yet laid out has height 0 and stays
        // put.
        view.animate().translationY(view.getHeight()).setDuration(200).start();
    }
}
