package addrbook;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.epectravel.epec.trip.R;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.addressbook.DepartmentStaffListActivity;
import com.lanvedor.activity.addressbook.PersonalInformationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.AppRule;
import start.StartApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The company address book, from the main screen's address-book tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class AddressBookTest {

    @Rule
    public AppRule app = new AppRule();

    /** The company's departments, a colleague found by name, his card. */
    @Test
    public void browseTheCompanySearchAColleagueAndOpenHisCard() throws Exception {
        TravelMainActivity main = addressBook();
        ((ExpandableListView) main.findViewById(R.id.elv_addressbook)).performItemClick(null, 1, 0);
        Activity dept = app.follow(main);
        assertTrue(dept instanceof DepartmentStaffListActivity);
        assertTrue(AppRule.texts(dept).containsAll(java.util.Arrays.asList("Sales", "Engineering")));
        dept.finish();
        app.follow(dept);

        main.findViewById(R.id.ly_search_container).performClick();
        Activity search = app.follow(main);
        EditText name = search.findViewById(R.id.et_flyer_name);
        name.setText("wang");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.follow(search);
        ListView found = search.findViewById(R.id.lv_passenger_search);
        found.performItemClick(null, 0, 0);
        Activity card = app.follow(search);
        assertTrue(card instanceof PersonalInformationActivity);
        assertTrue(AppRule.texts(card).containsAll(java.util.Arrays.asList("Wang Fang", "13800000002", "Sales")));
    }

    /** An administrator adds a sub-department under the company; the department list then shows it. */
    @Test
    public void anAdministratorAddsASubDepartment() throws Exception {
        Activity depts = manage(R.id.tv_manage_dept_and_staff);
        depts.findViewById(R.id.tv_add_dept).performClick();
        Activity add = app.follow(depts);
        ((EditText) add.findViewById(R.id.et_sub_dept_name)).setText("Finance");
        add.findViewById(R.id.tv_save_dept_info).performClick();
        app.follow(add);
        Screens.answer(app, depts, add);
        assertEquals("", standin.Store.list("companies").getJSONObject(0).getJSONArray("departments").getJSONObject(2).getString("parentDeptNo"));
        assertTrue(AppRule.texts(depts).containsAll(java.util.Arrays.asList("Sales", "Engineering", "Finance")));
    }

    /** A hide picked for the new sub-department and then switched off again is not saved with it. */
    @Test
    public void aHideSwitchedOffAgainIsNotSavedWithTheSubDepartment() throws Exception {
        Activity depts = manage(R.id.tv_manage_dept_and_staff);
        depts.findViewById(R.id.tv_add_dept).performClick();
        Activity add = app.follow(depts);
        ((EditText) add.findViewById(R.id.et_sub_dept_name)).setText("Finance");
        add.findViewById(R.id.sb_dept_visible).performClick();
        add.findViewById(R.id.fl_set_dept_visible).performClick();
        Activity pick = app.follow(add);
        Screens.tap(pick, "Sales");
        pick.findViewById(R.id.view_title_right).performClick();
        Screens.answer(app, add, pick);
        add.findViewById(R.id.sb_dept_visible).performClick();
        add.findViewById(R.id.tv_save_dept_info).performClick();
        app.follow(add);
        assertNull(standin.Store.list("companies").getJSONObject(0).getJSONArray("departments").getJSONObject(2).get("hideRelyList"));
    }

    /** A hide's only pick taken out again in the picker leaves the new sub-department's hide with no chip. */
    @Test
    public void aHidePickTakenOutAgainLeavesNoChip() throws Exception {
        Activity depts = manage(R.id.tv_manage_dept_and_staff);
        depts.findViewById(R.id.tv_add_dept).performClick();
        Activity add = app.follow(depts);
        add.findViewById(R.id.sb_dept_visible).performClick();
        add.findViewById(R.id.fl_set_dept_visible).performClick();
        Activity pick = app.follow(add);
        Screens.tap(pick, "Sales");
        pick.findViewById(R.id.view_title_right).performClick();
        Screens.answer(app, add, pick);
        add.findViewById(R.id.fl_set_dept_visible).performClick();
        pick = app.follow(add);
        ((android.view.View) Screens.find(pick, "Sales").getParent()).performClick(); // its chip among the picked
        pick.findViewById(R.id.view_title_right).performClick();
        Screens.answer(app, add, pick);
        assertEquals(0, ((android.view.ViewGroup) add.findViewById(R.id.fl_set_dept_visible)).getChildCount());
    }

    /** An administrator adds a colleague by hand from the tab's add menu; the server keeps him. */
    @Test
    public void anAdministratorAddsAColleagueByHand() throws Exception {
        TravelMainActivity main = addressBook();
        main.findViewById(R.id.tv_add_staff).performClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_add_staff).performClick();
        Activity add = app.follow(main);
        ((EditText) add.findViewById(R.id.edt_name)).setText("Qian Yu");
        ((EditText) add.findViewById(R.id.edt_phone_num)).setText("13800000009");
        add.findViewById(R.id.btn_ok).performClick();
        app.follow(add);
        assertEquals("QianYu", standin.Store.find("staff", "phone", "13800000009").getString("staffName"));

        add.findViewById(R.id.btn_ok).performClick(); // the same phone again: the server refuses it
        app.follow(add);
        assertEquals("该手机号已是公司员工", ShadowToast.getTextOfLatestToast());
    }

    /** A colleague picked from the company's departments becomes a sub-administrator and is listed. */
    @Test
    public void aColleagueBecomesASubAdministrator() throws Exception {
        Activity subs = manage(R.id.tv_set_sub_administor);
        subs.findViewById(R.id.iv_title_bar_home).performClick();
        Activity modify = app.follow(subs);
        modify.findViewById(R.id.tv_name).performClick();
        Activity pick = app.follow(modify);
        Screens.tap(pick, "Sales");
        app.follow(pick);
        Screens.tap(pick, "Wang Fang");
        Screens.answer(app, modify, pick);
        ((android.widget.RadioButton) modify.findViewById(R.id.radio_button1)).setChecked(true);
        modify.findViewById(R.id.btn_ok).performClick();
        app.follow(modify);
        Screens.answer(app, subs, modify);
        assertEquals("S002", standin.Store.list("subManagers").getJSONObject(0).getString("userKeyID"));
        assertTrue(AppRule.texts(subs).contains("Wang Fang"));
    }

    /**
     * Executive mode; a colleague picked from the departments becomes an executive and is listed; her card
     * from the department list shows the notice and not her phone.
     */
    @Test
    public void aColleagueIsPutInExecutiveMode() throws Exception {
        TravelMainActivity main = addressBook();
        Activity security = manage(main, R.id.tv_security_center);
        security.findViewById(R.id.tv_excutive_mode).performClick();
        Activity executives = app.follow(security);
        executives.findViewById(R.id.iv_title_bar_home).performClick();
        Activity pick = app.follow(executives);
        Screens.tap(pick, "Sales");
        app.follow(pick);
        Screens.tap(pick, "Wang Fang");
        Screens.answer(app, executives, pick);
        assertEquals(1, standin.Store.find("staff", "staffNo", "S002").getIntValue("isSeniorExecutive"));
        assertTrue(AppRule.texts(executives).contains("Wang Fang"));
        Screens.tap(executives, "Wang Fang");
        assertTrue(AppRule.texts(app.follow(executives)).containsAll(java.util.Arrays.asList("Wang Fang", "Sales")));
        Activity depts = departments(main);
        Screens.tap(depts, "Sales");
        app.follow(depts);
        Screens.tap(depts, "Wang Fang");
        java.util.List<String> card = AppRule.texts(app.follow(depts));
        assertTrue(card.containsAll(java.util.Arrays.asList("Wang Fang", "该员工为高管，联系方式不对外显示")));
        assertFalse(card.contains("13800000002"));
    }

    /**
     * An administrator hides a department in the security centre; it is listed there, and the address book
     * no longer shows it to him, who is neither in it nor on its visible list.
     */
    @Test
    public void aHiddenDepartmentIsNotShownToOthers() throws Exception {
        TravelMainActivity main = addressBook();
        assertTrue(securityRule(main, R.id.tv_hide_dept, "Engineering").contains("Engineering"));
        Activity depts = departments(main);
        assertTrue(listed(depts, "Sales"));
        assertFalse(listed(depts, "Engineering"));
    }

    /** The security centre's other rule: the staff of a department set to see only themselves see no colleague elsewhere or in it. */
    @Test
    public void theStaffOfAnOnlySeeOwnDepartmentSeeOnlyThemselves() throws Exception {
        TravelMainActivity main = addressBook();
        assertTrue(securityRule(main, R.id.tv_dept_staff_invisible, "Sales").contains("Sales"));
        Activity depts = departments(main);
        Screens.tap(depts, "Sales");
        app.follow(depts);
        assertTrue(listed(depts, "Li Ming"));
        assertFalse(listed(depts, "Wang Fang"));
        depts.findViewById(R.id.view_left_btn).performClick();
        Screens.tap(app.follow(depts), "Engineering");
        assertFalse(listed(app.follow(depts), "Zhao Lei"));
    }

    /** The security centre's privacy mode: set by the administrator, it reaches the staff lists from the next start on (no call button). */
    @Test
    public void thePrivacyModeSetHidesTheCallButtonsFromTheNextStart() throws Exception {
        Activity security = manage(R.id.tv_security_center);
        security.findViewById(R.id.tv_staff_detail_check_setting).performClick();
        Activity privacy = app.follow(security);
        ((android.widget.RadioButton) privacy.findViewById(R.id.rb_secrete_mode)).setChecked(true);
        privacy.findViewById(R.id.view_left_btn).performClick();
        Screens.answer(app, security, app.follow(privacy));
        TravelMainActivity main = (TravelMainActivity) app.launch();
        main.findViewById(R.id.address_book).performClick();
        app.follow(main);
        Activity depts = departments(main);
        Screens.tap(depts, "Sales");
        app.follow(depts);
        assertEquals(android.view.View.GONE, Screens.row(depts, "Wang Fang").findViewById(R.id.iv_call_btn).getVisibility());
        Screens.tap(depts, "Wang Fang"); // her card: neither her phone nor its masked form
        assertFalse(AppRule.texts(app.follow(depts)).toString().contains("0002"));
    }

    /**
     * An administrator opens an account for Wang Fang, staff without one (none picked: the screen asks for
     * one); she is then the user of her phone (who logs in with an SMS code) and no longer listed.
     */
    @Test
    public void anAdministratorOpensAnAccountForAColleagueWithoutOne() throws Exception {
        Activity depts = manage(R.id.tv_manage_dept_and_staff);
        depts.findViewById(R.id.tv_open_account).performClick();
        Activity open = app.follow(depts);
        open.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择员工", ShadowToast.getTextOfLatestToast());
        Screens.tap(open, "Wang Fang");
        open.findViewById(R.id.tv_sure).performClick();
        app.follow(open);
        assertEquals("员工开户成功", ShadowToast.getTextOfLatestToast());
        assertEquals(standin.Store.find("users", "phone", "13800000002").getString("userNo"),
                standin.Store.find("staff", "staffNo", "S002").getString("userNo"));
        depts.findViewById(R.id.tv_open_account).performClick();
        assertEquals(android.view.View.VISIBLE, app.follow(depts).findViewById(R.id.layout_no_data).getVisibility());
    }

    /** Security centre: the rule's list, a department added to it from the departments; back on the tab, its list. */
    private java.util.List<String> securityRule(TravelMainActivity main, int entry, String dept) throws Exception {
        main.findViewById(R.id.tv_administor).performClick();
        Activity manage = app.follow(main);
        manage.findViewById(R.id.tv_security_center).performClick();
        Activity security = app.follow(manage);
        security.findViewById(entry).performClick();
        Activity rule = app.follow(security);
        rule.findViewById(R.id.iv_title_bar_home).performClick();
        Activity add = app.follow(rule);
        add.findViewById(R.id.ll_choose_dept).performClick();
        Activity pick = app.follow(add);
        Screens.tap(pick, dept);
        pick.findViewById(R.id.view_title_right).performClick();
        Screens.answer(app, add, pick);
        add.findViewById(R.id.tv_save).performClick();
        app.follow(add);
        Screens.answer(app, rule, add);
        java.util.List<String> listed = AppRule.texts(rule);
        for (Activity screen : new Activity[] {rule, security, manage}) {
            screen.findViewById(R.id.view_left_btn).performClick();
            app.follow(screen);
        }
        return listed;
    }

    private static boolean listed(Activity screen, String text) {
        try {
            return Screens.row(screen, text) != null;
        } catch (AssertionError none) {
            return false;
        }
    }

    /** The administrator's manage screen, from the tab, and the screen one of its entries opens. */
    private Activity manage(int entry) throws Exception {
        return manage(addressBook(), entry);
    }

    private Activity manage(TravelMainActivity main, int entry) throws Exception {
        main.findViewById(R.id.tv_administor).performClick();
        Activity manage = app.follow(main);
        manage.findViewById(entry).performClick();
        return app.follow(manage);
    }

    /** The company's departments, opened from the tab's company row. */
    private Activity departments(TravelMainActivity main) throws Exception {
        ((ExpandableListView) main.findViewById(R.id.elv_addressbook)).performItemClick(null, 1, 0);
        return app.follow(main);
    }

    /** The company's outer contacts with their companies, from the address book's outer-contacts entry. */
    @Test
    public void theOuterContactsAreListed() throws Exception {
        assertTrue(AppRule.texts(outerContacts(addressBook())).containsAll(java.util.Arrays.asList("Sun Li", "Partner Ltd")));
    }

    /**
     * An outer contact is added from the address book with a label (his group's second) and a position and no
     * ID card (the screen asks for none); read back from the list, his card shows both.
     */
    @Test
    public void anOuterContactIsAddedWithALabelAndAPosition() throws Exception {
        TravelMainActivity main = addressBook();
        Activity outer = outerContacts(main);
        Activity add = newOuterContact(outer, "Zhou Jie");
        add.findViewById(R.id.ll_tip).performClick();
        Activity labels = app.follow(add);
        Screens.row(labels, "New").findViewById(R.id.item_label_name).performClick();
        labels.findViewById(R.id.tv_choose).performClick();
        Screens.answer(app, add, labels);
        add.findViewById(R.id.tv_more_info).performClick();
        Activity more = app.follow(add);
        more.findViewById(R.id.tv_position).performClick();
        Activity positions = app.follow(more);
        Screens.tap(positions, "Purchasing Manager");
        positions.findViewById(R.id.view_title_right).performClick();
        Screens.answer(app, more, positions);
        more.findViewById(R.id.view_title_right).performClick();
        Screens.answer(app, add, more);
        add.findViewById(R.id.btn_ok).performClick();
        app.follow(add);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        app.follow(add);
        outer.findViewById(R.id.view_left_btn).performClick();
        app.follow(outer);

        Screens.tap(outerContacts(main), "ZhouJie");
        Activity card = app.follow(main);
        assertTrue(AppRule.texts(card).containsAll(java.util.Arrays.asList("ZhouJie", "Purchasing Manager", "New", "13900000005")));
    }

    /** An outer contact's card is edited; the position and a company added there are kept for him. */
    @Test
    public void anOuterContactIsGivenAPositionAndANewCompanyFromHisCard() throws Exception {
        Activity outer = outerContacts(addressBook());
        Screens.tap(outer, "Sun Li");
        Activity card = app.follow(outer);
        card.findViewById(R.id.view_right_btn).performClick();
        Activity edit = app.follow(card);
        edit.findViewById(R.id.tv_position).performClick();
        Activity positions = app.follow(edit);
        Screens.tap(positions, "Purchasing Manager");
        positions.findViewById(R.id.view_title_right).performClick();
        Screens.answer(app, edit, positions);
        edit.findViewById(R.id.tv_company_name).performClick();
        Activity companies = app.follow(edit);
        companies.findViewById(R.id.ll_add_company).performClick();
        Activity company = app.follow(companies);
        ((EditText) company.findViewById(R.id.tv_name)).setText("Acme Ltd");
        company.findViewById(R.id.view_title_right).performClick();
        app.follow(company);
        Screens.answer(app, companies, company);
        Screens.answer(app, edit, companies);
        edit.findViewById(R.id.view_title_right).performClick();
        app.follow(edit);
        Screens.answer(app, card, edit);
        JSONObject sunLi = standin.Store.list("outContacts").getJSONObject(0).getJSONObject("outcontactsinfo");
        assertEquals("OP1", sunLi.getString("outpositionno"));
        assertEquals("Purchasing Manager", sunLi.getString("outpositionname"));
        assertEquals("Acme Ltd", sunLi.getString("outcompanyname"));
        assertEquals(sunLi.getString("outcompanyno"), standin.Store.find("outCompanies", "outcompanyname", "Acme Ltd").getString("outcompanyno"));
    }

    /** An administrator adds a label group for outer contacts; it is listed with its label and kept. */
    @Test
    public void anAdministratorAddsAnOuterContactLabelGroup() throws Exception {
        Activity kinds = manage(R.id.tv_set_outer_contacter);
        Screens.tap(kinds, "外部联系人标签设置");
        Activity groups = app.follow(kinds);
        groups.findViewById(R.id.view_title_right).performClick();
        Activity group = app.follow(groups);
        ((EditText) group.findViewById(R.id.et_label_group_name)).setText("Region");
        ((EditText) group.findViewById(R.id.edt_delete_label)).setText("North");
        group.findViewById(R.id.view_title_right).performClick();
        app.follow(group);
        Screens.answer(app, groups, group);
        assertTrue(AppRule.texts(groups).containsAll(java.util.Arrays.asList("Customer", "Region", "North")));
        assertEquals("North", standin.Store.find("outLabelGroups", "lablegroupname", "Region").getJSONArray("lableinfolist").getJSONObject(0).getString("lablename"));
    }

    /** A name the company's outer contacts already have is added only when the user confirms. */
    @Test
    public void aSecondOuterContactOfTheSameNameIsAddedOnlyWhenConfirmed() throws Exception {
        Activity add = newOuterContact(outerContacts(addressBook()), "Sun Li");
        add.findViewById(R.id.btn_ok).performClick();
        app.follow(add);
        android.app.Dialog asked = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("外部联系人Sun Li已存在，是否确认添加？", ((android.widget.TextView) asked.findViewById(R.id.tv_flight_confirm_dialog_content)).getText().toString());
        assertEquals(1, standin.Store.list("outContacts").size());
        asked.findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        app.follow(add);
        assertEquals(2, standin.Store.list("outContacts").size());
    }

    /** An outer contact's only ID card, added on his edit screen and deleted again, leaves his gender free to pick. */
    @Test
    public void anIdCardAddedAndDeletedAgainLeavesTheGenderFree() throws Exception {
        TravelMainActivity main = addressBook();
        Activity outer = outerContacts(main);
        Activity add = newOuterContact(outer, "Zhou Jie");
        add.findViewById(R.id.btn_ok).performClick();
        app.follow(add);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        app.follow(add);
        Screens.tap(outerContacts(main), "ZhouJie");
        Activity card = app.follow(main);
        card.findViewById(R.id.view_right_btn).performClick();
        Activity edit = app.follow(card);
        edit.findViewById(R.id.tv_id).performClick();
        Activity cards = app.follow(edit);
        cards.findViewById(R.id.ll_add_passenger).performClick();
        Activity idCard = app.follow(cards);
        ((EditText) idCard.findViewById(R.id.edt_id_num)).setText("11010519491231002X");
        idCard.findViewById(R.id.view_title_right).performClick();
        app.follow(idCard);
        cards.findViewById(R.id.view_title_right).performClick();
        app.follow(cards);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(edit); // back from the cards
        edit.findViewById(R.id.tv_id).performClick();
        cards = app.follow(edit);
        Screens.row(cards, "身份证").findViewById(R.id.iv_edit).performClick();
        idCard = app.follow(cards);
        idCard.findViewById(R.id.tv_delete).performClick();
        app.follow(idCard);
        cards.findViewById(R.id.view_title_right).performClick();
        app.follow(cards);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(edit);
        assertTrue(edit.findViewById(R.id.rb_man).isEnabled());
    }

    /** The add screen from the outer-contacts list's add menu, name, form of address and phone typed. */
    private Activity newOuterContact(Activity outer, String name) throws Exception {
        outer.findViewById(R.id.iv_title_bar_home).performClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_add_staff).performClick();
        Activity add = app.follow(outer);
        ((EditText) add.findViewById(R.id.edt_name)).setText(name);
        ((EditText) add.findViewById(R.id.edt_chenghu)).setText("Mr");
        ((EditText) add.findViewById(R.id.edt_phone_num)).setText("13900000005");
        return add;
    }

    private Activity outerContacts(TravelMainActivity main) throws Exception {
        ((ExpandableListView) main.findViewById(R.id.elv_addressbook)).performItemClick(null, 3, 0);
        return app.follow(main);
    }

    /**
     * An administrator adds a colleague to a department from the phone's contacts, then (继续添加) a second by
     * hand; the department then lists both.
     */
    @Test
    public void anAdministratorAddsAColleagueFromThePhonesContacts() throws Exception {
        PhoneContacts.rows = new String[][] {{"Zhou Min", "138-0000 0011", "Z"}, {"Chen Hao", "+86 138 0000 0012", "C"}};
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        Activity depts = manage(R.id.tv_manage_dept_and_staff);
        Screens.tap(depts, "Sales");
        app.follow(depts);
        depts.findViewById(R.id.tv_add_staff).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_add_staff_contact).performClick();
        Activity phone = app.follow(depts);
        ((android.view.View) Screens.find(phone, "Chen Hao").getParent()).performClick(); // the row, as a tap on it
        Activity add = app.follow(phone);
        assertEquals("13800000012", ((EditText) add.findViewById(R.id.edt_phone_num)).getText().toString());
        add.findViewById(R.id.btn_ok).performClick();
        app.follow(add);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_negative_button).performClick(); // 继续添加
        ((EditText) add.findViewById(R.id.edt_name)).setText("Zhou Min");
        ((EditText) add.findViewById(R.id.edt_phone_num)).setText("13800000011");
        add.findViewById(R.id.btn_ok).performClick();
        app.follow(add);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        Screens.answer(app, phone, add);
        Screens.answer(app, depts, phone);
        assertEquals("D01", standin.Store.find("staff", "phone", "13800000012").getString("deptNo"));
        assertEquals("D01", standin.Store.find("staff", "phone", "13800000011").getString("deptNo"));
        Screens.row(depts, "ChenHao"); // the department lists them (names lose their spaces in AddStaffActivity)
        Screens.row(depts, "ZhouMin");
    }

    /** Editing a colleague, the administrator picks one of the company's positions; the server keeps it. */
    @Test
    public void anAdministratorGivesAColleagueAPosition() throws Exception {
        Activity depts = manage(R.id.tv_manage_dept_and_staff);
        Screens.tap(depts, "Sales");
        app.follow(depts);
        Screens.tap(depts, "Wang Fang");
        Activity modify = app.follow(depts);
        modify.findViewById(R.id.tv_position).performClick();
        Activity select = app.follow(modify);
        Screens.tap(select, "销售序列");
        Screens.tap(select, "销售主管");
        select.findViewById(R.id.view_title_right).performClick();
        Screens.answer(app, modify, select);
        assertEquals("管理线-销售主管", ((android.widget.TextView) modify.findViewById(R.id.tv_position)).getText().toString());
        modify.findViewById(R.id.view_title_right).performClick();
        app.follow(modify);
        Screens.answer(app, depts, modify);
        assertEquals("P02", standin.Store.find("staff", "staffNo", "S002").getString("positionNo"));
        assertEquals("销售主管", standin.Store.find("staff", "staffNo", "S002").getString("positionName"));
    }

    /** Adding a colleague from the tab's add menu: the phone's contacts are read only once the user allows the app to. */
    @Test
    public void thePhonesContactsAreReadOnceTheUserAllows() throws Exception {
        PhoneContacts.rows = new String[][] {{"Chen Hao", "13800000012", "C"}};
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        TravelMainActivity main = addressBook();
        main.findViewById(R.id.tv_add_staff).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_add_staff_contact).performClick();
        Activity phone = app.follow(main);
        assertFalse(AppRule.texts(phone).contains("Chen Hao"));
        ShadowActivity.PermissionsRequest asked = shadowOf(phone).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.READ_CONTACTS));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        phone.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}); // the user's "allow"
        app.follow(phone);
        assertTrue(AppRule.texts(phone).containsAll(java.util.Arrays.asList("Chen Hao", "13800000012")));
    }

    /** An administrator may not delete himself; a colleague he deletes leaves the company. */
    @Test
    public void anAdministratorDeletesAColleagueButNotHimself() throws Exception {
        Activity depts = manage(R.id.tv_manage_dept_and_staff);
        Screens.tap(depts, "Sales");
        app.follow(depts);
        Screens.tap(depts, "Li Ming");
        Activity self = app.follow(depts);
        self.findViewById(R.id.btn_delete).performClick();
        assertEquals("不可删除本人", ShadowToast.getTextOfLatestToast());
        self.finish();
        Screens.answer(app, depts, self);
        Screens.tap(depts, "Wang Fang");
        Activity colleague = app.follow(depts);
        colleague.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        app.follow(colleague);
        Screens.answer(app, depts, colleague);
        assertNull(standin.Store.find("staff", "staffNo", "S002"));
        assertNotNull(standin.Store.find("staff", "staffNo", "S001"));
    }

    /** A colleague added by hand with more about him: the department and the professional position picked there are stored. */
    @Test
    public void aColleagueAddedByHandGetsTheDepartmentAndPositionPickedForHim() throws Exception {
        TravelMainActivity main = addressBook();
        main.findViewById(R.id.tv_add_staff).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_add_staff).performClick();
        Activity add = app.follow(main);
        ((EditText) add.findViewById(R.id.edt_name)).setText("Qian Yu");
        ((EditText) add.findViewById(R.id.edt_phone_num)).setText("13800000009");
        add.findViewById(R.id.tv_more_info).performClick();
        Activity more = app.follow(add);
        more.findViewById(R.id.tv_department).performClick();
        Activity dept = app.follow(more);
        Screens.tap(dept, "Engineering");
        dept.findViewById(R.id.view_title_right).performClick();
        Screens.answer(app, more, dept);
        more.findViewById(R.id.tv_position).performClick();
        Activity position = app.follow(more);
        ((android.support.v4.view.ViewPager) position.findViewById(R.id.vp_fra)).setCurrentItem(1);
        app.follow(position);
        Screens.tap(position, "技术序列");
        Screens.tap(position, "工程师");
        position.findViewById(R.id.view_title_right).performClick();
        Screens.answer(app, more, position);
        more.findViewById(R.id.view_title_right).performClick();
        Screens.answer(app, add, more);
        add.findViewById(R.id.btn_ok).performClick();
        app.follow(add);
        com.alibaba.fastjson.JSONObject stored = standin.Store.find("staff", "phone", "13800000009");
        assertEquals("D02", stored.getString("deptNo"));
        assertEquals("P11", stored.getString("majorPositionNo"));
    }

    /** AddPositionActivity: a position the administrator adds for outer contacts is kept and offered at once. */
    @Test
    public void anAddedPositionIsOfferedAtOnce() throws Exception {
        Activity add = newOuterContact(outerContacts(addressBook()), "Zhou Jie");
        add.findViewById(R.id.tv_more_info).performClick();
        Activity more = app.follow(add);
        more.findViewById(R.id.tv_position).performClick();
        Activity positions = app.follow(more);
        positions.findViewById(R.id.ll_add).performClick();
        Activity position = app.follow(positions);
        ((EditText) position.findViewById(R.id.tv_name)).setText("Buyer");
        position.findViewById(R.id.view_title_right).performClick();
        app.follow(position);
        Screens.answer(app, positions, position);
        assertTrue(AppRule.texts(positions).containsAll(java.util.Arrays.asList("Purchasing Manager", "Buyer")));
        assertEquals("Buyer", standin.Store.list("outPositions").getJSONObject(1).getString("outpositionname"));
    }

    /** The phone's contacts (the contacts provider): name, number, index label; one row a phone number. */
    public static class PhoneContacts extends ContentProvider {
        static String[][] rows;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                cursor.addRow(new Object[] {row[0], row[1], row[0], row[2]});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private TravelMainActivity addressBook() throws Exception {
        TravelMainActivity main = app.mainScreen();
        main.findViewById(R.id.address_book).performClick();
        app.follow(main);
        return main;
    }
}
