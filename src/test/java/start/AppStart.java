/*
 * Asserts nothing: it launches the app through AppRule and prints the class of the screen it lands
 * on and every visible text there, showing where the start ends up.
 */
package start;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command (README): the stand-in server on 127.0.0.1, the app launched from WelcomeAct with the
 * manifest's Na517Application, run on through the splash; prints the screen it lands on.
 * Run on demand: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class AppStart {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void start() throws Exception {
        // launch alone never logs in, so on a fresh store the output shows the first-run guide.
        Activity screen = app.launch();
        System.out.println("screen: " + screen.getClass().getName());
        for (String text : AppRule.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
