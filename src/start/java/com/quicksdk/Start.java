/*
 * Runs the host's startup sequence once under Robolectric against a local SdkServer. It loads the
 * channel's AdapterFactory by class name, registers init and login notifiers that print their
 * results, then calls application init, onCreate, SDK init and login in turn and prints whether
 * the login dialog is showing.
 */
package com.quicksdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.tellerel.sdk.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: does the host's part once, under Robolectric, against the SDK server stand-in on
 * loopback. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        SdkServer server = new SdkServer("demo_app");
        // The server is made the SDK's target before any adapter call, so the requests sent during
        // init and login reach it.
        server.useForSdk();
        System.out.println("SDK server stand-in at " + server.address());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Loaded by class name through reflection, so only the IAdapterFactory interface is
        // referenced here.
        IAdapterFactory factory = (IAdapterFactory) Class.forName(
                "com.quicksdk.apiadapter.wanyutianyou.AdapterFactory").getDeclaredConstructor().newInstance();
        // Notifiers are registered before init and login so their callbacks have a receiver.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                System.out.println("init: onSuccess");
            }

            @Override
            public void onFailed(String message, String trace) {
                System.out.println("init: onFailed " + message);
            }
        });
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                System.out.println("login: onSuccess uid=" + userInfo.getUID());
            }

            @Override
            public void onCancel() {
                System.out.println("login: onCancel");
            }

            @Override
            public void onFailed(String message, String trace) {
                System.out.println("login: onFailed " + message);
            }
        });

        // Application init comes before onCreate, and SDK init before login, following the host's
        // order.
        factory.adtActivity().onApplicationInit(RuntimeEnvironment.getApplication());
        factory.adtActivity().onCreate(activity);
        factory.adtSdk().init(activity);
        factory.adtUser().login(activity);
        // Idling the main looper runs the posted work, so the dialog's state is settled before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("login dialog showing: " + ShadowDialog.getLatestDialog().isShowing());
        server.stop();
    }
}
