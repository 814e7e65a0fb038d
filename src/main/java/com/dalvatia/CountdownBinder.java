/*
 * Drives the product countdown label. When the dialog hands over its time TextView, the total
 * milliseconds from the activity's productTime are stored in activity.resetTime and shown as days
 * and h:m:s. A one-thread scheduler then runs a CountdownTask every second, and that task
 * decrements the same resetTime field. A zero or negative total leads to showEndedDialog, as does
 * dismissing the dialog. A missing productTime or an invalid total hides the label.
 */
package com.dalvatia;

import android.view.View;
import android.widget.TextView;

import com.quasalia.utils.BottomTipDialog;
import com.quasalia.utils.DateUtil;
import com.quasalia.utils.StringUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

class CountdownBinder implements BottomTipDialog.Listener {
    final CommonProductActivity activity;

    CountdownBinder(CommonProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeTextReady(TextView tvCountDownTime) {
        if (activity.productTime != null) {
            if (StringUtils.isValid(activity.productTime.getTotalMS())) {
                tvCountDownTime.setVisibility(View.VISIBLE);
                activity.resetTime = Long.valueOf(activity.productTime.getTotalMS()).longValue();
                CountdownTask timerTask = new CountdownTask(this, tvCountDownTime);
                if (activity.resetTime > 0) {
                    // Any earlier scheduler is shut down first, so its timer stops ticking before
                    // the new one starts; otherwise both timers would decrement resetTime.
                    if (activity.scheduler != null) {
                        activity.scheduler.shutdown();
                    }
                    activity.scheduler = Executors.newScheduledThreadPool(1);
                    String[] value = DateUtil.splitDuration(activity.resetTime);
                    tvCountDownTime.setCompoundDrawables(activity.clockDrawable, null, null, null);
                    tvCountDownTime.setText("剩" + value[0] + "天" + " " + value[1] + ":" + value[2] + ":" + value[3]);
                    // The text above already shows the starting value, so the first tick waits one
                    // full second.
                    activity.scheduler.scheduleWithFixedDelay(timerTask, 1000, 1000, TimeUnit
                            .MILLISECONDS);
                } else if (activity.resetTime <= 0) {
                    activity.showEndedDialog();
                }
                com.orhanobut.logger.Logger.d("getProductTime currentTime:" + activity.resetTime);
            } else {
                tvCountDownTime.setVisibility(View.GONE);
            }
        } else {
            tvCountDownTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismiss() {
        activity.showEndedDialog();
    }
}
