/*
 * Bridges QuickSDK's init, exit and version calls onto the Bjkyzh_InitSdk channel library and
 * reports each outcome to the notifiers that QuickSDK holds. init reads app_id, game_name and
 * login_key from AppConfig, starts the channel library, then calls initSuccessed and sets
 * initialized. Any exception is reported to ExCollector and routed to initFailed. exit asks the
 * channel library to log out and reports success only from its cancelSuccess callback. One shared
 * instance, created by the holder class, uses the same log tag as ActivityAdapter.
 */
package com.quicksdk.apiadapter.wanyutianyou;

import android.app.Activity;
import android.util.Log;

import com.tellerel.sdk.callback.Bjkyzh_CancelCallBack;
import com.tellerel.sdk.core.Bjkyzh_InitSdk;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {
    /**
     * Copied from ActivityAdapter.logTag once, when this class is initialized.
     */
    private static String logTag = ActivityAdapter.logTag;
    /**
     * Nothing in this class changes the flag, so isShowExitDialog returns true.
     */
    private boolean showExitDialog = true;
    /**
     * Becomes true only after initSuccessed returns without throwing. A failed init leaves it
     * false.
     */
    public boolean initialized = false;

    /**
     * The holder class is initialized on the first getInstance call and only once, so every caller
     * gets the same instance.
     */
    private static class AdapterHolder {
        static SdkAdapter instance = new SdkAdapter();
    }

    public static SdkAdapter getInstance() {
        return AdapterHolder.instance;
    }

    /**
     * Prints the stack trace into a string first, so the whole trace goes out in a single error
     * log entry between the begin and end markers.
     */
    public static void printThrowableInfo(Throwable e) {
        Log.e(logTag, "====printThrowableInfo begin====");
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        Log.e(logTag, writer.toString());
        Log.e(logTag, "====printThrowableInfo end====");
    }

    @Override
    public void init(Activity activity) {
        Log.d(logTag, "init");
        try {
            // 初始化
            String appId = AppConfig.getInstance().getConfigValue("app_id");
            String gameName = AppConfig.getInstance().getConfigValue("game_name");
            String loginKey = AppConfig.getInstance().getConfigValue("login_key");
            // These config values are only logged here; initSDKDemo receives just the activity.
            Log.d(logTag, "appId===" + appId);
            Log.d(logTag, "gameName===" + gameName);
            // the key itself is a secret and is not written to the log
            Log.d(logTag, "loginKey===" + (loginKey == null ? null : "***"));
            Bjkyzh_InitSdk.getInstance().initSDKDemo(activity);

            // An exception thrown by the init notifier's onSuccess reaches the catch below, so
            // initFailed can run after a success report.
            this.initSuccessed();
            this.initialized = true;
        } catch (Exception e) {
            // The error is recorded with ExCollector before the notifier hears of the failure.
            ExCollector.reportError(e, ExNode.INIT);
            this.initFailed(e);
        }
    }

    @Override
    public void exit(final Activity activity) {
        Log.d(logTag, "exit");
        try {
            // 注销账户回调
            Bjkyzh_InitSdk.getInstance().setLogOut(activity, new Bjkyzh_CancelCallBack() {

                // Only this callback reports a successful exit.
                @Override
                public void cancelSuccess() {
                    exitSuccessed();
                }

                // Empty, so a refused logout sends nothing to the exit notifier.
                @Override
                public void cancelError() {
                }
            });
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.EXIT);
            this.exitFailed(e);
        }
    }

    /**
     * Intentionally a no-op.
     */
    @Override
    public void checkUpdate(Activity activity) {
    }

    public void initSuccessed() {
        Log.d(logTag, "init successed");
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    /**
     * Passes e.getMessage() through as it is, so the notifier may receive null. The String
     * overload below maps null to "".
     */
    public void initFailed(Throwable e) {
        Log.e(logTag, "init failed");
        SdkAdapter.printThrowableInfo(e);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onFailed(e.getMessage(), "");
        }
    }

    public void initFailed(String message) {
        Log.e(logTag, "init failed:" + message);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onFailed(message == null ? "" : message, "");
        }
    }

    @Override
    public boolean isShowExitDialog() {
        return showExitDialog;
    }

    public void exitSuccessed() {
        Log.d(logTag, "exit successed");
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    public void exitFailed(Throwable e) {
        Log.e(logTag, "exit failed");
        SdkAdapter.printThrowableInfo(e);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(e.getMessage(), "");
        }
    }

    public void exitFailed(String message) {
        Log.e(logTag, "exit failed :" + message);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onFailed(message == null ? "" : message, "");
        }
    }

    @Override
    public String getChannelSdkVersion() {
        // Fixed version strings that the adapter reports to QuickSDK.
        return "1.0";
    }

    @Override
    public String getSdkSubVersion() {
        return "1";
    }
}
