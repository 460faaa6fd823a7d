/*
 * Shows a dialog that lists whichever of three map apps are installed, and starts the tapped one
 * with a driving route from a start point to the hotel's point. The constructor stores the route
 * endpoints. initView then builds the list from package checks, adds a footer that dismisses on
 * tap and sizes the list to its rows. onItemClick formats a URI for the chosen app, starts an
 * activity with that URI as data and then dismisses. The computed list height is kept so that
 * callers can read it through getDialogHeight.
 */
package com.na517.hotel.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.hotel.adapter.NavigationListAdapter;
import com.na517.hotel.model.AddressInfoModel;
import com.lanvedor.utils.GpsPoint;
import com.na517.hotel.model.NavigationModel;
import com.lanvedor.utils.GpsPointUtils;
import com.tools.common.util.PackageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店详情页中跳转到地图导航的弹窗
 */
@Instrumented
public class NavigationDialog extends Dialog implements AdapterView.OnItemClickListener{

	
	/**
	 * Destination model; its plain, BaiDu and Mars coordinate fields are each used by a different
	 * app branch.
	 */
	private AddressInfoModel mEndAddress;
	private RelativeLayout mFootView;
	private String mFromAddress;
	/**
	 * Start point coordinates; the first app receives them unchanged, while the other two pass
	 * them through bd09Togcj02 first.
	 */
	private double mFromLat;
	private double mFromLng;
	private double mToLat;
	private double mToLng;
	private String mToAddress;
	/**
	 * Sum of the row heights from getTotalHeightofListView; it stays 0 when no map app is
	 * installed, because the list is then never measured.
	 */
	private int mListViewHeight;
	
	/**
	 * endAddress must be non-null, since its fields are read immediately.
	 */
	public NavigationDialog(Context context, double lat1,double lng1,String fromAddress, AddressInfoModel endAddress) {
		super(context,R.style.Na517HotelConfirmDialogTheme);
		
		mFromLat = lat1;
		mFromLng = lng1;
		mFromAddress = fromAddress;
		mEndAddress = endAddress;
		mToAddress = endAddress.poiAddress;
		mToLat = mEndAddress.poiLat;
		mToLng = mEndAddress.poiLng;
		
		initView(context);
	}
	
	/**
	 * Leaves every route field at its default, so a launch from this dialog carries null names and
	 * zero coordinates.
	 */
	public NavigationDialog(Context context) {
		super(context,R.style.Na517HotelConfirmDialogTheme);
		
		initView(context);
		
	}
	
