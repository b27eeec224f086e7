package com.mivinex.fortune.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务：所有入口共用一个线程池
 */
public class ExecutorHolder implements Executor {

    private static final ExecutorHolder INSTANCE = new ExecutorHolder();

    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static ExecutorHolder getInstance() {
        return INSTANCE;
    }

    public static Executor getExecutor() {
        return INSTANCE;
    }

    public static Executor getBackgroundExecutor() {
        return INSTANCE;
    }

    public static ExecutorHolder getIoExecutor() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    public void runInBackground(Runnable runnable) {
        execute(runnable);
    }

    public void runTask(Runnable runnable) {
        execute(runnable);
    }
}
