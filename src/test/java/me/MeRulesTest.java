/*
 * Checks the rules behind the me tab's jobs by driving the same screens into their refusal paths.
 * The cases are a wrong passphrase, a bad phone number, a second application, a partial company
 * name and the user's own company. They also cover an already reviewed application, a missing card
 * number, an ended session and an update that is not forced. Taps are followed with app.follow,
 * and the helpers me, follow, searchScreen and search hold the repeated navigation. returnResult
 * hands a finished screen's result back as Android would. Refusals are read from the latest toast
 * and from the Store records that did or did not change.
 */
package me;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.epectravel.epec.trip.R;
import com.lanvedor.activity.AddActivity;
import com.lanvedor.activity.ApplyJoinCompanyActivity;
import com.lanvedor.activity.EnterCommandActivity;
import com.lanvedor.activity.IdTypeSelectorActivity;
import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.activity.MySalaryCardInfoActivity;
import com.lanvedor.activity.SearchOrgActivity;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.UserInformationActivity;
import com.tools.common.widget.DropDownListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;
import start.AppRule;
import start.StartApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the "me" jobs rest on: the passphrase, the application form, the salary card, logging out, updates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class MeRulesTest {

    @Rule
    public AppRule app = new AppRule();

    /** A wrong passphrase is refused; the right one leads to the form, whose phone is checked; a second application is refused. */
    @Test
    public void joinByPassphraseChecksTheFormAndRefusesASecondApplication() throws Exception {
        // The add-company entry is tapped and followed in one step through the follow helper.
        Activity add = follow(me(app.mainScreen(), R.id.to_my_org_button).findViewById(R.id.ll_add_company));
        // Menu item 1 opens the passphrase screen; item 0, used in searchScreen, opens the search.
        shadowOf((ListView) add.findViewById(R.id.search_org_listView)).performItemClick(1);
        EnterCommandActivity command = (EnterCommandActivity) app.follow(add);
        ((EditText) command.findViewById(R.id.command_edittext)).setText("WRONG");
        command.findViewById(R.id.command_submit_button).performClick();
        // The refusal arrives as a toast, and the command screen stays current.
        app.follow(command);
        assertEquals("口令不存在", ShadowToast.getTextOfLatestToast());
        ((EditText) command.findViewById(R.id.command_edittext)).setText("JOIN 2026");
        command.findViewById(R.id.command_submit_button).performClick();
        ApplyJoinCompanyActivity form = (ApplyJoinCompanyActivity) app.follow(command);
        // The form's prompt names the company the passphrase belongs to.
        assertTrue(AppRule.texts(form).contains("请完善个人信息，完善后即可加入Standin Logistics Co企业"));

        ((EditText) form.findViewById(R.id.apply_company_name_edt)).setText("李明");
        form.findViewById(R.id.apply_company_checkbox_male).performClick();
        ((EditText) form.findViewById(R.id.apply_company_email_edt)).setText("li.ming@standin.test");
        ((EditText) form.findViewById(R.id.apply_company_pheonenum_edt)).setText("1380000");
        form.findViewById(R.id.apply_company_idetification_rl).performClick();
        IdTypeSelectorActivity types = (IdTypeSelectorActivity) app.follow(form);
        // Item 0 of the type list gives the ID card, the type name that the saved application
        // carries.
        shadowOf((ListView) types.findViewById(R.id.search_org_listView)).performItemClick(0);
        // The selector's result is delivered to the form before the number is typed.
        returnResult(form, types);
        ((EditText) form.findViewById(R.id.apply_company_id_edt)).setText("110101198801011118");
        form.findViewById(R.id.apply_company_submit_button).performClick();
        // The toast appears straight from the click with no follow, so the phone is checked before
        // anything is sent.
        assertEquals("请填正确的手机号！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.apply_company_pheonenum_edt)).setText("13800000001");
        form.findViewById(R.id.apply_company_submit_button).performClick();
        app.follow(form);
        // With eleven digits, the same form is sent and now awaits review.
        assertEquals("发送成功，等待审核", ShadowToast.getTextOfLatestToast());
        JSONObject application = Store.find("invitations", "enterpriseNumber", "20180601100000000003");
        assertEquals("身份证", application.getString("inviteeIdenCardTypeName"));

        // The command screen still holds the right passphrase, so submitting again opens a new
        // form.
        command.findViewById(R.id.command_submit_button).performClick();
        form = (ApplyJoinCompanyActivity) app.follow(command);
        ((EditText) form.findViewById(R.id.apply_company_name_edt)).setText("李明");
        ((EditText) form.findViewById(R.id.apply_company_email_edt)).setText("li.ming@standin.test");
        ((EditText) form.findViewById(R.id.apply_company_pheonenum_edt)).setText("13800000001");
        form.findViewById(R.id.apply_company_idetification_rl).performClick();
        types = (IdTypeSelectorActivity) app.follow(form);
        // A different document type, item 1, still counts as the same applicant for the same
        // company.
        shadowOf((ListView) types.findViewById(R.id.search_org_listView)).performItemClick(1);
        returnResult(form, types);
        ((EditText) form.findViewById(R.id.apply_company_id_edt)).setText("E12345678");
        form.findViewById(R.id.apply_company_submit_button).performClick();
        app.follow(form);
        // The server refuses the second application to the company.
        assertEquals("您已申请加入该企业，请等待审核", ShadowToast.getTextOfLatestToast());
    }

    /** A search finds a company by its full name only; applying to the user's own company is refused. */
    @Test
    public void searchNeedsTheFullNameAndRefusesTheUsersOwnCompany() throws Exception {
        SearchOrgActivity search = searchScreen();
        // A partial name finds nothing.
        search(search, "Standin");
        assertEquals("暂未搜索到企业", ShadowToast.getTextOfLatestToast());
        search(search, "Standin Travel Co");
        // Row 0 is the user's own company, and applying to it is refused.
        shadowOf((ListView) search.findViewById(R.id.search_org_listView)).performItemClick(0);
        app.follow(search);
        assertEquals("您已是该企业的员工", ShadowToast.getTextOfLatestToast());
    }

    /** A search that finds nothing leaves no row of the company an earlier search found. */
    @Test
    public void aSearchThatFindsNothingLeavesNoEarlierRow() throws Exception {
        SearchOrgActivity search = searchScreen();
        search(search, "Standin Logistics Co");
        // An empty result must also clear the adapter, not only show the toast.
        search(search, "Standin");
        assertEquals("暂未搜索到企业", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) search.findViewById(R.id.search_org_listView)).getAdapter().getCount());
    }

    /** The me tab's company entry to the company search screen. */
    private SearchOrgActivity searchScreen() throws Exception {
        Activity add = follow(me(app.mainScreen(), R.id.to_my_org_button).findViewById(R.id.ll_add_company));
        shadowOf((ListView) add.findViewById(R.id.search_org_listView)).performItemClick(0);
        return (SearchOrgActivity) app.follow(add);
    }

    /** Searches for a company by name, as the search button does, replies in. */
    private void search(SearchOrgActivity search, String name) throws Exception {
        ((EditText) search.findViewById(R.id.search_org_editText)).setText(name);
        // Runs the search directly, as the keyboard's search key does.
        search.search();
        app.follow(search);
    }

    /** The form takes a 17x mobile number and an ID number whose check character is X. */
    @Test
    public void joinByPassphraseTakesA17xPhoneAndAnIdEndingInX() throws Exception {
        Activity add = follow(me(app.mainScreen(), R.id.to_my_org_button).findViewById(R.id.ll_add_company));
        shadowOf((ListView) add.findViewById(R.id.search_org_listView)).performItemClick(1);
        EnterCommandActivity command = (EnterCommandActivity) app.follow(add);
        ((EditText) command.findViewById(R.id.command_edittext)).setText("JOIN 2026");
        command.findViewById(R.id.command_submit_button).performClick();
        ApplyJoinCompanyActivity form = (ApplyJoinCompanyActivity) app.follow(command);
        ((EditText) form.findViewById(R.id.apply_company_name_edt)).setText("李明");
        ((EditText) form.findViewById(R.id.apply_company_email_edt)).setText("li.ming@standin.test");
        ((EditText) form.findViewById(R.id.apply_company_pheonenum_edt)).setText("17712345678");
        form.findViewById(R.id.apply_company_idetification_rl).performClick();
        IdTypeSelectorActivity types = (IdTypeSelectorActivity) app.follow(form);
        shadowOf((ListView) types.findViewById(R.id.search_org_listView)).performItemClick(0);
        returnResult(form, types);
        ((EditText) form.findViewById(R.id.apply_company_id_edt)).setText("11010119880101111X");
        form.findViewById(R.id.apply_company_submit_button).performClick();
        app.follow(form);
        assertEquals("发送成功，等待审核", ShadowToast.getTextOfLatestToast());
        // The phone is stored on the application as typed.
        assertEquals("17712345678", Store.find("invitations", "enterpriseNumber", "20180601100000000003").getString("inviteePhone"));
    }

    /** An application another administrator has reviewed meanwhile can't be reviewed again. */
    @Test
    public void anApplicationIsReviewedOnlyOnce() throws Exception {
        Activity review = me(app.mainScreen(), R.id.rl_review_invitation);
        ListView list = ((DropDownListView) review.findViewById(R.id.ddl_content)).getListView();
        // The Store is changed after the list has loaded, so the screen still offers the buttons
        // while the server already holds the refused state 2.
        Store.find("invitations", "keyID", "INV1").put("invitationStates", 2);
        // Index 2 is the first application, after the list's header and spacer.
        list.getAdapter().getView(2, null, list).findViewById(R.id.btn_agree).performClick();
        app.follow(review);
        assertEquals("该申请已拒绝", ShadowToast.getTextOfLatestToast());
        // The agree tap leaves the refused state untouched.
        assertEquals(2, Store.find("invitations", "keyID", "INV1").getIntValue("invitationStates"));
    }

    /** The salary card: a typed card number finds its bank; the card is saved for the staff member; a short number is refused. */
    @Test
    public void salaryCardFindsTheBankAndIsSaved() throws Exception {
        UserInformationActivity profile = (UserInformationActivity) me(app.mainScreen(), com.na517.flight.R.id.tv_phone);
        profile.findViewById(R.id.tv_salary_card_info).performClick();
        MySalaryCardInfoActivity card = (MySalaryCardInfoActivity) app.follow(profile);
        // Saving before a number is entered is refused.
        card.rightBtnClick();
        app.follow(card);
        assertEquals("请填写正确的银行卡卡号", ShadowToast.getTextOfLatestToast());
        card.findViewById(R.id.tv_bank_card_number).performClick();
        AddActivity number = (AddActivity) app.follow(card);
        ((EditText) number.findViewById(R.id.edit_text)).setText("6222020200112233446");
        number.rightBtnClick();
        // The number screen's result reaches the card screen, which then shows the bank's short
        // name once followed.
        returnResult(card, number);
        app.follow(card);
        assertEquals("ICBC", ((TextView) card.findViewById(R.id.tv_bank_short_name)).getText().toString());
        card.rightBtnClick();
        app.follow(card);
        // The card is saved against the staff number, with the typed number and the bank that was
        // found.
        JSONObject saved = Store.find("salaryCards", "staffNO", "S001");
        assertEquals("6222020200112233446", saved.getString("bankAccountCipher"));
        assertEquals("ICBC", saved.getString("bankShortName"));
    }

    /** After logging out the session is gone: the next launch lands on the login screen. */
    @Test
    public void afterLogoutTheNextLaunchAsksForTheLogin() throws Exception {
        Activity settings = me(app.mainScreen(), R.id.ll_setting);
        settings.findViewById(R.id.account_logout_button).performClick();
        app.follow(settings);
        // Once the session has ended, app.launch lands on the login screen.
        assertTrue(app.launch() instanceof LoginDlgAct);
    }

    /** An update that is not forced keeps its cancel button, and cancelling closes the dialog. */
    @Test
    public void anUpdateNotForcedCanBeCancelled() throws Exception {
        // The same release as the forced-update test, but with isCoerce false and no
        // updateDetails.
        JSONObject release = new JSONObject();
        release.put("packageName", "com.epectravel.epec.trip");
        release.put("appVersion", 7160);
        release.put("appVersionName", "7.1.6.0");
        release.put("url", "http://" + System.getProperty("trip.server") + "/appupdate/patch/7151.patch");
        release.put("isCoerce", false);
        Store.list("appVersions").add(release);
        app.mainScreen();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View cancel = dialog.findViewById(com.na517.R.id.btn_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        // The click closes the dialog at once, with no follow.
        assertTrue(!dialog.isShowing());
    }

    /** Opens the "me" tab and taps one of its entries; returns the screen it leads to. */
    private Activity me(TravelMainActivity main, int entry) throws Exception {
        // Switches to the me tab first and follows so the tab settles, then taps the entry.
        main.findViewById(R.id.personal_information).performClick();
        app.follow(main);
        main.findViewById(entry).performClick();
        return app.follow(main);
    }

    /** Taps a view of the current screen and follows where it leads. */
    private Activity follow(View tap) throws Exception {
        // The view's context must be the Activity it sits in, as the cast requires.
        tap.performClick();
        return app.follow((Activity) tap.getContext());
    }

    /** Android's part when a screen started for a result finishes: the result goes back to the screen that asked. */
    private static void returnResult(Activity caller, Activity finished) {
        // Passes the finished screen's own intent as the request, along with its result code and
        // result data.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
