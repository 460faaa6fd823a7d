/*
 * Shows a small focusable popup menu with two rows and forwards the chosen row to the
 * AddStaffListener given at construction. The constructor sizes the window, inflates its content
 * and wires both rows. Each tap logs the click with CrashTrail, then calls the listener and
 * dismisses. The manual row calls the listener before dismissing; the contact row dismisses first.
 */
package com.na517.flight.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.flight.R;
import com.tools.common.util.PixelUtil;

public class AddStaffTopPop extends PopupWindow{

    /**
     * Set only by the constructor and called with no null check, so a null listener makes either
     * row throw when tapped.
     */
    private AddStaffListener mAddListener;

    public interface AddStaffListener{

        //手动添加员工
        void manualAddStaff();

        //从通讯录导入员工
        void contactAddStaff();
    }

    private Context mContext;

    public AddStaffTopPop(Context context,AddStaffListener addListener){
        super(context);
        this.mContext = context;
        this.mAddListener = addListener;

        // The width is fixed at 150 dp, converted to pixels for the device density. The height
        // follows the inflated content.
        int width = PixelUtil.dp2px(context,150);
        this.setWidth(width);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // The window gets a background and is outside-touchable and focusable, so a tap outside it
        // can close it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);

        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_top_add_staff,null);
        this.setContentView(view);

        view.findViewById(R.id.tv_add_staff).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, AddStaffTopPop.class);
                mAddListener.manualAddStaff();
                dismiss();
            }
        });

        view.findViewById(R.id.tv_add_staff_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, AddStaffTopPop.class);
                dismiss();
                mAddListener.contactAddStaff();
            }
        });
    }
}
