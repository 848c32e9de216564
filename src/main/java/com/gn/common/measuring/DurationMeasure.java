/*
 * Measures elapsed wall-clock time in milliseconds using System.currentTimeMillis. start() records
 * the start and stop() records the stop and stores the difference. duration() returns that stored
 * value, or the time since start while the measure is running. reset() clears the stored duration
 * and restarts, but keeps the old stop time.
 */
package com.gn.common.measuring;

public class DurationMeasure
{
	/**
	 * Attributes
	 */
    private long startTime;
    private long stopTime;

    private long duration;

	/**
	 * Getter/Setter
	 */
    public long getStartTime()
    {
        return startTime;
    }
    void setStartTime(long startTime)
    {
        if (startTime < 0)
        {
            throw new IllegalArgumentException("Die Zeit konnte nicht gesetzt werden, da die übergene Zeit ungültig ist.");
        }

    	this.startTime = startTime;
    }

    public long getStopTime()
    {
        return stopTime;
    }
    void setStopTime(long stopTime)
    {
        if (stopTime < 0)
        {
            throw new IllegalArgumentException("Die Zeit konnte nicht gesetzt werden, da die übergene Zeit ungültig ist.");
        }

    	this.stopTime = stopTime;
    }

    long getDuration()
    {
        return duration;
    }

	/**
	 * Retrieve elapsed time in [ms]: after stop() the measured time, before it the time until now.
	 * @return The elapsed time in [ms]
	 */
	public long duration()
	{
		// A zero stop time means stop() was never called, and a stop time below the start means a
		// reset came after the last stop. For example, start 1000 and stop 1500 store 500; a reset
		// at 2000 makes the start 2000, above the stop of 1500, so this branch is skipped and the
		// live time since 2000 is returned.
		if (getStopTime() != 0 && getStopTime() >= getStartTime())
		{
			return getDuration();
		}
		return System.currentTimeMillis() - getStartTime();
	}

    void setDuration(long duration)
    {
        if (duration < 0)
        {
            throw new IllegalArgumentException("Die Zeit konnte nicht gesetzt werden, da die übergene Zeit ungültig ist.");
        }

        this.duration = duration;
    }

    /**
     * Constructor
     */
    public DurationMeasure()
    {
    	setStartTime(0);
    	setStopTime(0);
    	setDuration(0);
    }

    /**
	 * Helpers
	 */
	public void start()
	{
		setStartTime(System.currentTimeMillis());
	}

	public long stop()
    {
        setStopTime(System.currentTimeMillis());
        setDuration(calcDuration());
        return getDuration();
    }

	public void reset()
	{
		setDuration(0);
		start();
	}

	long calcDuration()
    {
        return (getStopTime() - getStartTime());
    }
}
