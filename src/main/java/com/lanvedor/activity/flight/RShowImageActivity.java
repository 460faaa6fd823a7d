package com.lanvedor.activity.flight;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.epectravel.epec.trip.R;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.widget.Na517ImageView;

/**
 * 浏览大图页面
 */
@Instrumented
public class RShowImageActivity extends BaseActivity {
	/**
	 * This one key is written by entryShowImg and read in onCreate, so the two always agree.
	 */
	private static final String IMAGE_PATH_PARAM = "imagePathParam";

	private Na517ImageView mShowImgIv;
	/**
	 * Callers match this request code in onActivityResult to pick up the delete signal.
	 */
	public static final int DELETE_IMAGE_REQUEST = 0x1389;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		final String activityTraceBoolean = getClass().getName();
		ActivityInfo.startTraceActivity(activityTraceBoolean);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rshow_image);
		mShowImgIv = (Na517ImageView) findViewById(R.id.iv_show_img);
		// 右上角删除按钮
        setRightButtonDrawable(R.drawable.icon_title_delete_img);

		Uri mImageUri = Uri.parse(getIntent().getStringExtra(IMAGE_PATH_PARAM));
		Na517ImageLoader.loadNoDefaultImage(mShowImgIv, "file://" + mImageUri.toString());
		ActivityInfo.endTraceActivity(activityTraceBoolean);
	}

	/**
	 * This is the entry point for other screens. The calling activity receives the result.
	 */
	public static void entryShowImg(Activity mActivity, String imagePath) {
		Bundle mBundle = new Bundle();
		mBundle.putString(IMAGE_PATH_PARAM, imagePath);
		IntentUtils.startActivityForResult(mActivity, RShowImageActivity.class, mBundle,
				RShowImageActivity.DELETE_IMAGE_REQUEST);
	}

	@Override
	public void rightBtnClick() {
		// The result is set before finish so that it is the one delivered to the caller.
		this.setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public void finish() {
		// The finish trace runs after super.finish, as in the other screens.
		super.finish();
		final String activityEndTracer = getClass().getName();
		ActivityInfo.finishActivity(activityEndTracer);
	}

	@Override
	public void onPause() {
		final String activityPasueTracer = getClass().getName();
		ActivityInfo.pauseActivity(activityPasueTracer);
		super.onPause();
	}

	@Override
	public void onResume() {
		final String activityReusmeTrameTracer = getClass().getName();
		ActivityInfo.resumeActivity(activityReusmeTrameTracer, activityReusmeTrameTracer);
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void onStart() {
		// The start trace is keyed by the simple class name.
		final String activityOnStartTracer = getClass().getSimpleName();
		ActivityInfo.onStartTrace(activityOnStartTracer);
		super.onStart();
		ActivityInfo.endStartTrace(activityOnStartTracer);
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
