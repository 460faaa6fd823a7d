/*
 * Any broadcast this receiver gets opens DialogActivity through entryDialogActivity, which is
 * passed the application context rather than the receiver's context.
 */
package com.lanvedor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvedor.activity.DialogActivity;

public class SessionReceive extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		DialogActivity.entryDialogActivity(context.getApplicationContext());
	}

}
