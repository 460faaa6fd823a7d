// Stand-in for AMap's place search (com.amap.api.services.poisearch.PoiSearch), a remote service. It answers from
// the places file: places whose name or address holds the keyword, in the query's city, of one of the query's types
// ("a|b|c") when types are given, one page of them (pages count from 1).
package com.amap.api.services.poisearch;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean requireSubPois;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        /**
         * The search here never reads this flag, unlike AMap, where it asks for each place's
         * sub-places.
         */
        public void requireSubPois(boolean require) {
            requireSubPois = require;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        List<String> types = query.category == null || query.category.isEmpty() ? null
                : Arrays.asList(query.category.split("\\|"));
        List<PoiItem> found = new ArrayList<>();
        for (JSONObject p : StandInPlaces.find(query.keyword, query.city)) {
            if (types == null || types.contains(p.getString("type"))) {
                found.add(new PoiItem(p));
            }
        }
        int from = Math.max(0, (query.pageNum - 1) * query.pageSize);
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(Math.min(from, found.size()),
                Math.min(from + query.pageSize, found.size())));
        final OnPoiSearchListener l = listener;
        StandInPlaces.answer(new PoiResult(query, page), new StandInPlaces.Answer<PoiResult>() {
            @Override
            public void deliver(PoiResult result) {
                if (l != null) {
                    l.onPoiSearched(result, StandInPlaces.OK);
                }
            }
        });
    }
}
