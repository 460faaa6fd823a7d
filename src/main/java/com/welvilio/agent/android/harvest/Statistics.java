/*
 * Forwards the app's member id to SessionInfo; nothing is kept here.
 */
package com.welvilio.agent.android.harvest;

import com.welvilio.session.SessionInfo;

/**
 * What the app tells the agent of its user.
 */
public final class Statistics {
    private Statistics() {
    }

    public static void onMemberId(String memberId) {
        SessionInfo.setMemberId(memberId);
    }
}
