/*
 * Callback that a schedule screen implements to handle a back-key press.
 */
package com.lanvedor.fragment.schedule;

/**
 * IBuinessScheduleBack<BR>
 * 日程的返回键监听
 *
 */
public interface IBuinessScheduleBack
{
    void ScheduleBack();
}
