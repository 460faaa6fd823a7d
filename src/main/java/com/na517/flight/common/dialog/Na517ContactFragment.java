/*
 * Contact action sheet built on the base dialog fragment. It shows a name and a phone number taken
 * from the exchange model and offers calling, texting, saving to the device contacts or closing.
 * onCreate reads the model again to take the title as the name and the content as the number. Each
 * button performs its action and then removes the fragment through dismissSelf. Saving writes a
 * raw contact and then two data rows, name first and phone second, both linked by the new raw
 * contact id.
 */
package com.na517.flight.common.dialog;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("InflateParams")
@Instrumented
public class Na517ContactFragment extends Na517BaseDialogFragment implements View.OnClickListener{

    private TextView mTvContactname, mTvCall, mTvSendMsg, mTvSave, mTvCancel;

    public Na517ContactFragment() {
    }

    public static Na517ContactFragment getInstance(Bundle args) {
        Na517ContactFragment fragment = new Na517ContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The base onCreate does not read the title, so the model is built again here;
            // mDialogTag and mContentTxt are set again from the same builder.
            Na517DialogExchangeModel model = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments().getSerializable(TAG)).creat();
            if (getArguments() != null) {
                mDialogTag = model.getTag();
                mTitleTxt = model.getDialogTitle();
                mContentTxt = model.getDialogContext();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent; the base class's STYLE_NO_FRAME style is still applied to the
        // dialog.
        View contenView = inflater.inflate(R.layout.contactfragment, null);
        mTvContactname = (TextView) contenView.findViewById(R.id.contactname);
        mTvCall = (TextView) contenView.findViewById(R.id.call);
        mTvSendMsg = (TextView) contenView.findViewById(R.id.sendmsg);
        mTvSave = (TextView) contenView.findViewById(R.id.save);
        mTvCancel = (TextView) contenView.findViewById(R.id.cancel);
        mTvCall.setOnClickListener(this);
        mTvSendMsg.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

        // Label is the prefix, a space, then the title, e.g. title ABC gives "联系 ABC".
        StringBuilder contactname = new StringBuilder();
        contactname.append("联系");
        contactname.append(" ");
        contactname.append(mTitleTxt);
        mTvContactname.setText(contactname);

        StringBuilder call = new StringBuilder();
        call.append("打电话");
        call.append(" ");
        call.append(mContentTxt);
        mTvCall.setText(call);

        // Unlike the call label, no space is inserted, so the number follows the prefix directly.
        StringBuilder sendmsg = new StringBuilder();
        sendmsg.append("发短信");
        sendmsg.append("");
        sendmsg.append(mContentTxt);
        mTvSendMsg.setText(sendmsg);

        return contenView;
    }

    /**
     * Each id is checked separately and only one can match, so each click runs exactly one action.
     * Only call and SMS log an analytics event.
     */
    public void onClick(View v){
        CrashTrail.getInstance().onClickEventEnter(v, Na517ContactFragment.class);
        if(v.getId() == R.id.call) {
            MobclickAgent.onEvent(getContext(), "TXL_TS_TSXX_DH");
            // ACTION_DIAL opens the dialer with the number filled in and places no call, so it
            // needs no call permission.
            Intent intentphonedial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mContentTxt));
            getActivity().startActivity(intentphonedial);
            dismissSelf();
        }
        if(v.getId() == R.id.sendmsg){
            MobclickAgent.onEvent(getContext(), "TXL_TS_TSXX_DX");
            // The smsto: scheme opens a messaging app addressed to the number.
            Intent intentsms = new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:"+mContentTxt));
            getActivity().startActivity(intentsms);
            dismissSelf();
        }
        if(v.getId() == R.id.save){
            // Saving runs on the click thread before dismissal, so the toast appears while the
            // sheet closes.
            savephonenumber();
            dismissSelf();
        }
        if(v.getId() == R.id.cancel){
            dismissSelf();
        }
    }

    private void savephonenumber(){
        ContentValues values = new ContentValues();
        // Inserting empty values creates a bare raw contact; its id, parsed from the returned Uri,
        // links the name and phone rows.
        Uri rawContactUri = getActivity().getContentResolver().insert(RawContacts.CONTENT_URI,values);
        long rawContactId = ContentUris.parseId(rawContactUri);
        values.clear();
        values.put(Data.RAW_CONTACT_ID,rawContactId);
        values.put(Data.MIMETYPE,StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.GIVEN_NAME, String.valueOf(mTitleTxt));
        getActivity().getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI,values);
        values.clear();
        values.put(Data.RAW_CONTACT_ID, rawContactId);
        // The MIMETYPE marks this data row as a phone number, stored with the mobile type.
        values.put(Data.MIMETYPE,Phone.CONTENT_ITEM_TYPE);
        values.put(Phone.NUMBER, String.valueOf(mContentTxt));
        values.put(Phone.TYPE,Phone.TYPE_MOBILE);
        getActivity().getContentResolver().insert(android.provider.ContactsContract.Data.CONTENT_URI,values);
        // The toast is shown after the three inserts, without checking their returned Uris.
        Toast.makeText(getActivity(), "保存联系人成功！", Toast.LENGTH_LONG).show();
    }

}
