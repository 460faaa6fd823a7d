/*
 * Draws a bar chart of six prices, one per three-hour take-off slot, with gradient rounded bars, a
 * price or "无航班" label above each bar, time labels along the bottom and a baseline. Sizes that
 * depend on the view's size are set in onSizeChanged. onDraw renders only after setPriceList has
 * supplied exactly six prices, from which it takes their maximum. A touch down inside a bar
 * selects it, reports its index to the listener and redraws it in the checked colors;
 * setCheckedIndex and clearChecked change the selection without notifying the listener.
 */
package com.na517.flight.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.na517.flight.R;
import com.tools.common.util.PixelUtil;

import java.util.ArrayList;
import java.util.List;

/** 起飞时段价格柱状图 */
public class FlightTakeOffView extends View {

   private final static int DEFAULT_TIME_TEXT_COLOR  = 0xFF333333;
   private final static int DEFAULT_PRICE_TEXT_COLOR = 0xFF333333;
   private final static int DEFAULT_SELECTED_COLOR   = 0xFFFFA150;   // 点击时的颜色
   private final static int DEFAULT_UNSELECTED_COLOR = 0xFF199DEE;   // 进入页面时的颜色
   private final static int DEFAULT_TIME_FONT_SIZE   = 15;
   private final static int DEFAULT_PRICE_FONT_SIZE   = 15;

   private final static int DEFAULT_PADDING_LEFT       = 5;
   private final static int DEFAULT_RECT_SPACE_WIDTH   = 7;
   private final static int DEFAULT_RECT_SPACE_HEIGHT  = 2;
   /**
    * Seven labels bound the six slots: label i sits at the left edge of bar i, and the last one
    * sits at the right end.
    */
   private final static String[] DEFAULT_TIME_ARRAY   = {"6:00", "9:00", "12:00", "15:00", "18:00", "21:00", "24:00"};

