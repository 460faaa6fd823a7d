/*
 * Popup that lists a flight order's fees: ticket price, airport and fuel fees, insurance, service
 * fee and delivery fee. loadFeeDetailView must run first. It inflates the content, binds the view
 * fields through initView and fills each row from the order data. A show method then places the
 * window against an anchor and reveals an optional mask view. The window is its own dismiss
 * listener: onDismiss hides that mask again and calls the dismissListener. isFromDetail, set
 * through the constructor, decides whether initView reveals the title bar.
 */
package com.na517.flight.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.flight.R;
import com.na517.flight.data.req.DeliveryInfo;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceNewBos;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.StringUtils;

import java.util.List;

/**
 * 费用明细展示
 */
public class FlightFeePopWindow extends PopupWindow implements PopupWindow.OnDismissListener {

	/**
	 * Set by loadFeeDetailView. The top and gradient show methods do nothing while it is null.
	 */
	private View mRootView;

	// 往程信息
	private TextView mForwardTipTv;// 往程提示
	private TextView mForwardTicketPriceTv;// 往程机票价
	private TextView mForwardPassengerNumTicketTv;// 往程乘客数量（机票部分）
	private TextView mForwardFeeTv;// 往程杂项费
	private TextView mForwardPassengerNumFeeTv;// 往程乘客数量（杂项费用部分）

	// 返程信息
	private LinearLayout mLayoutRoundInfoLl;// 返程信息父容器
	private TextView mRoundTicketPriceTv;// 返程机票价
	private TextView mRoundPassengerNumTicketTv;// 返程乘客数量（机票部分）
	private TextView mRoundTickectFeeOtherTv;// 返程杂项费
	private TextView mRoundPassengerNumAttachTv;// 返程乘客数量（杂项费部分）

	// 保险费用信息
	private LinearLayout mLlInsuranceFeeLl;// 保险费用父容器

	// 服务费用信息
	private LinearLayout mServiceFeeLl;// 服务费父容器
	private TextView mServiceFeeTv;// 服务费
	private TextView mServiceFeeNumAttachTv;// 服务费附加数量（只有在规则为2：按份数收的情况下显示该值）

	// 机票行程单费用信息
	private LinearLayout mLlMailingFeeLl;// 快递费父容器
	private TextView mMailingFeeTv;// 快递费
	private TextView mMailingFeeNumAttachTv;// 快递费份数

	private ImageView mCLoseImage;
	private RelativeLayout relativeLayout;

	/************* 动画start *************/
	// 显示动画 时长
	public final static int DURATION_START = 200;

	public final static int DURATION_END = 400;

	public final static int ITEM_DURATION_START = 500;

	/**
	 * Created by the first top or gradient show call and reused afterwards. Both methods share
	 * this field, so whichever runs first fixes the animated property (translationY or alpha) for
	 * every later call on this window.
	 */
	private ObjectAnimator mContentStartAnim;

	private ObjectAnimator mContentHiddrenAnim;
	/************* 动画end *************/

	/** 灰色遮罩view */
	private View mGaussianView;

	/**
	 * Optional; onDismiss calls it after hiding the mask.
	 */
	private dismissListener listener;

	/**
	 * Read in initView, so it must be set before loadFeeDetailView runs. Only the boolean
	 * constructor can set it to true.
	 */
	private boolean isFromDetail;

