/*
 * Finds the host address through InetAddress.getLocalHost and turns a lookup failure or a null
 * result into an unchecked RuntimeException, so callers need no checked handling.
 */
package com.gn.common.net;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class PCHostAddressFinder extends HostAddressFinder
{
    @Override
    public InetAddress findHostAddress()
    {
        InetAddress hostAddress = null;

        try
        {
            hostAddress = InetAddress.getLocalHost();
        }
        catch (UnknownHostException e)
        {
            throw new RuntimeException(e.getMessage(), e);
        }

        if (hostAddress == null)
        {
            throw new RuntimeException("Die host-Adresse konnte nicht ermittelt werden.");
        }

        return hostAddress;
    }
}
