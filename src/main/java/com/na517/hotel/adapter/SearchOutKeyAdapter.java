/*
 * Lists keyword search results, one row per result with its name, detail text and type, colouring
 * the first occurrence of the typed key in the name and the detail. setData replaces the rows with
 * only the results whose name is not null, while addData appends a page without that filter; both
 * store the key used at the next bind. A row click reports the result and its current adapter
 * position to OnItemClickListener.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.hotel.data.bean.HSearchOutKeyRes;

import java.util.ArrayList;
import java.util.List;

public class SearchOutKeyAdapter extends RecyclerView.Adapter<SearchOutKeyAdapter.ViewHolder> {

    private List<HSearchOutKeyRes> mData = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    private final ForegroundColorSpan mForegroundColorSpan;
    private OnItemClickListener mItemClickListener;

    private String mKey;

    public SearchOutKeyAdapter(Context context,  List<HSearchOutKeyRes> outKeyRes, int color) {
        mLayoutInflater = LayoutInflater.from(context);
        setData(outKeyRes, "");
        mForegroundColorSpan = new ForegroundColorSpan(color);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.hotel_item_search_out_key, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Colours only the first match: s "Hotel West Hotel" with key "Hotel" gives index 0 and a span
     * over characters 0 to 5. A null or empty s, or no match, sets the plain text. One span
     * instance is shared by every row.
     */
    public void setStyleText(String s, String key, TextView textView) {
        int index = -1;
        if(s != null && !s.isEmpty()) {
            index = s.indexOf(key);
        }
        if(index != -1 && key != null) {
            SpannableString styleText = new SpannableString(s);
            styleText.setSpan(mForegroundColorSpan, index, index + key.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(styleText);
        } else {
            textView.setText(s);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String keywords = mData.get(position).keyName;
        String detail = mData.get(position).detail;
        setStyleText(keywords, mKey, holder.keyNameTv);
        setStyleText(detail, mKey, holder.keyInfoTv);
        holder.keyTypeTv.setText(mData.get(position).keyWordType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SearchOutKeyAdapter.class);
                // Reads the position at click time rather than the bound one, so a row moved by a
                // later insert reports its current index; a click is ignored when the row has no
                // adapter position.
                int adapterPosition = holder.getAdapterPosition();
                if(mItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    mItemClickListener.onClick(mData.get(adapterPosition), adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * @param key 字段用于高亮显示关键字,
     */
    public void setData(List<HSearchOutKeyRes> data, @NonNull String key) {
        // A null list is ignored without clearing or refreshing. The kept results are copied into
        // the adapter's own list, so later changes to data show only after another setData.
        if(data != null) {
            mData.clear();
            if (data != null) {
                for (HSearchOutKeyRes datum : data) {
                    if(datum.keyName != null) {
                        mData.add(datum);
                    }
                }
                mKey = key;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * @param key 字段用于高亮显示关键字,
     */
    public void addData(List<HSearchOutKeyRes> data, @NonNull String key) {
        // Appends without dropping results whose name is null, then announces just the new range:
        // 10 rows plus 5 new give an insert of 5 starting at index 10.
        if(data != null) {
            mData.addAll(data);
            mKey = key;
            notifyItemRangeInserted(mData.size() - data.size(), data.size());
        }
    }

    /**
     * Empties the rows and refreshes; the key from the last setData or addData is kept.
     */
    public void clearData(){
        if(mData!=null){
            mData.clear();
        }
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView keyNameTv;
        TextView keyInfoTv;
        TextView keyTypeTv;

        public ViewHolder(View itemView) {
            super(itemView);
            keyNameTv = (TextView) itemView.findViewById(R.id.tv_search_key_name);
            keyInfoTv = (TextView) itemView.findViewById(R.id.tv_search_key_info);
            keyTypeTv = (TextView) itemView.findViewById(R.id.tv_search_key_type);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(HSearchOutKeyRes keyRes, int position);
    }
}
