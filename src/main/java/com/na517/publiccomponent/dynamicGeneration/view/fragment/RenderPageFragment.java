/*
 * Renders a server-supplied form as a list of rows and turns the user's answers into order
 * extra-info records. The hosting activity passes query parameters, and either ready-made field
 * configs or a presenter request that later calls refreshView. RenderAdapter draws each enabled
 * config as a single-line box, multi-line box, single-choice picker or multi-choice picker, chosen
 * by its field type 0 to 3. Every edit and pick is written back into the shared config list, which
 * validation and both converters then read. The focused row and caret position live in fragment
 * fields so that a multi-line box keeps its cursor when the list is redrawn.
 */
package com.na517.publiccomponent.dynamicGeneration.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo;
import com.na517.publiccomponent.dynamicGeneration.model.InQueryEntFormConfigParam;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetailLow;
import com.na517.publiccomponent.dynamicGeneration.present.RenderPage;
import com.na517.publiccomponent.dynamicGeneration.present.RenderPagePresenter;
import com.na517.publiccomponent.dynamicGeneration.view.selfdefineview.MultiSelectPopWindow;
import com.na517.publiccomponent.dynamicGeneration.view.selfdefineview.RenderPageSingleSelectPopwindow;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.model.BizType;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.NetScrollEditText;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态渲染Fragment
 */
public class RenderPageFragment extends BaseMvpFragment<RenderPage.Presenter> implements RenderPage.View, RenderPageSingleSelectPopwindow.OnItemClickListener{

    // 保存父类View，用于显示Popwindow
    private View parentView;
    // 列表视图
    private InScrollListView inScrollListView;
    /**
     * Adapter built in init; the selection and watcher callbacks call notifyDataSetChanged on it
     * after changing a value.
     */
    private RenderAdapter renderAdapter;
    /**
     * Backing list for the adapter and the single store of entered values; refreshView replaces
     * its contents, and validation and both converters read it in order.
     */
    private List<EntFormConfigVo> entFormConfigVoList;
    /**
     * A new popup is made on each single-select tap, and this field keeps only the latest one.
     */
    private RenderPageSingleSelectPopwindow mSingleSelectPopWindow;
    // 从Acitivty传递过来的参数，主要用到TMCNumber,CompanyNO,BussType,FormID
    private InQueryEntFormConfigParam inQueryEntFormConfigParam;
    // 当前点击的条目位置
    private int currentClickPosition = -1;
    // 解决在editText中，原有文字中间插入文字
    private int currentEditTextPosition = -1;
    /**
     * Option indexes that are pre-checked in the multi-select popup; OnMultiSelect rebuilds it
     * from the field's pipe-joined value, and the confirm callback overwrites it.
     */
    private List<Integer> mIndexList;

    /**
     * Root container of the form, restyled for train bookings in setDatasFromActivity.
     */
    private LinearLayout mLlRenderPage;

