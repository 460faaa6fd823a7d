/*
 * Wraps SvgBgCheckBox so that clicks can be intercepted. With auto-check on (the default),
 * performClick defers to the superclass. With it off, performClick skips the superclass's click
 * handling entirely: it reports the click to the registered listener and returns false.
 */
package support.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SvgPerformCheckBox extends SvgBgCheckBox {
    private boolean isAutoChecked = true;
    /**
     * This is optional. When it is null and auto-check is off, clicks are silently swallowed.
     */
    private onCheckBtnClickListener checkBtnClickListener;

    public SvgPerformCheckBox(Context context) {
        super(context);
    }

    public SvgPerformCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SvgPerformCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCheckBtnClickListener(onCheckBtnClickListener checkBtnClickListener) {
        this.checkBtnClickListener = checkBtnClickListener;
    }


    @Override
    public boolean performClick() {
        if (!isAutoChecked) {
            if (checkBtnClickListener != null) {
                checkBtnClickListener.onCheckClick(this);
            }
            // This branch is reached only when isAutoChecked is false, so it always returns false.
            return isAutoChecked;

        } else {
            return super.performClick();
        }

    }

    public boolean isAutoChecked() {
        return isAutoChecked;
    }

    public void setAutoChecked(boolean autoChecked) {
        isAutoChecked = autoChecked;
    }

    public interface onCheckBtnClickListener {
        void onCheckClick(View view);

    }
}
