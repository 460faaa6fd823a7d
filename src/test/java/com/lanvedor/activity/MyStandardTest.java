/*
 * Checks the travel standards screen opened from the home screen's money button. The flight tab's
 * texts are shown first, then each other tab is chosen by its title through tab. tab clicks the
 * first view showing that exact text, then follows the screen so the new tab's content is there
 * before the assertions read it. The hotel tab shows a web page, so it is checked by the URL its
 * WebView last loaded.
 */
package com.lanvedor.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.epectravel.epec.trip.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.AppRule;
import start.StartApplication;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's travel standards, flight, car, train and hotel, as the server holds them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class MyStandardTest {

    /**
     * JUnit makes a new instance per test, so this rule is fresh for each test.
     */
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void theStandardsScreenShowsTheUsersStandardOfEachKind() throws Exception {
        TravelMainActivity main = app.mainScreen();
        main.findViewById(R.id.home_money_button).performClick();
        Activity standards = app.follow(main);
        // The flight standard shows without choosing a tab, so it is checked before any tab is
        // tapped.
        assertTrue(AppRule.texts(standards).containsAll(Arrays.asList("票面价,", "不超过1500元", "舱位,", "经济舱")));
        tab(standards, "用车标准");
        assertTrue(AppRule.texts(standards).containsAll(Arrays.asList("市内用车", "车型:", "金额:"))); // its rule rows
        tab(standards, "火车票标准");
        assertTrue(AppRule.texts(standards).contains("要求员工预订，高铁/动车座席，二等座"));
        tab(standards, "酒店标准"); // the company's hotel standard page
        // Only the URL the WebView was asked to load is compared, since the page itself is not
        // rendered.
        assertEquals("http://h5.standin.test/html/hotel/standardAppShow.html?entNo=20160425140834397257&staffNo=S001",
                shadowOf((WebView) standards.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }

    /**
     * Whether click found the text is not checked; a missing tab shows up as a failed assertion
     * after it.
     */
    private void tab(Activity standards, String name) throws Exception {
        click(standards.getWindow().getDecorView(), name);
        app.follow(standards);
    }

    /**
     * Depth first, exact text only. If the TextView itself takes no click, performClick returns
     * false and its parent is clicked instead, as with a label inside a clickable tab. If neither
     * is clickable, the search goes on to the next match.
     */
    private static boolean click(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root.performClick() || ((View) root.getParent()).performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
