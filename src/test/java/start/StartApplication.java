/*
 * Application class the tests run instead of the manifest's. SoLoader is switched to test mode
 * ahead of Na517Application's own onCreate, and every intent passed to startService is copied
 * before the superclass gets it.
 */
package start;

import android.content.ComponentName;
import android.content.Intent;

import com.facebook.soloader.SoLoader;
import com.lanvedor.Na517Application;

/**
 * The manifest's Na517Application as Robolectric hosts it: Fresco's SoLoader has no native library dir
 * here, so it is put in test mode before the application starts (the host's part, see README).
 */
public class StartApplication extends Na517Application {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }

    /** Each start gets its own copy of the intent, as Android delivers it (Robolectric keeps the caller's object, which the caller may change after). */
    @Override
    public ComponentName startService(Intent service) {
        return super.startService(new Intent(service));
    }
}
