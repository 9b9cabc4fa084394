/*
 * Runs background work on one shared cached thread pool, which reuses idle threads and makes a new
 * one when none is free.
 */
package com.peltelin.driver.sdk.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ScheduleHelper {

    private static final ScheduleHelper INSTANCE = new ScheduleHelper();

    private final ExecutorService ioExecutor = Executors.newCachedThreadPool();

    public static ScheduleHelper getInstance() {
        return INSTANCE;
    }

    public void executeIo(Runnable task) {
        ioExecutor.execute(task);
    }
}
