/*
 * Stand-in for OkHttpUtils 2.6.x (com.zhy:okhttputils), which no registry serves: one built request,
 * sent on OkHttp's threads, its answer handed to the callback on the main thread.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class RequestCall {
    private final OkHttpRequestBuilder<?> builder;
    /** Requests carry no id of their own. */
    private static final int ID = 0;

    public RequestCall(OkHttpRequestBuilder<?> builder) {
        this.builder = builder;
    }

    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        final Call call;
        try {
            call = utils.getOkHttpClient().newCall(builder.createRequest());
        } catch (final RuntimeException e) {   // e.g. a malformed address
            utils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, e, ID);
                }
            });
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(utils, call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " from " + call.request().url());
                    }
                    final T result = callback.parseNetworkResponse(response, ID);
                    // Unlike the library, which reports a cancelled call through onError with an
                    // IOException, a cancelled call here gets no callback at all.
                    if (call.isCanceled()) {
                        return;
                    }
                    utils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, ID);
                        }
                    });
                } catch (Exception e) {
                    deliverError(utils, call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private <T> void deliverError(OkHttpUtils utils, final Call call, final Exception e, final Callback<T> callback) {
        if (call.isCanceled()) {
            return;
        }
        utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, ID);
            }
        });
    }
}
