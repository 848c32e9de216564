package com.gn.android.common.model.camera.light;

/**
 * Callbacks run on the thread that called open(), enable() or disable(), after the flashlight
 * state has been updated.
 */
public interface FlashlightListener
{
    /**
     * Will be called on the {@code FlashlightListener} if the flashlight has been opened.
     *
     * @param sender The sender of the event.
     */
    void onFlashlightOpened(Flashlight sender);

    /**
     * Will be called on the {@code FlashlightListener} if the flashlight enabled state has been changed.
     *
     * @param sender The sender of the event.
     * @param enabled The new flashlight enabled state.
     */
    void onFlashlightEnabledStateChanged(Flashlight sender, boolean enabled);
}
