/*
 * Runs first as a plain started service that queues one network-requiring job for itself, then as
 * that job's JobService, which runs the day-info download on the shared executor.
 */
package com.mivinex.fortune.service;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.mivinex.fortune.util.ExecutorHolder;
import com.mivinex.fortune.util.FortuneHelper;

/**
 * API 21 及以上：MainActivity 启动本服务时安排一个联网后执行的任务，任务在后台下载农历宜忌数据。
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends JobService {
    private static final int JOB_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            // A fixed JOB_ID means scheduling again replaces any pending job, so repeated starts
            // keep only one job queued.
            JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(this, JobSchedulerService.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .build();
            scheduler.schedule(jobInfo);
        }
        // The service stops right after scheduling; the system starts it again as a JobService
        // when the job runs.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 存储1930年至2049年的日期数据，已存的月份会跳过
                    FortuneHelper.saveDayInfoForYears();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reports the job as done with no reschedule, even after an exception, so a failed
                // download is not retried by the scheduler.
                jobFinished(params, false);
            }
        });
        // Returning true tells the system the work continues on another thread until jobFinished
        // is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // If the system stops the job early, false means no retry; the executor task is not
        // cancelled here.
        return false;
    }
}
