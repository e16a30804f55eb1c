/*
 * Forwards host activity and application lifecycle calls to the channel SDK's Bjkyzh_InitSdk
 * singleton, logging each one under a tag built from the channel name. onApplicationInit must run
 * first, because it stores the context that getResId needs and sets the tag the other adapters
 * copy. Resume and pause also drive the SDK's floating view: pause always hides it, and resume
 * shows it only while UserAdapter returns user info.
 */
package com.quicksdk.apiadapter.wanyutianyou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tellerel.sdk.core.Bjkyzh_InitSdk;
import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;

public class ActivityAdapter implements IActivityAdapter {
    /**
     * Empty until onApplicationInit runs, and adapters that copy it before then keep the empty
     * tag.
     */
    public static String logTag = "";
    private static Context context;
    public static ActivityAdapter getInstance(){
        return ActivityAdapterHolder.instance;
    }
    
    public static int getResId(String name, String defType) {
    	// Looks up a resource id by name and type in the app's own package. It works only between
    	// onApplicationInit and onDestroy, because context is null outside that span.
    	return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }
    
    /**
     * 在QuickSDK Activity中的onActivityResult中被调用
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    	Log.i(logTag,"onActivityResult");
    }

    /**
     * 在QuickSDK Application中的onCreate中被调用
     */
    @Override
    public void onApplicationInit(Context context) {
    	ActivityAdapter.context = context;
    	String channel_name=AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
		// A channel name of demo gives the tag channel.demo.
		logTag="channel."+channel_name;
    	Log.i(logTag,"onApplicationInit");
    }

    /**
     * 在QuickSDK Activity中的onCreate中被调用
     */
    @Override
    public void onCreate(Activity activity) {
    	Log.i(logTag,"onCreate");
    }

    /**
     * 在QuickSDK Activity中的onDestroy中被调用
     */
    @Override
    public void onDestroy(Activity activity) {
    	Log.i(logTag,"onDestroy");
        context = null;
        Bjkyzh_InitSdk.getInstance().destroy(activity);
    }

    /**
     * 在QuickSDK Activity中的onNewIntent中被调用
     */
    @Override
    public void onNewIntent(Intent intent) {
    	Log.i(logTag,"onNewIntent");
    }

    /**
     * 在QuickSDK Activity中的onPause中被调用
     */
    @Override
    public void onPause(Activity activity) {
    	Log.i(logTag,"onPause");
        Bjkyzh_InitSdk.getInstance().onPause();
        Bjkyzh_InitSdk.hideFloatingView();
    }

    /**
     * 在QuickSDK Activity中的onRestart中被调用
     */
    @Override
    public void onRestart(Activity activity) {
    	Log.i(logTag,"onRestart");
    }

    /**
     * 在QuickSDK Activity中的onResume中被调用
     */
    @Override
    public void onResume(Activity activity) {
    	Log.i(logTag,"onResume");
        // The SDK is resumed only after SdkAdapter has marked it initialized.
        if(SdkAdapter.getInstance().initialized){
            Bjkyzh_InitSdk.getInstance().onResume();
        }
        if (UserAdapter.getInstance().getUserInfo(activity)!=null){
            Bjkyzh_InitSdk.showFloatingView();
        }

    }

    /**
     * 在QuickSDK Activity中的onStart中被调用
     */
    @Override
    public void onStart(Activity activity) {
    	Log.i(logTag,"onStart");
    }

    /**
     * 在QuickSDK Activity中的onStop中被调用
     */
    @Override
    public void onStop(Activity activity) {
    	Log.i(logTag,"onStop");
    }
}
