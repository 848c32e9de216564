/*
 * Lists operating systems with display names and maps strings onto them. fromNameValue looks up a
 * constant by exact name and returns null when none matches. discoverOperatingSystem classifies
 * the os.name property and, when that gives null, retries with the OS environment variable. The
 * Windows sub-checks use the constants' display names as regular expressions.
 */
package com.gn.common.system.operatingsystem;

import com.gn.common.exception.ArgumentNullException;

public enum OperatingSystem
{
	/**
	 * Constants
	 */
	UNKNOWN("unknown"),
	ANDROID("Android"),
	ANDROID_2_2("Android 2.2"),
	WINDOWS("Windows"),
	WINDOWS_7("Windows 7"),
	WINDOWS_XP("Windows XP"),
	WINDOWS_VISTA("Windows Vista"),
	LINUX("Linux"),
	MAC_OS("Max OS");

	/**
	 * Attributes
	 */
	private final String name;

	public String getName()
	{
		return name;
	}

	/**
	 * Constructors
	 */
	OperatingSystem(String name)
	{
		if (name == null)
		{
			throw new ArgumentNullException();
		}

		this.name = name;
	}

	/**
	 * Helpers
	 */
	public static OperatingSystem fromNameValue(String name)
	{
		OperatingSystem type = null;

		if (name == null)
		{
			throw new ArgumentNullException();
		}

		// Linear scan in declaration order in which the first constant with an equal name wins;
		// "Windows 7" returns WINDOWS_7 and an unlisted name returns null.
		for (OperatingSystem value : OperatingSystem.values())
		{
			if (value.getName().equals(name))
			{
				type = value;
				break;
			}
		}

	    return type;
	}

	public static OperatingSystem discoverOperatingSystem()
	{
		OperatingSystem os = discoverOperatingSystem(System.getProperties().getProperty("os.name"));

		// A null result here means the name began with Windows but matched no specific version, so
		// the environment variable gets a second attempt.
		if (os == null)
		{
			os = discoverOperatingSystem(System.getenv("OS"));
		}

		return os;
	}

	public static OperatingSystem discoverOperatingSystem(String osNamePart)
	{
		OperatingSystem os = null;

        // Whole-string matching: "Windows 7" gives WINDOWS_7, "Windows 10" gives null, "Linux"
        // gives LINUX and "SunOS" throws UnknownOSException.
        if (osNamePart.matches("Windows.*"))
        {
            if (osNamePart.matches(WINDOWS_XP.getName()))
            {
                os = WINDOWS_XP;
            }
            else if (osNamePart.matches(WINDOWS_VISTA.getName()))
            {
                os = WINDOWS_VISTA;
            }
            else if (osNamePart.matches(WINDOWS_7.getName()))
            {
                os = WINDOWS_7;
            }
        }
        else if (osNamePart.matches("Linux.*"))
        {
            os = LINUX;
        }
        else if (osNamePart.matches("Mac.*"))
        {
            os = MAC_OS;
        }
        else
        {
            throw new UnknownOSException("Das aktuelle Betriebssystem konnte nicht ermittelt werden.");
        }

		return os;
	}
}
