/*
 * Exposes platform accessibility delegates through Object-typed parameters and return values.
 * Callers get a delegate from one of the two factory methods: either a plain
 * View.AccessibilityDelegate, or a ForwardingAccessibilityDelegate that hands every callback to an
 * AccessibilityBridge. They later pass that Object back into the static helpers. Each helper casts
 * the Object to View.AccessibilityDelegate and makes the matching platform call, so any other
 * object passed in fails the cast with a ClassCastException.
 */
package app.payload;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

class AccessibilityDelegateCompatIcs {
    /**
     * Returns the platform's default delegate, whose callbacks give a view its standard
     * accessibility behaviour.
     */
    public static Object newAccessibilityDelegateDefaultImpl() {
        return new View.AccessibilityDelegate();
    }
    
    /**
     * Wraps the bridge in a ForwardingAccessibilityDelegate (below), which forwards each platform
     * callback to it.
     */
    public static Object newAccessibilityDelegateBridge(final AccessibilityBridge bridge) {
        return new ForwardingAccessibilityDelegate(bridge);
    }
    
    public static void sendAccessibilityEvent(Object delegate, View host, int eventType) {
        ((View.AccessibilityDelegate) delegate).sendAccessibilityEvent(host, eventType);
    }
    
    /**
     * The info argument is cast to AccessibilityNodeInfo as well as the delegate, so callers must
     * pass the platform node object.
     */
    public static void onInitializeAccessibilityNodeInfo(Object delegate, View host, Object info) {
        ((View.AccessibilityDelegate) delegate).onInitializeAccessibilityNodeInfo(host,
                (AccessibilityNodeInfo) info);
    }
    
    public static boolean dispatchPopulateAccessibilityEvent(Object delegate, View host,
            AccessibilityEvent event) {
        // The delegate's result is returned unchanged; for a forwarding delegate that is whatever
        // the bridge returns.
        return ((View.AccessibilityDelegate) delegate).dispatchPopulateAccessibilityEvent(host, event);
    }
    
    public static boolean onRequestSendAccessibilityEvent(Object delegate, ViewGroup host,
            View child, AccessibilityEvent event) {
        return ((View.AccessibilityDelegate) delegate).onRequestSendAccessibilityEvent(host, child,
                event);
    }
    
    public static void onInitializeAccessibilityEvent(Object delegate, View host,
            AccessibilityEvent event) {
        ((View.AccessibilityDelegate) delegate).onInitializeAccessibilityEvent(host, event);
    }
    
    public static void onPopulateAccessibilityEvent(Object delegate, View host,
            AccessibilityEvent event) {
        ((View.AccessibilityDelegate) delegate).onPopulateAccessibilityEvent(host, event);
    }
    
    public static void sendAccessibilityEventUnchecked(Object delegate, View host,
            AccessibilityEvent event) {
        ((View.AccessibilityDelegate) delegate).sendAccessibilityEventUnchecked(host, event);
    }
}

/**
 * Platform delegate that forwards each callback unchanged to the bridge; node info is passed on as
 * a plain Object.
 */
class ForwardingAccessibilityDelegate extends View.AccessibilityDelegate {
    /**
     * Receives every overridden callback; it is set once in the constructor and never replaced.
     */
    private final AccessibilityBridge bridge;

    ForwardingAccessibilityDelegate(AccessibilityBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        return bridge.dispatchPopulateAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        bridge.onInitializeAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // The node-info callback reaches the bridge as setAccessibilityNodeInfo, while the other
        // callbacks keep their platform names on the bridge.
        bridge.setAccessibilityNodeInfo(host, info);
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        bridge.onPopulateAccessibilityEvent(host, event);
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child,
            AccessibilityEvent event) {
        return bridge.onRequestSendAccessibilityEvent(host, child, event);
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        bridge.sendAccessibilityEvent(host, eventType);
    }

    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        bridge.sendAccessibilityEventUnchecked(host, event);
    }
}
