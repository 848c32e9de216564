/*
 * Flattens a map of collected device information into java.util.Properties whose values are all
 * strings. convertMap walks each entry once and picks a conversion by the value's runtime type.
 * Null or empty text becomes "null", and lists, Camera.Size objects and arrays go through the
 * private helpers. Files become their absolute path, and an ApplicationInfo is expanded into
 * several properties of its own. The helpers share one format, with items joined by ", " and a
 * size written as width x height, and no state is kept between calls.
 */
package com.gn.android.common.model.information;

import android.content.pm.ApplicationInfo;
import android.hardware.Camera;

import com.gn.common.exception.ArgumentNullException;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class MapConverter {



    /*
     * Methods
     */
    public static Properties convertMap(HashMap<String, Object> map) {
        // A null map is rejected before any work, so the caller gets an exception rather than
        // empty properties.
        if(map == null)
            throw new ArgumentNullException();

        /*
         * Create the properties
         */
        Properties properties = new Properties();

        // Entries are visited in HashMap iteration order, which is unspecified; since a later put
        // overwrites an earlier one in Properties, any key collision is settled by that order.
        for(Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            // Convert the value
            if(value == null || value.toString().length() == 0) {
                // The null check comes first so the getClass calls below never see null; a value
                // whose toString() is empty is stored as the text "null" as well.
                value = "null";
            } else if(value instanceof List<?>) {
                // Lists are tested before arrays and rendered element by element, e.g. a list
                // holding 1 and 2 gives "1, 2".
                value = convertListToString((List<?>) value);
            } else if(value.getClass().equals(Camera.Size.class)) {
                // Comparing classes with equals matches Camera.Size exactly, not subclasses; a
                // size of width 640 and height 480 is stored as "640 x 480".
                value = convertSizeToString((Camera.Size) value);
            } else if(value.getClass().isArray()) {
                // Primitive arrays cannot be cast to Object[], so the helper boxes them first;
                // int[]{1, 2, 3} becomes "1, 2, 3".
                value = convertArrayToString(value);
            } else if(value.getClass().equals(File.class)) {
                value = ((File) value).getAbsolutePath();
            } else if(value.getClass().equals(ApplicationInfo.class)) {
                // An ApplicationInfo contributes the properties built by ApplicationInfoUtilities
                // instead of a single entry, and the continue skips the put below, so its own key
                // is not stored.
                ApplicationInfoUtilities infoUtilities = new ApplicationInfoUtilities((ApplicationInfo) value);
                properties.putAll(infoUtilities.toProperties());
                continue;
            }

            // Save the value
            properties.put(key, String.valueOf(value));
        }

        return properties;
    }

    /**
     * Returns the items of any array joined by ", ", or an empty string for null or for an array
     * of length zero.
     */
    private static String convertArrayToString(Object array) {
        if(array == null) {
            return "";
        }

        /*
         * Convert the array to a more generic object array
         */
        Object[] arrayCopy;
        // Each primitive element type needs its own branch because a primitive array is not an
        // Object[]; each loop autoboxes the elements into the matching wrapper array.
        if(array.getClass().equals(boolean[].class)) {
            boolean[] input = (boolean[]) array;
            arrayCopy = new Boolean[input.length];
            for(int i = 0; i < input.length; i++)
                arrayCopy[i] = input[i];
        } else if(array.getClass().equals(char[].class)) {
            char[] input = (char[]) array;
            arrayCopy = new Character[input.length];
            for(int i = 0; i < input.length; i++)
                arrayCopy[i] = input[i];
        } else if(array.getClass().equals(byte[].class)) {
            byte[] input = (byte[]) array;
            arrayCopy = new Byte[input.length];
            for(int i = 0; i < input.length; i++)
                arrayCopy[i] = input[i];
        } else if(array.getClass().equals(short[].class)) {
            short[] input = (short[]) array;
            arrayCopy = new Short[input.length];
            for(int i = 0; i < input.length; i++)
                arrayCopy[i] = input[i];
        } else if(array.getClass().equals(int[].class)) {
            int[] input = (int[]) array;
            arrayCopy = new Integer[input.length];
            for(int i = 0; i < input.length; i++)
                arrayCopy[i] = input[i];
        } else if(array.getClass().equals(long[].class)) {
            long[] input = (long[]) array;
            arrayCopy = new Long[input.length];
            for(int i = 0; i < input.length; i++)
                arrayCopy[i] = input[i];
        } else if(array.getClass().equals(float[].class)) {
            float[] input = (float[]) array;
            arrayCopy = new Float[input.length];
            for(int i = 0; i < input.length; i++)
                arrayCopy[i] = input[i];
        } else if(array.getClass().equals(double[].class)) {
            double[] input = (double[]) array;
            arrayCopy = new Double[input.length];
            for(int i = 0; i < input.length; i++)
                arrayCopy[i] = input[i];
        } else {
            // Arrays of reference types, such as String[], already are Object[] and are used as
            // they are.
            arrayCopy = (Object[]) array;
        }

        // Return the string representation.
        if(arrayCopy == null) {
            return "";
        } else {
            StringBuilder arrayContent = new StringBuilder(100);
            for(Object i : arrayCopy) {
                arrayContent.append(i.toString());
                arrayContent.append(", ");
            }
            // 2 is the length of the ", " separator appended after every item, so cutting it once
            // drops only the trailing one: items a and b end as "a, b".
            int length = 2;

            // Remove the last separator.
            if(arrayCopy.length > 0) {
                // Skipped for an empty array, where nothing was appended and subtracting 2 would
                // ask setLength for a negative length, which throws.
                arrayContent.setLength(arrayContent.length() - length);
            }

            return arrayContent.toString();
        }
    }

    private static String convertListToString(List<?> list) {
        if(list == null) {
            return "";
        } else {
            StringBuilder stringBuilder = new StringBuilder(100);
            for(Object listObject : list) {
                // Only arrays and Camera.Size get special handling inside a list; any other
                // element, including a File or a nested List, is written with its toString.
                if(listObject.getClass().isArray()) {
                    stringBuilder.append(convertArrayToString(listObject));
                } else if(listObject.getClass().equals(Camera.Size.class)) {
                    stringBuilder.append(convertSizeToString((Camera.Size) listObject));
                } else {
                    stringBuilder.append(listObject.toString());
                }
                stringBuilder.append(", ");
            }
            int length = 2;

            // Remove the last separator.
            if(list.size() > 0) {
                // Same trimming as for arrays; an empty list yields an empty string.
                stringBuilder.setLength(stringBuilder.length() - length);
            }

            return stringBuilder.toString();
        }
    }

    private static String convertSizeToString(Camera.Size size) {
        if(size == null) {
            return "";

        } else {
            // Writes width, then " x ", then height, e.g. 1280 and 720 give "1280 x 720".
            return size.width + " x " + size.height;
        }
    }
}
