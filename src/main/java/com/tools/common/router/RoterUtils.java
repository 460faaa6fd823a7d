/*
 * Starts host-app activities by fully qualified class name, which needs no compile-time reference
 * to those classes. Targets come from RouterMap constants or from literal names. Each method
 * builds an explicit Intent, attaches extras such as fromType or an order number, and launches it
 * from the given Context. The methods that add or set FLAG_ACTIVITY_NEW_TASK start a new task;
 * startToBuinesss and startToBuinesssForResult do not.
 */
package com.tools.common.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class RoterUtils {
    public static void startToBuinesss(Context context, int fromType) {
        // Passes a null bundle, which the overload replaces with an empty one.
        startToBuinesss(context, null, fromType);
    }

    public static void startToBuinesss(Context context, Bundle bundle, int fromType) {
        Intent intent = new Intent();
        intent.setClassName(context, RouterMap.HOME_MAIN);
        // A caller's bundle is reused and gets fromType written into it, overwriting any earlier
        // value under that key.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("fromType", fromType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startToPaySuccess(Context context, int fromType) {
        Intent intent = new Intent();
        // This target is a literal rather than a RouterMap entry, so renaming that activity means
        // editing this string.
        intent.setClassName(context, "com.lanvedor.activity.flight.PaySuccessResultActivity");
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", fromType);
        intent.putExtras(bundle);
        // Adding NEW_TASK lets this run from a non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startToRaiwayStandard(Context context, int fromType) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.lanvedor.activity.railway.RailwayStandardActivity");
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", fromType);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void shareRailwayOrder(Context context, String orderNo){
        Intent intent = new Intent();
        intent.setClassName(context, RouterMap.RAILWAY_SHARE);
        Bundle bundle = new Bundle();
        // The receiving activity must read the order number under this same key.
        bundle.putString("shareEndroseForwardParam", orderNo);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    public static void shareRailwayRefundOrder(Context context, String orderNo){
        Intent intent = new Intent();
        intent.setClassName(context, RouterMap.REFUND_RAILWAY_SHARE);
        Bundle bundle = new Bundle();
        // Uses a different key from the forward share: shareEndroseRefundParam.
        bundle.putString("shareEndroseRefundParam",orderNo);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
   public static void paySuccessToPage(Context context,String fromType){
       Intent intent = new Intent();
       // Only the exact string OrderList opens the order entry page. Any other value, null
       // included, goes to the home activity, and calling equals on the literal makes null safe.
       if ("OrderList".equals(fromType)) {
           intent.setClassName(context,RouterMap.ORDER_ENTRY_PAGE);
       } else {
           intent.setClassName(context, RouterMap.HOME_MAIN);
       }
       // setFlags replaces all flags rather than adding one, which comes to the same thing here
       // because the Intent is new.
       intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       context.startActivity(intent);
   }
    public static void startToBuinesssForResult(Activity activity, int fromtype, Bundle bundle,int requestcode){
        Intent intent = new Intent();
        // Only fromtype 3 is handled, opening the flight order list for a result. Any other value
        // matches no case, so nothing is started.
        switch (fromtype){
            case 3:
                intent.setClassName(activity, RouterMap.FLIGHT_ORDER_LIST_PAGE);
                intent.putExtras(bundle);
                // The result comes back to this activity's onActivityResult with requestcode.
                activity.startActivityForResult(intent,requestcode);
                break;
        }
    }
}
