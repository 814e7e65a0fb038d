/*
 * Advances a CircleProgress ticker by one unit for each message whose what is 16 and pushes the
 * new value to the ticker's owner. It stops the ticker once the owner's maxProgress is reached.
 * Other message codes, and ticks that arrive after the ticker stops running, are ignored.
 */
package com.quasalia.view.pulllistview;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that manages ticks for CircleProgress while
 * it is running.
 */
class ProgressTickHandler extends Handler {
	final CircleProgress.CircleProgressTicker progressTicker;
	final CircleProgress circleProgress;
	
	ProgressTickHandler(CircleProgress.CircleProgressTicker ticker, CircleProgress circleProgress) {
		progressTicker = ticker;
		this.circleProgress = circleProgress;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 16:

			if (progressTicker.running) {

				progressTicker.progress += 1;
				progressTicker.owner.setMainProgress((int) progressTicker.progress);

				// With progress starting at 0 and maxProgress 100, the hundredth tick stops the
				// ticker.
				if (progressTicker.progress >= progressTicker.owner.maxProgress) {
					progressTicker.stop();
				}
			}


			break;
		}
	}
}
