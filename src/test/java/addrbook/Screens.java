/*
 * Shares the steps the address-book tests take on a list: finding a row by its text, tapping it,
 * and returning a screen's result. find and row search the window's views breadth first. They skip
 * any view that is not VISIBLE, together with its children, and stop at the first TextView whose
 * text starts with the given text. tap clicks through the row's own AdapterView so the list's item
 * listener runs, and answer replays a finished screen's result into the screen that started it.
 */
package addrbook;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayDeque;

import start.AppRule;

import static org.robolectric.Shadows.shadowOf;

/** Steps the address-book tests share: a list row by its text, a tap on it, a screen's result handed back. */
final class Screens {

    /**
     * Only static helpers; the class is never instantiated.
     */
    private Screens() {
    }

    /** The host's part: the result the started screen set goes back to the screen that asked for it. */
    static void answer(AppRule app, Activity caller, Activity called) throws Exception {
        // Each call takes the caller's next request started for a result, so calls must pair with
        // the screens in the order the caller started them.
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(asked.intent, shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
        // follow on the finished screen runs after the result is delivered, so the caller's
        // handling of it can take effect.
        app.follow(called);
    }

    /** Taps the list item showing the text, as a user's tap on a list reaches its item listener. */
    static void tap(Activity screen, String text) {
        View row = row(screen, text);
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // The position comes from the list itself, so a row brought in below after scrolling still
        // reaches the listener with its adapter position.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** The list row whose text starts with the text; a row scrolled out of the small screen is brought into its list. */
    static View row(Activity screen, String text) {
        // Precondition for this branch: the matched text sits inside a row of an AdapterView; the
        // loop climbs parents until it reaches that row.
        View shown = find(screen.getWindow().getDecorView(), text);
        if (shown != null) {
            while (!(shown.getParent() instanceof AdapterView)) {
                shown = (View) shown.getParent();
            }
            return shown;
        }
        // If the text is not on screen, each visible ListView's adapter builds its views one by
        // one until one contains the text.
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(screen.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (v instanceof ListView) {
                ListView list = (ListView) v;
                for (int i = 0; i < list.getCount(); i++) {
                    if (find(list.getAdapter().getView(i, null, list), text) != null) {
                        // Selecting the position and laying the list out again at its current size
                        // attaches that row as a child. With first visible position 10 and a match
                        // at 12, the row is child 2.
                        list.setSelection(i);
                        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                        return list.getChildAt(i - list.getFirstVisiblePosition());
                    }
                }
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                views.add(((ViewGroup) v).getChildAt(i));
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The view showing the text on the screen. */
    static View find(Activity screen, String text) {
        View shown = find(screen.getWindow().getDecorView(), text);
        if (shown == null) {
            throw new AssertionError("no text " + text);
        }
        return shown;
    }

    /**
     * Returns null rather than failing, so row can fall back to the lists' adapters; the public
     * find turns null into an AssertionError.
     */
    private static View find(View root, String text) {
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(root);
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
                return v;
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                views.add(((ViewGroup) v).getChildAt(i));
            }
        }
        return null;
    }
}
