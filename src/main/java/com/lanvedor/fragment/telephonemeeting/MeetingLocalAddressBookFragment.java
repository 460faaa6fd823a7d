/*
 * Lists the phone's own contacts so meeting participants can be picked. initView builds the
 * adapters and starts an asynchronous query of phone-number rows. ContactAsyncQueryHandler groups
 * those rows by phonebook label into mContactMap and turns each group into a FirstNameContact
 * section. Only after that does it attach ContactAdapter and fill the letter index. Each section
 * row holds a nested list of contacts, and tapping a contact either acts on it at once in single
 * mode or toggles its selection. The search bar hands every loaded contact to
 * MeetingSearchStaffActivity.
 */
package com.lanvedor.fragment.telephonemeeting;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.telephonemeeting.MeetingSearchStaffActivity;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.response.model.PersonParamVo;
import com.lanvedor.model.ContactBean;
import com.lanvedor.model.FirstNameContact;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.InScrollListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import support.widget.custom.SvgBgCheckBox;

/**
 * @desc 手机通讯录
 */
@Instrumented
public class MeetingLocalAddressBookFragment extends MeetingBaseFragment implements View.OnClickListener {

	/**
	 * 联系人数据
	 */
	public Map<String, List<ContactBean>> mContactMap;
	public List<FirstNameContact> mFirstNameContactList = new ArrayList<>();

	public BaseListAdapter<FirstNameContact> ContactAdapter;

	private ListView mLvContact;
	private CharacterSideView mFirstNameCharacterSideView;
	private RelativeLayout mLySearchContainer;

	@Override
	public int getContentView() {
		return R.layout.fragment_meeting_addressbook_layout;
	}

