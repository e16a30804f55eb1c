package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/** Replacement for com.zhy:okhttputils: receives a reply's body text, or the failure. */
public abstract class StringCallback {
    /**
     * The library's Callback also has onBefore, onAfter and inProgress hooks, and this stub has
     * none of them.
     */
    public abstract void onResponse(String response, int id);

    public abstract void onError(Call call, Exception e, int id);
}