	/**
	 * Full screen width, with height wrapping the content. isFromDetail stays false, so the title
	 * bar keeps its layout default visibility.
	 */
	public FlightFeePopWindow() {
		super(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public FlightFeePopWindow(boolean isFromDetail) {
		super(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.isFromDetail = isFromDetail;
	}

	/**
	 * Fills every row from the arguments. A non-null roundSeatInfo switches on the round-trip
	 * section. In that case roundFlightInfo must be non-null, and forwardFlightInfo must be
	 * non-null whenever forwardSeatInfo is, because their fees are read without a check. fee and
	 * unit are the service amounts per order and per copy, and commonPassengerListSize is the
	 * multiplier shown on each row.
	 */
	@SuppressLint("SetTextI18n")
	public void loadFeeDetailView(Context context,
								  FlightInfo forwardFlightInfo, FlightInfo roundFlightInfo,
								  CabinInfoVo forwardSeatInfo, CabinInfoVo roundSeatInfo,
								  int commonPassengerListSize,
								  List<InsuranceProductInfo> insuranceProductInfoList,
								  List<InsuranceNewBos> insuranceNewBos,
								  GetServiceFeeResult forwardServiceFeeRule,
								  GetServiceFeeResult roundServiceFeeRule, DeliveryInfo deliveryInfo,
								  double fee, double unit, boolean isCollectPrintFee) {

		// Each call inflates a fresh root and rebinds the fields. Insurance rows therefore go into
		// a new container, and rows from an earlier call are not repeated.
		mRootView = LayoutInflater.from(context).inflate(
				R.layout.flight_layout_fee_detail_container, null);
		initView(mRootView);

		setContentView(mRootView);

		// 消失时隐藏遮罩并通知监听者
		setOnDismissListener(this);

		setOutsideTouchable(true);
		setFocusable(true);

		// 往返
		if (roundSeatInfo != null) {

			// The forward tip is shown only for round trips; for one-way trips it keeps its layout
			// default.
			mForwardTipTv.setVisibility(View.VISIBLE);
			mLayoutRoundInfoLl.setVisibility(View.VISIBLE);

			// stripTrailingZeros turns a price of 850.00 into 8.5E+2, and toPlainString turns that
			// back into "850", so the row reads "¥ 850".
			if(roundSeatInfo.PolicyInfo != null) {
				mRoundTicketPriceTv.setText("¥ "
						+ roundSeatInfo.PolicyInfo.SalePrice.stripTrailingZeros().toPlainString());
			}
			mRoundPassengerNumTicketTv.setText("×" + commonPassengerListSize + " 人");
			// Shown only when both fees are present. Their sum is displayed, for example 50 + 20
			// shows "¥ 70". The Log line records the same sum.
			if(roundFlightInfo.BuildFee!=null&&roundFlightInfo.FuelFee!=null){
				mRoundTickectFeeOtherTv.setText("¥ "
						+ StringUtils.formatMoneyUnnecessary(String.valueOf(roundFlightInfo.BuildFee.add(
						roundFlightInfo.FuelFee))));
				Log.d("fee", roundFlightInfo.BuildFee.add(
						roundFlightInfo.FuelFee).stripTrailingZeros().toPlainString());
			}

			mRoundPassengerNumAttachTv.setText("×" + commonPassengerListSize + " 人");
		} else {

			mLayoutRoundInfoLl.setVisibility(View.GONE);
		}
		// 单程
		if(forwardSeatInfo != null && forwardSeatInfo.PolicyInfo != null) {
			mForwardTicketPriceTv
					.setText("¥ "
							+ forwardSeatInfo.PolicyInfo.SalePrice.stripTrailingZeros().toPlainString());
		}
		mForwardPassengerNumTicketTv.setText("×" + commonPassengerListSize
				+ " 人");
		// 往程机场建设费和燃油费
		if (forwardSeatInfo != null && forwardFlightInfo.BuildFee != null && forwardFlightInfo.FuelFee != null) {

			mForwardFeeTv.setText("¥ "
					+ StringUtils.formatMoneyUnnecessary(String.valueOf(forwardFlightInfo.BuildFee.add(
					forwardFlightInfo.FuelFee))));
		}
		mForwardPassengerNumFeeTv.setText("×" + commonPassengerListSize + " 人");

		//航意险json和机票搜索的航意险做区分
		if (insuranceProductInfoList != null && insuranceProductInfoList.size() > 0) {
			mLlInsuranceFeeLl.setVisibility(View.VISIBLE);

			for (InsuranceProductInfo iPInfo : insuranceProductInfoList) {

				View insuranceItemView = LayoutInflater.from(context).inflate(
						R.layout.flight_item_details_insurance, null);
				TextView tvFeeType = (TextView) insuranceItemView
						.findViewById(R.id.tv_insurance_name);
				TextView tvFeeUnitPrice = (TextView) insuranceItemView
						.findViewById(R.id.tv_insurance_fee);
				TextView tvAttachmentPassengerNum = (TextView) insuranceItemView
						.findViewById(R.id.tv_insurance_fee_num_attach);

				tvFeeType.setText(iPInfo.SubInsuranceTypeName);
				// Only the first premium entry is read, so ProductPremiumLimitList must be
				// non-empty. On a round trip it is doubled: a premium of 20 shows as 40.0 before
				// formatting, once per leg.
				if (roundSeatInfo != null) {
					tvFeeUnitPrice
							.setText("¥ "
									+ StringUtils
									.formatMoneyUnnecessary(String.valueOf((iPInfo.ProductPremiumLimitList
											.get(0).InsureFee.doubleValue() * 2))));
				} else {
					tvFeeUnitPrice
							.setText("¥ "
									+ iPInfo.ProductPremiumLimitList.get(0).InsureFee.stripTrailingZeros().toPlainString());
				}

				tvAttachmentPassengerNum.setText("×" + commonPassengerListSize
						+ " 人");

				mLlInsuranceFeeLl.addView(insuranceItemView);

			}
		} else if (insuranceNewBos != null && insuranceNewBos.size() > 0) {
			mLlInsuranceFeeLl.setVisibility(View.VISIBLE);

			for (InsuranceNewBos iPInfo : insuranceNewBos) {

				// 添加保险费用至保险费用界面
				View insuranceItemView = LayoutInflater.from(context).inflate(
						R.layout.flight_item_details_insurance, null);
				TextView tvFeeType = (TextView) insuranceItemView
						.findViewById(R.id.tv_insurance_name);
				TextView tvFeeUnitPrice = (TextView) insuranceItemView
						.findViewById(R.id.tv_insurance_fee);
				TextView tvAttachmentPassengerNum = (TextView) insuranceItemView
						.findViewById(R.id.tv_insurance_fee_num_attach);

				tvFeeType.setText(iPInfo.InsuranceTypeName);
				// InsurancePrice is a string parsed with Double.valueOf. On a round trip "30"
				// becomes 60.0; on a one-way trip the string is formatted as it stands.
				if (roundSeatInfo != null) {
					tvFeeUnitPrice
							.setText("¥ "
									+ StringUtils
									.formatMoneyUnnecessary(String.valueOf((Double.valueOf(iPInfo.InsurancePrice) * 2))));
				} else {
					tvFeeUnitPrice
							.setText("¥ "
									+ StringUtils
									.formatMoneyUnnecessary(iPInfo.InsurancePrice));
				}

				tvAttachmentPassengerNum.setText("×" + commonPassengerListSize
						+ " 人");

				mLlInsuranceFeeLl.addView(insuranceItemView);

			}
		} else {
			mLlInsuranceFeeLl.setVisibility(View.GONE);
		}

		// Needs the forward rule, a show flag of 1 and a nonzero fee. ChargeType 1 shows fee once
		// per order. ChargeType 2 shows unit times the passenger count in copies. Any other type
		// leaves the row visible with its layout text.
		if (forwardServiceFeeRule != null
				&& forwardServiceFeeRule.isShowServiceFee == 1 && fee != 0) {// 将显示服务费

			mServiceFeeLl.setVisibility(View.VISIBLE);

			if (forwardServiceFeeRule.ChargeType == 1) {// 按订单收

				mServiceFeeTv.setText("¥ "
						+ StringUtils.formatMoneyUnnecessary(String.valueOf(fee)));
				mServiceFeeNumAttachTv.setVisibility(View.INVISIBLE);
			} else if (forwardServiceFeeRule.ChargeType == 2) {// 按份数收

				mServiceFeeTv.setText("¥ "
						+ StringUtils.formatMoneyUnnecessary(String.valueOf(unit)));
				mServiceFeeNumAttachTv.setVisibility(View.VISIBLE);
				mServiceFeeNumAttachTv.setText("×" + commonPassengerListSize
						+ " 份");
			}

			// 将显示服务费是两个程所以需要对数量级修正
			if (roundServiceFeeRule != null
					&& roundServiceFeeRule.isShowServiceFee == 1) {
				mServiceFeeNumAttachTv.setVisibility(View.INVISIBLE);
			}

		} else if (forwardServiceFeeRule == null
				&& roundServiceFeeRule != null
				&& roundServiceFeeRule.isShowServiceFee == 1) {// 将显示服务费

			mServiceFeeLl.setVisibility(View.VISIBLE);

			if (roundServiceFeeRule.ChargeType == 1) {// 按订单收

				mServiceFeeTv.setText("¥ "
						+ StringUtils.formatMoneyUnnecessary(String.valueOf(fee)));
				mServiceFeeNumAttachTv.setVisibility(View.INVISIBLE);
			} else if (roundServiceFeeRule.ChargeType == 2) {// 按份数收

				mServiceFeeTv.setText("¥ "
						+ StringUtils.formatMoneyUnnecessary(String.valueOf(unit)));
				mServiceFeeNumAttachTv.setVisibility(View.VISIBLE);
				mServiceFeeNumAttachTv.setText("×" + commonPassengerListSize
						+ " 份");
			}

		}

		// Shown only when a mailing fee exists and is nonzero. The count is always one copy, not
		// multiplied by passengers.
		if (deliveryInfo != null && deliveryInfo.MailingFee != null
				&& deliveryInfo.MailingFee.doubleValue() != 0) {// 将显示获取费用

			mLlMailingFeeLl.setVisibility(View.VISIBLE);

			double mailingFeeTtemp = 0.0;
			if (isCollectPrintFee) {
				mailingFeeTtemp = deliveryInfo.MailingFee.doubleValue();
			} else {
				mailingFeeTtemp = deliveryInfo.MailingFee.doubleValue();
			}
			mMailingFeeTv.setText("¥ "
					+ StringUtils.formatMoneyUnnecessary(String.valueOf(mailingFeeTtemp)));
			mMailingFeeNumAttachTv.setText("×1 份");
		}
	}

	/**
	 * Binds every field from the inflated root and wires the close button. The title bar is made
	 * visible only when isFromDetail is true.
	 */
	private void initView(View rootView) {

		mForwardTipTv = (TextView) rootView.findViewById(R.id.tv_forward_tip);
		mForwardTicketPriceTv = (TextView) rootView
				.findViewById(R.id.tv_forward_ticket_price);
		mForwardPassengerNumTicketTv = (TextView) rootView
				.findViewById(R.id.tv_forward_passenger_num_ticket);
		mForwardFeeTv = (TextView) rootView.findViewById(R.id.tv_forward_fee);
		mForwardPassengerNumFeeTv = (TextView) rootView
				.findViewById(R.id.tv_forward_passenger_num_fee);

		mLayoutRoundInfoLl = (LinearLayout) rootView
				.findViewById(R.id.layout_round_info);
		mRoundTicketPriceTv = (TextView) rootView
				.findViewById(R.id.tv_round_ticket_price);
		mRoundPassengerNumTicketTv = (TextView) rootView
				.findViewById(R.id.tv_round_passenger_num_ticket);
		mRoundTickectFeeOtherTv = (TextView) rootView
				.findViewById(R.id.tv_round_tickect_fee_other);
		mRoundPassengerNumAttachTv = (TextView) rootView
				.findViewById(R.id.tv_round_passenger_num_attach);

		mLlInsuranceFeeLl = (LinearLayout) rootView
				.findViewById(R.id.ll_insurance_fee);

		mServiceFeeLl = (LinearLayout) rootView.findViewById(R.id.ll_service_fee);
		mServiceFeeTv = (TextView) rootView.findViewById(R.id.tv_service_fee);
		mServiceFeeNumAttachTv = (TextView) rootView
				.findViewById(R.id.tv_service_fee_num_attach);

		mLlMailingFeeLl = (LinearLayout) rootView
				.findViewById(R.id.ll_mailing_fee);
		mMailingFeeTv = (TextView) rootView.findViewById(R.id.tv_mailing_fee);
		mMailingFeeNumAttachTv = (TextView) rootView
				.findViewById(R.id.tv_mailing_fee_num_attach);

		relativeLayout = (RelativeLayout) rootView.findViewById(R.id.fee_detail_title_layout);
		mCLoseImage = (ImageView) rootView.findViewById(R.id.flight_close_popupwindow);
		// Closing goes through dismiss, so onDismiss still hides the mask and notifies the
		// listener.
		mCLoseImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, FlightFeePopWindow.class);
				dismiss();
			}
		});

