/*
 * A centered dialog that lists the user's booked car orders and is sized by how many there are.
 * Each row shows route, status, order type, departure time and driver avatar. Orders in status 1
 * or 12 show a tip instead of driver details. Other orders show the driver, the platform and a
 * call icon that asks for confirmation before dialing. Tapping a row hands that order to the
 * hosting YCFillCarInfoActivity's presenter to refresh its status, then closes the dialog.
 */
package com.lanvedor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.activity.car.YCFillCarInfoActivity;
import com.lanvedor.business.car.OrderInfoReturnVo;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.List;

public class Na517TowAppointmentsDialog extends Dialog {

    /**
     * The context must be a YCFillCarInfoActivity, because the row click listener casts it to that
     * type.
     */
    public Na517TowAppointmentsDialog(@NonNull final Activity context, List<OrderInfoReturnVo> vos) {
        super(context, R.style.Na517ConfirmDialogTheme);
        initView(vos, context);
    }

    private void initView(List<OrderInfoReturnVo> vos, final Activity context) {
        // The decor view's current top and bottom are reused as vertical padding, and horizontal
        // padding is cleared.
        int top = getWindow().getDecorView().getTop();
        int bottom = getWindow().getDecorView().getBottom();
        getWindow().getDecorView().setPadding(0, top, 0, bottom);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Width is DisplayUtil.WIDTH_PI minus 60 density-scaled units. For example, with WIDTH_PI
        // 1080 and DENSITY 3 that is 1080 - 180 = 900 pixels.
        layoutParams.width = (int) (DisplayUtil.WIDTH_PI - 60 * DisplayUtil.DENSITY);

        // Only two heights are possible: 318.5 units for more than one order, and 245 otherwise,
        // including an empty list. For example, at DENSITY 2 that is 637 or 490 pixels, and the
        // int cast truncates any fraction.
        layoutParams.height = (int) ((vos.size() > 1 ? 318.5 : 245) * DisplayUtil.DENSITY);
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_tow_pointment_bg);
        // Touches outside the window do not close it, so the close icon and a row tap are the
        // dialog's own ways out.
        setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(getContext())
                                         .inflate(R.layout.dialog_na517_tow_appointments, null);
        // The title reads 您有N个预约订单, with the count N colored by color_ff9133.
        final SpannableStringBuilder sb = new SpannableStringBuilder("");
        sb.append("您有");
        sb.append(SpannableStringUtils.setTextColor("" + vos.size(),
                context.getResources().getColor(R.color.color_ff9133)));
        sb.append("个预约订单");
        ((TextView) contentView.findViewById(R.id.tv_title)).setText(sb);
        ((ImageView) contentView.findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517TowAppointmentsDialog.class);
                dismiss();
            }
        });
        ListView llContent = (ListView) contentView.findViewById(com.na517.R.id.ll_content);
        final BaseListAdapter<OrderInfoReturnVo> baseListAdapter = new BaseListAdapter<OrderInfoReturnVo>(
                getContext(), vos, R.layout.item_dialog_na517_tow_appointments) {

            @Override
            public void getView(BaseViewHolder baseViewHolder, final OrderInfoReturnVo vo) {
                baseViewHolder.setText(R.id.tv_start_address, vo.getStartname());
                baseViewHolder.setText(R.id.tv_end_address, vo.getDestname());
                baseViewHolder.setText(R.id.tv_status, vo.getSaleorderstatusname());
                baseViewHolder.setText(R.id.tv_type, vo.getOrdertypename());
                baseViewHolder.setText(R.id.tv_time,
                        DateUtil.getTimeStrByDateE(vo.getDeparturetime().getTime()));
                if (!DisplayUtil.isNull(vo.getDriveravatar())) {
                    baseViewHolder.setHeadImageView(R.id.iv_head, vo.getDriveravatar());
                } else {
                    baseViewHolder.setImageResource(R.id.iv_head, R.drawable.car_header_driver_img);
                }

                // Status 1 or 12 shows the tip row and hides the name, platform and call icon. Any
                // other status shows them.
                if (vo.getSaleorderstatus() == 1 || vo.getSaleorderstatus() == 12) {
                    baseViewHolder.setVisibility(R.id.tv_tip, View.VISIBLE);
                    baseViewHolder.setVisibility(R.id.tv_name, View.GONE);
                    baseViewHolder.setVisibility(R.id.tv_car_plat, View.GONE);
                    baseViewHolder.setVisibility(com.na517.flight.R.id.iv_call, View.GONE);
                } else {
                    baseViewHolder.setVisibility(R.id.tv_tip, View.GONE);
                    baseViewHolder.setVisibility(R.id.tv_name, View.VISIBLE);
                    baseViewHolder.setVisibility(R.id.tv_car_plat, View.VISIBLE);
                    baseViewHolder.setVisibility(com.na517.flight.R.id.iv_call, View.VISIBLE);
                    // Platform 3 with a missing driver name or card shows a confirming-driver
                    // message and hides the call icon, overriding the VISIBLE set just above.
                    if (vo.getBuyorderplatformid() == 3 &&
                            (TextUtils.isEmpty(vo.getDrivername()) ||
                                    TextUtils.isEmpty(vo.getDrivercard()))) { //司机信息未获取到
                        baseViewHolder.setText(R.id.tv_name, "正在确认司机信息");
                        baseViewHolder.setVisibility(com.na517.flight.R.id.iv_call, View.GONE);
                    } else {
                        baseViewHolder.setText(R.id.tv_name,
                                vo.getDrivername() + "·" + vo.getDrivercard());
                        baseViewHolder.setVisibility(com.na517.flight.R.id.iv_call, View.VISIBLE);
                    }
                    baseViewHolder.setText(R.id.tv_car_plat, vo.getBuyorderplatformname());
                    // Tapping the call icon when the driver phone is empty does nothing. Otherwise
                    // it asks for confirmation before dialing.
                    baseViewHolder.getView(com.na517.flight.R.id.iv_call)
                                  .setOnClickListener(new View.OnClickListener() {

                                      @Override
                                      public void onClick(View v) {
                                          CrashTrail.getInstance().onClickEventEnter(v, Na517TowAppointmentsDialog.class);
                                          if (!TextUtils.isEmpty(vo.getDriverphone())) {
                                              showCallConfirmDialog(vo.getDriverphone());
                                          }
                                      }
                                  });
                }
            }
        };
        llContent.setAdapter(baseListAdapter);
        llContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // The order at the tapped position is passed to the activity's
                // mFillCarInfoPresent.refreshOrderStatus before the dialog closes.
                CrashTrail.getInstance().onItemClickEnter(view, position, Na517TowAppointmentsDialog.class);
                ((YCFillCarInfoActivity)context).mFillCarInfoPresent.refreshOrderStatus(baseListAdapter.getItem(position));
                dismiss();
            }
        });
        setContentView(contentView);
    }

    /**
     * 拨打电话的确认提醒
     */
    private void showCallConfirmDialog(final String phone) {
        // The confirm dialog shows the number as its message, with cancel and call buttons. Only
        // the right button dials, through IntentUtils.call; the left one does nothing here.
        Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(getContext(), phone, getContext().getString(
                R.string.cancel), getContext().getString(R.string.call));
        confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                IntentUtils.call(getContext(), phone);
            }
        });
        confirmDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Only delegates to Dialog's default key handling, so the back key behaves as it does for
        // any Dialog.
        return super.onKeyDown(keyCode, event);
    }

}
