/*
 * Base for the fragments in this package. onCreate caches the host activity as context for
 * openActivity and for subclasses. Subclasses supply initView and initData. When the fragment's
 * view is destroyed, OkHttpUtils requests tagged with this fragment are cancelled.
 */
package com.mivinex.fortune.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zhy.http.okhttp.OkHttpUtils;

public abstract class MyBaseFragment extends LazyFragment {
    protected Context context;

    protected void openActivity(Class<?> cls) {
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }

    /**
     * 初始化
     */
    abstract void initView();
    abstract void initData();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroyView();
    }
}
