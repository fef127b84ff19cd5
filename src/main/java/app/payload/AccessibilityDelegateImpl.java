/*
 * Adapts the support library's accessibility delegate calls to platform View.AccessibilityDelegate
 * objects, which are passed around typed as Object. AccessibilityDelegateBase forwards each event
 * and node-info callback to AccessibilityDelegateCompatIcs. AccessibilityDelegateImpl extends it
 * and builds its platform delegate through AccessibilityCompat instead, so that delegate also
 * answers node-provider and action requests. The anonymous delegate in AccessibilityCompat
 * forwards each platform callback to an AccessibilityBridgeImpl that holds this impl and the
 * compat delegate. Every Object-typed delegate given to these methods is cast to
 * View.AccessibilityDelegate, so it must be one.
 */
package app.payload;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityNodeProviderCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

/**
 * Adds node providers and actions on top of the base. Its createBridge replaces the base's bridge,
 * so the platform delegate it returns also forwards getAccessibilityNodeProvider and
 * performAccessibilityAction.
 */
class AccessibilityDelegateImpl extends AccessibilityDelegateBase {
   @Override
   public Object createBridge(AccessibilityDelegateCompat provider) {
      // Returns the anonymous platform delegate from AccessibilityCompat, which forwards each of
      // its callbacks to the new AccessibilityBridgeImpl.
      return AccessibilityCompat.createAccessibilityDelegate(new AccessibilityBridgeImpl(this, provider));
   }

   @Override
   public AccessibilityNodeProviderCompat getNodeProvider(Object delegate, View host) {
      // Asks the platform delegate for its provider, which comes back as an Object.
      Object provider = AccessibilityCompat.getAccessibilityNodeProvider(delegate, host);
      // A null provider stays null rather than being wrapped, so callers can test whether the host
      // has a provider at all.
      return provider != null?new AccessibilityNodeProviderCompat(provider):null;
   }

   @Override
   public boolean performAccessibilityAction(Object delegate, View host, int action, Bundle args) {
      // The platform delegate's boolean result is passed back unchanged.
      return AccessibilityCompat.performAccessibilityAction(delegate, host, action, args);
   }
}

/**
 * Implements each accessibility call through AccessibilityDelegateCompatIcs, on a
 * View.AccessibilityDelegate passed as an Object. AccessibilityDelegateImpl builds on it with node
 * providers and actions.
 */
class AccessibilityDelegateBase extends NoOpAccessibilityBridge {
   @Override
   public Object createDefaultDelegate() {
      return AccessibilityDelegateCompatIcs.newAccessibilityDelegateDefaultImpl();
   }

   @Override
   public Object createBridge(AccessibilityDelegateCompat provider) {
      // AccessibilityDelegateImpl overrides this, so this bridge is used only when the base class
      // itself is the instance.
      return AccessibilityDelegateCompatIcs.newAccessibilityDelegateBridge(new AccessibilityBridge(this, provider));
   }

   @Override
   public void sendAccessibilityEvent(Object delegate, View host, int eventType) {
      AccessibilityDelegateCompatIcs.sendAccessibilityEvent(delegate, host, eventType);
   }

   @Override
   public void onPopulateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
      AccessibilityDelegateCompatIcs.onPopulateAccessibilityEvent(delegate, host, event);
   }

   @Override
   public void onInitializeAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
      AccessibilityDelegateCompatIcs.onInitializeAccessibilityEvent(delegate, host, event);
   }

   @Override
   public void onSendAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
      // The compat name differs from the platform one: this hook maps to
      // sendAccessibilityEventUnchecked.
      AccessibilityDelegateCompatIcs.sendAccessibilityEventUnchecked(delegate, host, event);
   }

   @Override
   public void onInitializeAccessibilityNodeInfo(Object delegate, View host,
         AccessibilityNodeInfoCompat info) {
      // getInfo() unwraps the compat node info into the platform object that the Ics helper works
      // on.
      AccessibilityDelegateCompatIcs.onInitializeAccessibilityNodeInfo(delegate, host, info.getInfo());
   }

   @Override
   public boolean dispatchPopulateAccessibilityEvent(Object delegate, View host,
         AccessibilityEvent event) {
      return AccessibilityDelegateCompatIcs.dispatchPopulateAccessibilityEvent(delegate, host, event);
   }

   @Override
   public boolean onRequestSendAccessibilityEvent(Object delegate, ViewGroup host, View child,
         AccessibilityEvent event) {
      return AccessibilityDelegateCompatIcs.onRequestSendAccessibilityEvent(delegate, host, child, event);
   }
}

/**
 * Static helpers around View.AccessibilityDelegate for node providers and actions. Delegates are
 * passed as Object and cast back, as in AccessibilityDelegateCompatIcs.
 */
final class AccessibilityCompat {
   /**
    * The private constructor blocks instances, since the class holds only static helpers.
    */
   private AccessibilityCompat() {
   }

   /**
    * Returns a platform delegate that forwards each callback unchanged to the bridge.
    */
   static Object createAccessibilityDelegate(final AccessibilityBridgeImpl bridge) {
      return new View.AccessibilityDelegate() {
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
            // The platform node-info callback reaches the bridge under the name setNodeInfo.
            bridge.setNodeInfo(host, info);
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

         @Override
         public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
            // The bridge returns an Object, so this cast requires it to be an
            // AccessibilityNodeProvider or null; any other type throws ClassCastException.
            return (AccessibilityNodeProvider) bridge.getAccessibilityNodeProvider(host);
         }

         @Override
         public boolean performAccessibilityAction(View host, int action, Bundle args) {
            return bridge.performAccessibilityAction(host, action, args);
         }
      };
   }

   static Object getAccessibilityNodeProvider(Object delegate, View host) {
      // Throws ClassCastException if the delegate is not a View.AccessibilityDelegate.
      return ((View.AccessibilityDelegate) delegate).getAccessibilityNodeProvider(host);
   }

   static boolean performAccessibilityAction(Object delegate, View host, int action, Bundle args) {
      // Same cast requirement as getAccessibilityNodeProvider; the action's result is returned as
      // is.
      return ((View.AccessibilityDelegate) delegate).performAccessibilityAction(host, action, args);
   }
}
