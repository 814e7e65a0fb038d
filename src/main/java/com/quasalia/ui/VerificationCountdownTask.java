/*
 * One-second countdown step for the send-code button. While more than one second remains, it
 * decrements the counter, shows the remaining time on the disabled-style button and posts itself
 * again on the activity's handler. At the last step it restores the enabled style and text and
 * enables the button.
 */
package com.quasalia.ui;

import com.quasalia.R;

class VerificationCountdownTask implements Runnable {
    final SendVerificationCodeActivity activity;

    VerificationCountdownTask(SendVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Starting at 3, the runs show 2, then 1, and the third run restores the button, so 0 is
        // never displayed.
        if (activity.countdownSeconds > 1) {
            activity.countdownSeconds = activity.countdownSeconds - 1;
            activity.sendButton.setText(String.format(activity.getResources().getString(R.string.verification_code_valid_tip), activity.countdownSeconds));
            activity.sendButton.setBackgroundResource(R.drawable.btn_verification_code_disable);
            activity.sendButton.setTextColor(activity.getResources().getColor(R.color.send_verification_code_text_color));
            activity.handler.postDelayed(this, 1000);
        } else {
            activity.sendButton.setBackgroundResource(R.drawable.btn_verification_code_enable);
            activity.sendButton.setText(activity.getResources().getText(R.string.regain_verification_code));
            activity.sendButton.setTextColor(activity.getResources().getColor(R.color.common_main_color));
            activity.sendButton.setEnabled(true);
        }
    }
}
