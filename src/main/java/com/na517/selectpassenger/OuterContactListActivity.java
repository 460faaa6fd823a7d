/*
 * Shows outer contacts grouped under the first character of their spelling, with a letter side
 * index, and lets the user pick passengers from them. onCreate passes the intent extras to the
 * presenter, builds the views, then asks the presenter for contacts. The presenter answers through
 * renderOuterContactsView, which fills the grouped list and the side index. That callback also
 * keeps a flat copy of the contacts for the search screen. The presenter owns the
 * selected-passenger list: each group's row adapter, the popup grid and the same-name chooser all
 * read or change that one list, and renderSelectResultView redraws the counts and rows after a
 * change. Confirm posts a ConfirmEvent and finishes.
 */
package com.na517.selectpassenger;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.selectpassenger.adapter.OuterContactListAdapter;
import com.na517.selectpassenger.adapter.SimpleGridViewAdapter;
import com.na517.selectpassenger.event.ConfirmEvent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.na517.selectpassenger.model.response.OuterContactInfo;
import com.na517.selectpassenger.presenter.OuterContactListContract;
import com.na517.selectpassenger.presenter.impl.OuterContactListPresenter;
import com.na517.selectpassenger.widget.SingleChoicePassengerPopWindow;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.InScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 外部联系人
 */
public class OuterContactListActivity extends TitleBarMVPActivity<OuterContactListContract.Presenter> implements OuterContactListContract.View, CharacterSideView.OnItemClickListener {

    /**
     * Bundle key for the already selected passengers. It is read from the incoming extras and
     * reused when handing the selection to the search screen.
     */
    public static final String EXT_KEY_SELECTED_CONTACTS = "ext.selected_contacts";
    public static final String EXT_KEY_TOTAL_LIMIT = "ext.total_limit";//最多可添加多少人
    private GridView mChoiceGridView;//添加好的
    private TextView mTvPassengerDetail;



