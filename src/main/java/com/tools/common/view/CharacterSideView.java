/*
 * A vertical strip that draws a list of strings evenly spaced and centred, and turns touch
 * positions into an entry index. setTypeList replaces the entries and remeasures the strip. When
 * the height is not EXACTLY, measuring sizes it from the entry count. onDraw refits the spacing to
 * the measured height and sets mStartPosY, which dispatchTouchEvent then uses to map y-positions
 * to rows. mCurrentChoose is shared by touch handling and drawing to colour the touched entry
 * until the finger lifts. The listener is called for a valid index, and a centred popup shows the
 * entry only when mIsShowPop is true.
 */
package com.tools.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tools.R;
import com.tools.common.util.DisplayUtil;

import java.util.ArrayList;

/**
 * 自定义ListView侧边栏候选条，
 * 先固定好了ListView数据显示格式，有必要再把Item的显示格式变更为自定义的
 */
public class CharacterSideView extends View {
	 private OnItemClickListener mOnItemClickListener;
	    /**
	     * Index of the touched entry, or -1 for none. onDraw compares each row against it.
	     */
	    private int mCurrentChoose = -1;//选中
	    //用于延迟关闭气泡
	    private Handler handler = new Handler();
	    /**
	     * Baseline y of the first entry; onDraw recomputes it, and touch mapping counts rows from it.
	     */
	    private int mStartPosY;//刚好能显示完的开始位置
	    /**
	     * Also used as the paint's text size, so the row height tracks the density-scaled font.
	     */
	    private float mFontHeight = 12 * DisplayUtil.DENSITY;//每个字体的高度
	    /**
	     * Starts at 20px for the first measure. onDraw overwrites it with the fitted spacing, so
	     * later measures use that value.
	     */
	    private float mSpaceHeight = 20;//字体之前的行间距
	    
	    /**
	     * The last specs from onMeasure, kept so setTypeList can remeasure with the same
	     * constraints.
	     */
	    private int widthSpec;
	    private int heightSpec;

	    //Paint对象
	    private Paint mPaint = new Paint();
	    //存放内容
	    private ArrayList<String> mTypeLists = new ArrayList<String>();
	    //普通字体颜色
	    private int mBladeTextColorNormal = getResources().getColor(R.color.color_999999);
	    //选中字体颜色
	    private int mBladeTextColorSelected = getResources().getColor(R.color.color_999999);
	    /**
	     * Popup display only happens when this is true (see performItemClicked).
	     */
	    private boolean mIsShowPop = false;
	    private PopupWindow mPopupWindow;
	    private TextView mPopupText;

