/*
 * Stand-in for OkHttpUtils 2.6.x (com.zhy:okhttputils), which no registry serves: the part every
 * request builder shares (address, tag, headers).
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;
    protected final Map<String, String> headers = new LinkedHashMap<>();

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /** The tag OkHttpUtils.cancelTag matches. */
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T addHeader(String name, String value) {
        headers.put(name, value);
        return (T) this;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    /** The OkHttp request; the method and body are the subclass's. */
    public Request createRequest() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        return finish(builder);
    }

    protected abstract Request finish(Request.Builder builder);
}
