/*
 * Runnable that may open the daily sign-in dialog. It acts only when the user is not marked
 * signed, the stored sign-in time counts as a different day, the activity is not finishing, and
 * the parent screen's upgrade notice is absent or hidden. The new dialog is kept in the activity's
 * tipDialog field.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.utils.DateUtil;
import com.quasalia.utils.DialogHelper;

class DelayedAdPopupTask implements Runnable {
    final AllStoreTimerCallback owner;
    final long delayMillis;

    DelayedAdPopupTask(AllStoreTimerCallback owner, long delayMillis) {
        this.owner = owner;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        // The test is an exact, case-sensitive match on "True", so any other stored value counts
        // as not signed.
        if (!owner.prefs.getIsSigned().equals("True")) {
            if (DateUtil.isDifferentDay(owner.prefs.getSignInTime(owner.tag), delayMillis)) {
                // Activity未在结束，且父页面的提示视图未显示
                if (!owner.activity.isFinishing() &&
                        ((((MainActivity) owner.activity.getParent()).ivUpgradeNotice == null) || ((MainActivity) owner.activity.getParent()).ivUpgradeNotice.getVisibility() != View.VISIBLE)) {
                    //创建签到对话框
                    owner.activity.tipDialog = DialogHelper.createSignDialog(owner.activity, true, owner.prefs.getSuccessionNum(), new MainLoginCallback(this));
                }
            }
        }
    }
}
