/*
 * Lists the insurance products passed under "insuranceLists" and opens the description screen for
 * the tapped one. The same list backs both the adapter and the click handler, so a row's position
 * is its index in mInsuranceList. The detail address is sent under "InsuranceDetail", the key
 * TrainInsuranceDetailActivity reads.
 */
package com.na517.railway.activity.train;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.railway.activity.base.TitleBarActivity;
import com.na517.railway.business.response.model.InsuranceProductInfo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;

/**
 * 订单的保险：列出订单所购保险（"insuranceLists"），点一项看其说明
 */
@Instrumented
public class TrainOrderInsuranceActivity extends TitleBarActivity implements AdapterView.OnItemClickListener {

    private ArrayList<InsuranceProductInfo> mInsuranceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_order_insurance);
        setTitle("保险");
        mInsuranceList = (ArrayList<InsuranceProductInfo>) getIntent().getSerializableExtra("insuranceLists");
        // A missing extra becomes an empty list, so the screen shows no rows instead of failing.
        if (mInsuranceList == null) {
            mInsuranceList = new ArrayList<>();
        }
        ListView listView = (ListView) findViewById(R.id.lv_order_insurance);
        listView.setAdapter(new BaseListAdapter<InsuranceProductInfo>(this, mInsuranceList, R.layout.train_item_order_insurance) {
            @Override
            public void getView(BaseViewHolder holder, InsuranceProductInfo info) {
                holder.setText(R.id.tv_insurance_name, info.ProductName);
                // The price comes from the first premium-limit entry's SaleFee when there is one,
                // with intValue dropping any fraction, so 20.5 shows as 20元/人; otherwise
                // InsuranFeeDistrict is shown as it is.
                if (info.ProductPremiumLimitList != null && !info.ProductPremiumLimitList.isEmpty()
                        && info.ProductPremiumLimitList.get(0).SaleFee != null) {
                    holder.setText(R.id.tv_insurance_price, info.ProductPremiumLimitList.get(0).SaleFee.intValue() + "元/人");
                } else {
                    holder.setText(R.id.tv_insurance_price, info.InsuranFeeDistrict + "元/人");
                }
            }
        });
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, TrainOrderInsuranceActivity.class);
        Bundle bundle = new Bundle();
        // Position needs no offset because no header rows are added to this list.
        bundle.putString("InsuranceDetail", mInsuranceList.get(position).PCInsureCommentAddress);
        IntentUtils.startActivity(this, TrainInsuranceDetailActivity.class, bundle);
    }
}
