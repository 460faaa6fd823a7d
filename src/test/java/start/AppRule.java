package start;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.epectravel.epec.trip.R;
import com.lanvedor.activity.GuideActivity;
import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.WelcomeAct;
import com.lanvedor.login.LoginEditLayout;
import com.tools.common.network.OkHttpUtils;
import com.welvilio.config.Agent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;
import standin.ServerRule;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a user reaches it, for the start and for job tests: the stand-in server (a {@link ServerRule}),
 * and the host's part of Android: the device on Wi-Fi with WelcomeAct's permissions granted, the main looper
 * run on, each activity the app starts brought up (and each it finishes ended) as Android would.
 * Use with {@code @Config(application = StartApplication.class)} and {@code @Rule public AppRule app = new AppRule();}:
 * {@code app.mainScreen()} launches WelcomeAct, passes the first-run guide, logs in as the seeded user through
 * LoginDlgAct and returns the TravelMainActivity it lands on; {@code app.follow(screen)} after a tap returns
 * the screen it leads to. After the test every screen is closed and the monitoring agent the app started stopped.
 */
public class AppRule extends ServerRule {

    /** The seeded user (stubs/standin/seed.json). */
    public static final String USER = "liming";
    public static final String PASSWORD = "Trip1234";

    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();

    @Override
    protected void after() {
        for (int i = running.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> screen = running.get(i);
            if (!screen.get().isFinishing()) {
                screen.get().finish();
            }
            screen.pause().stop().destroy();
        }
        running.clear();
        if (Agent.getRunning() != null) {
            Agent.getRunning().shutdown();
        }
    }

    /** The device: on Wi-Fi, and what WelcomeAct asks for granted, as a user tapping "allow" would. */
    public void device() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(wifi);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
    }

    /** Launches WelcomeAct as the launcher does and runs on through the splash; returns the screen it lands on. */
    public Activity launch() throws Exception {
        device();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), WelcomeAct.class);
        return follow(start(launcher), Duration.ofSeconds(5));
    }

    /** Swipes the first-run guide to its last page and taps its start button; returns where that leads. */
    public Activity passGuide(GuideActivity guide) throws Exception {
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        guide.findViewById(R.id.vp_guide_start_btn).performClick();
        return follow(guide, Duration.ofSeconds(5));
    }

    /** The login screen as a fresh install reaches it: launch, then the guide. */
    public LoginDlgAct loginScreen() throws Exception {
        Activity screen = launch();
        return (LoginDlgAct) (screen instanceof GuideActivity ? passGuide((GuideActivity) screen) : screen);
    }

    /** Types the account and password on the login screen, taps login and follows where it leads. */
    public Activity login(LoginDlgAct login, String user, String password) throws Exception {
        ((LoginEditLayout) login.findViewById(R.id.cv_single_mobile)).getEditText().setText(user);
        ((LoginEditLayout) login.findViewById(R.id.cv_single_password)).getEditText().setText(password);
        login.findViewById(com.na517.flight.R.id.btn_login_12306).performClick();
        return follow(login);
    }

    /** The main screen reached as the app does: launch, the guide, the seeded user's login. */
    public TravelMainActivity mainScreen() throws Exception {
        Activity screen = launch();
        if (screen instanceof GuideActivity) {
            screen = passGuide((GuideActivity) screen);
        }
        if (screen instanceof LoginDlgAct) {
            screen = login((LoginDlgAct) screen, USER, PASSWORD);
        }
        return (TravelMainActivity) screen;
    }

    /** After a tap: the replies come, and the screen it leads to (or {@code from}) is returned. */
    public Activity follow(Activity from) throws Exception {
        return follow(from, Duration.ZERO);
    }

    /**
     * Runs the main looper on for {@code time} (timers), then on while the server's replies come, and
     * brings up every activity the app starts meanwhile; returns the last one, or {@code from} when none started.
     */
    public Activity follow(Activity from, Duration time) throws Exception {
        Activity top = from;
        for (long step = 0; step < time.toMillis() / 100; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            top = bringUp(top);
        }
        // the replies: until no call of the app's client is under way and the looper has stayed idle a while (2 s at most)
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        long quiet = System.currentTimeMillis();
        for (long end = quiet + 2000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            top = bringUp(top);
            if (calls.runningCallsCount() + calls.queuedCallsCount() > 0 || !shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quiet >= 400) {
                break;
            }
        }
        return top;
    }

    /** Starts what the app asked to start and ends what it finished. */
    private Activity bringUp(Activity top) throws Exception {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) { // none: the system's own screen (a permission request)
                top = start(next);
            }
        }
        for (ActivityController<? extends Activity> screen : new ArrayList<>(running)) {
            if (screen.get().isFinishing()) {
                screen.pause().stop().destroy();
                running.remove(screen);
            }
        }
        return top;
    }

    /** Brings up the activity of {@code intent}; the one below it goes to the background. */
    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!running.isEmpty() && !running.get(running.size() - 1).get().isFinishing()) {
            running.get(running.size() - 1).pause().stop();
        }
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        running.add(screen);
        return screen.get();
    }

    /** The screen made anew as on a turn of the device (its state saved, restored in the new one); returns the new one. */
    public Activity recreate(Activity screen) {
        for (ActivityController<? extends Activity> controller : running) {
            if (controller.get() == screen) {
                return controller.recreate().get();
            }
        }
        throw new IllegalArgumentException("not brought up: " + screen);
    }

    /** The texts a user sees on the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
