/*
 * Builds the flight city picker's data: cities grouped by initial letter, the index letters, hot
 * cities, and per-user search history. getInnerCity shows a loading dialog and groups the cities
 * on a background thread. It then posts the result to a Handler, which delivers it to the
 * ICityOperator and dismisses the dialog. saveHistory writes through LitePal's DataSupport and
 * keys each history row on the Chinese city name and the logged-in user number.
 */
package com.lanvedor.business.flight;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lanvedor.Na517Application;
import com.lanvedor.model.HistroyCity;
import com.na517.publiccomponent.db.dbHandle.CityRealmHandle;
import com.na517.publiccomponent.model.CityModel;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.litepal.crud.DataSupport;

public class CityOperatorPresent {
    /**
     * Passing this value to getCharArray puts three fixed labels in front of the letters. Any
     * other value, including CHAR_GRID_TYPE, returns only the letters.
     */
    public final int CHAR_SIDE_TYPE = 2;
    public final int CHAR_GRID_TYPE = 1;
    private ICityOperator mOperator;
    private Context mContext;

    public CityOperatorPresent(Context context, ICityOperator operator) {
        mOperator = operator;
        mContext = context;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the presenter, so the
     * presenter must be built on the main thread for the view callbacks to run there. Only message
     * 0 is handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    mOperator.getInnerCitys((ArrayList<CityModel>) msg.obj);
                    mOperator.dismissLoadingDialog();
                    break;
            }
        }
    };

    /**
     * The isap argument is not read. The work runs on a new Thread so the city lookup and grouping
     * stay off the calling thread.
     */
    public void getInnerCity(final int isap) {
        mOperator.showLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                CityRealmHandle cityHandle = new CityRealmHandle();
                ArrayList<MiddleWareCity> cityLists = cityHandle.getCities(BizType.FLIGHT);
                String tempStr;

                HashMap<String, ArrayList<MiddleWareCity>> cityMap = new HashMap<>();
                for (MiddleWareCity city : cityLists) {
                    // The grouping key is the upper-cased first character of the English name. An
                    // empty English name makes substring throw on this background thread, and then
                    // no result message is sent.
                    tempStr = city.realmGet$englishName().substring(0, 1).toUpperCase();
                    // Names that start with a character outside A–Z are left out of every group.
                    if (tempStr.matches("[A-Z]")) {
                        if (cityMap.containsKey(tempStr)) {
                            cityMap.get(tempStr).add(city);
                        } else {
                            ArrayList<MiddleWareCity> cityModelLists = new ArrayList<>();
                            cityModelLists.add(city);
                            cityMap.put(tempStr, cityModelLists);
                        }
                    }
                }
                ArrayList<CityModel> cityModelLists = new ArrayList<>();
                // The TreeSet sorts the letters, because HashMap order is unspecified. For the
                // names Shanghai, Beijing and Baotou, this produces B:[Beijing, Baotou] followed
                // by S:[Shanghai], and each group keeps the source order.
                Set<String> keySet = new TreeSet<>();
                keySet.addAll(cityMap.keySet());
                CityModel cityModel;
                for (String charStr : keySet) {
                    cityModel = new CityModel();
                    cityModel.charStr = charStr;
                    cityModel.cityLists = cityMap.get(charStr);
                    cityModelLists.add(cityModel);
                }

                // The list is handed over as a Message so that handleMessage touches the view on
                // the Handler's thread instead of on this worker thread.
                Message msg = Message.obtain();
                msg.obj= cityModelLists;
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The letters keep the order of the input list. With models [A, B] and the side type, the
     * result is [当前, 历史, 热门, A, B]; with the grid type it is [A, B].
     */
    public ArrayList<String> getCharArray(ArrayList<CityModel> cityModelListModel,int type){
        int len = cityModelListModel.size();
        ArrayList<String> charLists = new ArrayList<>();
        if(type == CHAR_SIDE_TYPE){
            charLists.add("当前");
            charLists.add("历史");
            charLists.add("热门");
        }
        for (int i=0;i < len;i++){
            charLists.add(cityModelListModel.get(i).charStr);
        }
        return charLists;
    }

    public ArrayList<MiddleWareCity> getHotCityLists() {
        CityRealmHandle cityHandle = new CityRealmHandle();
        return cityHandle.getHotCities(BizType.FLIGHT);
    }

    public List<MiddleWareCity> getUsualCityLists() {
        ArrayList<String> histroyCNAMELists = new ArrayList<>();
        ArrayList<String> hotCityENAMELists = new ArrayList<>();
        ArrayList<MiddleWareCity> usualHotHistoryCityLists = new ArrayList<>();
            return usualHotHistoryCityLists;

    }

    /**
     * Nothing is written when the Chinese name is empty or no user number is available.
     */
    public void saveHistory(MiddleWareCity city){
        if(!StringUtils.isNullOrEmpty(city.realmGet$chineseName())){
            HistroyCity hotCityModel = new HistroyCity();
            hotCityModel.cname = city.realmGet$chineseName();
            hotCityModel.ename = city.realmGet$englishName();
            hotCityModel.qyp = city.realmGet$qyp();
            hotCityModel.code = city.realmGet$code();
            hotCityModel.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
            if (!StringUtils.isNullOrEmpty(hotCityModel.userNo)){
                hotCityModel.currentTime = System.currentTimeMillis();
                ArrayList<HistroyCity> hotCityModelLists = new ArrayList<>();
                // Finds this user's existing history rows for the same Chinese name. Only the
                // first match is used afterwards.
                hotCityModelLists.addAll(DataSupport.select("*").where("cname=? and userNo=?",hotCityModel.cname,hotCityModel.userNo).find(HistroyCity.class));
                if(hotCityModelLists.size() > 0){
                    ContentValues value = new ContentValues();
                    // Revisiting a city adds 1 to its count and refreshes its timestamp instead of
                    // inserting a second row, so a count of 3 becomes 4.
                    value.put("count",hotCityModelLists.get(0).getCount()+1);
                    value.put("currentTime",hotCityModel.currentTime);
                    DataSupport.update(HistroyCity.class, value, hotCityModelLists.get(0).getId());
                }else {
                    // The empty query list is reused as the batch to insert, so it holds only the
                    // new record.
                    hotCityModelLists.add(hotCityModel);
                    DataSupport.saveAll(hotCityModelLists);
                }
            }
        }
    }
}
