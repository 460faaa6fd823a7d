/*
 * Full-screen preview of one local image whose path arrives as a string extra. entryShowImg starts
 * it for result with DELETE_IMAGE_REQUEST. The delete-styled right button returns RESULT_OK so the
 * caller can act on it.
 */
package com.na517.flight.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.na517.flight.R;
import com.na517.publiccomponent.applicationForm.activity.base.BaseActivity;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.widget.Na517ImageView;

public class RShowImageActivity extends BaseActivity {

    private static final String IMAGE_PATH_PARAM = "imagePathParam";
    /**
     * The request code is public so the calling activity can match it in its own onActivityResult.
     */
    public static final int DELETE_IMAGE_REQUEST = 5001;

    private Na517ImageView mShowImgIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rshow_image);

        mShowImgIv = (Na517ImageView) findViewById(R.id.iv_show_img);

        //设置右边按钮的样式
        setRightButtonDrawable(R.drawable.icon_title_delete_img);

        String imagePath = getIntent().getStringExtra(IMAGE_PATH_PARAM);
        Uri imageUri = Uri.parse(imagePath);
        Na517ImageLoader.loadNoDefaultImage(mShowImgIv, "file://" + imageUri.toString());
    }

    /**
     * 默认只有一个参数uri
     *
     * @param imagePath 请传入uri.toString().
     */
    public static void entryShowImg(Activity activity, String imagePath) {
        Bundle b = new Bundle();
        b.putString(IMAGE_PATH_PARAM, imagePath);
        IntentUtils.startActivityForResult(activity, RShowImageActivity.class, b, DELETE_IMAGE_REQUEST);
    }

    @Override
    public void rightBtnClick() {
        // RESULT_OK carries no data; the caller must remember which image it opened in order to
        // know what to delete.
        setResult(RESULT_OK);
        finish();
    }
}