	private void initView(Context context){
		// Added as a non-selectable footer, so a tap on it closes the dialog without reaching
		// onItemClick.
		mFootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.hotel_adapter_navigation, null);
		mFootView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, NavigationDialog.class);
				dismiss();
			}
		});
		View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.hotel_dialog_navigation, null);
		setContentView(dialogView);
		
		ListView listView = (ListView) dialogView.findViewById(R.id.list_view);
		listView.addFooterView(mFootView, null, false);
		
		//组装数据
		List<NavigationModel> list = new ArrayList<>();
		NavigationModel model1 = new NavigationModel();
		// Each app gets a row only if its package is installed, and rows appear in the order of
		// these checks. The name string doubles as the key that onItemClick matches on.
		if(PackageUtils.isAppInstalled(getContext(), "com.baidu.BaiduMap")){//判断安装百度地图
			model1.name = "百度地图";
			list.add(model1);
		}
		
		if(PackageUtils.isAppInstalled(getContext(), "com.autonavi.minimap")){//判断安装高德地图
			NavigationModel model3 = new NavigationModel();
			model3.name = "高德地图";
			list.add(model3);
		}
		
		if(PackageUtils.isAppInstalled(getContext(), "com.tencent.map")){//判断安装腾讯地图
			NavigationModel model3 = new NavigationModel();
			model3.name = "腾讯地图";
			list.add(model3);
		}
		
		// With no app installed, the empty view is shown and no adapter or click listener is set.
		if(list.size()==0){
			View emptyView = dialogView.findViewById(R.id.empty_view);
			emptyView.setVisibility(View.VISIBLE);
		}else{
			NavigationListAdapter adapter = new NavigationListAdapter(getContext());
			adapter.setList(list);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			
			mListViewHeight = getTotalHeightofListView(listView);
		}
		
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CrashTrail.getInstance().onItemClickEnter(view, position, NavigationDialog.class);
		// Rows hold only a name; the branch below is chosen by comparing it with the same literals
		// used when the list was built.
		NavigationModel m = (NavigationModel) parent.getItemAtPosition(position);
		// Any failure while formatting or launching, such as no activity handling the URI, is
		// printed and swallowed so the dialog still closes.
		try {
			if("百度地图".equals(m.name)){
				Intent intent = new Intent();
				String str = "baidumap://map/direction?origin=name:%s|latlng:%s,%s&destination=name:%s|latlng:%s,%s&mode=driving&index=0&target=0";
				// Coordinates become strings by concatenation; the destination uses the BaiDu
				// fields while the start point is passed as given.
				str = String.format(str, mFromAddress, ""+mFromLat, ""+mFromLng, mToAddress, ""+mEndAddress.poiLatBaiDu, ""+mEndAddress.poiLngBaiDu);
				intent.setData( Uri.parse(str));
				getContext().startActivity(intent);
			}else if("高德地图".equals(m.name)){
				// The converted start point is paired with the Mars destination fields, and the
				// app name string fills the source parameter.
				GpsPoint g = GpsPointUtils.bd09Togcj02(mFromLat, mFromLng);
				//androidamap://route?sourceApplication=softname&slat=39.93679&slon=116.397&sname=我的位置&dlat=39.916&dlon=116.397&dname=北京站&dev=0&m=0&t=0
				String str = "androidamap://route?sourceApplication=%s&slat=%s&slon=%s&sname=%s&dlat=%s&dlon=%s&dname=%s&dev=0&t=2";
				str = String.format(str,getContext().getResources().getString(R.string.app_name),""+g.getLat(),""+g.getLon(),mFromAddress,""+mEndAddress.poiLatMars,""+mEndAddress.poiLngMars,mToAddress);
				Intent intent = new Intent();
				intent.setData( Uri.parse(str));
				getContext().startActivity(intent);
			}else if("腾讯地图".equals(m.name)){
				// Uses the same conversion and destination fields as the previous branch, with the
				// app name sent as the referer.
				GpsPoint g = GpsPointUtils.bd09Togcj02(mFromLat, mFromLng);
				//qqmap://map/routeplan?type=drive&from=我的位置&fromcoord=39.98371,116.30860&to=北京站&tocoord=39.90360,116.42794&referer=yourApp
				String str = "qqmap://map/routeplan?type=drive&from=%s&fromcoord=%s,%s&to=%s&tocoord=%s,%s&referer=%s";
				str = String.format(str,mFromAddress,""+g.getLat(),""+g.getLon(),mToAddress,""+mEndAddress.poiLatMars,""+mEndAddress.poiLngMars,getContext().getResources().getString(R.string.app_name));
				Intent intent = new Intent();
				intent.setData( Uri.parse(str));
				getContext().startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Runs after a successful launch and after a caught failure alike.
		dismiss();
	}
	
	/**
	 * Returns 0 until the list is measured, which happens in initView only when at least one map
	 * app is installed.
	 */
	public int getDialogHeight(){
		return mListViewHeight;
	}

	/**
	 * 计算ListView的高度
	 */
	private int getTotalHeightofListView(ListView listView) {  
	    // Measures each row unconstrained and sums the heights. For three 50px rows and a 2px
	    // divider, the list is set to 154px while 150px is returned, which excludes the dividers
	    // and the footer.
	    ListAdapter mAdapter = listView.getAdapter();   
	    if (mAdapter == null) {  
	        return 0;  
	    }  
	    int totalHeight = 0;  
	    for (int i = 0; i < mAdapter.getCount(); i++) {  
	        View mView = mAdapter.getView(i, null, listView);  
	        mView.measure(  
	            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),   
	            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));   
            totalHeight += mView.getMeasuredHeight();
	    }  
	    ViewGroup.LayoutParams params = listView.getLayoutParams();  
	    params.height = totalHeight  
	         + (listView.getDividerHeight() * (mAdapter.getCount() - 1));  
	    listView.setLayoutParams(params);
	    listView.requestLayout();
	    return totalHeight;
	}
	
}
