/*
 * Lists the features the system offers as map entries named "feature" plus a zero-padded index.
 * The feature array is fetched from the PackageManager once and kept in a synchronized static
 * cache shared by every instance. Each entry's value is a text line built from the feature's name,
 * flags and required OpenGL ES version.
 */
package com.gn.android.common.model.information;

import android.content.Context;
import android.content.pm.FeatureInfo;

import com.gn.common.exception.ArgumentNullException;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;

/**
 * The features provided by the system.
 */
public final class FeatureInformation {

    private final Context context;

    /**
     * @param context
     *            - The context to use.
     */
    public FeatureInformation(final Context context) {
        if (context == null) {
            throw new ArgumentNullException();
        }
        this.context = context;
    }

    /**
     * @return The available system features as a map.
     */
    public final HashMap<String, Object> getSystemAvailableFeatures() {
        final HashMap<String, Object> infos;
        final FeatureInfo[] featureInfos;
        final String format;
        final NumberFormat formatter;
        int count;
        StringBuilder valueBuilder;
        String featureName;

        infos = new HashMap<String, Object>();

        featureInfos = FeatureInformation.getInfos(this.context.getApplicationContext());
        if (featureInfos != null) {
            // The pad width equals the digit count of the array length: 12 features give "00", so
            // the keys run from feature00 to feature11 and sort in order as text.
            format = FeatureInformation.createFeatureFormatString(featureInfos);
            formatter = new DecimalFormat(format);

            count = 0;
            for (final FeatureInfo i : featureInfos) {
                final StringBuilder keyBuilder;
                final String key;

                keyBuilder = new StringBuilder(20);
                keyBuilder.append("feature");
                keyBuilder.append(formatter.format(count));
                key = keyBuilder.toString();

                valueBuilder = new StringBuilder(200);
                featureName = i.name;
                // A feature without a name is written as just "null", without its flags or GL ES
                // version.
                if (featureName == null) {
                    valueBuilder.append("null");
                }
                else {
                    valueBuilder.append(featureName);
                    valueBuilder.append(", flags:{");
                    valueBuilder.append(i.flags);
                    valueBuilder.append("}, reqGlEsVersion:{");
                    valueBuilder.append(i.reqGlEsVersion);
                    valueBuilder.append("}");
                }

                infos.put(key, valueBuilder.toString());

                count++;
            }
        }
        return infos;
    }

    /**
     * This method creates the string which is used for the number formatter.
     *
     * @param featureInfos
     *            - The features.
     * @return The format string.
     */
    private static String createFeatureFormatString(final FeatureInfo[] featureInfos) {

        if (featureInfos == null) {
            throw new ArgumentNullException();
        }

        // An empty array has length 0, which is one digit, so the pattern is "0"; the caller's
        // loop then adds no entries and the map stays empty.
        final int formatCharCount = String.valueOf(featureInfos.length)
                .length();
        final StringBuilder builder = new StringBuilder(200);

        for (int i = 0; i < formatCharCount; i++) {
            builder.append("0");
        }

        return builder.toString();
    }

    /**
     * Shared by all instances and filled on the first lookup; once non-null it is never replaced,
     * so later changes to the feature list are not seen.
     */
    private static FeatureInfo[] infos = null;

    /**
     * Synchronized on the class, so concurrent first calls fetch the array only once; if the
     * PackageManager returns null, the cache stays null and the next call asks again.
     */
    private static synchronized FeatureInfo[] getInfos(final Context context) {

        if (context == null) {
            throw new ArgumentNullException();
        }

        if (FeatureInformation.infos == null) {
            FeatureInformation.infos = context.getPackageManager()
                    .getSystemAvailableFeatures();
        }
        return FeatureInformation.infos;
    }

}
