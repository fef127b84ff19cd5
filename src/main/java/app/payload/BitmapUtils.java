/*
 * Converts drawables into bitmaps and crops them into circles for image views. toBitmap is the
 * common first step: it returns a BitmapDrawable's own bitmap, or renders any other drawable into
 * a new ARGB_8888 bitmap at its intrinsic size. The circle methods centre-crop that bitmap to a
 * square, draw an anti-aliased grey disc, then paint the crop over it with SRC_IN so that only
 * pixels inside the disc survive. setCircleImage and setCircleImageFull put the result into an
 * ImageView, and fitToScreenWidth resizes a view's layout params to the bitmap's aspect ratio.
 */
package app.payload;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class BitmapUtils {

	final static String TAG = BitmapUtils.class.getSimpleName();

	public static Bitmap toBitmap(Drawable drawable) {
		Bitmap bitmap;
		if (drawable instanceof BitmapDrawable)
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		else {
			// Uses the drawable's intrinsic size; a drawable that reports no size gives -1, and
			// createBitmap rejects a size that is not positive.
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}
		return bitmap;
	}

	public static Bitmap toCircleBitmap(Drawable drawable, float scale) {
		return toCircleBitmapWithBorder(drawable, scale, true);
	}

	public static Bitmap toCircleBitmapWithBorder(Drawable drawable,
			float scale, boolean withBorder) {
		// For a BitmapDrawable this is the drawable's own bitmap, so the early return below hands
		// back that same object rather than a copy.
		Bitmap sbmp = toBitmap(drawable);
		// A square bitmap with a transparent corner is taken as already round
		if (sbmp.getWidth() == sbmp.getHeight()
				&& Color.alpha(sbmp.getPixel(2, 2)) == 0) {
			return sbmp;
		}
		int width = sbmp.getWidth();
		int height = sbmp.getHeight();
		Paint paint = new Paint();
		int min = Math.min(width, height);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		int x = 0;
		int y = 0;

		if (sbmp.getWidth() > sbmp.getHeight()) {
			// Centre-crop offset along the longer side; for a 300x200 bitmap x = 50, so the
			// 200x200 crop covers columns 50 to 249.
			x = (sbmp.getWidth() - sbmp.getHeight()) / 2;
		}

		if (sbmp.getWidth() < sbmp.getHeight()) {
			y = (sbmp.getHeight() - sbmp.getWidth()) / 2;
		}

		// The output side is min*scale, truncated, but all drawing below uses min coordinates;
		// with min 200 and scale 1.5 the bitmap is 300x300 with the circle in its top-left 200x200
		// area.
		Bitmap bm = Bitmap.createBitmap((int) (min * scale),
				(int) (min * scale), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bm);
		Rect circleRectangle = new Rect(0, 0, min, min);
		sbmp = Bitmap.createBitmap(sbmp, x, y, min, min);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xffbebebe);
		paint.setStrokeWidth(withBorder ? 4 : 0);
		// For min 200 the disc is centred at (100,100) with radius 96; with withBorder the 4-pixel
		// stroke widens the painted edge by 2 pixels. The grey only acts as a mask, since the
		// SRC_IN draw replaces every covered pixel with the bitmap.
		canvas.drawCircle(min / 2, min / 2, min / 2 - 4.0f, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(sbmp, circleRectangle, circleRectangle, paint);
		return bm;
	}

	public static void fitToScreenWidth(Drawable drawable, ImageView targetView) {
		Bitmap bmp = toBitmap(drawable);
		int width = targetView.getContext().getResources()
				.getDisplayMetrics().widthPixels;
		targetView.getLayoutParams().width = width;
		// Scales the height to keep the aspect ratio; a 400x300 bitmap on a 1080-pixel-wide screen
		// gets 300*1080/400 = 810. Multiplying before dividing keeps integer precision.
		targetView.getLayoutParams().height = bmp.getHeight() * width
				/ bmp.getWidth();
	}

	public static void setCircleImage(Drawable drawable, ImageView targetView,
			float scale) {
		targetView.setImageBitmap(toCircleBitmap(drawable, scale));
	}

	public static void setCircleImageFull(Drawable drawable, ImageView targetView) {
		setCircleImage(drawable, targetView, 1);
	}
}
