/*
 * Holds the one shared ExtendAdapter, created when this class loads.
 */
package com.quicksdk.apiadapter.wanyutianyou;

class ExtendAdapterHolder {
	static ExtendAdapter instance = new ExtendAdapter();

	private ExtendAdapterHolder() {}
}
