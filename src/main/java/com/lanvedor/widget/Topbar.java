/*
 * Implements a reusable top bar view with a title in the middle and three side areas: left, right
 * and a second right area. init inflates the bar layout into this view. The side areas stay
 * ViewStubs until getArea or showConfig calls initArea, which inflates the stub, tags the layout
 * with a TopBarHolder and installs a touch handler for press backgrounds and click dispatch to
 * TopBarListener. The show/hide methods go through getArea and change button text, images, colors,
 * count badges or red points through the holder. The two button caches and preCount are single
 * fields shared by every area.
 */
package com.lanvedor.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.epectravel.epec.trip.R;
import com.tools.common.util.PixelUtil;

import java.lang.reflect.Field;

/**
 * Topbar封装
 * 
 * @Description 封装topbar topbar_layout.xml 方便使用
 */
public class Topbar extends RelativeLayout
{

	/** 左边区域 */
	public static final int LEFT_AREA = 1;
	/** 中间区域 */
	public static final int MIDDLE_AREA = 2;
	/** 右边第二区域 */
	public static final int RIGHT_AREA2 = 3;

	/** 右边区域 */
	public static final int RIGHT_AREA = 4;
	/**
	 * Side length in dp of image buttons; showButtonImage converts it with PixelUtil.dp2px and
	 * sets both width and height, so image buttons come out square.
	 */
	public static final int IMAGE_SIZE = 32;

	/** 动画时长 */
	private static final int ANIMATION_DURATION = 500;

	/** 封装控件 **/
	private RelativeLayout rootLayout; // 整个头部布局
	/**
	 * Container for the title and side icon; getArea(MIDDLE_AREA) returns it after hiding both.
	 */
	private RelativeLayout middleLayout;
	protected TextView titleView; // 中间标题
	private ImageView titleSide; // 中间标题图片
	private RelativeLayout titleSideLay;
	private RelativeLayout leftLayout;
	private RelativeLayout rightLayout;
	private RelativeLayout rightLayout2;
	/**
	 * Each stub is inflated at most once, by initArea, which then keeps the result in the matching
	 * layout field.
	 */
	private ViewStub leftStub;
	private ViewStub rightStub;
	private ViewStub rightStub2;

	// 上一次消息数
	private int preCount = -1;
	/**
	 * Button text sizes in sp, the default unit of TextView.setTextSize: the large size is normal,
	 * the small size is used while a message count is shown.
	 */
	private static final float TEXT_SIZE_LARGE = 13;
	private static final float TEXT_SIZE_SMALL = 10;

	// 新消息视图在区域中的位置
	private static final int TEMP_VIEW_INDEX = 2;
	/**
	 * Read by init(), which runs inside the constructor. A subclass field initializer that assigns
	 * a different layout runs only after this constructor returns, so it is too late to change
	 * what gets inflated.
	 */
	protected int layoutResId = R.layout.topbar_layout;
	private LayoutInflater inflater;

	/**
	 * Context passed to the constructor; init needs it before inflating, which is why each
	 * constructor stores it first.
	 */
	private Context context;

	/**
	 * Receives left, right2 and right area clicks from onLayoutClicked; each dispatch checks for
	 * null first, so leaving it unset only drops clicks.
	 */
	private TopBarListener mListener;

	private TopBarTitleListener mTListener;

	/**
	 * Hold the button state from before showMessageCount so hideMessageCount can put it back; a
	 * non-empty text cache takes priority over the drawable cache.
	 */
	private String buttonTextCache;
	private Drawable buttonImgCache;

