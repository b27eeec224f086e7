/*
 * Stand-in for the Alibaba Cloud feedback SDK (com.aliyun.ams:alicloud-android-feedback), which no
 * registry serves and whose service cannot be reached here: opening the feedback page only tells
 * the user, with a toast, that feedback is not available.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.widget.Toast;

public final class FeedbackAPI {
    private static Application application;

    private FeedbackAPI() {
    }

    /** The application calls this once at start. */
    public static void init(Application app) {
        application = app;
    }

    /**
     * Only toasts, after init; the real SDK opens its feedback page.
     */
    public static void openFeedbackActivity() {
        if (application != null) {
            Toast.makeText(application, "意见反馈暂不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
