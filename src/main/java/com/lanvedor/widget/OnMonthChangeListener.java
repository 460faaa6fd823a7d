/*
 * Turns ViewPager page selection into a year-and-month callback. The scroll callbacks are left
 * empty.
 */
package com.lanvedor.widget;

import android.support.v4.view.ViewPager;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.utils.CalendarUtil;

@Instrumented
public abstract class OnMonthChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Logs the selection with CrashTrail first. It then maps the page index through
        // CalendarUtil.position2Year and position2Month, so subclasses only ever see a year and
        // month.
        CrashTrail.getInstance().onPageSelectedEnter(position, OnMonthChangeListener.class);
        onMonthChange(CalendarUtil.position2Year(position), CalendarUtil.position2Month(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 切换后的年份和月份
     *
     * @param year
     * @param month
     */
    public abstract void onMonthChange(int year, int month);
}
