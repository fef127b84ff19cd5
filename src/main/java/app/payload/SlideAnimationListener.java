package app.payload;

import com.nineoldandroids.animation.Animator;

import org.obveria.upeers.activities.MainActivity;

/**
 * Switches the header into or out of search mode once the search view's slide ends.
 */
public class SlideAnimationListener implements Animator.AnimatorListener {
    final MainActivity activity;
    /**
     * Fixed when the listener is built, so each slide direction needs its own listener.
     */
    final boolean searchMode;

    public SlideAnimationListener(MainActivity activity, boolean searchMode) {
        this.activity = activity;
        this.searchMode = searchMode;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The mode changes only when the slide ends; start and repeat do nothing.
        MainActivity.applySearchMode(activity, searchMode);
    }

    /**
     * A cancel does nothing here; any mode change is left to onAnimationEnd.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
