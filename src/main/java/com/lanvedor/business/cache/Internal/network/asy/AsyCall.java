package com.lanvedor.business.cache.Internal.network.asy;

/**
 * Runs execute() on a worker thread and then reports back through the callback.
 */
public abstract class AsyCall implements Runnable {
    private CacheCallback mCallBack;

    public AsyCall(CacheCallback callBack) {
        mCallBack = callBack;
    }

    /**
     * onSuccess is in finally, so it always runs after execute, even after onError has already
     * been called for a thrown Exception.
     */
    @Override
    public void run() {
        try {
            execute();
        } catch (Exception e) {
            e.printStackTrace();
            mCallBack.onError(e);
        } finally {
            mCallBack.onSuccess();
        }
    }

    public abstract void execute();
}
