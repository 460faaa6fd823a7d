/*
 * Runs the immediate-pay flow for a car order. payNow fetches the latest order detail and builds a
 * summary view from it: time, driver, platform, car type, passenger, route and a fee list. It then
 * requests payment-preparation data and passes that data and the view to the cashier pay call.
 * Each request shows the shared loading dialog and dismisses it on success or error, and the
 * second request starts only after the first succeeds, so a failed detail query never reaches
 * payment. QUERY_SALE_ORDER_DETAIL_RES is the intent extra key the result screen reads its order
 * summary from.
 */
package com.lanvedor.activity.car;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.car.SaleOrderFeeDetailInfoVo;
import com.lanvedor.business.car.request.PassengerPayForCarReq;
import com.lanvedor.business.car.request.QuerySaleOrderDetailReq;
import com.lanvedor.business.car.response.QuerySaleOrderDetailRes;
import com.epectravel.epec.trip.R;
import com.na517.cashier.userinterface.Na517Pay;
import com.tools.common.activity.ParentActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

public class CarOrderPayUtil {

	public static final String QUERY_SALE_ORDER_DETAIL_RES = "QuerySaleOrderDetailRes";
	/**
	 * 立即支付
	 * @param mparentActivity
	 * @param res
	 */
	public static void payNow(ParentActivity mparentActivity, QuerySaleOrderDetailRes res){
		// Only the keys of res are used; the order is reloaded so the payment summary reflects the
		// server's current data.
		querySaleOrderInfoDetail(res, mparentActivity);
	}

	public static void onActivityResult(Activity mparentActivity, int requestCode, int resultCode, Intent data){
	}

	/**
	 * 获取支付参数
	 * @param desOrder
	 */
	private static void getPassengerPayinfo(final ParentActivity activity, final QuerySaleOrderDetailRes desOrder, final View view) {
		activity.showLoadingDialog();
		PassengerPayForCarReq req = new PassengerPayForCarReq();
		req.setSaleorderid(desOrder.getSaleorderid());
		req.setSaleorderkeyid(desOrder.getSaleorderkeyid());
		req.setSaleordercreatetime(desOrder.getSaleordercreatetime());
		req.setClienttype("1");
		// The amount charged is the total from the freshly queried detail, the same figure shown
		// in the first fee row.
		req.setTotalamount(desOrder.getOrdertotalprice());
		NetWorkUtils.start(activity, "https://api.travel-service.example/transport/api", "passengerPay", req, new ResponseCallback() {
			@Override
			public void onLoading() {

			}

			@Override
			public void onSuccess(String result) {
				activity.dismissLoadingDialog();
				JSONObject data = JSON.parseObject(result);
				// Only the prepareinfo field is forwarded, and the view built in
				// querySaleOrderInfoDetail is handed along with it.
				String payInfo = data.getString("prepareinfo");
				Na517Pay.pay(activity, view, payInfo, "YOUR_WECHAT_APP_ID", BizType.CAR.getType());
			}

			@Override
			public void onError(ErrorInfo errorInfo) {
				activity.dismissLoadingDialog();
				ToastUtils.showMessage(errorInfo.getMessage());
			}
		});
	}


