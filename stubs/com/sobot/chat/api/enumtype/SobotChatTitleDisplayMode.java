// Stand-in for Sobot's title mode (com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode).
package com.sobot.chat.api.enumtype;

public enum SobotChatTitleDisplayMode {
    Default
}
