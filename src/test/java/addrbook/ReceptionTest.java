package addrbook;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.epectravel.epec.trip.R;
import com.lanvedor.activity.TravelMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayDeque;
import java.util.Arrays;

import standin.Store;
import start.AppRule;
import start.StartApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 13, job 37: the company's reception settings, from the address book's manage screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class ReceptionTest {

    @Rule
    public AppRule app = new AppRule();

    /** A hotel found by searching the map is added and listed; edited, it gets a contact and a label of the company. */
    @Test
    public void aHotelFoundOnTheMapIsAddedThenEdited() throws Exception {
        Activity hotels = receptionList("接待酒店");
        hotels.findViewById(R.id.view_title_right).performClick();
        Activity setting = app.follow(hotels);
        setting.findViewById(R.id.iv_search_logo).performClick();
        Activity map = app.follow(setting);
        map.findViewById(R.id.tv_search_place).performClick();
        Activity search = app.follow(map);
        ((EditText) search.findViewById(R.id.edt_search_place_target)).setText("国贸");
        app.follow(search);
        Screens.tap(search, "国贸大厦");
        Screens.answer(app, map, search);
        map.findViewById(R.id.tv_sure).performClick();
        Screens.answer(app, setting, map);
        setting.findViewById(R.id.view_title_right).performClick();
        app.follow(setting);
        Screens.answer(app, hotels, setting);
        assertTrue(AppRule.texts(hotels).containsAll(Arrays.asList("国贸大厦", "朝阳区建国门外大街1号")));

        Screens.tap(hotels, "国贸大厦");
        setting = app.follow(hotels);
        ((EditText) setting.findViewById(R.id.edt_costomer_manager)).setText("Wang Fang");
        ((EditText) setting.findViewById(R.id.edt_contact_phone)).setText("13800000002");
        setting.findViewById(R.id.ll_label).performClick();
        Activity labels = app.follow(setting);
        shown(labels, "含早餐").performClick();
        labels.findViewById(R.id.tv_sure).performClick();
        Screens.answer(app, setting, labels);
        setting.findViewById(R.id.view_title_right).performClick();
        app.follow(setting);
        Screens.answer(app, hotels, setting);
        assertTrue(AppRule.texts(hotels).containsAll(Arrays.asList("国贸大厦", "联系人：Wang Fang", "含早餐")));
        JSONObject hotel = Store.list("receptionHotels").getJSONObject(0);
        assertEquals("V2", hotel.getJSONArray("labelValueList").getJSONObject(0).getString("lableValueID"));
    }

    /** The reception list of one kind, reached as an administrator does: address book, manage, enterprise info. */
    private Activity receptionList(String kind) throws Exception {
        Activity manage = manage();
        manage.findViewById(R.id.tv_enterprise_info).performClick();
        Activity info = app.follow(manage);
        Screens.tap(info, kind);
        return app.follow(info);
    }

    /** The view showing the text. */
    private static View shown(Activity screen, String text) {
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(screen.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
                return v;
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                views.add(((ViewGroup) v).getChildAt(i));
            }
        }
        throw new AssertionError("no " + text);
    }

    private Activity manage() throws Exception {
        TravelMainActivity main = app.mainScreen();
        main.findViewById(R.id.address_book).performClick();
        app.follow(main);
        main.findViewById(R.id.tv_administor).performClick();
        return app.follow(main);
    }
}
