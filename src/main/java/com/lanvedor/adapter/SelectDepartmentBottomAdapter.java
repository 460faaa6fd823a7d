/*
 * Shows, in a RecyclerView, only the department models whose isSelected() is true, each as a name
 * plus a close button. The constructor and setData filter the caller's list into a private list,
 * so adding to or removing from the caller's list later does not change the rows. Tapping a close
 * button removes that entry from the private list, passes the removed model to the registered
 * OnDeleteClickListener and rebinds every row.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.model.SelectDepartmentModel;
import com.epectravel.epec.trip.R;

import java.util.ArrayList;

public class SelectDepartmentBottomAdapter extends RecyclerView.Adapter<SelectDepartmentBottomAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Holds only the selected models and is assigned a non-null list in both the constructor and
     * setData, so getItemCount's null check always takes its size branch.
     */
    private ArrayList<SelectDepartmentModel> mSelecedList;
    /**
     * Stays null until setOnDeleteClickListener is called; while it is null, a close tap removes
     * nothing.
     */
    private OnDeleteClickListener mListener;

    public class MyViewHolder  extends RecyclerView.ViewHolder{
        public TextView mDpartmentName;
        public TextView mClose;

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public SelectDepartmentBottomAdapter(Context mContext, ArrayList<SelectDepartmentModel> selectList) {
        this.mContext = mContext;
        mSelecedList = new ArrayList<SelectDepartmentModel>();
        // A null input leaves the list empty, so the adapter shows zero rows.
        if (selectList != null) {
            for (SelectDepartmentModel m: selectList) {
                if (m.isSelected()) {
                    mSelecedList.add(m);
                }
            }
        }
    }

    /**
     * Replaces the list with a freshly filtered copy. For example, an input of three models of
     * which one is selected yields one row.
     */
    public void setData(ArrayList<SelectDepartmentModel> selectList){
        mSelecedList = new ArrayList<SelectDepartmentModel>();
            if (selectList != null) {
                for (SelectDepartmentModel m: selectList) {
                    if (m.isSelected()) {
                        mSelecedList.add(m);
                    }
                }
            }
    }

    @Override
    public int getItemCount() {
        return mSelecedList != null ? mSelecedList.size() : 0;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.mDpartmentName.setText(mSelecedList.get(position).getDepartmentName());
        holder.mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click with the crash-trail tracker before any handling.
                CrashTrail.getInstance().onClickEventEnter(v, SelectDepartmentBottomAdapter.class);
                if (mListener != null) {
                    // remove(position) both drops the row and returns its model, so the listener
                    // receives exactly the entry taken out. notifyDataSetChanged then rebinds
                    // every row, giving each close button its new index.
                    mListener.onDeleteClick(mSelecedList.remove(position));
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.select_department_bottom_recyclerview_model,null);
        MyViewHolder vh = new MyViewHolder(v);
        // Both views are looked up once per inflated row and reused on every bind. The name text
        // comes from the view whose id mentions a delete button.
        vh.mDpartmentName = (TextView) v.findViewById(R.id.select_department_bottom_department_name_delete_button);
        vh.mClose = (TextView) v.findViewById(R.id.select_department_close_button);
        return vh;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        mListener = listener;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(SelectDepartmentModel model);
    }
}
