// Stand-in for AMap's input tips (com.amap.api.services.help.Inputtips), a remote service. It answers from the
// places file: places whose name or address holds the keyword, only in the query's city when the city is a limit.
package com.amap.api.services.help;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        List<Tip> tips = new ArrayList<>();
        for (JSONObject p : StandInPlaces.find(query.keyword, query.cityLimit ? query.city : null)) {
            tips.add(new Tip(p));
        }
        final InputtipsListener l = listener;
        StandInPlaces.answer(tips, new StandInPlaces.Answer<List<Tip>>() {
            @Override
            public void deliver(List<Tip> result) {
                if (l != null) {
                    l.onGetInputtips(result, StandInPlaces.OK);
                }
            }
        });
    }
}
