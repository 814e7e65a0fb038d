package com.android.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Stand-in for the update checker: init takes the screen, showUpdate shows the update message in
 * a dialog whose OK button opens the download link in a browser (ACTION_VIEW), onCheckFailed
 * logs the failed check.
 */
public class UpdateChecker {
    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    public void showUpdate(String message, final String url) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                })
                .show();
    }

    public void onCheckFailed() {
        Log.w("UpdateChecker", "update check failed");
    }
}
