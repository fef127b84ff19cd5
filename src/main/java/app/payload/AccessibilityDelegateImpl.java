package app.payload;

import android.os.Bundle;
import android.view.View;

/**
 * Passes each accessibility call through to AccessibilityCompat, using the wrapper supplied by the
 * caller.
 */
class AccessibilityDelegateImpl extends AccessibilityDelegateBase {
   @Override
   public Object createDelegate(AccessibilityDelegateWrapper provider) {
      return AccessibilityCompat.createAccessibilityDelegate(new AccessibilityBridgeImpl(this, provider));
   }

   @Override
   public NodeInfoProvider getNodeProvider(Object delegate, View host) {
      Object provider = AccessibilityCompat.getAccessibilityNodeProvider(delegate, host);
      // A null provider is passed on as null rather than wrapped.
      return provider != null?new NodeInfoProvider(provider):null;
   }

   @Override
   public boolean performAccessibilityAction(Object delegate, View host, int action, Bundle args) {
      return AccessibilityCompat.performAccessibilityAction(delegate, host, action, args);
   }
}
