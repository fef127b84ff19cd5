/*
 * Adapts a support-library AccessibilityDelegateCompat to the AccessibilityBridgeImplBase
 * callbacks, whose node info and node providers are untyped Objects. Every method forwards
 * straight to the delegate with the same host and arguments, and returns the delegate's result
 * unchanged. Compat types are wrapped or unwrapped only where the interface uses Object.
 */
package app.payload;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityNodeProviderCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

class AccessibilityBridgeImpl implements AccessibilityBridgeImplBase {
  final AccessibilityDelegateImpl bridge;
  /**
   * Receives every forwarded call; it must be non-null, since no method checks it.
   */
  final AccessibilityDelegateCompat delegate;
  
  AccessibilityBridgeImpl(AccessibilityDelegateImpl bridge, AccessibilityDelegateCompat delegate)
  {
    this.bridge = bridge;
    this.delegate = delegate;
  }
  
  @Override
  public Object getAccessibilityNodeProvider(View host) {
    AccessibilityNodeProviderCompat nodeProvider = delegate.getAccessibilityNodeProvider(host);
    // Unwraps the compat provider to the platform object it holds; a delegate with no provider
    // yields null rather than a wrapper.
    return nodeProvider != null ? nodeProvider.getProvider() : null;
  }
  
  @Override
  public void sendAccessibilityEvent(View host,
      int eventType) {
    delegate.sendAccessibilityEvent(host, eventType);
  }

  @Override
  public void setNodeInfo(View host, Object node) {
    // The node arrives as a raw platform object, so it is wrapped in AccessibilityNodeInfoCompat
    // before the delegate fills it in.
    delegate.onInitializeAccessibilityNodeInfo(host, new AccessibilityNodeInfoCompat(node));
  }

  @Override
  public boolean performAccessibilityAction(View host, int action, Bundle args) {
    return delegate.performAccessibilityAction(host, action, args);
  }
  
  @Override
  public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
    return delegate.dispatchPopulateAccessibilityEvent(host, event);
  }
  
  @Override
  public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child,
                                                 AccessibilityEvent event) {
    // A false result from the delegate tells the ViewGroup not to send the child's event onward.
    return delegate.onRequestSendAccessibilityEvent(host, child, event);
  }

  @Override
  public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
    delegate.onPopulateAccessibilityEvent(host, event);
  }

  @Override
  public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
    delegate.onInitializeAccessibilityEvent(host, event);
  }
  
  @Override
  public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
    delegate.sendAccessibilityEventUnchecked(host, event);
  }
}

/**
 * The callbacks the JellyBean platform delegate from AccessibilityCompat (in
 * AccessibilityDelegateImpl.java) forwards; node info and node providers travel as plain Objects.
 */
interface AccessibilityBridgeImplBase {
  /**
   * AccessibilityBridgeImpl returns the platform provider object held by the delegate's compat
   * provider, or null when the delegate has none.
   */
  Object getAccessibilityNodeProvider(View host);

  void sendAccessibilityEvent(View host, int eventType);

  /**
   * node is a platform node info object, which AccessibilityBridgeImpl wraps before the delegate
   * initializes it.
   */
  void setNodeInfo(View host, Object node);

  boolean performAccessibilityAction(View host, int action, Bundle args);

  boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event);

  boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event);

  void onPopulateAccessibilityEvent(View host, AccessibilityEvent event);

  void onInitializeAccessibilityEvent(View host, AccessibilityEvent event);

  void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event);
}
