/*
 * Shares the car tests' steps, with the test playing the platform around the app. parcel copies an
 * intent through a Parcel as a process boundary would. follow and back route the next screen's
 * extras and a finished screen's result through that copy before handing control to AppRule. poll
 * and configure run the services the screens started, which Robolectric otherwise only records.
 */
package com.lanvedor.activity.car;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.epectravel.epec.trip.R;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.service.AutoSetupService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import start.AppRule;
import support.widget.custom.TitleTravelTypeButton;

import static org.robolectric.Shadows.shadowOf;

/** The car screens as a user goes through them, on top of the start's {@link AppRule}; the host's part only. */
final class Car {

    /**
     * Only static helpers; the class is never instantiated.
     */
    private Car() {
    }

    /** An intent as Android hands it to the next screen: its extras copied, not shared. */
    static Intent parcel(Intent intent) {
        // Writing and then reading from position 0 builds a new Intent with new extras. Later
        // edits by either screen then never reach the other's objects; recycle returns the Parcel
        // to its pool.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Taps the view and follows where it leads, two seconds on; the next screen gets its own copy of the extras. */
    static Activity tap(AppRule app, Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return follow(app, screen);
    }

    /** Taps the place of the address picker's list and follows where it leads. */
    static Activity pick(AppRule app, SelectAddressActivity select, String name) throws Exception {
        // Only the first place whose name equals name is clicked, with null as the view and its
        // position as the id. With no match, nothing is clicked but the screen is still followed.
        ListView places = select.findViewById(R.id.lv_history_select_address);
        for (int i = 0; i < places.getAdapter().getCount(); i++) {
            if (name.equals(((PoiAddressModel) places.getAdapter().getItem(i)).getPoiname())) {
                places.performItemClick(null, i, i);
                break;
            }
        }
        return follow(app, select);
    }

    /** After a tap on the screen: where it leads, two seconds on; the next screen gets its own copy of the extras. */
    static Activity follow(AppRule app, Activity screen) throws Exception {
        // peek leaves the intent queued for AppRule; its extras are swapped for parceled copies on
        // that same queued intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (next != null && next.getExtras() != null) {
            next.replaceExtras(parcel(next).getExtras());
        }
        return app.follow(screen, Duration.ofSeconds(2));
    }

    /** The child screen has set its result and finished: the caller gets it, as Android delivers it. */
    static Activity back(AppRule app, Activity child, Activity caller) throws Exception {
        // The child's own intent is passed as the request intent; the child must have set a result
        // intent, since parcel writes it.
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                parcel(shadowOf(child).getResultIntent()));
        return app.follow(caller, Duration.ofSeconds(1));
    }

    /** The system's part: waits for the screen's next poll (10 s at most) and runs the polling service for it once. */
    static Activity poll(AppRule app, Activity screen) throws Exception {
        Intent request = null;
        // Up to 24 rounds: each drains every service started so far, keeping only the last. A
        // round that finds none idles the main looper for 500 ms, giving the screen's timers time
        // to start the next poll.
        for (int step = 0; step < 24 && request == null; step++) {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                request = next;
            }
            if (request == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
        }
        if (request != null) {
            // The service is built from a copy of the request, and handleIntent runs its work at
            // once on the test's thread; when no request came, nothing runs.
            Robolectric.buildIntentService(BasePollingService.class, parcel(request)).create().handleIntent();
        }
        return app.follow(screen, Duration.ofSeconds(1));
    }

    /** The system's part: runs each start of the app's configuration service (the platforms' hotlines among them). */
    static void configure(AppRule app, Activity screen) throws Exception {
        Intent start;
        // Drains every started service; only AutoSetupService starts are run, each with flags 0
        // and start id 1, and the others are dropped.
        while ((start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (AutoSetupService.class.getName().equals(start.getComponent().getClassName())) {
                Robolectric.buildService(AutoSetupService.class, start).create().startCommand(0, 1);
            }
        }
        app.follow(screen);
    }

    /** Taps a button of the confirm dialog on top: its left or right one. */
    static void answer(boolean left) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The left button is the dialog's negative button, the right one its positive button.
        dialog.findViewById(left ? R.id.tv_flight_confirm_dialog_negative_button
                : R.id.tv_flight_confirm_dialog_positive_button).performClick();
    }

    /** A private trip: the title bar's right (因私) choice. */
    static void privateTrip(Activity screen) {
        // Precondition: a TitleTravelTypeButton is on screen; its second child is the right-hand
        // choice.
        find(screen.getWindow().getDecorView()).getChildAt(1).performClick();
    }

    /**
     * Depth first; the first type button found wins, and null means the screen has none.
     */
    private static TitleTravelTypeButton find(View view) {
        if (view instanceof TitleTravelTypeButton) {
            return (TitleTravelTypeButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TitleTravelTypeButton found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view showing the text, as the user finds it on the screen. */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The id must name a TextView on the screen, or the cast fails.
     */
    static String text(Activity screen, int id) {
        View view = screen.findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
