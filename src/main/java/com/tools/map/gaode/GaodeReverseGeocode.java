/*
 * Wraps the AMap geocoding service behind IGeocodeManage: reverseGeocode turns a coordinate into a
 * ReverseGeoCodeResultModel, and geocode turns address text into the same model type. Both calls
 * are asynchronous: each registers a fresh callback on its GeocodeSearch, then starts the query,
 * and the callback later hands the mapped model to the stored listener. Coordinates pass through
 * ConvertPointUtil on the way in for reverse lookups and on the way out for both, so callers give
 * and receive points in the converted form. When no listener is stored at callback time, the
 * result is dropped without notice.
 */
package com.tools.map.gaode;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.road.Crossroad;
import com.tools.common.util.StringUtils;
import com.tools.map.interfaces.IGeocodeManage;
import com.tools.map.listener.GeocodeListener;
import com.tools.map.listener.ReverseGeocodeListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.ReverseGeoCodeResultModel;
import com.tools.map.utils.ConvertPointUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德地图反地址编码工具类
 */
public class GaodeReverseGeocode implements IGeocodeManage {
    /**
     * Reverse lookups and forward lookups each use their own GeocodeSearch, so a reverse lookup
     * and a forward lookup started back to back each report through their own listener.
     */
    private GeocodeSearch mGeocodeSearch;
    private GeocodeSearch mForwardGeocodeSearch;
    /**
     * Both listeners are read when a callback fires, not when the query starts, so setting one
     * after starting a lookup still receives that lookup's result.
     */
    private ReverseGeocodeListener mReverseGeocodeListener;
    private GeocodeListener mGeocodeListener;

    /**
     * 高德地图反地址编码工具类的构造函数
     *
     * @param context 上下文
     */
    public GaodeReverseGeocode(Context context) {
        mGeocodeSearch = new GeocodeSearch(context);
        mForwardGeocodeSearch = new GeocodeSearch(context);
    }

