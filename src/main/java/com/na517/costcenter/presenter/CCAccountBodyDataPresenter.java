/*
 * Loads the account bodies for a stored request through CCDataManage and passes them to the view,
 * either as a flat search result or as a letter-indexed list. A loading dialog is shown before the
 * request, and the error callback dismisses it.
 */
package com.na517.costcenter.presenter;

import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.CCDataManage;
import com.na517.costcenter.data.bean.CCAccountBodyModel;
import com.na517.costcenter.model.CCAccountBodyInfoVo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CCAccountBodyDataPresenter extends AbstractPresenter<CCAccountBodyListContract.View> implements CCAccountBodyListContract.Presenter {

    private CCDataManage mCcDataManage;
    private CCAccountBodyModel mAccountBodylist;

    /**
     * The request model is kept as given and reused for every fetch.
     */
    public CCAccountBodyDataPresenter(CCAccountBodyModel reqModel) {
        mAccountBodylist = reqModel;
        mCcDataManage = CCDataManage.getInstance();
    }

    @Override
    public void getCompanyAccountBody(final String searchStr) {
        view.showLoadingDialog();
        mCcDataManage.getAccountBodyData(mAccountBodylist, new CCDataResponse<List<CCAccountBodyInfoVo>>() {

            @Override
            public void onSuccess(List<CCAccountBodyInfoVo> accountBodyInfoVos) {

                // A non-empty search string sends the raw list to notifySearchAdapter without
                // grouping.
                if (!StringUtils.isEmpty(searchStr)) {
                    view.notifySearchAdapter(accountBodyInfoVos);
                } else {
                    // The TreeSet keeps the letters unique and sorted. Example: items with letters
                    // B, A, B give the list [B, b1, A, a1, b2] and the index [A, B]. Headers
                    // follow input order, while the index is alphabetical.
                    Set<String> letters = new TreeSet<String>();
                    ArrayList<Object> costCenterModelList = new ArrayList<>();
                    for (CCAccountBodyInfoVo item : accountBodyInfoVos) {
                        // Items without a first letter are grouped under "#", and the item itself
                        // is changed.
                        if (StringUtils.isEmpty(item.firstLetter)) {
                            item.firstLetter = "#";
                        }
                        if (letters.contains(item.firstLetter)) {
                            costCenterModelList.add(item);
                            continue;
                        }
                        // The first time a letter appears, its String header goes in before the
                        // item, so the view must tell Strings apart from items.
                        costCenterModelList.add(item.firstLetter);
                        costCenterModelList.add(item);
                        letters.add(item.firstLetter);
                    }
                    Iterator<String> iterator = letters.iterator();
                    ArrayList<String> charLists = new ArrayList<>();
                    while (iterator.hasNext()) {
                        charLists.add(iterator.next());
                    }
                    view.notifyAdapter(charLists, costCenterModelList);
                }
            }

            @Override
            public void onError(String errorContent) {
                view.dismissLoadingDialog();
            }
        });

    }
}
