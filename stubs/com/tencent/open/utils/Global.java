// Stand-in for the QQ SDK's context holder (com.tencent.open.utils.Global): the context Tencent.createInstance was
// given, or else the running application.
package com.tencent.open.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Global {
    private static Context context;

    public static void setContext(Context c) {
        context = c;
    }

    public static Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return context;
    }

    public static SharedPreferences getSharedPreferences(String name, int mode) {
        Context c = getContext();
        return c == null ? null : c.getSharedPreferences(name, mode);
    }
}