    /**
     * Reverse lookup of one point; the model it builds prefers area names over street data for the
     * POI name.
     */
    @Override
    public void reverseGeocode(LatLngModel latLngModel) {
        // The caller's point is converted with baiduConvertToGaode before querying, and the echoed
        // point is converted back before reporting.
        LatLngModel reverseModel = ConvertPointUtil.baiduConvertToGaode(latLngModel);

        LatLonPoint latLonPoint = new LatLonPoint(reverseModel.getLatitude(), reverseModel.getLongitude());
        // 200 is the search radius around the point, and "autonavi" marks the point's coordinate
        // type for the AMap query.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200.0F, "autonavi");
        // Each call registers a new listener object, replacing the one set by the previous call on
        // this GeocodeSearch.
        mGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                if (mReverseGeocodeListener != null) {
                    // Only a null result counts as failure here; the status code i is not
                    // consulted.
                    if (regeocodeResult != null) {
                        ReverseGeoCodeResultModel reverseGeoCodeResult = new ReverseGeoCodeResultModel();
                        RegeocodeAddress addressComponent = regeocodeResult.getRegeocodeAddress();
                        reverseGeoCodeResult.setProvince(addressComponent.getProvince());
                        String city = addressComponent.getCity();
                        // A trailing "市" is dropped, so "杭州市" becomes "杭州", while a city name
                        // without that suffix is kept as is.
                        if (city.endsWith("市")) {
                            city = city.substring(0, city.length() - 1);
                        }
                        reverseGeoCodeResult.setCity(city);
                        reverseGeoCodeResult.setDistrict(addressComponent.getDistrict());
                        reverseGeoCodeResult.setStreet(addressComponent.getStreetNumber().getStreet());
                        reverseGeoCodeResult.setStreetNo(addressComponent.getStreetNumber().getNumber());
                        List<Crossroad> crossroads = addressComponent.getCrossroads();
                        // Crossroads with empty names are skipped; when the list is null or empty,
                        // crossRoads is never set on the model.
                        if (crossroads != null && !crossroads.isEmpty()) {
                            List<String> croads = new ArrayList<>();
                            for (int j = 0; j < crossroads.size(); j++) {
                                if (!TextUtils.isEmpty(crossroads.get(j).getName())) {
                                    croads.add(crossroads.get(j).getName());
                                }
                            }
                            reverseGeoCodeResult.setCrossRoads(croads);
                        }
                        String poiName;
                        // With no AOIs the name is street plus number, e.g. "中山路" and "12号" give
                        // "中山路12号"; otherwise the first AOI's name is used.
                        if ((addressComponent.getAois() == null) || (addressComponent.getAois().isEmpty())) {
                            poiName = reverseGeoCodeResult.getStreet() + reverseGeoCodeResult.getStreetNo();
                        } else {
                            poiName = addressComponent.getAois().get(0).getAoiName();
                        }
                        // If the chosen name is empty, the full formatted address stands in for
                        // it.
                        if (TextUtils.isEmpty(poiName)) {
                            poiName = addressComponent.getFormatAddress();
                        }

                        reverseGeoCodeResult.setPoiname(poiName);
                        // The reported position is the queried point from the result, not a
                        // position of the found address, converted back to the caller's coordinate
                        // form.
                        LatLngModel source = new LatLngModel(regeocodeResult.getRegeocodeQuery().getPoint().getLatitude(), regeocodeResult.getRegeocodeQuery().getPoint().getLongitude());
                        source = ConvertPointUtil.gaodeConvertToBaidu(source);
                        reverseGeoCodeResult.setLatitude(source.getLatitude());
                        reverseGeoCodeResult.setLongitude(source.getLongitude());
                        reverseGeoCodeResult.setAddress(addressComponent.getFormatAddress());
                        // Only the first road's name is kept, and road stays unset when no roads
                        // are returned.
                        if (addressComponent.getRoads() != null && !addressComponent.getRoads().isEmpty()) {
                            reverseGeoCodeResult.setRoad(addressComponent.getRoads().get(0).getName());
                        }
                        mReverseGeocodeListener.onGetReverseGeoCodeSuccess(reverseGeoCodeResult);
                    } else {
                        // The failure callback receives the caller's own unconverted model.
                        mReverseGeocodeListener.onGetReverseGeoCodeFail(latLngModel);
                    }
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // The query starts only after the listener is registered, so the callback cannot arrive
        // before a listener is in place.
        mGeocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void setReverseGeocodeListener(ReverseGeocodeListener listener) {
        this.mReverseGeocodeListener = listener;
    }

    @Override
    public void setGeocodeListener(GeocodeListener listener) {
        this.mGeocodeListener = listener;
    }

    /**
     * Forward geocoding of an address, optionally narrowed by city. It uses its own
     * GeocodeSearch, so any pending reverse-lookup listener is left in place.
     */
    @Override
    public void geocode(final String addressName, final String city) {
        mForwardGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                if (mGeocodeListener != null) {

                    // 1000 is the only status treated as success; any other code, like an empty
                    // address list, ends in onGetGeoCodeFail.
                    if (rCode == 1000) {
                        if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                                && geocodeResult.getGeocodeAddressList().size() > 0) {

                            // Only the first matched address is used; any others are ignored.
                            GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);

                            ReverseGeoCodeResultModel reverseGeoCodeResult = new ReverseGeoCodeResultModel();
                            String city = geocodeAddress.getCity();
                            if (city.endsWith("市")) {
                                city = city.substring(0, city.length() - 1);
                            }
                            reverseGeoCodeResult.setProvince(geocodeAddress.getProvince());
                            reverseGeoCodeResult.setCity(city);
                            reverseGeoCodeResult.setDistrict(geocodeAddress.getDistrict());
                            reverseGeoCodeResult.setAddress(geocodeAddress.getFormatAddress());
                            String poiName;
                            // The neighborhood is preferred as the POI name, falling back to the
                            // district already set on the model.
                            if (StringUtils.isNullOrEmpty(geocodeAddress.getNeighborhood()))
                                poiName = reverseGeoCodeResult.getDistrict();
                            else
                                poiName = geocodeAddress.getNeighborhood();
                            reverseGeoCodeResult.setPoiname(poiName);
                            // The match's point is converted with gaodeConvertToBaidu so callers
                            // get the same coordinate form as reverse lookups.
                            LatLngModel source = new LatLngModel(geocodeAddress.getLatLonPoint().getLatitude(), geocodeAddress.getLatLonPoint().getLongitude());
                            source = ConvertPointUtil.gaodeConvertToBaidu(source);
                            reverseGeoCodeResult.setLatitude(source.getLatitude());
                            reverseGeoCodeResult.setLongitude(source.getLongitude());
                            mGeocodeListener.onGetGeoCodeSuccess(reverseGeoCodeResult);
                        } else {
                            mGeocodeListener.onGetGeoCodeFail();
                        }
                    } else {
                        mGeocodeListener.onGetGeoCodeFail();
                    }
                }
            }
        });
        // city narrows the address search and may hold a city name; the query runs after the
        // listener above is set.
        GeocodeQuery query = new GeocodeQuery(addressName, city);
        mForwardGeocodeSearch.getFromLocationNameAsyn(query);
    }
}
