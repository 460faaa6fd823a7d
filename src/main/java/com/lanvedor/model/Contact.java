/*
 * Holds one contact's name, phone and email plus a one-character sort bucket that setName derives
 * from the name through CharacterParser.getSelling. Calling setName again recomputes the bucket,
 * and setSortLetters can overwrite it afterwards.
 */
package com.lanvedor.model;

import android.annotation.SuppressLint;

import com.lanvedor.utils.CharacterParser;

import java.io.Serializable;

public class Contact implements Serializable {
    private static final long serialVersionUID = 1L;
    private String mName;
    private String mPhoneNum;
    private String mEmail;
    private String mSortLetters;
    private CharacterParser characterParser = new CharacterParser();

    public String getName() {
        return mName;
    }

    public String getSortLetters() {
        return mSortLetters;
    }

    public void setSortLetters(String mSortLetters) {
        this.mSortLetters = mSortLetters;
    }

    @SuppressLint("DefaultLocale")
    public void setName(String name) {
        mName = name;
        // The bucket comes from the first character of the getSelling result; an empty result
        // falls into the "#" bucket.
        String pinyin = characterParser.getSelling(mName);
        // Only the first character is taken and upper-cased. A result of "zhang" gives "Z", which
        // passes the [A-Z] test and becomes the bucket; a result of "9x" gives "9" and goes to
        // "#".
        String sortString = pinyin.isEmpty() ? "" : pinyin.substring(0, 1).toUpperCase();

        if (sortString.matches("[A-Z]")) {
            setSortLetters(sortString.toUpperCase());
        } else {
            setSortLetters("#");
        }
    }

    public String getPhoneNum() {
        return mPhoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        mPhoneNum = phoneNum;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }
}
