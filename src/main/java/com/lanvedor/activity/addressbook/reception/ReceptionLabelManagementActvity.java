/*
 * Lets the user pick labels: the labels already chosen arrive in the "selectedLabel" extra and
 * show as tappable tags at the top, and the label groups fetched from the server show below, each
 * as its own row of tags. Selection is kept in two places at once: the mSelectLists list and each
 * label's isChoose flag. Every tap updates both and then refreshes both adapters so the two views
 * agree. Groups are reloaded on each onResume, after initView has built the adapters in onCreate.
 * The confirm button hands mSelectLists back as the result.
 */
package com.lanvedor.activity.addressbook.reception;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.reception.request.QueryLabelInfoRequest;
import com.lanvedor.business.reception.response.LabelValueVo;
import com.lanvedor.business.reception.response.QueryLabelInfoResponse;
import com.lanvedor.business.response.model.CompanyReceptionConfig;
import com.lanvedor.widget.tag.FlowLayout;
import com.lanvedor.widget.tag.TagAdapter;
import com.lanvedor.widget.tag.TagFlowLayout;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.common.view.TitleBar;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

@Instrumented
public class ReceptionLabelManagementActvity extends BaseActivity {

    public TitleBar mTitleBar;

    private TagFlowLayout mTagSelectedLists;
    private ListView mListView;
    private RelativeLayout mRlHasData;
    private LinearLayout mSelectedlayout;
    private TextView mSureTv;
    private TextView mSettingLabelTv, mTvDefaultTx;
    private RelativeLayout mRlHasNoData;

    private TagAdapter<LabelValueVo> mTagSelectedAdapter;
    private LayoutInflater mInflater;

