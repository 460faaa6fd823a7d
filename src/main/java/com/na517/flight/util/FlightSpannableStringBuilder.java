package com.na517.flight.util;

import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 机票封装的 SpannableStringBuilder
 */
public class FlightSpannableStringBuilder extends SpannableStringBuilder implements Serializable{

    /**
     * The parent is not serializable, so its text and parcelable spans are written here, the way a
     * Parcel holds a CharSequence.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        Parcel parcel = Parcel.obtain();
        TextUtils.writeToParcel(this, parcel, 0);
        out.writeObject(parcel.marshall());
        parcel.recycle();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        byte[] bytes = (byte[]) in.readObject();
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        append(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }
}
