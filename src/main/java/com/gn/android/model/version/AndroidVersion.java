/*
 * Enumerates Android API levels with their release number, codename and release month, and maps an
 * SDK number to its constant. Release dates are parsed once, when the enum loads, and a parse
 * failure would stop class initialisation with a RuntimeException. CUR_DEVELOPMENT and UNKNOWN
 * hold large SDK numbers, and both lookups handle them separately.
 */
package com.gn.android.model.version;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public enum AndroidVersion {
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
	/**
	 * Levels from here on carry no release date, so getReleaseDate returns null for them.
	 */
	SDK14_ICE_CREAM_SANDWICH(14, "4.0", "Ice Cream Sandwich", null),
	SDK15_ICE_CREAM_SANDWICH_MR1(15, "4.0.3", "Ice Cream Sandwich MR1", null),
	SDK16_JELLY_BEAN(16, "4.1", "Jelly Bean", null),
	SDK17_JELLY_BEAN_MR1(17, "4.2", "Jelly Bean MR1", null),
	SDK18_JELLY_BEAN_MR2(18, "4.3", "Jelly Bean MR2", null),
	CUR_DEVELOPMENT(10000, "none", "Cur Development", null),
	/**
	 * Integer.MAX_VALUE makes this sort above every other level; its release number and codename
	 * are null.
	 */
	UNKNOWN(Integer.MAX_VALUE, null, null, null);
	
	private final int sdkNumber;
	private final String releaseNumber;
	private final String codename;
	private final Date releaseDate;
	
	private AndroidVersion(int sdkNumber, String releaseNumber, String codename, Date releaseDate) {
		this.sdkNumber = sdkNumber;
		this.releaseNumber = releaseNumber;
		this.codename = codename;
		this.releaseDate = releaseDate;
	}
	
	public int getSdkNumber() {
		return this.sdkNumber;
	}
	
	public String getReleaseNumber() {
		return this.releaseNumber;
	}
	
	public String getCodename() {
		return this.codename;
	}
	
	public Date getReleaseDate() {
		return this.releaseDate;
	}
	
	/**
	 * The pattern "MM.yyyy" yields midnight on the first day of that month in the default time
	 * zone; for example, "06.2010" gives 1 June 2010.
	 */
	private static Date createDate(String dateValue) {
		Date date = null;
		
		try {
			date = new SimpleDateFormat("MM.yyyy", Locale.ENGLISH).parse(dateValue);
		} catch (ParseException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
		
		return date;
	}
	
	/**
	 * Negative input gives UNKNOWN. Any other input gives the constant with an equal number, or
	 * null if none matches; for example, 18 gives SDK18_JELLY_BEAN_MR2, 19 gives null and 10000
	 * gives CUR_DEVELOPMENT.
	 */
	public static AndroidVersion fromSdkVersion(int sdkVersion) {
		AndroidVersion result = null;
		
		if (sdkVersion >= 0) {
			for (AndroidVersion currentVersion : AndroidVersion.values()) {
				if (currentVersion.getSdkNumber() == sdkVersion) {
					result = currentVersion;
					break;
				}
			}
		} else
			result = UNKNOWN;
		
		return result;
	}
	
	/**
	 * Returns a new, modifiable list of every release from the given SDK level to 18 in declaration
	 * order.
	 */
	public static List<AndroidVersion> getVersions(final int startingAtSDKVersion) {
		List<AndroidVersion> versions = new LinkedList<AndroidVersion>();
		
		for (AndroidVersion currentVersion : AndroidVersion.values()) {
			if (currentVersion.getSdkNumber() >= startingAtSDKVersion)
				versions.add(currentVersion);
		}
		
		// Both constants pass any threshold up to 10000, so they are removed here. For 16 the list
		// ends as levels 16, 17 and 18. For 20000 only UNKNOWN passes the filter, so the result is
		// empty.
		versions.remove(CUR_DEVELOPMENT);
		versions.remove(UNKNOWN);
		
		return versions;
	}
}