	    public CharacterSideView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }

	    @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	        widthSpec = widthMeasureSpec;
	        // Width keeps the framework's measurement. Only the height is worked out from the
	        // entries.
	        int height = measureHeight(heightMeasureSpec);
	        heightSpec = heightMeasureSpec;
	        setMeasuredDimension(widthMeasureSpec,height);
	    }

	    /**
	     * EXACTLY uses the given size. Otherwise the height is entries × row height, capped by the
	     * size under AT_MOST and uncapped under UNSPECIFIED. For example, 26 entries at density 2
	     * give a 24px font, a row of 44px and 1144px, capped to 1000 if that is the limit.
	     */
	    private int measureHeight(int heightMeasureSpec){
	        int result = 0;
	        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
	        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

	        if(heightSpecMode == MeasureSpec.EXACTLY){//如果是match_parent
	            result = heightSpecSize;
	        }else{//如果是warp_content
	            result = getChildHeight(heightSpecSize);//这里heightSpecSize主要是用不上
	            if(heightSpecMode == MeasureSpec.AT_MOST){//最大高度不超过父布局给出的高度
	                result = Math.min(result,heightSpecSize);
	            }
	        }
	        return result;
	    }

	    /**
	     * 获取childView的总高度
	     * @param maxHeight
	     * @return
	     */
	    private int getChildHeight(int maxHeight){
	        // With no entries, the spec size is returned unchanged as the height.
	        if (mTypeLists!=null&&!mTypeLists.isEmpty())
	            maxHeight = mTypeLists.size()*(int)(mSpaceHeight+mFontHeight);
	        return maxHeight;
	    }

	    /**
	     * 绘制
	     */
	    @Override
	    protected void onDraw(Canvas canvas) {
	        super.onDraw(canvas);
	        // With an empty list nothing is drawn and mStartPosY is never set, so touch mapping
	        // still counts rows from 0.
	        if ( mTypeLists.size() == 0){
	            return;
	        }
	        // Fully transparent fill, so the strip shows whatever is behind it.
	        canvas.drawColor(Color.parseColor("#00ffffff"));
	        //存储的格式
	        int height = getMeasuredHeight();
	        int width = getWidth(); // 获取对应宽度
	        // Worked example: height 1000, 26 entries, 24px font. Spacing is (1000 − 624)/26 ≈
	        // 14.46, so singleHeight = 38 and designHeight = 988. mStartPosY = (1000 − 988)/2 + 38
	        // = 44, the first entry's baseline.
	        int size = mTypeLists.size();
	        //计算出平均的高度
	        mSpaceHeight = (height - mFontHeight*size)/size;
	        //每个字的高度 + 字之间的间隔
	        int singleHeight = (int) (mFontHeight + mSpaceHeight);
	        //字体高度 + 间隔高度
	        int designHeight = singleHeight*size;
	        //居中放置
	        mStartPosY = (height - designHeight)/2 + singleHeight;
	        for(int i = 0;i < size;i++) {
	        	//普通展示状态
	            mPaint.setColor(mBladeTextColorNormal);
	            mPaint.setTypeface(Typeface.DEFAULT);
	            mPaint.setFakeBoldText(false);
	            mPaint.setTextSize(mFontHeight);
	            mPaint.setAntiAlias(true);
	            if( i == mCurrentChoose ) {
	            	//选中展示状态
	                mPaint.setColor(mBladeTextColorSelected);
	            }
	            //不考虑字的长度统一放置在正中心
	            float posX = width / 2 - mPaint.measureText(mTypeLists.get(i)) / 2;  
	            // Baselines step by singleHeight from mStartPosY, for example 44, 82, 120 with the
	            // numbers above.
	            float posY = mStartPosY + singleHeight * i;  
	            canvas.drawText(mTypeLists.get(i), posX, posY, mPaint);
	            // Paint is reset after every entry. All its attributes are set again at the top of
	            // the loop, so the highlight colour never carries over.
	            mPaint.reset();
	        }
	    }

	    /**
	     * 触摸事件回调
	     *
	     * @param event
	     * @return
	     */
	    @Override
	    public boolean dispatchTouchEvent(MotionEvent event) {
	        int action = event.getAction();
	        float y = event.getY();
	        int oldChoose = mCurrentChoose;
	        // Row index counted in row heights below the first entry's baseline (the bottom of its
	        // row), so a centering offset above the first row shifts no index.
	        int ceil = (int) Math.ceil((y - mStartPosY) / (int) (mFontHeight + mSpaceHeight));   //根据触摸位置计算选中的下标
	        // With mStartPosY 44 and a 38px row: y = 60 gives ceil(16/38) = 1, and y = 30 gives
	        // ceil(−0.37) = 0. y = 5 gives −1 and is rejected below.
	        switch (action) {
	            case MotionEvent.ACTION_DOWN:
	                if (oldChoose != ceil) {
	                    // An index equal to the list size passes this check, but
	                    // performItemClicked ignores it and no row matches it when drawing.
	                    if (ceil >= 0 && ceil <= mTypeLists.size()) {
	                        performItemClicked(ceil);
	                        mCurrentChoose = ceil;
	                        invalidate();
	                    }
	                }
	                break;
	            case MotionEvent.ACTION_UP:
	                // Lifting the finger clears the selection and schedules the popup to close 500
	                // ms later.
	                mCurrentChoose = -1;
	                dismissPopup();
	                // If the last move changed the selection, only the flag is cleared with no
	                // redraw. Otherwise invalidate redraws with no row highlighted.
	                if(isMoveSmooth){
	                	isMoveSmooth = false;
	                }else{
	                	invalidate();
	                }
	                break;
	            case MotionEvent.ACTION_MOVE:
	                if (oldChoose != ceil) {
	                	if (ceil >= 0 && ceil <= mTypeLists.size()) {
	                        performItemClicked(ceil);
	                        mCurrentChoose = ceil;
	                        invalidate();
	                        isMoveSmooth = true;
	                    }
	                }
	                break;
	        }
	        // Consumes every event itself without calling super, so this view handles the whole
	        // gesture.
	        return true;
	    }
	    
	    int i=0;
	    /**
	     * Set when a move changes the selection, and read and cleared on ACTION_UP.
	     */
	    boolean isMoveSmooth =false;
	    /**
	     * 显示气泡
	     *
	     * @param item
	     */
	    private void showPopup(int item) {
	        // The popup and its 110×110 px text view are created once and reused. Later calls only
	        // change the text.
	        if (mPopupWindow == null) {
	        	handler.removeCallbacks(dismissRunnable);
	            mPopupText = new TextView(getContext());
	            mPopupText.setBackgroundColor(0xFF888888);
	            mPopupText.setTextColor(0xFF00FFFF);
	            mPopupText.setTextSize(18);
	            mPopupText.setGravity(Gravity.CENTER);
	            mPopupWindow = new PopupWindow(mPopupText, 110, 110);
	        }
	        String text = mTypeLists.get(item);
	        mPopupText.setText(text);
	        // An open popup is refreshed in place. Otherwise it opens centred over the root view.
	        if (mPopupWindow.isShowing()) {
	            mPopupWindow.update();
	        } else {
	            mPopupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
	        }
	    }
	    
	    /**
	     * 消失气泡
	     */
	    private void dismissPopup() {
	    	// Closing is delayed so the popup stays visible briefly after the finger lifts.
	    	handler.postDelayed(dismissRunnable,500);
	    }
	    Runnable dismissRunnable = new Runnable() {
	    	@Override
	    	public void run() {
	    			if(mPopupWindow!=null){
	    				mPopupWindow.dismiss();
	    			}
	    	}
	    };

	    /**
	     * 触摸事件
	     *
	     * @param event
	     * @return
	     */
	    @Override
	    public boolean onTouchEvent(MotionEvent event) {
	        // dispatchTouchEvent above handles events without calling super, so this is not
	        // reached from that path.
	        return super.onTouchEvent(event);
	    }

	    /**
	     * 设置Item点击回调
	     *
	     * @param onItemClickListener
	     */
	    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
	        this.mOnItemClickListener = onItemClickListener;
	    }

	    /**
	     * 执行Item被点击
	     *
	     * @param ceil
	     */
	    private void performItemClicked(int ceil) {
	        // Without a listener nothing is reported and no popup is shown, even for a valid
	        // index.
	        if (mOnItemClickListener != null && 0 <= ceil && ceil < mTypeLists.size()) {
	            mOnItemClickListener.onItemClick(mTypeLists.get(ceil), ceil);
	            if (mIsShowPop) {
	                showPopup(ceil);
	            }
	        }
	    }

	    /**
	     * 项目被点击监听器
	     */
	    public interface OnItemClickListener {
	        void onItemClick(String s, int position);
	    }

	    /**
	     * 设置内容
	     *
	     * @param typeList
	     */
	    public void setTypeList(ArrayList<String> typeList) {
	        // Copies the caller's elements into the view's own list, so later changes to typeList
	        // do not affect what is drawn.
	        this.mTypeLists.clear();
	        this.mTypeLists.addAll(typeList);
	        // Remeasures with the last saved specs (before the first onMeasure both are 0), and asks
	        // the parent to lay the new size out.
	        this.requestLayout();
	        this.measure(widthSpec, heightSpec);
	        // Redraws so onDraw refits spacing and mStartPosY to the new entries.
	        this.invalidate();
	    }

}
