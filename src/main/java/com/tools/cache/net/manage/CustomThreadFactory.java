/*
 * Creates pool threads named "pool--" followed by a random number from 0 to 99.
 */
package com.tools.cache.net.manage;

import java.util.Random;
import java.util.concurrent.ThreadFactory;

public class CustomThreadFactory implements ThreadFactory {
    private String mAccountId;
    
    public CustomThreadFactory(String accountId) {
        mAccountId = accountId;
    }
    
    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "pool--" + new Random().nextInt(100));
    }

}
