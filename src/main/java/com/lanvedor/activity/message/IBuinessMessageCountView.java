package com.lanvedor.activity.message;

/**
 * 显示未读消息数的页面
 */
public interface IBuinessMessageCountView {
    /**
     * 未读消息数
     */
    void notifyInitMessageCountView(int count);
}
