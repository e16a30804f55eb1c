/*
 * An Application class that adds nothing to Bjkyzh_MyApplication and inherits all its behaviour.
 */
package com.quicksdk.apiadapter.wanyutianyou;

import com.tellerel.sdk.app.Bjkyzh_MyApplication;

public class ChannelApplication extends Bjkyzh_MyApplication {

}
