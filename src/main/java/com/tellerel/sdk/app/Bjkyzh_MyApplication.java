package com.tellerel.sdk.app;

import android.app.Application;

/**
 * The SDK's Application class; a channel's Application extends it.
 */
public class Bjkyzh_MyApplication extends Application {

}