    /**
     * Labels currently chosen, in the order they were chosen; the top tag adapter is built on this
     * same list object, so it must be changed in place rather than reassigned.
     */
    private ArrayList<LabelValueVo> mSelectLists;
    /**
     * Groups from the latest reload; mAdapter is built on this same list object, which is why the
     * reload clears and refills it instead of replacing it.
     */
    private ArrayList<QueryLabelInfoResponse> mLabelLists;
    private BaseListAdapter<QueryLabelInfoResponse> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reception_label_management);
        setTitle("标签");
        setRightTitle("标签管理");

        mSelectLists = new ArrayList<>();
        // The received labels are copied into a fresh list, and that list is what gets edited here
        // and returned on confirm.
        mSelectLists.addAll((ArrayList<LabelValueVo>) getIntent().getSerializableExtra("selectedLabel"));
        mLabelLists = new ArrayList<>();
        // Kept for the per-group tag rows, which inflate one view per label each time a row is
        // drawn.
        mInflater = LayoutInflater.from(mContext);
        // initView must run before initData, because the reply handler calls notify on both
        // adapters that initView creates.
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();

        initData();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The group config passed in; its Key is sent as the group ID of the labels to query.
        CompanyReceptionConfig config = (CompanyReceptionConfig) getIntent().getSerializableExtra("recepLabel");

        QueryLabelInfoRequest request = new QueryLabelInfoRequest();
        request.companyName = getIntent().getStringExtra("companyName");
        request.companyNo = getIntent().getStringExtra("companyNo");
        request.recepLabelGroupID = config.Key;
        NetWorkUtils.start(mContext, "http://api.example/receiveApproval/api", "queryLabelManage", request, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // Each element of the "result" array is parsed again on its own into a
                // QueryLabelInfoResponse.
                JSONArray array = JSON.parseObject(result).getJSONArray("result");
                int count = array.size();
                // An empty array shows the default tip view and hides the list.
                mRlHasNoData.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
                mRlHasData.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                // The list is cleared when the reload's reply is in, as onResume also runs on return
                // from the label list screen, where labels may have changed; without the clear the
                // groups would be appended twice. Until then, or on failure, the shown groups stay.
                mLabelLists.clear();
                for (int j = 0; j < count; j++) {
                    QueryLabelInfoResponse response = JSON.parseObject(array.getString(j), QueryLabelInfoResponse.class);
                    // Marks every label in the group whose ID matches a selected label, ignoring
                    // case, so a selected "ab12" marks a fetched "AB12"; the work grows with
                    // selected labels times labels per group.
                    for (LabelValueVo selected : mSelectLists) {
                        for (LabelValueVo label : response.labelValueList) {
                            if (label.lableValueID.equalsIgnoreCase(selected.lableValueID)) {
                                label.isChoose = true;
                            }
                        }
                    }
                    mLabelLists.add(response);
                }

                // Both adapters are refreshed, since the top row and the group rows read the same
                // selection.
                mTagSelectedAdapter.notifyDataChanged();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mRlHasData = (RelativeLayout) findViewById(R.id.rl_has_data);
        mRlHasNoData = (RelativeLayout) findViewById(R.id.rl_default_view);
        mSelectedlayout = (LinearLayout) findViewById(R.id.tag_layout);
        mListView = (ListView) findViewById(R.id.lv_label);
        mTagSelectedLists = (TagFlowLayout) findViewById(R.id.tfl_selected_list);
        mSureTv = (TextView) findViewById(com.na517.flight.R.id.tv_sure);
        mSettingLabelTv = (TextView) findViewById(R.id.tv_set_want_label);
        mTvDefaultTx = (TextView) findViewById(R.id.tv_default_tip);
        // The tip is built from three appends so that only the middle part is coloured red.
        mTvDefaultTx.append("点击");
        mTvDefaultTx.append(SpannableStringUtils.setTextColor("右上方", getResources().getColor(com.na517.R.color.red)));
        mTvDefaultTx.append("标签管理按钮，添加标签");

        mSettingLabelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ReceptionLabelManagementActvity.class);
                rightBtnClick();
            }
        });

        // Top row adapter: one item_selected_tag view per selected label, showing its name.
        mTagSelectedAdapter = new TagAdapter<LabelValueVo>(mSelectLists) {

            @Override
            public View getView(FlowLayout parent, int position, LabelValueVo info) {
                View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_selected_tag, mSelectedlayout, false);
                TextView tagTitle = (TextView) convertView.findViewById(R.id.tv_title);
                tagTitle.setText(info.lableValueName);
                return convertView;
            }
        };

        //点击删除
        mTagSelectedLists.setAdapter(mTagSelectedAdapter);
        // Tapping a top tag deselects it. First isChoose is cleared on every label in every group
        // with the same ID, ignoring case. Then the entry is removed by position, after its ID has
        // been read.
        mTagSelectedLists.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                LabelValueVo vo = mSelectLists.get(position);
                for (QueryLabelInfoResponse res : mLabelLists) {
                    for (LabelValueVo temp : res.labelValueList) {
                        if (temp.lableValueID.equalsIgnoreCase(vo.lableValueID)) {
                            temp.isChoose = false;
                        }
                    }
                }
                mSelectLists.remove(position);
                // Both adapters are refreshed so the group rows lose the blue style and the top
                // tag disappears.
                mAdapter.notifyDataSetChanged();
                mTagSelectedAdapter.notifyDataChanged();
                return true;
            }
        });

        // Each row shows the group name and gets a new TagAdapter over that group's labels every
        // time it is drawn.
        mAdapter = new BaseListAdapter<QueryLabelInfoResponse>(mContext, mLabelLists, R.layout.item_reception_label) {
            @Override
            public void getView(BaseViewHolder holder, final QueryLabelInfoResponse info) {
                final LinearLayout layout = (LinearLayout) holder.getView(R.id.item_layout);
                TagFlowLayout flowLayout = (TagFlowLayout) holder.getView(R.id.item_label_list_tfl);
                holder.setText(R.id.item_reception_type_tv, info.recepLabelName);

                flowLayout.setAdapter(new TagAdapter<LabelValueVo>(info.labelValueList) {
                    @Override
                    public View getView(FlowLayout parent, final int position, final LabelValueVo info) {
                        View convertView = mInflater.inflate(R.layout.item_label_list, layout, false);
                        TextView contentTv = (TextView) convertView.findViewById(R.id.tv_content);
                        // Chosen labels are drawn blue and the rest gray, based only on isChoose.
                        if (info.isChoose) {
                            contentTv.setTextColor(getResources().getColor(com.tools.R.color.color_119dee));
                            contentTv.setBackgroundResource(R.drawable.blue_rounded);
                        } else {
                            contentTv.setTextColor(getResources().getColor(R.color.color_949494));
                            contentTv.setBackgroundResource(R.drawable.gray_rounded);
                        }
                        contentTv.setText(info.lableValueName);
                        contentTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, ReceptionLabelManagementActvity.class);
                                // Deselecting removes the first entry with the same ID, ignoring
                                // case. The break is needed: removing from mSelectLists and then
                                // going on with the for-each would throw
                                // ConcurrentModificationException.
                                if (info.isChoose) {
                                    info.isChoose = false;
                                    for (LabelValueVo vo : mSelectLists) {
                                        if (info.lableValueID.equalsIgnoreCase(vo.lableValueID)) {
                                            mSelectLists.remove(vo);
                                            break;
                                        }
                                    }
                                } else {
                                    // Selecting appends this same label object, so the flag and
                                    // the list entry stay tied together until the next reload.
                                    info.isChoose = true;
                                    mSelectLists.add(info);
                                }
                                mAdapter.notifyDataSetChanged();
                                mTagSelectedAdapter.notifyDataChanged();
                            }
                        });
                        return convertView;
                    }
                });
            }
        };

        mListView.setAdapter(mAdapter);

        //确定按钮
        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ReceptionLabelManagementActvity.class);
                Bundle bundle = new Bundle();
                // Uses the same "selectedLabel" key that onCreate reads, so the caller can pass
                // the result back when it opens this screen again.
                bundle.putSerializable("selectedLabel", mSelectLists);
                IntentUtils.setResult(mContext, bundle);
            }
        });
    }

    @Override
    public void rightBtnClick() {
        // Forwards this screen's own extras, so the label list screen gets the same company and
        // group data.
        IntentUtils.startActivity(mContext, ReceptionLabelListActivity.class, getIntent().getExtras());
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onStart() {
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
