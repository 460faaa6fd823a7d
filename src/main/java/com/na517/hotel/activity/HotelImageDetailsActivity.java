/*
 * Shows the pictures of every HotelImage group in one full-screen swipeable pager, with a
 * "current/total" counter above it. entryImageDetails packs the groups and a start index into the
 * intent; initIntentData then flattens each group's pictureInfos into imageData and selects the
 * start page. The pager adapter reads imageData directly, so initView must run before
 * initIntentData. The adapter starts out empty and is refreshed once the list is filled. Tapping a
 * picture, or the big-picture view, closes the screen; the back button goes through onBackPressed.
 */
package com.na517.hotel.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.hotel.data.bean.MPictureInfo;
import com.na517.hotel.model.HotelImage;
import com.tools.common.widget.CustomViewPager;
import com.tools.common.activity.BaseActivity;
import com.tools.common.widget.Na517ImageView;

import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.OnViewTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

public class HotelImageDetailsActivity extends BaseActivity {
    /**
     * 类型：控件成员变量
     */
    private Na517ImageView mNa517ImageView;
    private CustomViewPager mHotelDetailViewPager;
    private TextView imageNumber;

    /**
     * 类型：Bean类成员变量
     */
    private int position = 0;
    /**
     * Flat list of pictures from all groups, in group order; the pager's page index is an index
     * into this list.
     */
    private List<MPictureInfo> imageData = new ArrayList<>();

    /**
     * 需求点：生命周期方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableSliding(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_image_details);
        initView();
        initIntentData();

    }

    /**
     * 需求点：view初始化和控件操作
     */
    private void initView() {
        mNa517ImageView = (Na517ImageView) findViewById(R.id.niv_big_picture);
        imageNumber = (TextView) findViewById(R.id.imv_number_tv);
        mHotelDetailViewPager = (CustomViewPager) findViewById(R.id.hotel_detail_scroll_image);
        // A tap on the big-picture view closes the screen.
        mNa517ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, HotelImageDetailsActivity.class);
                finish();
            }
        });
        mHotelDetailViewPager.setCanScroll(true);
        mHotelDetailViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CrashTrail.getInstance().onPageSelectedEnter(position, HotelImageDetailsActivity.class);
                // Page indexes start at 0, so selecting page 0 of 5 shows "1/5".
                imageNumber.setText(position+1 + "/" + imageData.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mHotelDetailViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The adapter is built while imageData is still empty, so the count starts at 0
                // until initIntentData fills the list.
                return imageData == null ? 0 : imageData.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key object, so a page
                // matches only its own view.
                return view.equals(object);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added for this page.
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A new zoomable view is built for each page and loaded from the picUrl at the
                // same flat index. Tapping anywhere on the picture closes the screen.
                PhotoDraweeView mPhotoDraweeView = new PhotoDraweeView(getApplicationContext());
                mPhotoDraweeView.setPhotoUri(Uri.parse(imageData.get(position).picUrl));
                mPhotoDraweeView.setOnViewTapListener(new OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        finish();
                    }
                });
                container.addView(mPhotoDraweeView);
                return mPhotoDraweeView;
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, HotelImageDetailsActivity.class);
                onBackPressed();
            }
        });
    }

    /**
     * 需求点：关联数据
     */
    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // "pic_url" holds the groups written by entryImageDetails. Each group's pictures are
            // appended in order, so groups of 3 and 2 pictures give 5 entries, and group two's
            // first picture sits at index 3.
            ArrayList<HotelImage> imageDataTmp = (ArrayList<HotelImage>) intent.getExtras().getSerializable("pic_url");
            position = intent.getExtras().getInt("pic_position");
            for (HotelImage hotelImage : imageDataTmp
                    ) {
                for (MPictureInfo mPictureInfo : hotelImage.pictureInfos
                        ) {
                    imageData.add(mPictureInfo);
                }
            }

        }
        // The counter is set here as well, because onPageSelected may not fire for the start page.
        imageNumber.setText(position+1 + "/" + imageData.size());
        // The list is filled after setAdapter, so the adapter is told the data changed before its
        // count is read below.
        mHotelDetailViewPager.getAdapter().notifyDataSetChanged();

        // The start page is applied only when it lies inside the flat list; otherwise the pager
        // stays on page 0.
        if (position < mHotelDetailViewPager.getAdapter().getCount()) {
            mHotelDetailViewPager.setCurrentItem(position);
        }
    }

    /**
     * 需求点：静态跳转方法
     */
    public static void entryImageDetails(Context context, ArrayList<HotelImage> picRUrl, int position) {
        // Keys "pic_url" and "pic_position" must match the ones initIntentData reads; the list
        // travels as a Serializable extra.
        Intent intent = new Intent(context, HotelImageDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pic_url", picRUrl);
        bundle.putInt("pic_position", position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
