/*
 * Builds a map describing every sensor that the device's SensorManager lists, with one text entry
 * per sensor. getAllSensorsInfos gets the SensorManager from the context, asks for the sensors of
 * all types and numbers the entries by their position in that list. getSensorInfos turns one
 * sensor into a line of name=value pairs. It names the sensor's type through a chain of switches,
 * some of which only run when the SDK number reported by AndroidVersionManager is high enough. A
 * missing manager or a missing list ends in a RuntimeException rather than an empty map.
 */
package com.gn.android.common.model.information;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import com.gn.android.common.model.version.AndroidVersionManager;
import com.gn.common.exception.ArgumentNullException;

import java.util.HashMap;
import java.util.List;

/**
 * <p>Provides information about the sensors of the device.</p>
 */
public final class SensorInformation {


    /*
     * Methods
     */

    /**
     * Retrieves the informations about all available sensors of the device.
     *
     * @param context
     * The context that is related to the sensors. This must not be null, because it is used to retrieve the sensor infos.
     *
     * @return The sensor infos. The key are just the relative position indices, and the values are just strings, which
     * contain the textual information about the sensors of the device.
     */
    public static HashMap<String, Object> getAllSensorsInfos(Context context) {
        // A null context is rejected before getSystemService is called on it.
        if(context == null)
            throw new ArgumentNullException();

        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A null service becomes a RuntimeException with a message, so this case never yields a
        // partial or empty map.
        if(sensorManager == null)
            throw new RuntimeException("The sensor infos could not been retrieved, because the sensor manager could not been retrieved.");
        // TYPE_ALL asks for sensors of every type in one list.
        List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
        if(sensorList == null)
            throw new RuntimeException("The sensor infos could not been retrieved, because the sensor list could not been retrieved.");


        /*
         * Create the sensor information
         */
        int i = 0;
        HashMap<String, Object> infos = new HashMap<String, Object>();
        // Keys follow list position, so three sensors give "sensor-0", "sensor-1" and "sensor-2";
        // the counter is raised after each put, so no key is reused within one call.
        for(Sensor sensor : sensorList) {
            // Determine the output.
            String key = "sensor" + "-" + i;
            String value = getSensorInfos(sensor);
            infos.put(key, value);
            
            i++;
        }

       return infos;
    }

    /**
     * Builds one line per sensor, e.g. "Sensor: type=Light(n), name=..., vendor=...,
     * resolution=..., power=..., max-range=..., version=...", with n the value of
     * Sensor.TYPE_LIGHT, followed by ", min-delay=..." when the version check below passes.
     */
    private static String getSensorInfos(Sensor sensor) {
        if(sensor == null)
            throw new ArgumentNullException();

        StringBuilder stringBuilder = new StringBuilder(500);

        stringBuilder.append("Sensor: ");

        // Retrieve the sensor type.
        String constantDescription = "Other";
        // -100 marks a type that none of the switches below recognises; such a sensor is shown as
        // "Other(-100)".
        int constantValue = -100;
        // A switch only overwrites the defaults when a case matches, and the case labels across
        // all three switches name different Sensor constants, so at most one case applies to a
        // sensor.
        switch(sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER: {
                constantDescription = "Accelerometer";
                constantValue = Sensor.TYPE_ACCELEROMETER;
                break;
            }
            case Sensor.TYPE_MAGNETIC_FIELD: {
                constantDescription = "Magnetic Field";
                constantValue = Sensor.TYPE_MAGNETIC_FIELD;
                break;
            }
            case Sensor.TYPE_ORIENTATION: {
                constantDescription = "Orientation";
                constantValue = Sensor.TYPE_ORIENTATION;
                break;
            }
            case Sensor.TYPE_GYROSCOPE: {
                constantDescription = "Gyroscope";
                constantValue = Sensor.TYPE_GYROSCOPE;
                break;
            }
            case Sensor.TYPE_LIGHT: {
                constantDescription = "Light";
                constantValue = Sensor.TYPE_LIGHT;
                break;
            }
            case Sensor.TYPE_PRESSURE: {
                constantDescription = "Pressure";
                constantValue = Sensor.TYPE_PRESSURE;
                break;
            }
            case Sensor.TYPE_TEMPERATURE: {
                constantDescription = "Temperature";
                constantValue = Sensor.TYPE_TEMPERATURE;
                break;
            }
            case Sensor.TYPE_PROXIMITY: {
                constantDescription = "Proximity";
                constantValue = Sensor.TYPE_PROXIMITY;
                break;
            }
            case Sensor.TYPE_ALL: {
                constantDescription = "All";
                constantValue = Sensor.TYPE_ALL;
                break;
            }
        }

        // Sensor types available since API level 9.
        if(AndroidVersionManager.getVersionSdkNumber() >= Build.VERSION_CODES.GINGERBREAD) {
            // Gravity, linear acceleration and rotation vector are only recognised when the
            // reported SDK number is at least GINGERBREAD; below that they keep the "Other(-100)"
            // default.
            switch(sensor.getType()) {
                case Sensor.TYPE_GRAVITY: {
                    constantDescription = "Gravity";
                    constantValue = Sensor.TYPE_GRAVITY;
                    break;
                }
                case Sensor.TYPE_LINEAR_ACCELERATION: {
                    constantDescription = "Linear Acceleration";
                    constantValue = Sensor.TYPE_LINEAR_ACCELERATION;
                    break;
                }
                case Sensor.TYPE_ROTATION_VECTOR: {
                    constantDescription = "Rotation Vector";
                    constantValue = Sensor.TYPE_ROTATION_VECTOR;
                    break;
                }
            }
        }

        // Sensor types available since API level 14.
        if(AndroidVersionManager.getVersionSdkNumber() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Relative humidity and ambient temperature are likewise only recognised from
            // ICE_CREAM_SANDWICH on, and otherwise stay "Other(-100)".
            switch(sensor.getType()) {
                case Sensor.TYPE_RELATIVE_HUMIDITY: {
                    constantDescription = "Relative Humidity";
                    constantValue = Sensor.TYPE_RELATIVE_HUMIDITY;
                    break;
                }
                case Sensor.TYPE_AMBIENT_TEMPERATURE: {
                    constantDescription = "Ambient Temperature";
                    constantValue = Sensor.TYPE_AMBIENT_TEMPERATURE;
                    break;
                }
            }
        }

        // The description and its numeric type are joined without a space, e.g. "Gyroscope("
        // followed by the value of Sensor.TYPE_GYROSCOPE and ")".
        constantDescription += "(" + constantValue + ")";

        // Store the value.
        stringBuilder.append("type=").append(constantDescription).append(", ");
        stringBuilder.append("name=").append(sensor.getName()).append(", ");
        stringBuilder.append("vendor=").append(sensor.getVendor()).append(", ");
        stringBuilder.append("resolution=").append(sensor.getResolution()).append(", ");
        stringBuilder.append("power=").append(sensor.getPower()).append(", ");
        stringBuilder.append("max-range=").append(sensor.getMaximumRange()).append(", ");
        stringBuilder.append("version=").append(sensor.getVersion());

        // getMinDelay is only called behind the same GINGERBREAD check, and its pair brings its
        // own leading separator because the version pair ends without one.
        if(AndroidVersionManager.getVersionSdkNumber() >= Build.VERSION_CODES.GINGERBREAD) {
            stringBuilder.append(", ").append("min-delay=").append(sensor.getMinDelay());
        }

        return stringBuilder.toString();
    }
}
