/*
 * Lets a screen pick a phone contact and returns it as Contact objects through a listener.
 * pickerContact launches the system contact picker from an Activity under request code
 * CONTACT_CODE. The host Activity must then forward its onActivityResult to the static
 * onActivityResult here, which reads the picked contact's name and phone and reports success or
 * error. The listener sits in a static field, so the most recently constructed instance decides
 * who receives results.
 */
package com.tools.common.contact;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactOperateIml implements IContactOperate {

    public static final int CONTACT_CODE = 10001;
    /**
     * Static and shared: each constructor call replaces it for all instances and for the static
     * onActivityResult.
     */
    private static OnContactOperateResultListener mOnContactOperateResultListener;

    public ContactOperateIml(OnContactOperateResultListener onContactOperateResultListener) {
        this.mOnContactOperateResultListener = onContactOperateResultListener;
    }

    @Override
    public void pickerContact(Context context) {
        if (context instanceof Activity) {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI);
            ((Activity) context).startActivityForResult(intent,CONTACT_CODE);
        }else{
            // A non-Activity context cannot start an activity for result, so the failure is
            // reported through error instead of being thrown.
            mOnContactOperateResultListener.error(new RuntimeException("context can not been convert to Activity"));
        }
    }

    /**
     * 处理联系人结果
     * @param requestCode
     * @param resultCode
     * @param data
     * @param mcontext
     */
    public static void onActivityResult(final int requestCode, int resultCode, final Intent data, final Activity mcontext) {
        // Without a listener there is nowhere to deliver a result, so the reply is dropped.
        if (mOnContactOperateResultListener == null){
            return;
        }
        // 如果请求失败,或则返回数据为空,则不进行数据处理
        if (data == null || resultCode != mcontext.RESULT_OK) {
            // A cancelled pick or missing data is reported as success with an empty list, not as
            // an error.
            mOnContactOperateResultListener.success(Collections.EMPTY_LIST);
            return;
        }

        // Results carrying any other request code reach neither callback.
        if (requestCode == CONTACT_CODE) {

            try {
                ContentResolver contentResolver = mcontext
                        .getContentResolver();
                Uri contactData = data.getData();
                @SuppressWarnings("deprecation")
                Cursor cursor = mcontext.managedQuery(contactData, null,
                        null, null, null);
                cursor.moveToFirst();
                List<Contact> contactList = new ArrayList<>();
                do {
                    String name = cursor
                            .getString(cursor
                                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                    String contactId = cursor
                            .getString(cursor
                                    .getColumnIndex(ContactsContract.Contacts._ID));
                    // If the contact has several numbers the loop keeps overwriting, so the last
                    // one returned wins; with none, phone stays null.
                    String phone = null;
                    Cursor phones = contentResolver
                            .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                            + " = " + contactId, null, null);
                    while (phones.moveToNext()) {
                        phone = phones
                                .getString(phones
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }

                    Contact contact = new Contact();
                    contact.CommonContactName = name;
                    contact.CommonContactPhone = phone;
                    contactList.add(contact);
                } while (!cursor.isLast());

                mOnContactOperateResultListener.success(contactList);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from querying or reading the cursors is printed and passed to
                // error instead of propagating to the Activity.
                mOnContactOperateResultListener.error(e);
            }
        }
    }
}
