/*
 * Holds the string keys passed between screens and the integer codes for business versus personal
 * travel.
 */
package com.na517.railway.config;

/**
 * 跳转传入的TAG
 * <p>
 */
public class Constants {

    public final static String DEP_TRAIN_CITY_TAG = "traindepartcity";
    public final static String ARR_TRAIN_CITY_TAG = "trainarrivecity";
    public static final String TRAIN_BUSINESS_OR_PERSONAL_TAG = "TrainBusinessPersonalTag";
    // 因公/因私出行
    public static final String BUSINESS_OR_PERSONAL_TAG = "BusinessPersonalTag";
    public static final int BUSINESS_TAG = 0;
    public static final int PERSONAL_TAG = 1;
    /**
     * TRAVEL and BUSSINESS use a different numbering from BUSINESS_TAG and PERSONAL_TAG, so values
     * from the two pairs cannot be mixed.
     */
    public final static int TRAVEL = 1;
    public final static int BUSSINESS = 2;
}
