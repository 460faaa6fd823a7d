/*
 * Shows a list of account bodies beside a side index of letters, and reports which entry the user
 * picks. initPresenter builds the presenter from the serialized request in the arguments, and
 * onCreateView depends on it having run first. onCreateView then inflates the layout, wires the
 * index and asks the presenter for the company's account bodies. notifyAdapter appends the rows
 * and letters it receives to shared lists, and the adapter is built over those lists. Tapping a
 * row posts an AccountBodySelectEvent and closes the host activity.
 */
package com.na517.costcenter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.costcenter.adapter.AccountBodyListAdapter;
import com.na517.costcenter.data.bean.CCAccountBodyModel;
import com.na517.costcenter.event.AccountBodySelectEvent;
import com.na517.costcenter.model.CCAccountBodyInfoVo;
import com.na517.costcenter.presenter.CCAccountBodyDataPresenter;
import com.na517.costcenter.presenter.CCAccountBodyListContract;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.view.CharacterSideView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 账套列表界面
 */
public class CCAccountBodyFragment extends BaseMvpFragment<CCAccountBodyListContract.Presenter> implements CCAccountBodyListContract.View {

    private ListView mListView;
    private CharacterSideView mSideView;
    /**
     * Rows shown by the list, of mixed types and so declared as Object; both the letter lookup and
     * the adapter read this same list.
     */
    private ArrayList<Object> mCostCenterLists = new ArrayList<Object>();
    private boolean mGetCommonSuccess = false;
    private AccountBodyListAdapter mAdapter;
    /**
     * Index letters gathered across notifyAdapter calls; notifyCommonCostCenter reuses them for
     * the side view.
     */
    private ArrayList<String> mTypeLists = new ArrayList<String>();

    @Override
    public void initPresenter() {
        // Needs an arguments bundle; with none, getArguments() returns null and this throws. If
        // the "ccAccountBody" key is missing, the presenter is given a null request.
        CCAccountBodyModel costCenterReqModel = (CCAccountBodyModel) getArguments().getSerializable("ccAccountBody");
        presenter = new CCAccountBodyDataPresenter(costCenterReqModel);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cc_fragment_cost_list, container, false);
        // Views must be bound before the request goes out, because the View callbacks use
        // mListView and mSideView.
        initView(view);
        // Starts loading with a null argument; the list fills only once a View callback such as
        // notifyAdapter runs.
        presenter.getCompanyAccountBody(null);
        return view;
    }

    private void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.lv_cost_center);
        mSideView = (CharacterSideView) view.findViewById(R.id.csv_char_list);
        mSideView.setOnItemClickListener(new CharacterSideView.OnItemClickListener() {
            @Override
            public void onItemClick(String chStr, int position) {
                // jump to the first list entry whose text matches the tapped index letter
                for (int i = 0; i < mCostCenterLists.size(); i++) {
                    Object object = mCostCenterLists.get(i);
                    // Compares each row's toString with the tapped letter; break stops at the
                    // first match, and if nothing matches the list does not move.
                    if(chStr.equals(object.toString())){
                        // Adds the header count because ListView positions include header views;
                        // for example, with one header, list index 3 becomes position 4.
                        mListView.setSelection(mListView.getHeaderViewsCount() + i);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void showErrorMsg(String message) {
    }

    @Override
    public void showErrorView(String message) {
        // Only hides the loading dialog; rows already shown are left as they were.
        dismissLoadingDialog();
    }

    @Override
    public void notifyAdapter(ArrayList<String> character, ArrayList<Object> costCenterLists) {
        mGetCommonSuccess = true;
        // Appends rather than replaces, so a second call adds its rows and letters again to the
        // shared lists.
        this.mCostCenterLists.addAll(costCenterLists);
        mTypeLists.addAll(character);
        if (mGetCommonSuccess) {
            dismissLoadingDialog();
            mSideView.setTypeList(character);
            initAdapter();
        }
    }

    @Override
    public void notifySearchAdapter(List<CCAccountBodyInfoVo> costCenterModels) {
    }

    @Override
    public void notifyCommonCostCenter(List<CCAccountBodyInfoVo> commonModels) {
        mGetCommonSuccess = true;
        if (mGetCommonSuccess) {
            dismissLoadingDialog();
            // Redraws from the letters and rows already gathered in mTypeLists and
            // mCostCenterLists.
            mSideView.setTypeList(mTypeLists);
            initAdapter();
        }
    }

    private void initAdapter() {
        // Creates a new adapter over the shared row list each time, so the list always shows what
        // mCostCenterLists holds at that moment.
        mAdapter = new AccountBodyListAdapter(mContext, mCostCenterLists);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, CCAccountBodyFragment.class);
                // Reads through getAdapter() so a position that counts header views maps to the
                // right row; a row that is not a CCAccountBodyInfoVo would throw
                // ClassCastException here.
                CCAccountBodyInfoVo model = (CCAccountBodyInfoVo) mListView.getAdapter().getItem(position);
                // Posts the choice before finishing so subscribers receive it; the activity is
                // null-checked because the fragment may already be detached.
                EventBus.getDefault().post(new AccountBodySelectEvent(model));
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

}
