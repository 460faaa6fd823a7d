/*
 * Shows the unfinished car orders in a pull-to-refresh list with the same row layout rules as the
 * finished list. A tap does not open a screen straight away. It first queries the server for that
 * order's current detail, shows a loading dialog during the request, and writes the returned
 * status into the row object. reFreshOrderStatus then builds a parameter model from the row and
 * picks a screen by that status: the calling-car screen, the driver-accepted screen, the order
 * detail screen, or none. The nested callback interface is also used by the finished-order
 * fragment for its refresh.
 */
package com.lanvedor.fragment.car;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.activity.car.CallingCarActivity;
import com.lanvedor.activity.car.CarOrderDetailActivity;
import com.lanvedor.activity.car.CarOrderTabActivity;
import com.lanvedor.activity.car.DriverAcceptedReqeustActivity;
import com.lanvedor.business.car.EntryWaitDriverParamModel;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.business.car.SaleOrderInfoListVo;
import com.lanvedor.business.car.request.QuerySaleOrderDetailReq;
import com.lanvedor.business.car.response.QuerySaleOrderDetailRes;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.DropDownListView;

import java.util.List;

/**
 * Desc: 未完成的订单
 */
public class CarOrderNoDoneFragment extends AbstractBaseFragment {
    /**
     * Set in initView and null before it. setData checks it so it can attach the adapter without
     * waiting for initView.
     */
    private ListView mLlContent;
    /**
     * Null until setData runs. The click handler reads rows from it, so a tap requires setData to
     * have been called.
     */
    private BaseListAdapter<SaleOrderInfoListVo> mBaseListAdapter;

    /**
     * Called by the tab activity once its reload of all orders is done, so the fragment can end
     * its refresh state. The finished-order fragment uses this interface too.
     */
    public interface IQureyComplate {
        void onComplate();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_order;
    }

