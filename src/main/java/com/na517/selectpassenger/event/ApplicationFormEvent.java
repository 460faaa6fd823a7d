/*
 * Bundles a passenger list with a Context for delivery as an event, and declares AppFormCallBack,
 * through which a receiver returns to order creation or shows and hides the selection page's
 * loading dialog.
 */
package com.na517.selectpassenger.event;

import android.content.Context;

import com.na517.selectpassenger.model.response.CommonPassenger;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

public class ApplicationFormEvent implements Serializable {

    private Context context;
    private List<CommonPassenger> passengerList;

    public ApplicationFormEvent(Context mContext, List<CommonPassenger> returnPassengerList) {
        // The WeakReference is dereferenced at once, so the field keeps an ordinary strong
        // reference to the context for as long as the event exists.
        context = new WeakReference<Context>(mContext).get();
        passengerList = returnPassengerList;
    }

    public List<CommonPassenger> getCommomPassengerList() {
        return passengerList;
    }

    public Context getContext() {
        return context;
    }

    public interface AppFormCallBack {
        /**
         * 显示提交request页面
         */
        void backToCreateOrder();

        /**
         * 隐藏select页面的loarding
         */
        void hideDialog();

        /**
         * 显示select页面的loarding
         */
        void showDialog(String msg);
    }
}
