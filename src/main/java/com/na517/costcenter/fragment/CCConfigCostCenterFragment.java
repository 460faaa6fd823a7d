/*
 * Shows an editable list of cost-allocation rows and hands every action on a row to a presenter,
 * which owns the data and answers through the View contract (notifyAdapter, showAddItem,
 * showCostCenter and the two-argument selectStaff). Each row action stores its row index in
 * mCurrentSelectItemPosition before it opens a picker activity, dialog, popup or custom keyboard.
 * Results come back as EventBus events and are applied to that stored index, so the index must
 * stay unchanged until the result arrives. The presenter is built in initPresenter from the
 * fragment arguments and must exist before onCreateView calls start. In secret mode, set through a
 * yes/no selector, choosing a cost center opens a name search dialog instead of the picker
 * activity.
 */
package com.na517.costcenter.fragment;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.costcenter.activity.CCSelectAccountBodyActivity;
import com.na517.costcenter.activity.CCSelectCostCenterActivity;
import com.na517.costcenter.activity.CCSelectSubjectActivity;
import com.na517.costcenter.adapter.CcCostCenterFragmentAdapter;
import com.na517.costcenter.event.AccountBodySelectEvent;
import com.na517.costcenter.event.ConfirmKeyboardEvent;
import com.na517.costcenter.event.PriceAndRatioEvent;
import com.na517.costcenter.event.SelectCostCenterEvent;
import com.na517.costcenter.event.SelectSubjectEvent;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCBusinessModel;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.na517.costcenter.model.CCStaffModel;
import com.na517.costcenter.presenter.CCCostCenterFragmentContract;
import com.na517.costcenter.presenter.CCCostCenterFragmentPresenter;
import com.na517.costcenter.utils.CostCenterDataHolder;
import com.na517.costcenter.widget.KeyboardPop;
import com.na517.costcenter.widget.Na517ListSelectDialog;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import support.widget.custom.SvgBgCheckBox;

/**
 * 1. 成本中心的输入
 * 2. 决定添加按钮和列表自身的状态
 */

public class CCConfigCostCenterFragment extends BaseMvpFragment<CCCostCenterFragmentContract.Presenter> implements CCCostCenterFragmentContract.View, Na517ListSelectDialog.OnListSelectDialogListener {

    /**
     * Row list. The footer holding the add button is attached to it, so the button scrolls with
     * the rows.
     */
    private InScrollListView mLvCostCenter;

    /**
     * Add button inside the footer. A click asks the presenter to add a row, and the presenter
     * answers through notifyAdapter.
     */
    private View mTvAddCostCenter;

    /**
     * Footer view, added and removed by showAddItem. It is also the anchor view for the staff
     * popup and the custom keyboard.
     */
    private View mFooterparent;

    private CcCostCenterFragmentAdapter mConfigCostCenterAdapter;

    /**
     * Backing list shared with the row adapter. notifyAdapter refills it in place, so the adapter
     * keeps the same reference, and the select methods read rows from it by index.
     */
    public ArrayList<CCCostInfoModel> ccCostInfoModels = new ArrayList<>();

    /**
     * Backing list for the staff grid in the popup. It holds the model objects the presenter
     * passes to the two-argument selectStaff.
     */
    private ArrayList<CCStaffModel> mStaffModelLists = new ArrayList<>();

    private BaseListAdapter mSelectStaffAdapter;

    //保密出差选择
    private LinearLayout mllSecrectSelect ;

    private TextView mTvSecrectInfo;

    /**
     * Staff picker popup, built once in initPopView and shown by the two-argument selectStaff.
     */
    private PopupWindow mPopupWindow;

    /**
     * Secret-mode flag. It starts false and only select() changes it, so it stays false when the
     * selector is hidden.
     */
    private boolean mIsSecret;

    /**
     * Row index that incoming event results and the keyboard, search and staff confirmations are
     * applied to. Every row callback below sets it first.
     */
    private int mCurrentSelectItemPosition = 0;
    //打开键盘的时候，滚动的偏移进量
    private int crrentMove = 0;

    /**
     * Custom keyboard popup. showCustomerKeyboard replaces it with a new instance on each call.
     */
    private KeyboardPop mKeyBorad;

    /**
     * Read from the arguments in initPresenter and passed to every presenter this fragment
     * creates.
     */
    private int requestCode = -1;

    /**
     * Scrolling container supplied by the host through setParentView. showCustomerKeyboard and its
     * dismiss handler scroll it, so it must be set before any ratio or price field is edited.
     */
    private View parentView;

