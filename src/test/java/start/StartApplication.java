package start;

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
}
