package com.mivinex.fortune.util;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * 网络状态
 */
public class NetworkUtils2 {

    public static boolean isNetworkConnected() {
        return NetworkUtils.isConnected();
    }
}
