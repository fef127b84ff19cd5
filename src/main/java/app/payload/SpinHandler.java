/*
 * Animates a progress wheel with a message loop. Each message redraws the wheel; while the wheel
 * spins, the message adds the spin speed to its progress, resets it to 0 once it passes 360, and
 * sends the next message after the wheel's delay.
 */
package app.payload;

import android.os.Handler;
import android.os.Message;

import org.obveria.base.view.ProgressWheel;

public class SpinHandler extends Handler {
	
	final ProgressWheel wheel;
	
	public SpinHandler(final ProgressWheel wheel){
		this.wheel = wheel;
	}

	@Override
	public void handleMessage(Message msg) {
		wheel.invalidate();
		if (wheel.isSpinning) {
			wheel.progress += ProgressWheel.getSpinSpeed(wheel);
			if (wheel.progress > 360) {
				wheel.progress = 0;
			}
			// Sends the next message through the wheel's own handler, so the loop ends with the
			// first message handled after isSpinning turns false.
			ProgressWheel.getSpinHandler(wheel).sendEmptyMessageDelayed(0, ProgressWheel.getDelayMillis(wheel));
		}
	}
}
