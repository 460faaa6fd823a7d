/*
 * Runs AsyCall jobs on one lazily built static pool and hands each job directly to a thread, up to
 * five at once.
 */
package com.lanvedor.business.cache.Internal.network.asy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

public class Dispatcher {

    private static ExecutorService executorService;

    private static synchronized ExecutorService executorService() {

        if (executorService == null) {
            // No core threads and a SynchronousQueue: idle threads exit after 60 seconds, and a
            // job arriving while five are running is rejected.
            executorService = new ThreadPoolExecutor(0, 5, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), Util.threadFactory("Cache Dispatcher", false));
        }
        return executorService;
    }

    public static synchronized void enqueue(AsyCall asyCall) {

        executorService().execute(asyCall);
    }

}
