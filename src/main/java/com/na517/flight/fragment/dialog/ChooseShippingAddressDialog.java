/*
 * Shows a bottom dialog that walks the user through a three-level address pick (province, then
 * city, then district or county) in one RecyclerView whose adapter data is swapped at each step.
 * The province list arrives as a serializable argument from newInstance. onCreateDialog inflates
 * the layout and builds the views, and then onViewCreated fills the first level. Each list tap is
 * routed by mState, which moves from 1 to 2 to 3, while the header rows above the list show the
 * picks made so far. The last tap sends the joined address to the registered listener and
 * dismisses the dialog.
 */
package com.na517.flight.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.adapter.base.BaseQuickAdapter;
import com.na517.flight.adapter.base.BaseViewHolder;
import com.na517.flight.model.ProvinceInfo;
import com.na517.flight.model.ProvinceItem;
import com.na517.flight.util.FlightPinYinUtil;
import com.tools.common.util.DisplayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import support.widget.custom.CircleView;

/**
 * 选择配送地址对话框
 */
@Instrumented
public class ChooseShippingAddressDialog extends DialogFragment
        implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Full source tree taken from the arguments; later steps search it by province name to find
     * that province's cities. It is null when no list was passed.
     */
    private List<ProvinceInfo> mShipAddressList;
    /**
     * Row models for each level, all reusing ProvinceItem with a display name and an optional
     * index letter in firstName; the adapter holds whichever list matches the current mState.
     */
    private List<ProvinceItem> mCurrentProvinceList = new ArrayList<>();
    private List<ProvinceItem> mCurrentCityList = new ArrayList<>();
    private List<ProvinceItem> mCurrentAreaList = new ArrayList<>();
    /**
     * Cities of the chosen province, kept so the city step can find the chosen city's district
     * names without searching the whole tree again.
     */
    private List<ProvinceInfo.City> mCityList;
    /**
     * District names of the chosen city, sorted in place by dealWithSelectCity.
     */
    private List<String> mAreaList;

    /**
     * Root view inflated in onCreateDialog and returned again by onCreateView, so the dialog
     * window and the fragment share one view tree.
     */
    private View mView;

    private TextView mTvShipAddressTitle;
    private ImageView mIvShipAddressClose;

    /**
     * Progress markers with one dot and connecting line per level; the district dot, line and
     * label are made visible only once a city is picked.
     */
    private CircleView mCvPointProvince;
    private View mViewLineProvinceCity;
    private CircleView mCvPointCity;
    private View mViewLineCityArea;
    private CircleView mCvPointArea;
    private TextView mTvProvince;
    private TextView mTvCity;
    private TextView mTvArea;

    private RecyclerView mProvinceListRv;
    private ProvinceAdapter mProvinceAdapter;

    private OnShipAddressListener mOnShipAddressListener;

    /**
     * Names picked so far; they feed the header labels and are joined into the final address
     * string.
     */
    private String mSelectedProvince;
    private String mSelectedCity;
    private String mSelectedArea;

    // 记录当前状态，1为选中省份状态、2为选中城市状态、3为选中区/县状态
    private int mState = 1;
    /**
     * Header block showing the chosen province and city; made visible from the second step on.
     */
    private ConstraintLayout mClSelectedProvince;
    private TextView mSelectCityTitleTv;

    /**
     * Bundle key under which newInstance stores the province list and initIntentData reads it
     * back.
     */
    private static final String SHIPPING_PROVINCE_LIST = "shipping_address_list";

    /**
     * Receives the full address as province, city and district, with two spaces between each.
     */
    public interface OnShipAddressListener {
        void onShipAddressChecked(String shipAddress);
    }

    /**
     * Puts the data in the arguments bundle so it survives fragment re-creation; the list must be
     * Serializable at run time (for example an ArrayList), or the cast throws ClassCastException.
     */
    public static ChooseShippingAddressDialog newInstance(List<ProvinceInfo> shippingMethodList) {
        Bundle args = new Bundle();
        ChooseShippingAddressDialog fragment = new ChooseShippingAddressDialog();
        args.putSerializable(SHIPPING_PROVINCE_LIST, (Serializable) shippingMethodList);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated here rather than in onCreateView because DialogFragment calls onCreateDialog
        // first; initView must run now so that mProvinceAdapter exists when onViewCreated fills
        // it.
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        mView = layoutInflater.inflate(R.layout.flight_dialog_shipping_address_dialog, null);
        initView();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FlightCommonDialog);
        builder.setView(mView);
        // Back press and outside taps cannot close the dialog; only the close icon or finishing
        // the district step dismisses it.
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.7f;
        View decorView = window.getDecorView();
        // Clearing the decor padding lets the content span the set width. The window sits at the
        // bottom at 86 percent of DisplayUtil's height, e.g. 2000 gives (int)(2000 * 0.86) = 1720.
        decorView.setPadding(0, 0, 0, 0);
        layoutParams.width = DisplayUtil.WIDTH_PI;
        layoutParams.height = (int) (DisplayUtil.HEIGHT_PI * 0.86);
        layoutParams.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.FlightAnimateDialog);
        window.setAttributes(layoutParams);
        return alertDialog;
    }

    private void initView() {
        mTvShipAddressTitle = mView.findViewById(R.id.tv_ship_address_title);
        mIvShipAddressClose = mView.findViewById(R.id.iv_ship_address_close);

        mCvPointProvince = mView.findViewById(R.id.cv_point_province);
        mViewLineProvinceCity = mView.findViewById(R.id.view_line_province_city);
        mCvPointCity = mView.findViewById(R.id.cv_point_city);
        mViewLineCityArea = mView.findViewById(R.id.view_line_city_area);
        mCvPointArea = mView.findViewById(R.id.cv_point_area);
        mTvProvince = mView.findViewById(R.id.tv_province);
        mTvCity = mView.findViewById(R.id.tv_city);
        mTvArea = mView.findViewById(R.id.tv_area);
        mClSelectedProvince = mView.findViewById(R.id.cl_selected_province);

        mProvinceListRv = mView.findViewById(R.id.rv_province_list);
        mSelectCityTitleTv = mView.findViewById(R.id.tv_ship_address_select_city_title);

        mIvShipAddressClose.setOnClickListener(this);

        // The adapter starts empty; its data and click listener are added in initIntentData.
        mProvinceAdapter = new ProvinceAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mProvinceListRv.setLayoutManager(linearLayoutManager);
        mProvinceListRv.setAdapter(mProvinceAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Returns the view already built by onCreateDialog instead of inflating a second one; the
        // trace calls only bracket that.
        ActivityInfo.startTraceFragment(getClass().getName());
        View view = mView;
        ActivityInfo.endTraceFragment(getClass().getName());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the views exist, since it writes into the adapter created in initView.
        initIntentData();
    }

    private void initIntentData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            @SuppressWarnings("unchecked")
            List<ProvinceInfo> provinceList = (List<ProvinceInfo>) arguments.getSerializable(SHIPPING_PROVINCE_LIST);
            mShipAddressList = provinceList;
            // The item click listener is attached only when the list is present, so the selection
            // handlers can rely on mShipAddressList being non-null.
            if (provinceList != null) {
                for (ProvinceInfo provinceInfo : provinceList) {
                    // Province rows copy firstName straight from the source, so this level's index
                    // letters come with the data rather than being computed.
                    ProvinceItem provinceItem = new ProvinceItem();
                    provinceItem.firstName = provinceInfo.firstName;
                    provinceItem.name = provinceInfo.name;
                    mCurrentProvinceList.add(provinceItem);
                }
                mProvinceAdapter.replaceData(mCurrentProvinceList);
                mProvinceAdapter.setOnItemClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.iv_ship_address_close) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // mState decides which list the tapped position indexes into; a position is valid only for
        // the list that is currently in the adapter.
        if (mState == 1) {
            // 处理选择省份
            dealWithSelectProvince(position);
        } else if (mState == 2) {
            // 处理选择城市
            dealWithSelectCity(position);
        } else if (mState == 3) {
            dealWithSelectArea(position);
        }
    }

    /**
     * 处理选择省份
     * @param position 列表当前点击索引
     */
    private void dealWithSelectProvince(int position) {
        // 切换状态，改为2
        mState = 2;
        // Cleared first so the list holds only the chosen province's cities.
        mCurrentCityList.clear();
        ProvinceItem provinceItem = mCurrentProvinceList.get(position);
        mSelectedProvince = provinceItem.name;
        // Matches the source province by name equality; break stops at the first match.
        for (ProvinceInfo provinceInfo : mShipAddressList) {
            if (provinceInfo.name.equals(provinceItem.name)) {
                mCityList = provinceInfo.getCityList();
                // Sorts the province's own city list in place by City's natural ordering, so
                // mCityList and the rows built below share that order.
                Collections.sort(mCityList);
                // Sets firstName only on the first city of each run that shares a first-spell
                // string and leaves the other cities' firstName untouched; e.g. keys a, a, b set
                // it on the first and third cities.
                String lastFirstName = "";
                for (ProvinceInfo.City city : mCityList) {
                    String tempFirstChar = FlightPinYinUtil.converterToFirstSpell(city.name);
                    if (!tempFirstChar.equals(lastFirstName)) {
                        city.firstName = tempFirstChar;
                        lastFirstName = tempFirstChar;
                    }
                }
                for (ProvinceInfo.City city : mCityList) {
                    ProvinceItem provinceItemTemp = new ProvinceItem();
                    provinceItemTemp.firstName = city.firstName;
                    provinceItemTemp.name = city.name;
                    mCurrentCityList.add(provinceItemTemp);
                }
                mProvinceAdapter.replaceData(mCurrentCityList);
                break;
            }
        }
        // The header now shows the chosen province and prompts for the city in the theme colour.
        mSelectCityTitleTv.setText("选择城市");
        mClSelectedProvince.setVisibility(View.VISIBLE);
        mTvProvince.setText(mSelectedProvince);
        mTvCity.setText("请选择城市");
        mTvCity.setTextColor(getContext().getResources().getColor(R.color.main_theme_color));
    }

    /**
     * 处理选择城市
     * @param position 列表当前点击索引
     */
    private void dealWithSelectCity(int position) {
        // 切换状态，改为3
        mState = 3;
        // Area rows are created fresh below, so a row that doesn't start a group keeps a null
        // firstName and the adapter hides its index letter.
        mCurrentAreaList.clear();
        ProvinceItem provinceItem = mCurrentCityList.get(position);
        mSelectedCity = provinceItem.name;
        if (mCityList != null) {
            for (final ProvinceInfo.City city : mCityList) {
                if (provinceItem.name.equals(city.name)) {
                    mAreaList = city.getArea();
                    // Districts are ordered only by their first-spell string; Collections.sort is
                    // stable, so names with equal keys keep their source order.
                    Collections.sort(mAreaList, new Comparator<String>() {
                        @Override
                        public int compare(String str1, String str2) {
                            String areaName1 = FlightPinYinUtil.converterToFirstSpell(str1);
                            String areaName2 = FlightPinYinUtil.converterToFirstSpell(str2);
                            return areaName1.compareTo(areaName2);
                        }
                    });
                    // Same grouping as for cities: e.g. sorted keys a, a, b give rows whose
                    // firstName is a, null and b.
                    String lastFirstName = "";
                    for (String area : mAreaList) {
                        String tempFirstChar = FlightPinYinUtil.converterToFirstSpell(area);
                        ProvinceItem provinceItemTemp = new ProvinceItem();
                        if (!tempFirstChar.equals(lastFirstName)) {
                            lastFirstName = tempFirstChar;
                            provinceItemTemp.firstName = lastFirstName;
                        }
                        provinceItemTemp.name = area;
                        mCurrentAreaList.add(provinceItemTemp);
                    }
                    mProvinceAdapter.replaceData(mCurrentAreaList);
                    break;
                }
            }
            // Reveals the district dot, line and label, turns the city label to the normal text
            // colour and shows the district prompt in the theme colour.
            mSelectCityTitleTv.setText("选择区/县");
            mClSelectedProvince.setVisibility(View.VISIBLE);
            mViewLineCityArea.setVisibility(View.VISIBLE);
            mCvPointArea.setVisibility(View.VISIBLE);
            mTvArea.setVisibility(View.VISIBLE);

            mTvProvince.setText(mSelectedProvince);
            mTvCity.setText(mSelectedCity);
            mTvCity.setTextColor(getContext().getResources().getColor(R.color.color_333333));

            mTvArea.setText("请选择区/县");
            mTvArea.setTextColor(getContext().getResources().getColor(R.color.main_theme_color));
        }
    }

    /**
     * Last step: joins the three picks and closes the dialog whether or not a listener was set.
     */
    private void dealWithSelectArea(int position) {
        ProvinceItem provinceItem = mCurrentAreaList.get(position);
        mSelectedArea = provinceItem.name;
        if (mOnShipAddressListener != null) {
            // e.g. province P, city C and district D are sent as "P  C  D".
            mOnShipAddressListener.onShipAddressChecked(mSelectedProvince + "  " + mSelectedCity + "  " + mSelectedArea);
        }
        dismiss();
    }

    public void setOnShipAddressListener(OnShipAddressListener onShipAddressListener) {
        mOnShipAddressListener = onShipAddressListener;
    }

    /**
     * Each lifecycle override brackets the super call with the instrumentation's trace calls and
     * adds no dialog behaviour.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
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

    /**
     * One row adapter serves all three levels; the index letter view is shown only when firstName
     * is neither null nor empty.
     */
    class ProvinceAdapter extends BaseQuickAdapter<ProvinceItem, BaseViewHolder> {

        public ProvinceAdapter(@Nullable List<ProvinceItem> data) {
            super(R.layout.flight_item_ship_address_province, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProvinceItem item) {
            helper.setText(R.id.tv_ship_address_char, item.firstName);
            if (TextUtils.isEmpty(item.firstName)) {
                helper.setVisible(R.id.tv_ship_address_char, false);
            } else {
                helper.setVisible(R.id.tv_ship_address_char, true);
            }
            helper.setText(R.id.tv_ship_address_city_name, item.name);
        }
    }


}
