/*
 * Presents cost centers in a fragment: a main list with a letter side bar, and a header list of
 * common entries when any exist. initPresenter reads the request model and an optional cache from
 * the arguments to build the presenter, and onCreateView starts the requests. Loading from the
 * cache takes one request and builds the list at once. Without a cache, the main and common
 * results must both arrive before the list is built, with the success flags and the stored letters
 * carrying state between the two callbacks. Selecting an entry posts a SelectCostCenterEvent and
 * finishes the hosting activity.
 */
package com.na517.costcenter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.costcenter.adapter.CCCommonAdapter;
import com.na517.costcenter.adapter.CostCenterListAdapter;
import com.na517.costcenter.event.SelectCostCenterEvent;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostCenterReqModel;
import com.na517.costcenter.presenter.CCCostCenterListContract;
import com.na517.costcenter.presenter.CCFragmentDataPresenter;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 〈项目费用中心列表〉
 */

public class CCProjectFragment extends BaseMvpFragment<CCCostCenterListContract.Presenter> implements CCCostCenterListContract.View {
    private CharacterSideView mSideView;
    private ListView mListView;
    /**
     * Entries of the main list; a side bar letter is located by comparing it to each entry's
     * toString().
     */
    private ArrayList<Object> mCostCenterLists = new ArrayList<>();
    private ArrayList<CCCostCenterModel> mCommonLists = new ArrayList<>();
    private CostCenterListAdapter mAdapter;
    private CCCommonAdapter mCommonAdapter;
    private InScrollListView mLvCommon;
    private View headerView;
    /**
     * The two flags record which result has arrived; the callback that finds the other flag
     * already set builds the list.
     */
    private boolean mGetCommonSuccess = false;
    private boolean mGetCostCenterSuccess;
    /**
     * Null if no cache argument was supplied, which makes onCreateView send two requests.
     */
    private List<CCCostCenterModel> mCcAllCostCenterCacheList;
    /**
     * Holds letters from notifyAdapter so that a later notifyCommonCostCenter call can give them
     * to the side bar.
     */
    private ArrayList<String> mTypeLists = new ArrayList<>();

    @Override
    public void initPresenter() {
        CCCostCenterReqModel costCenterReqModel = (CCCostCenterReqModel)getArguments().getSerializable("costCenterReqModel");
        // The cache may be missing from the arguments, leaving this field null.
        mCcAllCostCenterCacheList = (List<CCCostCenterModel>)getArguments().getSerializable("AllCostCenterListCache");
        presenter = new CCFragmentDataPresenter(costCenterReqModel,mCcAllCostCenterCacheList);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View galleryView = inflater.inflate(R.layout.cc_fragment_cost_list,container,false);
        // initView runs first, so the callbacks can use the list and side bar as soon as results
        // arrive.
        initView(galleryView);
        // A cache lets one request cover the whole list; without one, two requests run and their
        // results meet through the flags.
        if(mCcAllCostCenterCacheList!=null){
            presenter.getAccountBodyCostCenter(2);
        }else{
            presenter.getCompanyCostCenter("",1);
            presenter.getCommonCostCenter(2);
        }
        return galleryView;
    }

    private void initView(View galleryView) {
        mListView = (ListView) galleryView.findViewById(R.id.lv_cost_center);
        mSideView = (CharacterSideView)galleryView.findViewById(R.id.csv_char_list);
        mSideView.setOnItemClickListener(new CharacterSideView.OnItemClickListener() {
            @Override
            public void onItemClick(String str, int position) {
                for (int i = 0 ;i<mCostCenterLists.size() ; i++){
                    Object object = mCostCenterLists.get(i);
                    if (str.equals(object.toString())){
                        // Header views take list positions too, so the index is offset by their
                        // count; e.g. a match at index 6 under one header selects position 7. If
                        // no entry matches, the list is left as it is.
                        mListView.setSelection(i + mListView.getHeaderViewsCount());
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void showErrorMsg(String errorMsg) {
    }

    @Override
    public void showErrorView(String errorMsg) {
        // The loading dialog is closed; no message is displayed.
        dismissLoadingDialog();
    }

    @Override
    public void notifyAdapter(ArrayList<String> characterList,ArrayList<Object> costCenterLists) {
        mGetCostCenterSuccess = true;
        mCostCenterLists.addAll(costCenterLists);
        mTypeLists.addAll(characterList);
        // The dialog closes only when both results are in; e.g. if the common list came first,
        // this call finds the flag set, builds the list and closes the dialog.
        if (mGetCommonSuccess){
            dismissLoadingDialog();
            mSideView.setTypeList(characterList);
            initAdapter();
        }
    }

    @Override
    public void notifySearchAdapter(List<CCCostCenterModel> costCenterModels) {
    }

    @Override
    public void notifyCommonCostCenter(List<CCCostCenterModel> commonModels) {
        mGetCommonSuccess = true;
        mCommonLists.addAll(commonModels);
        if (mGetCostCenterSuccess){
            dismissLoadingDialog();
            // notifyAdapter stored the letters earlier, so mTypeLists is passed here.
            mSideView.setTypeList(mTypeLists);
            initAdapter();
        }
    }

    @Override
    public void notifyCacheAdapter(ArrayList<String> characterList, ArrayList<Object> costCenterLists) {
        // The cache path does not wait for a common result, and this fragment requests none on
        // that path, so the list is built immediately and without a header.
        mCostCenterLists.addAll(costCenterLists);
        mTypeLists.addAll(characterList);
        dismissLoadingDialog();
        mSideView.setTypeList(characterList);
        initAdapter();
    }

    private void initAdapter(){
        // The common header is built only when there are common entries, and it is added before
        // setAdapter, which older ListView versions require.
        if (!mCommonLists.isEmpty()){
            headerView = LayoutInflater.from(mContext).inflate(R.layout.cc_listview_header,null);
            mLvCommon = (InScrollListView) headerView.findViewById(R.id.lv_common_cost);
            mCommonAdapter = new CCCommonAdapter(mContext,mCommonLists, R.layout.cc_item_cost_center_detail);
            // Setting the header unselectable leaves taps on it to the inner list's listener.
            mListView.addHeaderView(headerView,null,false);
            mLvCommon.setAdapter(mCommonAdapter);
            mLvCommon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The click is passed to CrashTrail first.
                    CrashTrail.getInstance().onItemClickEnter(view,position,CCProjectFragment.class);
                    // The position indexes the inner adapter directly, since the inner list
                    // carries no headers.
                    CCCostCenterModel model = (CCCostCenterModel) mLvCommon.getAdapter().getItem(position);
                    EventBus.getDefault().post(new SelectCostCenterEvent(model));
                    getActivity().finish();
                }
            });
        }
        mAdapter = new CostCenterListAdapter(mContext,mCostCenterLists);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view,position,CCProjectFragment.class);
                // After a header is added, getAdapter() returns the wrapping header adapter, so a
                // position that counts headers still maps to the right entry.
                CCCostCenterModel model = (CCCostCenterModel) mListView.getAdapter().getItem(position);
                // The chosen model is posted on the default EventBus, and then the activity
                // finishes.
                EventBus.getDefault().post(new SelectCostCenterEvent(model));
                getActivity().finish();
            }
        });
    }
}