	@Override
	public void initView() {
		mActivity.setTitle("手机通讯录");
		mLvContact = (ListView) $(R.id.lv_contact);
		mFirstNameCharacterSideView = (CharacterSideView) $(R.id.passengers_bladeview);
		mLySearchContainer = (RelativeLayout) $(R.id.rl_local_search);

		ContactAdapter = new BaseListAdapter<FirstNameContact>(mActivity, mFirstNameContactList, R.layout.depart_staff_list_item_layout) {

			@Override
			public void getView(BaseViewHolder holder, FirstNameContact firstNameContact) {
				TextView tvFirstLetter = (TextView) holder.getView(com.na517.flight.R.id.tv_item_name_title);
				tvFirstLetter.setText(firstNameContact.firstName);
				// A fresh inner adapter is built each time a section row is bound, so each nested
				// list reflects its section's contactList at that moment.
				BaseListAdapter<ContactBean> adapter = new BaseListAdapter<ContactBean>(mContext, firstNameContact.contactList, R.layout.item_meeting_top_level_staff_list_item) {

					@Override
					public void getView(BaseViewHolder holder, final ContactBean contactBean) {
						final PersonParamVo vo = new PersonParamVo();
						vo.calledName = contactBean.desplayName;
						vo.calledPhone = contactBean.phoneNum;
						vo.identity = 3;
						final SvgBgCheckBox checkBox = (SvgBgCheckBox) holder.getView(R.id.img_select);
						// Check state comes from containsKey on the phone number at every bind
						// rather than from the recycled view, so reused rows show the right state.
						vo.isCheck = containsKey(vo.calledPhone);
						checkBox.setVisibility(isSingle() ? View.GONE : View.VISIBLE);
						checkBox.setChecked(vo.isCheck);

						// Cycles the avatar background through five shapes by row position inside
						// the section; for example, position 7 gives index 2. mRoundShapeIdArray
						// needs at least five entries.
						int index = holder.getPosition() % 5;
						holder.setText(R.id.tv_staff_name, vo.calledName);
						TextView tvRoundName = (TextView) holder.getView(R.id.tv_round_name);
						tvRoundName.setText(CommonContactDeptVo.getName2Char(vo.calledName));
						tvRoundName.setBackgroundResource(mRoundShapeIdArray[index]);
						holder.getConvertView().setBackgroundColor(getResources().getColor(R.color.white));
						holder.getConvertView().setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								CrashTrail.getInstance().onClickEventEnter(v, MeetingLocalAddressBookFragment.class);
								// The checks run in order: an empty number, a member already in
								// the meeting and the host each block the tap with a message
								// before single or multiple selection is considered.
								if (TextUtils.isEmpty(vo.calledPhone)) {
									ToastUtils.showMessage("电话号码为空");
								} else if (isMeeting(vo.calledPhone)) {
									ToastUtils.showMessage("该成员会议处于会议进行中不可取消");
								} else if (isHost(vo.calledPhone)) {
									ToastUtils.showMessage("该成员是会议主持人不可取消！");
								} else if (isSingle()) { // 单选
									singleDial(vo);
								} else {
									// 已选中则移除，未选中则添加
									if (checkBox.isChecked()) {
										removeData(vo);
									} else {
										putData(vo);
									}
									// vo.isCheck and the box flip together after the data change,
									// so the next tap takes the opposite branch.
									vo.isCheck = !vo.isCheck;
									checkBox.setChecked(vo.isCheck);
								}
							}
						});
					}
				};
				InScrollListView lvContact = (InScrollListView) holder.getView(com.na517.flight.R.id.lv_staff_list);
				lvContact.setDividerHeight(0);
				lvContact.setAdapter(adapter);
			}
		};

		mFirstNameCharacterSideView.setOnItemClickListener(new CharacterSideView.OnItemClickListener() {

			@Override
			public void onItemClick(String type, int id) {
				// The side view's id is added to the header count, so it acts as the section's
				// index in mFirstNameContactList; with no headers, id 2 selects the third section.
				mLvContact.setSelection(mLvContact.getHeaderViewsCount() + id);
			}
		});

		mLySearchContainer.setOnClickListener(this);

		init();
	}

	private void init() {
		Uri u = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		// onQueryComplete reads only columns 0, 1 and 3, and index 3, the phonebook label, becomes
		// the grouping key.
		String[] projection = { "display_name", "data1", "sort_key_alt", "phonebook_label" };
		ContactAsyncQueryHandler asyncQueryHandler = new ContactAsyncQueryHandler(mActivity.getContentResolver(), this);
		// The cursor arrives sorted by localized sort key, but the TreeMap later orders sections
		// by the natural String order of their labels; within a section, contacts keep cursor
		// order.
		asyncQueryHandler.startQuery(0, null, u, projection, null, null, "sort_key COLLATE LOCALIZED asc");
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, MeetingLocalAddressBookFragment.class);
		if (v.getId() == R.id.rl_local_search) {
			ArrayList<ContactBean> searchList = new ArrayList<>();
			// Flattens all sections into one list, so search sees only contacts that are already
			// loaded; before the query completes, the list is empty.
			for(FirstNameContact firstNameContact : mFirstNameContactList) {
				searchList.addAll(firstNameContact.contactList);
			}
			Bundle b = new Bundle();
			b.putSerializable("SearchList", searchList);
			b.putInt("SearchType", isSingle() ? 2 : 3);
			Intent intent = new Intent();
			intent.putExtras(b);
			intent.setClass(mActivity, MeetingSearchStaffActivity.class);
			startActivityForResult(intent, 1002);
		}
	}

	static class ContactAsyncQueryHandler extends AsyncQueryHandler {

		/**
		 * The fragment is held weakly so a pending query does not keep it alive; if it has been
		 * collected, the result is dropped.
		 */
		WeakReference<MeetingLocalAddressBookFragment> fragment;

		public ContactAsyncQueryHandler(ContentResolver cr, MeetingLocalAddressBookFragment fragment) {
			super(cr);
			this.fragment = new WeakReference<MeetingLocalAddressBookFragment>(fragment);
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			MeetingLocalAddressBookFragment host = fragment.get();
			if (cursor != null && host != null) {
				host.mContactMap = new TreeMap<>();
				// Rows are read by absolute position, so an empty cursor skips the loop and leaves
				// the map empty.
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					String desplayName = cursor.getString(0);
					String phoneNumber = cursor.getString(1);
					String sortKey = cursor.getString(3);
					ContactBean contactBean = new ContactBean();
					contactBean.desplayName = desplayName;
					contactBean.phoneNum = phoneNumber;
					contactBean.sortKey = sortKey;
					// For example, rows labelled A, A and B give {A: two contacts, B: one
					// contact}, which yields two sections and an index list of [A, B].
					if (host.mContactMap.containsKey(contactBean.sortKey)) {
						host.mContactMap.get(sortKey).add(contactBean);
					} else {
						List<ContactBean> contactBeanList = new ArrayList<>();
						contactBeanList.add(contactBean);
						host.mContactMap.put(sortKey, contactBeanList);
					}
				}
				ArrayList<String> keyList = new ArrayList<>();
				for (String key : host.mContactMap.keySet()) {
					FirstNameContact firstNameContact = new FirstNameContact();
					firstNameContact.firstName = key;
					firstNameContact.contactList = host.mContactMap.get(key);
					host.mFirstNameContactList.add(firstNameContact);
					keyList.add(key);
				}
				// The adapter is attached only after mFirstNameContactList is filled, so the list
				// stays blank while the query runs.
				host.mLvContact.setAdapter(host.ContactAdapter);
				host.mFirstNameCharacterSideView.setTypeList(keyList);
				// When there are no phone rows at all, the activity's empty view is shown and the
				// side index gets an empty list.
				if(host.mContactMap.isEmpty()) {
					host.getActivity().findViewById(com.na517.flight.R.id.empty_view).setVisibility(View.VISIBLE);
				}
				super.onQueryComplete(token, cookie, cursor);
			}
		}
	}
}
