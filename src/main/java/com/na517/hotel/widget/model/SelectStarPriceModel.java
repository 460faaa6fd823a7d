/*
 * Keeps the chosen star labels and a price range; resetData sets the range to 0–1000 and clears
 * the stars.
 */
package com.na517.hotel.widget.model;

import java.util.ArrayList;

/**
 * 酒店星级与价格筛选数据
 */
public class SelectStarPriceModel {

    public ArrayList<String> starDatas = new ArrayList<>();

    public int minPrice;

    public int maxPrice;

    //重置数据
    public void resetData() {
        minPrice = 0;
        maxPrice = 1000;
        starDatas.clear();
    }

}
