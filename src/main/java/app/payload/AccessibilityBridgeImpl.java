package app.payload;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

class AccessibilityBridgeImpl implements AccessibilityBridge3 {
  final AccessibilityDelegateImpl bridge;
  final AccessibilityDelegate delegate;
  
  AccessibilityBridgeImpl(AccessibilityDelegateImpl bridge, AccessibilityDelegate delegate)
  {
    this.bridge = bridge;
    this.delegate = delegate;
  }
  
  @Override
  public Object getAccessibilityNodeProvider(View host) {
    NodeInfoProvider nodeProvider = delegate.getNodeProvider(host);
    return nodeProvider != null ? nodeProvider.getProvider() : null;
  }
  
  @Override
  public void sendAccessibilityEvent(View host,
      int eventType) {
    delegate.sendAccessibilityEvent(host, eventType);
  }

  @Override
  public void setNodeInfo(View host, Object node) {
    NodeInfoCompat nodeInfoCompat = new NodeInfoCompat(node);
    delegate.setNodeInfo(host, nodeInfoCompat);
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
