/*
 * Top bar of the reception place-search screen. It shows a search prompt whose text depends on the
 * business type, plus a result row with a cancel icon. Tapping the prompt, the result text or the
 * left icon opens ReceptionSearchPlaceListActivity for result with request code 1002. The result
 * text also passes its current text as "searchPlace". Cancel hides the result row, shows the
 * prompt again, and asks the host ReceptionSearchPlaceActivity, acting as IRemoveBottomView, to
 * remove the bottom fragment.
 */
package com.lanvedor.fragment.addressBook;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.addressbook.reception.ReceptionSearchPlaceActivity;
import com.lanvedor.activity.addressbook.reception.ReceptionSearchPlaceListActivity;
import com.epectravel.epec.trip.R;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.util.IntentUtils;

@Instrumented
public class SeachPlaceTopViewFragment extends AbstractBaseFragment implements View.OnClickListener {

    /**
     * These public view fields stay null until initView runs.
     */
    public LinearLayout mLinearLayotResult;
    public TextView mTvShowSearchResult;
    public TextView mTvSeachPlace;

    private ReceptionSearchPlaceActivity activity;

    @Override
    public int getContentView() {
        return R.layout.fragment_reception_search_place;
    }

    @Override
    public void initView() {
        mLinearLayotResult = (LinearLayout) $(R.id.ll_search_result);
        mTvShowSearchResult = (TextView) $(R.id.tv_seach_place_name);
        mTvSeachPlace = (TextView) $(R.id.tv_search_place);

        $(R.id.iv_left).setOnClickListener(this);
        mTvShowSearchResult.setOnClickListener(this);
        $(com.na517.R.id.iv_cancel).setOnClickListener(this);
        mTvSeachPlace.setOnClickListener(this);

        // The cast throws ClassCastException if the fragment is hosted by any other activity. The
        // same reference is later passed as IRemoveBottomView, so that activity type must
        // implement it.
        activity = (ReceptionSearchPlaceActivity) getActivity();
        // The static business type must be non-null here. Value "2" selects the dining-place
        // prompt, and anything else selects the hotel-address prompt.
        mTvSeachPlace.setText(ReceptionSearchPlaceActivity.mBuinessType.equals("2") ? "搜索用餐地点" : "搜索酒店地址");
    }

    //fragment回调父Activity
    IRemoveBottomView mIRemoveView;

    public static interface IRemoveBottomView {
        void removeFragment();
    }


    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, SeachPlaceTopViewFragment.class);
        // Only the result-text case puts anything in this bundle; the other cases send it, or a
        // fresh bundle, empty.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_search_place:
                IntentUtils.startActivityForResult(getActivity(), ReceptionSearchPlaceListActivity.class, new Bundle(), 1002);
                break;
            // Restores the bar to its prompt state before the host is told to remove the bottom
            // fragment.
            case com.na517.R.id.iv_cancel:
                mLinearLayotResult.setVisibility(View.GONE);
                mTvSeachPlace.setVisibility(View.VISIBLE);
                //fragment回调父Activity
                removeFragment(activity);
                break;
            case R.id.tv_seach_place_name:
                bundle.putString("searchPlace", mTvShowSearchResult.getText().toString());
                IntentUtils.startActivityForResult(getActivity(), ReceptionSearchPlaceListActivity.class, bundle, 1002);
                break;

            // Opens the same list screen as the prompt, without a prefilled search text.
            case R.id.iv_left:
                IntentUtils.startActivityForResult(getActivity(), ReceptionSearchPlaceListActivity.class, bundle, 1002);
                break;
        }
    }

    //fragment回调父Activity
    public void removeFragment(IRemoveBottomView iRemoveBottomView) {
        // Stores the callback and invokes it immediately, so each cancel triggers exactly one
        // removeFragment call on the host.
        mIRemoveView = iRemoveBottomView;
        mIRemoveView.removeFragment();
    }


}
