package com.gn.android.common.model.information;

import android.content.Context;

import com.gn.common.exception.ArgumentNullException;

/**
 * This holds only the context given at construction. A null context is rejected.
 */
public final class MemoryInformation {


	/*
	 * Fields
	 */
    public final Context context;


	/*
	 * Constructor
	 */
	/**
	 * Creates a new ram information.
	 *
	 * @param context
	 * 		The context that is related to the memory information. This must not be null.
	 */
	public MemoryInformation(Context context) {

		/*
		 * Validate
		 */
		if(context == null) {
			throw new ArgumentNullException();
		}


		/*
		 * Store
		 */
        this.context = context;
	}
}
