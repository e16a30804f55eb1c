/*
 * A stub extension adapter that supports no function code and answers every callFunction with an
 * empty string after logging the code.
 */
package com.quicksdk.apiadapter.wanyutianyou;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.apiadapter.IExtendAdapter;

public class ExtendAdapter implements IExtendAdapter {
	/**
	 * Copied from ActivityAdapter.logTag once, when the instance is built.
	 */
	private String logTag = ActivityAdapter.logTag;
	public static ExtendAdapter getInstance(){
		return ExtendAdapterHolder.instance;
	}

	@Override
	public String callFunction(Activity activity, int functionCode) {
		Log.d(logTag,"callFunction:"+ functionCode);
		return "";
	}

	@Override
	public boolean isFunctionSupported(int functionCode) {
		return false;
	}
}
