/*
 * Passes reads and writes of the auto-mirrored flag through to the wrapped drawable instead of
 * handling them in this wrapper.
 */
package app.payload;

import android.graphics.drawable.Drawable;

class MirroredDrawableWrapper extends WrappedDrawable {
	MirroredDrawableWrapper(Drawable drawable) {
		super(drawable);
	}

	@Override
	public boolean isAutoMirrored() {
		return getWrappedDrawable().isAutoMirrored();
	}

	@Override
	public void setAutoMirrored(boolean mirrored) {
		getWrappedDrawable().setAutoMirrored(mirrored);
	}
}
