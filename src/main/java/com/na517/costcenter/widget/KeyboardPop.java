/*
 * Shows a popup numeric keypad that builds a decimal string from key presses. After each change to
 * the string, it posts a PriceAndRatioEvent on the default EventBus with the parsed value. The
 * enter key instead posts a ConfirmKeyboardEvent through parseValue and closes the popup. Both
 * events carry mType, so the receiver can tell which field is being edited. The hide key clears
 * the value and dismisses without posting a confirm event.
 */
package com.na517.costcenter.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.costcenter.event.ConfirmKeyboardEvent;
import com.na517.costcenter.event.PriceAndRatioEvent;
import com.na517.costcenter.model.KeyboardModel;
import com.tools.common.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

@Instrumented
public class KeyboardPop extends PopupWindow implements View.OnClickListener {
    /**
     * Caller-supplied tag that is copied into every posted KeyboardModel.
     */
    private int mType;
    /**
     * Digits typed so far. The empty string stands for zero.
     */
    private String mValue;
    private View keyBoard;
    private TextView keyBoard_one, keyBoard_two, keyBoard_three;
    private TextView keyBoard_four, keyBoard_five, keyBoard_six;
    private TextView keyBoard_seven, keyBoard_eight, keyBoard_nine;
    private TextView keyBoard_coin, keyBoard_zero, keyBoard_enter;
    private ImageView keyBoard_del, hide_keyboard;

    /**
     * Set after enter so that a later call to parseValue does not post a second confirm event.
     */
    private boolean mIsClickEnter = false;

    public KeyboardPop(Context mContext, int type, String mValue) {
        super(mContext);
        this.mType = type;
        // A starting value of "0" is treated as empty, so the first digit replaces it instead of
        // giving "05". mValue must not be null, or equals throws a NullPointerException.
        if (mValue.equals("0")) {
            this.mValue ="";
        } else {
            this.mValue = mValue;
        }

        init(mContext);
    }

    private void init(Context mContext) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        keyBoard = inflater.inflate(R.layout.cc_item_keyboard, null);
        setContentView(keyBoard);
        setOutsideTouchable(false);
        // A fully transparent background drawable is set on the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        keyBoard_one = (TextView) keyBoard.findViewById(R.id.keyboard_one);
        keyBoard_two = (TextView) keyBoard.findViewById(R.id.keyboard_two);
        keyBoard_three = (TextView) keyBoard.findViewById(R.id.keyboard_three);
        keyBoard_four = (TextView) keyBoard.findViewById(R.id.keyboard_four);
        keyBoard_five = (TextView) keyBoard.findViewById(R.id.keyboard_five);
        keyBoard_six = (TextView) keyBoard.findViewById(R.id.keyboard_six);
        keyBoard_seven = (TextView) keyBoard.findViewById(R.id.keyboard_seven);
        keyBoard_eight = (TextView) keyBoard.findViewById(R.id.keyboard_eight);
        keyBoard_nine = (TextView) keyBoard.findViewById(R.id.keyboard_nine);
        keyBoard_zero = (TextView) keyBoard.findViewById(R.id.keyboard_zero);
        keyBoard_coin = (TextView) keyBoard.findViewById(R.id.keyboard_coin);
        keyBoard_enter = (TextView) keyBoard.findViewById(R.id.keyboard_ok);
        keyBoard_del = (ImageView) keyBoard.findViewById(R.id.delete_iv);
        hide_keyboard = (ImageView) keyBoard.findViewById(R.id.hide_keyboard);

