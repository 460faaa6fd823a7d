/*
 * Checks that the update service finds release 7151 from the test server's release list and keeps
 * a downloaded patch only when its bytes are the release's own. The first release's patch is
 * swapped for other bytes before the first startUpdate run, and the original is put back before
 * the second run. Both runs use the same service instance and cache directory, so the second run's
 * patch file can only come from that run.
 */
package com.misarel.appupdate;

import com.alibaba.fastjson.JSONObject;
import com.misarel.appupdate.updateservice.AppUpdateService;
import com.misarel.appupdate.utils.AppUpdateManager;
import com.misarel.appupdate.utils.PrefsStorage;
import com.tools.common.BaseApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Base64;

import standin.ServerRule;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The update service against the stand-in server: it finds 7151 and keeps only a patch whose md5 matches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AppUpdateServiceTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void findsNewerVersionAndRefusesPatchWithWrongMd5() {
        JSONObject release = Store.list("appReleases").getJSONObject(0);
        String goodPatch = release.getString("patch");
        // The replacement is still valid Base64, so it decodes, but to bytes unlike the release's
        // patch, which the md5 check should refuse.
        release.put("patch", Base64.getEncoder().encodeToString("damaged in transfer".getBytes()));
        AppUpdateService service = Robolectric.buildService(AppUpdateService.class).create().get();
        File patch = new File(AppUpdateManager.getCacheDirPath(service) + "7151.patch");

        service.startUpdate();
        // The version is recorded under "withbacktoserver" even though its patch was refused.
        assertEquals("7151", PrefsStorage.getString2(service, "withbacktoserver"));
        assertFalse(patch.exists());
        // No apk is left either, so a refused patch is never applied.
        assertFalse(new File(AppUpdateManager.getCacheDirPath(service) + "7151.apk").exists());

        release.put("patch", goodPatch);
        service.startUpdate();
        assertTrue(patch.exists());
    }
}
