/*
 * An adapter of approval templates that rounds its item count up to a multiple of three and fills
 * the extra positions with blank cells. getItem returns null for those padding positions, and
 * getView uses that null to clear a cell. Other cells show the template name with an icon above
 * it, chosen by comparing the name with string resources. setData swaps in a new list and
 * refreshes, which also recomputes the padded count.
 */
package com.lanvedor.adapter.approval;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.business.approval.model.TemplateInfo;
import com.epectravel.epec.trip.R;
import com.tools.common.util.DisplayUtil;

import java.util.List;

@Instrumented
public class TemplateAdapter extends BaseAdapter{
    private Context mContext;
    private List<TemplateInfo> mdata = null;

    public TemplateAdapter(Context context){
        mContext = context;
    }

    @Override
    public int getCount() {
        // Pads up to the next multiple of three. For example, 7 items gives 7 % 3 = 1 and a count
        // of 9, 8 items gives 9, and 6 items stays 6. A null list goes through case 0 and returns
        // 0.
        switch(DisplayUtil.isNull(mdata)?0:mdata.size()%3){
            case 0:
                return DisplayUtil.isNull(mdata)?0:mdata.size();
            case 1:
                return DisplayUtil.isNull(mdata)?0:mdata.size()+2;
            case 2:
                return DisplayUtil.isNull(mdata)?0:mdata.size()+1;

            default:
                return 0;

        }
    }

    @Override
    public TemplateInfo getItem(int position) {
        // Padding positions past the end of the list raise an IndexOutOfBoundsException, and a
        // null list raises a NullPointerException. Both are caught here and turned into null,
        // printing a stack trace each time.
        try {
            return mdata.get(position);
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if(convertView == null ){
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_templlate,null);
            // Each cell is full width, and its height is DisplayUtil.WIDTH_PI divided by three
            // minus DisplayUtil.DENSITY. This is set only when the view is inflated; recycled
            // views keep the params they already have.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.WIDTH_PI/3- (int)DisplayUtil.DENSITY);
            convertView.setLayoutParams(params);
            vh.mTvItem = (TextView) convertView.findViewById(R.id.tv_item);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder)convertView.getTag();
        }
        // A null item is a padding cell. Both the text and the drawable are cleared so that a
        // recycled view does not keep showing a previous template.
        if(getItem(position)==null){
            vh.mTvItem.setText("") ;
            vh.mTvItem.setCompoundDrawables(null,null,null,null);

        }else{
            Bitmap bm = null;
            String temName = getItem(position).TemplateInfoName;
            vh.mTvItem.setText(temName);
            // The icon is picked by matching the name against localized string resources. Any name
            // that matches none of them falls back to the goods icon.
            if(mContext.getString(R.string.app_bt).equals(temName)){
                bm = BitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.approval_tem_bt);
            }else if(mContext.getString(R.string.app_leave).equals(temName)){
                bm = BitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.approval_tem_leave);
            }else if(mContext.getString(R.string.app_monney).equals(temName)){
                bm = BitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.approval_tem_leave);
            }else if(mContext.getString(R.string.app_goods).equals(temName)){
                bm = BitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.approval_tem_goods);
            }else{
                bm = BitmapFactoryInstrumentation.decodeResource(mContext.getResources(), R.drawable.approval_tem_goods);
            }
            Drawable drawable = new BitmapDrawable(mContext.getResources(),bm);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The drawable goes in the top slot, above the text, and is drawn at the bounds set
            // just above.
            vh.mTvItem.setCompoundDrawables(null,drawable,null,null);
        }
        return convertView;
    }

    /**
     * Keeps the list by reference and refreshes at once, so getCount pads the new size.
     */
    public void setData(List<TemplateInfo> mdata) {
        this.mdata = mdata;
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        TextView mTvItem;
    }

}
