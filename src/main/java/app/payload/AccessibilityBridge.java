/*
 * Adapts a support-library AccessibilityDelegateCompat to the AccessibilityBridgeBase callbacks.
 * Each callback passes its arguments straight to the wrapped delegate and returns the delegate's
 * result unchanged. Only the node-info callback changes its input, by wrapping the raw object in
 * the compat type first.
 */
package app.payload;

import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

class AccessibilityBridge implements AccessibilityBridgeBase {

    /**
     * Set once in the constructor and never reassigned; none of the callbacks below read it.
     */
    final PlatformAccessibilityBridge provider;

    /**
     * The delegate that receives every callback; being final, a bridge forwards to the same
     * delegate for its whole life.
     */
    final AccessibilityDelegateCompat wrapped;

    AccessibilityBridge(PlatformAccessibilityBridge provider, AccessibilityDelegateCompat wrapped) {
        this.provider = provider;
        this.wrapped = wrapped;
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        // Only the event type is passed on; no AccessibilityEvent is built here, so the delegate
        // creates the event itself.
        wrapped.sendAccessibilityEvent(host, eventType);
    }

    @Override
    public void setAccessibilityNodeInfo(View host, Object info) {
        // The raw node info object is wrapped in AccessibilityNodeInfoCompat before it reaches the
        // delegate, because the delegate takes the compat type.
        wrapped.onInitializeAccessibilityNodeInfo(host, new AccessibilityNodeInfoCompat(info));
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        // The boolean comes from the delegate as is, so the delegate alone decides whether
        // population was handled.
        return wrapped.dispatchPopulateAccessibilityEvent(host, event);
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        // The delegate's answer decides whether the child's event goes on up the hierarchy.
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

/**
 * The callbacks that AccessibilityDelegateCompatIcs's platform delegate
 * (ForwardingAccessibilityDelegate) forwards; node info arrives as a plain Object.
 */
interface AccessibilityBridgeBase {
    void sendAccessibilityEvent(View host, int eventType);

    /**
     * The node info arrives untyped; implementations wrap it before use, as AccessibilityBridge
     * does with AccessibilityNodeInfoCompat.
     */
    void setAccessibilityNodeInfo(View host, Object info);

    boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event);

    boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event);

    void onPopulateAccessibilityEvent(View host, AccessibilityEvent event);

    void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event);

    void onInitializeAccessibilityEvent(View host, AccessibilityEvent event);
}
