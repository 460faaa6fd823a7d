/*
 * Shows a six-digit payment password keypad as a dialog and sends a wallet payment once six digits
 * are entered. onCreate reads a serialized dialog model from the arguments and splits its title
 * into account, balance type, phone and amount. onCreateView wires the digit, delete and blank
 * keys to onClick, which turns each tap into a KeyboardEnum action for parseActionType.
 * parseActionType keeps the entered digits in mList and redraws the six boxes through updateUi.
 * With six digits it encrypts them and calls walletPay on the hosting PayListActivity's presenter.
 * The dialog registers with DialogDismisManager on resume and unregisters on either dismiss path.
 */
package com.na517.cashier.util.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.cashier.androidmobelcashiersdk.ForgetPasswordActivity;
import com.na517.cashier.androidmobelcashiersdk.PayListActivity;
import com.na517.cashier.bean.request.WalletPayData;
import com.na517.cashier.util.EncryptPasswordUtils;
import com.na517.cashier.util.Na517Resource;
import com.na517.cashier.widget.KeyboardEnum;

import java.util.ArrayList;

@Instrumented
public class WritePasswordFragment extends Na517BaseDialogFragment implements View.OnClickListener{
    private TextView mPayTitle;
    private TextView mForget;
    /**
     * Six boxes that show the entered digits in order; updateUi fills the first mList.size() of
     * them and blanks the rest.
     */
    private TextView mBox1;
    private TextView mBox2;
    private TextView mBox3;
    private TextView mBox4;
    private TextView mBox5;
    private TextView mBox6;
    private ImageView mZero;
    private ImageView mOne;
    private ImageView mTwo;
    private ImageView mThree;
    private ImageView mFour;
    private ImageView mFive;
    private ImageView mSeven;
    private ImageView mEight;
    private ImageView mNine;
    private ImageView mDel;
    private ImageView mSex;
    private ImageView mNullImg;

    /**
     * Concatenated digits of a full six-digit entry; rebuilt from mList whenever six digits are
     * held, and encrypted before it is sent.
     */
    private String mPayValue = "";

    private String mAccounId;
    private String mPhoneNum;
    private String mTotalMoney;
    /**
     * Digits entered so far, one string per key, oldest first; parseActionType keeps the size
     * between 0 and 6.
     */
    private ArrayList<String> mList = new ArrayList<String>();
    /**
     * Starts empty and stays empty unless the title splits into exactly four parts.
     */
    private String mBalanceType = "";

