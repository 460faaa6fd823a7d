/*
 * Bridges the railway web pages to native screens. Its @JavascriptInterface methods let page
 * script close the host, open the result, insurance, forward and refund screens, pick a phone
 * contact and start payment. loadCashier parses the order JSON and insurance JSON into a
 * RailwayPayOrderDetailModel. initOrderDetailView turns that model into an order summary view, and
 * both go to Na517Pay.pay together with the trade number. getAddressBook answers later, by loading
 * a returnAddressBook(...) script call into the same WebView.
 */
package com.lanvedor.activity.railway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.flight.PaySuccessResultActivity;
import com.lanvedor.activity.flight.WebViewDisplayInsuranceDetailActivity;
import com.lanvedor.activity.share.RailwayForwardOrderActivity;
import com.lanvedor.activity.share.RailwayRefundOrderActivity;
import com.lanvedor.model.RailwayPassenger;
import com.lanvedor.model.RailwayPayOrderDetailModel;
import com.epectravel.epec.trip.R;
import com.na517.cashier.userinterface.Na517Pay;
import com.tools.common.contact.Contact;
import com.tools.common.contact.ContactOperateIml;
import com.tools.common.contact.IContactOperate;
import com.tools.common.contact.OnContactOperateResultListener;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RailwayJSInterface {

    /**
     * Must be an Activity, because back and goPaySuccessResult cast it; both activities in this
     * package pass themselves.
     */
    private Context mContext;
    /**
     * The WebView whose page receives script callbacks such as returnAddressBook.
     */
    private WebView mWebView;

    public RailwayJSInterface(Context context, WebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }


    @JavascriptInterface
    public void back() {
        ((Activity) mContext).finish();
    }

    @JavascriptInterface
    public void goPaySuccessResult() {
        //返回支付成功后跳转到的结果页
        ((Activity) mContext).startActivity(new Intent(((Activity) mContext), PaySuccessResultActivity.class));
        // Finishes the host right after starting the result page, so the result page replaces the
        // payment page in the back stack.
        back();

    }

    @JavascriptInterface
    public void goInsuranceDetail(String url) {
        Intent intent = new Intent(mContext, WebViewDisplayInsuranceDetailActivity.class);
        // The page's URL is passed on unchanged under the "url" extra.
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    @JavascriptInterface
    public void loadCashier(String tradeNo, String orderInfo,String insuranceData) {

        // Without a trade number only a toast is shown and the cashier never opens; orderInfo and
        // insuranceData are then ignored.
        if (StringUtils.isEmpty(tradeNo)) {
            ToastUtils.showMessage("支付失败，缺少支付信息");
        } else {
            RailwayPayOrderDetailModel railwayPayOrderDetailModel = null;
            // Any failure in this block, such as null or malformed JSON or a null insuranceData,
            // is caught and leaves the model null. The cashier still opens, but with no summary
            // view, since initOrderDetailView returns null for a null model.
            try {
                railwayPayOrderDetailModel = JSON.parseObject(orderInfo, RailwayPayOrderDetailModel.class);
                // Always replaced here, which discards any insurance list the order JSON carried.
                railwayPayOrderDetailModel.insuranceList = new ArrayList<>();
                // Every backslash is removed before parsing, so a string like [{\"X\":\"20\"}]
                // parses as [{"X":"20"}].
                JSONArray array = JSON.parseArray(insuranceData.replaceAll("\\\\",""));
                for(int i= 0;i<array.size();i++){
                    JSONObject jsonObject = array.getJSONObject(i);
                    Set<String> keySet = jsonObject.keySet();
                    Iterator<String> iterator = keySet.iterator();
                    // Only the first key of each element is kept, in the JSONObject's key order,
                    // so {"X":"20"} becomes a one-entry map X→20. An element with no keys makes
                    // next() throw, and the catch then turns the result into a null model.
                    String key = iterator.next();
                    String value = jsonObject.getString(key);
                    HashMap<String,String> hashMap = new HashMap<>();
                    hashMap.put(key,value);
                    railwayPayOrderDetailModel.insuranceList.add(hashMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
                railwayPayOrderDetailModel = null;
            }
            Na517Pay.pay(mContext, initOrderDetailView(railwayPayOrderDetailModel), tradeNo, "YOUR_WECHAT_APP_ID", BizType.TRAIN.getType());
        }
    }

    /**
     * Builds the summary view shown inside the cashier. It returns null when the model or its
     * passenger list is null, so a partial view is never built.
     */
    private View initOrderDetailView(RailwayPayOrderDetailModel model) {

        View convertView = null;

        if (model != null && model.passengerList != null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.railway_pay_order_detail_layout, null);
            TextView mtv_railway_start_date = (TextView) convertView.findViewById(R.id.tv_railway_start_date);
            TextView mtv_railway_start_time = (TextView) convertView.findViewById(R.id.tv_railway_start_time);
            TextView mtv_railway_start_city = (TextView) convertView.findViewById(R.id.tv_railway_start_city);
            TextView mtv_railway_end_date = (TextView) convertView.findViewById(R.id.tv_railway_end_date);
            TextView mtv_railway_end_time = (TextView) convertView.findViewById(R.id.tv_railway_end_time);
            TextView mtv_railway_end_city = (TextView) convertView.findViewById(R.id.tv_railway_end_city);
            TextView mtv_railway_passenger_num = (TextView) convertView.findViewById(R.id.tv_railway_passenger_num);
            LinearLayout mly_railway_passenger_conatianer = (LinearLayout) convertView.findViewById(R.id.ly_railway_passenger_conatianer);
            TextView mtv_railway_contact_name = (TextView) convertView.findViewById(R.id.tv_railway_contact_name);
            TextView mtv_railway_contact_phone = (TextView) convertView.findViewById(R.id.tv_railway_contact_phone);
            TextView mtv_railway_adu_price = (TextView) convertView.findViewById(R.id.tv_railway_adu_price);
            LinearLayout mly_railway_insurance_conatianer = (LinearLayout) convertView.findViewById(R.id.ly_railway_insurance_conatianer);
            TextView mtv_railway_service_fee = (TextView) convertView.findViewById(R.id.tv_railway_service_fee);


            mtv_railway_start_date.setText(model.startDate);
            mtv_railway_start_time.setText(model.startTime);
            mtv_railway_start_city.setText(model.startCity);
            mtv_railway_end_date.setText(model.endDate);
            mtv_railway_end_time.setText(model.endTime);
            mtv_railway_end_city.setText(model.endCity);
            // With two passengers this reads 共2人; the same passenger count multiplies the ticket
            // price, the insurance and the per-passenger fee below.
            mtv_railway_passenger_num.setText("共" + model.passengerList.size() + "人");


            for (RailwayPassenger passenger : model.passengerList) {
                // Each passenger gets its own inflated row, appended to the container in list
                // order.
                View passengerItemView = LayoutInflater.from(mContext).inflate(R.layout.railway_passenger_layout_item, null);
                TextView mtv_railway_passenger_name = (TextView) passengerItemView.findViewById(R.id.tv_railway_passenger_name);
                TextView mtv_railway_passenger_id_num = (TextView) passengerItemView.findViewById(R.id.tv_railway_passenger_id_num);
                TextView mtv_railway_passenger_type = (TextView) passengerItemView.findViewById(R.id.tv_railway_passenger_type);
                TextView mtv_railway_passenger_id_type = (TextView) passengerItemView.findViewById(R.id.tv_railway_passenger_id_type);
                mtv_railway_passenger_name.setText(passenger.passengerName);
                mtv_railway_passenger_id_num.setText(passenger.passengerIdNum);
                mtv_railway_passenger_type.setText(passenger.passengerType);
                mtv_railway_passenger_id_type.setText(passenger.passengerIdType);

                mly_railway_passenger_conatianer.addView(passengerItemView);
            }

            mtv_railway_contact_name.setText(model.contactName);
            mtv_railway_contact_phone.setText(model.contactPhone);

            // Example: aduPrice 100 with 2 passengers gives ￥100×2.
            mtv_railway_adu_price.setText("￥" + model.aduPrice + "×" + model.passengerList.size());


            if(model.insuranceList !=null && model.insuranceList.size()>0){
                for(HashMap<String,String> insurance: model.insuranceList){
                    View insuranceItemView = LayoutInflater.from(mContext).inflate(R.layout.railway_insurance_layout, null);
                    TextView mtv_railway_insurance_name = (TextView) insuranceItemView.findViewById(R.id.tv_railway_insurance_name);
                    TextView mtv_railway_insurance_price = (TextView) insuranceItemView.findViewById(R.id.tv_railway_insurance_price);
                    Set<String> keySet = insurance.keySet();
                    Iterator<String> iterator = keySet.iterator();

                    // Maps built by loadCashier hold one entry, so the texts are set once; a map
                    // with several entries would show only the last key reached.
                    while (iterator.hasNext()){
                        String key = iterator.next();
                        mtv_railway_insurance_name.setText(key);

                        // Example: key X with value 20 and 3 passengers gives the name X and the
                        // price ￥20×3份.
                        mtv_railway_insurance_price.setText("￥" + insurance.get(key) +"×"+model.passengerList.size()+"份");

                    }
                    mly_railway_insurance_conatianer.addView(insuranceItemView);
                }

            }

            if(model.orderFee != null){
                // Fee type "0" is one flat fee, and type "1" is charged per passenger. Any other
                // type, or a missing one, leaves the fee text unset.
                if("0".equals(model.orderFee.orderFeeType)){
                    mtv_railway_service_fee.setText("￥"+model.orderFee.orderFee);
                }else if("1".equals(model.orderFee.orderFeeType)){
                    // Example: fee 5 with 3 passengers gives ￥5×3人.
                    mtv_railway_service_fee.setText("￥"+model.orderFee.orderFee+"×"+model.passengerList.size()+"人");
                }
            }


        }
        return convertView;
    }


    @JavascriptInterface
    public void getAddressBook() {
        // The listener is called back once the contact picker finishes; nothing reaches the page
        // on an empty result or on error.
        IContactOperate contactOperate = new ContactOperateIml(new OnContactOperateResultListener() {
            @Override
            public void success(List<Contact> contacts) {
                if (contacts == null || contacts.size() == 0) {
                    return;
                } else {
                    com.alibaba.fastjson.JSONObject contactJO = new com.alibaba.fastjson.JSONObject();
                    // Only the first picked contact is sent, wrapped in a one-element array.
                    contactJO.put("CommonContactName", contacts.get(0).CommonContactName);
                    contactJO.put("CommonContactPhone", contacts.get(0).CommonContactPhone);
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.add(contactJO);
                    // escape for the single-quoted JavaScript string literal
                    String json = jsonArray.toJSONString().replace("\\", "\\\\").replace("'", "\\'");
                    // Hands the array to the page's returnAddressBook function as a single-quoted
                    // string argument.
                    mWebView.loadUrl("javascript:returnAddressBook('" + json + "')");
                }
            }

            @Override
            public void error(Exception e) {
            }
        });
        contactOperate.pickerContact(mContext);
    }

    @JavascriptInterface
    public void goForwardShare(String oid) {
        RailwayForwardOrderActivity.entry(mContext, oid);
    }

    /**
     * 跳转到火车票退改签页
     */
    @JavascriptInterface
    public void goRefundShare(String oid, String oldOid) {
        // Both ids are joined with |, so oid 12 and oldOid 9 give "12|9"; a null id turns into the
        // text null inside the joined value.
        RailwayRefundOrderActivity.entry(mContext, oid + "|" + oldOid);
    }
}
