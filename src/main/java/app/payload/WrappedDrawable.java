package app.payload;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.drawable.DrawableWrapper;

class WrappedDrawable extends DrawableWrapper {
    WrappedDrawable(Drawable drawable) {
        super(drawable);
    }

    /**
     * Forwards straight to the wrapped drawable so any running state transition snaps to its end
     * without animating.
     */
    @Override
    public void jumpToCurrentState() {
        getWrappedDrawable().jumpToCurrentState();
    }
}
