/*
 * Declares the calls through which accessibility delegate work is passed to a platform-specific
 * implementation. createBridge and createDefaultDelegate return an untyped Object, and every other
 * method takes an untyped Object as its first argument, so implementations must cast it to the
 * type they work with. Three methods return a boolean result for the caller to pass on.
 */
package app.payload;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityNodeProviderCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * Bridges accessibility delegate calls to a platform implementation.
 */
interface PlatformAccessibilityBridge {

    AccessibilityNodeProviderCompat getNodeProvider(Object object, View view);

    boolean performAccessibilityAction(Object other, View view, int i, Bundle bundle);

    void sendAccessibilityEvent(Object object, View view, int i);

    Object createBridge(AccessibilityDelegateCompat accessibilityDelegate);

    void onPopulateAccessibilityEvent(Object object, View view, AccessibilityEvent accessibilityEvent);

    boolean onRequestSendAccessibilityEvent(Object object, ViewGroup viewGroup, View anchor, AccessibilityEvent accessibilityEvent);

    void onInitializeAccessibilityEvent(Object object, View view, AccessibilityEvent accessibilityEvent);

    void onSendAccessibilityEvent(Object object, View view, AccessibilityEvent accessibilityEvent);

    Object createDefaultDelegate();

    void onInitializeAccessibilityNodeInfo(Object object, View anchor, AccessibilityNodeInfoCompat nodeInfoCompat);

    boolean dispatchPopulateAccessibilityEvent(Object object, View view, AccessibilityEvent accessibilityEvent);
}
