/*
 * enqueue hands a task to a background executor and returns at once, without waiting for the task
 * to run.
 */
package com.tools.cache.db.asy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 数据库异步任务调度：任务在一个共用的后台线程中依次执行
 */
public class Dispatch {

    /**
     * Static, so every Dispatch instance feeds this same single thread and its tasks never
     * overlap.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public void enqueue(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