		if (isFromDetail) {
			relativeLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Stores the callback that onDismiss invokes. Passing null stops the notification.
	 */
	public void setDismisslistener(dismissListener listener){
		this.listener = listener;
	}

	/**
	 * This method will be invoked when this pop window disappear.
	 */
	@Override
	public void onDismiss() {

		// The mask recorded by the last show call is hidden here, so every way of closing the
		// window also removes it.
		if (mGaussianView != null) {
			mGaussianView.setVisibility(View.GONE);
		}

		if (listener != null) {
			listener.dismissView();
		}
	}

	/**
	 * 在控件顶部显示
	 */
	public void showPopWindowAtAnchorTop(View anchor, View gaussinView) {

		// Recorded even if the root is null and nothing gets shown, so a later dismiss still hides
		// this mask.
		mGaussianView = gaussinView;

		if (mRootView != null) {
			if (mContentStartAnim == null) {
				// Slides the content up from 500 dp below into place over 200 ms.
				mContentStartAnim = ObjectAnimator.ofFloat(mRootView,
						"translationY", new float[] {
								DisplayUtil.dp2px(500), 0f });
				mContentStartAnim.setDuration(DURATION_START);
			}

			mContentStartAnim.start();

			// measure(0, 0) asks for the unconstrained natural size. showAsDropDown puts the
			// window's top at the anchor's bottom, so moving up by content height plus anchor
			// height puts its bottom at the anchor's top. For a 600 px popup over a 120 px anchor,
			// the y offset is -720.
			mRootView.measure(0, 0);
			int height = mRootView.getMeasuredHeight();
			showAsDropDown(anchor, 0, -(height + anchor.getMeasuredHeight()));

			if (gaussinView != null) {
				gaussinView.setVisibility(View.VISIBLE);
			}
		}

	}


	/**
	 * 在窗口底部显示
	 */
	public void showPopWindowAtAnchorBottom(View anchor,View garView) {
		// Unlike the other two show methods, this one does not check mRootView and starts no
		// animation. It places the window at the bottom of the anchor's window.
		mGaussianView = garView;
		// 设置布局的位置
		this.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		if (garView != null){
			garView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * 在控件顶部显示渐变
	 */
	public void showPopWindowAtAnchorGradientTop(View anchor, View gaussinView) {

		mGaussianView = gaussinView;

		if (mRootView != null) {
			// A fade from 0 to 1 alpha, unless the top method already created a slide animator,
			// which is reused instead.
			if (mContentStartAnim == null) {
				mContentStartAnim = ObjectAnimator.ofFloat(mRootView,
						"alpha", 0f,1f);

				mContentStartAnim.setDuration(DURATION_START);
			}
			mContentStartAnim.start();


			// Uses the same placement as the top method, with the window's bottom aligned to the
			// anchor's top.
			mRootView.measure(0, 0);
			int height = mRootView.getMeasuredHeight();
			showAsDropDown(anchor, 0, -(height + anchor.getMeasuredHeight()));

			if (gaussinView != null) {
				gaussinView.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Implemented by the caller to learn when the popup closes. It is called from onDismiss after
	 * the mask is hidden.
	 */
	public interface dismissListener{
		public void dismissView();
	}
}
