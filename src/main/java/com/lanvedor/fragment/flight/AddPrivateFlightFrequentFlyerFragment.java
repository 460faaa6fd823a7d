/*
 * Builds a flight passenger picker. A list header holds buttons to add a private passenger or pick
 * company passengers, a collapsible grid of frequent passengers and a letter grid; below it come
 * one list row per letter group and a CharacterSideView index. The host activity feeds it through
 * setFrequentFlyers, setAllFrequentFlaers, setChoiceFlyers and setChoiceListener. The
 * chosen-passenger list and listener are shared with each SimpleGridViewAdapter made here. Header
 * clicks start activities for result on the host activity, and letter taps in the grid or side bar
 * scroll the list to the matching group.
 */
package com.lanvedor.fragment.flight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.flight.FlightBusinessFlyerChoiceActivity;
import com.lanvedor.activity.flight.FlightPersonalFlyerChoiceActivity;
import com.lanvedor.activity.flight.InputPrivatePassengerActivity;
import com.lanvedor.adapter.SimpleGridViewAdapter;
import com.lanvedor.model.FrequentFlyerModel;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.InScrollGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class AddPrivateFlightFrequentFlyerFragment extends BaseFragment implements View.OnClickListener,
        CharacterSideView.OnItemClickListener {
    /**
     * Both request codes go to the host activity's startActivityForResult, so results arrive in
     * the activity's onActivityResult rather than this fragment's.
     */
    private static final int ADD_PASSENGER_CODE = 10003;
    private static final int CHOOSE_COMPANY_PASSENGER_CODE = 10004;
    public static final String OFFICE_TYPE = "office_type";
    /**
     * 0 when no arguments were set; only 1 and 2 are forwarded as the type extra when choosing
     * company passengers.
     */
    private int officeType;

    // 个人常旅客查询
    private ListView mLvFrequentFlayers;
    private LinearLayout mLyAddFlayerFly, mLyAddCompanyPas;
    private GridView mGvFrequentFlyer;
    private LinearLayout mLyOuterContainer;
    /**
     * Tracks whether the header's frequent-passenger grid is shown; it starts true, so the first
     * tap on tv_show_frequent_flyers hides it.
     */
    private boolean mIsShowFrequentFlyers = true;
    private TextView mTvFrequentFlyer, mTvCharOrder;
    private InScrollGridView mCharGV;
    private CharacterSideView mCharView;


    private BaseListAdapter<FrequentFlyerModel> mFrequentFlayerAdapter;
    private SimpleGridViewAdapter mSimpleGridViewAdapter;

    private BaseListAdapter<String> mCharAdapter;
    private List<FrequentPassenger> mFrequentFlyerLists;
    /**
     * Filled by appending in setAllFrequentFlaers and never cleared here, so passing the same
     * models twice lists each group twice.
     */
    private List<FrequentFlyerModel> mFrequentFlyersModelLists = new ArrayList<>();
    private List<FrequentPassenger> mChoiceFlyerLists = new ArrayList<>();
    private ArrayList<String> mCharSideLists = new ArrayList<>();// 左侧标识
    private ArrayList<String> mCharGridLists = new ArrayList<>();

    private Context mContext;


    /**
     * Modes for getCharArray: side builds the CharacterSideView entries, which gain a leading "常用"
     * entry outside outer mode; grid builds the header's letter grid.
     */
    public final int CHAR_SIDE_TYPE = 0x2;
    public final int CHAR_GRID_TYPE = 0x1;

    private IFlightBussinessFlyersChoiceListener mChoiceListener;

    /**
     * Set only by switchToOuterModel; initView reads it once, while getCharArray and onItemClick
     * read it on each call.
     */
    private boolean mIsOuterMode;

    public static AddPrivateFlightFrequentFlyerFragment newInstance(int type) {
        AddPrivateFlightFrequentFlyerFragment flightPassengerFragment = new AddPrivateFlightFrequentFlyerFragment();
        Bundle args = new Bundle();
        args.putInt(OFFICE_TYPE, type);
        flightPassengerFragment.setArguments(args);
        return flightPassengerFragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View viewContent = inflater.inflate(R.layout.fragment_add_flight_passenger, container, false);
        initView(viewContent);
        Activity activity = getActivity();
        // Runs after initView, so the fragment's views and adapters already exist when the host's
        // initData runs; officeType is read afterwards but is only used on clicks.
        if (activity instanceof FlightPersonalFlyerChoiceActivity) {
            ((FlightPersonalFlyerChoiceActivity) activity).initData();
        }
        initArgus();
        return viewContent;
    }

    private void initArgus() {
        Bundle args = getArguments();
        if (args != null) {
            officeType = args.getInt(OFFICE_TYPE);
        }
    }

    private void initView(View viewContent) {

        // Inflated without a parent and added as the list's only header below, so the list has one
        // header row before the letter groups.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.item_select_passenger_head_view, null);
        mLyAddFlayerFly = (LinearLayout) headView.findViewById(com.na517.R.id.ll_add_passenger);
        mLyAddCompanyPas = (LinearLayout) headView.findViewById(R.id.ll_choose_company_passenger);
        mGvFrequentFlyer = (GridView) headView.findViewById(R.id.gv_frequent_flyer);
        mTvFrequentFlyer = (TextView) headView.findViewById(R.id.tv_show_frequent_flyers);
        mTvCharOrder = (TextView) headView.findViewById(R.id.tv_order);

        mCharGV = (InScrollGridView) headView.findViewById(com.na517.flight.R.id.gv_char_sort_list);
        mLyOuterContainer = (LinearLayout) headView.findViewById(R.id.ly_frequent_container);
        // Receives mChoiceFlyerLists and mChoiceListener as they are now, so setChoiceListener
        // must be called before onCreateView for the header grid to get the listener.
        mSimpleGridViewAdapter = new SimpleGridViewAdapter(mContext, mChoiceFlyerLists, mChoiceListener);
        mGvFrequentFlyer.setAdapter(mSimpleGridViewAdapter);

        mLyAddFlayerFly.setOnClickListener(this);
        mLyAddCompanyPas.setOnClickListener(this);
        mTvFrequentFlyer.setOnClickListener(this);

        mLvFrequentFlayers = (ListView) viewContent.findViewById(R.id.lv_choose_passenger);
        mCharView = (CharacterSideView) viewContent.findViewById(R.id.passengers_bladeview);

        mLvFrequentFlayers.addHeaderView(headView);

        // Each row shows one letter group: its charStr title and a grid of that group's
        // passengers, with a new SimpleGridViewAdapter per bind sharing the chosen list and
        // listener.
        mFrequentFlayerAdapter = new BaseListAdapter<FrequentFlyerModel>(mContext, mFrequentFlyersModelLists, R.layout.item_passenger_list) {
            @Override
            public void getView(BaseViewHolder holder, FrequentFlyerModel item) {
                holder.setText(R.id.tv_item_passenger_title, item.charStr);
                InScrollGridView gridView = (InScrollGridView) holder.getView(R.id.gv_item_passenger_grid);
                SimpleGridViewAdapter mSimpleGridViewAdapter = new SimpleGridViewAdapter(mContext, mChoiceFlyerLists, mChoiceListener);
                mSimpleGridViewAdapter.setList(item.frequentFlyersLists);
                gridView.setAdapter(mSimpleGridViewAdapter);
            }
        };
        mLvFrequentFlayers.setAdapter(mFrequentFlayerAdapter);

        mCharAdapter = new BaseListAdapter<String>(mContext, mCharGridLists, R.layout.item_passenger_word_grid_list) {
            @Override
            public void getView(BaseViewHolder holder, String item) {
                holder.setText(R.id.tv_item_grid_word, item);
            }
        };

        mCharGV.setAdapter(mCharAdapter);
        mCharGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CrashTrail.getInstance().onItemClickEnter(view, i, AddPrivateFlightFrequentFlyerFragment.class);
                // The +1 skips the one header view, so letter i in the grid jumps to group i; for
                // i = 0 the target is position 1, the first group.
                mLvFrequentFlayers.setSelection(i + 1);
            }
        });
        mCharView.setOnItemClickListener(this);

        // Runs once here, so switchToOuterModel must be called before onCreateView to hide the add
        // button, company button and frequent container.
        if (mIsOuterMode) {
            mLyAddFlayerFly.setVisibility(View.GONE);
            mLyOuterContainer.setVisibility(View.GONE);
            mLyAddCompanyPas.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, AddPrivateFlightFrequentFlyerFragment.class);
        switch (v.getId()) {
            case com.na517.R.id.ll_add_passenger:
                // With 9 passengers chosen the add screen is not opened and a toast asks to
                // deselect one first.
                if (mChoiceFlyerLists.size() == 9) {
                    ToastUtils.showMessage("最多选择9人！请至少取消选择一人后，再添加");
                } else {
                    Intent passengerIntent = new Intent(mContext, InputPrivatePassengerActivity.class);
                    getActivity().startActivityForResult(passengerIntent, ADD_PASSENGER_CODE);
                }
                break;
            case R.id.ll_choose_company_passenger:
                Bundle bundle = new Bundle();
                // Only officeType 1 and 2 set the type extra; with any other value, such as the
                // default 0, the bundle carries only the chosen passengers.
                if (officeType == 1) {
                    bundle.putInt("type", 1);
                } else if (officeType == 2) {
                    bundle.putInt("type", 2);
                }
                // The cast needs mChoiceFlyerLists to be Serializable; the initial ArrayList is,
                // but a list passed to setChoiceFlyers that is not would throw ClassCastException
                // here.
                bundle.putSerializable("AlreadyChoiceFlyers", (Serializable) mChoiceFlyerLists);
                IntentUtils.startActivityForResult(getActivity(), FlightBusinessFlyerChoiceActivity.class, bundle, CHOOSE_COMPANY_PASSENGER_CODE);
                break;
            case R.id.tv_show_frequent_flyers:
                if (mIsShowFrequentFlyers) {
                    mGvFrequentFlyer.setVisibility(View.GONE);
                    mTvFrequentFlyer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gray_triangle_right, 0, 0, 0);

                } else {
                    mGvFrequentFlyer.setVisibility(View.VISIBLE);
                    mTvFrequentFlyer.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gray_triangle_down, 0, 0, 0);
                }
                mIsShowFrequentFlyers = !mIsShowFrequentFlyers;
                break;
        }
    }


    /**
     * Maps a side-bar entry index to a list position. Outside outer mode with one header, index 0
     * ("常用") gives 0 + 1 - 1 = 0, the header with the frequent grid, and index 1 gives 1, the
     * first letter group.
     */
    @Override
    public void onItemClick(String str, int type) {
        // The side bar's position is offset by the header count, less the leading "常用" entry
        // outside outer mode, so it lines up with the list rows.
        mLvFrequentFlayers.setSelection(type + mLvFrequentFlayers.getHeaderViewsCount() - (mIsOuterMode ? 0 : 1));
    }


    /**
     * 设置常用旅客列表
     */
    public void setFrequentFlyers(List<FrequentPassenger> frequentFlyers) {
        // Replaces the header grid's data and refreshes it; it must run before
        // setAllFrequentFlaers, which skips rebuilding the letter indexes while this list is null.
        mFrequentFlyerLists = frequentFlyers;
        mSimpleGridViewAdapter.setList(mFrequentFlyerLists);
        mSimpleGridViewAdapter.notifyDataSetChanged();
    }

    /**
     * 设置全部旅客信息
     */
    public void setAllFrequentFlaers(List<FrequentFlyerModel> flayerModels) {
        // A null argument adds nothing and hides the order label; otherwise the models are
        // appended and the side bar, letter grid and list are refreshed.
        if (flayerModels != null) {
            mFrequentFlyersModelLists.addAll(flayerModels);
        }
        if (flayerModels != null) {
            mTvCharOrder.setVisibility(View.VISIBLE);
            if (mFrequentFlyerLists != null) {
                // The cast holds because the field is created as an ArrayList and never
                // reassigned. Without setFrequentFlyers, both index lists keep their earlier
                // contents, initially empty.
                mCharSideLists = getCharArray((ArrayList<FrequentFlyerModel>) mFrequentFlyersModelLists, CHAR_SIDE_TYPE);
            }
            if (mFrequentFlyerLists != null) {
                mCharGridLists = getCharArray((ArrayList<FrequentFlyerModel>) mFrequentFlyersModelLists,
                        CHAR_GRID_TYPE);
            }

            mCharView.setTypeList(mCharSideLists);
            mCharAdapter.notityAdapter(mCharGridLists);

            if (mFrequentFlyersModelLists != null) {
                mFrequentFlayerAdapter.notityAdapter(mFrequentFlyersModelLists);
            }
        } else {
            mTvCharOrder.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置选中旅客
     */
    public void setChoiceFlyers(List<FrequentPassenger> choiceFlyers) {
        mChoiceFlyerLists = choiceFlyers;
    }

    /**
     * 设置监听事件
     */
    public void setChoiceListener(IFlightBussinessFlyersChoiceListener listener) {
        mChoiceListener = listener;
    }

    /**
     * 差旅外模式
     */
    public void switchToOuterModel() {
        mIsOuterMode = true;
    }

    public void notifyDataChanged() {
        // Does nothing until initView has created the adapters, so a call before onCreateView has
        // no effect.
        if (mSimpleGridViewAdapter != null && mFrequentFlayerAdapter != null) {
            if (mFrequentFlyersModelLists != null) {
                mTvCharOrder.setVisibility(View.VISIBLE);
            } else {
                mTvCharOrder.setVisibility(View.INVISIBLE);
            }
            mSimpleGridViewAdapter.notifyDataSetChanged();
            mFrequentFlayerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Collects each model's charStr in order. For example, models A, B, C give [A, B, C] for the
     * grid and [常用, A, B, C] for the side bar outside outer mode; that extra entry is why
     * onItemClick subtracts 1. An empty list gives [] or just the leading entry.
     */
    public ArrayList<String> getCharArray(ArrayList<FrequentFlyerModel> frequentFlyers, int type) {
        int len = frequentFlyers.size();
        ArrayList<String> charLists = new ArrayList<>();
        if (type == CHAR_SIDE_TYPE && !mIsOuterMode) {
            charLists.add("常用");
        }
        for (int i = 0; i < len; i++) {
            charLists.add(frequentFlyers.get(i).charStr);
        }
        return charLists;
    }
}
