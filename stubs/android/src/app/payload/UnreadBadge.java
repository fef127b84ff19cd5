/*
 * Stand-in, under the name the code uses, for a view badge library's BadgeView (no registry serves
 * it): a small count shown over the top-right corner of a target view. The target is wrapped in a
 * FrameLayout, in its place in its parent, and the badge is added on top of it. The badge starts
 * hidden.
 */
package app.payload;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UnreadBadge extends TextView {
    private static final int BADGE_COLOR = Color.parseColor("#CCFF0000");

    /** The frame that holds a target and its badges. */
    private static final class BadgeFrame extends FrameLayout {
        BadgeFrame(Context context) {
            super(context);
        }
    }

    public UnreadBadge(Context context, View target) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int padX = Math.round(5 * density);
        int padY = Math.round(1 * density);
        setPadding(padX, padY, padX, padY);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(BADGE_COLOR);
        background.setCornerRadius(8 * density);
        setBackground(background);
        setVisibility(GONE);
        if (target != null && target.getParent() instanceof ViewGroup) {
            frameOf(target).addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
        }
    }

    private static FrameLayout frameOf(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof BadgeFrame) {
            return (FrameLayout) parent;
        }
        ViewGroup.LayoutParams params = target.getLayoutParams();
        int index = parent.indexOfChild(target);
        parent.removeViewAt(index);
        BadgeFrame frame = new BadgeFrame(target.getContext());
        parent.addView(frame, index, params);
        int width = params != null && params.width == ViewGroup.LayoutParams.WRAP_CONTENT
                ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = params != null && params.height == ViewGroup.LayoutParams.WRAP_CONTENT
                ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        frame.addView(target, new FrameLayout.LayoutParams(width, height));
        return frame;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
