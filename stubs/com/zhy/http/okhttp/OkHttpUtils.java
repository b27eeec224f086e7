/*
 * Stand-in for OkHttpUtils 2.6.x (com.zhy:okhttputils), which no registry serves: the app's HTTP
 * client front. Requests go out through OkHttp 3 and every answer comes back on the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static volatile OkHttpUtils instance;

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient client) {
        this.client = client;
    }

    /** Gives the utility the client it sends with; the application calls this once at start. */
    public static OkHttpUtils initClient(OkHttpClient client) {
        // Unlike the library, this always replaces the instance; the library's initClient keeps
        // the first instance it made and ignores later clients.
        synchronized (OkHttpUtils.class) {
            instance = new OkHttpUtils(client);
        }
        return instance;
    }

    /** The shared instance; a default client is made if initClient was never called. */
    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils(new OkHttpClient());
                }
            }
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Runs the task on the main thread. */
    public void runOnMain(Runnable task) {
        mainHandler.post(task);
    }

    /** Cancels every queued or running call made with this tag; cancelled calls report nothing. */
    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
