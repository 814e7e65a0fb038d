/*
 * Detects shakes from the accelerometer, notifies registered listeners and vibrates once for each.
 * One shared instance is made on the first getInstance, and its constructor starts following the
 * sensor when the device has one. addListener and removeListener start and stop sensor updates as
 * the listener list fills and empties. onSensorChanged samples at most every 100 ms, turns the
 * change in acceleration into a speed, and fires when that speed changes fast enough between
 * samples.
 */
package com.quasalia.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import java.util.ArrayList;

public class ShakeDetector implements SensorEventListener {
    private static ShakeDetector instance = null;
    private static final String TAG = ShakeDetector.class.getSimpleName();
    private Vibrator vibrator;
    private SensorManager sensorManager;
    private Sensor sensor;

    private long lastUpdateTime;
    /**
     * -1 marks that no speed has been measured yet, so the first sample only seeds the state.
     */
    private float lastSpeed = -1;
    private float lastX, lastY, lastZ;

    private ArrayList<OnShakeListener> listeners = new ArrayList<>();

    /**
     * 摇晃监听接口
     *
     */
    public interface OnShakeListener {

        /**
         * 摇晃事件的回调
         */
        void onShake();
    }

    /**
     * 构造方法
     */
    private ShakeDetector(Context ctx) {
        // The services come from the application, so the first caller's screen is not kept.
        ctx = ctx.getApplicationContext();
        vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        sensorManager = (SensorManager) ctx
                .getSystemService(Context.SENSOR_SERVICE);
        // 获得加速度传感器的实例
        sensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        if (sensor != null) {
            // 跟踪加速度传感器
            sensorManager.registerListener(this, sensor,
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * The first caller's application sets up the vibrator and sensor; later contexts are ignored.
     */
    public static synchronized ShakeDetector getInstance(Context ctx) {
        if (instance == null) {
            instance = new ShakeDetector(ctx);
        }
        return instance;
    }

    public void addListener(OnShakeListener listener) {
        // The sensor is followed again once a listener comes back after the last one left.
        if (listeners.isEmpty() && sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
        listeners.add(listener);
    }

    public void removeListener(OnShakeListener listener) {
        listeners.remove(listener);
        // With no listener left the accelerometer is let go.
        if (listeners.isEmpty()) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastUpdateTime;
        // Samples closer than 100 ms apart are dropped. The first event sees lastUpdateTime 0, so
        // its interval is the whole clock value.
        if (timeInterval < 100) {
            return;
        }

        lastUpdateTime = currentTime;
        // Fetch the accelerometer values for the three axes.
        float x = event.values[SensorManager.DATA_X];
        float y = event.values[SensorManager.DATA_Y];
        float z = event.values[SensorManager.DATA_Z];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        // Speed is the size of the acceleration change per ms, scaled by 10000: deltas (3, 4, 0)
        // over 100 ms give 5 / 100 * 10000 = 500.
        float speed = (float) (Math.sqrt(deltaX * deltaX + deltaY * deltaY
                + deltaZ * deltaZ) / timeInterval * 10000);

        // From the second sample on, the speed change per ms is tested. Going from 500 to 1600
        // over 100 ms gives 11, which reaches the threshold of 10 and counts as a shake.
        if (lastSpeed > -1) {
            float diffrence = (speed - lastSpeed) / timeInterval;
            if (Math.abs(diffrence)>= 10) {
                vibrateOnShake();
            }
        }

        // The current sample becomes the baseline for the next one, whether or not a shake fired.
        lastX = x;
        lastY = y;
        lastZ = z;

        lastSpeed = speed;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 摇晃事件
     */
    private void vibrateOnShake() {
        // Null entries are skipped. Each non-null listener gets its own vibration: 0 ms delay,
        // then 100 ms on, with -1 meaning no repeat.
        for (OnShakeListener listener : listeners) {
            if (listener != null) {
                long[] pattern = new long[]{0, 100};
                vibrator.vibrate(pattern, -1);
                listener.onShake();
            }
        }
    }
}
