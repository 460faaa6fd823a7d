/*
 * Handler that moves timer-thread work onto the thread that created it: 1000 redraws the view,
 * 2000 calls LoopView.onScrollStopped, and 3000 calls onSelectMessage.
 */
package com.na517.selectpassenger.widget.picker;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler
{
    final LoopView loopView;

    MessageHandler(LoopView loopview)
    {
        this.loopView = loopview;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if (message.what == 1000)
        {
            loopView.invalidate();
        }
        if (message.what == 2000)
        {
            LoopView.onScrollStopped(loopView);
        } else if (message.what == 3000)
        {
            loopView.onSelectMessage();
        }
        super.handleMessage(message);
    }
}
