/*
 * Static navigation helpers that either open the main travel screen in a fresh task or close the
 * open activities and show the login dialog screen with an optional message.
 */
package com.lanvedor.login;

import android.content.Context;
import android.content.Intent;

import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.utils.Na517ActivityManager;

/**
 * 登录处理器
 */
public class LoginHandler {
    /**
     * 进入主应用入口
     *
     * @param context MainActivity请求传递的Context
     */
    public static void enterMainAct(final Context context) {
        LoginHandler.enterMainAct(context, null);
    }

    /**
     * A caller's intent keeps its extras, but its target class and flags are overwritten; NEW_TASK
     * with CLEAR_TASK removes every existing activity, so Back cannot return to earlier screens.
     */
    public static void enterMainAct(final Context context, Intent intent) {
        if (null == intent) {
            intent = new Intent();
        }

        intent.setClass(context, TravelMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void goLoginAct(Context context) {
        // The one-argument overload passes an empty message.
        LoginHandler.goLoginAct(context, "");
    }

    public static void goLoginAct(Context context, String msg) {
        if (context == null) return;
        // 退出登录前清除下activity堆栈
        Na517ActivityManager.getInstance().exit();

        Intent intent = new Intent();
        intent.setClass(context, LoginDlgAct.class);
        intent.putExtra("msg", msg);
        //重新登录，保持只有一个登录界面
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
