/*
 * Lists the colleague invitations for the signed-in user's company and lets the user approve or
 * reject those still pending. onCreate builds a pull-to-refresh list and its adapter, then fetches
 * the data through queryInvitationApp. Each pending row's buttons write a state code into that
 * row's item and pass it to examineInvitation, which sends it to the server and relabels it on
 * success. Rows, callbacks and the adapter all share and modify the same item objects. Lifecycle
 * overrides bracket their super calls with ActivityInfo trace calls.
 */
package com.lanvedor.activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.accountinformation.InvitationInfoTo;
import com.lanvedor.config.url.UrlUserPath;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.DropDownListView;

import java.util.ArrayList;

/**
 * 审核新同事列表
 */
@Instrumented
public class ReviewInvitationListActivity extends BaseActivity {

    /**
     * Pull-to-refresh container; a pull calls queryInvitationApp(false), and the load-more
     * callback does nothing.
     */
    private DropDownListView mDownListView;
    /**
     * Holds the invitation items; response handlers replace or redraw its data.
     */
    private BaseListAdapter<InvitationInfoTo> mBaseListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_invitation_list);
        setTitle("新同事审核");
        mDownListView = (DropDownListView) $(R.id.ddl_content);
        mDownListView.setOnPullDownListener(new DropDownListView.OnPullDownListener() {

            @Override
            public void onRefresh() {
                queryInvitationApp(false);
            }

            @Override
            public void onMore() {

            }
        });
        // Hides the footer because loading more is not supported.
        mDownListView.setHideFooter();
        ListView listView = mDownListView.getListView();
        listView.setDividerHeight(0);
        // The header goes in before setAdapter runs on the next line.
        addHeaderForListView(listView);
        listView.setAdapter(mBaseListAdapter = new BaseListAdapter<InvitationInfoTo>(this,new ArrayList<InvitationInfoTo>(), R.layout.item_review_invitation_list) {
            @Override
            public void getView(BaseViewHolder holder, InvitationInfoTo invitationInfoTo) {

            }
            @Override
            public void getView(BaseViewHolder holder, final InvitationInfoTo to, int position) {
                // The last row hides its divider line, and every other row shows it. Views are
                // recycled, so both branches must set the visibility.
                if(position == getCount() - 1){
                    holder.getView(com.na517.flight.R.id.v_line).setVisibility(View.GONE);
                }else{
                    holder.getView(com.na517.flight.R.id.v_line).setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.tv_title,to.getInviteeName());
                holder.setText(com.na517.flight.R.id.tv_phone,to.getInviteePhone());
                holder.setText(R.id.tv_source,to.getApplicationSourceName());
                // The round badge shows the last two characters of the invitee name.
                holder.setText(R.id.tv_head_title,getName2Char(to.getInviteeName()));
                // A colour is picked once from the row position and stored on the item. The badge
                // then keeps its colour on later rebinds until a refresh loads new items.
                if(to.getHeadIcon() == null){
                    to.setHeadIcon(getRandomColor(position));
                }
                holder.getView(R.id.tv_head_title).setBackgroundDrawable(getDrawable(to.getHeadIcon()));
                // The status label decides the layout. Only items labelled "待审核" get the refuse
                // and agree buttons; others show their label in the completed view.
                if("待审核".equals(to.getInvitationStatesName())){
                    holder.getView(R.id.btn_refuse).setVisibility(View.VISIBLE);
                    holder.getView(R.id.btn_agree).setVisibility(View.VISIBLE);
                    holder.getView(R.id.btn_completed).setVisibility(View.GONE);
                    holder.getView(R.id.btn_refuse).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, ReviewInvitationListActivity.class);
                            // State 2 means rejected. The item is changed before the request, and
                            // examineInvitation reads this code to choose the new label.
                            to.setInvitationStates(2);
                            examineInvitation(to);
                        }
                    });
                    holder.getView(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, ReviewInvitationListActivity.class);
                            // State 1 means approved; the flow is otherwise the same as the refuse
                            // button.
                            to.setInvitationStates(1);
                            examineInvitation(to);
                        }
                    });
                }else {
                    holder.getView(R.id.btn_refuse).setVisibility(View.GONE);
                    holder.getView(R.id.btn_agree).setVisibility(View.GONE);
                    holder.getView(R.id.btn_completed).setVisibility(View.VISIBLE);
                    holder.setText(R.id.btn_completed,to.getInvitationStatesName());
                }
            }
        });
        // The first load shows a blocking dialog, while pull-to-refresh loads use only the list's
        // own indicator.
        queryInvitationApp(true);
        ActivityInfo.endTraceActivity(getClass().getName());
    }
    private void addHeaderForListView(ListView listView) {
        View headerView = new View(this);
        // The cast applies to DENSITY before multiplying, so the density is cut to a whole number
        // first. For example, 2.75 gives 2 * 9 = 18 px of top spacing.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) DisplayUtil.DENSITY * 9);
        headerView.setLayoutParams(params);
        // Passing false makes the spacer header unselectable, so taps on it do nothing.
        listView.addHeaderView(headerView, null, false);
    }
    /**
     * 查询同事审核列表
     */
    private void queryInvitationApp(final boolean isShowDialog) {
        // The dialog is shown only when asked for, and both callbacks check the same flag before
        // dismissing it.
        if(isShowDialog){
            showLoadingDialog();
        }
        JSONObject obj = new JSONObject();
        // The request is scoped to the company ID of the current account.
        obj.put("enterpriseNumber", Na517Application.getInstance().getAccountInfo().getCompanyID());
        NetWorkUtils.start(this, UrlUserPath.USER_ROOT_PATH, "queryInvitationApp", obj, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                if(isShowDialog){
                    dismissLoadingDialog();
                }
                // Ends the pull-to-refresh state.
                mDownListView.RefreshComplete();
                mDownListView.setHideFooter();
                // The list is updated only when the body has an "invitationInfoTos" field. A null
                // body or a missing field leaves the current rows as they are.
                if (result != null) {
                    String res = JSON.parseObject(result).getString("invitationInfoTos");
                    if (res != null) {
                        mBaseListAdapter.notityAdapter(JSON.parseArray(res, InvitationInfoTo.class));
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if(isShowDialog){
                    dismissLoadingDialog();
                }
                // On error the user only sees the server message; the list data is not changed.
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
    /**
     * 同事审核接口，通过/拒绝
     *
     * @param to 待审核的邀请信息
     */
    private void examineInvitation(final InvitationInfoTo to) {
        // The request body is the invitation item itself, carrying the state code set by the row
        // button.
        showLoadingDialog();
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "examineInvitation", to, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String s) {
                dismissLoadingDialog();
                // Maps the state code to a display label. The label no longer equals the pending
                // text, so after the redraw the row shows the completed view without buttons.
                if (to.getInvitationStates() == 1) {
                    to.setInvitationStatesName("已通过");
                }
                if (to.getInvitationStates() == 2) {
                    to.setInvitationStatesName("已拒绝");
                }
                mBaseListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                dismissLoadingDialog();
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }
    /**
     * Returns a filled circle centred in the view, with a radius of half the canvas height.
     * Color.parseColor throws on a string it cannot parse.
     */
    private Drawable getDrawable(final String color) {
        Drawable drawable = new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(Color.parseColor(color));
                canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, canvas.getHeight() / 2, paint);
            }

            // Alpha and colour filters are ignored, so the circle always draws fully opaque in the
            // given colour.
            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return 0;
            }
        };
        return drawable;
    }
    /**
     * Keeps at most the last two characters: "ABCD" becomes "CD", "AB" stays as is, and null
     * becomes "".
     */
    private String getName2Char(String name) {
        if (name == null) {
            name = "";
        } else {
            int length = name.length();
            if (length > 2) {
                name = name.substring(length - 2, length);
            }
        }
        return name;
    }
    /**
     * 按位置循环取颜色值
     */
    private String getRandomColor(int position) {
        // Seven colour strings, rebuilt on each call.
        final ArrayList<String> colorList = new ArrayList<String>() {
            {
                add("#ff5ec9f8");
                add("#ff78c06e");
                add("#fff6bf25");
                add("#ff6bb5ce");
                add("#ff63cfce");
                add("#fff7ed8c");
                add("#fff65e5e");
            }
        };
        // Cycles through the colours by position: position 9 gives 9 % 7 = 2, the third colour.
        // Positions 7 apart share a colour.
        int ran = position % colorList.size();
        return colorList.get(ran);
    }
    @Override
    public void onBackPressed() {
        // Does not call super; the result is set through IntentUtils with no data instead.
        IntentUtils.setResult(this, null);
    }

    @Override
    public void leftBtnClick() {
        // The title bar's left button goes back the same way as the system back key.
        onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Reports the finish to ActivityInfo only after super.finish() has run.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume trace starts before super.onResume() and ends after it, so the trace covers
        // the base class's resume work.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        // The start trace uses the simple class name, while the other trace calls use the full
        // name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
