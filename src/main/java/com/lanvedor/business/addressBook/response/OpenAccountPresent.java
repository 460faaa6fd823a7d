/*
 * Loads the staff of a company who can be given accounts, grouped under the first letter of their
 * pinyin name, and opens accounts for a chosen set of them. getStaffList reads the local
 * StaffTable cache on a worker thread when that company has any cached rows, and otherwise asks
 * the server. Both paths group the staff the same way and hand the sorted groups to the
 * IOpenAccount view. openAccount sends one batch request and, when some or all accounts open,
 * writes the returned user numbers back into the cached rows. Loading-dialog calls and results go
 * to the view given to the constructor.
 */
package com.lanvedor.business.addressBook.response;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.business.addressBook.IOpenAccount;
import com.lanvedor.business.addressBook.model.OpenAccountModel;
import com.lanvedor.business.addressBook.requst.InAppAllStaffAcountInfoVo;
import com.lanvedor.business.addressBook.requst.InAppStaffAcountInfoVo;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.config.url.UrlUserPath;
import com.na517.selectpassenger.model.StaffTable;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class OpenAccountPresent {

    /**
     * Bound to the main looper, so the grouped list built on the worker thread in
     * getStaffListFromCache reaches notifyOpenAccountQueryResult on the UI thread. msg.obj must
     * hold an ArrayList<OpenAccountModel>.
     */
    Handler cachehandler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mOpenAccount.notifyOpenAccountQueryResult((ArrayList<OpenAccountModel>) (msg.obj));
        }
    };

    /**
     * The view set once in the constructor. Both the handler and the network callbacks call into
     * it.
     */
    private IOpenAccount mOpenAccount;

    public OpenAccountPresent(IOpenAccount openAcount) {
        mOpenAccount = openAcount;
    }

    /**
     * True when at least one cached StaffTable row has this companyNO, whatever its userNO.
     */
    private boolean haveCache(String companyId) {

        return CacheDataSupport.find(StaffTable.class, "companyNO = ?", new String[]{companyId}).size() > 0;
    }

    /**
     * 获取可开户列表信息明细
     *
     * @param context
     */
    public void getStaffList(Context context, String companyId) {

        // Any cached row for the company sends the call down the cache path. The query there also
        // filters on userNO, so it may match nothing, and then the view gets an empty list. With
        // no cached rows the server is asked instead.
        if (haveCache(companyId)) {

            getStaffListFromCache(context, companyId);
        } else {
            getStaffListFromNet(context, companyId);
        }

    }


    /**
     * Shows the loading dialog on the calling thread, then queries and groups the rows on a new
     * thread and posts the result through cachehandler.
     */
    private void getStaffListFromCache(Context context, final String companyId) {
        mOpenAccount.showLoadingDialog();
        new Thread(new Runnable() {

            @Override
            public void run() {
                /**
                 * 获取数据
                 */
                ArrayList<StaffTable> staffLists = (ArrayList<StaffTable>) StaffTable.find(StaffTable.class,
                        "companyNO = ? and userNO = ?",
                        new String[]{companyId, ""});


                /**
                 * 进行分组
                 */
                ArrayList<String> charLists = new ArrayList<String>();//保存所有字母
                // charLists keeps the letters in the order they are first met and is the list that
                // gets sorted, while this map holds the group for each letter. A letter is always
                // added to both at once, so the two stay in step.
                HashMap<String, OpenAccountModel> firstLetterAndStaffInfoToHashMap = new HashMap<String, OpenAccountModel>();
                for (StaffTable staff : staffLists) {

                    // A null pinyin, or one made only of spaces, falls into the "#" group.
                    // Otherwise every space is removed and the first character is upper-cased,
                    // e.g. "zhang san" becomes "zhangsan" and gives "Z".
                    String firstLetter = "#";
                    if (staff.staffPy != null) {
                        String temp = staff.staffPy.replaceAll(" ", "");
                        if (temp.length() >= 1) {

                            firstLetter = temp.substring(0, 1).toUpperCase();
                        }
                    }
                    StaffInfoBo staffInfoBo = convertModel(staff);
                    OpenAccountModel openAccountModel;
                    ArrayList<StaffInfoBo> staffInfoBos;
                    // The first time a letter is seen, a new group and a new list are made. After
                    // that, the existing list is taken from the map and grown in place.
                    if (!charLists.contains(firstLetter)) {

                        charLists.add(firstLetter);
                        openAccountModel = new OpenAccountModel();
                        staffInfoBos = new ArrayList<StaffInfoBo>();
                    } else {

                        openAccountModel = firstLetterAndStaffInfoToHashMap.get(firstLetter);
                        staffInfoBos = (ArrayList<StaffInfoBo>) openAccountModel.staffInfoBoList;
                    }

                    // A staff member already in this letter group with the same staffNO is not
                    // added again. The department names are joined instead, e.g. "Sales" then
                    // "Finance" gives "Sales,Finance". Matching happens only within one letter
                    // group.
                    boolean isInclude = false;
                    for (StaffInfoBo tempStaff : staffInfoBos) {

                        if (tempStaff.staffNO.equals(staffInfoBo.staffNO)) {
                            isInclude = true;
                            tempStaff.deptName = (tempStaff.deptName + "," + staffInfoBo.deptName);
                        }
                    }

                    if (!isInclude) {

                        staffInfoBos.add(staffInfoBo);
                    }

                    // Needed for a new group. For an existing group it stores the same objects
                    // again.
                    openAccountModel.firstLetter = firstLetter;
                    openAccountModel.staffInfoBoList = staffInfoBos;
                    firstLetterAndStaffInfoToHashMap.put(firstLetter, openAccountModel);

                }

                /**
                 * 排序
                 */
                Collections.sort(charLists);

                // 将 # 移动到末尾
                if (charLists.contains("#")) {

                    // A plain string sort puts "#" before the letters because its character code
                    // is lower, so it is taken out and added back last. For example, ["Z","#","A"]
                    // sorts to ["#","A","Z"] and ends as ["A","Z","#"].
                    charLists.remove("#");
                    charLists.add("#");
                }

                ArrayList<OpenAccountModel> openAccountModelList = new ArrayList<OpenAccountModel>();
                for (String letter : charLists) {

                    openAccountModelList.add(firstLetterAndStaffInfoToHashMap.get(letter));
                }

                Message msg = Message.obtain();
                msg.obj = openAccountModelList;
                cachehandler.sendMessage(msg);
                mOpenAccount.dismissLoadingDialog();
            }
        }).start();

    }

    /**
     * 数据转化
     *
     * @param staff
     * @return
     */
    private StaffInfoBo convertModel(StaffTable staff) {

        // Copies a cached row into the view item. aliasName goes to englishName and staffPy to
        // namePY, and every item starts unchecked.
        StaffInfoBo staffInfo = new StaffInfoBo();
        staffInfo.englishName = staff.aliasName;
        staffInfo.phone = staff.phone;
        staffInfo.name = staff.staffName;
        staffInfo.staffNO = staff.staffNO;
        staffInfo.userNO = staff.userNO;
        staffInfo.deptName = staff.deptName;
        staffInfo.deptNO = staff.deptNO;
        staffInfo.keyID = staff.keyID;
        staffInfo.isChecked = false;
        staffInfo.namePY = staff.staffPy;

        return staffInfo;
    }

    /**
     * Sends the company number to queryNotOpenStaff. The callback delivers the grouped list to the
     * view directly, not through cachehandler.
     */
    private void getStaffListFromNet(Context context, String companyId) {

        InCurrentStaffSimpleInfoVo inCurrentStaffSimpleInfoVo = new InCurrentStaffSimpleInfoVo();
        inCurrentStaffSimpleInfoVo.companyNO = companyId;

        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "queryNotOpenStaff", inCurrentStaffSimpleInfoVo, new ResponseCallback() {

            @Override
            public void onLoading() {
                mOpenAccount.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                mOpenAccount.dismissLoadingDialog();
                // The reply must carry a staffInfoTos array. Each element is parsed again from its
                // string form into a StaffInfoBo, and the list is then grouped by
                // convertModel(ArrayList).
                JSONObject jsonObject = JSON.parseObject(result);
                JSONArray staffArray = jsonObject.getJSONArray("staffInfoTos");
                int size = staffArray.size();
                ArrayList<StaffInfoBo> staffInfoBos = new ArrayList<StaffInfoBo>();
                for (int i = 0; i < size; i++) {

                    StaffInfoBo staffInfoBo = JSON.parseObject(staffArray.getString(i), StaffInfoBo.class);
                    staffInfoBos.add(staffInfoBo);
                }


                /**
                 * 数据转化
                 */
                mOpenAccount.notifyOpenAccountQueryResult(convertModel(staffInfoBos));
            }

            @Override
            public void onError(ErrorInfo error) {
                // On failure the dialog is hidden and the error text shown. The view gets no
                // result call.
                mOpenAccount.dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    /**
     * Groups the server items the same way as the cache path: the key letter comes from namePY,
     * null or blank goes to "#", duplicates by staffNO are merged with comma-joined deptName, and
     * letters are sorted with "#" last. An empty input gives an empty list.
     */
    private ArrayList<OpenAccountModel> convertModel(ArrayList<StaffInfoBo> staffLists) {

        HashMap<String, OpenAccountModel> firstLetterAndStaffInfoToHashMap = new HashMap<String, OpenAccountModel>();
        ArrayList<String> charLists = new ArrayList<String>();//保存所有字母
        for (StaffInfoBo staffInfoBo : staffLists) {

            String firstLetter = "#";
            if (staffInfoBo.namePY != null) {
                String temp = staffInfoBo.namePY.replaceAll(" ", "");
                if (temp.length() >= 1) {

                    firstLetter = temp.substring(0, 1).toUpperCase();
                }
            }

            OpenAccountModel openAccountModel;
            ArrayList<StaffInfoBo> staffInfoBos;
            if (!charLists.contains(firstLetter)) {

                charLists.add(firstLetter);
                openAccountModel = new OpenAccountModel();
                staffInfoBos = new ArrayList<StaffInfoBo>();
            } else {

                openAccountModel = firstLetterAndStaffInfoToHashMap.get(firstLetter);
                staffInfoBos = (ArrayList<StaffInfoBo>) openAccountModel.staffInfoBoList;
            }

            boolean isInclude = false;
            for (StaffInfoBo tempStaff : staffInfoBos) {

                if (tempStaff.staffNO.equals(staffInfoBo.staffNO)) {
                    isInclude = true;
                    tempStaff.deptName = (tempStaff.deptName + "," + staffInfoBo.deptName);
                }
            }

            if (!isInclude) {

                staffInfoBos.add(staffInfoBo);
            }

            openAccountModel.firstLetter = firstLetter;
            openAccountModel.staffInfoBoList = staffInfoBos;
            firstLetterAndStaffInfoToHashMap.put(firstLetter, openAccountModel);

        }

        /**
         * 排序
         */
        Collections.sort(charLists);

        // 将 # 移动到末尾
        if (charLists.contains("#")) {

            charLists.remove("#");
            charLists.add("#");
        }

        ArrayList<OpenAccountModel> openAccountModelList = new ArrayList<OpenAccountModel>();
        for (String letter : charLists) {

            openAccountModelList.add(firstLetterAndStaffInfoToHashMap.get(letter));
        }

        return openAccountModelList;
    }

    /**
     * 员工开户
     *
     * @param context
     * @param companyNo
     */
    public void openAccount(Context context, final String companyNo, ArrayList<StaffInfoBo> staffInfobos) {

        // Builds one request item per selected staff member, each with openType 1, the given
        // company number and the TMC number read from the application's account info.
        ArrayList<InAppStaffAcountInfoVo> accountLists = new ArrayList<InAppStaffAcountInfoVo>();
        for (StaffInfoBo staffInfoBo : staffInfobos) {

            InAppStaffAcountInfoVo inAppStaffAcountInfoVo = new InAppStaffAcountInfoVo();
            inAppStaffAcountInfoVo.companyNO = companyNo;
            inAppStaffAcountInfoVo.name = staffInfoBo.name;
            inAppStaffAcountInfoVo.openType = 1;
            inAppStaffAcountInfoVo.phone = staffInfoBo.phone;
            inAppStaffAcountInfoVo.staffNO = staffInfoBo.staffNO;
            inAppStaffAcountInfoVo.tMCNumber = Na517Application.getInstance().getAccountInfo().getmTMCNo();
            accountLists.add(inAppStaffAcountInfoVo);
        }

        InAppAllStaffAcountInfoVo inAppAllStaffAcountInfoVo = new InAppAllStaffAcountInfoVo();
        inAppAllStaffAcountInfoVo.appAllStaffAcountInfoList = accountLists;
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "helpStaffToUserBatch", inAppAllStaffAcountInfoVo, new ResponseCallback() {


            @Override
            public void onLoading() {
                mOpenAccount.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                // The dialog is hidden before openCode is read, so it closes whatever the code is.
                mOpenAccount.dismissLoadingDialog();
                JSONObject jsonObject = JSON.parseObject(result);
                /**
                 * 0 全部失败 1 全部成功 2 部分用户开户成功
                 */
                int openCode = jsonObject.getIntValue("openCode");
                // Codes 1 and 2 both write the returned user numbers into the cache and notify the
                // view. Code 0 only shows a toast, and any other value does nothing.
                if (openCode == 1) {

                    String staffUserNO = jsonObject.getString("staffUserNO");
                    updateStaffInfo(staffUserNO);
                    ToastUtils.showMessage("员工开户成功");
                    mOpenAccount.notifyOpenAccountResult();
                } else if (openCode == 2) {

                    String staffUserNO = jsonObject.getString("staffUserNO");
                    updateStaffInfo(staffUserNO);
                    ToastUtils.showMessage("部分用户成功");
                    mOpenAccount.notifyOpenAccountResult();
                } else if (openCode == 0) {
                    ToastUtils.showMessage("开户全部失败");
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                mOpenAccount.dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });

    }

    /**
     * 更新数据库
     */
    private void updateStaffInfo(String staffUserNO) {

        // staffUserNO is a comma list of staffNO-userNO pairs, e.g. "S1-U1,S2-U2". For each pair,
        // every cached StaffTable row with that staffNO, in any company, gets its userNO set and
        // is saved.
        String[] staffArray = staffUserNO.split(",");
        int len = staffArray.length;
        for (int i = 0; i < len; i++) {

            Class staffTableClass = StaffTable.class;
            // The hyphen is escaped for the regex split. Each pair needs a hyphen so that index 1
            // exists.
            String[] userArray = staffArray[i].split("\\-");
            String staffNo = userArray[0];
            ArrayList<StaffTable> staffLists = (ArrayList<StaffTable>) StaffTable.find(staffTableClass, "staffNO = ?", new String[]{staffNo});
            for (StaffTable staff:staffLists){

                staff.userNO = userArray[1];
                staff.update();
            }
        }
    }

}