	/**
	 * 获取订单详情
	 */
	private static void querySaleOrderInfoDetail(final QuerySaleOrderDetailRes vo, final ParentActivity activity) {
		QuerySaleOrderDetailReq req = new QuerySaleOrderDetailReq();
		req.setKeyid(vo.getSaleorderkeyid());
		req.setOrderid(vo.getSaleorderid());
		req.setOrdercreatetime(vo.getSaleordercreatetime());
		activity.showLoadingDialog();
		NetWorkUtils.start(activity, "https://api.travel-service.example/transport/api", "querySaleOrderDetail", req, new ResponseCallback() {
			@Override
			public void onSuccess(String result) {
				activity.dismissLoadingDialog();
				QuerySaleOrderDetailRes desOrder = JSON.parseObject(result, QuerySaleOrderDetailRes.class);
				View view = LayoutInflater.from(activity).inflate(R.layout.view_pay_for_current, null);
				//设置时间
				((TextView) view.findViewById(R.id.tv_time)).setText(DateUtil.getTimeStrByDateMMDDEHHMM(desOrder.getSaleordercreatetime().getTime()));
				//设置名字的
				((TextView) view.findViewById(R.id.tv_name)).setText(desOrder.getDrivername() + "·" + desOrder.getDrivercard());
				//设置平台
				String platname = String.format("本次乘车由 %s 提供服务", desOrder.getBuyorderplatformname());
				SpannableString neme = new SpannableString(platname);
				// Colours the text between the first 由 and the first 提, which is the platform name
				// plus its surrounding spaces. For name ABC the string is 本次乘车由 ABC 提供服务; 由 sits
				// at index 4 and 提 at 10, so indexes 5 to 10 turn orange.
				neme.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9133")), platname.indexOf("由") + 1, platname.indexOf("提"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				((TextView) view.findViewById(R.id.tv_car_plat)).setText(neme);
				//设置车的图标
				int resId = -1;
				// Ids without a case leave resId at -1, so the platform line shows no icon.
				switch (desOrder.getBuyorderplatformid()) {
					case 1://滴滴
						resId = R.drawable.car_pay_didi;
						break;
					case 2://易到用车
						resId = R.drawable.car_pay_yi_dao;
						break;
					case 3://神州专车
						resId = R.drawable.car_pay_shen_zhou;
						break;
					case 4://首汽约车
						resId = R.drawable.car_pay_shou_qi;
						break;
					case 5://曹操专车
						resId = R.drawable.car_pay_caocao;
						break;
				}
				if (resId != -1) {
					Drawable drawable = activity.getResources().getDrawable(resId);
					// The density is cast to int before multiplying, so fractional densities round
					// down: 2.75 becomes 2, and the icon is 24 by 24 pixels, not 33.
					drawable.setBounds(0, 0, 12 * ((int) DisplayUtil.DENSITY), 12 * ((int) DisplayUtil.DENSITY));
					((TextView) view.findViewById(R.id.tv_car_plat)).setCompoundDrawables(drawable, null, null, null);
				}
				//设置车型
				((TextView) view.findViewById(R.id.tv_car_type)).setText(desOrder.getDrivercartype());
				//设置乘车人
				String text = desOrder.getPassengername() + " (" + desOrder.getPassengerphone() + ")";
				SpannableString phone = new SpannableString(text);
				// Greys the bracketed phone, including both brackets. For Li (123) the span runs
				// from index 3 to 8; a bracket inside the name would move the start earlier.
				phone.setSpan(new ForegroundColorSpan(Color.parseColor("#949494")), text.indexOf("("), text.indexOf(")") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				((TextView) view.findViewById(R.id.tv_cheng_che_ren)).setText(phone);
				//开始地址结束地址
				((TextView) view.findViewById(R.id.tv_start_address)).setText(desOrder.getStartname());
				((TextView) view.findViewById(R.id.tv_end_address)).setText(desOrder.getDestname());
				//费用明细
				ListView listView = (ListView) view.findViewById(R.id.lv_content);
				// The list starts with a total row built here from the order total, followed by
				// the server's fee items, so position 0 is always the total.
				ArrayList<SaleOrderFeeDetailInfoVo> datas = new ArrayList<>();
				SaleOrderFeeDetailInfoVo vo = new SaleOrderFeeDetailInfoVo();
				vo.setFeename("车费合计");
				vo.setFeemoney(desOrder.getOrdertotalprice());
				datas.add(vo);
				datas.addAll(desOrder.getListfee());
				listView.setAdapter(new BaseListAdapter<SaleOrderFeeDetailInfoVo>(activity, datas, R.layout.item_pay_sdk_order_fee_detail) {
					@Override
					public void getView(BaseViewHolder holder, SaleOrderFeeDetailInfoVo vo) {
						holder.setText(R.id.tv_fee_type, vo.getFeename());
						// Two decimals are always shown, so 12.5 becomes 12.50元.
						String fee = String.format("%.2f", vo.getFeemoney());
						holder.setText(R.id.tv_fee_number, fee + "元");
					}

					@Override
					public void getView(BaseViewHolder holder, SaleOrderFeeDetailInfoVo saleOrderFeeDetailInfoVo, int position) {
						// Row 0 is the total and is drawn dark; every fee item after it is orange.
						if (position == 0) {
							((TextView) holder.getView(R.id.tv_fee_type)).setTextColor(Color.parseColor("#1e1e1e"));
							((TextView) holder.getView(R.id.tv_fee_number)).setTextColor(Color.parseColor("#1e1e1e"));
						} else {
							((TextView) holder.getView(R.id.tv_fee_type)).setTextColor(Color.parseColor("#ff9133"));
							((TextView) holder.getView(R.id.tv_fee_number)).setTextColor(Color.parseColor("#ff9133"));
						}
					}
				});
				// Payment preparation is requested only after the view is fully built, and it
				// receives the freshly queried order rather than the one passed to payNow.
				getPassengerPayinfo(activity, desOrder, view);
			}

			@Override
			public void onLoading() {

			}

			@Override
			public void onError(ErrorInfo errorInfo) {
				// On failure nothing further runs, so the user stays on the calling screen with
				// just a toast.
				ToastUtils.showMessage(errorInfo.getMessage());
				activity.dismissLoadingDialog();
			}
		});
	}
}
