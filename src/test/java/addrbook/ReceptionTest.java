package addrbook;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.epectravel.epec.trip.R;
import com.lanvedor.activity.TravelMainActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.stream.Collectors;

import standin.Store;
import start.AppRule;
import start.StartApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The company's reception settings, from the address book's manage screen. */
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

    /** Back on a hotel's label screen while the device is offline, its label groups stay there to pick from. */
    @Test
    public void theLabelGroupsStayWhenTheirReloadFails() throws Exception {
        Activity hotels = receptionList("接待酒店");
        hotels.findViewById(R.id.view_title_right).performClick();
        Activity setting = app.follow(hotels);
        setting.findViewById(R.id.ll_label).performClick();
        Activity labels = app.follow(setting);
        shadowOf((ConnectivityManager) labels.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(labels); // as on return from the label list
        shown(labels, "含早餐").performClick();
        app.follow(labels);
        assertTrue(AppRule.texts(labels).containsAll(Arrays.asList("服务", "接机")));
    }

    /** From label management, a hotel label group is added and listed; a label then taken out of it is gone from the store. */
    @Test
    public void aHotelLabelGroupIsAddedThenALabelTakenOut() throws Exception {
        Activity groups = labelGroups("酒店标签");
        groups.findViewById(R.id.view_title_right).performClick();
        Activity group = app.follow(groups);
        ((EditText) group.findViewById(R.id.et_label_group_name)).setText("房型");
        group.findViewById(R.id.tv_add_label).performClick();
        label(group, 0).setText("大床房");
        label(group, 1).setText("双床房");
        group.findViewById(R.id.view_title_right).performClick();
        app.follow(group);
        Screens.answer(app, groups, group);
        assertTrue(AppRule.texts(groups).containsAll(Arrays.asList("服务", "房型", "大床房", "双床房")));

        Screens.tap(groups, "房型");
        group = app.follow(groups);
        ((ViewGroup) group.findViewById(R.id.ll_set_label_list)).getChildAt(0).findViewById(R.id.delete_label).performClick();
        group.findViewById(R.id.view_title_right).performClick();
        app.follow(group);
        Screens.answer(app, groups, group);
        assertTrue(AppRule.texts(groups).contains("双床房") && !AppRule.texts(groups).contains("大床房"));
        assertEquals(1, Store.list("receptionLabels").getJSONObject(1).getJSONArray("labelValueList").size());
    }

    /** A label taken out of a group stays out when saving failed offline and the group, a label added, is saved again. */
    @Test
    public void aLabelTakenOutStaysOutWhenTheGroupIsSavedAgain() throws Exception {
        Activity groups = labelGroups("酒店标签");
        Screens.tap(groups, "服务");
        Activity group = app.follow(groups);
        ((ViewGroup) group.findViewById(R.id.ll_set_label_list)).getChildAt(0).findViewById(R.id.delete_label).performClick();
        shadowOf((ConnectivityManager) group.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        group.findViewById(R.id.view_title_right).performClick();
        app.follow(group);
        app.device(); // back on Wi-Fi
        group.findViewById(R.id.tv_add_label).performClick();
        label(group, 1).setText("叫醒");
        group.findViewById(R.id.view_title_right).performClick();
        app.follow(group);
        JSONArray values = Store.list("receptionLabels").getJSONObject(0).getJSONArray("labelValueList");
        assertEquals(Arrays.asList("接机", "叫醒"), values.stream().map(v -> ((JSONObject) v).getString("lableValueName")).collect(Collectors.toList()));
    }

    /** A label group is refused before it is sent: a name another group has, a "/" in a label, a label twice. */
    @Test
    public void aLabelGroupBreakingTheRulesIsNotSent() throws Exception {
        Activity groups = labelGroups("酒店标签");
        groups.findViewById(R.id.view_title_right).performClick();
        Activity group = app.follow(groups);
        EditText name = group.findViewById(R.id.et_label_group_name);
        name.setText("服务");
        label(group, 0).setText("叫醒");
        group.findViewById(R.id.view_title_right).performClick();
        assertEquals("标签组名称重复", ShadowToast.getTextOfLatestToast());
        name.setText("早晚");
        label(group, 0).setText("早/晚");
        group.findViewById(R.id.view_title_right).performClick();
        assertEquals("标签组内标签名不能包含“/”", ShadowToast.getTextOfLatestToast());
        label(group, 0).setText("叫醒");
        group.findViewById(R.id.tv_add_label).performClick();
        label(group, 1).setText("叫醒");
        group.findViewById(R.id.view_title_right).performClick();
        app.follow(group);
        assertEquals("标签组内标签名称重复", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Store.list("receptionLabels").size());
    }

    /** A car needs its type; a mobile number not of 11 digits is saved only once confirmed; the car is then removed. */
    @Test
    public void aCarIsCheckedSavedOnConfirmationAndRemoved() throws Exception {
        Activity cars = receptionList("车辆");
        cars.findViewById(R.id.view_title_right).performClick();
        Activity car = app.follow(cars);
        car.findViewById(R.id.view_title_right).performClick();
        assertEquals("车辆类型不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) car.findViewById(R.id.edt_car_type)).setText("商务车");
        ((EditText) car.findViewById(R.id.edt_car_license)).setText("京A12345");
        ((EditText) car.findViewById(R.id.edt_contact_phone)).setText("1381234");
        car.findViewById(R.id.view_title_right).performClick();
        app.follow(car);
        assertTrue(Store.list("receptionVehicles").isEmpty());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        app.follow(car);
        Screens.answer(app, cars, car);
        assertTrue(AppRule.texts(cars).contains("联系电话：1381234   "));

        Screens.tap(cars, "商务车");
        car = app.follow(cars);
        car.findViewById(R.id.tv_delete).performClick();
        app.follow(car);
        Screens.answer(app, cars, car);
        assertTrue(Store.list("receptionVehicles").isEmpty());
        assertEquals(View.VISIBLE, cars.findViewById(R.id.rl_default_view).getVisibility());
    }

    /** The label groups of one reception kind, reached from the manage screen's label management. */
    private Activity labelGroups(String kind) throws Exception {
        Activity manage = manage();
        manage.findViewById(R.id.tv_set_outer_contacter).performClick();
        Activity kinds = app.follow(manage);
        Screens.tap(kinds, kind);
        return app.follow(kinds);
    }

    /** The name field of the group editor's label row. */
    private static EditText label(Activity group, int row) {
        return ((ViewGroup) group.findViewById(R.id.ll_set_label_list)).getChildAt(row).findViewById(R.id.edt_delete_label);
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
