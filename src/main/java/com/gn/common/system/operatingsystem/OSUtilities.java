/*
 * Static-only helper that classifies the running system by matching the os.name system property
 * against OSEnum name patterns. String.matches needs the whole string to match, so the Windows
 * sub-patterns act as exact names. Linux and Mac names map to their constants, and any other
 * non-Windows name raises UnknownOSException.
 */
package com.gn.common.system.operatingsystem;

public class OSUtilities
{
    /*******************************************************************************
     * Constructors
     *******************************************************************************/
    private OSUtilities()
    {
    }

    /*******************************************************************************
     * Helpers
     *******************************************************************************/
    public static OSEnum discoverOperatingSystem()
    {
        OSEnum os = null;

        String osString = System.getProperty("os.name");

        // A Windows name that is none of XP, Vista or 7, such as "Windows 10", leaves os null, and
        // null is returned instead of an exception.
        if (osString.matches(OSEnum.WINDOWS.getNameRegex()))
        {
            if (osString.matches(OSEnum.WINDOWS_XP.getNameRegex()))
            {
                os = OSEnum.WINDOWS_XP;
            }
            else if (osString.matches(OSEnum.WINDOWS_VISTA.getNameRegex()))
            {
                os = OSEnum.WINDOWS_VISTA;
            }
            else if (osString.matches(OSEnum.WINDOWS_7.getNameRegex()))
            {
                os = OSEnum.WINDOWS_7;
            }
        }
        else if (osString.matches(OSEnum.LINUX.getNameRegex()))
        {
            os = OSEnum.LINUX;
        }
        else if (osString.matches(OSEnum.MAC_OS.getNameRegex()))
        {
            os = OSEnum.MAC_OS;
        }
        else
        {
            throw new UnknownOSException("Das aktuelle Betriebssystem konnte nicht ermittelt werden.");
        }

        return os;
    }
}
