package app.payload;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * Forwards each accessibility callback unchanged to the wrapped delegate; provider is held but not
 * used in these methods.
 */
class AccessibilityBridge implements AccessibilityBridgeBase {

    final IcsAccessibilityImpl provider;

    final ViewAccessibilityDelegate wrapped;

    AccessibilityBridge(IcsAccessibilityImpl provider, ViewAccessibilityDelegate wrapped) {
        this.provider = provider;
        this.wrapped = wrapped;
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        wrapped.sendAccessibilityEvent(host, eventType);
    }

    @Override
    public void setAccessibilityNodeInfo(View host, Object info) {
        // The raw node info object is wrapped in NodeInfoCompat before it reaches the delegate,
        // because the delegate takes the compat type.
        wrapped.onInitializeAccessibilityNodeInfo(host, new NodeInfoCompat(info));
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        return wrapped.dispatchPopulateAccessibilityEvent(host, event);
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return wrapped.onRequestSendAccessibilityEvent(host, child, event);
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        wrapped.onPopulateAccessibilityEvent(host, event);
    }

    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        wrapped.sendAccessibilityEventUnchecked(host, event);
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        wrapped.onInitializeAccessibilityEvent(host, event);
    }
}
