/*
 * Draws a row of password-strength bars, with one column per grade label, each a thin colored bar
 * above its label. init clears both the row and mGradeViewList and rebuilds them from mGradeList.
 * setGrade then colors every bar up to the given index with its grade color and the rest grey.
 * setmGradeList replaces the labels and rebuilds, so the bar count and the valid grade range
 * follow the list size.
 */
package com.lanvedor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.tools.common.util.PixelUtil;

import java.util.ArrayList;

public class PasswordGradeView extends LinearLayout {
    private Context mContext;
    /**
     * Default labels in weakest-first order, which getGradeColor relies on when it picks colors by
     * position.
     */
    private ArrayList<String> mGradeList = new ArrayList<String>(){
        {
            add("弱");
            add("中");
            add("强");
        }
    };
    /**
     * Holds the bar views, not the columns, in the same order as mGradeList; setGrade indexes into
     * it.
     */
    private ArrayList<TextView> mGradeViewList = new ArrayList<>();

    public PasswordGradeView(Context context) {
        this(context, null);
    }

    public PasswordGradeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public PasswordGradeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(HORIZONTAL);
        init();
    }

    private void init(){
        // A null or empty list returns before anything is cleared, so the previous bars and labels
        // stay on screen.
        if (mGradeList == null || mGradeList.isEmpty()){
            return;
        }
        mGradeViewList.clear();
        removeAllViews();
        for (String s : mGradeList) {
            TextView gradeLine = createGradeView(s);
            mGradeViewList.add(gradeLine);
        }
    }

    public void setGrade(int grade){
        // Any index outside 0 to size-1, such as -1, resets every bar to grey.
        if (grade < 0 || grade >= mGradeViewList.size()){
            for (int i = 0; i < mGradeViewList.size(); i++) {
                mGradeViewList.get(i).setBackgroundColor(mContext.getResources().getColor(R.color.line_gray));
            }
            return;
        }
        // Fills bars 0 through grade. With the three default labels, setGrade(1) gives bar 0 the
        // low color, bar 1 the middle color and bar 2 grey. setGrade(2) colors all three as low,
        // middle and high.
        for (int i = 0; i < mGradeViewList.size(); i++) {
            if (i <= grade)
                mGradeViewList.get(i).setBackgroundColor(getGradeColor(i));
            else
                mGradeViewList.get(i).setBackgroundColor(mContext.getResources().getColor(R.color.line_gray));
        }
    }

    /**
     * Color depends only on position: index 0 is low, the last index is high, and any other index
     * is middle. The first test wins, so a one-bar list shows the low color.
     */
    private int getGradeColor(int index){
        return index == 0 ? mContext.getResources().getColor(R.color.password_low_color)
                : (index == mGradeViewList.size() - 1  ? mContext.getResources().getColor(R.color.password_high_color)
                : mContext.getResources().getColor(R.color.password_middle_color));
    }

    /**
     * 使用代码个性化设置
     */
    private TextView createGradeTextView(){
        TextView text = new TextView(mContext);
        LinearLayout.LayoutParams linLayoutParams = new LinearLayout.LayoutParams(PixelUtil.dp2px(mContext, 25), PixelUtil.dp2px(mContext, 16));
        linLayoutParams.setMargins(PixelUtil.dp2px(mContext, 1), 0, 0, 0);
        text.setLayoutParams(linLayoutParams);
        text.setTextSize(10);
        text.setTextColor(mContext.getResources().getColor(R.color.text_gray));
        text.setBackgroundColor(mContext.getResources().getColor(R.color.little_bkg_gray));
        text.setGravity(Gravity.CENTER);
        return text;
    }

    /**
     * 使用代码个性化设置
     * LinearLayout
     *      TextView logo
     *      TextView 弱
     * @return TextView logo
     */

    private TextView createGradeView(String name){
        // Each grade is a 50dp-wide vertical column with a 3dp left gap. It holds a 5dp-tall grey
        // bar and, 5dp below it, a centered label.
        LinearLayout vertilinLayout = new LinearLayout(mContext);
        vertilinLayout.setOrientation(VERTICAL);
        LinearLayout.LayoutParams vertiParams = new LinearLayout.LayoutParams(PixelUtil.dp2px(mContext, 50), ViewGroup.LayoutParams.WRAP_CONTENT);
        vertiParams.leftMargin = PixelUtil.dp2px(mContext, 3);
        vertilinLayout.setLayoutParams(vertiParams);

        TextView logo = new TextView(mContext);
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(PixelUtil.dp2px(mContext, 50), PixelUtil.dp2px(mContext, 5));
        logo.setBackgroundColor(mContext.getResources().getColor(R.color.line_gray));
        logo.setLayoutParams(logoParams);
        vertilinLayout.addView(logo);

        TextView text = new TextView(mContext);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(PixelUtil.dp2px(mContext, 50),ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = PixelUtil.dp2px(mContext, 5);
        text.setLayoutParams(textParams);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(14);
        text.setTextColor(mContext.getResources().getColor(com.tools.R.color.text_black));
        text.setText(name);
        vertilinLayout.addView(text);

        // The column is added to this row here. Only the bar is returned, since setGrade recolors
        // bars and never touches labels.
        addView(vertilinLayout);
        return logo;
    }

    /**
     * Keeps the caller's list itself, then rebuilds. Later changes to that list appear only after
     * another rebuild.
     */
    public void setmGradeList(ArrayList<String> gradeList) {
        mGradeList = gradeList;
        init();
    }

}
