/*
 * Supplies one page for a paging banner. createView builds a single image view that stretches to
 * fill its bounds. UpdateUI later loads the AdvBean's image into that same view, so createView
 * must run first.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvedor.model.AdvBean;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.convinentBanner.holder.Holder;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.widget.Na517ImageView;

public class NetworkImageHolderView implements Holder<AdvBean>{
    private Na517ImageView imageView;


    @Override
    public View createView(Context context) {
        //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
        imageView = new Na517ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, final int position, final AdvBean data) {

        // When adContent is empty or null, a fixed default banner address is loaded through
        // loadNoDefaultImage. Otherwise adContent is loaded with adv_def_1 passed for both
        // drawable arguments.
        if (TextUtils.isEmpty(data.adContent)) {
            Na517ImageLoader.loadNoDefaultImage(imageView, "http://static.example/app/img/custom/client/home_banner_default.png");
        } else {
            Na517ImageLoader.load(imageView, R.drawable.adv_def_1, R.drawable.adv_def_1, data.adContent);
        }
    }
}
