/*
 * Manages a company's external companies, split into a locally stored frequent list and the list
 * fetched from the server. The frequent list lives as JSON in SPUtils under a key built from the
 * company number, so setCompanyNo must be called before any other method. Fetched companies are
 * filtered against the frequent list so each appears in one section only, and server deletions are
 * mirrored into the local store on success.
 */
package com.na517.selectpassenger.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.selectpassenger.data.ContactsRepository;
import com.na517.selectpassenger.data.ContactsRepositoryImpl;
import com.na517.selectpassenger.model.response.OutCompanyInfo;
import com.na517.selectpassenger.model.user.AccountInfo;
import com.na517.selectpassenger.presenter.SelectCompanyContract;
import com.tools.common.util.SPUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectCompanyPresenter extends AbstractPresenter<SelectCompanyContract.View> implements SelectCompanyContract.Presenter {

    private ContactsRepository repository;
    /**
     * Prefix of the storage key; with mCompanyNo null the key ends in the text null, by Java
     * string concatenation.
     */
    private static final String FREQUENT_COMPANY = "frequent_company";
    private String mCompanyNo;

    private AccountInfo accountInfo;

    public SelectCompanyPresenter(Context context) {
        this.repository = new ContactsRepositoryImpl(context);
    }

    @Override
    public void setCompanyNo(String companyNo) {
        mCompanyNo = companyNo;
    }

    @Override
    public void getOutCompanyInfo() {
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String response) {
                List<OutCompanyInfo> outCompanyInfos = JSON.parseArray(response, OutCompanyInfo.class);
                // Removing the frequent companies, by OutCompanyInfo.equals, keeps them out of the
                // general list the view shows.
                List<OutCompanyInfo> frequentCompanyInfos = getFrequentOutCompany();
                if (frequentCompanyInfos != null && !frequentCompanyInfos.isEmpty()) {
                    for (OutCompanyInfo companyInfo : frequentCompanyInfos) {
                        outCompanyInfos.remove(companyInfo);
                    }
                }
                view.renderCompanyView(outCompanyInfos);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        };
        repository.getOutCompanyInfo(mCompanyNo, responseCallback);
    }


    @Override
    public List<OutCompanyInfo> getFrequentOutCompany() {
        List<OutCompanyInfo> outCompanyInfoArrayList;
        String frequentCompanyStr = (String) SPUtils.get(FREQUENT_COMPANY + mCompanyNo, "");
        if (!StringUtils.isNullOrEmpty(frequentCompanyStr)) {
            outCompanyInfoArrayList = JSON.parseArray(frequentCompanyStr, OutCompanyInfo.class);
            if (outCompanyInfoArrayList == null || outCompanyInfoArrayList.isEmpty()) {
                outCompanyInfoArrayList = new ArrayList<>();
            }
        } else {
            outCompanyInfoArrayList = new ArrayList<>();
        }
        return outCompanyInfoArrayList;
    }

    @Override
    public void deleteFrequentOutCompany(final OutCompanyInfo outCompanyInfo) {

        String frequentCompanyStr = (String) SPUtils.get(FREQUENT_COMPANY + mCompanyNo, "");
        // Read, change, write back; the store is only rewritten when a non-empty list was parsed,
        // so removing from an empty or missing list leaves storage untouched.
        if (!StringUtils.isNullOrEmpty(frequentCompanyStr)) {
            List<OutCompanyInfo> outCompanyInfos = JSON.parseArray(frequentCompanyStr, OutCompanyInfo.class);
            if (outCompanyInfos != null && !outCompanyInfos.isEmpty()) {
                outCompanyInfos.remove(outCompanyInfo);
                resetFrequentOutCompany(outCompanyInfos);
            }
        }
    }

    /**
     * Replaces the whole stored list with the given one, whatever its size.
     */
    public void resetFrequentOutCompany(final List<OutCompanyInfo> outCompanyInfos) {
        String result = JSON.toJSONString(outCompanyInfos);
        SPUtils.put(FREQUENT_COMPANY + mCompanyNo, result);
    }

    @Override
    public void sinkFrequentOutCompany(OutCompanyInfo outCompanyInfo) {
        String frequentCompanyStr = (String) SPUtils.get(FREQUENT_COMPANY + mCompanyNo, "");
        if (StringUtils.isNullOrEmpty(frequentCompanyStr)) {
            List<OutCompanyInfo> outCompanyInfos = new ArrayList<>();
            outCompanyInfos.add(outCompanyInfo);
            SPUtils.put(FREQUENT_COMPANY + mCompanyNo, JSON.toJSONString(outCompanyInfos));
        } else {
            List<OutCompanyInfo> outCompanyInfos = JSON.parseArray(frequentCompanyStr, OutCompanyInfo.class);
            // A stored value that parses to null is left as it is, and the company is not saved.
            if (outCompanyInfos != null) {
                if (outCompanyInfos.size() == 9) {
                    outCompanyInfos.remove(0);
                }
                outCompanyInfos.add(outCompanyInfo);
                SPUtils.put(FREQUENT_COMPANY + mCompanyNo, JSON.toJSONString(outCompanyInfos));
            }

        }
    }

    @Override
    public void deleteCompanyInFrequent(final OutCompanyInfo outCompanyInfo) {

        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String response) {
                deleteFrequentOutCompany(outCompanyInfo);
                view.renderDeleteFrequentCompanyView(getFrequentOutCompany());
                getOutCompanyInfo();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                view.showErrorMsg(errorInfo.getMessage());
            }
        };

        // The local store is only changed once the server reports success.
        repository.deleteFrequentCompany(mCompanyNo, outCompanyInfo.keyid, callback);
    }

    @Override
    public void deleteCompanyInOther(final OutCompanyInfo outCompanyInfo) {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String response) {
                // Only the local frequent store is updated; nothing is redrawn here.
                deleteFrequentOutCompany(outCompanyInfo);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                view.showErrorMsg(errorInfo.getMessage());
            }
        };
        repository.deleteOutCompany(mCompanyNo, outCompanyInfo.keyid, callback);
    }

}
