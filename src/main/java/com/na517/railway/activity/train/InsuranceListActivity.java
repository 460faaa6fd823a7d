/*
 * Lets the user pick insurance products for a train trip and hands the choice back to the calling
 * screen. initData fetches the products, pre-checks those whose ProductID matches the list passed
 * in under "insuranceLists", and fills the list the adapter reads. Each product's IsChecked flag
 * is changed in place by the row and footer click handlers, and rightBtnClick later reads it. The
 * footer row stands for "no insurance" and is shown only when the loaded products contain no bound
 * one. initView must run before initData because the network callback uses the footer and the
 * adapter.
 */
package com.na517.railway.activity.train;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.railway.activity.base.BaseActivity;
import com.na517.railway.business.response.model.InsuranceProductInfo;
import com.na517.railway.business.response.model.InsuranceResult;
import com.na517.railway.utils.InsuranceUtils;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import support.widget.custom.SVGImageView;

public class InsuranceListActivity extends BaseActivity {

    private ListView mInsuranceLv;
    private BaseListAdapter<InsuranceProductInfo> mInsuranceAdapter;
    /**
     * Weak reference that the explain-button handler in each row uses to start the detail screen.
     */
    private WeakReference<Context> mContextInsurance;
    /**
     * Backing list shared with the adapter; filled once by the load callback, and its IsChecked
     * flags are the only selection state that rightBtnClick reads.
     */
    private ArrayList<InsuranceProductInfo> mInsuranceProductList = new ArrayList<>();
    /**
     * The "no insurance" footer row; hidden in initView and made visible only after a successful
     * load with no bound product.
     */
    private View mFooterView;
    private SVGImageView noInsurance;
    private boolean ifHasBindedInsurance = false;//用户是否绑定了保险

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_insurance_list);
        initView();
        initData();
    }

    private void initData() {
        mContextInsurance = new WeakReference<>(mContext);
        // Selection the caller made earlier, under the same key that rightBtnClick returns, so a
        // reopened screen shows the previous choice.
        ArrayList<InsuranceProductInfo> productInfoArrayList = (ArrayList<InsuranceProductInfo>)getIntent().getSerializableExtra("insuranceLists");
        InsuranceUtils insuranceUtils = new InsuranceUtils(mContext);
        insuranceUtils.reqRailWayInsurance(true,new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                InsuranceResult insuranceResult = JSON.parseObject(result, InsuranceResult.class);
                // A null or empty product list adds nothing, but the footer is still shown below
                // because no bound product was seen.
                if (insuranceResult != null && insuranceResult.ProductInfoList != null && !insuranceResult.ProductInfoList.isEmpty()) {
                    for (InsuranceProductInfo productInfo : insuranceResult.ProductInfoList) {
                        // Match by ProductID: if A, B, C are fetched and B was passed in, only B
                        // gets IsChecked = 1. Unmatched products keep whatever IsChecked the
                        // server sent.
                        for (InsuranceProductInfo insuranceProductInfo : productInfoArrayList) {
                            if (productInfo.ProductID.equals(insuranceProductInfo.ProductID)) {
                                productInfo.IsChecked = 1;
                            }
                        }
                        // One bound product is enough to hide the footer, so "no insurance" cannot
                        // be chosen.
                        if (productInfo.IsBinded == 1) {
                            ifHasBindedInsurance = true;
                        }
                    }
                    mInsuranceProductList.addAll(insuranceResult.ProductInfoList);
                }
                if (ifHasBindedInsurance) {
                    mFooterView.setVisibility(View.GONE);
                }else {
                    mFooterView.setVisibility(View.VISIBLE);
                }
                mInsuranceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ErrorInfo error) {
                // On error the list stays empty and the footer stays hidden, as initView left it.
                dismissLoadingDialog();
            }
        });

    }

    private void initView() {
        setTitle("行程保险选择");
        setRightTitle("确认");
        mInsuranceLv = (ListView) findViewById(R.id.seattypelist_lv);
        mFooterView = LayoutInflater.from(this).inflate(R.layout.train_item_no_insurance, null);
        noInsurance = (SVGImageView) mFooterView.findViewById(R.id.iv_select_insurance);
        // The footer is added before setAdapter, because older ListView versions reject
        // addFooterView once an adapter is set.
        mInsuranceLv.addFooterView(mFooterView, null, true);
        mFooterView.setVisibility(View.GONE);
        mInsuranceAdapter = new BaseListAdapter<InsuranceProductInfo>(mContext, mInsuranceProductList, R.layout.train_item_insurance_detail) {

            @Override
            public void getView(BaseViewHolder holder, final InsuranceProductInfo insuranceProductInfo) {
                holder.setText(R.id.tv_insurance_name, insuranceProductInfo.ProductName);
                // The price comes from the first premium limit entry, truncated to whole yuan
                // (SaleFee 20.5 shows "20元/人"), so every product needs at least one entry.
                holder.setText(R.id.tv_insurance_price, insuranceProductInfo.ProductPremiumLimitList.get(0).SaleFee.intValue() + "元/人");
                SVGImageView checkView = (SVGImageView) holder.getView(R.id.imageView2);
                if (insuranceProductInfo.IsChecked == 1) {
                    checkView.setSvgResAndColor(R.drawable.svg_check_on, R.color.main_theme_color);
                } else {
                    checkView.setSvgResAndColor(R.drawable.svg_check_off, R.color.color_cdcdcd);
                }
                holder.setOnClickListener(R.id.iv_insurance_explain, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CrashTrail.getInstance().onClickEventEnter(view, InsuranceListActivity.class);
                        Bundle bundle = new Bundle();
                        // The detail screen receives the product's PCInsureCommentAddress under
                        // "InsuranceDetail".
                        bundle.putString("InsuranceDetail", insuranceProductInfo.PCInsureCommentAddress);
                        IntentUtils.startActivity(mContextInsurance.get(), TrainInsuranceDetailActivity.class, bundle);
                    }
                });
            }
        };
        mInsuranceLv.setAdapter(mInsuranceAdapter);
        mInsuranceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, InsuranceListActivity.class);
                InsuranceProductInfo productInfo = (InsuranceProductInfo) parent.getAdapter().getItem(position);
                // Bound products (IsBinded != 0) ignore taps, which keeps them in whatever state
                // the load gave them.
                if (productInfo.IsBinded == 0) {
                    if (productInfo.IsChecked == 0) {
                        productInfo.IsChecked = 1;
                        // Checking any product clears the footer's "no insurance" mark. Unchecking
                        // the last product does not restore it.
                        noInsurance.setSvgResAndColor(R.drawable.svg_check_off, R.color.color_cdcdcd);
                    } else {
                        productInfo.IsChecked = 0;
                    }
                }
                mInsuranceAdapter.notifyDataSetChanged();
            }
        });
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, InsuranceListActivity.class);
                // Choosing "no insurance" marks the footer and clears every product, bound ones
                // included.
                noInsurance.setSvgResAndColor(R.drawable.svg_check_on, R.color.main_theme_color);
                for (InsuranceProductInfo productInfo : mInsuranceProductList) {
                    productInfo.IsChecked = 0;
                }
                mInsuranceAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void rightBtnClick() {
        // Returns only checked products under "insuranceLists". The list is empty when the footer
        // was chosen or nothing was checked.
        ArrayList<InsuranceProductInfo> selectProductInfos = new ArrayList<>();
        for (InsuranceProductInfo productInfo : mInsuranceProductList) {
            if (productInfo.IsChecked == 1) {
                selectProductInfos.add(productInfo);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("insuranceLists", selectProductInfos);
        IntentUtils.setResult(this, bundle);
    }
}
