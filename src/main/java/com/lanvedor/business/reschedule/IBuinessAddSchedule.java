/*
 * Lets AddSchedulePresent obtain the request to send and report back after the server confirms
 * success.
 */
package com.lanvedor.business.reschedule;

/**
 * <设置参数和通知结果>
 */
public interface IBuinessAddSchedule {
    AddScheduleResquestParam getAddScheduleRequestParam();

    void addScheduleNotifyResult();
}
