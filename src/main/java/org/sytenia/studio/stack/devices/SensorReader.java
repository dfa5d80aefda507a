/*
 * Keeps the latest accelerometer and gyroscope readings, which the sensor framework delivers
 * through onSensorChanged, and hands them out by index through getValue. Three users,
 * accelerometer, gyroscope and extra, share one listener registration through a reference count:
 * the first start registers both sensors and the last stop unregisters them. Readings keep their
 * last values after unregistering.
 */
package org.sytenia.studio.stack.devices;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class SensorReader implements SensorEventListener {
    private final Context context;
    private boolean accelerometerOn;
    private float accelX;
    private float accelY;
    private float accelZ;
    private boolean extraOn;
    private float gyroX;
    private float gyroY;
    private float gyroZ;
    private boolean gyroscopeOn;
    /**
     * Counts the started users among accelerometer, gyroscope and extra; the start and stop flags
     * keep it between 0 and 3.
     */
    private int refCount;
    private SensorManager sensorManager;

    SensorReader(Context context) {
        this.context = context;
    }

    // Registers for accelerometer and gyroscope updates when the first user arrives.
    private void register() {
        this.refCount++;
        // Both sensors are registered together whichever user starts first, so starting only the
        // accelerometer also delivers gyroscope readings.
        if (this.refCount <= 1) {
            // If the service is not a SensorManager, nothing registers and the values stay at
            // their last readings, zero at first.
            Object systemService = this.context.getSystemService("sensor");
            if (systemService instanceof SensorManager) {
                this.sensorManager = (SensorManager) systemService;
                // A missing sensor leaves its values unchanged.
                this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);
                this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_FASTEST);
            }
        }
    }

    private void unregister() {
        this.refCount--;
        // The manager is dropped so that the next first user looks it up again.
        if (this.refCount <= 0) {
            if (this.sensorManager != null) {
                this.sensorManager.unregisterListener(this);
            }
            this.sensorManager = null;
        }
    }

    /**
     * Indexes 0 to 2 are accelerometer x, y and z, and 3 to 5 are gyroscope x, y and z; any other
     * index returns 0.
     */
    public float getValue(int i) {
        switch (i) {
            case 0:
                return this.accelX;
            case 1:
                return this.accelY;
            case 2:
                return this.accelZ;
            case 3:
                return this.gyroX;
            case 4:
                return this.gyroY;
            case 5:
                return this.gyroZ;
            default:
                return 0.0f;
        }
    }

    /**
     * Stops each user in turn; together their unregister calls bring the count back to zero.
     */
    void stopAll() {
        stopAccelerometer();
        stopGyroscope();
        stopExtra();
    }

    public void startAccelerometer() {
        if (!this.accelerometerOn) {
            this.accelerometerOn = true;
            register();
        }
    }

    public void startGyroscope() {
        if (!this.gyroscopeOn) {
            this.gyroscopeOn = true;
            register();
        }
    }

    public void startExtra() {
        if (!this.extraOn) {
            this.extraOn = true;
            register();
        }
    }

    public void stopAccelerometer() {
        if (this.accelerometerOn) {
            this.accelerometerOn = false;
            unregister();
        }
    }

    public void stopGyroscope() {
        if (this.gyroscopeOn) {
            this.gyroscopeOn = false;
            unregister();
        }
    }

    public void stopExtra() {
        if (this.extraOn) {
            this.extraOn = false;
            unregister();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Each event overwrites all three axes of its sensor; other sensor types are ignored.
        switch (sensorEvent.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                this.accelX = sensorEvent.values[0];
                this.accelY = sensorEvent.values[1];
                this.accelZ = sensorEvent.values[2];
                return;
            case Sensor.TYPE_GYROSCOPE:
                this.gyroX = sensorEvent.values[0];
                this.gyroY = sensorEvent.values[1];
                this.gyroZ = sensorEvent.values[2];
                return;
            default:
                return;
        }
    }
}