    @Override
    public void initView() {
        final DropDownListView dropDown = (DropDownListView) $(R.id.ddl_fresh);
        // A pull-down reloads through the host, which must be a CarOrderTabActivity for the cast
        // to succeed. The completion callback stops the refresh animation and hides the footer.
        dropDown.setOnPullDownListener(new DropDownListView.OnPullDownListener() {
            @Override
            public void onRefresh() {
                ((CarOrderTabActivity) getActivity()).queryAllSaleOrderDetail(new IQureyComplate() {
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
        dropDown.setHideFooter();
        mLlContent = dropDown.getListView();
        mLlContent.setDivider(null);
        mLlContent.setDividerHeight((int) DisplayUtil.DENSITY * 10);
        mLlContent.setSelector(com.na517.flight.R.drawable.list_selector_car_order);
        // This can be null here. setData attaches the real adapter whenever it runs after
        // initView.
        mLlContent.setAdapter(mBaseListAdapter);
        mLlContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, CarOrderNoDoneFragment.class);
                // The position is lowered by one, as in the finished list. The stored row may be
                // stale, so its status is fetched again before choosing a screen.
                querySaleOrderInfoDetail(mBaseListAdapter.getItem(position - 1));
            }
        });
    }


    /**
     * Builds a new adapter over the given list using the unfinished-row layout. It does the same
     * name, icon and address binding as the finished list, but leaves the status text colour as
     * the layout sets it.
     */
    public void setData(Context context, List<SaleOrderInfoListVo> lists) {
        mBaseListAdapter = new BaseListAdapter<SaleOrderInfoListVo>(context, lists, R.layout.item_car_order_list) {
            @Override
            public void getView(BaseViewHolder holder, SaleOrderInfoListVo saleOrderInfoListVo) {
                holder.setText(R.id.tv_time, DateUtil.dateFormat(saleOrderInfoListVo.getSaleordercreatetime(), "yyyy年MM月dd日  HH:mm"));
                holder.setText(R.id.tv_order_type, saleOrderInfoListVo.getOrdertypename());
                holder.setText(R.id.tv_car_type, saleOrderInfoListVo.getCarlevelname());
                holder.setText(com.na517.flight.R.id.tv_travel_type, saleOrderInfoListVo.getSaleorderstatusname());
                int iconResource = -1;
                //订单认领方名称为空，那么订单状态就是待认领
                if (DisplayUtil.isNull(saleOrderInfoListVo.getBuyorderplatformname())) {
                    holder.setText(R.id.tv_server_object, "暂未接单");
                } else {
                    holder.setText(R.id.tv_server_object, saleOrderInfoListVo.getBuyorderplatformname());
                    // Ids 1 to 5 select a platform icon. Unknown ids fall back to the same icon as
                    // an unclaimed order.
                    switch (saleOrderInfoListVo.getBuyorderplatformid()) {
                        case 1:
                            iconResource = R.drawable.car_pay_didi;
                            break;
                        case 3:
                            iconResource = R.drawable.car_pay_shen_zhou;
                            break;
                        case 2:
                            iconResource = R.drawable.car_pay_yi_dao;
                            break;
                        case 4:
                            iconResource = R.drawable.car_pay_shou_qi;
                            break;
                        case 5:
                            iconResource = R.drawable.car_pay_caocao;
                            break;
                        default:
                            break;
                    }
                }
                // Bounds must be set before setCompoundDrawables. Platform icons here are 13
                // density units square, one more than in the finished list, and the fallback is
                // 14.
                if (iconResource != -1) {
                    Drawable drawable = mContext.getResources().getDrawable(iconResource);
                    drawable.setBounds(0, 0, (int) DisplayUtil.DENSITY * 13, (int) DisplayUtil.DENSITY * 13);
                    TextView serverObject = (TextView) holder.getView(R.id.tv_server_object);
                    serverObject.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_refuse);
                    drawable.setBounds(0, 0, (int) DisplayUtil.DENSITY * 14, (int) DisplayUtil.DENSITY * 14);
                    TextView serverObject = (TextView) holder.getView(R.id.tv_server_object);
                    serverObject.setCompoundDrawables(drawable, null, null, null);
                }
                holder.setText(R.id.tv_address_start, saleOrderInfoListVo.getStartname());
                holder.setText(R.id.tv_address_end, saleOrderInfoListVo.getDestname());
            }
        };
        if (mLlContent != null) {
            mLlContent.setAdapter(mBaseListAdapter);
        }
    }

    /**
     * querySaleOrderDetail 订单详情
     */
    private void querySaleOrderInfoDetail(final SaleOrderInfoListVo saleOrderInfoListVo) {
        // The order is identified by its key id, order id and creation time, all copied from the
        // tapped row.
        QuerySaleOrderDetailReq querySaleOrderDetailReq = new QuerySaleOrderDetailReq();
        querySaleOrderDetailReq.setKeyid(saleOrderInfoListVo.getSaleorderkeyid());
        querySaleOrderDetailReq.setOrderid(saleOrderInfoListVo.getSaleorderid());
        querySaleOrderDetailReq.setOrdercreatetime(saleOrderInfoListVo.getSaleordercreatetime());
        // The dialog opened here is closed in both onSuccess and onError. onLoading does nothing.
        showLoadingDialog();
        NetWorkUtils.start(getActivity(), "https://api.carservice.example/transport/api", "querySaleOrderDetail",
                querySaleOrderDetailReq, new ResponseCallback() {
                            @Override
                            public void onLoading() {

                            }

                            @Override
                            public void onSuccess(String responseBody) {
                                // The dialog is dismissed before parsing, so a null parse result
                                // still leaves the screen usable.
                                dismissLoadingDialog();
                                // A body that parses to null is ignored. The fresh status is
                                // written back into the list row, so later redraws show it.
                                QuerySaleOrderDetailRes querySaleOrderDetailRes = JSON.parseObject(responseBody, QuerySaleOrderDetailRes.class);
                                if (querySaleOrderDetailRes == null) {
                                    return;
                                }
                                saleOrderInfoListVo.setSaleorderstatus(querySaleOrderDetailRes.getSaleorderstatus());
                                reFreshOrderStatus(saleOrderInfoListVo, querySaleOrderDetailRes);
                            }

                            @Override
                            public void onError(ErrorInfo error) {
                                // The toast shows the error's message, and the row keeps its old
                                // status.
                                ToastUtils.showMessage(error.getMessage());
                                dismissLoadingDialog();
                            }
                        }
        );
    }

