/*
 * Stand-in for OkHttpUtils 2.6.x (com.zhy:okhttputils), which no registry serves: a GET request.
 */
package com.zhy.http.okhttp.builder;

import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    protected Request finish(Request.Builder builder) {
        return builder.get().build();
    }
}
