/*
 * Shares one cached thread pool behind the plain Executor interface, so callers can submit work
 * but cannot shut the pool down.
 */
package com.mivinex.fortune.util;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务共用一个线程池
 */
public class ExecutorHolder implements Executor {

    private static final ExecutorHolder INSTANCE = new ExecutorHolder();

    /**
     * A cached pool starts a new thread whenever none is idle, so the thread count has no upper
     * bound.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static Executor getExecutor() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