   private Paint  mTimeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);    // 时间字体画笔
   private Paint  mPriceTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);   // 价格字体画笔
   private Paint mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);         // 矩形画笔
   private Paint mRectBottomLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);         // 底部线画笔

   private int   mTimeTextColor;
   private float mTimeTextSize;
   private int   mPriceTextColor;
   private float mPriceTextSize;
   private int mRectStartColor;                                            // 正常开始颜色
   private int mRectEndColor;                                              // 正常结束颜色
   private int mRectCheckedStartColor;                                              // 选中开始颜色
   private int mRectCheckedEndColor;

   private Context mContext;

   private int     mPaddingLeft;
   private int     mGapWidth;       // 空隙的宽度
   private int     mHalfGapWidth;
   private int     mTimeTextHeight; // 时间文字的高度
   private int     mHalfTimeTextWidth;
   private int     mRectWidth;      // 每一个矩形的宽度
   private int     mHalfRectWidth;
   private int     mRectConner;     // 矩形四个角的圆角

   private int            mBottomTextAreaHeight;
   private int            mEffectiveWidth; // 有效的宽度，除去左右的 padding

   /**
    * Bar heights are scaled against mMaxPrice, which setPriceList recomputes whenever it replaces
    * this list.
    */
   private List<Integer>  mPriceList = new ArrayList<>(); // 六个矩形的价格
   private Rect           bottomTimeTextBounds = new Rect();
   private Rect           priceTextBounds = new Rect();

   private int    mWidth;
   private int    mHeight;
   private int    mMaxRectHeight;   // 最大矩形的高度
   private int    mMaxPrice;        // 最大的价格

   /**
    * -1 means no bar is selected; otherwise the value is 0 to 5.
    */
   private int mCurrentSelectedIndex = -1;

   private FlightTakeOffViewListener mListener;


   public interface FlightTakeOffViewListener {
      public void FlightTakeOffViewClick(int postion);
   }
   public FlightTakeOffView(Context context) {
      this(context, null);
   }

   public FlightTakeOffView(Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public FlightTakeOffView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);


      // 获取自定见属性值
      TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.FlightTakeOffView);

      mTimeTextColor = t.getColor(R.styleable.FlightTakeOffView_takeOffTimeTextColor, DEFAULT_TIME_TEXT_COLOR);
      // getDimension returns the fallback as given, so a missing size attribute yields 15 raw
      // pixels, not 15 dp.
      mTimeTextSize = t.getDimension(R.styleable.FlightTakeOffView_takeOffTimeTextSize, DEFAULT_TIME_FONT_SIZE);
      mPriceTextColor = t.getColor(R.styleable.FlightTakeOffView_takeOffPriceTextColor, DEFAULT_TIME_TEXT_COLOR);
      mPriceTextSize = t.getDimension(R.styleable.FlightTakeOffView_takeOffPriceTextSize, DEFAULT_TIME_FONT_SIZE);
      mRectStartColor = t.getColor(R.styleable.FlightTakeOffView_takeOffRectStartColor, DEFAULT_UNSELECTED_COLOR);
      mRectEndColor = t.getColor(R.styleable.FlightTakeOffView_takeOffRectEndColor, DEFAULT_UNSELECTED_COLOR);
      mRectCheckedStartColor = t.getColor(R.styleable.FlightTakeOffView_takeOffRectCheckedStartColor, DEFAULT_SELECTED_COLOR);
      mRectCheckedEndColor = t.getColor(R.styleable.FlightTakeOffView_takeOffRectCheckedEndColor, DEFAULT_SELECTED_COLOR);
      t.recycle();

      mContext = context;
      initView();
   }

   /**
    * Sets up the paints and the measurements that do not depend on size. The bar width and height
    * limits wait for onSizeChanged because they need the view's size.
    */
   private void initView() {

      // 画笔的属性设置
      mTimeTextPaint.setColor(mTimeTextColor);
      mTimeTextPaint.setTextSize(mTimeTextSize);
      mPriceTextPaint.setColor(mPriceTextColor);
      mPriceTextPaint.setTextSize(mPriceTextSize);
      mRectPaint.setColor(mRectEndColor);
      mRectBottomLinePaint.setColor(mRectEndColor);
      mRectBottomLinePaint.setStrokeWidth(PixelUtil.dp2px(getContext(), DEFAULT_RECT_SPACE_HEIGHT));

      // 初始化基本的计量数据
      Rect bottomTextRect = new Rect();
      // Text height is measured once from the first label and reused for every label, since all
      // labels share one paint.
      mTimeTextPaint.getTextBounds(DEFAULT_TIME_ARRAY[0], 0, DEFAULT_TIME_ARRAY[0].length(), bottomTextRect);
      mTimeTextHeight = bottomTextRect.height();
      mPaddingLeft = PixelUtil.dp2px(mContext, DEFAULT_PADDING_LEFT);
      mGapWidth = PixelUtil.dp2px(mContext, DEFAULT_RECT_SPACE_WIDTH);
      // The bottom strip holds a 7 dp gap, the label height and a 5 dp margin; the bars rest on
      // its top edge.
      mBottomTextAreaHeight = PixelUtil.dp2px(mContext, DEFAULT_RECT_SPACE_WIDTH) + mTimeTextHeight + PixelUtil.dp2px(mContext, DEFAULT_PADDING_LEFT);
      mRectConner = PixelUtil.dp2px(mContext, 2);

   }

   @Override
   public boolean performClick() {
      return super.performClick();
   }

   /**
    * Always returns true so the view keeps receiving the gesture. Only ACTION_DOWN changes the
    * selection.
    */
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      float currentX = event.getX();
      float currentY = event.getY();

      switch (event.getAction()) {
         case MotionEvent.ACTION_DOWN:


            // 根据当前位置判断点击了6个矩形中的几个
            for (int index = 0; index < 6; index++) {
               // Uses the same x layout as drawRect. If 5 dp and 7 dp map to 10 and 14 px on a 720
               // px wide view, bars are 105 px wide and bar 2 spans 248 to 353. A touch in a gap
               // or in the padding matches no bar and leaves the selection as it was.
               int rectStartX = mRectWidth * index + mPaddingLeft + mGapWidth * index;
               int rectEndX = rectStartX + mRectWidth;
               if (currentX >= rectStartX && currentX <= rectEndX) {
                  mCurrentSelectedIndex = index;
                  // The listener receives the index before the redraw, and it is called again even
                  // when the same bar is touched twice.
                  if (mListener != null)
                     mListener.FlightTakeOffViewClick(index);
                  invalidate();
                  break;
               }
            }
            break;
         case MotionEvent.ACTION_UP:
            break;
      }

      return true;
   }

   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);

      // The tallest bar is capped at 53% of the height: a 400 px view gives (int)(400 × 0.53) =
      // 212 px.
      mWidth = w;
      mHeight = h;
      // 最大的矩形高度占总高度的
      mMaxRectHeight = (int) (mHeight * 0.53);
      mEffectiveWidth = mWidth - mPaddingLeft * 2; // 有效宽度
      // Five gaps sit between six bars. Integer division can leave a few pixels unused at the
      // right.
      mRectWidth = (mEffectiveWidth - mGapWidth * 5) / 6; // 每个宽度
      mHalfRectWidth = mRectWidth / 2;
      mHalfGapWidth = mGapWidth / 2;

   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);

      drawRect(canvas);
   }

   private void drawRect(Canvas canvas) {

      // Nothing is drawn until exactly six prices are set; setPriceList accepts lists of other
      // sizes, but they never render.
      if (mPriceList != null && mPriceList.size() == 6) {
         int startY = mHeight - mBottomTextAreaHeight;
         int endY = startY + mTimeTextHeight + PixelUtil.dp2px(mContext, DEFAULT_RECT_SPACE_WIDTH);

         for (int index = 0; index < 6; index++) { // 绘制矩形
            int startX = mRectWidth * index + mPaddingLeft + mGapWidth * index;
            // Height is proportional to price over the maximum: with 212 px available, a price of
            // 800 against a maximum of 1600 gives 106 px.
            int rectHeight = (int) (mPriceList.get(index) * 1.0 / mMaxPrice * mMaxRectHeight);
            int rectStartY = mHeight - mBottomTextAreaHeight - rectHeight;
            int rectEndX = startX + mRectWidth;

            // 绘制渐变色矩形
            RectF rectF = new RectF(startX, rectStartY, rectEndX, startY);
            // 设置选中的位置
            if (mCurrentSelectedIndex == index) {
               // Each gradient runs vertically from the top of the bar to the baseline, and the
               // selected bar takes the checked colors.
               LinearGradient normalRectShader = new LinearGradient((rectEndX - startX) / 2, rectStartY, ((rectEndX - startX) / 2), startY, mRectCheckedStartColor, mRectCheckedEndColor, Shader.TileMode.CLAMP);
               mRectPaint.setShader(normalRectShader);
            } else {
               LinearGradient normalRectShader = new LinearGradient((rectEndX - startX) / 2, rectStartY, ((rectEndX - startX) / 2), startY, mRectStartColor, mRectEndColor, Shader.TileMode.CLAMP);
               mRectPaint.setShader(normalRectShader);
            }
            canvas.drawRoundRect(rectF, mRectConner, mRectConner, mRectPaint);

            // 绘制底部文字
            if (index == 0) {
               // The first label is pinned to x 0. Later labels are shifted left of the bar start
               // by half a gap and by mHalfTimeTextWidth, which at that point holds the value
               // measured in the previous pass of the loop.
               canvas.drawText(DEFAULT_TIME_ARRAY[index], 0, endY, mTimeTextPaint);
            } else {
               canvas.drawText(DEFAULT_TIME_ARRAY[index], startX - mHalfGapWidth - mHalfTimeTextWidth, endY, mTimeTextPaint);
            }

            // 绘制头部文字
            String priceText;
            // A price of 0 shows "无航班" in place of a price, and its bar has zero height.
            if (mPriceList.get(index) == 0) {
               priceText = "无航班";
            } else priceText = "¥" + String.valueOf(mPriceList.get(index));

            mTimeTextPaint.getTextBounds(DEFAULT_TIME_ARRAY[index], 0, DEFAULT_TIME_ARRAY[index].length(), bottomTimeTextBounds);
            mHalfTimeTextWidth = bottomTimeTextBounds.width() / 2;
            mTimeTextPaint.getTextBounds(priceText, 0, priceText.length(), bottomTimeTextBounds);
            int priceTextWidth = bottomTimeTextBounds.width() / 2;
            // Centres the price label over its bar by subtracting half of its measured width from
            // the bar's middle.
            int priceX = mHalfRectWidth + startX - priceTextWidth;
            int priceY = rectStartY - priceTextBounds.height() - mPaddingLeft;

            canvas.drawText(priceText, priceX, priceY, mPriceTextPaint);
         }

         // 绘制最右边的文字
         mTimeTextPaint.getTextBounds(DEFAULT_TIME_ARRAY[6], 0, DEFAULT_TIME_ARRAY[6].length(), bottomTimeTextBounds);
         mHalfTimeTextWidth = bottomTimeTextBounds.width() / 2;
         // The seventh label is drawn after the loop, right-aligned to the padding, since it has
         // no bar of its own.
         canvas.drawText(DEFAULT_TIME_ARRAY[6], mWidth - bottomTimeTextBounds.width() - mPaddingLeft, endY, mTimeTextPaint);

         // 底部线的绘制
         canvas.drawLine(mPaddingLeft, mHeight - mBottomTextAreaHeight, mWidth - mPaddingLeft - 2, (mHeight - mBottomTextAreaHeight - PixelUtil.dp2px(getContext(), DEFAULT_RECT_SPACE_HEIGHT) / 2), mRectBottomLinePaint);

      }
   }

   public void setPriceList(List<Integer> priceList) {
      // A null or empty list is ignored and the previous prices stay. The list reference is
      // stored, and the maximum found here scales every bar; for example, prices 800, 1600 and 0
      // give a maximum of 1600.
      if (priceList != null && priceList.size() > 0) {
         mPriceList = priceList;
         mMaxPrice = 0;
         for (int price : mPriceList) {
            if (price > mMaxPrice) mMaxPrice = price;
         }
         invalidate();
      }
   }

   public void setListener(FlightTakeOffViewListener listener) {
      mListener = listener;
   }
   /**
    * Resets to no selection; pass false to leave the redraw to the next invalidate.
    */
   public void clearChecked(boolean isInvaldate){
      mCurrentSelectedIndex = -1 ;
      if(isInvaldate)
         invalidate();
   }
   public void setCheckedIndex(int index) {
      // Indices outside 0 to 5 are ignored; unlike a touch, this does not call the listener.
      if(index < 0 || index > 5 )
         return;
      mCurrentSelectedIndex = index ;
      invalidate();
   }


}
