package com.gn.android.common.model.setting.entry;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gn.android.common.model.setting.SettingsException;
import com.gn.common.exception.ArgumentNullException;

import java.util.function.BiConsumer;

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

    /**
     * Validates the value and stores it with the given put method. Writing null removes the key, so the next read
     * returns the default value.
     * @param value The value to store.
     * @param put Puts a value that isn't null into the editor under the key.
     */
    protected final void writeValue(ValueType value, BiConsumer<SharedPreferences.Editor, ValueType> put) {
        if (this.isWritable == false) {
            throw new SettingsException("The value with the key \"" + this.key + "\" could not been written to the settings, because this setting is not writable");
        }

        this.validate(value);

        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
        if (value == null) {
            editor.remove(this.key);
        } else {
            put.accept(editor, value);
        }

        if (editor.commit() == false) {
            throw new SettingsException("The settings with the key \"" + this.key + "\" and the value \"" + value + "\" could not been written to the settings, because of an unknown error.");
        }
    }
}
