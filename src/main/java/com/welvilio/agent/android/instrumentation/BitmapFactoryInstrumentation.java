/*
 * Wraps BitmapFactory decoding so the time each decode takes is recorded with InteractCollector
 * under a fixed label naming the decode method.
 */
package com.welvilio.agent.android.instrumentation;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welvilio.agent.android.harvest.InteractCollector;

import java.io.InputStream;

/**
 * The app's bitmap decoding, made here so the agent traces each as a method of the current page.
 */
public final class BitmapFactoryInstrumentation {
    private BitmapFactoryInstrumentation() {
    }

    public static Bitmap decodeResource(Resources res, int id) {
        // The start is taken before decoding and the record made in finally, so a decode that
        // throws is still recorded before the exception propagates; the bitmap is returned
        // unchanged.
        long start = InteractCollector.nowUs();
        try {
            return BitmapFactory.decodeResource(res, id);
        } finally {
            InteractCollector.getInstance().recordMethod(null, "BitmapFactory#decodeResource", start);
        }
    }

    public static Bitmap decodeStream(InputStream is) {
        long start = InteractCollector.nowUs();
        try {
            return BitmapFactory.decodeStream(is);
        } finally {
            InteractCollector.getInstance().recordMethod(null, "BitmapFactory#decodeStream", start);
        }
    }
}
