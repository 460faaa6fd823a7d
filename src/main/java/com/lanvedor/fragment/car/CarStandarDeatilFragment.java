/*
 * Fetches the signed-in account's car-use standard from a remote service and shows it as a list.
 * initView starts the request at once. It fills QueryUseCarStandardReq from the application's
 * account info, and a loading dialog stays up until the callback answers. A successful body is
 * parsed with fastjson into a StandardVo. An empty body, an islimit of 0 or an empty standard list
 * falls back to initNotRule, which shows a fixed title and a no-limit notice. Otherwise an
 * ExpandableListView gets a title header, a spacer footer and an adapter with one always-open
 * group per StandardInfoVo and one row per condition.
 */
package com.lanvedor.fragment.car;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.business.car.StandardInfoVo;
import com.lanvedor.business.car.request.QueryUseCarStandardReq;
import com.lanvedor.business.car.response.StandardVo;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.CircleView;

public class CarStandarDeatilFragment extends AbstractBaseFragment {

    @Override
    public int getContentView() {
        // Layout id given to the base fragment; the views looked up below with $ (elv_content,
        // tv_content, tv_notice) come from it.
        return R.layout.fragment_car_standar;
    }

    @Override
    public void initView() {
        // The request is sent as part of view setup, so the list or the no-limit notice appears
        // only after the network answer arrives.
        queryUseCarStandard();
    }

