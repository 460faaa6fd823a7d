/*
 * Offers driving navigation to a destination through whichever of three map apps are installed.
 * initView runs from both constructors, probes each app by package name and lists the ones found.
 * Tapping an entry builds that app's URI scheme link from the stored start and end points and
 * launches it. Entries are told apart only by their display labels, so the labels set in initView
 * and the strings compared in onItemClick must stay identical.
 */
package com.lanvedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.adapter.NavigationListAdapter;
import com.lanvedor.model.AddressInfoModel;
import com.lanvedor.model.NavigationModel;
import com.lanvedor.utils.GpsPoint;
import com.lanvedor.utils.GpsPointUtils;
import com.epectravel.epec.trip.R;
import com.tools.common.util.PackageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航弹窗
 */
@Instrumented
public class NavigationDialog extends Dialog implements AdapterView.OnItemClickListener{
    /**
     * Start point of the route. It goes into the first app's link unchanged and is passed through
     * GpsPointUtils.bd09Togcj02 for the other two.
     */
    private double fromLat;
    private double fromLng;
    private double toLat;
    private double toLng;
    private String fromAddress;
    private String toAddress;
    /**
     * Destination record. onItemClick reads a different coordinate pair from it per app:
     * poiLatBaiDu/poiLngBaiDu for the first, poiLatMars/poiLngMars for the others.
     */
    private AddressInfoModel endAddress;


    /**
     * endAddress is dereferenced here, so it must be non-null.
     */
    public NavigationDialog(Context context,double fromLat,double fromLng,String fromAddress,AddressInfoModel endAddress) {
        super(context, R.style.Na517ConfirmDialogTheme);
        this.fromLat = fromLat;
        this.fromLng = fromLng;
        this.fromAddress = fromAddress;
        this.endAddress = endAddress;
        this.toAddress = endAddress.poiAddress;
        this.toLat = endAddress.poiLat;
        this.toLng = endAddress.poiLng;
        initView();
    }

    /**
     * Builds only the app list. The route fields keep their defaults: 0.0 for the coordinates and
     * null for both addresses and endAddress.
     */
    public NavigationDialog(Context context) {
        super(context, R.style.Na517ConfirmDialogTheme);
        initView();
    }

    private void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_navigation, null);
        setContentView(view);
        ListView listView = (ListView) view.findViewById(com.na517.flight.R.id.list_view);
        List<NavigationModel> data = new ArrayList<>();

        NavigationModel navigationModel;

        // The checks append in a fixed order, so the list always keeps this first, second, third
        // order, whatever subset is installed. The name set here is the key onItemClick matches
        // on.
        if(PackageUtils.isAppInstalled(getContext(),"com.baidu.BaiduMap")) {
            navigationModel = new NavigationModel();
            navigationModel.name = "百度地图";
            navigationModel.icon = R.drawable.icon_baidu;
            data.add(navigationModel);
        }

        if(PackageUtils.isAppInstalled(getContext(),"com.autonavi.minimap")) {
            navigationModel = new NavigationModel();
            navigationModel.name = "高德地图";
            navigationModel.icon = R.drawable.icon_gaode;
            data.add(navigationModel);
        }

        if(PackageUtils.isAppInstalled(getContext(),"com.tencent.map")) {
            navigationModel = new NavigationModel();
            navigationModel.name = "腾讯地图";
            navigationModel.icon = R.drawable.icon_tengxun;
            data.add(navigationModel);
        }

        // With no app installed, the list gets no adapter and no listener, so onItemClick cannot
        // fire.
        if(data.size() == 0) {
            //如果一个都没有，显示空
            view.findViewById(com.na517.flight.R.id.empty_view).setVisibility(View.VISIBLE);
        } else{
            NavigationListAdapter adapter = new NavigationListAdapter(getContext());
            adapter.setList(data);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        CrashTrail.getInstance().onItemClickEnter(view, i, NavigationDialog.class);
        NavigationModel navigationModel = (NavigationModel) adapterView.getItemAtPosition(i);
        try {
            if ("百度地图".equals(navigationModel.name)) {
                //打开百度地图
                Intent intent = new Intent();
                // Start coordinates go in as stored, and the destination uses the BaiDu-suffixed
                // pair. Each double becomes text by concatenation with an empty string, so it
                // prints as Double.toString renders it.
                String loc = String.format("baidumap://map/direction?origin=name:%s|latlng:%s,%s&destination=name:%s|latlng:%s,%s&mode=driving&index=0&target=0", fromAddress ,"" + fromLat , "" + fromLng , toAddress , "" + endAddress.poiLatBaiDu , "" + endAddress.poiLngBaiDu);
                intent.setData(Uri.parse(loc));
                getContext().startActivity(intent);
            } else if ("高德地图".equals(navigationModel.name)) {
                // Only the start point is converted. The destination already comes as the
                // Mars-suffixed pair, and the app_name string resource is sent as the source
                // application.
                GpsPoint startPoint = GpsPointUtils.bd09Togcj02(fromLat,fromLng);

                String loc = String.format("androidamap://route?sourceApplication=%s&slat=%s&slon=%s&sname=%s&dlat=%s&dlon=%s&dname=%s&dev=0&t=2", getContext().getResources().getString(com.sobot.chat.R.string.app_name), "" + startPoint.getLat(), "" + startPoint.getLon(), fromAddress,"" + endAddress.poiLatMars, "" + endAddress.poiLngMars, toAddress);
                Intent intent = new Intent();
                intent.setData(Uri.parse(loc));
                getContext().startActivity(intent);
            } else if ("腾讯地图".equals(navigationModel.name)) {
                GpsPoint startPoint = GpsPointUtils.bd09Togcj02(fromLat,fromLng);
                // Same conversion as the branch above; here app_name is sent as the referer.
                String loc = String.format("qqmap://map/routeplan?type=drive&from=%s&fromcoord=%s,%s&to=%s&tocoord=%s,%s&referer=%s", fromAddress, "" + startPoint.getLat(), "" + startPoint.getLon(), toAddress, "" + endAddress.poiLatMars, "" + endAddress.poiLngMars, getContext().getResources().getString(com.sobot.chat.R.string.app_name));
                Intent intent = new Intent();
                intent.setData(Uri.parse(loc));
                getContext().startActivity(intent);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closes the dialog after any tap, whether or not the launch succeeded.
        dismiss();
    }
}
