/*
 * Runs a background heartbeat that reports a user as online. Each onStart stores the uid and
 * session id from its intent in static fields, and starts a HeartbeatThread if none is alive. That
 * thread posts the values every five minutes while PollingState.running is true. The service
 * offers no binding.
 */
package com.tellerel.sdk.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.tellerel.sdk.constants.UrlConstants;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

public class PollingService extends Service {
    /**
     * Volatile so that the heartbeat thread sees values written by a later onStart.
     */
    private static volatile String uid;
    private static volatile String sessionId;
    /**
     * Static, so the one-thread check in onStart holds even across new instances of the service.
     */
    private static HeartbeatThread heartbeat;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("result", "\ufffd\ufffd\u046f\ufffd\ufffd\ufffd\ud987\udef4\ufffd\ufffd\ufffdonCreate");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("result", "\ufffd\ufffd\u046f\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.i("result", "onStart");
        // A sticky restart brings no intent, and so no uid to send.
        if (intent == null) {
            return;
        }
        // 启动线程和取得带过来的值
        uid = intent.getStringExtra("uid");
        sessionId = intent.getStringExtra("sessionid");
        // Each start replaces uid and sessionId; one heartbeat thread sends them, and a start
        // launches one only when none is running.
        if (heartbeat == null || !heartbeat.isAlive()) {
            heartbeat = new HeartbeatThread();
            heartbeat.start();
        }
    }

    /**
     * 后台检测是否在线的线程
     *
     */
    class HeartbeatThread extends Thread{

        @Override
        public void run() {
            // The flag is read once per loop, so a stop takes effect only after the current sleep
            // and post finish.
            while (PollingState.running) {

                Log.e("servies", "在线");

                // Sleeps 1000*60*5 = 300000 ms before each post, so the first post comes five
                // minutes after start. An interrupted sleep is only printed, and the post still
                // runs.
                try {
                    // 睡眠5分钟
                    Thread.sleep(1000 *60*5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // A blocking call on this thread. The response is closed at once, and an
                    // IOException is printed and the loop continues.
                    OkHttpUtils.post()
                            .url(UrlConstants.ONLINE_URL+uid+"&sessionid="+sessionId)
                            .addParams("uid",uid)
                            .addParams("sessionid", sessionId)
                            .build()
                            .execute()
                            .close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }



}
