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
     * onSuccess runs only when execute returns normally; an Exception thrown by execute (or by
     * onSuccess) goes to onError.
     */
    @Override
    public void run() {
        try {
            execute();
            mCallBack.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            mCallBack.onError(e);
        }
    }

    public abstract void execute();
}
