/*
 * Stand-in for OkHttpUtils 2.6.x (com.zhy:okhttputils), which no registry serves: a POST whose
 * body is one string, sent as text/plain in UTF-8.
 */
package com.zhy.http.okhttp.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    /**
     * Fixed here, while the library's mediaType() can set another type.
     */
    private static final MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");

    private String content = "";

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    protected Request finish(Request.Builder builder) {
        return builder.post(RequestBody.create(TEXT, content)).build();
    }
}
