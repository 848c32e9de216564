package com.gn.android.common.model.setting.entry;

import android.content.Context;

import com.gn.common.exception.ArgumentNullException;

/**
 * <p>
 * Class to handle settings entries.
 * </p>
 */
public abstract class SettingsEntry<ValueType> {

    public final Context context;
    public final int keyResourceId;
    public final String key;
    /**
     * The constructor always sets this to true.
     */
    final boolean isReadable;
    public final boolean isWritable;
    final ValueType defaultValue;

    /**
     * Creates a new instance of this class.
     * @param context Needed to get access to the default preferences.
     * @param keyResourceId The id of the resource where the key of this settings value is stored in.
     * @param key The name of the value which should be handled.
     * @param defaultValue The default value for this settings entry.
     */
    public SettingsEntry(Context context, int keyResourceId, String key, ValueType defaultValue, boolean isWritable) {
        //parameter check
        if (context == null) {
            throw new ArgumentNullException();
        }
        if (key == null) {
            throw new ArgumentNullException();
        }

        this.context = context;
        this.keyResourceId = keyResourceId;
        this.key = key;
        this.isReadable = true;
        this.isWritable = isWritable;
        // This overridable call runs before subclass constructors continue, so subclass fields are
        // still unassigned. Overrides may rely only on the value and the fields assigned above. An
        // invalid default aborts construction.
        this.validate(defaultValue);
        this.defaultValue = defaultValue;
    }

    public abstract void validate(ValueType value);

}
