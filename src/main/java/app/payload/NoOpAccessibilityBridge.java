/*
 * Implements PlatformAccessibilityBridge with methods that do nothing. The two create methods and
 * getNodeProvider return null, and the void event and node-info callbacks ignore their arguments.
 * performAccessibilityAction and dispatchPopulateAccessibilityEvent return false, reporting that
 * nothing was handled.
 */
package app.payload;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityNodeProviderCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

class NoOpAccessibilityBridge implements PlatformAccessibilityBridge {

	@Override
	public Object createDefaultDelegate() {

		return null;
	}

	@Override
	public Object createBridge(AccessibilityDelegateCompat delegate) {

		return null;
	}

	@Override
	public void sendAccessibilityEvent(Object host, View child,
			int eventType) {

	}

	@Override
	public void onPopulateAccessibilityEvent(Object host, View child,
			AccessibilityEvent event) {

	}

	@Override
	public void onInitializeAccessibilityEvent(Object host, View child,
			AccessibilityEvent event) {

	}

	@Override
	public void onSendAccessibilityEvent(Object host, View child,
			AccessibilityEvent event) {

	}

	@Override
	public void onInitializeAccessibilityNodeInfo(Object host, View child,
			AccessibilityNodeInfoCompat info) {

	}

	@Override
	public AccessibilityNodeProviderCompat getNodeProvider(Object host, View view) {

		return null;
	}

	@Override
	public boolean performAccessibilityAction(Object host, View view,
			int action, Bundle args) {

		return false;
	}

	@Override
	public boolean dispatchPopulateAccessibilityEvent(Object host, View child,
			AccessibilityEvent event) {

		return false;
	}

	@Override
	public boolean onRequestSendAccessibilityEvent(Object host,
			ViewGroup viewGroup, View child, AccessibilityEvent event) {

		// This is the only method that returns true. Under the Android accessibility contract,
		// true lets the child's event request go on to be sent instead of being blocked here.
		return true;
	}
}
