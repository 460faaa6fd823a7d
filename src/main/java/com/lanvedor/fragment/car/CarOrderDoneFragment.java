/*
 * Shows the finished car orders in a pull-to-refresh list and opens a detail screen when certain
 * rows are tapped. The hosting tab activity supplies rows through setData and reloads them on a
 * pull-down. setData and initView can run in either order, because each one attaches the adapter
 * to the list view once both exist. Each row shows the creation time, order and car type, status
 * name, the platform that took the order with its icon, and the start and end places.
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
import com.lanvedor.activity.car.CarOrderDetailActivity;
import com.lanvedor.activity.car.CarOrderTabActivity;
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

import java.io.Serializable;
import java.util.List;

/**
 * Desc:已完成的用车订单
 */
public class CarOrderDoneFragment extends AbstractBaseFragment {
    /**
     * Bundle key for the tapped row. The unfinished-order list writes the same string as a
     * literal, so detail launches from both lists use one key.
     */
    public static final String SALE_ORDER_INFO_LISTVO = "SaleOrderInfoListVo";
    /**
     * Stays null until setData runs. A new adapter replaces it on each call.
     */
    private BaseListAdapter<SaleOrderInfoListVo> mBaseListAdapter;
    private ListView mLlContent;

    @Override
    public int getContentView() {
        return R.layout.fragment_order;
    }

    @Override
    public void initView() {
        final DropDownListView dropDown = (DropDownListView) $(R.id.ddl_fresh);
        // A pull-down asks the host to reload all orders. The cast means this fragment must sit in
        // a CarOrderTabActivity, or a ClassCastException is thrown. The callback ends the refresh
        // animation and hides the footer again.
        dropDown.setOnPullDownListener(new DropDownListView.OnPullDownListener() {
            @Override
            public void onRefresh() {
                ((CarOrderTabActivity) getActivity()).queryAllSaleOrderDetail(new CarOrderNoDoneFragment.IQureyComplate() {
                    @Override
                    public void onComplate() {
                        dropDown.RefreshComplete();
                        dropDown.setHideFooter();
                    }
                });
            }

            @Override
            public void onMore() {

            }
        });
        // The footer is hidden at start and after every refresh.
        dropDown.setHideFooter();
        mLlContent = dropDown.getListView();
        mLlContent.setDivider(null);
        // The density is cut to an int before the multiply, so a density of 2.75 gives 2 * 10 = 20
        // pixels of gap.
        mLlContent.setDividerHeight((int) DisplayUtil.DENSITY * 10);
        mLlContent.setSelector(com.na517.flight.R.drawable.list_selector_car_order);
        // This may set a null adapter if setData has not run yet. In that case setData attaches
        // the adapter later.
        dropDown.getListView().setAdapter(mBaseListAdapter);
        dropDown.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, CarOrderDoneFragment.class);
                // The click position is lowered by one before the lookup, so list position 1 maps
                // to adapter item 0.
                SaleOrderInfoListVo saleorderinfolistvo = mBaseListAdapter.getItem(position - 1);
                switch (saleorderinfolistvo.getSaleorderstatus()) {
                    //基本上已完成的用车都适用
                    case 3:
                    case 4:
                    case 9:
                        // Only statuses 3, 4 and 9 reach this point. Other statuses fall to
                        // default, and the tap does nothing. The intent_type value 2 matches the
                        // one the unfinished list sends for its detail launches.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(SALE_ORDER_INFO_LISTVO, (Serializable) mBaseListAdapter.getItem(position - 1));
                        bundle.putInt("intent_type", 2);
                        IntentUtils.startActivity(getActivity(), CarOrderDetailActivity.class, bundle);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Wraps the given list in a fresh adapter for the done-row layout. Rows are bound on demand in
     * getView.
     */
    public void setData(Context context, List<SaleOrderInfoListVo> lists) {
        mBaseListAdapter = new BaseListAdapter<SaleOrderInfoListVo>(context, lists, R.layout.item_car_order_done_list) {
            @Override
            public void getView(BaseViewHolder holder, SaleOrderInfoListVo saleOrderInfoListVo) {
                holder.setText(R.id.tv_time, DateUtil.dateFormat(saleOrderInfoListVo.getSaleordercreatetime(), "yyyy年MM月dd日  HH:mm"));
                holder.setText(R.id.tv_order_type, saleOrderInfoListVo.getOrdertypename());
                holder.setText(R.id.tv_car_type, saleOrderInfoListVo.getCarlevelname());
                holder.setText(com.na517.flight.R.id.tv_travel_type, saleOrderInfoListVo.getSaleorderstatusname());
                TextView tvStatus = (TextView) holder.getView(com.na517.flight.R.id.tv_travel_type);
                // Status text in this list is always drawn in a fixed grey.
                tvStatus.setTextColor(Color.parseColor("#949494"));
                // -1 means no platform icon was chosen, which selects the fallback icon below.
                int iconResource = -1;
                //订单认领方名称为空，那么订单状态就是待认领
                if(StringUtils.isEmpty(saleOrderInfoListVo.getBuyorderplatformname())){
                    holder.setText(R.id.tv_server_object, "暂未接单");
                }
                else {
                    holder.setText(R.id.tv_server_object,saleOrderInfoListVo.getBuyorderplatformname());
                    // Platform ids 1 through 5 each map to their own icon. Any other id keeps -1,
                    // even when a name is present.
                    switch (saleOrderInfoListVo.getBuyorderplatformid()){
                        case 1: iconResource = R.drawable.car_pay_didi;break;
                        case 3: iconResource = R.drawable.car_pay_shen_zhou;break;
                        case 2: iconResource = R.drawable.car_pay_yi_dao;break;
                        case 4: iconResource = R.drawable.car_pay_shou_qi;break;
                        case 5: iconResource = R.drawable.car_pay_caocao;break;
                        default:break;
                    }
                }
                // setCompoundDrawables draws with the drawable's own bounds, so setBounds must
                // come first. Platform icons are 12 density units square, and the fallback is 14.
                if(iconResource != -1) {
                    Drawable drawable = mContext.getResources().getDrawable(iconResource);
                    drawable.setBounds(0, 0, (int) DisplayUtil.DENSITY * 12, (int) DisplayUtil.DENSITY * 12);
                    TextView serverObject = (TextView) holder.getView(R.id.tv_server_object);
                    serverObject.setCompoundDrawables(drawable, null, null, null);
                }
                else {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_refuse);
                    drawable.setBounds(0, 0, (int) DisplayUtil.DENSITY * 14, (int) DisplayUtil.DENSITY * 14);
                    TextView serverObject = (TextView) holder.getView(R.id.tv_server_object);
                    serverObject.setCompoundDrawables(drawable, null, null, null);
                }
                holder.setText(R.id.tv_address_start, saleOrderInfoListVo.getStartname());
                holder.setText(R.id.tv_address_end, saleOrderInfoListVo.getDestname());
            }
        };
        // Attach right away only if initView has already created the list view. Otherwise initView
        // attaches the adapter when it runs.
        if (mLlContent != null) {
            mLlContent.setAdapter(mBaseListAdapter);
        }
    }

}
