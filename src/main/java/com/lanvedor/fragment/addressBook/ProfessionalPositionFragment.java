/*
 * Shows position types as expandable groups with their positions as children, and tracks the
 * selection through isSelected flags on one shared list that the adapter draws. onCreateView
 * creates that list empty and hands it to the adapter. setData later refills the same list object
 * in place, so the adapter sees the new rows. A child click clears every position flag, marks the
 * clicked one and passes it to the host. A group click clears all type and position flags and
 * marks only that group. The hosting context must implement OnFragmentProfessionListener, or
 * onAttach throws.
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

public class ProfessionalPositionFragment extends BaseFragment{

    private OnFragmentProfessionListener mListener;

    private ExpandableListView mListView;

    private ArrayList<PositionTypeAndPositionInfoTo> mPositionTypeList;

    private PositionListAdapter mAdapter;

    public ProfessionalPositionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_professional, container, false);

        mListView = (ExpandableListView) view.findViewById(R.id.elv_professional);
        // Passing null removes the default expand/collapse arrow, so the adapter's group view is
        // the only indicator.
        mListView.setGroupIndicator(null);

        // The adapter keeps this exact list reference, and setData depends on that; assigning a
        // new list here or elsewhere would leave the adapter showing stale data.
        mPositionTypeList = new ArrayList<>();
        mAdapter = new PositionListAdapter(getActivity(), mPositionTypeList);

        mListView.setAdapter(mAdapter);

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Clears positions across every group, not just the clicked one, so at most one
                // child is selected in the whole list; group flags are left as they are.
                for (PositionTypeAndPositionInfoTo model : mPositionTypeList) {
                    for (PositionInfoTo to : model.positionInfoList) {
                        to.isSelected = false;
                    }
                }
                mPositionTypeList.get(groupPosition).positionInfoList.get(childPosition).isSelected = true;
                mAdapter.notifyDataSetChanged();
                mListener.onFragmentProfession(mPositionTypeList.get(groupPosition).positionInfoList.get(childPosition));
                // Returning false leaves the click unconsumed, so the list still runs its default
                // child-click handling.
                return false;
            }
        });

        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Resets both the type flag and all position flags, so choosing a group also drops
                // any previously chosen position.
                for (PositionTypeAndPositionInfoTo model : mPositionTypeList) {
                    model.positionType.isSelected = false;
                    for (PositionInfoTo to : model.positionInfoList) {
                        to.isSelected = false;
                    }
                }

                mPositionTypeList.get(groupPosition).positionType.isSelected = true;
                mAdapter.notifyDataSetChanged();
                // Returning false lets the list do its normal expand or collapse of the clicked
                // group.
                return false;
            }
        });

        return view;
    }

    /**
     * Requires onCreateView to have run, since both the list and the adapter are created there.
     * The old rows are removed and the given elements are added to the existing list, which keeps
     * the adapter's reference valid.
     */
    public void setData (ArrayList<PositionTypeAndPositionInfoTo> positionTypeList) {
        mPositionTypeList.clear();
        mPositionTypeList.addAll(positionTypeList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener. Other contexts fail fast here rather than later in
        // onChildClick.
        if (context instanceof OnFragmentProfessionListener) {
            mListener = (OnFragmentProfessionListener) context;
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

    public interface OnFragmentProfessionListener {
        void onFragmentProfession(PositionInfoTo data);
    }
}
