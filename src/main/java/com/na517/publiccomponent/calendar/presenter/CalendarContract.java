/*
 * MVP contract for the date picker. The view renders the day list and the chosen start and end
 * items, and is told to finish through setResult. The presenter builds the data for a business
 * type, takes tapped dates, and reports whether an end date is also picked.
 */
package com.na517.publiccomponent.calendar.presenter;

import com.na517.publiccomponent.calendar.model.CalendarItemProperty;
import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.tools.common.model.BizType;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.Date;
import java.util.List;

public interface CalendarContract {

    interface View extends BaseView {

        void renderBasicView(List<CalendarItemProperty> data);

        void renderStartView(CalendarItemProperty startDate);

        void renderEndView(CalendarItemProperty endDate);

        void setResult();

    }

    interface Presenter extends BasePresenter<CalendarContract.View> {

        void setDate(Date date);

        boolean hasEndDate();

        void getCalendarData(BizType businessType, EnterCalendarParam param);

    }

}
