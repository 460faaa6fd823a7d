/*
 * Lets the user pick order remarks from an expandable list and type a free-text remark, then hands
 * both back as a result. Preselected items, earlier text and whether to show the text field come
 * from the intent. The remark options come from the static HotelCreateOrderActivity.remarkDatas.
 * Each selection is one int that packs the group and child positions. It is kept in selectIndex
 * for the adapter and in selectGroupKey, so each group holds at most one choice. Taps and typing
 * set hasResultChange, and the right title button returns the data only when that flag is set.
 */
package com.na517.hotel.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.na517.R;
import com.na517.hotel.adapter.OrderRemarkAdapter;
import com.na517.publiccomponent.common.TitleBarActivity;
import com.na517.publiccomponent.common.view.InScrollExpandListView;
import com.na517.publiccomponent.common.view.TitleBar;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.NetScrollEditText;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderRemarkActivity extends TitleBarActivity implements TitleBar.OnTitleBarClickListener {

    InScrollExpandListView remarkExpandableListView;
    OrderRemarkAdapter orderRemarkAdapter;
    NetScrollEditText InputContent;
    TextView NumberTextView;
    String personalRemarkContent;

    /**
     * Makes the first-layout scroll in renewListViewLayout run only once.
     */
    boolean isFirst = true;
    /**
     * Set by any child tap or text edit. setIntent checks it to decide whether selections and text
     * are returned.
     */
    boolean hasResultChange = false;
    boolean isShowEditView = true;

    /**
     * Packed selections, (group << 20) | child, shared with the adapter through setSelects.
     */
    ArrayList selectIndex = new ArrayList();
    //如果只能选择本group内的一条，可用此表示是哪个被选中
    HashMap<Integer, Integer> selectGroupKey = new HashMap();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setEnableSliding(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_remark);
        // Intent data is read first, so selectIndex and personalRemarkContent are ready when the
        // widgets and adapter are built.
        initialDataFromIntent();
        initialWidget();
        initialTitleBar();
    }


    public void initialWidget() {
        this.remarkExpandableListView = (InScrollExpandListView) findViewById(R.id.remark_list);
        this.InputContent = (NetScrollEditText) findViewById(R.id.remark_input_content);
        this.NumberTextView = (TextView) findViewById(R.id.wordNumber);
        remarkExpandableListView.setGroupIndicator(null);
        orderRemarkAdapter = new OrderRemarkAdapter(this, HotelCreateOrderActivity.remarkDatas);
        orderRemarkAdapter.setSelects(selectIndex);
        remarkExpandableListView.setAdapter(orderRemarkAdapter);
        if(personalRemarkContent != null && !personalRemarkContent.isEmpty()){
            InputContent.setText(personalRemarkContent);
            // The counter shows the current length against the 300-character limit.
            NumberTextView.setText(String.format(getString(R.string.hotel_order_remark_number_limit), personalRemarkContent.length(), 300));
        }
        if(!isShowEditView){
            findViewById(R.id.remark_input_content_layout).setVisibility(View.GONE);
        }

        setExpandListViewChildrenListen();
        defaultDexpandListView();
        renewListViewLayout();
        inputContentEditTextAddTextChange();
    }

    public void defaultDexpandListView(){
        // Read before any group expands, when the item count equals the group count, so every
        // group is expanded. The click listener below returns true to consume group taps, which
        // keeps the groups open.
        int groupCount = remarkExpandableListView.getCount();
        for (int i = 0; i < groupCount; i++) {
            remarkExpandableListView.expandGroup(i);
        }
        remarkExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                return true;
            }
        });
    }


    public void renewListViewLayout(){
        remarkExpandableListView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (isFirst) {
                    isFirst = false;
                    // On the first layout only, scrolls the content container to a y offset of
                    // minus 50dp.
                    findViewById(R.id.scrollContentId).scrollTo(0, -DisplayUtil.dp2px(50));
                }
            }
        });
    }

    public void setExpandListViewChildrenListen(){
        remarkExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                hasResultChange = true;
                // 高位存group位置，低20位存child位置
                int selectPosition = (groupPosition << 20) | childPosition;
                // For group 2, child 3, the packed value is 2 × 1048576 + 3 = 2097155, and >> 20
                // gives back 2 as long as the child index stays below 1048576. A value of -1 means
                // the group had no earlier choice.
                int selectChildIndex = -1;
                // Any earlier choice in this group is dropped from both structures.
                // remove(Integer) removes the packed value itself, not the element at that index.
                if (selectGroupKey.containsKey(groupPosition)) {
                    selectChildIndex = selectGroupKey.get(groupPosition);
                    selectGroupKey.remove(groupPosition);
                    selectIndex.remove(Integer.valueOf(selectChildIndex));
                }
                // Adds a selection again only when the tapped child differs from the group's
                // earlier choice. Tapping the chosen child again clears it, and tapping another
                // child in the same group switches to it.
                if(selectChildIndex==-1 || selectChildIndex != selectPosition) {
                    selectGroupKey.put(groupPosition, selectPosition);
                    if (selectIndex.contains(selectPosition)) {
                        selectIndex.remove(Integer.valueOf(selectPosition));
                    } else {
                        selectIndex.add(selectPosition);
                    }
                    orderRemarkAdapter.setSelects(selectIndex);
                    parent.setItemChecked(childPosition, true);
                }
                // The refresh runs in both cases so a cleared choice is redrawn. Returning false
                // leaves the click unconsumed.
                orderRemarkAdapter.notifyDataSetChanged();
                return false;
            }
        });
    }


    public void inputContentEditTextAddTextChange(){
        InputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Past 300 characters this shows a warning toast. afterTextChanged refreshes the
                // counter after each change.
                if(charSequence.length() > 300){
                    ToastUtils.showMessage(getString(R.string.number_limit_tips));
                }
                hasResultChange = true;
            }
            @Override
            public void afterTextChanged(Editable editable) {
                NumberTextView.setText(String.format(getString(R.string.hotel_order_remark_number_limit), editable.toString().length(), 300));
            }
        });
    }

    public void initialDataFromIntent(){
        isShowEditView = getIntent().getBooleanExtra("isShowEdit",true);

        // select_list is an ArrayList of packed Integers, the same form setIntent sends back.
        ArrayList selectLst = (ArrayList) getIntent().getSerializableExtra("select_list");
        personalRemarkContent = getIntent().getStringExtra("personalRemarkContent");
        if (selectLst != null && selectLst.size() > 0) {
            selectIndex.clear();
            selectIndex.addAll(selectLst);
        }
        // Rebuilds the group-to-choice map by shifting each packed value right 20 bits, so 2097155
        // >> 20 = 2. A later value for the same group overwrites an earlier one.
        for (int i = 0; selectIndex != null && i < selectIndex.size(); i++) {
            selectGroupKey.put((Integer) selectIndex.get(i) >> 20, (Integer) selectIndex.get(i));
        }
    }

    public void initialTitleBar(){
        setTitle("订单备注");
        setRightTitle("完成");
    }

    @Override
    public void leftBtnClick() {
        finish();
    }

    public void setIntent(){
        Bundle bundle = new Bundle();
        // Without a change only the false flag is put in the bundle, and no selections or text are
        // returned.
        if(hasResultChange) {
            bundle.putBoolean("hasResultChange", true);
            bundle.putSerializable("select_list", selectIndex);
            bundle.putString("personalRemarkContent",InputContent.getText().toString());
        }else{
            bundle.putBoolean("hasResultChange", false);
        }
        IntentUtils.setResult(this, bundle);
    }

    @Override
    public void rightBtnClick() {
        setIntent();
    }
}
