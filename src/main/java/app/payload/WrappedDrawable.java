package app.payload;

import android.graphics.drawable.Drawable;

class WrappedDrawable extends DrawableWrapper {
    WrappedDrawable(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void jumpToCurrentState() {
        drawable.jumpToCurrentState();
    }
}
