/*
 * A dialog fragment that offers actions for one contact: dial, send a text, save to the device
 * contacts, or cancel. The arguments bundle carries a serialized Na517DialogExchangeModelBuilder
 * under CtripHDBaseDialogFragment. onCreate builds the model and copies its tag, title and content
 * into inherited fields. The title serves as the contact name and the content as the phone number.
 * onCreateView shows these on the action labels, and onClick runs the chosen action and then
 * dismisses the fragment.
 */
package com.lanvedor.dialog;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.epectravel.epec.trip.R;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("InflateParams")
@Instrumented
public class Na517ContactFragment extends Na517BaseDialogFragment
        implements View.OnClickListener {
    private TextView mTvCancel, mTvContactname, mTvCall, mTvSendMsg, mTvSave;

    /**
     * The bundle is attached before the fragment is added, so onCreate can read it from
     * getArguments.
     */
    public static Na517ContactFragment getInstance(Bundle bundle) {
        Na517ContactFragment fragment = new Na517ContactFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast requires a Na517DialogExchangeModelBuilder under this exact key; creat then
            // builds the model whose values are copied below.
            Na517DialogExchangeModel model =
                    ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments()
                            .getSerializable("CtripHDBaseDialogFragment")).creat();
            if (getArguments() != null) {
                mDialogTag = model.getTag();
                mTitleTxt = model.getDialogTitle();
                mContentTxt = model.getDialogContext();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contenView = inflater.inflate(R.layout.contactfragment, null);
        mTvContactname = (TextView) contenView.findViewById(R.id.contactname);
        mTvCall = (TextView) contenView.findViewById(R.id.call);
        mTvSendMsg = (TextView) contenView.findViewById(R.id.sendmsg);
        mTvSave = (TextView) contenView.findViewById(R.id.save);
        mTvCancel = (TextView) contenView.findViewById(com.na517.R.id.cancel);
        mTvCall.setOnClickListener(this);
        mTvSendMsg.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        // Each label prefixes the title or number with a fixed verb. With content 123, the call
        // label ends in a space then 123, while the text label runs straight into 123 because an
        // empty string is appended.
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

        StringBuilder sendmsg = new StringBuilder();
        sendmsg.append("发短信");
        sendmsg.append("");
        sendmsg.append(mContentTxt);
        mTvSendMsg.setText(sendmsg);

        return contenView;
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, Na517ContactFragment.class);
        if (view.getId() == R.id.call) {
            // Each action first records its own MobclickAgent event id, so the call and text
            // choices are counted separately.
            MobclickAgent.onEvent(getContext(), "TXL_TS_TSXX_DH");
            // ACTION_DIAL only fills the dialer with the number and leaves placing the call to the
            // user.
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + mContentTxt));
            getActivity().startActivity(intent);
            dismissSelf();
        }
        if (view.getId() == R.id.sendmsg) {
            MobclickAgent.onEvent(getContext(), "TXL_TS_TSXX_DX");
            // The smsto: scheme opens a messaging app addressed to the number.
            Intent intent = new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("smsto:" + mContentTxt));
            getActivity().startActivity(intent);
            dismissSelf();
        }
        if (view.getId() == R.id.save) {
            savephonenumber();
            dismissSelf();
        }
        if (view.getId() == com.na517.R.id.cancel)
            dismissSelf();
    }

    /**
     * Inserts an empty raw contact to obtain its id, then inserts two data rows tied to that id.
     * One is a structured name whose data2 holds the title. The other is a phone entry whose data1
     * holds the content and whose data2 type is 2, which is mobile in the contacts schema.
     */
    private void savephonenumber() {
        ContentValues values = new ContentValues();
        Uri rawContactUri = getActivity().getContentResolver().insert(
                ContactsContract.RawContacts.CONTENT_URI, values);
        long rawContactId = ContentUris.parseId(rawContactUri);
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE,
                "vnd.android.cursor.item/name");
        // String.valueOf turns a null title into the text null rather than failing.
        String name = String.valueOf(mTitleTxt);
        values.put("data2", name);
        getActivity().getContentResolver().insert(
                ContactsContract.Data.CONTENT_URI, values);
        values.clear();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
        values.put(ContactsContract.Data.MIMETYPE,
                "vnd.android.cursor.item/phone_v2");
        values.put("data1", String.valueOf(mContentTxt));
        values.put("data2", Integer.valueOf(2));
        getActivity().getContentResolver().insert(
                ContactsContract.Data.CONTENT_URI, values);
        // The success toast is shown once all three inserts have returned.
        Toast.makeText(getActivity(), "保存联系人成功！", Toast.LENGTH_LONG).show();
    }
}
