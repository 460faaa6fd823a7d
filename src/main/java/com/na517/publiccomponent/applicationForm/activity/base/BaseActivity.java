/*
 * Wraps every layout passed to setContentView(int) in a vertical LinearLayout with a TitleBar on
 * top, and forwards title-bar setup calls to that bar. The activity is its own title-bar listener:
 * the left button finishes it, the public/private toggles set officeType, and the other callbacks
 * are empty so subclasses can override them. mTitleBar exists only after setContentView(int) has
 * run, so every title helper here must be called after it. The class also offers helpers to return
 * a result and to pop the support fragment back stack.
 */
package com.na517.publiccomponent.applicationForm.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;

import com.na517.publiccomponent.common.view.TitleBar;
import com.tools.common.activity.ParentActivity;
import com.tools.common.util.StringUtils;

public class BaseActivity extends ParentActivity implements TitleBar.OnTitleBarClickListener
{
	/**
	 * Assigned only in setContentView(int); null until then.
	 */
	public TitleBar mTitleBar;
	/**
	 * 1: 对公 2:对私
	 */
	public int officeType = 1;

	/**
	 * 对公
	 */
	@Override
	public void onClickCarPublic()
	{
		officeType = 1;

	}

	/**
	 * 
	 * 对私
	 */
	@Override
	public void onClickCarPrivate()
	{
		officeType = 2;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(int layoutResID)
	{
		// A new bar is built on each call, so a second setContentView(int) replaces both the bar
		// and the content. Registering this activity as listener sends bar clicks to the
		// overridable callbacks.
		mTitleBar = new TitleBar(this);
		mTitleBar.setVisibility(View.VISIBLE);
		mTitleBar.setOnTitleBarClickListener(this);
		LinearLayout contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// With a null parent the root's own layout params are dropped; the MATCH_PARENT params
		// given to addView size it instead.
		View contentView = getLayoutInflater().inflate(layoutResID, null);
		contentLayout.addView(mTitleBar);

		contentLayout.addView(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
							  LinearLayout.LayoutParams.MATCH_PARENT);
		// This resolves to the View overload of setContentView, not this int override, so it does
		// not recurse.
		setContentView(contentLayout);
	}

	/**
	 * Ends with RESULT_OK and an intent holding the bundle's extras, or an empty intent when
	 * bundle is null. The caller receives it in onActivityResult.
	 */
	public void qSetResult(Bundle bundle)
	{
		Intent intent = new Intent();
		if (bundle != null)
		{
			intent.putExtras(bundle);
		}
		this.setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void leftBtnClick()
	{
		this.finish();
	}

	@Override
	public void rightBtnClick()
	{
        
	}


	@Override
	public void loginBtnClick(boolean needHomeIcon)
	{

	}

	@Override
	public void homeIvClick()
	{
	}

	public void showRightTv()
	{
		mTitleBar.showRightTv();
	}

	public void setRightTvClick(View.OnClickListener leftTvListener)
	{
		mTitleBar.setRightTvClick(leftTvListener);
	}

	public void setRightTv(String righttv)
	{
		mTitleBar.setRightTv(righttv);
	}

	public void setRightButtonVivible(boolean isShow)
	{
		mTitleBar.setRightButtonVivible(isShow);
	}

	public void setLoginVisible(boolean visible)
	{
		mTitleBar.setLoginVisible(visible);
	}

	/**
	 * Makes the right button visible before setting its image, unlike setTitleRightButtonDrawable,
	 * which only swaps the image.
	 */
	public void setRightButtonDrawable(int nResId)
	{
		this.setRightButtonVivible(true);
		mTitleBar.setRightButtonDrawable(nResId);
	}

	public void setOnTitleBarClickListener(TitleBar.OnTitleBarClickListener listener)
	{
		mTitleBar.setOnTitleBarClickListener(listener);
	}

	/**
	 * A null or empty title hides the whole bar (GONE) rather than clearing its text, so the old
	 * text is still there if the bar is shown again.
	 */
	public void setTitle(String title)
	{
		if (StringUtils.isNullOrEmpty(title))
		{
			this.setTitleBarVisible(View.GONE);
		}
		else
		{
			mTitleBar.setTitle(title);
		}
	}

	public void setTitle(String title, float size)
	{
		if (StringUtils.isNullOrEmpty(title))
		{
			this.setTitleBarVisible(View.GONE);
		}
		else
		{
			mTitleBar.setTitle(title, size);
		}
	}

	/**
	 * The spannable overload skips the empty check and never hides the bar.
	 */
	public void setTitle(SpannableStringBuilder title)
	{
		mTitleBar.setTitle(title);
	}

	/**
	 * Each right-title overload forces the right title visible before setting its text.
	 */
	public void setRightTitle(String title)
	{
		mTitleBar.setRightTitleVivible(true);
		mTitleBar.setRightTitle(title);
	}

	public void setRightTitle(String title, float size)
	{
		mTitleBar.setRightTitleVivible(true);
		mTitleBar.setRightTitle(title, size);
	}

	public void setRightTitle(SpannableStringBuilder title)
	{
		mTitleBar.setRightTitleVivible(true);
		mTitleBar.setRightTitle(title);
	}

	public void setTitleBarInvisible()
	{
		mTitleBar.setTitleBarInvisible();
	}

	public void setLeftBtnInvisible()
	{
		mTitleBar.setLeftBtnUnVisible();
	}

	public void setLeftImgRes(int resId)
	{
		mTitleBar.setLeftImgRes(resId);
	}

    public void setTitleBarVisible(int visible)
    {
        mTitleBar.setVisibility(visible);
    }

    public void setTitleRightButtonDrawable( int nResId )
    {
        mTitleBar.setRightButtonDrawable(nResId);
    }

    public void setTitleRightButtonVivible( boolean isShow )
    {
        mTitleBar.setRightButtonVivible(isShow);
    }
    
    public void setCarPrivateOrPublicVisibility(){
    	mTitleBar.setCarPrivateOrPublicVisibility();
    }

    /**
     * Pops every back-stack entry down to and including the one whose back-stack id equals index.
     */
    public void popBackStackForFragment( int index )
    {
        getSupportFragmentManager().popBackStack( index ,FragmentManager.POP_BACK_STACK_INCLUSIVE );
    }

    public void popBackStackForFragment()
    {
        getSupportFragmentManager().popBackStack();
    }
    
    /**
     * The cast is unchecked and T is inferred from the assignment target, so a wrong target type
     * fails with ClassCastException at the caller.
     */
    protected final <T extends View> T $(int id)
    {
        return (T) findViewById(id);
    }
}
