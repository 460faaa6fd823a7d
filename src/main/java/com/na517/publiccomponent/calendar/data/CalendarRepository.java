/*
 * Reactive source of the maximum number of selectable days.
 */
package com.na517.publiccomponent.calendar.data;

import io.reactivex.Flowable;

public interface CalendarRepository {

    Flowable<Integer> getMaxSpan();

}
