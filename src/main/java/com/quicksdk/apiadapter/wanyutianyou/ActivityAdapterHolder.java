/*
 * Holds the one shared ActivityAdapter, created when this class loads.
 */
package com.quicksdk.apiadapter.wanyutianyou;

class ActivityAdapterHolder {
	static ActivityAdapter instance = new ActivityAdapter();

	private ActivityAdapterHolder() {}
}
