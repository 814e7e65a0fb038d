/*
 * Handles a pick in the avatar source dialog. Item 0 asks RxPermissions for the camera permission,
 * and the answer comes back through CameraPermissionAction into onCameraPermission, which opens
 * the camera on a new thread. Item 1 opens the album on a new thread straight away. Both items
 * first require mounted external storage; without it they only show the no-sdcard toast.
 */
package com.quasalia.ui;

import com.quasalia.R;
import com.quasalia.utils.DialogHelper;
import com.quasalia.utils.StorageUtils;
import com.quasalia.utils.ToastHelper;

class AvatarPickListener implements DialogHelper.OnItemSelectListener {
    final UserInfoActivity activity;
    AvatarPickListener(UserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onItemSelected(int index) {
        // Any index other than 0 or 1 falls to default and does nothing.
        switch (index) {
            case 0:
                if (StorageUtils.isExternalStorageMounted()) {
                    com.tbruyelle.rxpermissions.RxPermissions.getInstance(activity.context2)
                            .request(new String[]{"android.permission.CAMERA"})
                            .subscribe(CameraPermissionAction.of(this));
                } else {
                    ToastHelper.getInstance(activity).showShort(activity.getString(R.string.toast_no_sdcard));
                }
                break;
            case 1:
                if (StorageUtils.isExternalStorageMounted()) {
                    new AlbumPickThread(this).start();
                } else {
                    ToastHelper.getInstance(activity).showShort(activity.getString(R.string.toast_no_sdcard));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called from CameraPermissionAction with the permission result. On denial only a toast is
     * shown and the camera is never opened.
     */
    void onCameraPermission(Boolean granted) {
        if (granted) {
            new CameraCaptureThread(this).start();
        } else {
            ToastHelper.getInstance(activity.context2).showShort("没有相机权限无法获取头像信息！");
        }
    }
}