    private LinearLayout mLyConfirmContainer;
    private View mGaussianView;
    private TextView mTvAlreadyChoiceNum;//已添加的人数
    private ListView mListView;//列表
    private CharacterSideView mSideView;//字母列表
    private BaseListAdapter<OutContactModel> mStaffAdapter;//员工列表适配器
    private PopupWindow mPassengerConfirmPopupWindow;
    private String mCompanyNo;
    private String mCompanyName;
    private ImageView mIvEmpty; //没有数据时显示
    /**
     * Default of 9 applies when the caller gives no EXT_KEY_TOTAL_LIMIT extra. The value is passed
     * to the presenter, every row adapter and the popup grid, and it appears in the popup hint.
     */
    private int totalLimit = 9;//最多可添加多少人
    private BizType bizType = BizType.FLIGHT;
    private SimpleGridViewAdapter mSelectedAdapter;
    private TextView mTvAlreadyChoiceNumInPopWindow;
    private String mTmcNumber;
    private String mStaffNumber;
    /**
     * Flat list of every contact in group order, rebuilt on each render and serialized for the
     * search screen.
     */
    private List<OutContactsInfo> mSearchOutContactsInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_activity_outer_contact_list);
        // Must run before initView, which reads totalLimit and bizType to decide whether to show
        // the confirm bar and to configure the adapters.
        getIntentData();
        initView();
        showLoadingDialog();
        presenter.getOuterContacts();
    }

    private void getIntentData() {
        List<FrequentPassenger> passenger = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            passenger = (List<FrequentPassenger>) bundle.getSerializable(EXT_KEY_SELECTED_CONTACTS);
            totalLimit = bundle.getInt(EXT_KEY_TOTAL_LIMIT, 9);
            bizType = (BizType) bundle.getSerializable("biz_type");
        }
        presenter.setSelectedPassenger(passenger);
        presenter.setTotalLimit(totalLimit);
        presenter.setBizeType(bizType);
    }

    private void initView() {
        setTitle("外部联系人");

        mLyConfirmContainer = (LinearLayout) findViewById(R.id.ly_confirm);
        // With a limit of 1 the confirm bar is hidden for every biz type except HOTEL.
        if ((totalLimit == 1 && bizType != BizType.HOTEL) || (totalLimit == 1 && bizType == BizType.HOTEL_CONTACT)) {
            mLyConfirmContainer.setVisibility(View.GONE);
        }
        mTvPassengerDetail = (TextView) findViewById(R.id.tv_passenger_detail);
        mGaussianView = findViewById(R.id.view_gaussian_layer);
        mTvAlreadyChoiceNum = ((TextView) findViewById(R.id.tv_passenger_sum));
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
        mTmcNumber = getIntent().getStringExtra("tmcNo");
        mStaffNumber = getIntent().getStringExtra("staffno");
        mIvEmpty = ((ImageView) findViewById(R.id.iv_empty));
        mListView = (ListView) findViewById(R.id.list_view);
        mSideView = (CharacterSideView) findViewById(R.id.citys_bladeview);
        findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, OuterContactListActivity.class);
                Bundle bundle = new Bundle();
                SPUtils spUtil = new SPUtils(mContext);
                // The contact list is handed over as JSON in shared preferences under
                // "ext.search_contacts". Only the current selection travels in the bundle.
                spUtil.setValue("ext.search_contacts", JSON.toJSONString(mSearchOutContactsInfos));
                bundle.putSerializable(EXT_KEY_SELECTED_CONTACTS, (Serializable) presenter.getSelectedPassenger());
                IntentUtils.startActivity(mContext, SearchOuterContactListActivity.class, bundle);

            }
        });
        initContentView();

        // Each list item is one letter group. It builds a fresh OuterContactListAdapter over the
        // presenter's selected list, so every row reflects the current selection whenever the
        // outer adapter redraws.
        mStaffAdapter = new BaseListAdapter<OutContactModel>(mContext, null, R.layout.sp_depart_staff_list_item_layout) {
            @Override
            public void getView(BaseViewHolder holder, OutContactModel item) {
                TextView tvCharacter = (TextView) holder.getView(R.id.tv_item_name_title);
                tvCharacter.setText(item.charStr);
                InScrollListView staffListView = (InScrollListView) holder.getView(R.id.lv_staff_list);
                staffListView.setDividerHeight(0);
                //创建适配器
                OuterContactListAdapter adapter = new OuterContactListAdapter(mContext,presenter.getSelectedPassenger());
                adapter.setMaxLimit(totalLimit);
                adapter.setBizType(bizType);
                adapter.setList(item.outContactsInfos);
                staffListView.setAdapter(adapter);
            }
        };
        mListView.setAdapter(mStaffAdapter);
        // The popup constructor calls initContentView again, so mChoiceGridView and
        // mTvAlreadyChoiceNumInPopWindow end up pointing at the views inside this popup.
        mPassengerConfirmPopupWindow = new PassengerDetailPopWindow();
        //设置背景色
        mPassengerConfirmPopupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        mPassengerConfirmPopupWindow.setOutsideTouchable(true);
        mPassengerConfirmPopupWindow.setOnDismissListener(dismissListener);
        //对已添加的乘客进行处理
        mTvPassengerDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, OuterContactListActivity.class);

                // Toggles the popup. Closing it fires dismissListener, which hides the blur layer
                // and restores the up arrow.
                if (mPassengerConfirmPopupWindow.isShowing()) {
                    mPassengerConfirmPopupWindow.dismiss();
                } else {
                    //设置高斯模糊panel
                    mGaussianView.setVisibility(View.VISIBLE);
                    //创建适配器
                    mSelectedAdapter = new SimpleGridViewAdapter(mContext, presenter.getSelectedPassenger());
                    mSelectedAdapter.setList(presenter.getSelectedPassenger());
                    mSelectedAdapter.setMaxNumber(totalLimit);
                    mChoiceGridView.setAdapter(mSelectedAdapter);
                    mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_down, 0);//右边的小图标
                    // The y offset equal to the confirm bar's height places the popup just above
                    // that bar.
                    mPassengerConfirmPopupWindow.showAtLocation(mLyConfirmContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                            0, mLyConfirmContainer.getHeight());
                }
            }
        });
        $(R.id.tv_passenger_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, OuterContactListActivity.class);
                EventBus.getDefault().post(new ConfirmEvent());
                finish();
            }
        });
        mSideView.setOnItemClickListener(this);
        // The counts can only be drawn after initContentView has set the popup's count text view.
        renderSelectResultView(presenter.getSelectedPassenger().size());
    }

    /**
     * Undoes what opening the popup set up: hides the blur layer and turns the arrow back up.
     */
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            mGaussianView.setVisibility(View.GONE);
            mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_up, 0);//右边的小图标
        }
    };
    /**
     * Inflates the popup content, keeps its grid and count view in fields, and writes the limit
     * into the hint text.
     */
    private View initContentView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.sp_popwindow_passenger_detail_layout, null);
        mChoiceGridView = (GridView) contentView.findViewById(R.id.gv_frequent_passenger);
        mTvAlreadyChoiceNumInPopWindow = (TextView) contentView.findViewById(R.id.tv_passenger_num);
        TextView tvHint = (TextView) contentView.findViewById(R.id.tv_hint);
        tvHint.setText("(" + "最多添加" + totalLimit + "人，点击可删除" + ")");

        return contentView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to leftBtnClick and consumed (returns true). Every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leftBtnClick();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onItemClick(String letter, int position) {

        // Side-index position i matches list group i because the letters and the groups are both
        // added in the same TreeMap key order. The header count is added so the jump skips list
        // headers.
        mListView.setSelection(mListView.getHeaderViewsCount() + position);
    }

    private class PassengerDetailPopWindow extends PopupWindow {

        public PassengerDetailPopWindow() {
            // Focusable, full width and wrap-content height, with the view from initContentView as
            // its content.
            super(initContentView(), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        }
    }

    @Override
    public void initPresenter() {
        presenter = new OuterContactListPresenter(this);
    }

    //渲染通讯录页面
    @Override
    public void renderOuterContactsView(List<OuterContactInfo> outContactsInfos) {
        // mIvEmpty is hidden whether or not data arrives. On null or empty input the list adapter
        // and the side index keep their previous contents, and only the search copy is cleared.
        dismissLoadingDialog();
        ArrayList<String> mLetterLists = new ArrayList<>();
        mSearchOutContactsInfos.clear();
        //初始化
        mIvEmpty.setVisibility(View.GONE);
        if (outContactsInfos != null && !outContactsInfos.isEmpty()) {
            // A TreeMap keeps the group keys in String order. For example, spellings "Wang", "Li",
            // "Liu" and an empty one give groups "#", "L" [Li, Liu] and "W" [Wang], since '#'
            // sorts before the uppercase letters. Keys are not case-normalized.
            Map<String, ArrayList<OutContactsInfo>> map = new TreeMap<String, ArrayList<OutContactsInfo>>();
            //将首字母相同的联系人放入Map中
            for (OuterContactInfo outScContactsInfo : outContactsInfos) {
                String spell = "";
                if (!StringUtils.isNullOrEmpty(outScContactsInfo.outcontactsinfo.contactspell)) {
                    // Only the first character of contactspell becomes the key. A null or empty
                    // spelling falls into "#".
                    spell = outScContactsInfo.outcontactsinfo.contactspell.substring(0, 1);
                } else {
                    spell = "#";
                }
                if (map.get(spell) == null) {
                    ArrayList<OutContactsInfo> values = new ArrayList<OutContactsInfo>();
                    // The ID card map is copied from the wrapper onto the inner contact, because
                    // only the inner object is stored and shown.
                    outScContactsInfo.outcontactsinfo.outContactsIdCardInfoMap = outScContactsInfo.outContactsIdCardInfoMap;
                    values.add(outScContactsInfo.outcontactsinfo);
                    map.put(spell, values);
                } else {
                    outScContactsInfo.outcontactsinfo.outContactsIdCardInfoMap = outScContactsInfo.outContactsIdCardInfoMap;
                    map.get(spell).add(outScContactsInfo.outcontactsinfo);
                }
            }
            List<OutContactModel> staffModels = new ArrayList<OutContactModel>();
            Set<String> keySets = map.keySet();
            //遍历map对象
            for (String keySet : keySets) {
                mLetterLists.add(keySet);
                OutContactModel staffModel = new OutContactModel();
                staffModel.charStr = keySet;
                staffModel.outContactsInfos = map.get(keySet);
                staffModels.add(staffModel);
                mSearchOutContactsInfos.addAll(map.get(keySet));
            }
            mSideView.setTypeList(mLetterLists);
            mStaffAdapter.notityAdapter(staffModels);
        }
    }

    @Override
    public void renderManualSelectView(List<FrequentPassenger> sameNameList) {
        mGaussianView.setVisibility(View.VISIBLE);
        SingleChoicePassengerPopWindow passengerPopWindow = new SingleChoicePassengerPopWindow(mContext, sameNameList);
        passengerPopWindow.setChoiceListener(new SingleChoicePassengerPopWindow.IChoicePassengerListener() {
            @Override
            public void OnItemChoice(FrequentPassenger frequentPassenger) {
                // indexOf uses equals. If the chosen passenger is not selected yet, the first
                // selected passenger with the same Chinese name is removed and the chosen one is
                // added, so the choice replaces its namesake instead of duplicating it.
                if (presenter.getSelectedPassenger().indexOf(frequentPassenger) == -1) {
                    List<FrequentPassenger> selectPassengers = presenter.getSelectedPassenger();
                    for (FrequentPassenger p : selectPassengers) {
                        if (!StringUtils.isNullOrEmpty(p.PassengerNameCh) && p.PassengerNameCh.equals(frequentPassenger.PassengerNameCh)) {
                            // Breaking right after remove keeps the for-each loop from continuing
                            // over a list it just changed, which would throw
                            // ConcurrentModificationException.
                            selectPassengers.remove(p);
                            break;
                        }
                    }
                    selectPassengers.add(frequentPassenger);
                }
                // The count is refreshed even when the choice was already selected.
                renderSelectResultView(presenter.getSelectedPassenger().size());
            }
        });
        passengerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mGaussianView.setVisibility(View.GONE);
            }
        });
        passengerPopWindow.showAtLocation((View) mContext.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void showErrorMsg(String msg) {
        dismissLoadingDialog();
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {
        // Only closes the loading dialog: unlike showErrorMsg, no message is shown.
        dismissLoadingDialog();
    }

    @Override
    public void renderSelectResultView(int size) {
        // For example, a size of 3 gives "已选择3人". The text goes to both the bottom bar and the
        // popup header.
        String tempStr = String.format("已选择%d人", size);
        mTvAlreadyChoiceNum.setText(tempStr);
        mTvAlreadyChoiceNumInPopWindow.setText(tempStr);
        // Redraws every group, whose row adapters are rebuilt from the presenter's selected list.
        mStaffAdapter.notifyDataSetChanged();
    }

    /**
     * One letter group: the header character and the contacts whose spelling starts with it.
     */
    static class OutContactModel implements Serializable {
        public String charStr;
        public ArrayList<OutContactsInfo> outContactsInfos;
    }
}
