/*
 * Holds regular expressions matched against operating-system names, each constant pairing a name
 * pattern with a version pattern. The constructor passes both through null-checking setters, so a
 * null pattern fails enum initialization with ArgumentNullException.
 */
package com.gn.common.system.operatingsystem;

import com.gn.common.exception.ArgumentNullException;

public enum OSEnum
{
	WINDOWS("Windows.*", ".+"),
	WINDOWS_XP("Windows XP", "5\\.1*"),
	WINDOWS_VISTA("Windows Vista", "6.0*"),
	WINDOWS_7("Windows 7", "7*"),
	LINUX("Linux.*", ".+"),
	MAC_OS("Mac.*", ".+");

	private String nameRegex;

	private String versionRegex;

	public String getNameRegex()
	{
		return nameRegex;
	}
	/**
	 * Public on a shared enum constant, so a call replaces that pattern for every user in the JVM;
	 * OSUtilities reads it on each call.
	 */
	public void setNameRegex(String nameRegex)
	{
		if (nameRegex == null)
		{
			throw new ArgumentNullException("Der übergebene Betriebssystemname konnte nicht gesetzt werden, da die Parametervariable des übergebenen Namens [null] ist.");
		}

		this.nameRegex = nameRegex;
	}

	public String getVersionRegex()
	{
		// Returns a new String copy of the stored pattern rather than the stored reference.
		return new String(this.versionRegex);
	}
	private void setVersionRegex(String versionRegex)
	{
		if (versionRegex == null)
		{
			throw new ArgumentNullException("Die übergebene Versionsnummer konnte nicht gesetzt werden, da die Parametervariable der übergebenen Version [null] ist.");
		}

		this.versionRegex = versionRegex;
	}

	OSEnum(String nameRegex, String versionRegex)
	{
		setNameRegex(nameRegex);
		setVersionRegex(versionRegex);
	}
}
