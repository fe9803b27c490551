package com.helper.util;

import android.view.View;

/**
 * Stand-in for the helper library (com.helper): view measuring and fade animations. Written from
 * this app's calls.
 */
public class BaseAnimationUtil {

    /**
     * The height the view wants at its current width (unbounded height).
     */
    public static int getViewHeight(View view) {
        int widthSpec = view.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /**
     * Fades the view in (VISIBLE) or out, ending with the given visibility.
     */
    public static void alphaAnimation(View view, int visibility, int duration) {
        view.animate().cancel();
        if (visibility == View.VISIBLE) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
            }
            view.animate().alpha(1f).setDuration(duration).start();
        } else if (view.getVisibility() == View.VISIBLE) {
            view.animate().alpha(0f).setDuration(duration).withEndAction(() -> {
                view.setVisibility(visibility);
                view.setAlpha(1f);
            }).start();
        } else {
            view.setVisibility(visibility);
        }
    }
}
