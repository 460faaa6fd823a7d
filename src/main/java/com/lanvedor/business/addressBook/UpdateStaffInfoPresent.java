/*
 * Sends an edited staff profile to "appUpdateStaffInfo" and, when asked, rewrites the local staff
 * and identity card cache from the request plus the server's reply. The request comes from mView
 * at call time. On success the cache is rewritten before the view is notified, so the view reads
 * fresh rows. Errors only show a toast.
 */
package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.config.url.UrlUserPath;
import com.na517.selectpassenger.model.IdentyCardTable;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.MainPresenter;
import com.tools.common.util.DateUtil;
import com.tools.common.util.ToastUtils;

import java.util.List;

public class UpdateStaffInfoPresent extends MainPresenter<IBuinessUpdateStaffInfo>{

    /**
     *  更新员工信息
     */
    public void updateStaffInfo(final boolean isNeedShowLoading){
        // Declared final so the anonymous callback can read it later for the cache rewrite.
        final AddStaffInfoRequestParameter requestParameter = mView.updateStaffInfoRequestParam();
        NetWorkUtils.start(BaseApplication.getInstance(), UrlUserPath.USER_ROOT_PATH, "appUpdateStaffInfo", requestParameter, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // Cached rows are replaced only when isNeedShowLoading is true; when it is false,
                // only the view is notified.
                if( isNeedShowLoading ){
                    updateStaffCacheInfo(requestParameter,result);
                }
                // Skips the notify when mView is null, so a missing view does not stop the cache
                // work done above.
                if( mView != null )
                   mView.notifyUpdateStaffInfoResult(result);
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    /**
     *  更新缓存信息
     */
    private void updateStaffCacheInfo(AddStaffInfoRequestParameter mResponseStaffInfo,String result){
        // Old rows are found by the staffNO sent in the request and are all deleted before new
        // ones are written, so the cache holds only the reply's data for this staff member.
        List<StaffTable> staffLists = StaffTable.find(StaffTable.class, "staffNO = ?", new String[]{mResponseStaffInfo.staffNO});
        List<IdentyCardTable> lists = IdentyCardTable.find(IdentyCardTable.class, "staffNO = ?", new String[]{mResponseStaffInfo.staffNO});
        for (StaffTable model : staffLists){
            model.delete();
        }
        for (IdentyCardTable table : lists) {
            table.delete();
        }
        // The reply is read as a JSON object with userNO, staffNO, deptList and idcardList; userNO
        // and staffNO for the new staff row come from here, not from the request.
        JSONObject obj = JSON.parseObject(result);
        StaffTable mStaffCacheInfo = new StaffTable();
        mStaffCacheInfo.aliasName = mResponseStaffInfo.englishName;
        if( mResponseStaffInfo.birthday != null)
           mStaffCacheInfo.birthDay = DateUtil.dateFormat(mResponseStaffInfo.birthday, "yyyy-MM-dd HH:mm:SS");
        mStaffCacheInfo.companyNO= mResponseStaffInfo.companyNO;
        mStaffCacheInfo.email= mResponseStaffInfo.email;
        mStaffCacheInfo.gender = mResponseStaffInfo.gender;
        mStaffCacheInfo.isSeniorExecutive = mResponseStaffInfo.isSeniorExecutive;
        mStaffCacheInfo.userNO= obj.getString("userNO");
        mStaffCacheInfo.majorPositionName = mResponseStaffInfo.majorPositionName;
        mStaffCacheInfo.majorPositionNO = mResponseStaffInfo.majorPositionNO;
        mStaffCacheInfo.phone= mResponseStaffInfo.phoneNO;
        mStaffCacheInfo.positionName = mResponseStaffInfo.positionName;
        mStaffCacheInfo.positionNO = mResponseStaffInfo.positionNO;
        mStaffCacheInfo.staffName = mResponseStaffInfo.name;
        mStaffCacheInfo.staffNO= obj.getString("staffNO");
        // Each deptList entry is split on dashes as keyID, deptNO and deptName, and the same
        // StaffTable object is refilled and saved for each one. Example: "k1-D02-Sales" with
        // companyNO "C9" gives subKey "C9-D02".
        JSONArray array = obj.getJSONArray("deptList");
        int size = array.size();
        for (int i = 0; i < size; i++) {
            String[] infoArray = array.getString(i).split("\\-");
            mStaffCacheInfo.keyID = infoArray[0];
            mStaffCacheInfo.deptNO = infoArray[1];
            mStaffCacheInfo.deptName = infoArray[2];
            mStaffCacheInfo.subKey = mResponseStaffInfo.companyNO + "-" + infoArray[1];
            mStaffCacheInfo.save();
        }
        // Each idcardList entry is split the same way as keyID, card number and cardID, and it is
        // saved only when its card number equals one in the request, taking type and type name
        // from that card.
        IdentyCardTable identy = new IdentyCardTable();
        JSONArray Identyarray = obj.getJSONArray("idcardList");
        size = Identyarray.size();
        for(int i=0;i<size;i++){
            String[] infoArray = Identyarray.getString(i).split("\\-");
            identy.keyID =infoArray[0];
            if( mResponseStaffInfo.identityCardInfoList != null )
              for(int j=0;j<mResponseStaffInfo.identityCardInfoList.size();j++){
                  AddStaffInfoRequestParameter.IdentityCard card = mResponseStaffInfo.identityCardInfoList.get(j);
                  if( infoArray[1].equals(card.identityCardNO)){
                      identy.cardNO = card.identityCardNO;
                      identy.cardType=card.identityCardType;
                      // staffNO comes from the request here, while the staff row above takes its
                      // staffNO from the reply.
                      identy.staffNO =mResponseStaffInfo.staffNO;
                      // subKey is the value left by the last deptList entry, or null if deptList
                      // was empty.
                      identy.subKey = mStaffCacheInfo.subKey;
                      identy.cardID = infoArray[2];
                      identy.cardTypeName = card.identityCardTypeName;
                      identy.save();
                      // Stops at the first matching card, so a card number repeated in the request
                      // is used once.
                      break;
                  }
              }
        }
    }
}
