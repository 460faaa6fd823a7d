/*
 * Shows position types as groups and positions as children in an expandable list, keeps one
 * selected position at a time, and passes each chosen position to the hosting activity.
 * onCreateView builds the list over mPositionTypeList, which setData later refills in place so the
 * adapter keeps the same list object; setData therefore needs onCreateView to have run. The host
 * must implement OnFragmentManageListener or onAttach throws, and the listener is cleared again on
 * detach.
 */
package com.lanvedor.fragment.addressBook;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.lanvedor.adapter.PositionListAdapter;
import com.lanvedor.business.addressBook.model.PositionInfoTo;
import com.lanvedor.business.addressBook.model.PositionTypeAndPositionInfoTo;
import com.epectravel.epec.trip.R;
import com.tools.common.fragment.BaseFragment;

import java.util.ArrayList;

public class ManagePositionFragment extends BaseFragment {

    private ExpandableListView mListView;
    private OnFragmentManageListener mListener;
    private PositionListAdapter mAdapter;
    /**
     * Created once in onCreateView and handed to the adapter; setData clears and refills it rather
     * than replacing it, because the adapter holds this reference.
     */
    private ArrayList<PositionTypeAndPositionInfoTo> mPositionTypeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_manage_position, container, false);
        mListView = (ExpandableListView) view.findViewById(R.id.elv_manage);
        mListView.setGroupIndicator(null);
        mPositionTypeList = new ArrayList<>();

        mAdapter = new PositionListAdapter(getActivity(), mPositionTypeList);
        mListView.setAdapter(mAdapter);

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(final ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Every child flag across all groups is cleared before the tapped one is set, so
                // at most one position stays selected; group flags are left unchanged.
                for (PositionTypeAndPositionInfoTo model : mPositionTypeList) {
                    for (PositionInfoTo to : model.positionInfoList) {
                        to.isSelected = false;
                    }
                }
                mPositionTypeList.get(groupPosition).positionInfoList.get(childPosition).isSelected = true;
                mAdapter.notifyDataSetChanged();
                mListener.onFragmentManage(mPositionTypeList.get(groupPosition).positionInfoList.get(childPosition));
                return false;
            }
        });
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                // Clears every group and child flag and refreshes, then marks the tapped group;
                // the mark is set after the refresh call, and returning false lets the list expand
                // or collapse the group.
                for (PositionTypeAndPositionInfoTo model : mPositionTypeList) {
                    model.positionType.isSelected = false;
                    for (PositionInfoTo to : model.positionInfoList) {
                        to.isSelected = false;
                    }
                }
                mAdapter.notifyDataSetChanged();
                mPositionTypeList.get(groupPosition).positionType.isSelected = true;
                return false;
            }
        });
        return view;
    }

    /**
     * Replaces the contents without changing the list object the adapter reads; mPositionTypeList
     * is null until onCreateView has run.
     */
    public void setData(ArrayList<PositionTypeAndPositionInfoTo> positionTypeList) {
        mPositionTypeList.clear();
        mPositionTypeList.addAll(positionTypeList);
        mAdapter.notifyDataSetChanged();
    }

    public void onButtonPressed(PositionInfoTo positionInfoTo) {
        // Unlike the child click handler, this forward is skipped when no listener is attached.
        if (mListener != null) {
            mListener.onFragmentManage(positionInfoTo);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is taken from the context this fragment attaches to; any other context
        // throws at once.
        if (context instanceof OnFragmentManageListener) {
            mListener = (OnFragmentManageListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to receive the selected position.
     */
    public interface OnFragmentManageListener {
        void onFragmentManage(PositionInfoTo positionInfoTo);
    }

}
