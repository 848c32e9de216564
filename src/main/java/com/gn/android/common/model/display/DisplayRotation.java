package com.gn.android.common.model.display;

import android.view.Surface;

/**
 * The rotations of a display, from {@link android.view.Display#getRotation()}, with their degrees.
 */
public enum DisplayRotation
{
    ROTATION_0(Surface.ROTATION_0, 0),
    ROTATION_90(Surface.ROTATION_90, 90),
    ROTATION_180(Surface.ROTATION_180, 180),
    ROTATION_270(Surface.ROTATION_270, 270);

    public final int rotationId;
    public final int rotationDegrees;

    DisplayRotation(int rotationId, int rotationDegrees)
    {
        this.rotationId = rotationId;
        this.rotationDegrees = rotationDegrees;
    }

    /**
     * @return The rotation with the id, or {@code null} for an unknown id.
     */
    public static DisplayRotation findRotation(int rotationId)
    {
        for(DisplayRotation rotation : values())
        {
            if(rotation.rotationId == rotationId) {return rotation;}
        }
        return null;
    }
}
