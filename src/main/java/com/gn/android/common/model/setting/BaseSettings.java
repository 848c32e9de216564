package com.gn.android.common.model.setting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;

import com.gn.android.common.model.setting.entry.SettingsEntry;
import com.gn.common.exception.ArgumentNullException;

/**
 * <p>The base of all settings: a set of settings entries, each one found by the id of its key resource, and the
 * meta-data of the application manifest that the entries read their defaults from.</p>
 */
public abstract class BaseSettings {

    /**
     * The meta-data of the application element of the manifest, read again by every new settings instance.
     */
    protected static Bundle metaDataBundle;

    /**
     * The application context.
     */
    protected final Context context;

    private final SparseArray<SettingsEntry<?>> entries = new SparseArray<>();

    public BaseSettings(Context context) {
        if (context == null) {
            throw new ArgumentNullException();
        }

        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();

        BaseSettings.metaDataBundle = getMetaDataBundle(this.context);
    }

    /**
     * Reads the meta-data of the application element of the manifest.
     *
     * @return The meta-data; an empty bundle when the manifest has none.
     */
    public static Bundle getMetaDataBundle(Context context) {
        if (context == null) {
            throw new ArgumentNullException();
        }

        try {
            final Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? new Bundle() : metaData;
        } catch (final PackageManager.NameNotFoundException e) {
            throw new SettingsException(e.getMessage());
        }
    }

    /**
     * Adds an entry, replacing the one with the same key resource.
     */
    public final void put(SettingsEntry<?> entry) {
        if (entry == null) {
            throw new ArgumentNullException();
        }
        this.entries.put(entry.keyResourceId, entry);
    }

    /**
     * @param keyResourceId The id of the key resource of the entry.
     * @return The entry with this key resource.
     */
    public final SettingsEntry<?> get(int keyResourceId) {
        final SettingsEntry<?> entry = this.entries.get(keyResourceId);
        if (entry == null) {
            throw new SettingsException("The settings contain no entry with the key resource id " + keyResourceId + ".");
        }
        return entry;
    }
}
