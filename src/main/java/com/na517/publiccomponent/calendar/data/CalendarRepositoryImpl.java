/*
 * Supplies a fixed span of 180 days as a one-item Flowable that then completes.
 */
package com.na517.publiccomponent.calendar.data;

import io.reactivex.Flowable;

public class CalendarRepositoryImpl implements CalendarRepository {

    @Override
    public Flowable<Integer> getMaxSpan() {
        return Flowable.just(180);
    }

}
