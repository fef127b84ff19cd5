package app.payload;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * Bridges accessibility delegate calls to a platform implementation.
 */
interface AccessibilityBridge2 {

    /**
     * Each method takes its first argument as a plain Object, so this interface names no platform
     * delegate type.
     */
    NodeInfoProvider getNodeInfo(Object object, View view);

    boolean performAccessibilityAction(Object other, View view, int i, Bundle bundle);

    void sendAccessibilityEvent(Object object, View view, int i);

    Object createNodeProvider(AccessibilityDelegate accessibilityDelegate);

    void onPopulateEvent(Object object, View view, AccessibilityEvent accessibilityEvent);

    boolean onRequestSendEvent(Object object, ViewGroup viewGroup, View anchor, AccessibilityEvent accessibilityEvent);

    void onInitializeEvent(Object object, View view, AccessibilityEvent accessibilityEvent);

    void onSendEvent(Object object, View view, AccessibilityEvent accessibilityEvent);

    /**
     * Creates the platform-side object and hands it back as a plain Object.
     */
    Object createBridge();

    void onInitializeNodeInfo(Object object, View anchor, NodeInfoCompat nodeInfoCompat);

    boolean dispatchPopulateEvent(Object object, View view, AccessibilityEvent accessibilityEvent);
}
