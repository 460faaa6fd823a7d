/*
 * Forwards a back-key press to the IBuinessScheduleBack given at construction, and does nothing
 * when that callback is null.
 */
package com.lanvedor.fragment.schedule;

public class ScheduleBackPresent
{
    IBuinessScheduleBack mIbuiness;

    public ScheduleBackPresent(IBuinessScheduleBack mIbuiness)
    {
        this.mIbuiness = mIbuiness;
    }
    
    public void scheduleGoBack()
    {
        if (mIbuiness != null)
        {
            mIbuiness.ScheduleBack();
        }
    }
}