	/**
	 * Used when the bar is declared in XML; the context must be stored before init() because init
	 * inflates through it.
	 */
	public Topbar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		init();
	}

	public Topbar(Context context)
	{
		super(context);
		this.context = context;
		init();
	}

	/**
	 * Inflates the bar layout with this view as its parent, so the layout's views become children
	 * of this view and findViewById on this view can find them.
	 */
	protected void init()
	{
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layoutResId, this);

		rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
		middleLayout = (RelativeLayout) findViewById(R.id.middle_layout);
		titleView = (TextView) findViewById(R.id.topbar_title);
		titleSide = (ImageView) findViewById(R.id.topbar_side_icon);
		titleSideLay = (RelativeLayout) findViewById(R.id.topbar_side_icon_lay);
		leftStub = (ViewStub) findViewById(R.id.left_layout);
		rightStub = (ViewStub) findViewById(R.id.right_layout);
		rightStub2 = (ViewStub) findViewById(R.id.right_layout2);
	}

	/**
	 * 主页面的 topbar header 初始化设置，需要提供，中间文字，左/中/右 控件上是否显示
	 * 
	 * @param titleInfo
	 * @param isShowLeft
	 * @param isShowRight2
	 * @param isShowRight
	 */
	public void showConfig(String titleInfo, boolean isShowLeft, boolean isShowRight2, boolean isShowRight)
	{
		// The title is set first; the flags then only decide which side areas are inflated or
		// hidden.
		setTitle(titleInfo);
		showConfig(isShowLeft, isShowRight2, isShowRight);
	}

	/**
	 * 只显示标题和左按钮
	 * 
	 * @param titleInfo
	 */
	public void showConfig(String titleInfo)
	{
		showConfig(titleInfo, 0);
	}

	/**
	 * @param titleInfo
	 *            标题
	 * @param model
	 *            右按钮的图片或文字资源id，不大于0时不显示右按钮
	 */
	public void showConfig(String titleInfo, int model)
	{
		showConfig(titleInfo, model, null);
	}

	/**
	 * model selects the right button's content by resource type: a drawable id becomes the button
	 * image and a string id becomes its text. A value of 0 or less shows only the left area, for
	 * example showConfig("Title", 0) leaves both right areas hidden.
	 */
	public void showConfig(String titleInfo, int model, TopBarListener listener)
	{
		setTitle(titleInfo);
		if (model <= 0)
		{
			showConfig(true, false, false);
		}
		else
		{
			showConfig(true, false, true);
			try
			{
				// getResourceTypeName throws Resources.NotFoundException for an unknown id; the
				// catch below only prints it, so the right area is still shown with its default
				// button. Other types such as a color id fall through both branches and leave the
				// button as inflated.
				String type = this.getResources().getResourceTypeName(model);
				if (type.equalsIgnoreCase("drawable"))
				{
					showButtonImage(model, RIGHT_AREA);
				}
				else if (type.equalsIgnoreCase("string"))
				{
					showButtonText(getResources().getString(model), RIGHT_AREA);
				}
			}
			catch (Resources.NotFoundException e)
			{
				e.printStackTrace();
			}

		}

		// A null listener leaves any previously set TopBarListener in place, so callers can
		// configure content without losing their listener.
		if (listener != null)
		{
			setmListener(listener);
		}
	}

	/**
	 * 使 Topbar 显示副标题
	 * 
	 * @param subTitle
	 */
	public void showSubTitle(String subTitle)
	{
		// The subtitle view is looked up on each call and comes straight from the inflated bar
		// layout, not from a side area.
		TextView tvSubTitle = (TextView) findViewById(R.id.topbar_subtitle);
		tvSubTitle.setVisibility(View.VISIBLE);
		tvSubTitle.setText(subTitle);
	}

	/**
	 * 不建议使用
	 */
	@Deprecated
	public void showConfig(String titleInfo, boolean isShowLeft, boolean isShowRight2, boolean isShowRight, boolean isShowChange)
	{
		showConfig(titleInfo, isShowLeft, isShowRight2, isShowRight);
		// The progress bar sits in the right area, so it is shown only together with it.
		if (isShowChange && isShowRight)
		{
			initProgressBar();
			showProgressBar(true);
		}
	}

	/**
	 * 可以单独控制左/中/右 控件上是否显示 中间的区域不会被控制显示隐藏，可单独控制
	 * 
	 * @param isShowLeft
	 *            左按钮是否显示
	 * @param isShowRight2
	 *            右第二个按钮是否显示
	 * @param isShowRight
	 *            右按钮是否显示
	 */
	public void showConfig(boolean isShowLeft, boolean isShowRight2, boolean isShowRight)
	{
		// The second right area is shown only together with the right area; for example (true,
		// true, false) shows the left area and hides both right areas.
		isShowRight2=isShowRight?isShowRight2:false;

		// Showing calls initArea, which inflates the stub on first use or makes the existing
		// layout visible again. Hiding touches only a layout that already exists, so a
		// never-inflated area stays a stub.
		if (isShowLeft)
		{
			initArea(LEFT_AREA);
		}
		else if (leftLayout != null)
		{
			leftLayout.setVisibility(View.GONE);
		}

		if (isShowRight)
		{
			initArea(RIGHT_AREA);
		}
		else if (rightLayout != null)
		{
			rightLayout.setVisibility(View.GONE);
		}

		if (isShowRight2)
		{
			initArea(RIGHT_AREA2);
		}
		else if (rightLayout2 != null)
		{
			rightLayout2.setVisibility(View.GONE);
		}
	}

	public void setRightLayout2Gone()
	{
		if (rightLayout2 != null)
			rightLayout2.setVisibility(View.GONE);
	}

	public void setRightLayoutGone()
	{
		if (rightLayout != null)
			rightLayout.setVisibility(View.GONE);
	}

	/**
	 * 区域有两种状态，一个区域不存在的时候此方法需要调用，另一个区域存在的时候不需要调用此方法
	 * 
	 * @param layoutId
	 */
	private void initArea(final int layoutId)
	{
		// Picks the field and stub pair for layoutId; for MIDDLE_AREA or an unknown id both stay
		// null.
		RelativeLayout tempLayout = null;
		ViewStub tempStub = null;

		switch (layoutId)
		{
		case LEFT_AREA:
			tempLayout = leftLayout;
			tempStub = leftStub;
			break;
		case RIGHT_AREA:
			tempLayout = rightLayout;
			tempStub = rightStub;
			break;
		case RIGHT_AREA2:
			tempLayout = rightLayout2;
			tempStub = rightStub2;
			break;
		default:
			break;
		}

		// A ViewStub can be inflated only once, so the layout returned here is saved into its
		// field below, and later calls take the else branch instead of inflating again.
		if (tempLayout == null && tempStub != null)
		{
			tempLayout = (RelativeLayout) tempStub.inflate();
			// 保证点击两下，不会置空layout
			switch (layoutId)
			{
			case LEFT_AREA:
				leftLayout = tempLayout;
				break;
			case RIGHT_AREA:
				rightLayout = tempLayout;
				break;
			case RIGHT_AREA2:
				rightLayout2 = tempLayout;
				break;
			default:
				break;
			}

			// The holder goes into the layout's tag, and every other method gets the area's
			// button, count label and red-point label from that tag.
			TopBarHolder holder = new TopBarHolder();
			tempLayout.setTag(holder);
			// 赋值显示区域
			holder.button = (Button) tempLayout.findViewById(R.id.topbar_button);
			// The button starts visible at the large text size, and the count label starts hidden.
			holder.button.setVisibility(View.VISIBLE);
			holder.button.setTextSize(TEXT_SIZE_LARGE);
			holder.textView = (TextView) tempLayout.findViewById(R.id.topbar_message_count);
			holder.textView.setVisibility(View.GONE);
			// Button and count label are made unclickable so touches fall through to the area
			// layout, whose touch listener below drives both the pressed look and the click
			// callback.
			holder.button.setClickable(false);
			holder.textView.setClickable(false);
			holder.ivPoint = (TextView) tempLayout.findViewById(R.id.iv_msg_point);

			// layoutId is final, so each area's listener keeps its own area id for
			// changeButtonState and onLayoutClicked.
			tempLayout.setOnTouchListener(new OnTouchListener()
			{

				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					switch (event.getAction())
					{
					// Returning true for ACTION_DOWN keeps the following events of the gesture
					// coming to this listener, so ACTION_UP arrives here.
					case MotionEvent.ACTION_DOWN:
						changeButtonState(layoutId, true);
						break;
					// On release the normal background comes back before the click is dispatched,
					// so a listener that changes the button's background starts from the unpressed
					// one.
					case MotionEvent.ACTION_UP:
						changeButtonState(layoutId, false);
						onLayoutClicked(layoutId);
						return false;
					}
					return true;
				}
			});

		}
		else
		{
			// The area already exists (its stub is gone), so it is only made visible again.
			tempLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 当点击Button的时候修改其背景
	 * 
	 * @param layoutId
	 */
	private void changeButtonState(int layoutId, boolean action)
	{
		try
		{
			// getArea also inflates the area if needed. Any exception on the way, such as a
			// missing field in the reflection below, is swallowed by the empty catch, so the press
			// effect is simply skipped.
			RelativeLayout tempLayout = getArea(layoutId);
			TopBarHolder holder = (TopBarHolder) tempLayout.getTag();
			Button btn = holder.button;
			// Hidden buttons keep their background; only a visible button gets the press swap.
			if (btn.getVisibility() == View.GONE || btn.getVisibility() == View.INVISIBLE)
			{
				return;
			}
			// The field is looked up two levels above the button's runtime class; with a plain
			// Button that is Button, then TextView, then View, the class that declares
			// mBackgroundResource.
			Class<?> clazz = btn.getClass();

			Class<?> superClass = clazz.getSuperclass().getSuperclass();
			if (superClass == null)
			{
				superClass = clazz;
			}
			// Reads the resource id last passed to setBackgroundResource, which the public Button
			// API does not expose.
			Field fld = superClass.getDeclaredField("mBackgroundResource");
			fld.setAccessible(true);
			int id = fld.getInt(btn);
			fld.setAccessible(false);
			// Finds the drawable's resource name by scanning every static field of this drawable R
			// class for one whose value equals the background id.
			Class<?> clz = com.na517.lanvedor.R.drawable.class;
			Field[] fields = clz.getDeclaredFields();
			String fieldsName = "";
			for (int i = 0; i < fields.length; i++)
			{
				int resId = fields[i].getInt(null);
				if (resId == id)
				{
					fieldsName = fields[i].getName();
					break;
				}
			}

			// On press the name gets a "_press" suffix, on release the suffix is removed. Example:
			// background "btn_back" becomes "btn_back_press" on ACTION_DOWN and "btn_back" again
			// on ACTION_UP. A name already in the requested state returns without changes.
			if (action)
			{
				if (fieldsName.endsWith("_press"))
				{
					return;
				}
				fieldsName = fieldsName + "_press";
			}
			else
			{
				if (!fieldsName.endsWith("_press"))
				{
					return;
				}
				// replace removes every "_press" occurrence in the name, not only the trailing
				// one.
				fieldsName = fieldsName.replace("_press", "");
			}

			// Resolves the new name in the app's own package; getIdentifier returns 0 when no
			// drawable of that name exists.
			int resid = context.getResources().getIdentifier(fieldsName, "drawable", context.getPackageName());

			// Without a press variant the current background id is set again, so the button looks
			// unchanged.
			if (resid == 0)
			{
				resid = id;
			}

			btn.setBackgroundResource(resid);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * 返回对应区域，仅可以动态修改文字，不可以修改属性
	 * 
	 *
	 * @param layoutId
	 * @return null or area
	 */
	public RelativeLayout getArea(int layoutId)
	{
		// Inflates a side area on first request, so callers can use any side area without calling
		// showConfig first. Returns null for an unknown id.
		RelativeLayout tempLayout = null;
		switch (layoutId)
		{
		case LEFT_AREA:
			if (leftLayout == null)
			{
				initArea(LEFT_AREA);
			}
			tempLayout = leftLayout;
			break;
		case RIGHT_AREA:
			if (rightLayout == null)
			{
				initArea(RIGHT_AREA);
			}
			tempLayout = rightLayout;
			break;
		case RIGHT_AREA2:
			if (rightLayout2 == null)
			{
				initArea(RIGHT_AREA2);
			}
			tempLayout = rightLayout2;
			break;
		// Asking for the middle area hides the title and side image on every call, leaving the
		// layout empty for custom content.
		case MIDDLE_AREA:
			titleView.setVisibility(View.GONE);
			titleSide.setVisibility(View.GONE);
			tempLayout = middleLayout;
			break;
		default:
			break;
		}
		return tempLayout;
	}

	/**
	 * 自定义控件用
	 * 
	 * @param layoutId
	 * @return null or area
	 */
	public RelativeLayout customizeArea(int layoutId)
	{
		// Uses the holder that initArea stores in the tag, so this works for the left, right and
		// right2 areas. It hides the default button and count label and returns the layout for the
		// caller's own views.
		RelativeLayout tempLayout = getArea(layoutId);
		// 将默认值重置
		TopBarHolder tempHolder = (TopBarHolder) tempLayout.getTag();
		tempHolder.button.setVisibility(View.GONE);
		tempHolder.textView.setVisibility(View.GONE);
		return tempLayout;
	}

	/**
	 * 方便使用，不需要其他控制时使用
	 * 
	 * @param layoutId
	 * @param isShow
	 */
	public void showArea(int layoutId, boolean isShow)
	{
		// Lazily inflates through getArea, so showArea(id, false) on a never-shown area inflates
		// it and then hides it.
		RelativeLayout tempLayout = getArea(layoutId);
		if (isShow)
		{
			tempLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			tempLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示小红点
	 * 
	 * @param layoutId
	 * @param count
	 */
	public void showMessagePoint(int layoutId, int count)
	{
		// The area is forced visible with a transparent background, and count is shown as decimal
		// text in the red-point label, for example 3 becomes "3".
		RelativeLayout tempLayout = getArea(layoutId);
		tempLayout.setVisibility(View.VISIBLE);
		tempLayout.setBackgroundResource(R.color.transparent);

		TopBarHolder tempHolder = (TopBarHolder) tempLayout.getTag();
		tempHolder.ivPoint.setText(count + "");
		tempHolder.ivPoint.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏小红点
	 * 
	 * @param layoutId
	 */
	public void hideMessagePoint(int layoutId)
	{
		// The area stays visible; only the red-point label is hidden.
		RelativeLayout tempLayout = getArea(layoutId);
		tempLayout.setVisibility(View.VISIBLE);
		tempLayout.setBackgroundResource(R.color.transparent);
		TopBarHolder tempHolder = (TopBarHolder) tempLayout.getTag();
		tempHolder.ivPoint.setVisibility(View.GONE);
	}

	/**
	 * 显示消息数
	 * 
	 * @param layoutId
	 *            区域
	 * @param count
	 *            个数
	 * @param hintMessage
	 *            消息提示信息
	 */
	public void showMessageCount(int layoutId, int count, String hintMessage)
	{
		// A count of zero or less goes to hideMessageCount, which restores any cached button
		// state.
		if (count <= 0)
		{
			hideMessageCount(layoutId);
		}
		else
		{
			RelativeLayout tempLayout = getArea(layoutId);
			tempLayout.setVisibility(View.VISIBLE);
			tempLayout.setBackgroundResource(R.color.transparent);

			TopBarHolder tempHolder = (TopBarHolder) tempLayout.getTag();
			// The button switches to the small size so the hint text fits next to the count label.
			tempHolder.button.setTextSize(TEXT_SIZE_SMALL);
			// 缓存按钮文字和背景，隐藏消息数时恢复
			buttonTextCache = (String) tempHolder.button.getText();
			buttonImgCache = tempHolder.button.getBackground();
			// The hint replaces the button text and the background becomes transparent; calling
			// this again before hideMessageCount caches the hint text shown by the previous call.
			tempHolder.button.setText(hintMessage);
			tempHolder.button.setBackgroundResource(android.R.color.transparent);

			// count is shown as decimal text, for example 12 becomes "12", and then the button and
			// label pulse via showMessageAnim.
			tempHolder.textView.setText(count + "");
			tempHolder.textView.setVisibility(View.VISIBLE);

			showMessageAnim(layoutId);
		}
	}

	/*
	 * 使用默认提示文字显示消息数
	 */
	public void showMessageCount(int layoutId, int count)
	{
		// Convenience overload that shows the default hint text next to the count.
		showMessageCount(layoutId, count, "新消息");
	}

	/**
	 * 隐藏消息数
	 * 
	 * @param layoutId
	 *            区域
	 */
	public void hideMessageCount(int layoutId)
	{
		// Restores the large text size, then puts back the button state cached by
		// showMessageCount.
		RelativeLayout tempLayout = getArea(layoutId);
		tempLayout.setBackgroundResource(R.color.transparent);

		TopBarHolder tempHolder = (TopBarHolder) tempLayout.getTag();
		tempHolder.button.setTextSize(TEXT_SIZE_LARGE);

		// 置换背景
		if (!TextUtils.isEmpty(buttonTextCache))
		{
			tempHolder.button.setText(buttonTextCache);
			tempHolder.button.setBackgroundResource(R.color.transparent);
			buttonTextCache = "";
			buttonImgCache = null;
		}

		// The cached background is applied only when no text was restored. So when both caches
		// are set, the text wins.
		else if (buttonImgCache != null)
		{
			tempHolder.button.setBackgroundDrawable(buttonImgCache);
			tempHolder.button.setText("");
			buttonImgCache = null;
		}

		// The count label is cleared and hidden whether or not a cache was restored.
		tempHolder.textView.setText("");
		tempHolder.textView.setVisibility(View.GONE);
	}

	/**
	 * 在显示左按钮的条件下修改左按钮消息数
	 * 
	 * 
	 * @param visibility
	 * @param counts
	 */
	@Deprecated
	public void showMessageCountLeft(int visibility, int counts)
	{
		// Any visibility other than View.VISIBLE, including INVISIBLE, hides the count.
		if (visibility == View.VISIBLE)
		{
			showMessageCount(LEFT_AREA, counts);
		}
		else
		{
			hideMessageCount(LEFT_AREA);
		}
	}

	/**
	 * 在显示左按钮的条件下修改左按钮消息数
	 * 
	 * @param counts
	 * @param info
	 */
	public void showMessageCountLeft(int counts, String info)
	{
		showMessageCount(LEFT_AREA, counts, info);
	}

	/*
	 * 在显示右2按钮的条件下修改右2按钮消息数
	 */
	@Deprecated
	public void showMessageCountRight2(int visibility, int counts)
	{
		if (visibility == View.VISIBLE)
		{
			showMessageCount(RIGHT_AREA2, counts);
		}
		else
		{
			hideMessageCount(RIGHT_AREA2);
		}
	}

	/*
	 * 在显示右2按钮的条件下修改右2按钮消息数
	 */
	public void showMessageCountRight2(int counts, String info)
	{
		showMessageCount(RIGHT_AREA2, counts, info);
	}

	/*
	 * 在显示右按钮的条件下修改右按钮消息数
	 */
	@Deprecated
	public void showMessageCountRight(int visibility, int counts)
	{
		if (visibility == View.VISIBLE)
		{
			showMessageCount(RIGHT_AREA, counts);
		}
		else
		{
			hideMessageCount(RIGHT_AREA);
		}
	}

	/*
	 * 在显示右按钮的条件下修改右按钮消息数
	 */
	public void showMessageCountRight(int counts, String info)
	{
		showMessageCount(RIGHT_AREA, counts, info);
	}

	/**
	 * 显示topbar左边新消息图标
	 * 
	 * @param visible
	 */
	@Deprecated
	public void showLeftNewMessage(int visible)
	{
		if (visible == View.VISIBLE)
		{
			showNewMessage(LEFT_AREA);
		}
		else
		{
			hideNewMessage(LEFT_AREA);
		}
	}

	/**
	 * 显示topbar 右边新消息图标
	 * 
	 * @param visible
	 */
	@Deprecated
	public void showRightNewMessage(int visible)
	{
		if (visible == View.VISIBLE)
		{
			showNewMessage(RIGHT_AREA);
		}
		else
		{
			hideNewMessage(RIGHT_AREA);
		}
	}

	/**
	 * 显示topbar 右2边新消息图标
	 * 
	 * @param visible
	 */
	@Deprecated
	public void showRightNewMessage2(int visible)
	{
		if (visible == View.VISIBLE)
		{
			showNewMessage(RIGHT_AREA2);
		}
		else
		{
			hideNewMessage(RIGHT_AREA2);
		}
	}

	/**
	 * Boolean counterparts of the deprecated int-visibility methods; each maps to showNewMessage
	 * or hideNewMessage for one area.
	 */
	public void isLeftNewMessageShow(boolean isShow)
	{
		if (isShow)
		{
			showNewMessage(LEFT_AREA);
		}
		else
		{
			hideNewMessage(LEFT_AREA);
		}
	}

	public void isRightNewMessageShow(boolean isShow)
	{
		if (isShow)
		{
			showNewMessage(RIGHT_AREA);
		}
		else
		{
			hideNewMessage(RIGHT_AREA);
		}
	}

	public void isRightNewMessage2Show(boolean isShow)
	{
		if (isShow)
		{
			showNewMessage(RIGHT_AREA2);
		}
		else
		{
			hideNewMessage(RIGHT_AREA2);
		}
	}

	/**
	 * Shows the plain dot: msgCount 0 picks the small point drawable instead of a numbered badge.
	 */
	public void showNewMessage(int layoutId)
	{
		showNewMessage(layoutId, 0);
	}

	public void showNewMessage(int layoutId, int index)
	{
		showNewMessage(layoutId, index, 0);
	}

	/**
	 * 显示topbar上新消息的图标
	 * 
	 * @param layoutId
	 *            RIGHT_AREA、LEFT_AREA、RIGHT_AREA2
	 * @param index
	 *            RIGHT_AREA、RIGHT_AREA2为0；LEFT_AREA为1
	 * @param msgCount
	 *            消息数量
	 */
	public void showNewMessage(int layoutId, int index, int msgCount)
	{
		// New-message views are created in code and put at child index TEMP_VIEW_INDEX of the area
		// layout; hideNewMessage only changes that child's visibility.
		RelativeLayout tempLayout = getArea(layoutId);

		boolean removeViewFirstFlag = false;
		// preCount starts at -1, so the first call with any count of 0 or more counts as a change.
		if (preCount != msgCount)
		{
			removeViewFirstFlag = true;
		}
		else
		{
			removeViewFirstFlag = false;
		}
		// preCount is one field for the whole bar, so calls for different areas compare against
		// each other's counts.
		preCount = msgCount;
		// A count of 0 or less shows a dot; a positive count shows a numbered badge.
		if (msgCount <= 0)
		{// 用较小的小点

			ImageView view = new ImageView(context);
			view.setBackgroundResource(R.drawable.point);

			// The dot is 20 by 20 raw pixels. The rules place it left of and above the button, and
			// the negative right and bottom margins of 20 pull it back onto the button's top-left
			// corner.
			LayoutParams layoutParams = new LayoutParams(20, 20);
			if (index == 1)
			{
				layoutParams.addRule(LEFT_OF, R.id.topbar_button);
				layoutParams.addRule(ABOVE, R.id.topbar_button);
				layoutParams.setMargins(0, 0, -20, -20);
			}
			else
			{
				layoutParams.addRule(LEFT_OF, R.id.topbar_button);
				layoutParams.addRule(ABOVE, R.id.topbar_button);
				layoutParams.setMargins(0, 0, -20, -20);
			}

			view.setLayoutParams(layoutParams);

			attachNewMessageViewToTopbar(tempLayout, view, removeViewFirstFlag);
		}
		else
		{
			// Badge text uses 7 sp white text centered on the count drawable; msgCount 5 shows
			// "5".
			TextView view = new TextView(context);
			view.setTextSize(7);
			view.setTextColor(Color.WHITE);
			view.setGravity(Gravity.CENTER);
			view.setText(msgCount + "");
			view.setBackgroundResource(R.drawable.p_count);

			// The badge is 17 dp square, and its -12 dp margins overlap the button corner by 12 dp
			// in each direction.
			LayoutParams layoutParams = new LayoutParams(PixelUtil.dp2px(context, 17), PixelUtil.dp2px(context, 17));

			if (index == 1)
			{
				layoutParams.addRule(LEFT_OF, R.id.topbar_button);
				layoutParams.addRule(ABOVE, R.id.topbar_button);
				layoutParams.setMargins(0, 0, -PixelUtil.dp2px(context, 12), -PixelUtil.dp2px(context, 12));
			}
			else
			{
				layoutParams.addRule(LEFT_OF, R.id.topbar_button);
				layoutParams.addRule(ABOVE, R.id.topbar_button);
				layoutParams.setMargins(0, 0, -PixelUtil.dp2px(context, 12), -PixelUtil.dp2px(context, 12));
			}

			view.setLayoutParams(layoutParams);

			attachNewMessageViewToTopbar(tempLayout, view, removeViewFirstFlag);
		}
	}

	/**
	 * Puts the new-message view into the area's child slot at TEMP_VIEW_INDEX, reusing a child
	 * already there instead of adding another.
	 */
	private void attachNewMessageViewToTopbar(ViewGroup topbarLayout, View view, boolean removeViewFirstFlag)
	{
		removeViewFirstFlag = true;
		if (removeViewFirstFlag)
		{
			// Any exception from removing the child at that index is swallowed so the add below
			// still runs.
			try
			{
				topbarLayout.removeViewAt(TEMP_VIEW_INDEX);
			}
			catch (Exception e)
			{
			}
		}

		// If a child still sits at the index after the removal, it is only made visible and the
		// new view is not added.
		if (topbarLayout.getChildAt(TEMP_VIEW_INDEX) != null)
		{
			topbarLayout.getChildAt(TEMP_VIEW_INDEX).setVisibility(View.VISIBLE);
		}
		else
		{
			topbarLayout.addView(view, TEMP_VIEW_INDEX);
		}
	}

	/**
	 * 隐藏topbar 左/右/右2新消息图标
	 * 
	 * @param layoutId
	 */
	public void hideNewMessage(int layoutId)
	{
		// Hides, not removes, the child at TEMP_VIEW_INDEX; a later showNewMessage clears that
		// slot again.
		RelativeLayout tempLayout = getArea(layoutId);
		if (tempLayout.getChildAt(TEMP_VIEW_INDEX) != null)
		{
			tempLayout.getChildAt(TEMP_VIEW_INDEX).setVisibility(View.GONE);
		}
	}

	/**
	 * 忽略最后一个参数，等同于 showButtonImage(res1, res2, res3)
	 * 
	 * @param res1
	 * @param res2
	 * @param res3
	 * @param model
	 */
	@Deprecated
	public void showButtonImage(int res1, int res2, int res3, boolean model)
	{
		// The boolean is ignored entirely.
		showButtonImage(res1, res2, res3);
	}

	/**
	 * 显示消息动画，便于用户查看
	 * 
	 * @param layoutId
	 */
	private void showMessageAnim(int layoutId)
	{
		// Alpha goes from 1 to 0.2 over 500 ms and repeats 5 times in reverse, so there are 6
		// passes: 3000 ms in all, ending back at full opacity.
		RelativeLayout tempLayout = getArea(layoutId);
		TopBarHolder tempHolder = (TopBarHolder) tempLayout.getTag();

		Animation animation = new AlphaAnimation(1, 0.2f);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setRepeatCount(5);
		animation.setDuration(ANIMATION_DURATION);
		// The same Animation object is set on both views so the hint and the count pulse in step.
		tempHolder.button.setAnimation(animation);
		tempHolder.textView.setAnimation(animation);
		animation.start();
	}

	/*
	 * 依次设置左、右2、右区域的图片，左图片无效时使用默认图标
	 */
	public void showButtonImage(int res1, int res2, int res3)
	{
		// When res1 is not a valid id the left area gets the default icon; the following call with
		// the same res1 then only resets the area background, so that icon stays.
		if (res1 <= 0)
		{
			showButtonImage(R.drawable.icon_left_strangle, LEFT_AREA);
		}
		showButtonImage(res1, LEFT_AREA);
		showButtonImage(res2, RIGHT_AREA2);
		showButtonImage(res3, RIGHT_AREA);
	}

	/**
	 * 设置显示图片
	 * 
	 * @param res
	 *            图片资源id
	 */
	public void showButtonImage(int res, int layoutId)
	{
		// Only the area background is reset when res is 0 or less; the button keeps its current
		// look.
		RelativeLayout tempLayout = getArea(layoutId);
		tempLayout.setBackgroundResource(R.color.transparent);
		TopBarHolder holder = (TopBarHolder) tempLayout.getTag();
		if (res > 0)
		{
			tempLayout.setVisibility(View.VISIBLE);
			holder.button.setVisibility(View.VISIBLE);
			// Changes the existing layout params in place to a square of IMAGE_SIZE dp, for
			// example 32 dp is 64 px at density 2.
			holder.button.getLayoutParams().width = holder.button.getLayoutParams().height = PixelUtil.dp2px(context, IMAGE_SIZE);
			holder.button.setBackgroundResource(res);
			holder.button.setText("");
			holder.textView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置显示图片
	 * 
	 * @param res
	 *            图片资源id
	 */
	public void showButtonImage(int res, int layoutId, View.OnClickListener l)
	{
		// Same as the two-argument version, but also sets a click listener on the button.
		RelativeLayout tempLayout = getArea(layoutId);
		tempLayout.setBackgroundResource(R.color.transparent);
		TopBarHolder holder = (TopBarHolder) tempLayout.getTag();
		if (res > 0)
		{
			tempLayout.setVisibility(View.VISIBLE);
			holder.button.setVisibility(View.VISIBLE);
			holder.button.getLayoutParams().width = holder.button.getLayoutParams().height = PixelUtil.dp2px(context, IMAGE_SIZE);
			holder.button.setBackgroundResource(res);
			holder.button.setText("");
			holder.textView.setVisibility(View.GONE);
		}
		// Set even when res is 0 or less. setOnClickListener makes the button clickable again, so
		// touches on the button go to l rather than the area's touch handler and TopBarListener.
		holder.button.setOnClickListener(l);
	}

	/**
	 * 显示文字，设置透明背景
	 * 
	 * @param info
	 *            按钮文字
	 */
	public void showButtonText(String info, int layoutId)
	{
		// Empty or null text leaves the button unchanged apart from the area background reset.
		RelativeLayout tempLayout = getArea(layoutId);
		tempLayout.setBackgroundResource(R.color.transparent);
		TopBarHolder holder = (TopBarHolder) tempLayout.getTag();
		// The fixed size 13f matches TEXT_SIZE_LARGE.
		if (!TextUtils.isEmpty(info))
		{
			holder.button.setBackgroundResource(android.R.color.transparent);
			holder.button.setText(info);
			holder.button.setTextSize(13f);

			holder.textView.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示文字，设置背景
	 * 
	 * @param info
	 *            按钮文字
	 */
	public void showButtonText(String info, int layoutId, int backResId)
	{
		// Like the two-argument version, but backResId becomes the button background instead of a
		// transparent one.
		RelativeLayout tempLayout = getArea(layoutId);
		tempLayout.setBackgroundResource(R.color.transparent);
		TopBarHolder holder = (TopBarHolder) tempLayout.getTag();
		if (!TextUtils.isEmpty(info))
		{

            holder.button.setBackgroundResource(backResId);
			holder.button.setText(info);
			holder.button.setTextSize(13f);

			holder.textView.setVisibility(View.GONE);
		}
	}

    /**
     * 显示文字颜色(背景与字体动态添加)
     *
     * @param textColor 字体颜色
     * @param layoutId topbar布局id
     */
    public void showButtonTextColor(int textColor, int layoutId)
    {
        // textColor is a color value, not a resource id. A value of 0 counts as no color and
        // leaves the button unchanged, so a fully transparent color cannot be set here.
        RelativeLayout tempLayout = getArea(layoutId);
        tempLayout.setBackgroundResource(R.color.transparent);
        TopBarHolder holder = (TopBarHolder) tempLayout.getTag();
        if (textColor != 0)
        {
            holder.button.setBackgroundResource(android.R.color.transparent);
            holder.button.setTextColor(textColor);
            holder.textView.setVisibility(View.GONE);
        }
    }

	/**
	 * 显示文字，设置透明背景
	 * 
	 * @param info
	 *            按钮文字
	 */
	public void showButtonSpannableText(SpannableString info, int layoutId)
	{
		// Same as showButtonText but keeps the spans of the text; empty text changes only the area
		// background.
		RelativeLayout tempLayout = getArea(layoutId);
		tempLayout.setBackgroundResource(R.color.transparent);
		TopBarHolder holder = (TopBarHolder) tempLayout.getTag();
		if (!TextUtils.isEmpty(info))
		{
			holder.button.setBackgroundResource(android.R.color.transparent);
			holder.button.setText(info);
			holder.button.setTextSize(13f);

			holder.textView.setVisibility(View.GONE);
		}
	}

	/**
	 * 依次为左、右2、右区域显示文字，设置透明背景
	 */
	public void showButtonText(String leftText, String rightText2, String rightText)
	{
		// Each call inflates its area through getArea even when its text is empty, though empty
		// text leaves that button's content unchanged.
		showButtonText(leftText, LEFT_AREA);
		showButtonText(rightText2, RIGHT_AREA2);
		showButtonText(rightText, RIGHT_AREA);
	}

	/**
	 * 依次为左、右2、右区域显示文字，右区域设置背景
	 * 
	 * @param resId
	 *            右区域按钮背景
	 */
	public void showButtonText(String leftText, String rightText2, String rightText, int resId)
	{
		// Only the right area gets resId as its background; the other two get transparent
		// backgrounds.
		showButtonText(leftText, LEFT_AREA);
		showButtonText(rightText2, RIGHT_AREA2);
		showButtonText(rightText, RIGHT_AREA, resId);
	}

    /**
     * 显示文字颜色(背景与字体动态添加)
     *
     * @param textColor1 字体颜色1
     * @param textColor2 字体颜色2
     * @param textColor3 字体颜色3
     */
    public void showButtonTextColor(int textColor1, int textColor2,
            int textColor3)
    {
        // The three colors go to the left, second right and right areas in that order; a 0 leaves
        // that area unchanged.
        showButtonTextColor(textColor1, LEFT_AREA);
        showButtonTextColor(textColor2, RIGHT_AREA2);
        showButtonTextColor(textColor3, RIGHT_AREA);
    }

	/**
	 * 显示topbar中间的图片
	 * 
	 * @param isShow
	 *            是否显示
	 */
	public void showTitleSide(boolean isShow)
	{
		// Affects only the side image view, not its clickable container.
		if (isShow)
		{
			titleSide.setVisibility(View.VISIBLE);
		}
		else
		{
			titleSide.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置topbar中间的图片
	 * 
	 * @param resid
	 */
	public void setTitleSideImg(int resid)
	{
		// An id of 0 or less is ignored, leaving the current image and visibility as they are.
		if (resid > 0)
		{
			titleSide.setVisibility(View.VISIBLE);
			titleSide.setImageResource(resid);
		}
	}

	/**
	 * 显示/隐藏progressBar
	 * 
	 * @param isShow
	 */
	@Deprecated
	public void showProgressBar(boolean isShow)
	{

		// Expects the right area to be inflated already, since rightLayout is read without a null
		// check. The progress bar is created on first use at child index 2.
		if (rightLayout.getChildAt(2) == null)
		{
			initProgressBar();
		}

		Button btnChangeText;
		// Showing also calls customizeArea on the second right area, which hides that area's
		// button and count label.
		if (isShow)
		{
			rightLayout.getChildAt(2).setVisibility(View.VISIBLE);
			customizeArea(RIGHT_AREA2);
		}
		else
		{
			// Hiding the bar makes the right area's button visible again.
			rightLayout.getChildAt(2).setVisibility(View.GONE);
			btnChangeText = ((TopBarHolder) rightLayout.getTag()).button;
			btnChangeText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 在右区域添加进度条
	 */
	private void initProgressBar()
	{
		// The bar is wrap_content with 24 px margins on every side.
		ProgressBar progressBar = new ProgressBar(context);
		LayoutParams params = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(24, 24, 24, 24);
		progressBar.setLayoutParams(params);
		// Inserted at child index 2 of the right area, the same index TEMP_VIEW_INDEX uses for
		// new-message views.
		rightLayout.addView(progressBar, 2);
	}

	/************************** 方法屏蔽区域 ***************************/

	/*
	 * @deprecated 尽量不去使用该方法
	 */
	@Deprecated
	public void imageConfig(int res1, int res2, int res3)
	{
		// Delegates to the three-argument showButtonImage, including its default left icon.
		showButtonImage(res1, res2, res3);
	}

	/*
	 * @deprecated 尽量不去使用该方法
	 */
	@Deprecated
	public void imageConfig(String leftText, String rightText2, String rightText)
	{
		showButtonText(leftText, rightText2, rightText);
	}

	/**
	 * @deprecated 注意改为 getArea
	 */
	@Deprecated
	public Button getButton1()
	{
		// Inflates the left area if needed and returns its holder's button; getImage1 returns the
		// same Button.
		if (leftLayout == null)
		{
			initArea(LEFT_AREA);
		}
		TopBarHolder holder = (TopBarHolder) leftLayout.getTag();
		return holder.button;
	}

	/**
	 * @deprecated 注意改为 getArea
	 */
	@Deprecated
	public Button getImage1()
	{
		if (leftLayout == null)
		{
			initArea(LEFT_AREA);
		}
		TopBarHolder holder = (TopBarHolder) leftLayout.getTag();
		return holder.button;
	}

	/**
	 * @deprecated 注意改为 getArea
	 */
	@Deprecated
	public Button getButton2()
	{
		// Inflates the second right area if needed and returns its button; getImage2 returns the
		// same Button.
		if (rightLayout2 == null)
		{
			initArea(RIGHT_AREA2);
		}
		TopBarHolder holder = (TopBarHolder) rightLayout2.getTag();
		return holder.button;
	}

	/**
	 * @deprecated 注意改为 getArea
	 */
	@Deprecated
	public Button getImage2()
	{
		if (rightLayout2 == null)
		{
			initArea(RIGHT_AREA2);
		}
		TopBarHolder holder = (TopBarHolder) rightLayout2.getTag();
		return holder.button;
	}

	/**
	 * @deprecated 注意改为 getArea
	 */
	@Deprecated
	public Button getButton3()
	{
		// Inflates the right area if needed and returns its button; getImage3 returns the same
		// Button.
		if (rightLayout == null)
		{
			initArea(RIGHT_AREA);
		}
		TopBarHolder holder = (TopBarHolder) rightLayout.getTag();
		return holder.button;
	}

	/**
	 * @deprecated 注意改为 getArea
	 */
	@Deprecated
	public Button getImage3()
	{
		if (rightLayout == null)
		{
			initArea(RIGHT_AREA);
		}
		TopBarHolder holder = (TopBarHolder) rightLayout.getTag();
		return holder.button;
	}

	public String getTitle()
	{
		// Returns the displayed text as a plain String, so any spans on it are dropped.
		return titleView.getText().toString();
	}

	public void setTitleTextColor(int res)
	{
		// res is a color resource id, resolved through the context's resources.
		titleView.setTextColor(context.getResources().getColor(res));
	}

	/**
	 * 静态Topbar设置标题
	 * 
	 * @param title
	 */
	public void setTitle(String title)
	{
		titleView.setText(title);
	}

	/**
	 * 让Topbar中间的title增加点击事件
	 */
	public void setTitleCanClick()
	{
		// The title and the side icon container both route clicks to performTitleClick, so both
		// reach the same TopBarTitleListener. The side image is then made visible.
		titleView.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The click is first reported to CrashTrail with this class, then forwarded.
				CrashTrail.getInstance().onClickEventEnter(v, Topbar.class);
				performTitleClick(v);
			}
		});
		titleSideLay.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				CrashTrail.getInstance().onClickEventEnter(v, Topbar.class);
				performTitleClick(v);
			}
		});
		showTitleSide(true);
	}

	/**
	 * 修改背景
	 * 
	 * @param resid
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setBackgroundImageRes(int resid)
	{
		// View.setBackground exists only from API 16 on; the TargetApi annotation only silences
		// the lint check, so callers must be on that level or later.
		rootLayout.setBackground(context.getResources().getDrawable(resid));
	}

	public RelativeLayout getRootLayout()
	{
		return rootLayout;
	}

	public void setRootLayout(RelativeLayout rootLayout)
	{
		// Replaces only the field: the view tree stays as it is, but setBackgroundImageRes and
		// getRootLayout then work on the new layout.
		this.rootLayout = rootLayout;
	}

	/**
	 * Stored as the tag of each inflated side area by initArea; holds references to that area's
	 * button, count label and red-point label.
	 */
	public class TopBarHolder
	{

		public Button button;
		public TextView textView;
		public TextView ivPoint;
	}

	/************************ 方便开发使用功能区域 ******************************/
	/**
	 * 尽量不要使用该方法
	 * 
	 * @param enable
	 */
	@Deprecated
	public void showButton1(boolean enable)
	{
		// Same as showArea on the left area, inflating it if needed.
		showArea(LEFT_AREA, enable);
	}

	/**
	 * 可以考虑换成新的方法
	 * 
	 * @param enable
	 */
	@Deprecated
	public void showButton2(boolean enable)
	{
		showArea(RIGHT_AREA2, enable);
	}

	/**
	 * 可以考虑换成新的方法
	 * 
	 * @param enable
	 */
	@Deprecated
	public void showButton3(boolean enable)
	{
		showArea(RIGHT_AREA, enable);
	}

	/**************************** 适度封装监听器 *****************************/
	/**
	 * 对控件添加监听器
	 */
	public TopBarTitleListener getmTListener()
	{
		return mTListener;
	}

	/**
	 * The title listener is used only after setTitleCanClick has wired the click handlers.
	 */
	public void setmTListener(TopBarTitleListener mTListener)
	{
		this.mTListener = mTListener;
	}

	public void setmListener(TopBarListener mListener)
	{
		this.mListener = mListener;
	}

	public TopBarListener getmListener()
	{
		return mListener;
	}

	/**
	 * 封装监听器，对标题做监听
	 */
	public interface TopBarTitleListener
	{
		/**
		 * Receives the clicked view: either the title text view or the side icon container.
		 */
		public void onTitleClick(View v);
	}

	public void performTitleClick(View view)
	{
		if (mTListener != null)
		{
			mTListener.onTitleClick(view);
		}
	}

	/**
	 * 封装监听器，统一调度左、右2、右区域
	 */
	public interface TopBarListener
	{
		/**
		 * Button1 is the left area, Button2 the second right area and Button3 the right area,
		 * matching onLayoutClicked.
		 */
		public void onButton1Click(View v);

		public void onButton2Click(View v);

		public void onButton3Click(View v);
	}

	/**
	 * Called from the area touch listener on ACTION_UP; it passes the area layout, not its button,
	 * as the clicked view.
	 */
	private void onLayoutClicked(int layoutId)
	{
		switch (layoutId)
		{
		case LEFT_AREA:
			// The condition holds whenever mListener is null, whatever the context is, so only a
			// set listener receives left-area clicks.
			if ((mListener == null && context instanceof Activity) || mListener == null)
			{
			}
			else
			{
				mListener.onButton1Click(leftLayout);
			}
			break;
		case RIGHT_AREA2:
			if (mListener != null)
			{
				mListener.onButton2Click(rightLayout2);
			}
			break;
		case RIGHT_AREA:
			if (mListener != null)
			{
				mListener.onButton3Click(rightLayout);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Lets callers fire the left-area callback directly with any view, bypassing the touch
	 * handler.
	 */
	public void performButton1Click(View view)
	{
		if (mListener != null)
		{
			mListener.onButton1Click(view);
		}
	}

	public void performButton2Click(View view)
	{
		if (mListener != null)
		{
			mListener.onButton2Click(view);
		}
	}

	/**
	 * Forwards to onButton3Click when a listener is set; it is private, so it can only be called
	 * inside this class.
	 */
	private void performButton3Click(View view)
	{
		if (mListener != null)
		{
			mListener.onButton3Click(view);
		}
	}
}
