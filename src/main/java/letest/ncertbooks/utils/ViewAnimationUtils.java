package letest.ncertbooks.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.helper.util.BaseAnimationUtil;

/**
 * Grows a home section's card to show all its tiles, or shrinks it back to the collapsed height.
 */
public class ViewAnimationUtils {

    /** The collapsed card's height, measured by the caller on the first toggle. */
    public static int initialHeight;

    /**
     * The callback's start comes first (an expanding card gets its tiles there, so its full height
     * can be measured) and its end last. A section of six tiles or fewer has nothing to show or hide.
     */
    public static void expandView(View card, int subCategoryCount, boolean expand, AnimationEndCallback callback) {
        callback.onAnimationStart();
        if (subCategoryCount <= 6) {
            // Start and end both run even with nothing to animate, so the caller's start and end
            // handling always come in pairs.
            callback.onAnimationEnded();
            return;
        }
        // Expanding measures the full height; collapsing goes back to initialHeight, so at its
        // default 0 the card would shrink to nothing.
        ValueAnimator animator = ValueAnimator.ofInt(card.getHeight(), expand ? BaseAnimationUtil.getViewHeight(card) : initialHeight);
        animator.setDuration(300);
        animator.addUpdateListener(a -> {
            // The height is set on every frame, with a layout request, so the card follows the
            // animation.
            card.getLayoutParams().height = (int) a.getAnimatedValue();
            card.requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                callback.onAnimationEnded();
                // The end callback runs first; then the card returns to WRAP_CONTENT, so later
                // content changes still resize it.
                card.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                card.requestLayout();
            }
        });
        animator.start();
    }

    public interface AnimationEndCallback {
        void onAnimationEnded();

        void onAnimationStart();
    }
}
