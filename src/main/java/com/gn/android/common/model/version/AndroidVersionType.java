/*
 * Enumerates Android platform levels, each constant holding its SDK number, release string,
 * codename and release month, which createDate parses while the enum class initializes.
 * getBySdkVersion maps an SDK number to its constant through a map built on the first call and
 * reused afterwards. Any number without a matching constant resolves to UNKNOWN.
 */
package com.gn.android.common.model.version;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * <p>
 * Description: Represents an android version, identified by its sdk number.
 * </p>
 */
public enum AndroidVersionType
{
    /**
     * Every constant's month string is parsed during class initialization, so a malformed string
     * here makes createDate throw and the whole enum fails to load.
     */
    SDK01_BASE(1, "1.0", "Base", createDate("10.2008")),
    SDK02_BASE_1_1(2, "1.1", "Base 1.1", createDate("02.2009")),
    SDK03_CUPCAKE(3, "1.5", "Cupcake", createDate("05.2009")),
    SDK04_DONUT(4, "1.6", "Donut", createDate("09.2009")),
    SDK05_ECLAIR(5, "2.0", "Eclair", createDate("11.2009")),
    SDK06_ECLAIR_0_1(6, "2.0.1", "Eclair 0.1", createDate("12.2009")),
    SDK07_ECLAIR_MR1(7, "2.1", "Eclair MR1", createDate("01.2010")),
    SDK08_FROYO(8, "2.2", "FROYO", createDate("06.2010")),
    SDK09_GINGERBREAD(9, "2.3", "Gingerbread", createDate("11.2010")),
    SDK10_GINGERBREAD_MR1(10, "2.3.3", "Gingerbread MR1", createDate("02.2011")),
    SDK11_HONEYCOMB(11, "3.0", "Honeycomb", createDate("02.2011")),
    SDK12_HONEYCOMB_MR1(12, "3.1", "Honeycomb MR1", createDate("05.2011")),
    SDK13_HONEYCOMB_MR2(13, "3.2", "Honeycomb MR2", createDate("06.2011")),
    SDK14_ICE_CREAM_SANDWICH(14, "4.0", "Ice Cream Sandwich", createDate("10.2011")),
    SDK15_ICE_CREAM_SANDWICH_MR1(15, "4.0.3", "Ice Cream Sandwich MR1", createDate("12.2011")),
    SDK16_JELLY_BEAN(16, "4.1", "Jelly Bean", createDate("06.2012")),
    SDK17_JELLY_BEAN_MR1(17, "4.2", "Jelly Bean MR1", createDate("11.2012")),
    SDK18_JELLY_BEAN_MR2(18, "4.3", "Jelly Bean MR2", createDate("07.2013")),
    SDK19_KITKAT(19, "4.4", "KitKat", createDate("10.2013")),
    /**
     * A null release date is allowed, so readers of releaseDate must handle null for this
     * constant, CUR_DEVELOPMENT and UNKNOWN.
     */
    SDK20_KITKAT_WATCH(20, "4.4W", "KitKat Watch", null),
    SDK21_LOLLIPOP(21, "5.0", "Lollipop", createDate("11.2014")),
    SDK22_LOLLIPOP_MR1(22, "5.1", "Lollipop", createDate("02.2015")),
    SDK23_M(23, "6.0", "M", createDate("05.2015")),

    CUR_DEVELOPMENT(10000, "none", "Cur Development", null),

    /**
     * UNKNOWN also gets a map entry, so a lookup of Integer.MAX_VALUE finds it directly rather
     * than through the fallback; its release number and codename are null.
     */
    UNKNOWN(Integer.MAX_VALUE, null, null, null);


    /**
     * Filled lazily by getBySdkVersion, because an enum constructor cannot refer to a non-constant
     * static field of its own enum.
     */
    private static HashMap<Integer, AndroidVersionType> sdkNumberVersionTypeMap;

    public final int sdkNumber;

    public final String releaseNumber;

    public final String codename;

    public final Date releaseDate;

    private AndroidVersionType(final int sdkNumber, final String releaseNumber, final String codename, final Date releaseDate)
    {
        this.sdkNumber = sdkNumber;
        this.releaseNumber = releaseNumber;
        this.codename = codename;
        this.releaseDate = releaseDate;
    }

    /**
     * The pattern takes month and year only, so the parsed day is the first of the month at
     * midnight in the default time zone. The checked ParseException is wrapped so the method can
     * be called from constant initializers.
     */
    private static Date createDate(final String date)
    {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("MM.yyyy", Locale.ENGLISH);
        final Date parsedDate;

        try
        {
            parsedDate = dateFormat.parse(date);
        }
        catch(ParseException e)
        {
            throw new RuntimeException(e.getMessage(), e);
        }

        return parsedDate;
    }

    /**
     * Returns the android version that matches the passed sdk version. If the android version is unknown, the value {@link #UNKNOWN} is returned.
     */
    public static AndroidVersionType getBySdkVersion(final int sdk)
    {
        // The field is read once into a local, and the map is published only after it is fully
        // filled.
        HashMap<Integer, AndroidVersionType> map = sdkNumberVersionTypeMap;

        if(map == null)
        {
            map = new HashMap<>();

            // Keys are sdkNumber values; a duplicate number would let the later constant replace
            // the earlier one. For example, key 23 holds SDK23_M.
            for(AndroidVersionType androidVersionType : values())
                map.put(androidVersionType.sdkNumber, androidVersionType);

            sdkNumberVersionTypeMap = map;
        }

        final AndroidVersionType androidVersionType = map.get(sdk);

        // An SDK number with no constant, such as 24, gives a null lookup and therefore UNKNOWN.
        return androidVersionType != null ? androidVersionType : UNKNOWN;
    }
}
