/*
 * Sends the view's staff update request to the appUpdateStaffInfo service and, on success, passes
 * the raw response text back to the view. When the caller asks for it, the local staff and
 * identity card tables are rewritten first. Rows for the request's staffNO are deleted, then new
 * rows are built from request fields plus numbers returned in the response's deptList and
 * idcardList. Because the rewrite runs before the view is notified, the view sees the updated
 * tables; errors only show a toast.
 */
package com.na517.railway.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.railway.config.url.UrlUserPath;
import com.na517.selectpassenger.model.IdentyCardTable;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.MainPresenter;
import com.tools.common.util.DateUtil;
import com.tools.common.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class UpdateStaffInfoPresent extends MainPresenter<IBuinessUpdateStaffInfo> {

    private WeakReference<Context> mContext;

    public UpdateStaffInfoPresent(Context context) {
        mContext = new WeakReference<>(context);
    }

    /**
     * isNeedShowLoading decides only whether the local cache is rewritten; onLoading does nothing.
     */
    public void updateStaffInfo(final boolean isNeedShowLoading) {
        final AddStaffInfoRequestParameter requestParameter = mView.updateStaffInfoRequestParam();

        NetWorkUtils.start(mContext.get(), UrlUserPath.USER_ROOT_PATH, "appUpdateStaffInfo", requestParameter, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                if (isNeedShowLoading) {
                    // 需要同时更新本地数据库信息
                    updateStaffCacheInfo(requestParameter, result);
                }
                mView.notifyUpdateStaffInfoResult(result);
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    /**
     * Deletes, then re-creates, the cached rows for one staff member. Lookup and deletion use the
     * request's staffNO, while the new StaffTable row takes its staffNO and userNO from the
     * response.
     */
    private void updateStaffCacheInfo(AddStaffInfoRequestParameter mResponseStaffInfo, String result) {

        List<StaffTable> staffLists = StaffTable.find(StaffTable.class, "staffNO = ?", new String[]{mResponseStaffInfo.staffNO});
        List<IdentyCardTable> identyLists = IdentyCardTable.find(IdentyCardTable.class, "staffNO = ?", new String[]{mResponseStaffInfo.staffNO});

        for (StaffTable staff : staffLists) {
            staff.delete();
        }
        for (IdentyCardTable identy : identyLists) {
            identy.delete();
        }

        // The response is read as a JSON object carrying userNO, staffNO, deptList and idcardList.
        JSONObject obj = JSON.parseObject(result);

        StaffTable staffTable = new StaffTable();

        staffTable.aliasName = mResponseStaffInfo.englishName;

        if (mResponseStaffInfo.birthday != null) {
            staffTable.birthDay = DateUtil.dateFormat(mResponseStaffInfo.birthday, "yyyy-MM-dd HH:mm:SS");
        }

        staffTable.companyNO = mResponseStaffInfo.companyNO;
        staffTable.email = mResponseStaffInfo.email;
        staffTable.gender = mResponseStaffInfo.gender;
        staffTable.isSeniorExecutive = mResponseStaffInfo.isSeniorExecutive;
        staffTable.userNO = obj.getString("userNO");

        staffTable.majorPositionName = mResponseStaffInfo.majorPositionName;
        staffTable.majorPositionNO = mResponseStaffInfo.majorPositionNO;
        staffTable.phone = mResponseStaffInfo.phoneNO;
        staffTable.positionName = mResponseStaffInfo.positionName;
        staffTable.positionNO = mResponseStaffInfo.positionNO;
        staffTable.staffName = mResponseStaffInfo.name;
        staffTable.staffNO = obj.getString("staffNO");

        // Each deptList entry is a dash-separated string split into keyID, deptNO and deptName.
        // For example, "k-d-n" with companyNO "c" gives subKey "c-d". The same staffTable object
        // is updated and saved once per entry, and an entry with fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        JSONArray array = obj.getJSONArray("deptList");
        int size = array.size();
        for (int i = 0; i < size; i++) {
            String[] infoArray = array.getString(i).split("\\-");
            staffTable.keyID = infoArray[0];
            staffTable.deptNO = infoArray[1];
            staffTable.deptName = infoArray[2];
            staffTable.subKey = mResponseStaffInfo.companyNO + "-" + infoArray[1];
            staffTable.save();
        }

        // One IdentyCardTable object is reused for every entry. Its subKey is copied from
        // staffTable after the department loop, so it is the last deptList entry's subKey, or
        // stays unset if deptList is empty.
        IdentyCardTable identy = new IdentyCardTable();

        JSONArray identyArray = obj.getJSONArray("idcardList");
        size = identyArray.size();
        for (int i = 0; i < size; i++) {
            // Each idcardList entry splits into keyID, card number and cardID. A row is saved only
            // when the card number equals an identityCardNO in the request, and it takes the type
            // and type name from that request card. The first match ends the search, and unmatched
            // entries save nothing.
            String[] infoArray = identyArray.getString(i).split("\\-");
            identy.keyID = infoArray[0];
            if (mResponseStaffInfo.identityCardInfoList != null)
            {
                for (int j = 0; j < mResponseStaffInfo.identityCardInfoList.size(); j++) {
                    AddStaffInfoRequestParameter.IdentityCard idCard = mResponseStaffInfo.identityCardInfoList
                            .get(j);
                    if (infoArray[1].equals(idCard.identityCardNO))
                    {
                        identy.cardNO = idCard.identityCardNO;
                        identy.cardType = idCard.identityCardType;
                        identy.staffNO = mResponseStaffInfo.staffNO;
                        identy.subKey = staffTable.subKey;
                        identy.cardID = infoArray[2];
                        identy.cardTypeName = idCard.identityCardTypeName;
                        identy.save();
                        break;
                    }
                }
            }
        }
    }
}
