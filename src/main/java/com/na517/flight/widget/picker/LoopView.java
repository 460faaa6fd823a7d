/*
 * Subclasses the shared picker wheel without changing its behaviour, adding only its two
 * constructors and a listener interface that extends the shared listener and declares nothing new.
 */
package com.na517.flight.widget.picker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The flight module's wheel picker: the shared picker wheel, with the listener named as its
 * dialogs name it (LoopView.LoopListener).
 */
public class LoopView extends com.na517.selectpassenger.widget.picker.LoopView {

    public interface LoopListener extends com.na517.selectpassenger.widget.picker.LoopListener {
    }

    public LoopView(Context context) {
        super(context);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
