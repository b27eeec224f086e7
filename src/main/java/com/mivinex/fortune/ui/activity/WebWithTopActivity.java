/*
 * Shows a web page in a WebView under a title bar, and both the back arrow and the system back key
 * step through the page history before the screen closes.
 */
package com.mivinex.fortune.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mivinex.fortune.R;

/**
 * In-app browser opened by FortuneHelper.openWebPage: a title bar with back over a WebView that
 * shows "intent_key_web_url". Without "intent_key_web_title" the page's own title is shown.
 */
public class WebWithTopActivity extends BaseActivity {
    private WebView mWebView;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_with_top);
        mWebView = findViewById(R.id.web_view);
        mTvTitle = findViewById(R.id.tv_title);
        initViews();
        initListeners();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    void initViews() {
        String title = getIntent().getStringExtra("intent_key_web_title");
        // The chrome callback below captures this final flag, so a title passed in the intent
        // stays fixed for the whole session and later page loads never replace it.
        final boolean hasTitle = !TextUtils.isEmpty(title);
        if (hasTitle) {
            mTvTitle.setText(title);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (!hasTitle) {
                    mTvTitle.setText(pageTitle);
                }
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("intent_key_web_url"));
    }

    @Override
    void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow goes through onBackPressed, so it and the hardware key follow the same
                // history rule.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Each press pops one page of WebView history, and the activity finishes only when no
        // history is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's resources; the view must not be used after this call.
        mWebView.destroy();
        super.onDestroy();
    }
}
