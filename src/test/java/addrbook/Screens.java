package addrbook;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayDeque;

import start.AppRule;

import static org.robolectric.Shadows.shadowOf;

/** Steps the address-book tests share: a list row by its text, a screen's result handed back. */
final class Screens {

    private Screens() {
    }

    /** The host's part: the result the started screen set goes back to the screen that asked for it. */
    static void answer(AppRule app, Activity caller, Activity called) throws Exception {
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(asked.intent, shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
        app.follow(called);
    }

    /** The list row showing the text. */
    static View row(Activity screen, String text) {
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(screen.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                while (!(v.getParent() instanceof AdapterView)) {
                    v = (View) v.getParent();
                }
                return v;
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                views.add(((ViewGroup) v).getChildAt(i));
            }
        }
        throw new AssertionError("no row " + text);
    }
}