    /**
     * The bundle must hold a Na517DialogExchangeModel builder under "CtripHDBaseDialogFragment",
     * because onCreate casts that entry and calls creat() on it.
     */
    public static WritePasswordFragment getInstance(Bundle bundle) {
        WritePasswordFragment instance = new WritePasswordFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Copies tag, title, button texts, content and gravity into the base dialog fields.
            Na517DialogExchangeModel baseExchangeModel = ((Na517DialogExchangeModel.CtripDialogExchangeModelBuilder)getArguments().getSerializable("CtripHDBaseDialogFragment")).creat();
            if (baseExchangeModel != null) {
                mDialogTag = baseExchangeModel.getTag();
                mTitleTxt = baseExchangeModel.getDialogTitle();
                mPositiveBtnTxt = baseExchangeModel.getPostiveText();
                mNegativeBtnTxt = baseExchangeModel.getNegativeText();
                mContentTxt = baseExchangeModel.getDialogContext();
                gravity = baseExchangeModel.getGravity();
            }
        }
        // The dialog title carries "accountId:balanceType:phoneNum:totalMoney"
        Na517DialogExchangeModel baseExchangeModel = ((Na517DialogExchangeModel.CtripDialogExchangeModelBuilder) getArguments().getSerializable("CtripHDBaseDialogFragment")).creat();
        // The same builder is read a second time, here to pull the payment fields out of the
        // title.
        String totalString = baseExchangeModel.getDialogTitle().toString();
        if (totalString != null) {
            String[] totalArray = totalString.split(":");
            // Only an exact four-part title is used; "acc:1:ph:9.90" gives account "acc", balance
            // type "1", phone "ph" and amount "9.90", while three or five parts leave all four
            // fields at their defaults.
            if (totalArray.length == 4) {
                mAccounId=totalArray[0];
                mBalanceType=totalArray[1];
                mPhoneNum=totalArray[2];
                mTotalMoney=totalArray[3];
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Na517Resource.getIdByName(getActivity(), "layout", "cashier_item_paypassword"), container, false);
        view.setOnClickListener(mSpaceClickListener);
        View root = LayoutInflater.from(getActivity()).inflate(Na517Resource.getIdByName(getActivity(), "layout", "cashier_item_paypassword"), null);
        mDel = (ImageView) root.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_del"));
        mZero = (ImageView) root.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_zero"));
        mOne = (ImageView) root.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_one"));
        mTwo = (ImageView) root.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_two"));
        mThree = (ImageView) root.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_three"));
        mFour = (ImageView) root.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_four"));
        mFive = (ImageView) root.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_five"));
        mSex = (ImageView) root.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_sex"));
        mSeven = (ImageView) root.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_seven"));
        mEight = (ImageView) root.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_eight"));
        mNine = (ImageView) root.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_nine"));
        mBox1 = (TextView) root.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_box1"));
        mBox2 = (TextView) root.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_box2"));
        mBox3 = (TextView) root.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_box3"));
        mBox4 = (TextView) root.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_box4"));
        mBox5 = (TextView) root.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_box5"));
        mBox6 = (TextView) root.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_box6"));
        mNullImg = (ImageView) root.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_keyboard_space"));
        // Every key, including delete and the blank key, goes to this fragment's onClick, which
        // tells them apart by identity.
        mDel.setOnClickListener(this);
        mZero.setOnClickListener(this);
        mOne.setOnClickListener(this);
        mTwo.setOnClickListener(this);
        mThree.setOnClickListener(this);
        mFour.setOnClickListener(this);
        mFive.setOnClickListener(this);
        mSex.setOnClickListener(this);
        mSeven.setOnClickListener(this);
        mEight.setOnClickListener(this);
        mNine.setOnClickListener(this);
        mNullImg.setOnClickListener(this);
        mPayTitle = (TextView) root.findViewById(Na517Resource.getIdByName(getActivity(), "id", "pay_title"));
        // Tapping the title closes the dialog without paying.
        mPayTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, WritePasswordFragment.class);
                dismissSelf();
            }
        });

        mForget = (TextView) root.findViewById(Na517Resource.getIdByName(getActivity(), "id", "wangji"));
        // Opens the forgot-password screen with the account id and phone number parsed in
        // onCreate, which are null if the title did not split into four parts, then closes this
        // dialog.
        mForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, WritePasswordFragment.class);
                Intent forgetActiviy = new Intent(getActivity(),ForgetPasswordActivity.class);
                forgetActiviy.putExtra("accountId",mAccounId);
                forgetActiviy.putExtra("phoneNum",mPhoneNum);
                startActivity(forgetActiviy);
                dismissSelf();
            }
        });
        return root;
    }

    /**
     * Only sizes 0 to 6 are handled, which parseActionType guarantees. For three digits
     * "1","2","3", boxes 1 to 3 show them and boxes 4 to 6 are cleared.
     */
    private void updateUi(){
        if (mList.size() == 0) {
            mBox1.setText("");
            mBox2.setText("");
            mBox3.setText("");
            mBox4.setText("");
            mBox5.setText("");
            mBox6.setText("");
        } else if (mList.size() == 1) {
            mBox1.setText(mList.get(0));
            mBox2.setText("");
            mBox3.setText("");
            mBox4.setText("");
            mBox5.setText("");
            mBox6.setText("");
        } else if (mList.size() == 2) {
            mBox1.setText(mList.get(0));
            mBox2.setText(mList.get(1));
            mBox3.setText("");
            mBox4.setText("");
            mBox5.setText("");
            mBox6.setText("");
        } else if (mList.size() == 3) {
            mBox1.setText(mList.get(0));
            mBox2.setText(mList.get(1));
            mBox3.setText(mList.get(2));
            mBox4.setText("");
            mBox5.setText("");
            mBox6.setText("");
        } else if (mList.size() == 4) {
            mBox1.setText(mList.get(0));
            mBox2.setText(mList.get(1));
            mBox3.setText(mList.get(2));
            mBox4.setText(mList.get(3));
            mBox5.setText("");
            mBox6.setText("");
        } else if (mList.size() == 5) {
            mBox1.setText(mList.get(0));
            mBox2.setText(mList.get(1));
            mBox3.setText(mList.get(2));
            mBox4.setText(mList.get(3));
            mBox5.setText(mList.get(4));
            mBox6.setText("");
        } else if (mList.size() == 6) {
            mBox1.setText(mList.get(0));
            mBox2.setText(mList.get(1));
            mBox3.setText(mList.get(2));
            mBox4.setText(mList.get(3));
            mBox5.setText(mList.get(4));
            mBox6.setText(mList.get(5));
            // Rebuilt from scratch so that a digit deleted and retyped is not appended to an older
            // value.
            mPayValue = "";
            for (int i = 0; i < mList.size(); i++) {
                mPayValue += mList.get(i);
            }
        }
    }

    /**
     * Each action changes mList first and redraws the boxes, and the size check at the end then
     * decides whether to pay.
     */
    private void parseActionType(KeyboardEnum type) {
        if (type.getType() == KeyboardEnum.ActionEnum.add) {
            if (mList.size() < 6) {
                mList.add(type.getValue());
                updateUi();
            } else {
                // Returning here skips the payment check below, so extra digit presses at six
                // digits send nothing again.
                return;
            }
        } else if (type.getType() == KeyboardEnum.ActionEnum.delete) {
            // Delete on an empty list does nothing, and leaves the redraw and payment untouched.
            if (mList.size() > 0) {
                mList.remove(mList.size() - 1);
                updateUi();
            }
        } else if (type.getType() == KeyboardEnum.ActionEnum.sure) {
            if (mList.size() < 6) {
                // Shown when confirm is pressed with fewer than six digits; the entered digits are
                // kept.
                Toast.makeText(getActivity(), "支付密码必须6位", Toast.LENGTH_SHORT).show();
            } else {
                mPayValue = "";
                for (int i = 0; i < mList.size(); i++) {
                    mPayValue += mList.get(i);
                }
            }
        } else if (type.getType() == KeyboardEnum.ActionEnum.longClick) {
            // Clears every digit at once and blanks all six boxes.
            mList.clear();
            updateUi();
        }

        // This check runs after every action, so it relies on updateUi having already rebuilt
        // mPayValue when the sixth digit arrived. With six digits held, every call to this method
        // except an ignored digit key sends a payment request.
        if(mList.size()==6){
            // The cast requires the dialog to be hosted by PayListActivity; any other host throws
            // ClassCastException here.
            WalletPayData mWalletPayData =new WalletPayData();
            mWalletPayData.totalMoney=mTotalMoney;
            mWalletPayData.balanceType=mBalanceType;
            // The password is encrypted with the activity as context before it goes into the
            // request, so the plain digits are not placed in WalletPayData.
            String payPassword = EncryptPasswordUtils.getEncryptPassword(getActivity(), mPayValue);
            mWalletPayData.payPassword=payPassword;
            ((PayListActivity)getActivity()).getCashierPayPresent().walletPay(mWalletPayData);
        }
    }

    /**
     * Registers the dialog each time it resumes, so DialogDismisManager tracks it while it is on
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        DialogDismisManager.getInstance().addShowDialog(this);
    }

    /**
     * Unregisters after the base dismiss so the manager does not keep a reference to a closed
     * dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        DialogDismisManager.getInstance().removeShowDialog(this);
    }

    /**
     * The title tap and the forgot-password link both close through this path, so it also has to
     * unregister.
     */
    @Override
    public void dismissSelf() {
        super.dismissSelf();
        DialogDismisManager.getInstance().removeShowDialog(this);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, WritePasswordFragment.class);
        if (v == mZero) {
            parseActionType(KeyboardEnum.zero);
        } else if (v == mOne) {
            parseActionType(KeyboardEnum.one);
        } else if (v == mTwo) {
            parseActionType(KeyboardEnum.two);
        } else if (v == mThree) {
            parseActionType(KeyboardEnum.three);
        } else if (v == mFour) {
            parseActionType(KeyboardEnum.four);
        } else if (v == mFive) {
            parseActionType(KeyboardEnum.five);
        } else if (v == mSex) {
            parseActionType(KeyboardEnum.sex);
        } else if (v == mSeven) {
            parseActionType(KeyboardEnum.seven);
        } else if (v == mEight) {
            parseActionType(KeyboardEnum.eight);
        } else if (v == mNine) {
            parseActionType(KeyboardEnum.nine);
        } else if (v == mDel) {
            parseActionType(KeyboardEnum.del);
        } else if (v == mNullImg) {
            // The blank key only writes an empty debug log line and does not reach
            // parseActionType.
            Log.d("","");
        }
    }



}
