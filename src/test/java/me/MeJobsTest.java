/*
 * Runs the "me" tab's jobs end to end on the started app. Each test taps through real screens and
 * lets app.follow carry every tap to the screen it leads to. It then checks what the screens show
 * and what the server's Store now holds. meEntry is the shared path into the tab, and channel and
 * find locate a share-panel item by its label. Screens started for a result get that result handed
 * back by hand through the shadow's receiveResult. Some tests seed the Store before the main
 * screen loads, so the app reads the seeded data.
 */
package me;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.epectravel.epec.trip.R;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.AboutMeActivity;
import com.lanvedor.activity.AddNewPeopleActivity;
import com.lanvedor.activity.ApplyForRecordActivity;
import com.lanvedor.activity.CompanyInformationActivity;
import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.activity.MyOrgActivity;
import com.lanvedor.activity.ReviewInvitationListActivity;
import com.lanvedor.activity.SearchOrgActivity;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.UserInfoIdTypeActivity;
import com.lanvedor.activity.UserInformationActivity;
import com.tools.common.widget.DropDownListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;
import start.AppRule;
import start.StartApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab's jobs, from the main screen through the app's own screens to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class MeJobsTest {

    /**
     * Every test starts from app.mainScreen and moves only by taps followed by app.follow, whose
     * return value is taken as the next screen.
     */
    @Rule
    public AppRule app = new AppRule();

    /** The home tab's title lists the user's two companies; choosing the second switches the account and its settings. */
    @Test
    public void switchCompanyFromTheHomeTitle() throws Exception {
        TravelMainActivity main = app.mainScreen();
        // Tapping the home title opens the company list as a popup window, which is read back as
        // the latest popup the shadow saw.
        main.findViewById(com.tools.R.id.title).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView companies = pop.getContentView().findViewById(R.id.lv);
        assertEquals(2, companies.getAdapter().getCount());
        // The row is built from the adapter and its company-name view is clicked directly; index 1
        // is the second company.
        companies.getAdapter().getView(1, null, companies).findViewById(R.id.company_name).performClick();
        // The switch completes on the main screen itself, so the main screen is followed rather
        // than a new one.
        app.follow(main);
        assertEquals("Standin Partner Co", ((TextView) main.findViewById(com.tools.R.id.title)).getText().toString());
        // Both the title and the account's company ID change.
        assertEquals("20170301090000000002", Na517Application.getInstance().getAccountInfo().getCompanyID());
        assertEquals(View.GONE, main.findViewById(R.id.address_book).getVisibility()); // that company hides its address book
    }

    /** Search a company by its full name, apply to join it, and see the application among the records. */
    @Test
    public void joinACompanyBySearchAndSeeTheRecord() throws Exception {
        Activity enterprises = meEntry(app.mainScreen(), R.id.to_my_org_button);
        enterprises.findViewById(R.id.ll_add_company).performClick();
        Activity add = app.follow(enterprises);
        ListView menu = add.findViewById(R.id.search_org_listView);
        // Menu item 0 opens the search; item 2, tapped later from the same menu, opens the
        // records.
        shadowOf(menu).performItemClick(0);
        SearchOrgActivity search = (SearchOrgActivity) app.follow(add);
        EditText name = search.findViewById(R.id.search_org_editText);
        name.setText("Standin Logistics Co");
        search.search(); // what the keyboard's search key runs (its hide-keyboard step needs a focused window)
        app.follow(search);
        ListView found = search.findViewById(R.id.search_org_listView);
        // A full-name search finds exactly one company.
        assertEquals(1, found.getAdapter().getCount());
        // Tapping the found row applies at once; the toast and the new invitation record in the
        // Store confirm it.
        shadowOf(found).performItemClick(0);
        app.follow(search);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        JSONObject application = Store.find("invitations", "enterpriseNumber", "20180601100000000003");
        assertEquals("U001", application.getString("userNo"));

        // The search screen is finished first, so the add screen is on top again when its menu is
        // reused.
        search.finish();
        shadowOf(menu).performItemClick(2);
        // The tap takes two hops before the records screen is current, so follow is applied to its
        // own result.
        Activity records = app.follow(app.follow(add));
        assertTrue(records instanceof ApplyForRecordActivity);
        // The record shows the company's name and the pending-review state.
        assertTrue(AppRule.texts(records).containsAll(java.util.Arrays.asList("Standin Logistics Co", "待审核")));
    }

    /** The company's information (the user's department, position, phone) and inviting people by QR code and share. */
    @Test
    public void companyInformationAndInviteNewPeople() throws Exception {
        MyOrgActivity enterprises = (MyOrgActivity) meEntry(app.mainScreen(), R.id.to_my_org_button);
        ListView list = enterprises.findViewById(R.id.lv_content);
        // Builds the first row from the adapter and clicks it, as a tap on the list's first
        // company.
        list.getAdapter().getView(0, null, list).performClick();
        CompanyInformationActivity info = (CompanyInformationActivity) app.follow(enterprises);
        assertTrue(AppRule.texts(info).containsAll(java.util.Arrays.asList("Sales", "销售经理", "13800000001")));
        // The title bar's right button opens the invite screen.
        info.rightBtnClick();
        AddNewPeopleActivity invite = (AddNewPeopleActivity) app.follow(info);
        assertTrue(AppRule.texts(invite).contains("Standin Travel Co"));
        // The QR code image has been set by the time the screen is followed.
        assertNotNull(((android.widget.ImageView) invite.findViewById(R.id.img_er_wei_ma)).getDrawable());
        channel(invite, "微信").performClick();
        app.follow(invite);
        // The share created on the server carries the invite template key, which distinguishes it
        // from the app share in shareTheApp.
        assertEquals("YH_CLXT_QYYQ_LINK", Store.list("shares").getJSONObject(0).getString("templateBussKey"));
    }

    /** An administrator approves one application and refuses another; the approved applicant becomes staff. */
    @Test
    public void reviewApplicationsToJoin() throws Exception {
        ReviewInvitationListActivity review = (ReviewInvitationListActivity) meEntry(app.mainScreen(), R.id.rl_review_invitation);
        // The rows live in the DropDownListView's inner list, whose adapter also counts the header
        // rows.
        ListView list = ((DropDownListView) review.findViewById(R.id.ddl_content)).getListView();
        assertEquals(4, list.getAdapter().getCount()); // the pull-down header, a spacer and the two applications
        // Index 2 is the first application and index 3 the second, after the header and the
        // spacer.
        list.getAdapter().getView(2, null, list).findViewById(R.id.btn_agree).performClick();
        app.follow(review);
        list.getAdapter().getView(3, null, list).findViewById(R.id.btn_refuse).performClick();
        app.follow(review);
        // The agree path leaves state 1 on INV1, and the refuse path leaves state 2 on INV2.
        assertEquals(1, Store.find("invitations", "keyID", "INV1").getIntValue("invitationStates"));
        assertEquals(2, Store.find("invitations", "keyID", "INV2").getIntValue("invitationStates"));
        // Approval adds the applicant to staff under the company; the refused applicant gets no
        // staff record.
        assertEquals("20160425140834397257", Store.find("staff", "staffName", "Chen Jing").getString("companyNo"));
        assertEquals(null, Store.find("staff", "staffName", "Liu Yang"));
        // The row is built again after the review, so it shows the finished state in place of the
        // buttons.
        View first = list.getAdapter().getView(2, null, list);
        assertEquals("已通过", ((TextView) first.findViewById(R.id.btn_completed)).getText().toString());
    }

    /** The profile shows the user's documents; a new name and a passport number are saved. */
    @Test
    public void personalInformationNameAndDocuments() throws Exception {
        // The tv_phone entry, from the flight module's R, opens the profile.
        UserInformationActivity profile = (UserInformationActivity) meEntry(app.mainScreen(), com.na517.flight.R.id.tv_phone);
        // The document types are listed as one text, each name followed by two spaces; with only
        // the ID card, the text is that name plus two spaces.
        assertTrue(AppRule.texts(profile).containsAll(java.util.Arrays.asList("13800000001", "身份证  ", "Sales")));
        ((EditText) profile.findViewById(R.id.name_edt)).setText("李明宇");
        // Saving sends the new name to the server's users record.
        profile.rightBtnClick();
        app.follow(profile);
        assertEquals("李明宇", Store.find("users", "userNo", "U001").getString("name"));

        profile.findViewById(R.id.idetification_rl).performClick();
        UserInfoIdTypeActivity documents = (UserInfoIdTypeActivity) app.follow(profile);
        ViewGroup rows = documents.findViewById(R.id.id_type_linear);
        // Row 0 holds the ID-card number; row 1 is the next document type, filled in here.
        assertEquals("110101198801011118", ((EditText) rows.getChildAt(0).findViewById(R.id.modify_userid_edittext)).getText().toString());
        ((EditText) rows.getChildAt(1).findViewById(R.id.modify_userid_edittext)).setText("E12345678");
        documents.rightBtnClick();
        app.follow(documents);
        // The passport number lands in the user's second idCards entry, matching row 1.
        assertEquals("E12345678", Store.find("users", "userNo", "U001").getJSONArray("idCards").getJSONObject(1).getString("identityCardNO"));
        // Delivers the documents screen's result to the profile, as Android would when that screen
        // finishes.
        shadowOf(profile).receiveResult(documents.getIntent(), shadowOf(documents).getResultCode(), shadowOf(documents).getResultIntent());
        app.follow(profile); // the result brings the profile again from the server
        // After the reload, the list text holds both names, each followed by its two spaces.
        assertTrue(AppRule.texts(profile).contains("身份证  护照  "));
        assertEquals("李明宇", ((EditText) profile.findViewById(R.id.name_edt)).getText().toString()); // the person's name, not the account
    }

    /** A 12306 account bound from the "me" tab's account management is listed there. */
    @Test
    public void a12306AccountBoundFromAccountManagementIsListed() throws Exception {
        Activity accounts = meEntry(app.mainScreen(), R.id.tv_manage_account);
        assertTrue(AppRule.texts(accounts).contains("添加账号"));
        accounts.findViewById(R.id.ll_add_account).performClick();
        Activity add = app.follow(accounts);
        // The add screen needs the railway product switched on before the account is bound.
        add.findViewById(R.id.sbcb_product_railway).performClick();
        ((EditText) add.findViewById(R.id.et_user_name)).setText("liming12306");
        ((EditText) add.findViewById(R.id.et_user_pwd)).setText("Rail1234");
        add.findViewById(R.id.tv_bind_account).performClick();
        app.follow(add);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The bind screen's result goes back to the accounts screen, which then reloads its list.
        shadowOf(accounts).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        app.follow(accounts);
        assertTrue(AppRule.texts(accounts).containsAll(java.util.Arrays.asList("12306", "liming12306")));
    }

    /** Settings clear the cache, show the about screen, and log out to the login screen with the session ended. */
    @Test
    public void settingsClearCacheAboutAndLogout() throws Exception {
        Activity settings = meEntry(app.mainScreen(), R.id.ll_setting);
        // A file under Cache517 in the files directory; clearing the cache must delete it.
        java.io.File cached = new java.io.File(settings.getFilesDir(), "Cache517/page.json");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        // The toast comes straight from the click, with no follow.
        settings.findViewById(R.id.tv_clear_cache).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!cached.exists());
        settings.findViewById(R.id.ll_about).performClick();
        Activity about = app.follow(settings);
        assertTrue(about instanceof AboutMeActivity);
        assertTrue(AppRule.texts(about).contains("企业商旅 V7.1.5.0"));
        // Finishing the about screen and following settings brings the settings screen back before
        // logout.
        about.finish();
        app.follow(settings);
        settings.findViewById(R.id.account_logout_button).performClick();
        assertTrue(app.follow(settings) instanceof LoginDlgAct);
        // Logout marks the server's first session as expired; the session record itself stays in
        // the list.
        assertTrue(Store.list("sessions").getJSONObject(0).getBooleanValue("expired"));
    }

    /** Share the app to QQ: the share is created on the server and handed to the QQ stand-in. */
    @Test
    public void shareTheApp() throws Exception {
        Activity share = meEntry(app.mainScreen(), R.id.tv_share); // the entry this package hides, tapped as the fragment wires it
        channel(share, "QQ").performClick();
        app.follow(share);
        assertEquals("YH_CLXT_CLXZ_LINK", Store.list("shares").getJSONObject(0).getString("templateBussKey"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast()); // the QQ stand-in's answer
    }

    /** A forced update found at the main screen shows the update dialog without its cancel button, and downloads the package. */
    @Test
    public void forcedUpdateAtTheMainScreen() throws Exception {
        // A release newer than the app is added before the main screen loads, so the launch update
        // check finds it; isCoerce true makes the update forced.
        JSONObject release = new JSONObject();
        release.put("packageName", "com.epectravel.epec.trip");
        release.put("appVersion", 7160);
        release.put("appVersionName", "7.1.6.0");
        release.put("updateDetails", "新版本");
        // The package URL points at the server's patch file, with the host taken from the
        // trip.server property.
        release.put("url", "http://" + System.getProperty("trip.server") + "/appupdate/patch/7151.patch");
        release.put("isCoerce", true);
        Store.list("appVersions").add(release);
        app.mainScreen();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(com.na517.R.id.btn_cancel).getVisibility());
        assertEquals("V7.1.6.0", ((TextView) dialog.findViewById(R.id.tv_new_version)).getText().toString());

        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // the device's storage
        dialog.findViewById(R.id.btn_go).performClick(); // update: the package comes down and is handed to the installer
        app.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        android.content.Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The downloaded file is handed to an installer by its package-archive type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file's bytes, read as UTF-8, equal the patch body the server sent.
        assertEquals("stand-in patch 7150 -> 7151", new String(java.nio.file.Files.readAllBytes(
                new java.io.File(install.getData().getPath()).toPath()), "UTF-8"));
    }

    /** Opens the "me" tab and taps one of its entries; returns the screen it leads to. */
    private Activity meEntry(TravelMainActivity main, int entry) throws Exception {
        // Tapping personal_information switches to the me tab; following main lets the tab settle
        // before the entry is tapped.
        main.findViewById(R.id.personal_information).performClick();
        app.follow(main);
        main.findViewById(entry).performClick();
        return app.follow(main);
    }

    /** The share panel's item labelled `name`: its clickable container. */
    private View channel(Activity activity, String name) throws Exception {
        // Following the screen gives the panel time to show before the search.
        app.follow(activity);
        View label = find(activity.getWindow().getDecorView(), name);
        // The label doubles as the failure message, naming the missing item.
        assertNotNull(name, label);
        return (View) label.getParent();
    }

    /**
     * Searches depth-first in child order and returns the first TextView with exactly that text,
     * or null when none matches.
     */
    private static View find(View root, String name) {
        if (root instanceof TextView && name.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
