/*
 * Stand-in for daimajia AndroidSwipeLayout's SwipeLayout (not served here): a FrameLayout with a
 * bottom view (its first child, laid out at the right edge) under a surface view (its last
 * child). open() slides the surface left by the bottom view's width to show the bottom view;
 * close() slides it back. With swiping enabled (the default), a horizontal drag on the row opens
 * or closes it, and a tap on a closed row inside a list is passed on as the list's item click.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {
    private static final long SLIDE_MS = 200;

    /**
     * The library's Status also has Middle, for a row left part way open. In this stub a row is
     * only Open or Close.
     */
    public enum Status {Open, Close}

    /** Hears when the layout opens or closes. */
    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private boolean swipeEnabled = true;
    private boolean open;
    private boolean dragging;
    private float downX;
    private float downY;
    private float downTranslation;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public View getSurfaceView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    public View getBottomView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    public Status getOpenStatus() {
        return open ? Status.Open : Status.Close;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void open() {
        open(true);
    }

    public void close() {
        close(true);
    }

    /** Opens with a slide (smooth) or at once. */
    public void open(boolean smooth) {
        setOpen(true, smooth);
    }

    /** Closes with a slide (smooth) or at once. */
    public void close(boolean smooth) {
        setOpen(false, smooth);
    }

    private void setOpen(boolean opening, boolean smooth) {
        boolean changed = open != opening;
        open = opening;
        final View surface = getSurfaceView();
        final View bottom = getBottomView();
        if (surface != null && bottom != null) {
            float target = opening ? -bottom.getWidth() : 0f;
            surface.animate().cancel();
            if (opening) {
                bottom.setVisibility(VISIBLE);
            }
            if (smooth) {
                surface.animate().translationX(target).setDuration(SLIDE_MS).withEndAction(() -> {
                    if (!open) {
                        bottom.setVisibility(INVISIBLE);
                    }
                });
            } else {
                surface.setTranslationX(target);
                bottom.setVisibility(opening ? VISIBLE : INVISIBLE);
            }
        }
        // Listeners are called as the slide starts, not when it settles as in the library. A
        // repeated open or close calls none of them.
        if (changed) {
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                if (opening) {
                    listener.onOpen(this);
                } else {
                    listener.onClose(this);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getBottomView();
        View surface = getSurfaceView();
        if (bottomView == null) {
            return;
        }
        int width = right - left - getPaddingRight();
        bottomView.layout(width - bottomView.getMeasuredWidth(), getPaddingTop(), width,
                getPaddingTop() + bottomView.getMeasuredHeight());
        if (!dragging) {
            surface.setTranslationX(open ? -bottomView.getMeasuredWidth() : 0f);
        }
        bottomView.setVisibility(open || dragging ? VISIBLE : INVISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getBottomView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return startsDrag(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getBottomView() == null) {
            return super.onTouchEvent(ev);
        }
        View surface = getSurfaceView();
        float maxOffset = getBottomView().getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startsDrag(ev)) {
                    float x = downTranslation + ev.getX() - downX;
                    surface.setTranslationX(Math.max(-maxOffset, Math.min(0f, x)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    setOpen(surface.getTranslationX() < -maxOffset / 2f, true);
                } else if (open) {
                    close();
                } else {
                    clickInList();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    setOpen(open, true);
                }
                return true;
            default:
                return true;
        }
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        View surface = getSurfaceView();
        downTranslation = surface != null ? surface.getTranslationX() : 0f;
        dragging = false;
    }

    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            getBottomView().setVisibility(VISIBLE);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    /** Passes a tap on to the list this row is in, as the list's own item click. */
    private void clickInList() {
        View row = this;
        for (ViewParent p = getParent(); p instanceof View; row = (View) p, p = p.getParent()) {
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int position = list.getPositionForView(row);
                if (position != AdapterView.INVALID_POSITION) {
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                }
                return;
            }
        }
        performClick();
    }
}
