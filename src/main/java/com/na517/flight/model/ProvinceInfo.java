/*
 * Models a province that holds cities, each of which holds district names, and sorts both by the
 * pinyin initials of their names. Both compareTo methods convert names with FlightPinYinUtil and
 * compare the results as plain strings, so Collections.sort orders provinces and cities
 * alphabetically by initials. getCityList and getArea create an empty list on first access, so
 * callers get a list instead of null.
 */
package com.na517.flight.model;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.flight.util.FlightPinYinUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 省份城市级联数据项
 */

public class ProvinceInfo implements Serializable, Comparable<ProvinceInfo> {
    /**
     * 省份名称
     */
    public String name;

    /**
     * Left out of fastjson serialization; nothing in this class sets it.
     */
    @JSONField(serialize=false)
    public String firstName;

    /**
     * 城市数据集合
     */
    public List<City> cityList;

    /**
     * 城市数据项的模型
     */
    public static class City implements Serializable, Comparable<City> {
        /**
         * 城市名称字段
         */
        public String name;

        @JSONField(serialize=false)
        public String firstName;

        /**
         * 区的字段
         */
        public List<String> areaList;

        public List<String> getArea() {
            if (areaList == null) {
                areaList = new ArrayList<>();
            }
            return areaList;
        }


        /**
         * Names with the same initials compare as 0, so under the stable Collections.sort two such
         * cities keep their input order.
         */
        @Override
        public int compareTo(@NonNull City city) {
            //将所有汉字转为首字母拼音
            String cityName1 = FlightPinYinUtil.converterToFirstSpell(name);
            String cityName2 = FlightPinYinUtil.converterToFirstSpell(city.name);
            return cityName1.compareTo(cityName2);
        }
    }

    public List<City> getCityList() {
        if (cityList == null) {
            cityList = new ArrayList<>();
        }
        return cityList;
    }

    @Override
    public int compareTo(@NonNull ProvinceInfo provinceInfo) {
        String provinceName1 = FlightPinYinUtil.converterToFirstSpell(name);
        String provinceName2 = FlightPinYinUtil.converterToFirstSpell(provinceInfo.name);
        return provinceName1.compareTo(provinceName2);
    }
}
