/*
 * Checks three common utilities: matching an operating system by its name, timing the span between
 * start and stop, and finding a host address.
 */
package com.gn.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.gn.common.measuring.DurationMeasure;
import com.gn.common.net.PCHostAddressFinder;
import com.gn.common.system.operatingsystem.OSEnum;
import com.gn.common.system.operatingsystem.OSUtilities;
import com.gn.common.system.operatingsystem.OperatingSystem;
import com.gn.common.system.operatingsystem.UnknownOSException;

import org.junit.Test;

public class CommonUtilitiesTest {
    @Test
    public void operatingSystemIsDiscoveredFromItsName() {
        assertEquals(OperatingSystem.LINUX, OperatingSystem.discoverOperatingSystem("Linux"));
        assertEquals(OperatingSystem.WINDOWS_7, OperatingSystem.discoverOperatingSystem("Windows 7"));
        // Some unmatched names give null while others throw, as this check and the one below show.
        assertNull(OperatingSystem.discoverOperatingSystem("Windows 95"));
        // Reads the running machine's system, so this check passes only when the tests run on
        // Linux.
        assertEquals(OSEnum.LINUX, OSUtilities.discoverOperatingSystem());
        try {
            OperatingSystem.discoverOperatingSystem("Plan 9");
            fail();
        } catch (UnknownOSException expected) {
        }
    }

    @Test
    public void durationIsMeasuredBetweenStartAndStop() throws InterruptedException {
        DurationMeasure measure = new DurationMeasure();
        measure.start();
        Thread.sleep(20);
        long duration = measure.stop();
        // Thread.sleep waits at least the 20 ms asked for, so the measured span is at least 20.
        assertTrue(duration >= 20);
        assertEquals(measure.getStopTime() - measure.getStartTime(), duration);
    }

    @Test
    public void hostAddressIsFound() {
        assertNotNull(new PCHostAddressFinder().findHostAddress());
    }
}
