package com.gn.android.common.model.window;

import android.view.Window;

import com.gn.common.exception.ArgumentNullException;

/**
 * <p>
 * Description: Manages the brightness of a window, using the functionality of the class {@link Window}.
 * </p>
 */
public final class WindowBrightnessManager
{
    public final Window window;

    /**
     * A null window is rejected with ArgumentNullException; the window is kept for later attribute
     * changes.
     */
    public WindowBrightnessManager(final Window window)
    {
        if(window == null)
            throw new ArgumentNullException();

        this.window = window;
    }
}
