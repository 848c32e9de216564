package com.gn.android.common.model.information;

import android.app.ActivityManager;
import android.content.Context;

import com.gn.common.exception.ArgumentNullException;

import java.util.HashMap;

/**
 * The memory information of the device. A null context is rejected.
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


	/*
	 * Methods
	 */
	/**
	 * @return The available, total and threshold memory of the device, in bytes, and whether it is low, as a map.
	 */
	public HashMap<String, Object> getInformation() {
		final ActivityManager activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
		final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);

		final HashMap<String, Object> infos = new HashMap<String, Object>();
		infos.put("available memory", memoryInfo.availMem);
		infos.put("total memory", memoryInfo.totalMem);
		infos.put("threshold", memoryInfo.threshold);
		infos.put("low memory", memoryInfo.lowMemory);
		return infos;
	}
}
