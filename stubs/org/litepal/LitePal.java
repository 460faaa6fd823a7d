// Stand-in for LitePal (org.litepal.LitePal), an ORM over SQLite that is not served here. initialize keeps the
// context; DataSupport stores the rows in the SQLite database "litepal.db" of that context.
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context context;

    public static void initialize(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called");
        }
        return context;
    }
}