    /**
     * Top and bottom divider views, recoloured with the container for train bookings.
     */
    private View mViewDividerTop, mViewDividerBottom;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // With a null root, the layout params on the layout's own root are not applied.
        View view = inflater.inflate(R.layout.public_generet_container,null);
        // Builds the lists and the adapter before the view is returned, so getCount has a non-null
        // list on the first draw.
        init(view);
        return view;
    }

    /**
     * Finds the list and divider views and attaches a new adapter. The lists are created only when
     * null, so configs loaded before the view existed are kept.
     */
    public void init(View view) {
        if(mIndexList == null){
            mIndexList = new ArrayList<>();
        }
        if(entFormConfigVoList == null){
            entFormConfigVoList = new ArrayList<EntFormConfigVo>();
        }
        inScrollListView = (InScrollListView)view.findViewById(R.id.main_view);
        mLlRenderPage = (LinearLayout) view.findViewById(R.id.ll_render_page);
        mViewDividerTop = view.findViewById(R.id.view_divider_top);
        mViewDividerBottom = view.findViewById(R.id.view_divider_bottom);
        renderAdapter = new RenderAdapter(getActivity());
        inScrollListView.setAdapter(renderAdapter);
    }

    // 业务数据通过Acitivty传递过来
    public void setDatasFromActivity(InQueryEntFormConfigParam entFormConfigVo){
        // Needs the presenter to exist already, since it is cast to RenderPagePresenter and asked
        // for the form config; the reply is expected to arrive through refreshView.
        inQueryEntFormConfigParam = entFormConfigVo;
        // 设置参数
        ((RenderPagePresenter)presenter).setParament(inQueryEntFormConfigParam.getTMCNumber(),inQueryEntFormConfigParam.getCompanyNO(),inQueryEntFormConfigParam.getBussType(), inQueryEntFormConfigParam.getFormID());
        // 获取表单参数
        presenter.getPageConfig();

        // The train styling is applied only when the view already exists, because the check uses
        // mLlRenderPage. Trains get a grey background and 10-pixel grey gaps between rows.
        if(mLlRenderPage != null && entFormConfigVo != null && entFormConfigVo.getBussType() == BizType.TRAIN.getType()){
            mLlRenderPage.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
            mViewDividerTop.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
            mViewDividerBottom.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
            inScrollListView.setDivider(getResources().getDrawable(R.color.color_f5f5f5));
            inScrollListView.setDividerHeight(10);
        }
    }

    // 使用传入的表单配置初始化显示，配置为空时再请求接口获取
    public void setDatasFromActivity(InQueryEntFormConfigParam entFormConfigVo, List<EntFormConfigVo> orderUserExtraInfoDetails){
        // Same setup as the one-argument overload, but it skips the network request whenever
        // non-empty configs are supplied.
        inQueryEntFormConfigParam = entFormConfigVo;
        // 设置参数
        ((RenderPagePresenter)presenter).setParament(inQueryEntFormConfigParam.getTMCNumber(),inQueryEntFormConfigParam.getCompanyNO(),inQueryEntFormConfigParam.getBussType(), inQueryEntFormConfigParam.getFormID());

        if(orderUserExtraInfoDetails != null && orderUserExtraInfoDetails.size() >0){
            // Passing true keeps the values already stored in the supplied configs instead of
            // resetting them to empty.
            refreshView(orderUserExtraInfoDetails,true);
        }else {
            // 获取表单参数
            presenter.getPageConfig();
        }
    }




    // 设置父类View（Popwindow中需要用到父类的Token）
    public void setParentView(View PView){
        // Used as the anchor whose window the single-select popup is shown on, so it must be set
        // before any single-select row is tapped.
        parentView = PView;

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    protected void initPresenter() {
        // The concrete type matters: setDatasFromActivity casts presenter back to
        // RenderPagePresenter to call setParament.
        presenter = new RenderPagePresenter();
    }

    @Override
    public void refreshView(List<EntFormConfigVo> entFormConfigVo, boolean isUseCar) {
        // When the incoming list has the same hash code as the held one, as happens when it is the
        // very list from getCurrentData, a fresh list is made first. Otherwise the clear below
        // would empty the source before addAll copied it.
        if(entFormConfigVo == null||entFormConfigVoList.hashCode() == entFormConfigVo.hashCode()){
            entFormConfigVoList = new ArrayList<EntFormConfigVo>();
        }
        entFormConfigVoList.clear();
        if(entFormConfigVo != null){
            entFormConfigVoList.addAll(entFormConfigVo);
        }
        // With isUseCar false, every field's value is reset to an empty string, so a freshly
        // fetched form always starts blank.
        if(!isUseCar){
            for(EntFormConfigVo configVo:entFormConfigVoList){
                configVo.setDataValue("");
            }
        }
        // The adapter reads entFormConfigVoList directly, so redrawing is enough to show the new
        // fields.
        renderAdapter.notifyDataSetChanged();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Walks the fields in list order and stops at the first required field (mustInsert 1) whose
     * value is null or empty. It shows a toast with its failure tip, or its name plus the required
     * suffix, and returns false; otherwise it returns true.
     */
    public boolean checkInputValide(){

        for(EntFormConfigVo entFormConfigVo: entFormConfigVoList){
            // 如果是必填的
            if(entFormConfigVo.getMustInsert() == 1){
                if(entFormConfigVo.getDataValue() == null || entFormConfigVo.getDataValue().isEmpty()){
                    // 选择类型没有可选项时不做校验
                    if(entFormConfigVo.getFieldTypeID() == 3 || entFormConfigVo.getFieldTypeID() == 2) {
                        // Single-choice (2) and multi-choice (3) fields with a null or empty
                        // option list pass even when required, since there is nothing the user
                        // could pick.
                        if (entFormConfigVo.getOptionValueList() == null || entFormConfigVo.getOptionValueList().size() == 0){
                            continue;
                        }
                    }
                    if(StringUtils.isEmpty(entFormConfigVo.getValidateFailTips())){
                        ToastUtils.showMessage(entFormConfigVo.getFieldShowName()+"(必填)");
                    }else {
                        ToastUtils.showMessage(entFormConfigVo.getValidateFailTips());
                    }
                    return false;
                }
            }
        }
        return true;
    }

    public void OnSingleSelect(View view, int position){
        // A field with no options opens no popup, and currentClickPosition is left unchanged.
        if(entFormConfigVoList.get(position).getOptionValueList() ==null||entFormConfigVoList.get(position).getOptionValueList().size() ==0){
            return;
        }
        mSingleSelectPopWindow = new RenderPageSingleSelectPopwindow(getActivity());
        mSingleSelectPopWindow.setOnItemClickListener(this);
        // Recorded before the popup opens because OnItemClick receives only the option text and
        // writes to the row stored here.
        currentClickPosition = position;
        mSingleSelectPopWindow.setPopTitle(entFormConfigVoList.get(position).getFieldShowName());
        mSingleSelectPopWindow.setDatas(entFormConfigVoList.get(position).getOptionValueList());
        // Lists with more than 8 options get a fixed 300dp height; shorter lists keep the popup's
        // own height.
        if(entFormConfigVoList.get(position).getOptionValueList().size() >8){
            mSingleSelectPopWindow.setHeight(PixelUtil.dp2px(getActivity(),300));
        }
        mSingleSelectPopWindow.setTrascantDegree(1.0f);
        mSingleSelectPopWindow.showWindow(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void OnMultiSelect(View view, int position){
        if(entFormConfigVoList.get(position).getOptionValueList() ==null||entFormConfigVoList.get(position).getOptionValueList().size() ==0){
            return;
        }
        if(mIndexList == null){
            mIndexList = new ArrayList<>();
        }
        // Cleared so the checks from a previously opened field do not carry over.
        mIndexList.clear();
        currentClickPosition = position;
        //已选中的列表
        String [] indexSelect = entFormConfigVoList.get(position).getDataValue() == null ? new String[0] : entFormConfigVoList.get(position).getDataValue().split("\\|");
        //遍历所有得列表中，做匹配
        if(indexSelect != null && indexSelect.length > 0){
            for (int i=0; i  < indexSelect.length; i++ ){
                //如果包含
                if( entFormConfigVoList.get(position).getOptionValueList().contains(indexSelect[i]) ){
                    int index  = entFormConfigVoList.get(position).getOptionValueList().indexOf(indexSelect[i]);
                    if(index != -1){
                        mIndexList.add(index);
                    }
                }
            }
        }
        // The popup is anchored on the tapped row view, not on parentView.
        new MultiSelectPopWindow.Builder( getActivity()  )
                .setNameArray ( entFormConfigVoList.get(position).getOptionValueList() )
                .setIndexArray(mIndexList)
                .setConfirmListener( new MultiSelectPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onClick(List<Integer> indexList, ArrayList<String> selectedList) {
                        // Joins the confirmed choices back into the stored form, for example "A"
                        // and "C" become "A|C", and none become "".
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i=0;i<selectedList.size(); i++){
                            if(i ==0){
                                stringBuilder.append(selectedList.get(i));
                            }else {
                                stringBuilder.append("|"+selectedList.get(i));
                            }
                        }
                        mIndexList.clear();
                        mIndexList.addAll(indexList);
                        // position is the row captured when the popup opened, so the value goes to
                        // that field even if currentClickPosition has changed since.
                        entFormConfigVoList.get(position).setDataValue(stringBuilder.toString());
                        renderAdapter.notifyDataSetChanged();
                    }
                } )
                .setCancel("取消")
                .setConfirm("完成")
                .setTitle(entFormConfigVoList.get(position).getFieldShowName())
                .build()
                .show(view);
    }

    @Override
    public void OnItemClick(View v, String content, int position) {
        // Writes the chosen text as the field's whole value for the row that OnSingleSelect
        // recorded.
        entFormConfigVoList.get(currentClickPosition).setDataValue(content);
        renderAdapter.notifyDataSetChanged();
    }

    public boolean hasPageConfig(String TMCNumber, String companyNO, int bussType, String formID){
        // The four arguments are not read; the result is true whenever at least one field config
        // is held.
        return entFormConfigVoList !=null && entFormConfigVoList.size() > 0;

    }

    public List<OrderUserExtraInfoDetail> getExtraInfoData(){
        return convertEntFormCOnfigTOrderUser();
    }

    public List<EntFormConfigVo> getCurrentData(){

        // Returns the live list itself, so the values in it are the ones the adapter shows and
        // converters read.
        return entFormConfigVoList;

    }


    public List<OrderUserExtraInfoDetailLow> getExtraInfoDataLow(){
        return convertEntFormCOnfigTOrderUserLow();
    }

    // ** 便于传递参数而提供的set数据low级别对象
    public List<OrderUserExtraInfoDetailLow> convertEntFormCOnfigTOrderUserLow(){
        // Builds one record per field in list order. Only the id, names, business type, validation
        // data, required flag and value come from the config; the other fields get the fixed
        // values set below.
        List<OrderUserExtraInfoDetailLow> orderUserExtraInfoDetails = new ArrayList<>();
        for(int i =0; i < entFormConfigVoList.size();++i){
            OrderUserExtraInfoDetailLow orderUserExtraInfoDetail = new OrderUserExtraInfoDetailLow();
            orderUserExtraInfoDetail.busiCode = entFormConfigVoList.get(i).getFieldID();
            orderUserExtraInfoDetail.busiName = entFormConfigVoList.get(i).getFieldShowName();
            orderUserExtraInfoDetail.showName = entFormConfigVoList.get(i).getFieldShowName();
            orderUserExtraInfoDetail.relaType = 0;
            orderUserExtraInfoDetail.relaTypeName = "订单";
            orderUserExtraInfoDetail.orderType = entFormConfigVoList.get(i).getBussType();
            orderUserExtraInfoDetail.orderTypeName = entFormConfigVoList.get(i).getBussTypeName();
            orderUserExtraInfoDetail.sortIndex = 0;
            orderUserExtraInfoDetail.validateRule = entFormConfigVoList.get(i).getValidateRule();
            // An empty failure tip is replaced by the field name plus the required suffix, the
            // same text checkInputValide shows.
            if(StringUtils.isEmpty(entFormConfigVoList.get(i).getValidateFailTips())){
                orderUserExtraInfoDetail.validateFailTips = entFormConfigVoList.get(i).getFieldShowName()+"(必填)";
            }else {
                orderUserExtraInfoDetail.validateFailTips = entFormConfigVoList.get(i).getValidateFailTips();
            }
            orderUserExtraInfoDetail.mustInsert = entFormConfigVoList.get(i).getMustInsert();
            orderUserExtraInfoDetail.mustInsertName = entFormConfigVoList.get(i).getMustInsertName();
            orderUserExtraInfoDetail.isNotShowBusi =1;
            orderUserExtraInfoDetail.isNotShowBusiName = "是";
            orderUserExtraInfoDetail.isUseDefaultIfEmpty = 0;
            orderUserExtraInfoDetail.isUseDefaultIfEmptyName = "否";
            orderUserExtraInfoDetail.emptyDefaultRuleType = 0;
            orderUserExtraInfoDetail.emptyDefaultRuleTypeName = "否";

            // The raw value is passed through: typed text, a single option, a "|"-joined
            // multi-choice list, or empty or null.
            orderUserExtraInfoDetail.busiValue = entFormConfigVoList.get(i).getDataValue();
            orderUserExtraInfoDetails.add(orderUserExtraInfoDetail);
        }

        return orderUserExtraInfoDetails;

    }

    // ** 将动态生成的数据进行转化以满足提交接口出的参数要求
    public List<OrderUserExtraInfoDetail> convertEntFormCOnfigTOrderUser(){
        List<OrderUserExtraInfoDetail> orderUserExtraInfoDetails = new ArrayList<>();
        for(int i =0; i < entFormConfigVoList.size();++i){
            OrderUserExtraInfoDetail orderUserExtraInfoDetail = new OrderUserExtraInfoDetail();
            orderUserExtraInfoDetail.BusiCode = entFormConfigVoList.get(i).getFieldID();
            orderUserExtraInfoDetail.BusiName = entFormConfigVoList.get(i).getFieldShowName();
            orderUserExtraInfoDetail.ShowName = entFormConfigVoList.get(i).getFieldShowName();
            orderUserExtraInfoDetail.RelaType = 0;
            orderUserExtraInfoDetail.RelaTypeName = "订单";
            orderUserExtraInfoDetail.OrderType = entFormConfigVoList.get(i).getBussType();
            orderUserExtraInfoDetail.OrderTypeName = entFormConfigVoList.get(i).getBussTypeName();
            orderUserExtraInfoDetail.SortIndex = 0;
            orderUserExtraInfoDetail.ValidateRule = entFormConfigVoList.get(i).getValidateRule();
            if(StringUtils.isEmpty(entFormConfigVoList.get(i).getValidateFailTips())){
                orderUserExtraInfoDetail.ValidateFailTips = entFormConfigVoList.get(i).getFieldShowName()+"(必填)";
            }else {
                orderUserExtraInfoDetail.ValidateFailTips = entFormConfigVoList.get(i).getValidateFailTips();
            }
            orderUserExtraInfoDetail.MustInsert = entFormConfigVoList.get(i).getMustInsert();
            orderUserExtraInfoDetail.MustInsertName = entFormConfigVoList.get(i).getMustInsertName();
            orderUserExtraInfoDetail.isNotShowBusi =1;
            orderUserExtraInfoDetail.IsNotShowBusiName = "是";
            orderUserExtraInfoDetail.IsUseDefaultIfEmpty = 0;
            orderUserExtraInfoDetail.IsUseDefaultIfEmptyName = "否";
            orderUserExtraInfoDetail.EmptyDefaultRuleType = 0;
            orderUserExtraInfoDetail.EmptyDefaultRuleTypeName = "否";

            orderUserExtraInfoDetail.BusiValue = entFormConfigVoList.get(i).getDataValue();
            orderUserExtraInfoDetails.add(orderUserExtraInfoDetail);
        }
        return orderUserExtraInfoDetails;
    }

    /**
     * Reads the outer fragment's entFormConfigVoList directly, so changes to that list show after
     * notifyDataSetChanged.
     */
    class RenderAdapter extends BaseAdapter {
        private Context mContext;

        RenderAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return entFormConfigVoList.size();
        }

        @Override
        public Object getItem(int position) {
            return entFormConfigVoList.get(position);
        }

        @Override
        public long getItemId(final int position) {
            // Row position is used as the id; nothing here relies on ids staying stable.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            RenderHonder holder;

            if (convertView == null) {
                // Each new row inflates every widget kind once, and binding then decides which
                // ones to show.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.public_generat_item, null);
                holder = new RenderHonder();
                holder.sigleEditText = (EditText) convertView.findViewById(R.id.sigleEditvalue);
                // Both text boxes share the fragment's filters array, so space and newline
                // handling is the same in every row.
                holder.sigleEditText.setFilters(filters);
                holder.mutilEditText = (NetScrollEditText) convertView.findViewById(R.id.mutilEditvalue);
                holder.mutilEditText.setFilters(filters);
                holder.sigleSelectView = (TextView) convertView.findViewById(R.id.sigleSelectView);
                holder.mutilSelectView = (TextView) convertView.findViewById(R.id.mutilSelectView);
                holder.titleLabel = (TextView) convertView.findViewById(R.id.label);
                holder.mutilEditextLabel = (TextView) convertView.findViewById(R.id.mutilEditextLabel);
                holder.mutilLayout = (LinearLayout)convertView.findViewById(R.id.mutilLayout);
                convertView.setTag(holder);
            } else {
                // A recycled row reuses the widgets cached in its holder; binding below resets
                // their visibility, text and listeners.
                holder = (RenderHonder) convertView.getTag();
            }


            // Rows whose enabled flag is not 1 show no widget, so a recycled view keeps nothing of
            // the field it showed before.
            if (entFormConfigVoList.get(position).getIsEnabled() == 1){
                // Must run before setComponetData, which decides what to fill by checking which
                // widgets this call made visible.
                setComponetVisible(holder, position);
                // 设置默认数据
                setComponetData(holder, position);
                // 解决多行输入时光标处理
                dealWithMutilInputCursor(holder, position);

            }else {
                setAllComponetInVisiable(holder);
            }

            return convertView;
        }




        /**
         * Wires the multi-line focus and click listeners, sets hints and labels, then shows only
         * the widget matching the field type.
         */
        public void setComponetVisible(RenderHonder holder, int position) {
            setMutilEditeTextEvent(holder,position);

            // 设置提示或者label
            setComponetTipsOrLabel(holder,position);

            // Types outside 0 to 3 leave every widget hidden, because setDetailComponetVisibel
            // hides everything first.
            setDetailComponetVisibel(holder, entFormConfigVoList.get(position).getFieldTypeID(), position);


        }
        // 将所有组件隐藏
        public void setAllComponetInVisiable(RenderHonder holder){
            // mutilEditText and mutilEditextLabel are not hidden here one by one; they sit inside
            // mutilLayout and disappear with it.
            holder.titleLabel.setVisibility(View.GONE);
            holder.sigleEditText.setVisibility(View.GONE);
            holder.mutilSelectView.setVisibility(View.GONE);
            holder.sigleSelectView.setVisibility(View.GONE);
            holder.mutilLayout.setVisibility(View.GONE);
        }

        // 多行编辑框的一些事件监听器
        public void setMutilEditeTextEvent(RenderHonder holder, final int position){

            // Runs on every bind, replacing the listener from the row's previous use, so it always
            // refers to the current position.
            holder.mutilEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if(hasFocus){
                        // Moving focus to a different row resets the remembered caret to the
                        // start; refocusing the same row keeps it.
                        if(currentClickPosition != position){
                            currentEditTextPosition = 0;
                        }
                        // The focused row is remembered so dealWithMutilInputCursor can give focus
                        // back after the list is redrawn.
                        currentClickPosition = position;
                    }
                }
            });
            holder.mutilEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, RenderPageFragment.class);
                    // Stores where the user tapped inside the text so the caret can be put back
                    // there after a redraw.
                    currentEditTextPosition = ((EditText)view).getSelectionStart();

                }
            });
        }

        // 根据不同类型设置不同的可视组件
        public void setDetailComponetVisibel(RenderHonder holder, int type, final int position){
            // Hiding everything first means a recycled row that showed another type keeps none of
            // its old widgets visible.
            setAllComponetInVisiable(holder);
            switch (type){
                case 0:
                    holder.titleLabel.setVisibility(View.VISIBLE);
                    holder.sigleEditText.setVisibility(View.VISIBLE);
                    // The tag carries the row position to EditValueWatch, which uses it to find
                    // the field to update.
                    holder.sigleEditText.setTag(position);
                    holder.sigleEditText.addTextChangedListener(new EditValueWatch(holder.sigleEditText));
                    break;
                case 1:
                    holder.mutilLayout.setVisibility(View.VISIBLE);
                    holder.mutilEditextLabel.setVisibility(View.VISIBLE);
                    holder.mutilEditText.setVisibility(View.VISIBLE);
                    holder.mutilEditText.setTag(position);
                    holder.mutilEditText.addTextChangedListener(new EditValueWatch(holder.mutilEditText));
                    break;
                case 2:
                    holder.titleLabel.setVisibility(View.VISIBLE);
                    holder.sigleSelectView.setVisibility(View.VISIBLE);
                    // The click listener captures this bind's position, so a recycled view opens
                    // the popup for its current field.
                    holder.sigleSelectView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CrashTrail.getInstance().onClickEventEnter(view, RenderPageFragment.class);
                            OnSingleSelect(view,position);
                        }
                    });
                    break;
                case 3:
                    holder.titleLabel.setVisibility(View.VISIBLE);
                    holder.mutilSelectView.setVisibility(View.VISIBLE);

                    holder.mutilSelectView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CrashTrail.getInstance().onClickEventEnter(view, RenderPageFragment.class);
                            OnMultiSelect(view,position);
                        }
                    });
                    break;
            }
        }

        //  设置组件的提示或者label
        public void setComponetTipsOrLabel(RenderHonder renderHonder, int position){
            // The suffix is "(必填)" when mustInsert is 1, and "(选填)" for any other value.
            String fillInTips = "";
            if(entFormConfigVoList.get(position).getMustInsert() ==1){
                fillInTips = fillInTips+"(必填)";
            }else {
                fillInTips = fillInTips+"(选填)";
            }
            if(entFormConfigVoList.get(position).getFillInTips() != null && !entFormConfigVoList.get(position).getFillInTips().isEmpty()){
                // Both boxes get the same hint whichever one is visible, so a recycled row shows
                // the right hint after its type changes.
                renderHonder.mutilEditText.setHint(entFormConfigVoList.get(position).getFillInTips()+fillInTips);
                renderHonder.sigleEditText.setHint(entFormConfigVoList.get(position).getFillInTips()+fillInTips);
            }else {
                renderHonder.mutilEditText.setHint("请点击输入"+fillInTips);
                renderHonder.sigleEditText.setHint("请点击输入"+fillInTips);
            }
            renderHonder.titleLabel.setText(entFormConfigVoList.get(position).getFieldShowName());
            renderHonder.mutilEditextLabel.setText(entFormConfigVoList.get(position).getFieldShowName());
        }

        // 设置组件的数据
        public void setComponetData(RenderHonder holder, int position){
            String fillInTips = "";
            if(entFormConfigVoList.get(position).getMustInsert() ==1){
                fillInTips = fillInTips+"(必填)";
            }else {
                fillInTips = fillInTips+"(选填)";
            }

            // Only a non-null value updates the picker; with null, the text and colour from the
            // view's last use stay.
            if(holder.sigleSelectView.getVisibility() == View.VISIBLE ){
                if(entFormConfigVoList.get(position).getDataValue() != null){
                    if(entFormConfigVoList.get(position).getDataValue().isEmpty()){
                        // An empty value shows the grey placeholder, taken from the fill-in tip or
                        // else the select prompt with the suffix; a chosen value shows in the main
                        // font colour.
                        holder.sigleSelectView.setTextColor(getActivity().getResources().getColor(R.color.color_949494));
                        if(entFormConfigVoList.get(position).getFillInTips().isEmpty()){
                            holder.sigleSelectView.setText("请点击选择"+fillInTips);
                        }else {
                            holder.sigleSelectView.setText(entFormConfigVoList.get(position).getFillInTips());
                        }
                    }else {
                        holder.sigleSelectView.setText(entFormConfigVoList.get(position).getDataValue());
                        holder.sigleSelectView.setTextColor(getActivity().getResources().getColor(R.color.font_major_color));
                    }
                }
            }

            if(holder.mutilSelectView.getVisibility() == View.VISIBLE){
                // Unlike the single picker, a null value here is treated like an empty one and
                // shows the placeholder.
                if(entFormConfigVoList.get(position).getDataValue() == null || entFormConfigVoList.get(position).getDataValue().isEmpty()){
                    holder.mutilSelectView.setTextColor(getActivity().getResources().getColor(R.color.color_949494));
                    if(entFormConfigVoList.get(position).getFillInTips().isEmpty()){
                        holder.mutilSelectView.setText("请点击选择"+fillInTips);
                    }else {
                        holder.mutilSelectView.setText(entFormConfigVoList.get(position).getFillInTips());
                    }
                }else {
                    holder.mutilSelectView.setText(entFormConfigVoList.get(position).getDataValue());
                    holder.mutilSelectView.setTextColor(getActivity().getResources().getColor(R.color.font_major_color));
                }
            }

            if(holder.mutilEditText.getVisibility() == View.VISIBLE  && holder.mutilLayout.getVisibility() == View.VISIBLE){
                if(entFormConfigVoList.get(position).getDataValue() != null){
                    // setText fires the row's text watchers, which write the same value straight
                    // back into the field.
                    holder.mutilEditText.setText(entFormConfigVoList.get(position).getDataValue());
                }
            }

            if(holder.sigleEditText.getVisibility() == View.VISIBLE){
                if(entFormConfigVoList.get(position).getDataValue() != null){
                    holder.sigleEditText.setText(entFormConfigVoList.get(position).getDataValue());
                }
            }
        }


        // 处理多行输入框的光标问题
        public void dealWithMutilInputCursor(RenderHonder holder, int position){
            // Only the row that last had focus in a multi-line box is refocused, and its caret
            // restored, after a redraw.
            if(currentClickPosition != -1 && currentClickPosition == position){
                if(holder.mutilEditText.getVisibility() == View.VISIBLE){
                    holder.mutilEditText.requestFocus();

                    if(holder.mutilEditText.getText() != null && holder.mutilEditText.getText().toString().isEmpty() && currentClickPosition > holder.mutilEditText.getText().length()){
                        currentClickPosition = (holder.mutilEditText.getText().length());
                    }

                    try {
                        // setSelection throws when the stored caret is past the end of the current
                        // text, for example 12 in a 5-character text; the catch then puts the
                        // caret at 0.
                        holder.mutilEditText.setSelection(currentEditTextPosition);
                    }catch (Exception ex){
                        holder.mutilEditText.setSelection(0);
                    }

                }
            }
        }

        /**
         * View holder kept as the row tag so findViewById runs only when a row is first inflated.
         */
        class RenderHonder {
            private EditText sigleEditText;
            private NetScrollEditText mutilEditText;
            private TextView sigleSelectView;
            private TextView mutilSelectView;
            private TextView titleLabel;
            private TextView mutilEditextLabel;
            private LinearLayout mutilLayout;
        }
    }

    // ** 编辑框变化事件
    class EditValueWatch implements TextWatcher{
        /**
         * The box this watcher updates; its tag gives the row position to write to.
         */
        private View view;
        EditValueWatch(View view){
            this.view = view;
        }
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Hidden boxes and untagged boxes write nothing, so only the widget shown for the row
            // updates the field.
            if(view.getVisibility() == View.VISIBLE){
                if(view.getTag() ==null){
                    return;
                }
                int position = (int)view.getTag();
                // Copies the whole current text into the field at the tagged position, so every
                // keystroke is stored at once.
                entFormConfigVoList.get(position).setDataValue(editable.toString());
                // A caret at 0 is not stored, so the last caret position past the start is kept.
                if(((EditText)view).getSelectionStart() !=0){
                    currentEditTextPosition = ((EditText)view).getSelectionStart();
                }

            }
        }
    }

    // 过滤空格和换行
    private InputFilter[] filters = new InputFilter[]{new InputFilter() {
        // The check compares the whole inserted chunk, so only a lone space or newline is dropped:
        // typing "a b" one key at a time gives "ab", while pasting "a b" keeps the space.
        // Returning "" discards the input and null accepts it unchanged.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if(source.equals(" ") || source.toString().contentEquals("\n")){
                return "";
            }
            return null;
        }
    }};



}
