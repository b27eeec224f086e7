/*
 * Each start runs the day-info download once on the shared executor, then the service stops itself
 * for that start.
 */
package com.mivinex.fortune.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mivinex.fortune.util.ExecutorHolder;
import com.mivinex.fortune.util.FortuneHelper;

/**
 * API 21 以下代替 JobSchedulerService：在后台下载农历宜忌数据，完成后停止。
 */
public class DaemonService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Any exception is only logged, so a failed run still reaches stopSelf and does
                // not leave the service running.
                try {
                    // 存储1930年至2049年的日期数据，已存的月份会跳过
                    FortuneHelper.saveDayInfoForYears();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // stopSelf(startId) stops the service only if no later start has arrived, so
                // overlapping starts each end their own run.
                stopSelf(startId);
            }
        });
        // If the process is killed mid-run, the system does not restart the service.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
