/*
 * Immutable value object for one web view script error, built by the bridge and passed on as a
 * Parcelable. The constructor is package-private, so only code in this package creates one.
 * writeToParcel and CREATOR must handle the six fields in the same order, or the fields swap when
 * the object is rebuilt.
 */
package com.welvilio.agent.android.webview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A JavaScript error of a web view, as the bridge hands it to the collector's thread.
 */
public final class WebviewJsError implements Parcelable {
    private final String errorDump;
    private final long startTimeMs;
    private final String webviewName;
    private final String requestUrl;
    private final String causedBy;
    private final String userAgent;

    /**
     * No field is checked; any string may be null, and Parcel's writeString and readString carry
     * null through.
     */
    WebviewJsError(String errorDump, long startTimeMs, String webviewName, String requestUrl, String causedBy,
                   String userAgent) {
        this.errorDump = errorDump;
        this.startTimeMs = startTimeMs;
        this.webviewName = webviewName;
        this.requestUrl = requestUrl;
        this.causedBy = causedBy;
        this.userAgent = userAgent;
    }

    public String getErrorDump() {
        return errorDump;
    }

    public long getStartTimeMs() {
        return startTimeMs;
    }

    public String getWebviewName() {
        return webviewName;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getCausedBy() {
        return causedBy;
    }

    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Order is dump, start time, name, address, cause, user agent; createFromParcel reads in
        // exactly this order.
        out.writeString(errorDump);
        out.writeLong(startTimeMs);
        out.writeString(webviewName);
        out.writeString(requestUrl);
        out.writeString(causedBy);
        out.writeString(userAgent);
    }

    public static final Creator<WebviewJsError> CREATOR = new Creator<WebviewJsError>() {
        @Override
        public WebviewJsError createFromParcel(Parcel in) {
            // The constructor's parameter order matches the write order, and Java evaluates
            // arguments left to right, so each read lands in the right parameter.
            return new WebviewJsError(in.readString(), in.readLong(), in.readString(), in.readString(),
                    in.readString(), in.readString());
        }

        @Override
        public WebviewJsError[] newArray(int size) {
            return new WebviewJsError[size];
        }
    };
}