    /**
     * Wrapper around the cost center section. showCostCenter toggles it between VISIBLE and GONE.
     */
    private LinearLayout mLLCostCenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy. Events therefore still reach
        // this fragment while its view is torn down and rebuilt.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initPresenter() {
        // The arguments must be present. A missing requestCode key reads as 0, not -1.
        requestCode = getArguments().getInt("requestCode");
        CCInitCostCenterModel mInitModel = (CCInitCostCenterModel) getArguments().getSerializable("initModel");
        // When refreshStaffInfo has already created a presenter, this whole block is skipped,
        // including the settings and the staff refresh.
        if (presenter == null) {
            presenter = new CCCostCenterFragmentPresenter(mInitModel, requestCode);

            try {
                // Settings are optional. Any exception while reading or applying them is caught,
                // and setup continues without them.
                CCCostCenterSettings costCenterSettings = (CCCostCenterSettings) getArguments().getSerializable("coscenterSetting");
                if (costCenterSettings != null){
                    presenter.initCostcenterSetting(costCenterSettings);
                }
            }catch (Exception e){

            }
            // The staff refresh runs only when all of these hold: a staff list exists,
            // mOutContactCostCenterType is 1, and no default cost centers were given. For example,
            // type 1 with an empty default list triggers it, while type 0 never does.
            if (mInitModel.staffInfoLists != null && mInitModel.mOutContactCostCenterType == 1) {
                if (mInitModel.defaultCostCenterLists == null || mInitModel.defaultCostCenterLists.isEmpty()) {
                    presenter.refreshStaffInfo(mInitModel);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cc_fragment_costcenter, container, false);
        // Views, popup and listeners are built before start. Any View callback that start makes
        // then finds the adapter and footer already in place.
        initView(view);
        initPopView();
        initEvent();
        presenter.start();
        return view;
    }

    public void setParentView(View view){
        this.parentView = view;
    }

    private void initView(View view) {
        // Inflated without a parent because ListView.addFooterView attaches it.
        mFooterparent = LayoutInflater.from(getActivity()).inflate(R.layout.cc_listview_footer, null);
        mTvAddCostCenter = mFooterparent.findViewById(R.id.add_cost_center);
        mLLCostCenter = (LinearLayout) view.findViewById(R.id.ll_cost_center);
        mLvCostCenter = (InScrollListView) view.findViewById(R.id.cost_center_lv_content);

        mllSecrectSelect = (LinearLayout) view.findViewById(R.id.ll_secret_select);
        mTvSecrectInfo = (TextView) view.findViewById(R.id.tv_secrect_info_state);
        // The selector is shown only when the package name contains this substring. Otherwise it
        // keeps its layout visibility and secret mode stays off.
        if (PackageUtils.getPackageName(getContext()).contains("htkg")){
            mllSecrectSelect.setVisibility(View.VISIBLE);
            mllSecrectSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, CCConfigCostCenterFragment.class);
                    showSecretListDialog();
                }
            });
        }

        // Added as not selectable, so only the add button inside the footer reacts to touches.
        mLvCostCenter.addFooterView(mFooterparent, null, false);
        // The fragment is passed as the adapter's callback, so row widgets call selectCostCenter,
        // selectStaff, removeItem and the related methods below.
        mConfigCostCenterAdapter = new CcCostCenterFragmentAdapter(getActivity(), ccCostInfoModels, R.layout.cc_item_costcenter, this);
        mLvCostCenter.setAdapter(mConfigCostCenterAdapter);

    }

    /**
     * Index 0 ("是") turns secret mode on, and index 1 ("否") turns it off. The choice returns
     * through select().
     */
    private void showSecretListDialog() {
        ArrayList<String> listInfo = new ArrayList<>();
        listInfo.add("是");
        listInfo.add("否");
        Na517ListSelectDialog listShowDialog = new Na517ListSelectDialog(mContext, listInfo,  this);
        listShowDialog.show();
    }

    /**
     * Free-text cost center entry for secret mode. Confirm always closes the dialog, then either
     * searches for the current row or shows a toast when the text is empty.
     */
    private void showSearchCostCenterDialog() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.cc_dialog_input_costname, null);
        final EditText editText = (EditText) view.findViewById(R.id.content_cost_center_name);
        final AlertDialog mDialog = new AlertDialog.Builder(mContext, R.style.DialogBottomShowTheme).setCancelable(true).setView(view).show();
        view.findViewById(R.id.cancel_input_cost_center_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CCConfigCostCenterFragment.class);
                mDialog.dismiss();
            }
        });
        view.findViewById(R.id.clear_all_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CCConfigCostCenterFragment.class);
                editText.setText("");
            }
        });
        view.findViewById(R.id.sure_input_cost_center_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CCConfigCostCenterFragment.class);
                mDialog.dismiss();
                if (editText != null && editText.getText() != null && !StringUtils.isEmpty(editText.getText().toString())) {
                    //请求成本中心先
                    presenter.searchCostCenter(editText.getText().toString(), mCurrentSelectItemPosition);
                } else {
                    ToastUtils.showMessage("请输入成本中心名称");
                }

            }
        });
    }

    /**
     * Building the popup once lets the staff list be refilled on each use. The background drawable
     * together with outside-touchable lets a tap outside dismiss it.
     */
    private void initPopView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cc_popuplayout, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        GridView choiceGridView = (GridView) view.findViewById(R.id.gv_staff_grid);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CCConfigCostCenterFragment.class);
                mPopupWindow.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CCConfigCostCenterFragment.class);
                // The popup stays open when the presenter rejects the selection, so the user can
                // correct it.
                boolean result = presenter.selectStaffResult(mCurrentSelectItemPosition);
                if (result) {
                    mPopupWindow.dismiss();
                }
            }
        });
        // Check state lives in the isCheck field of the staff models, not in the views. A click
        // flips the field and redraws the grid, and recycled cells are re-set from the model on
        // each bind.
        mSelectStaffAdapter = new BaseListAdapter<CCStaffModel>(getActivity(), mStaffModelLists, R.layout.cc_simple_gridview_item) {
            @Override
            public void getView(BaseViewHolder holder, final CCStaffModel staffModel) {
                final SvgBgCheckBox svgBgCheckBox = (SvgBgCheckBox) holder.getView(R.id.cc_staff_item);
                svgBgCheckBox.setText(staffModel.staffName);
                if (staffModel.isCheck)
                    svgBgCheckBox.setChecked(true);
                else
                    svgBgCheckBox.setChecked(false);
                svgBgCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, CCConfigCostCenterFragment.class);
                        staffModel.isCheck = !staffModel.isCheck;
                        notifyDataSetChanged();
                    }
                });
            }
        };
        choiceGridView.setAdapter(mSelectStaffAdapter);
    }

    private void initEvent() {
        mTvAddCostCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CCConfigCostCenterFragment.class);
                presenter.addCostCenter();
            }
        });

    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    /**
     * Unlike showErrorMsg, this also closes the loading dialog, for failures that end a request.
     */
    @Override
    public void showErrorView(String msg) {
        dismissLoadingDialog();
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showCostCenter(boolean isShow) {
        if (isShow) {
            mLLCostCenter.setVisibility(View.VISIBLE);
        } else {
            mLLCostCenter.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAddItem(boolean isShow) {
        // A footer is added only when none is attached, which prevents a duplicate add button
        // after repeated show calls.
        if (isShow) {
            int footerViewsCount = mLvCostCenter.getFooterViewsCount();
            if (footerViewsCount == 0) {
                mLvCostCenter.addFooterView(mFooterparent, null, false);
            }
        } else {
            mLvCostCenter.removeFooterView(mFooterparent);
        }
        //走到这里也需要刷新
        mConfigCostCenterAdapter.notifyDataSetChanged();
    }

    /**
     * Clears and refills the shared list instead of replacing it, so the adapter's reference stays
     * valid.
     */
    @Override
    public void notifyAdapter(ArrayList<CCCostInfoModel> costCenterInfoLists) {
        ccCostInfoModels.clear();
        ccCostInfoModels.addAll(costCenterInfoLists);
        mConfigCostCenterAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectCostCenterAccount(int position) {
        this.mCurrentSelectItemPosition = position;
        // staffInfoLists must be non-null here. When it is empty, the user is asked to pick staff
        // first and nothing opens.
        if (presenter.getInitModel().staffInfoLists.isEmpty()){
            showErrorMsg("请先选择员工");
        } else {
            //跳转到账务主体选择的界面列表中
            Bundle bundle = new Bundle();
            bundle.putSerializable("costCenterReqModel", presenter.getInitModel());
            bundle.putInt("position", position);
            IntentUtils.startActivity(getActivity(), CCSelectAccountBodyActivity.class, bundle);
        }
    }

    @Override
    public void selectCostCenter(int position) {
        this.mCurrentSelectItemPosition = position;
        if (presenter.getInitModel().staffInfoLists.isEmpty()){
            showErrorMsg("请先选择员工");
        } else {
            int accuntingCostRelation = presenter.getCostCenterSettingsModel().accuntingCostRelation;
            // This blocks only when all four conditions hold: accounting is enabled (1), the row
            // requires an account body, the relation setting is 1, and the row has no accuntingID.
            // If any one fails, the picker opens.
            if (presenter.getCostCenterSettingsModel().enableAccunting == 1 &&
                    ccCostInfoModels.get(position).isAccountBodyRequired &&
                    accuntingCostRelation == 1 &&
                    StringUtils.isEmpty(ccCostInfoModels.get(position).accuntingID)){
                showErrorMsg("请先选择核算主体");
            } else {
                //保密出差
                if (mIsSecret){
                    showSearchCostCenterDialog();
                } else{
                    Bundle bundle = new Bundle();
                    CCInitCostCenterModel ccInitCostCenterModel = presenter.getInitModel();
                    //账务主体写入
                    ccInitCostCenterModel.accuntingID =  ccCostInfoModels.get(position).accuntingID;
                    ccInitCostCenterModel.accuntingName =  ccCostInfoModels.get(position).accuntingName;
                    ccInitCostCenterModel.accuntingNO =  ccCostInfoModels.get(position).accuntingNO;
                    CostCenterDataHolder.getInstance().setCcInitCostCenterModel(ccInitCostCenterModel);
                    CostCenterDataHolder.getInstance().setCostCenterListCache(presenter.getPositionAllCostCenterList(position));
                    IntentUtils.startActivity(getActivity(), CCSelectCostCenterActivity.class);
                }
            }
        }
    }

    @Override
    public void selectCostCenterSubject(int position) {
        this.mCurrentSelectItemPosition = position;
        if (presenter.getInitModel().staffInfoLists.isEmpty()){
            showErrorMsg("请先选择员工");
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("costCenterReqModel", presenter.getInitModel());
            IntentUtils.startActivity(getActivity(), CCSelectSubjectActivity.class, bundle);
        }
    }

    @Override
    public void selectStaff(int position) {
        this.mCurrentSelectItemPosition = position;
        presenter.selectStaff(position);
    }

    @Override
    public void selectStaff(int position, List<CCStaffModel> staffModels) {
        mStaffModelLists.clear();
        mStaffModelLists.addAll(staffModels);
        mSelectStaffAdapter.notifyDataSetChanged();
        mPopupWindow.showAtLocation(mFooterparent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void selectOutContactCostCenter(int position) {
        // Unlike selectCostCenter, this path checks neither staff nor accounting entity before
        // opening.
        this.mCurrentSelectItemPosition = position;
        if (mIsSecret){
            showSearchCostCenterDialog();
        } else {
            Bundle bundle = new Bundle();
            CCInitCostCenterModel ccInitCostCenterModel = presenter.getInitModel();
            //账务主体写入
            ccInitCostCenterModel.accuntingID =  ccCostInfoModels.get(position).accuntingID;
            ccInitCostCenterModel.accuntingName =  ccCostInfoModels.get(position).accuntingName;
            ccInitCostCenterModel.accuntingNO =  ccCostInfoModels.get(position).accuntingNO;
            // The model travels in the Bundle here too, but the picker reads the holder first, so
            // as in selectCostCenter the holder gets this row's model and cached cost centers.
            bundle.putSerializable("costCenterReqModel", ccInitCostCenterModel);
            CostCenterDataHolder.getInstance().setCcInitCostCenterModel(ccInitCostCenterModel);
            CostCenterDataHolder.getInstance().setCostCenterListCache(presenter.getPositionAllCostCenterList(position));
            IntentUtils.startActivity(getActivity(), CCSelectCostCenterActivity.class, bundle);
        }
    }

    @Override
    public void removeItem(int position) {
        this.mCurrentSelectItemPosition = position;
        presenter.removeDataItem(position);
    }


    @Override
    public void changeCostCenterRatio(int position, float pivotx, float pivoty, String value) {
        this.mCurrentSelectItemPosition = position;
        showCustomerKeyboard(0, pivotx, pivoty, value);
    }

    @Override
    public void changeCostCenterPrice(int position, float pivotx, float pivoty, String value) {
        this.mCurrentSelectItemPosition = position;
        showCustomerKeyboard(1, pivotx, pivoty, value);
    }

    /**
     * Pass-through to the presenter, used by the host to read the current result.
     */
    public ArrayList<CCBusinessCostCenter> getCostCenterLists() {
        return presenter.getCenterLists();
    }

    public ArrayList<CCCostInfoModel> getCostModelLists() {
        return presenter.getCostModelLists();
    }

    public ArrayList<CCBusinessModel> getCCModels() {
        return presenter.getCCModelLists();
    }

    /**
     *  处理核算主体的结果返回
     * @param ccCenterEvent
     */
    @Subscribe
    public void onEventMainThread(AccountBodySelectEvent ccCenterEvent) {
        presenter.selectAccountBody(ccCenterEvent.getAccountBody(), mCurrentSelectItemPosition, 2);
    }

    @Subscribe
    public void onEventMainThread(SelectCostCenterEvent event){
        presenter.selectCostCenter(event.getmCostCenterModel(), mCurrentSelectItemPosition);
    }

    @Subscribe
    public void onEventMainThread(SelectSubjectEvent event){
        presenter.selectSubject(event.getmSubjectModel(), mCurrentSelectItemPosition);
    }

    @Subscribe
    public void onEventMainThread(ConfirmKeyboardEvent keyboardEvent) {
        if (keyboardEvent.getKeyboardInfo().type == 0)
            presenter.changeRatio(mCurrentSelectItemPosition, keyboardEvent.getKeyboardInfo().keyboardStr);
        else if (keyboardEvent.getKeyboardInfo().type == 1)
            presenter.changePrice(mCurrentSelectItemPosition, keyboardEvent.getKeyboardInfo().keyboardStr);
    }

    @Subscribe
    public void onEventMainThread(PriceAndRatioEvent priceAndRatioEvent){
        if (priceAndRatioEvent.getKeyboardInfo().type == 0){
            presenter.getRatio(mCurrentSelectItemPosition, priceAndRatioEvent.getKeyboardInfo().keyboardStr);
        } else if (priceAndRatioEvent.getKeyboardInfo().type == 1){
            presenter.getPrice(mCurrentSelectItemPosition, priceAndRatioEvent.getKeyboardInfo().keyboardStr);
        }
    }

    /**
     * Can run before initPresenter. In that case the presenter created here is kept, and
     * initPresenter skips its own setup.
     */
    public void refreshStaffInfo(CCInitCostCenterModel initCostCenterModel) {
        if (presenter == null)
            presenter = new CCCostCenterFragmentPresenter(initCostCenterModel, requestCode);
        presenter.refreshStaffInfo(initCostCenterModel);
    }

    /**
     * Does nothing when no presenter exists yet.
     */
    public void refreshPrice(double price) {
        if (presenter != null)
            presenter.refreshPrice(price);
    }

    /**
     * Needs a presenter, unlike refreshPrice.
     */
    public void deleteStaff(CCInitStaffModel staffModel){
        presenter.deleteStaff(staffModel);
    }

    public boolean checkCostCenter(){
        return presenter.checkCostCenter();
    }


    public boolean checkSubject() {
        return presenter.checkSubject();
    }

    //显示自定义键盘
    private void showCustomerKeyboard(int type, float pivotx, float pivoty, String value) {
        // A new keyboard is created on every call, and the earlier instance is no longer
        // referenced.
        mKeyBorad = new KeyboardPop(getActivity(), type, value);
        mKeyBorad.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mKeyBorad.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mKeyBorad.setFocusable(true);
        mKeyBorad.showAtLocation(mFooterparent, Gravity.BOTTOM, 0, 0);
        mKeyBorad.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Parses the entered value on dismiss, then undoes the scroll on the main thread
                // and resets the offset. Each keyboard's scroll is therefore reverted once.
                mKeyBorad.parseValue();
                Flowable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        parentView.scrollBy(0, -crrentMove);
                        crrentMove = 0;
                    }
                });
            }
        });
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point outpoint = new Point();
        wm.getDefaultDisplay().getSize(outpoint);
        // Measuring with unspecified specs (0, 0) gives the keyboard's natural height before it is
        // laid out.
        mKeyBorad.getContentView().measure(0, 0);
        int popHeight = mKeyBorad.getContentView().getMeasuredHeight();
        int currentY = outpoint.y - popHeight;
        // The list scrolls only when the field is within 100 px of the keyboard top. Example:
        // screen height 1920 and keyboard height 600 give currentY 1320. A pivoty of 1250 exceeds
        // 1220, so the view scrolls up by 1250 - 1320 + 120 = 50. A pivoty of 1200 causes no
        // scroll.
        if (pivoty > (currentY - 100)) {
            crrentMove = (int) (pivoty - currentY + 120);
            parentView.scrollBy(0, crrentMove);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate and stops delivery after
        // destruction.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void select(int position) {
        mTvSecrectInfo.setTextColor(getContext().getResources().getColor(R.color.color_1e1e1e));
        ((CCCostCenterFragmentPresenter)presenter).clearCostCenter();
        if (position == 0){
            mIsSecret = true;
            mTvSecrectInfo.setText("是");
        } else {
            mIsSecret = false;
            mTvSecrectInfo.setText("否");
        }
    }
}
