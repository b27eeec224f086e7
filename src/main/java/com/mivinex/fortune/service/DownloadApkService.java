/*
 * Downloads the APK named in the start intent on the shared executor and streams it into an
 * app-specific apk folder while updating a single progress notification. It then stores the file
 * path under its URL in the apkCache and opens the package installer. Each start gets its own
 * worker and stops itself by start id when done. The notification id is the URL's hash, so all
 * updates for one download replace the same notification, and repeat downloads of that URL reuse
 * it.
 */
package com.mivinex.fortune.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.blankj.utilcode.util.CacheUtils;
import com.mivinex.fortune.util.ExecutorHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads an advertised APK (extras URL, NAME, ICON, PKG) off the main thread with a progress
 * notification titled NAME, records the file under its URL in CacheUtils("apkCache") (read by
 * FortuneHelper.filterWallApks), then opens the installer on it.
 */
public class DownloadApkService extends Service {
    private static final String CHANNEL_ID = "download_apk";
    /**
     * One client is shared by all downloads, so its connection pool is reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Without a URL the start ends at once, with no notification and no worker.
        final String url = intent == null ? null : intent.getStringExtra("URL");
        if (TextUtils.isEmpty(url)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String name = intent.getStringExtra("NAME");
        final String pkg = intent.getStringExtra("PKG");
        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread because the OkHttp call below blocks.
                download(url, TextUtils.isEmpty(name) ? "应用" : name, pkg);
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    private void download(String url, String name, String pkg) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from API 26, and creating one again with the same id has no
            // effect.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        // Also names the file when PKG is absent; for example, a hash of -12345 gives
        // "-12345.apk".
        int notifyId = url.hashCode();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(name)
                .setContentText("正在下载")
                .setOngoing(true)
                .setProgress(100, 0, false);
        manager.notify(notifyId, builder.build());

        // Falls back to internal app storage when external storage is unavailable.
        File external = getExternalFilesDir(null);
        File dir = new File(external != null ? external : getFilesDir(), "apk");
        File file = new File(dir, (TextUtils.isEmpty(pkg) ? String.valueOf(notifyId) : pkg) + ".apk");
        try {
            // The result of mkdirs is ignored; a missing folder shows up as an exception from
            // FileOutputStream and takes the failure path.
            dir.mkdirs();
            Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            // A non-success status or a missing body becomes an IOException, so it gets the same
            // failure notification and file cleanup.
            if (!response.isSuccessful() || body == null) {
                response.close();
                throw new IOException("HTTP " + response.code());
            }
            long total = body.contentLength();
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = 0;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    done += count;
                    // Stays at 0 when the length is unknown (-1), so the bar does not move; for
                    // example, 5,000,000 of 20,000,000 bytes gives 25.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posting only when the percent rises limits updates to about 100 per download
                    // instead of one per 8KB buffer.
                    if (percent > lastPercent) {
                        lastPercent = percent;
                        manager.notify(notifyId, builder.setProgress(100, percent, false)
                                .setContentText("正在下载 " + percent + "%").build());
                    }
                }
            } finally {
                out.close();
                body.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Deletes any partial file so an incomplete APK is never recorded or installed.
            file.delete();
            manager.notify(notifyId, builder.setSmallIcon(android.R.drawable.stat_notify_error)
                    .setContentText("下载失败").setProgress(0, 0, false).setOngoing(false).build());
            return;
        }

        // Recorded only after a complete write, so the cache never points at a partial file.
        CacheUtils.getInstance("apkCache").put(url, file.getAbsolutePath());
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setContentText("下载完成，点击安装")
                .setProgress(0, 0, false).setOngoing(false).setAutoCancel(true);
        try {
            Intent install = getInstallIntent(file);
            // Tapping the notification opens the installer again; request code notifyId keeps one
            // PendingIntent per URL, updated in place.
            builder.setContentIntent(PendingIntent.getActivity(this, notifyId, install, PendingIntent.FLAG_UPDATE_CURRENT));
            manager.notify(notifyId, builder.build());
            // Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK, which
            // getInstallIntent adds.
            startActivity(install);
        } catch (Exception e) {
            // no installer, or the file provider is missing
            e.printStackTrace();
            // The completion notification is still posted, but it has no tap action if
            // getInstallIntent threw.
            manager.notify(notifyId, builder.build());
        }
    }

    private Intent getInstallIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }
}
