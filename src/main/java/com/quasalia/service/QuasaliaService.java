/*
 * Empty, unbound service: onBind returns null and nothing else is defined.
 */
package com.quasalia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class QuasaliaService extends Service {

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

}
