/*
 * Lists the user's car orders in a pull-to-refresh list. A row click routes, by order status, to
 * the calling-car screen, the driver-accepted screen or the order detail screen. setData builds
 * the adapter with the row rendering and attaches it if the list already exists. initView also
 * attaches whatever adapter is set, so the adapter reaches the list whichever of the two runs
 * second. Pulling down asks the host CarOrderTabActivity to re-query all orders, and the
 * completion callback ends the refresh.
 */
package com.lanvedor.fragment.car;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.activity.car.CallingCarActivity;
import com.lanvedor.activity.car.CarOrderDetailActivity;
import com.lanvedor.activity.car.CarOrderTabActivity;
import com.lanvedor.activity.car.DriverAcceptedReqeustActivity;
import com.lanvedor.business.car.EntryWaitDriverParamModel;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.business.car.SaleOrderInfoListVo;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.DropDownListView;

import java.util.List;

public class CarOrderAllFragment extends AbstractBaseFragment {

    @Override
    public int getContentView() {
        return R.layout.fragment_order;
    }

    @Override
    public void initView() {
        final DropDownListView dropDown = (DropDownListView) $(R.id.ddl_fresh);
        dropDown.setOnPullDownListener(new DropDownListView.OnPullDownListener() {
            @Override
            public void onRefresh() {
                // The host must be CarOrderTabActivity, or this cast throws when a refresh is
                // triggered.
                CarOrderTabActivity activity = (CarOrderTabActivity) getActivity();
                activity.queryAllSaleOrderDetail(new CarOrderNoDoneFragment.IQureyComplate() {
                    @Override
                    public void onComplate() {
                        // Runs when the host reports the query finished. It stops the refresh
                        // indicator and hides the footer again.
                        dropDown.RefreshComplete();
                        dropDown.setHideFooter();
                    }
                });
            }

            // Loading more is a no-op, and the footer stays hidden, so the list has no paging.
            @Override
            public void onMore() {

            }
        });
        // Hidden from the start because load-more is not used.
        dropDown.setHideFooter();

        //内容View
        mLlContent = dropDown.getListView();
        mLlContent.setDivider(null);
        // DENSITY is cast to int before the multiply. With a density of 2.75 the divider is 2 × 10
        // = 20 px, not 27.
        mLlContent.setDividerHeight((int) DisplayUtil.DENSITY * 10);
        mLlContent.setSelector(com.na517.flight.R.drawable.list_selector_car_order);
        // The adapter is still null if setData has not run yet. In that case the list gets no
        // adapter until setData attaches one.
        dropDown.getListView().setAdapter(mBaseListAdapter);

        dropDown.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view,position,CarOrderAllFragment.class);
                // The adapter index is the list position minus one, so the first order is expected
                // at list position 1.
                SaleOrderInfoListVo selectOrderVo = mBaseListAdapter.getItem(position - 1);
                // Statuses 1 and 12 open the calling-car screen. Statuses 2, 6 and 7 open the
                // driver-accepted screen. Statuses 3–5 and 8–11 open the detail screen, and any
                // other status does nothing.
                switch (selectOrderVo.getSaleorderstatus()) {
                    case 1:
                    case 12:
                        CallingCarActivity.entryCallingCar(getActivity(), getEntryWaitModel(selectOrderVo));
                        break;
                    case 2:
                    case 6:
                    case 7:
                        DriverAcceptedReqeustActivity.entryDriverAccepted(getActivity(), getEntryWaitModel(selectOrderVo));
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        // The detail screen gets the whole order object under
                        // SALE_ORDER_INFO_LISTVO, together with intent_type 2.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(SALE_ORDER_INFO_LISTVO, selectOrderVo);
                        bundle.putInt("intent_type", 2);
                        IntentUtils.startActivity(getActivity(), CarOrderDetailActivity.class, bundle);
                        break;
                }
            }
        });
    }

    /**
     * Copies the order's ids, creation time, order type, departure time and selected platform id
     * into the model. It also builds fresh start and destination PoiAddressModels from the order's
     * name, address and lat/lng fields.
     */
    private EntryWaitDriverParamModel getEntryWaitModel(SaleOrderInfoListVo selectOrderVo) {

        PoiAddressModel startAddress = new PoiAddressModel();
        PoiAddressModel arriveAddress = new PoiAddressModel();

        EntryWaitDriverParamModel model = new EntryWaitDriverParamModel();
        model.setSaleorderid(selectOrderVo.getSaleorderid());
        model.setSaleorderkeyid(selectOrderVo.getSaleorderkeyid());
        model.setSaleordercreatetime(selectOrderVo.getSaleordercreatetime());

        startAddress.setPoiname(selectOrderVo.getStartname());
        startAddress.setPoiaddress(selectOrderVo.getStartaddress());
        startAddress.setPoilat(selectOrderVo.getStartlat());
        startAddress.setPoilng(selectOrderVo.getStartlng());

        arriveAddress.setPoiname(selectOrderVo.getDestname());
        arriveAddress.setPoiaddress(selectOrderVo.getDestaddress());
        arriveAddress.setPoilat(selectOrderVo.getDestlat());
        arriveAddress.setPoilng(selectOrderVo.getDestlng());

        model.setStartAddress(startAddress);
        model.setArriveAddress(arriveAddress);
        model.setOrdertype(selectOrderVo.getOrdertype());
        model.setDeparturetime(selectOrderVo.getDeparturetime());
        model.setFinishtime(selectOrderVo.getDeparturetime());
        model.setUserselectplatid(selectOrderVo.getUserselectplatid());
        return model;
    }

    /**
     * Bundle key under which a clicked order is passed to CarOrderDetailActivity.
     */
    public static final String SALE_ORDER_INFO_LISTVO = "SaleOrderInfoListVo";

    private ListView mLlContent;
    private BaseListAdapter<SaleOrderInfoListVo> mBaseListAdapter;


    /**
     * Each call creates a new adapter over the given list and replaces the previous one. It
     * attaches the adapter only if initView has already created the list view.
     */
    public void setData(Context mActivity, List<SaleOrderInfoListVo> lists) {

        mBaseListAdapter = new BaseListAdapter<SaleOrderInfoListVo>(mActivity, lists, R.layout.item_car_order_done_list) {

            @Override
            public void getView(BaseViewHolder holder, SaleOrderInfoListVo saleOrderInfoListVo) {
                // Shows the creation time as year-month-day followed by hours and minutes.
                holder.setText(R.id.tv_time, DateUtil.dateFormat(saleOrderInfoListVo.getSaleordercreatetime(), "yyyy年MM月dd日  HH:mm"));
                holder.setText(R.id.tv_order_type, saleOrderInfoListVo.getOrdertypename());
                holder.setText(R.id.tv_car_type, saleOrderInfoListVo.getCarlevelname());
                holder.setText(com.na517.flight.R.id.tv_travel_type, saleOrderInfoListVo.getSaleorderstatusname());
                ((TextView) holder.getView(com.na517.flight.R.id.tv_travel_type)).setTextColor(Color.parseColor("#949494"));
                // -1 means no platform icon. It stays -1 when the platform name is empty or the
                // platform id is outside 1–5.
                int res = -1;
                // An empty platform name shows the "not yet accepted" text and always falls
                // through to the refuse icon below.
                if (StringUtils.isEmpty(saleOrderInfoListVo.getBuyorderplatformname())) {
                    holder.setText(R.id.tv_server_object, "暂未接单");
                } else {
                    holder.setText(R.id.tv_server_object, saleOrderInfoListVo.getBuyorderplatformname());
                    //设置左边图标
                    switch (saleOrderInfoListVo.getBuyorderplatformid()) {
                        case 1:
                            res = R.drawable.car_pay_didi;//滴滴
                            break;
                        case 2:
                            res = R.drawable.car_pay_yi_dao;//E道
                            break;
                        case 3:
                            res = R.drawable.car_pay_shen_zhou;//神州
                            break;
                        case 4:
                            res = R.drawable.car_pay_shou_qi;//首汽
                            break;
                        case 5:
                            res = R.drawable.car_pay_caocao;//曹操
                            break;
                    }
                }
                // Known platforms get a 12 dp icon. Every other row gets icon_refuse at 14 dp, so
                // the icon is always reset on recycled rows.
                if (res != -1) {
                    Drawable drawable = mContext.getResources().getDrawable(res);
                    // setCompoundDrawables draws at the bounds given, so they must be set first.
                    // With a density of 3.0 this is 3 × 12 = 36 px square.
                    drawable.setBounds(0, 0, (int) DisplayUtil.DENSITY * 12, (int) DisplayUtil.DENSITY * 12);
                    ((TextView) holder.getView(R.id.tv_server_object)).setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_refuse);
                    drawable.setBounds(0, 0, (int) DisplayUtil.DENSITY * 14, (int) DisplayUtil.DENSITY * 14);
                    ((TextView) holder.getView(R.id.tv_server_object)).setCompoundDrawables(drawable, null, null, null);
                }
                holder.setText(R.id.tv_address_start, saleOrderInfoListVo.getStartname());
                holder.setText(R.id.tv_address_end, saleOrderInfoListVo.getDestname());
            }
        };
        // If initView has not run yet, the list is null, and initView attaches this adapter when
        // it runs.
        if (mLlContent != null) {
            mLlContent.setAdapter(mBaseListAdapter);
        }
    }

}
