package com.gn.android.common.model.proversion;

import com.gn.common.exception.ArgumentNullException;

import java.util.Locale;

/**
 * The countries where the pro version is sold, by their ISO 3166 country code.
 */
public enum ProVersionAvailabilityEnum {
    AUSTRIA("AT"),
    GERMANY("DE"),
    SWITZERLAND("CH"),
    UNITED_KINGDOM("GB"),
    UNITED_STATES("US");

    private final String countryCode;

    ProVersionAvailabilityEnum(final String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * @return <code>true</code> if the pro version is sold in the country of the locale.
     */
    public static boolean isProVersionAvailableInCountry(final Locale locale) {
        if (locale == null)
            throw new ArgumentNullException();

        for (final ProVersionAvailabilityEnum availability : values()) {
            if (availability.countryCode.equalsIgnoreCase(locale.getCountry()))
                return true;
        }
        return false;
    }
}
