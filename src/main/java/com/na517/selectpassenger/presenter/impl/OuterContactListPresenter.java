/*
 * Keeps the passenger selection for the outer-contact list and loads those contacts for the view.
 * Selection changes arrive as EventBus events, either a ready FrequentPassenger or an outer
 * contact that is first converted to one. Both handlers follow the same path: drop any earlier
 * entry, stop for manual choice on a same-name clash, stop at the size limit, then add and report
 * the new count. The constructor registers with the default bus and onDestroy unregisters, so the
 * presenter only hears events between those two calls.
 */
package com.na517.selectpassenger.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.selectpassenger.data.ContactsRepository;
import com.na517.selectpassenger.data.ContactsRepositoryImpl;
import com.na517.selectpassenger.event.OutContactsClickEvent;
import com.na517.selectpassenger.event.PassengerSelectEvent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.IdentityCardInfoVo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.OutContactsIdcardInfo;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.na517.selectpassenger.model.response.OuterContactInfo;
import com.na517.selectpassenger.presenter.OuterContactListContract;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OuterContactListPresenter extends AbstractPresenter<OuterContactListContract.View> implements OuterContactListContract.Presenter {

    private ContactsRepository repository;
    /**
     * Holds the current selection; getSelectedPassenger hands out this same list, so a caller's
     * changes to it change the selection.
     */
    private List<FrequentPassenger> selectedPassenger = new ArrayList<FrequentPassenger>();

    private BizType bizType;
    /**
     * Maximum selection size; the handlers stop adding once the list reaches this count.
     */
    private int totalLimit = 9;

    public OuterContactListPresenter(Context context) {
        repository = new ContactsRepositoryImpl(context);
        // Registration makes the @Subscribe methods below receive events from the default bus; it
        // must be matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    public void setBizType(BizType bizType) {
        this.bizType = bizType;
    }

    @Subscribe
    public void onPassengerSelect(PassengerSelectEvent event) {
        if (event.isSelected()) {
            // Removing an existing match first, as FrequentPassenger.equals decides, keeps a
            // reselected passenger from appearing twice and from matching itself in the name
            // check.
            int index = selectedPassenger.indexOf(event.getPassenger());
            if (index != -1) {
                selectedPassenger.remove(index);
            }

            List<FrequentPassenger> sameNamePasengerList = checkRepeatPerson(event.getPassenger());
            // The returned list always holds the candidate, so a size above one means an already
            // selected passenger has the same Chinese name; e.g. choosing a second contact named
            // like one already chosen gives two entries, and the view is asked to pick by hand
            // instead of adding.
            if (sameNamePasengerList.size() > 1) {
                view.renderManualSelectView(sameNamePasengerList);
                return;
            }

            if (selectedPassenger.size() == totalLimit) {
                // A null bizType is treated as flight for the message; other biz types get no
                // message but the passenger is still not added.
                if (bizType == null || bizType == BizType.FLIGHT) {
                    ToastUtils.showMessage("最多选择" + totalLimit + "个乘机人");
                } else if (bizType == BizType.HOTEL) {
                    ToastUtils.showMessage("最多选择" + totalLimit + "个入住人");
                }
                return;
            }

            selectedPassenger.add(event.getPassenger());
        } else {
            // Deselection only removes; no limit or name check applies.
            selectedPassenger.remove(event.getPassenger());
        }

        // Reached only when the list changed, so the view always gets the fresh count.
        view.renderSelectResultView(selectedPassenger.size());
    }

    @Subscribe
    public void onOutContactClickEvent(OutContactsClickEvent event) {
        // The outer contact is converted up front so the same equality, name check and limit apply
        // as for frequent passengers.
        FrequentPassenger frequentPassenger = convertToFrequentPassenger(event.getContactsInfo());

        if (event.isSelected()) {
            int index = selectedPassenger.indexOf(frequentPassenger);
            if (index != -1) {
                selectedPassenger.remove(index);
            }

            List<FrequentPassenger> sameNamePasengerList = checkRepeatPerson(frequentPassenger);
            if (sameNamePasengerList.size() > 1) {
                view.renderManualSelectView(sameNamePasengerList);
                return;
            }

            if (selectedPassenger.size() >= totalLimit) {
                if (bizType == null || bizType == BizType.FLIGHT) {
                    ToastUtils.showMessage("最多选择" + totalLimit + "个乘机人");
                } else if (bizType == BizType.HOTEL) {
                    ToastUtils.showMessage("最多选择" + totalLimit + "个入住人");
                }
                return;
            }

            selectedPassenger.add(frequentPassenger);
        } else {
            selectedPassenger.remove(frequentPassenger);
        }

        view.renderSelectResultView(selectedPassenger.size());
    }

    /**
     * Builds the candidate plus every selected passenger with an equal, non-null Chinese name;
     * callers read only whether the size exceeds one.
     */
    private List<FrequentPassenger> checkRepeatPerson(FrequentPassenger selectPassenger) {
        List<FrequentPassenger> sameNamePasengerList = new ArrayList<FrequentPassenger>();
        sameNamePasengerList.add(selectPassenger);

        for (FrequentPassenger p : selectedPassenger) {
            // A selected passenger with a null PassengerNameCh never counts as a same-name match.
            if (p.PassengerNameCh != null && p.PassengerNameCh.equals(selectPassenger.PassengerNameCh)) {
                sameNamePasengerList.add(p);
            }
        }

        return sameNamePasengerList;
    }


    /**
     * Maps an outer contact to the passenger model, fixing source, type and outer-contact flag,
     * and using contactno as both outer ID and relation ID.
     */
    private FrequentPassenger convertToFrequentPassenger(OutContactsInfo outContactsInfo) {
        FrequentPassenger frequentPassenger = new FrequentPassenger();
        frequentPassenger.keyId = outContactsInfo.keyid;
        frequentPassenger.PassengerNameCh = outContactsInfo.contactname;
        frequentPassenger.PassengerNameEn = outContactsInfo.englishname;
        frequentPassenger.PassengerFullSpell = outContactsInfo.contactspell;

        frequentPassenger.PassengerSource = 1;
        frequentPassenger.PassengerTypeID = 0;
        frequentPassenger.PassengerTypeName = "成人";
        frequentPassenger.outerId = outContactsInfo.contactno;
        frequentPassenger.PassengerRelationId = outContactsInfo.contactno;

        if (outContactsInfo.outContactsIdCardInfoMap != null) {
            frequentPassenger.IdentityCardInfoList = new ArrayList<>();
            // Null card entries are skipped; if the map is null or all its values are null, the
            // certificate fields below stay unset.
            for (String name : outContactsInfo.outContactsIdCardInfoMap.keySet()) {
                OutContactsIdcardInfo outContactsIdcardInfo = outContactsInfo.outContactsIdCardInfoMap.get(name);
                if (outContactsIdcardInfo != null) {
                    IdentityCardInfoVo identityCardInfoVo = new IdentityCardInfoVo();
                    identityCardInfoVo.IdentityCardTypeName = outContactsIdcardInfo.identitycardtypename;
                    identityCardInfoVo.IdentityCardType = outContactsIdcardInfo.identitycardtype;
                    identityCardInfoVo.IdentityCardNO = outContactsIdcardInfo.identitycardno;
                    frequentPassenger.IdentityCardInfoList.add(identityCardInfoVo);
                }

            }
        }

        if (frequentPassenger.IdentityCardInfoList != null && !frequentPassenger.IdentityCardInfoList.isEmpty()) {
            // The first card added, in the map's key iteration order, becomes the passenger's
            // default certificate.
            frequentPassenger.passengerCertTypeID = frequentPassenger.IdentityCardInfoList.get(0).IdentityCardType;
            frequentPassenger.passengerCertTypeName = frequentPassenger.IdentityCardInfoList.get(0).IdentityCardTypeName;
            frequentPassenger.passengerCertNum = frequentPassenger.IdentityCardInfoList.get(0).IdentityCardNO;
        }

        frequentPassenger.passengerGender = outContactsInfo.gender;
        frequentPassenger.passengerBirth = outContactsInfo.birthday;
        frequentPassenger.isOuterContact = 1;
        // An empty staff info object is attached rather than leaving the field null.
        frequentPassenger.StaffInfo = new StaffTMCInfo();
        frequentPassenger.passengerPhone = outContactsInfo.phone;

        return frequentPassenger;
    }

    @Override
    public void getOuterContacts() {
        repository.getOutContacts(new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String response) {
                List<OuterContactInfo> outerContactInfos = JSON.parseArray(response, OuterContactInfo.class);
                // A null or empty parse result is shown as the error view rather than an empty
                // list.
                if (outerContactInfos == null || outerContactInfos.size() == 0) {
                    view.showErrorView("empty data");
                    return;
                }
                view.renderOuterContactsView(outerContactInfos);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                view.showErrorMsg(errorInfo.getMessage());
            }
        });
    }

    @Override
    public void setTotalLimit(int totalLimit) {
        this.totalLimit = totalLimit;
    }

    @Override
    public void setBizeType(BizType bizeType) {
        this.bizType = bizeType;
    }

    /**
     * Appends to the existing selection without clearing it, so calling it twice adds the entries
     * twice.
     */
    @Override
    public void setSelectedPassenger(List<FrequentPassenger> selectedPassenger) {
        this.selectedPassenger.addAll(selectedPassenger);
    }

    @Override
    public List<FrequentPassenger> getSelectedPassenger() {
        return this.selectedPassenger;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the default bus keeps a reference to the presenter and keeps calling the
        // handlers after the view is gone.
        EventBus.getDefault().unregister(this);
    }
}
