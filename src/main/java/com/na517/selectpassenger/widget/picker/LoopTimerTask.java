/*
 * Timer task that decelerates a fling on a LoopView. Each run moves totalScrollY by a step derived
 * from the current speed, moves the speed 20 closer to zero, and posts a redraw message to the
 * view's handler. Once the speed is 20 or less, it cancels its timer and posts the stop message.
 * For a non-looping view, it clamps the scroll at the first and last items and ends the fling
 * there.
 */
package com.na517.selectpassenger.widget.picker;

import java.util.Timer;
import java.util.TimerTask;

final class LoopTimerTask extends TimerTask
{

    final LoopView loopView;
    final Timer timer;
    float currentSpeed;
    final float initialSpeed;

    LoopTimerTask(LoopView loopview, float speed, Timer timer)
    {
        this.loopView = loopview;
        this.initialSpeed = speed;
        this.timer = timer;

        // sentinel: speed not yet initialised
        currentSpeed = 2.147484E09F;
    }

    @Override
    public final void run()
    {
        if (currentSpeed == 2.147484E09F)
        {
            // The first run caps the fling speed at 2000 in either direction, so a fling of -3500
            // starts at -2000.
            if (Math.abs(initialSpeed) > 2000F)
            {
                if (initialSpeed > 0.0F)
                {
                    currentSpeed = 2000F;

                } else
                {
                    currentSpeed = -2000F;
                }
            } else
            {
                currentSpeed = initialSpeed;
            }
        }

        if (Math.abs(currentSpeed) >= 0.0F && Math.abs(currentSpeed) <= 20F)
        {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
            return;
        } else
        {

            // The step is the speed divided by 100 and truncated: 2000 moves 20, and any speed
            // under 100 in size gives a step of 0 and only decays.
            int i = (int) (currentSpeed * 10F / 1000F);
            loopView.totalScrollY = loopView.totalScrollY - i;
            if (!loopView.isLoop)
            {
                // Each limit is an item count from positon times one row's height
                // (heightMultiplier times baseItemHeight); for example, positon 2 and a row of 40
                // give a top limit of -80.
                if (loopView.totalScrollY <= (int) ((float) (-loopView.positon) * (loopView.heightMultiplier * loopView.baseItemHeight)))
                {
                    // At a limit the speed becomes ±40, which the decay below cuts to ±20, so the
                    // next run stops the fling at the clamped position.
                    currentSpeed = 40F;
                    loopView.totalScrollY = (int) ((float) (-loopView.positon) * (loopView.heightMultiplier * loopView.baseItemHeight));
                } else if (loopView.totalScrollY >= (int) ((float) (loopView.arrayList.size() - 1 - loopView.positon) * (loopView.heightMultiplier * loopView.baseItemHeight)))
                {
                    loopView.totalScrollY = (int) ((float) (loopView.arrayList.size() - 1 - loopView.positon) * (loopView.heightMultiplier * loopView.baseItemHeight));
                    currentSpeed = -40F;
                }
            }


            if (currentSpeed < 0.0F)
            {
                currentSpeed = currentSpeed + 20F;
            } else
            {
                currentSpeed = currentSpeed - 20F;
            }
            loopView.handler.sendEmptyMessage(1000);
            return;
        }
    }
}
