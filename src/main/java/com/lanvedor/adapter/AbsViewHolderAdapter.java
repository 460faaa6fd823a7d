/*
 * Base list adapter that draws each row through a recycled BaseViewHolder: getView fetches the
 * item at the position, gets a holder for the subclass's getLayoutId(), passes both to convert to
 * fill in, and returns the holder's root view.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.tools.common.adapter.BaseViewHolder;

public abstract class AbsViewHolderAdapter<ItemDataType> extends AbsBaseAdapter<ItemDataType> {

    public AbsViewHolderAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemDataType itemData = getItem(position);

         BaseViewHolder viewHolder = BaseViewHolder.getInstance(
                 mContext, convertView, parent, getLayoutId(), position);
        convert(viewHolder, itemData);
        return viewHolder.getConvertView();
    }

    public abstract void convert(BaseViewHolder viewHolder, ItemDataType itemData);

    public abstract int getLayoutId();
}
