/*
 * Lists third-party account bindings, one row per UnionLoginBindInfo, showing the service name
 * with its icon and either a bound label or a bind prompt. Rows reuse inflated views through a
 * ViewHolder kept in the view's tag, and the divider line is hidden on the last row only.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedor.business.response.model.UnionLoginBindInfo;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.ArrayListAdapter;

import support.Na517SkinManager;

/**
 * 第三方账号列表列配器
 */
public class UnionLoginListAdapter extends ArrayListAdapter<UnionLoginBindInfo> {

    public UnionLoginListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (contentView == null) {
            viewHolder = new ViewHolder();
            contentView = LayoutInflater.from(mContext).inflate(R.layout.adapter_union_login, null);
            viewHolder.mTvName = (TextView) contentView.findViewById(R.id.tv_name);
            viewHolder.mTvBinding = (TextView) contentView.findViewById(R.id.tv_binding);
            viewHolder.mViewLine = contentView.findViewById(R.id.view_line);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        // Because views are recycled, the else branch must restore the divider's visibility for
        // every row except the last.
        if (position == mList.size() - 1) {
            viewHolder.mViewLine.setVisibility(View.GONE);
        } else {
            viewHolder.mViewLine.setVisibility(View.VISIBLE);
        }
        UnionLoginBindInfo model = mList.get(position);
        // thirdType values 1, 2 and 3 set the QQ, Weibo and WeChat labels with their icons. Any
        // other value sets nothing, so a recycled row keeps the previous row's name and icon.
        switch (model.thirdType) {
            case 1:
                viewHolder.mTvName.setText("QQ");
                viewHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.qq, 0, 0, 0);
                break;
            case 2:
                viewHolder.mTvName.setText("微博");
                viewHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.weibo, 0, 0, 0);
                break;
            case 3:
                viewHolder.mTvName.setText("微信");
                viewHolder.mTvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.wechat, 0, 0, 0);
                break;
        }

        // The label and its color both follow isBind: a bound account shows the bound text in
        // fixed grey, and an unbound one shows the bind prompt in the skin's link color.
        viewHolder.mTvBinding.setText(model.isBind ? "已绑定" : "立即绑定");

        viewHolder.mTvBinding.setTextColor(model.isBind?Color.parseColor("#949494"):
                Na517SkinManager.getColorArgbByContext(viewHolder.mTvBinding.getContext(), com.na517.flight.R.color.link_the_font));
        return contentView;
    }

    static class ViewHolder {
        TextView mTvName;
        TextView mTvBinding;
        View mViewLine;
    }


}
