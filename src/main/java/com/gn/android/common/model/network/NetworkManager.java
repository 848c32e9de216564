package com.gn.android.common.model.network;

import android.content.Context;

import com.gn.common.exception.ArgumentNullException;

/**
 * This stores only the context and offers no operations. The constructor rejects a null context.
 */
public final class NetworkManager {


    /*
     * Fields
     */
    private final Context context;


    /*
     * Constructor
     */
    /**
     * Constructs a network management object.
     *
     * @param context
     * The context that is related to the network communication. This must not be null.
     */
    public NetworkManager(Context context) {
        if(context == null)
            throw new ArgumentNullException();

        /*
         * Store
         */
        this.context = context;
    }
}
