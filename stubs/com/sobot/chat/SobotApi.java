// Stand-in for the Sobot customer-service SDK (com.sobot.chat.SobotApi). Its chat service is not rebuilt here: a
// chat keeps the visitor's Information and title mode until exitSobotChat; nothing is sent anywhere.
// com.sobot.chat.R comes from aapt (--extra-packages in pom.xml).
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;

public class SobotApi {
    private static Information current;
    private static SobotChatTitleDisplayMode titleMode = SobotChatTitleDisplayMode.Default;
    private static String title;

    /**
     * Opens no screen, unlike Sobot, which starts its chat activity here.
     */
    public static void startSobotChat(Context context, Information info) {
        current = info;
    }

    public static void setChatTitleDisplayMode(Context context, SobotChatTitleDisplayMode mode, String content) {
        titleMode = mode;
        title = content;
    }

    public static void exitSobotChat(Context context) {
        current = null;
    }
}
