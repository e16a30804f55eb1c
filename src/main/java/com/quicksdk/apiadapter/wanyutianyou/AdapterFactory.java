/*
 * Implements IAdapterFactory for this channel by returning each of the five adapters (activity,
 * extend, pay, SDK, user) through its getInstance method. For the activity, extend and pay
 * adapters, that method gives a single instance kept in a holder class, so repeated calls return
 * the same object.
 */
package com.quicksdk.apiadapter.wanyutianyou;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.apiadapter.IExtendAdapter;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.apiadapter.IUserAdapter;

public class AdapterFactory implements IAdapterFactory {
	
	/**
	 * 初始化Activity的Adapter
	 */
	@Override
	public IActivityAdapter adtActivity(){
		return ActivityAdapter.getInstance();
	}
	
	/**
	 * 初始化Extend的Adapter
	 */
	@Override
	public IExtendAdapter adtExtend(){
		return ExtendAdapter.getInstance();
	}
	
	/**
	 * 初始化Pay的Adapter
	 */
	@Override
	public IPayAdapter adtPay(){
		return PayAdapter.getInstance();
	}
	
	/**
	 * 初始化Sdk的Adapter
	 */
	@Override
	public ISdkAdapter adtSdk() {
		return SdkAdapter.getInstance();
	}
	
	/**
	 * 初始化User的Adapter
	 */
	@Override
	public IUserAdapter adtUser(){
		return UserAdapter.getInstance();
	}
}
