package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Replacement for com.zhy:okhttputils, which no registry serves: a form POST built with
 * post().url(..).addParams(..).build(), handed on to okhttp. execute() runs it on the calling
 * thread; execute(callback) runs it in the background and delivers on the main thread.
 */
public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String url;
    private final FormBody.Builder form = new FormBody.Builder();

    /**
     * Returns this class itself, where the library's post() returns a PostFormBuilder whose
     * build() gives a RequestCall. The stub also offers only url() and addParams(), with no
     * headers, id or tag.
     */
    public static OkHttpUtils post() {
        return new OkHttpUtils();
    }

    public OkHttpUtils url(String url) {
        this.url = url;
        return this;
    }

    public OkHttpUtils addParams(String key, String value) {
        form.add(key, value);
        return this;
    }

    public OkHttpUtils build() {
        return this;
    }

    public Response execute() throws IOException {
        return newCall().execute();
    }

    public void execute(final StringCallback callback) {
        newCall().enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                final String body = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(body, 0);
                    }
                });
            }
        });
    }

    private Call newCall() {
        return client.newCall(new Request.Builder().url(url).post(form.build()).build());
    }
}
