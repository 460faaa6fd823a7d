/*
 * Runs the hotel data layer's list and price queries under Robolectric against the server that
 * ServerRule runs. Each request gets a callback from reply(), which stores either the success
 * payload or the error text in the shared field result. await() then lets the server rule run
 * until that field is set. The stay dates are class constants, so every request asks for the same
 * three nights. JUnit makes a new instance for each test, so result starts null in every test.
 */
package com.na517.hotel;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.HotelDataManager;
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.hotel.data.bean.HotelListQueryReq;
import com.na517.hotel.data.bean.HotelPriceReq;
import com.na517.hotel.data.bean.HotelPriceRes;
import com.na517.hotel.data.bean.MChannel;
import com.tools.common.BaseApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

import standin.ServerRule;

import static org.junit.Assert.assertEquals;

/** The hotel module's data layer against the stand-in: search by city and keyword, prices for the nights asked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HotelSearchPriceTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** Thursday in, Sunday out: the Thursday, Friday and Saturday nights. */
    private static final LocalDate IN = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.THURSDAY));
    /**
     * TemporalAdjusters.next picks a day strictly after today, so IN is always a future Thursday.
     * On a Thursday it is the following week's Thursday. Three days later, OUT is always a Sunday.
     */
    private static final LocalDate OUT = IN.plusDays(3);

    /**
     * Typed Object because it holds either the typed payload from onSuccess or the String from
     * onError; await() treats any non-null value as the reply.
     */
    private Object result;

    /**
     * The type witness at each call site fixes T to the payload type that the manager method's
     * callback expects.
     */
    private <T> HotelDataResponse<T> reply() {
        return new HotelDataResponse<T>() {
            @Override
            public void onSuccess(T t) {
                result = t;
            }

            @Override
            public void onError(String des) {
                // The error text goes into the same field, so a refused request also ends the
                // wait, and the test compares the message itself.
                result = des;
            }
        };
    }

    private Object await() throws Exception {
        // The callbacks give no other signal, so this lets the server rule run its queued work
        // until one of them has filled result.
        server.idleUntil(() -> result != null);
        return result;
    }

    @Test
    public void listIsTheCitysHotelsMatchingTheKeyPricedForTheStay() throws Exception {
        HotelListQueryReq req = new HotelListQueryReq();
        req.code = "001001001";
        req.key = "国贸";
        // LocalDate.toString gives the ISO yyyy-MM-dd form, and the midnight time is appended to
        // complete the request's date-time text.
        req.inDate = IN + " 00:00:00";
        req.outDate = OUT + " 00:00:00";
        HotelDataManager.getInstance().getHotelListInfoFromNet(req, this.<List<HotelListInfoRes>>reply());
        // The cast is unchecked; it holds because the success callback for this request delivers a
        // list, while an error string here would fail at hotels.size().
        List<HotelListInfoRes> hotels = (List<HotelListInfoRes>) await();
        assertEquals(1, hotels.size());
        assertEquals("H1001", hotels.get(0).hId);
        // the sold-out twin room doesn't count: the lowest bookable nightly average is (420 + 480 + 480) / 3
        assertEquals(460.0, hotels.get(0).price, 0.001);
    }

    @Test
    public void roomPricesAreTheNightsAskedWithWeekendRates() throws Exception {
        HotelPriceReq req = new HotelPriceReq();
        req.hId = "H1001";
        req.inDate = IN + " 00:00:00";
        req.outDate = OUT + " 00:00:00";
        HotelDataManager.getInstance().queryHotelPriceInfo(req, this.<HotelPriceRes>reply());
        HotelPriceRes res = (HotelPriceRes) await();
        // Per-night prices sit three levels down: first room, its first plan, that plan's first
        // channel.
        MChannel channel = res.rooms.get(0).plans.get(0).channels.get(0);
        // One entry per night, Thursday, Friday and Saturday; the Sunday check-out day is not
        // priced.
        assertEquals(3, channel.dailyPrices.size());
        assertEquals(420, channel.dailyPrices.get(0).dailyPrice.intValue());
        // Index 0 is Thursday at 420 and index 2 is Saturday at 480. These two rates give the list
        // test's average: (420 + 480 + 480) / 3 = 460.
        assertEquals(480, channel.dailyPrices.get(2).dailyPrice.intValue());
        // The second room has a count of 0, which is why the list query leaves it out of the
        // lowest price.
        assertEquals(0, res.rooms.get(1).num);
    }

    @Test
    public void aStayThatEndsBeforeItStartsIsRefused() throws Exception {
        HotelPriceReq req = new HotelPriceReq();
        req.hId = "H1001";
        // The dates are swapped, so check-in is the Sunday and check-out the Thursday three days
        // earlier.
        req.inDate = OUT + " 00:00:00";
        req.outDate = IN + " 00:00:00";
        HotelDataManager.getInstance().queryHotelPriceInfo(req, this.<HotelPriceRes>reply());
        // Here await() returns the onError string; no payload arrives.
        assertEquals("离店日期须晚于入住日期", await());
    }
}
