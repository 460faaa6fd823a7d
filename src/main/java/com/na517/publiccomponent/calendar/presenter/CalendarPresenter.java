/*
 * Builds the list of day cells for the date picker and tracks a start and end selection over
 * repeated taps, pushing each change to the view. getCalendarData must run first: it records the
 * business type, sets maxSpan for that type, fills mCalendarData through initData and
 * constructShowData, and for hotels preselects check-in and check-out. setDate then changes the
 * same items in place, using isFirst to decide whether a tap picks the start or the end. startDate
 * and endDate are usually references into the list, so changing their flags changes what the view
 * shows.
 */
package com.na517.publiccomponent.calendar.presenter;

import com.na517.publiccomponent.calendar.data.CalendarRepository;
import com.na517.publiccomponent.calendar.data.CalendarRepositoryImpl;
import com.na517.publiccomponent.calendar.model.CalendarItemProperty;
import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.tools.common.model.BizType;
import com.tools.common.presenter.AbstractPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class CalendarPresenter extends AbstractPresenter<CalendarContract.View> implements CalendarContract.Presenter {

    private CalendarRepository repository;

    private BizType bizType;

    //日历控件展示的数据集合
    private List<CalendarItemProperty> mCalendarData;

    /**
     * Chosen check-in item; a detached item, not in the list, when the hotel branch finds no
     * preselected day.
     */
    private CalendarItemProperty startDate;

    private CalendarItemProperty endDate;

    private final int FLIGHT_MAX_SPAN = 180;

    private final int TRAIN_MAX_SPAN = 180;

    /**
     * Hotel span used while no start has been picked; after that 30 is used, and setDate disables
     * days more than 30 days past the start.
     */
    private final int HOT_MAX_CAN_SELECT_SPAN = 60;

    private final int HOT_MAX_CAN_SELECT_WITH_START = 30;

    /**
     * Number of selectable days constructShowData emits; flight keeps this default, while train
     * and hotel overwrite it before each build.
     */
    private int maxSpan = FLIGHT_MAX_SPAN;

    /**
     * True until the first setDate call; it decides whether a tap sets the start or the end, and
     * which span the hotel branch uses.
     */
    private boolean isFirst = true;

    public CalendarPresenter() {
        repository = new CalendarRepositoryImpl();
    }

    @Override
    public void getCalendarData(BizType businessType, final EnterCalendarParam param) {
        this.bizType = businessType;
        switch (businessType) {
            case FLIGHT:
                initData(param.year,param.month,param.day);
                view.renderBasicView(mCalendarData);
                break;
            case TRAIN:
                // Flowable.just emits during subscribe, so the list is built and rendered before
                // this call returns; on error the span falls back to TRAIN_MAX_SPAN.
                repository.getMaxSpan()
                          .subscribe(new Subscriber<Integer>() {
                              @Override
                              public void onSubscribe(Subscription s) {
                                  // Unbounded demand, so the span is delivered without further
                                  // requests.
                                  s.request(Long.MAX_VALUE);
                              }

                              @Override
                              public void onNext(Integer span) {
                                  maxSpan = span;

                                  initData(param.year,param.month,param.day);
                                  view.renderBasicView(mCalendarData);

                              }

                              @Override
                              public void onError(Throwable t) {
                                  maxSpan = TRAIN_MAX_SPAN;

                                  initData(param.year,param.month,param.day);
                                  view.renderBasicView(mCalendarData);
                              }

                              @Override
                              public void onComplete() {

                              }
                          });
                break;
            case HOTEL:
                maxSpan = isFirst?HOT_MAX_CAN_SELECT_SPAN:HOT_MAX_CAN_SELECT_WITH_START;

                initData(param.year,param.month,param.day);

                view.renderBasicView(mCalendarData);

                // Position of the preselected check-in item, used to find check-out checkintime
                // days later.
                int index = 0;

                for (CalendarItemProperty item:mCalendarData) {
                    if(item.isChecked){
                        item.infoText = "入住";
                        startDate = item;
                        index = mCalendarData.indexOf(item);
                        break;
                    }
                }

                // No item matched the requested date, so today and tomorrow are used as items that
                // are not part of the list.
                if(startDate==null){
                   startDate = new CalendarItemProperty();
                   startDate.date = new Date();
                   startDate.infoText = "入住";
                   startDate.isChecked = true;

                   endDate = new CalendarItemProperty();

                   Calendar calendar = Calendar.getInstance();
                   calendar.add(Calendar.DATE,1);
                   endDate.date = calendar.getTime();
                   endDate.isChecked = true;
                   endDate.infoText = "离店";
                }else{
                    // List entries are consecutive days, so check-in at index 40 with checkintime
                    // 2 gives item 42, two days later; the sum must stay inside the list, or get
                    // throws IndexOutOfBoundsException.
                    endDate = mCalendarData.get(param.checkintime+index);
                    endDate.isChecked = true;
                    endDate.infoText = "离店";
                }


                view.renderStartView(startDate);
                view.renderEndView(endDate);

                break;
            default:
                throw new IllegalArgumentException("illegal business type");
        }
    }

    /**
     * Allocates a new list each time, so startDate and endDate from an earlier build no longer
     * point into mCalendarData.
     */
    private void initData(int year,int month,int day) {
        mCalendarData = new ArrayList<>();
        constructShowData(year,month,day);
    }

    /**
     * Grid runs from the 1st of the current month to the last day of the month where the span
     * ends: greyed past days, then maxSpan selectable days from today, then greyed days. Only the
     * date field changes, so every item's Date keeps the current time of day.
     */
    public void constructShowData(int reqDateYear,int reqDateMonth,int reqDateDay) {
        Calendar calendar1 = Calendar.getInstance();

        int dayCountMonthBefore = calendar1.get(Calendar.DATE);

        // Before 06:00 the hotel grid starts one day earlier, making yesterday selectable.
        if(bizType== BizType.HOTEL&&calendar1.get(Calendar.HOUR_OF_DAY)<6){
            dayCountMonthBefore--;
        }

        // E.g. on the 15th at 10:00 this adds 14 greyed items for the 1st to the 14th and leaves
        // calendar1 on the 15th; a hotel at 03:00 adds 13 and starts at the 14th. At zero no
        // padding is added and selection starts today.
        if (dayCountMonthBefore>0) { //从本月1日起补齐之前不可选的日期
            calendar1.set(Calendar.DATE, 1);
            for (int i = 0; i < dayCountMonthBefore - 1; i++) {

                CalendarItemProperty item = new CalendarItemProperty();
                item.date = calendar1.getTime();
                item.isCanBeChoose = false;
                item.isChecked = false;
                mCalendarData.add(item);
                calendar1.add(Calendar.DATE,1);
            }
        }

        for (int i = 0; i < maxSpan; i++) {
            CalendarItemProperty item = new CalendarItemProperty();
            item.date = calendar1.getTime();
            item.isCanBeChoose = true;
            // reqDateMonth is 1-based while Calendar.MONTH is 0-based.
            item.isChecked = calendar1.get(Calendar.YEAR) == reqDateYear
                    && calendar1.get(Calendar.MONTH) + 1 == reqDateMonth
                    && calendar1.get(Calendar.DATE) == reqDateDay;

            mCalendarData.add(item);
            calendar1.add(Calendar.DATE,1);
        }

        // The <= loop also emits the current day, so the grid ends on the month's last day; on the
        // 1st of a 30-day month, 29 gives 30 items.
        int dayCountMonthLeft = calendar1.getActualMaximum(Calendar.DATE)-calendar1.get(Calendar.DATE);

        for (int i = 0; i <= dayCountMonthLeft; i++) {
            CalendarItemProperty item = new CalendarItemProperty();
            item.date = calendar1.getTime();
            item.isCanBeChoose = false;
            item.isChecked = false;
            mCalendarData.add(item);
            calendar1.add(Calendar.DATE,1);
        }
    }

    @Override
    public boolean hasEndDate() {
        // Reads bizType set by getCalendarData, so it must be called after it.
        return bizType.equals(BizType.HOTEL);
    }

    /**
     * Matching uses Date.equals, so the argument must equal an item's date to the millisecond, as
     * a date taken from the list does.
     */
    @Override
    public void setDate(Date date) {
        if (isFirst) {
            if (startDate != null) {
                startDate.infoText = null;
                startDate.isChecked = false;
            }
            startDate = null;
            if (endDate != null) {
                endDate.infoText = null;
                endDate.isChecked = false;
            }
            startDate = null;
            for (CalendarItemProperty item : mCalendarData) {

                // No break: the loop runs on so that the limit below reaches every later day.
                if (item.date.equals(date)) {
                    item.infoText = "入住";
                    item.isChecked = true;
                    startDate = item;
                }

                // Whole days by integer division: a day 31 days after the start is disabled, 30
                // days after stays selectable, and days before the start give negative values.
                if (startDate != null && (item.date.getTime() - startDate.date.getTime()) / (1000 * 60 * 60 * 24) > HOT_MAX_CAN_SELECT_WITH_START) {
                    item.isCanBeChoose = false;
                }

            }

            if(bizType!=BizType.HOTEL){
                view.renderBasicView(mCalendarData);
            }

            view.renderStartView(startDate);
            // Later calls take the else branch, and the hotel span in getCalendarData becomes 30.
            isFirst = false;
        } else {

            // A date on or after the start becomes the end; an earlier date replaces the start.
            if (!date.before(startDate.date)) {

                // CalendarItemProperty has no equals override, so this compares identity; when
                // start and end are one item, clearing it would also drop the start's check mark.
                if(!startDate.equals(endDate)){
                    endDate.infoText = null;
                    endDate.isChecked = false;
                    endDate = null;
                }

                // Picking the start's own day makes endDate the same item and replaces its text
                // with check-out.
                for (CalendarItemProperty item : mCalendarData) {
                    if (item.date.equals(date)) {
                        item.infoText = "离店";
                        endDate = item;
                        endDate.isChecked = true;
                        break;
                    }
                }

                view.renderEndView(endDate);

                view.setResult();

            } else {
                // isFirst stays false, so the next date on or after this new start completes the
                // range.
                startDate.infoText = null;
                startDate.isChecked = false;
                endDate.infoText = null;
                endDate.isChecked = false;
                for (CalendarItemProperty item : mCalendarData) {

                    if (item.date.equals(date)) {
                        item.infoText = "入住";
                        item.isChecked = true;
                        startDate = item;
                    }

                    if (startDate != null && (item.date.getTime() - startDate.date.getTime()) / (1000 * 60 * 60 * 24) > HOT_MAX_CAN_SELECT_WITH_START) {
                        item.isCanBeChoose = false;
                    }

                }

                view.renderStartView(startDate);

            }

        }
    }
}
