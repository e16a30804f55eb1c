/*
 * Holds the one shared PayAdapter, created when this class loads.
 */
package com.quicksdk.apiadapter.wanyutianyou;

class PayAdapterHolder {
	static PayAdapter instance = new PayAdapter();

	private PayAdapterHolder() {}
}
