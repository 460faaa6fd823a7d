package com.welvilio.session;

/**
 * Who uses the app, as the app tells it (Statistics.onMemberId); records carry it.
 */
public final class SessionInfo {
    private static volatile String memberId = "";

    private SessionInfo() {
    }

    public static void setMemberId(String id) {
        memberId = id == null ? "" : id;
    }

    public static String getMemberId() {
        return memberId;
    }
}