    /**
     * Copies the row into an EntryWaitDriverParamModel and then opens the screen that fits the
     * row's status. The caller has just written the server's status into that row.
     */
    private void reFreshOrderStatus(SaleOrderInfoListVo saleOrderInfoListVo, QuerySaleOrderDetailRes querySaleOrderDetailRes) {
        PoiAddressModel startAddress = new PoiAddressModel();
        PoiAddressModel arriveAddress = new PoiAddressModel();
        //paramModel 用户APP轮询订单状态的对象
        EntryWaitDriverParamModel paramModel = new EntryWaitDriverParamModel();
        // These are the same three identifiers used by the detail query, so the next screen can
        // address the same order.
        paramModel.setSaleorderid(saleOrderInfoListVo.getSaleorderid());
        paramModel.setSaleorderkeyid(saleOrderInfoListVo.getSaleorderkeyid());
        paramModel.setSaleordercreatetime(saleOrderInfoListVo.getSaleordercreatetime());
        // The start and destination places are rebuilt from the row's name, address, latitude and
        // longitude fields.
        startAddress.setPoiname(saleOrderInfoListVo.getStartname());
        startAddress.setPoiaddress(saleOrderInfoListVo.getStartaddress());
        startAddress.setPoilat(saleOrderInfoListVo.getStartlat());
        startAddress.setPoilng(saleOrderInfoListVo.getStartlng());
        arriveAddress.setPoiname(saleOrderInfoListVo.getDestname());
        arriveAddress.setPoiaddress(saleOrderInfoListVo.getDestaddress());
        arriveAddress.setPoilat(saleOrderInfoListVo.getDestlat());
        arriveAddress.setPoilng(saleOrderInfoListVo.getDestlng());
        paramModel.setStartAddress(startAddress);
        paramModel.setArriveAddress(arriveAddress);
        paramModel.setOrdertype(saleOrderInfoListVo.getOrdertype());
        paramModel.setDeparturetime(saleOrderInfoListVo.getDeparturetime());
        paramModel.setFinishtime(saleOrderInfoListVo.getDeparturetime());
        paramModel.setUserselectplatid(saleOrderInfoListVo.getUserselectplatid());
        //执行到这里的订单为未完成的订单，则跳转页面状态,可重新下单和不可重新下单
        switch (saleOrderInfoListVo.getSaleorderstatus()) {
            // Statuses 1 and 12 open the calling-car screen with the parameter model.
            case 1:
            case 12:
                //已下单
                CallingCarActivity.entryCallingCar(getActivity(), paramModel);
                break;
            // Statuses 2, 6 and 7 open the driver-accepted screen with the same model.
            case 2:
            case 6:
            case 7:
                //已被接单或待认领
                DriverAcceptedReqeustActivity.entryDriverAccepted(getActivity(), paramModel);
                break;
            // These statuses open the detail screen with the same key and intent_type the finished
            // list uses.
            case 5:
            case 8:
            case 10:
            case 11:
                Bundle bundle = new Bundle();
                bundle.putSerializable("SaleOrderInfoListVo", saleOrderInfoListVo);
                bundle.putInt("intent_type", 2);
                IntentUtils.startActivity(getActivity(), CarOrderDetailActivity.class, bundle);
                break;
            // Any other status opens nothing. Only the status written into the row has changed.
            default:
                break;
        }
    }

}