    private void queryUseCarStandard() {
        // Paired with dismissLoadingDialog in both onSuccess and onError; onLoading is empty, so
        // this dialog is the only loading indicator.
        showLoadingDialog();
        QueryUseCarStandardReq req = new QueryUseCarStandardReq();
        req.companyid = Na517Application.getInstance().getAccountInfo().getCompanyID();
        req.deptno = Na517Application.getInstance().getAccountInfo().getDepartmentID();
        req.relaid = Na517Application.getInstance().getAccountInfo().getPositionID();
        // isoperator is set only when the account carries the short enterprise info; otherwise the
        // request keeps that field's default value.
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
            req.isoperator = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().isAttnRole;
        }
        req.bookpersonstaffnum = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        req.tmcno = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        // Posts req to the queryUseCarStandardNew method of the service; the anonymous callback
        // below does the rest of the screen setup.
        NetWorkUtils.start(getActivity(), "http://api.travel-service.example/transport/api", "queryUseCarStandardNew", req,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {}

                    @Override
                    public void onSuccess(String data) {
                        dismissLoadingDialog();
                        // TextUtils.isEmpty is true for null as well as "", so a missing body
                        // shows the no-limit notice instead of reaching the parser.
                        if(TextUtils.isEmpty(data)){
                            initNotRule();
                        }else{
                            StandardVo serviceVo = JSON.parseObject(data, StandardVo.class);
                            // Either an islimit of 0 or zero standard entries means there is
                            // nothing to list; for example islimit 1 with three entries falls
                            // through and builds three groups.
                            if (serviceVo.islimit == 0 || serviceVo.getStandardinfos().size() == 0) {
                                initNotRule();
                            } else {
                                // Held final so the anonymous adapter can read the list after this
                                // callback returns; every adapter method indexes it directly.
                                final List<StandardInfoVo> data1 = serviceVo.standardinfos;
                                final ExpandableListView listView = (ExpandableListView) $(R.id.elv_content);
                                TextView titleTV = new TextView(getActivity());//添加一个头view
                                // The cast binds to DENSITY before the multiply, so the density is
                                // truncated first: at a density of 2.75 the side padding is 2 * 18
                                // = 36 px.
                                titleTV.setPadding((int) DisplayUtil.DENSITY * 18, (int) DisplayUtil.DENSITY * 20, (int) DisplayUtil.DENSITY * 18, 0);
                                titleTV.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                                titleTV.setTextSize(16);
                                titleTV.setText("我的因公用车标准");
                                // Passing false makes the title header unselectable; it is not a
                                // group, so data1 indexes still match group positions.
                                listView.addHeaderView(titleTV, null, false);
                                // An empty View whose only size comes from its bottom padding,
                                // acting as a spacer after the last row; it is also added as
                                // unselectable.
                                View footView = new View(getActivity());
                                footView.setPadding(0, 0, 0, (int) DisplayUtil.DENSITY * 18);
                                listView.addFooterView(footView, null, false);
                                // Returning true consumes every group click, so the default
                                // expand/collapse toggle never runs; with expandGroup in
                                // getGroupView this keeps all groups open.
                                listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                    @Override
                                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                        return true;
                                    }
                                });
                                listView.setAdapter(new BaseExpandableListAdapter() {
                                    @Override
                                    public int getGroupCount() {
                                        return data1.size();
                                    }

                                    @Override
                                    public int getChildrenCount(int groupPosition) {
                                        // Each link of the chain can be null; any null gives 0
                                        // children, so such a group shows only its title and
                                        // getChildView is never asked for rows under it.
                                        if (data1.get(groupPosition) != null) {
                                            if (data1.get(groupPosition).subStandardInfo != null) {
                                                if (data1.get(groupPosition).subStandardInfo.standardConditions != null) {
                                                    return data1.get(groupPosition).subStandardInfo.standardConditions.size();
                                                }
                                            }
                                        }
                                        return 0;
                                    }

                                    // getGroup and getChild return null and every id is 0 with
                                    // unstable ids; the view methods read data1 directly, so
                                    // nothing here relies on these values.
                                    @Override
                                    public Object getGroup(int groupPosition) {
                                        return null;
                                    }

                                    @Override
                                    public Object getChild(int groupPosition, int childPosition) {
                                        return null;
                                    }

                                    @Override
                                    public long getGroupId(int groupPosition) {
                                        return 0;
                                    }

                                    @Override
                                    public long getChildId(int groupPosition, int childPosition) {
                                        return 0;
                                    }

                                    @Override
                                    public boolean hasStableIds() {
                                        return false;
                                    }

                                    @Override
                                    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                                        BaseViewHolder holder = BaseViewHolder.getInstance(getActivity(), convertView, parent, R.layout.item_car_rule_group, groupPosition);
                                        TextView tvTitle1 = (TextView) holder.getView(R.id.tv_content);
                                        tvTitle1.setText(data1.get(groupPosition).standardtitle);
                                        // Expands the group each time its header is drawn, so
                                        // groups open without a separate loop after setAdapter.
                                        listView.expandGroup(groupPosition);
                                        return holder.getConvertView();
                                    }

                                    @Override
                                    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                                        // Each branch below sets the visibility of all four views
                                        // (tv_title, circle_view, tv_content,
                                        // tv_child_content_location) because a recycled row keeps
                                        // whatever the previous row left.
                                        BaseViewHolder holder = BaseViewHolder.getInstance(getActivity(), convertView, parent, R.layout.item_car_rule_child, groupPosition);
                                        CircleView circleView = (CircleView) holder.getView(R.id.circle_view);
                                        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                                        tvTitle.setText(data1.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).typename + ":");
                                        // A null message becomes "" so the replace and contains
                                        // calls below cannot throw.
                                        String message = data1.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).message == null ? "" : data1.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).message;
                                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                                        // Every "<br />" in the message becomes a line break, and
                                        // the text is tinted with the skin's main theme color.
                                        stringBuilder.append(SpannableStringUtils.setTextColor(message.replace("<br />","\n"),
                                                Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color)));
                                        // When present, controltypename is appended after a comma
                                        // in the same color, e.g. message A and controltypename B
                                        // display as "A,B".
                                        if(StringUtils.isNotEmpty(data1.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).controltypename)){
                                            stringBuilder.append(SpannableStringUtils.setTextColor(","+data1.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).controltypename,
                                                    Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color)));
                                        }

                                        // The test reads message as received, not the copy with
                                        // "<br />" replaced. Only a message that already holds a
                                        // newline takes the multi-line layout; one with only "<br
                                        // />" breaks stays in tv_content.
                                        if (!message.contains("\n")) {
                                            // Condition type 70 drops the label and dot and shows
                                            // a gray line of the fixed prefix and the typename in
                                            // place of the message and controltypename.
                                            if (data1.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).type == 70) {
                                                SpannableStringBuilder ssb = new SpannableStringBuilder();
                                                ssb.append(SpannableStringUtils.setTextColor("备注: " + data1.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).typename, Color
                                                        .parseColor("#949494")));
                                                holder.getView(R.id.tv_title).setVisibility(View.GONE);
                                                circleView.setVisibility(View.GONE);
                                                holder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                                                holder.getView(R.id.tv_child_content_location).setVisibility(View.GONE);
                                                ((TextView) holder.getView(R.id.tv_content)).setText(ssb);
                                            } else {
                                                holder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                                                circleView.setVisibility(View.VISIBLE);
                                                holder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                                                holder.getView(R.id.tv_child_content_location).setVisibility(View.GONE);
                                                ((TextView) holder.getView(R.id.tv_content)).setText(stringBuilder);
                                            }
                                        } else {
                                            holder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                                            circleView.setVisibility(View.VISIBLE);
                                            holder.getView(R.id.tv_child_content_location).setVisibility(View.VISIBLE);
                                            holder.getView(R.id.tv_content).setVisibility(View.GONE);
                                            ((TextView) holder.getView(R.id.tv_child_content_location)).setText(stringBuilder);
                                        }
                                        // This runs last and overrides the branches above: a row
                                        // with an empty message hides all four views and leaves a
                                        // blank row. A null message is read as empty above, so it
                                        // reaches this check too.
                                        if (StringUtils.isEmpty(data1.get(groupPosition).subStandardInfo.standardConditions.get(childPosition).message)) {
                                            holder.getView(R.id.tv_title).setVisibility(View.GONE);
                                            circleView.setVisibility(View.GONE);
                                            holder.getView(R.id.tv_content).setVisibility(View.GONE);
                                            holder.getView(R.id.tv_child_content_location).setVisibility(View.GONE);
                                        }
                                        return holder.getConvertView();
                                    }

                                    @Override
                                    public boolean isChildSelectable(int groupPosition, int childPosition) {
                                        return false;
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // Shows the error's message, then closes the loading dialog; neither the
                        // list nor the notice is set up on this path.
                        ToastUtils.showMessage(errorInfo.getMessage());
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Fallback when there is no limit to list: makes tv_content and tv_notice visible and fills
     * them with a fixed title and a notice that car use is currently unrestricted; the expandable
     * list is left untouched.
     */
    private void initNotRule() {
        $(R.id.tv_content).setVisibility(View.VISIBLE);
        $(R.id.tv_notice).setVisibility(View.VISIBLE);
        ((TextView) $(R.id.tv_content)).setText("我的因公用车标准");
        ((TextView) $(R.id.tv_notice)).setText("当前没有用车限制，您可以自由用车");
    }
}
