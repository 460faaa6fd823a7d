/*
 * Draws a vertical wheel of strings with the selected row centred between two lines. Its state is
 * positon, the index the wheel starts from, plus totalScrollY, the pixels scrolled from there.
 * onDraw derives the centred row from the two and stores it in selectedItem, so selection changes
 * only when the view draws. Drags change totalScrollY directly, and a fling hands movement to a
 * LoopTimerTask on a java.util.Timer every 10 ms. When scrolling ends, onScrollStopped snaps to a
 * whole row and sends message 3000 through handler; in loop mode indices wrap, otherwise scrolling
 * is clamped to the list's ends.
 */
package com.na517.selectpassenger.widget.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 滚轮选择器：中间一行为选中项，可拖动和惯性滚动（惯性滚动由LoopTimerTask推进，
 * 停止后对齐到整行并通知LoopListener）
 */
public class LoopView extends View {

    /**
     * Rows the measured height holds; onDraw paints one extra row above and below so rows entering
     * at the edges are drawn.
     */
    private static final int ITEMS_VISIBLE = 7;

    final Handler handler;
    List<String> arrayList = new ArrayList<>();
    boolean isLoop = true;
    /**
     * 初始选中项，滚动距离totalScrollY从它算起
     */
    int positon;
    /**
     * Positive values move toward later items; onScroll adds the gesture's distanceY, which is
     * positive when the finger moves up.
     */
    int totalScrollY;
    /**
     * Row height is this multiple of the text height measured in the constructor.
     */
    float heightMultiplier = 2.0F;
    int baseItemHeight;

    private int selectedItem;
    private LoopListener loopListener;
    private Timer timer;
    private final GestureDetector gestureDetector;
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint();

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new MessageHandler(this);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paintOuter.setColor(Color.GRAY);
        paintOuter.setTextSize(textSize);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setColor(Color.BLACK);
        paintCenter.setTextSize(textSize);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintLine.setColor(Color.LTGRAY);
        Rect bounds = new Rect();
        paintCenter.getTextBounds("星期", 0, 2, bounds);
        // Height of a two-character sample in the centre paint, the basis for every row height.
        baseItemHeight = bounds.height();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching the wheel stops any running fling.
                cancelTimer();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Clamped at once in non-loop mode, so a drag never moves past the first or last
                // item.
                totalScrollY = clamp((int) (totalScrollY + distanceY));
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                cancelTimer();
                // A fresh Timer per fling; the task is given the fling velocity and the timer
                // itself.
                timer = new Timer();
                timer.schedule(new LoopTimerTask(LoopView.this, velocityY, timer), 0, 10);
                return true;
            }
        });
    }

    public void setList(List<String> list) {
        // Resets to the first item with no scroll; null is stored as an empty list.
        arrayList = list == null ? new ArrayList<String>() : list;
        positon = 0;
        totalScrollY = 0;
        selectedItem = 0;
        requestLayout();
        invalidate();
    }

    /**
     * 不循环：滚到首尾为止
     */
    public void setNotLoop() {
        isLoop = false;
    }

    /**
     * Stops any fling and restarts from the given index, so later scroll offsets count from it; no
     * listener is called here.
     */
    public void setCurrentItem(int position) {
        cancelTimer();
        positon = position;
        totalScrollY = 0;
        selectedItem = position;
        invalidate();
    }

    public void setListener(LoopListener listener) {
        loopListener = listener;
    }

    /**
     * Returns whatever the last onDraw derived, not a value recomputed from the scroll.
     */
    static int getSelectItem(LoopView loopView) {
        return loopView.selectedItem;
    }

    /**
     * 滚动停止：对齐到最近的一行，再发出选中消息
     */
    static void onScrollStopped(LoopView loopView) {
        int itemHeight = loopView.itemHeight();
        if (itemHeight > 0) {
            // Rounds to the nearest whole row: with rows of 40 px, -50 becomes round(-1.25) * 40 =
            // -40, then is clamped again for non-loop mode.
            loopView.totalScrollY = Math.round((float) loopView.totalScrollY / itemHeight) * itemHeight;
            loopView.totalScrollY = loopView.clamp(loopView.totalScrollY);
        }
        loopView.invalidate();
        // The selection is reported through the handler as a message rather than by a direct call.
        loopView.handler.sendEmptyMessage(3000);
    }

    void onSelectMessage() {
        // No callback is made for an empty list, since selectedItem means nothing there.
        if (loopListener != null && !arrayList.isEmpty()) {
            loopListener.onItemSelect(selectedItem);
        }
    }

    private int itemHeight() {
        return (int) (heightMultiplier * baseItemHeight);
    }

    /**
     * Limits scrolling so the centred index stays between 0 and size - 1: with positon 3 and 10
     * items, from 3 rows back to 6 rows forward. Loop mode and an empty list are not limited.
     */
    private int clamp(int scrollY) {
        if (isLoop || arrayList.isEmpty()) {
            return scrollY;
        }
        int h = itemHeight();
        return Math.max(-positon * h, Math.min((arrayList.size() - 1 - positon) * h, scrollY));
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * In loop mode maps any index, negative ones included, into range: -1 with 5 items gives 4.
     * This needs a non-empty list, which onDraw checks before calling it.
     */
    private int indexOf(int i) {
        int size = arrayList.size();
        if (isLoop) {
            return ((i % size) + size) % size;
        }
        return i;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is seven rows plus padding, and resolveSize lets the parent's spec cap it.
        int height = itemHeight() * ITEMS_VISIBLE + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (arrayList.isEmpty()) {
            return;
        }
        int h = itemHeight();
        // Splits the scroll into whole rows and a remainder in [0, h). With h = 40, positon 3 and
        // totalScrollY -50, change is -2 and offset 30, so index 1 sits 30 px above the middle,
        // and since 30 >= 20 the nearest row is 2.
        int change = (int) Math.floor((float) totalScrollY / h);
        int offset = totalScrollY - change * h;
        int center = positon + change;
        int nearest = center + (offset >= h / 2 ? 1 : 0);
        // In non-loop mode an out-of-range row is clamped to the first or last item.
        selectedItem = isLoop ? indexOf(nearest) : Math.max(0, Math.min(arrayList.size() - 1, nearest));
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // Rows -4 to 4 around the middle; in non-loop mode indices outside the list are skipped,
        // leaving blanks beyond the ends.
        for (int row = -ITEMS_VISIBLE / 2 - 1; row <= ITEMS_VISIBLE / 2 + 1; row++) {
            int index = indexOf(center + row);
            if (index < 0 || index >= arrayList.size()) {
                continue;
            }
            // Each row shifts up by the scroll remainder, and the baseline sits half a text height
            // below the row's centre so the text appears roughly centred.
            float y = centerY + row * h - offset + baseItemHeight / 2f;
            // Only the row that selectedItem came from uses the centre paint.
            Paint paint = center + row == nearest ? paintCenter : paintOuter;
            canvas.drawText(arrayList.get(index), x, y, paint);
        }
        // Two divider lines one row height apart mark the selection band.
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, paintLine);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, paintLine);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        // A drag released without a fling snaps and reports at once, because onDown cleared any
        // timer; after a fling the timer is left running.
        if (event.getAction() == MotionEvent.ACTION_UP && timer == null) {
            onScrollStopped(this);
        }
        return handled || super.onTouchEvent(event);
    }
}
