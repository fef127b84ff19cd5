package app.payload;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Static helpers around View.AccessibilityDelegate. Delegates and node infos are passed as Object,
 * and each call casts them back. Passing anything else throws ClassCastException.
 */
class cu {
    public static Object a() {
        return new View.AccessibilityDelegate();
    }
    
    /**
     * Wraps the bridge in a cv, whose code is not shown here.
     */
    public static Object a(final AccessibilityBridge bridge) {
        return new cv(bridge);
    }
    
    public static void a(Object delegate, View host, int eventType) {
        ((View.AccessibilityDelegate) delegate).sendAccessibilityEvent(host, eventType);
    }
    
    public static void a(Object delegate, View host, Object info) {
        ((View.AccessibilityDelegate) delegate).onInitializeAccessibilityNodeInfo(host,
                (AccessibilityNodeInfo) info);
    }
    
    /**
     * Returns the delegate's result unchanged, so callers see whether the event was handled.
     */
    public static boolean a(Object delegate, View host,
            AccessibilityEvent event) {
        return ((View.AccessibilityDelegate) delegate).dispatchPopulateAccessibilityEvent(host, event);
    }
    
    /**
     * Overload on a ViewGroup host plus a child; returns whether the child's event may be sent.
     */
    public static boolean a(Object delegate, ViewGroup host,
            View child, AccessibilityEvent event) {
        return ((View.AccessibilityDelegate) delegate).onRequestSendAccessibilityEvent(host, child,
                event);
    }
    
    public static void b(Object delegate, View host,
            AccessibilityEvent event) {
        ((View.AccessibilityDelegate) delegate).onInitializeAccessibilityEvent(host, event);
    }
    
    public static void c(Object delegate, View host,
            AccessibilityEvent event) {
        ((View.AccessibilityDelegate) delegate).onPopulateAccessibilityEvent(host, event);
    }
    
    public static void d(Object delegate, View host,
            AccessibilityEvent event) {
        ((View.AccessibilityDelegate) delegate).sendAccessibilityEventUnchecked(host, event);
    }
}
