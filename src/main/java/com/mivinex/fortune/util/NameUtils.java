/*
 * Checks a personal name string.
 */
package com.mivinex.fortune.util;

/**
 * 姓名校验
 */
public class NameUtils {

    /**
     * 去掉首尾空格后全部是汉字才算合法
     */
    public static boolean isValidName(String name) {
        // Example: " 张三 " passes after trim, "张 三" fails because of the inner space, and an empty
        // or null name fails.
        return name != null && name.trim().matches("[\\u4e00-\\u9fa5]+");
    }
}
