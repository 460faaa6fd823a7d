/*
 * Timer task that scrolls a LoopView to targetIndex in steps of 10 per run and posts a redraw
 * after each step. When less than 1 remains, it cancels its timer and posts the stop message.
 */
package com.na517.selectpassenger.widget.picker;

import java.util.Timer;
import java.util.TimerTask;

final class MyTimerTask extends TimerTask
{
    final int targetIndex;
    float remainingDistance;
    float scrollSpeed;
    final Timer timer;
    final LoopView loopView;


    MyTimerTask(LoopView loopview, int i, Timer timer)
    {
        this.loopView = loopview;
        this.targetIndex = i;
        this.timer = timer;

        // sentinel: distance not yet initialised
        remainingDistance = 2.147484E09F;
        scrollSpeed = 0.0F;
    }

    @Override
    public final void run()
    {
        if (remainingDistance == 2.147484E09F)
        {
            // On the first run, the distance is the index difference times one row's height:
            // target 5 from item 3 with rows of 40 gives 80. A speed of -1000 then makes each step
            // -10, so totalScrollY grows by 10 for eight runs.
            remainingDistance = (float) (targetIndex - LoopView.getSelectItem(loopView)) * loopView.heightMultiplier * loopView.baseItemHeight;
            if (targetIndex > LoopView.getSelectItem(loopView))
            {
                scrollSpeed = -1000F;
            } else
            {
                scrollSpeed = 1000F;
            }
        }

        if (Math.abs(remainingDistance) < 1.0F)
        {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
            return;
        } else
        {
            int step = (int) (scrollSpeed * 10F / 1000F);
            // The last step is cut to the leftover, so 7 left gives a step of -7. A leftover below
            // 1 ends the task on the next run, and equal indexes end it on the first run.
            if (Math.abs(remainingDistance) < Math.abs(step))
            {
                step = (int) (-remainingDistance);
            }
            loopView.totalScrollY = loopView.totalScrollY - step;
            remainingDistance = remainingDistance + (float) step;
            loopView.handler.sendEmptyMessage(1000);
            return;
        }
    }
}
