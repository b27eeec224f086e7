/*
 * Holds mutable global settings as plain public static fields that other code reads and writes
 * directly, with defaults that apply until something overwrites them.
 */
package com.mivinex.fortune.config;

/**
 * 全局配置，启动时由 SplashActivity 复位，远程配置（ConfigLoader）再覆盖
 */
public class AppConfig {

    public static boolean adEnabled = true;
    public static boolean notifyEnabled = true;
    /**
     * 市场版本：为 true 时显示广告区域、允许评分提示；远程配置可按版本号关闭
     */
    public static boolean isFromMarket = true;
    /**
     * 为 true 时显示调试 Toast
     */
    public static boolean debugMode = false;

    /**
     * 远程配置地址；失败时 SplashActivity 换成备用地址 https://lab.adhost.example/adsw/wnys.html
     */
    public static String adUrl = "https://res.adserver.example/adsw/wnys.html";

    /**
     * 壁纸页广告（WallpaperAdsBean 的 JSON 数组），来自远程配置的 "wallpaper"
     */
    public static String wallpaperAdsJson = "";

    /**
     * 壁纸和壁纸分类封面相对路径的前缀
     */
    public static String baseUrl = "http://res.fortune-cdn.example/upload/wnys/bz/";

    /**
     * 屏幕宽高（像素），MyApplication 启动时设置
     */
    public static int screenWidth;
    /**
     * Both stay 0 until MyApplication.onCreate fills them, so code running earlier sees a zero
     * size.
     */
    public static int screenHeight;
}