        keyBoard_one.setOnClickListener(this);
        keyBoard_two.setOnClickListener(this);
        keyBoard_three.setOnClickListener(this);
        keyBoard_four.setOnClickListener(this);
        keyBoard_five.setOnClickListener(this);
        keyBoard_six.setOnClickListener(this);
        keyBoard_seven.setOnClickListener(this);
        keyBoard_eight.setOnClickListener(this);
        keyBoard_nine.setOnClickListener(this);
        keyBoard_zero.setOnClickListener(this);
        keyBoard_coin.setOnClickListener(this);
        keyBoard_enter.setOnClickListener(this);
        keyBoard_del.setOnClickListener(this);
        hide_keyboard.setOnClickListener(this);
    }

    private void parseActionType(KeyboardEnum keyboardEnum) {
        // Add appends the key's value and then checks the whole string. Any rule it breaks clears
        // the entire value, not just the last key.
        if (keyboardEnum.getType() == KeyboardEnum.ActionEnum.add) {
            mValue = mValue + keyboardEnum.getValue();
            if (mValue.substring(0, 1).equals(".")) {
                ToastUtils.showMessage("第一位不能为点");
                mValue = "";
            }
            // Example: "1.2" plus a dot gives "1.2.", the count is 2, and the value is reset to
            // "".
            int count = getCoinCount(mValue);
            if (count > 1) {
                ToastUtils.showMessage("最多只能有一个小数点");
                mValue = "";
            }
            // sendValue runs even after a reset, so an empty value posts 0.
            sendValue(mValue);
        } else if (keyboardEnum.getType() == KeyboardEnum.ActionEnum.delete){
            // Delete does nothing on an empty value. Removing the last character makes the value
            // empty, which is sent as 0.
            if (mValue.length() > 0) {
                mValue = mValue.substring(0, mValue.length() - 1);
                sendValue(mValue);
            }
        }
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, KeyboardPop.class);
        if (v == keyBoard_zero) {
            parseActionType(KeyboardEnum.zero);
        } else if (v == keyBoard_one) {
            parseActionType(KeyboardEnum.one);
        } else if (v == keyBoard_two) {
            parseActionType(KeyboardEnum.two);
        } else if (v == keyBoard_three) {
            parseActionType(KeyboardEnum.three);
        } else if (v == keyBoard_four) {
            parseActionType(KeyboardEnum.four);
        } else if (v == keyBoard_five) {
            parseActionType(KeyboardEnum.five);
        } else if (v == keyBoard_six) {
            parseActionType(KeyboardEnum.six);
        } else if (v == keyBoard_seven) {
            parseActionType(KeyboardEnum.seven);
        } else if (v == keyBoard_eight) {
            parseActionType(KeyboardEnum.eight);
        } else if (v == keyBoard_nine) {
            parseActionType(KeyboardEnum.nine);
        } else if (v == keyBoard_del) {
            parseActionType(KeyboardEnum.del);
        } else if (v == keyBoard_coin) {
            parseActionType(KeyboardEnum.coin);
        } else if (v == keyBoard_enter) {
            // parseValue runs before the flag is set, because it returns early once mIsClickEnter
            // is true.
            parseValue();
            mIsClickEnter = true;
        } else if (v == hide_keyboard) {
            // Clearing the value here means getValue returns "" after the keypad is hidden.
            mValue = "";
            dismiss();
        }
    }

    // 保存keyboard的值，包括确定和回退按钮
    public void parseValue() {
        // Posts the confirm event and dismisses at most once per instance. Any call after enter
        // has been pressed does nothing.
        if (!mIsClickEnter) {
            KeyboardModel mModel = new KeyboardModel();

            if (mValue.isEmpty()) {
                mModel.type = mType;
                mModel.keyboardStr = 0;
                EventBus.getDefault().post(new ConfirmKeyboardEvent(mModel));
            } else {
                // A trailing dot still parses, so "5." becomes 5.0.
                double valueDou = Double.parseDouble(mValue);
                mModel.type = mType;
                mModel.keyboardStr = valueDou;
                EventBus.getDefault().post(new ConfirmKeyboardEvent(mModel));
            }

            dismiss();
        }
    }

    // 发送keyboard对应的值，包括相加
    private void sendValue(String value) {
        KeyboardModel mModel = new KeyboardModel();

        // An empty value is reported as 0 with the same type.
        if (value.isEmpty()) {
            mModel.type = mType;
            mModel.keyboardStr = 0;
            EventBus.getDefault().post(new PriceAndRatioEvent(mModel));
        } else {
            try {
                double valueDou = Double.parseDouble(value);
                mModel.type = mType;
                mModel.keyboardStr = valueDou;
                EventBus.getDefault().post(new PriceAndRatioEvent(mModel));
            } catch (Exception e) {
                return;
            }
        }
    }

    // 判断输入中的小数点个数
    private int getCoinCount(String str) {
        // Counts each "." character in str one at a time. Example: "1.2." gives 2.
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            String name = str.substring(i, i + 1);
            if (name.equals(".")) {
                count = count + 1;
            }
        }
        return count;
    }
}
