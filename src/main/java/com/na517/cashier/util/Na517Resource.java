/*
 * Looks up resource ids at run time with Resources.getIdentifier against the app's own package, so
 * callers refer to resources by type and name text instead of compiled ids.
 */
package com.na517.cashier.util;

import android.content.Context;

/**
 * The cashier names its resources as text: the id of resource `name` of kind `type` ("layout",
 * "id", "drawable", "color", "style") in the app's package, or 0 when there is none.
 */
public class Na517Resource {

    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
