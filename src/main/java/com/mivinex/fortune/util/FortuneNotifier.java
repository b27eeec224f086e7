/*
 * Builds one daily-fortune notification from either constellation or weather details. Both public
 * methods only format a title and pass it, with the yi and ji text, to the shared show method.
 * Every call posts under the same notification id, so a new notification replaces the old one
 * instead of stacking.
 */
package com.mivinex.fortune.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * 每日运势通知栏：有生日时显示星座的幸运色、数字和速配，没有时显示天气；都带今日宜忌
 */
public class FortuneNotifier {

    private static final String CHANNEL_ID = "daily_fortune";
    private static final int NOTIFICATION_ID = 1001;

    private static final FortuneNotifier INSTANCE = new FortuneNotifier();

    public static FortuneNotifier getInstance() {
        return INSTANCE;
    }

    public void showConstellationNotification(Context context, String yi, String ji, String constellation,
                                              String color, String number, String match) {
        // Example: "白羊座", "红", "7" and "狮子座" give "白羊座  幸运色：红  幸运数字：7  速配：狮子座".
        String title = constellation + "  幸运色：" + color + "  幸运数字：" + number + "  速配：" + match;
        show(context, title, yi, ji);
    }

    public void showFortuneNotification(Context context, String yi, String ji, String temp, String range, String weatherType) {
        // Example: temp "25", range "20~28℃" and type "晴" give "25℃  晴  20~28℃".
        String title = temp + "℃  " + weatherType + "  " + range;
        show(context, title, yi, ji);
    }

    private void show(Context context, String title, String yi, String ji) {
        Context app = context.getApplicationContext();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O. Recreating one with the same id on each call
            // leaves the existing channel in place.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "每日运势", NotificationManager.IMPORTANCE_LOW));
        }
        // 宜忌以 "." 分隔
        String text = "宜：" + (yi == null ? "" : yi.replace(".", " ").trim())
                + "  忌：" + (ji == null ? "" : ji.replace(".", " ").trim());
        // With yi "嫁娶.出行." and ji null, the text above is "宜：嫁娶 出行  忌：", because trim drops the
        // space left by the final dot. BigTextStyle shows that full line when the notification is
        // expanded.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, CHANNEL_ID)
                .setSmallIcon(app.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true);
        // Tapping opens the app's launch activity. If the package has none, the notification is
        // posted with no tap action.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(app, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
