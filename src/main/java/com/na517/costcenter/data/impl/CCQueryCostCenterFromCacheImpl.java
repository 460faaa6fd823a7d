/*
 * Builds the cost centers available to a set of staff from the offline SQLite database instead of
 * the network. getCostCenter does the work on a new background thread and delivers the result
 * through a Handler bound to the main looper, so the CCDataResponse callbacks run on the UI
 * thread. getCostCenterLists reads matching rows from CostCenterInfoRela and decides, per cost
 * center and per staff member, whether that staff member may use it, using the authorization flags
 * from the settings given to the constructor. For departments it reads the staff's departments
 * from staffTable, and for cascading ones it also walks each department's chain of superiors in
 * deptTable.
 */
package com.na517.costcenter.data.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.SQLiteInstrumentation;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.bean.CCCacheKeyModel;
import com.na517.costcenter.data.bean.CCCostCenterReq;
import com.na517.costcenter.data.bean.CCCostCenterSecretReq;
import com.na517.costcenter.data.interfaces.CCCacheRepository;
import com.na517.costcenter.data.interfaces.CCQueryCostCenterRepository;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCStaffModel;
import com.tools.cache.db.connect.DBConnector;
import com.tools.common.BaseApplication;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

@Instrumented
public class CCQueryCostCenterFromCacheImpl implements CCQueryCostCenterRepository {
    /**
     * Per-type authorization switches read by getCostCenterLists: a flag of 1 lets every staff
     * member use every cost center of that type.
     */
    private CCCostCenterSettings mCostCenterSetting;
    /**
     * Staff for whom cost centers are resolved; each result row gets its own copies of them,
     * holding only staffNo and staffName.
     */
    private ArrayList<CCStaffModel> mStaffModels;

    public CCQueryCostCenterFromCacheImpl(ArrayList<CCStaffModel> staffModels,CCCostCenterSettings settings){
        mCostCenterSetting = settings;
        mStaffModels = staffModels;
    }

    @Override
    public void getCostCenter(final CCCostCenterReq req, final CCDataResponse response) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Created on the worker thread but bound to the main looper, so handleMessage, and
                // with it the response callbacks, run on the UI thread.
                Handler handler = new Handler(Looper.getMainLooper()){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if(response != null){
                            // what 1 carries the cost-center list in obj and what 0 reports a
                            // failure with an empty message; any other value is ignored.
                            if(msg.what == 1){
                                response.onSuccess(msg.obj);
                            }else if(msg.what == 0){
                                response.onError("");
                            }
                        }
                    }
                };

                Message msg = Message.obtain();

                try {
                    // Keys passed to haveCache: the department/project/customer key always, plus
                    // the department-information key when departments can be in the result, i.e.
                    // type 1 or type 0, which means all types.
                    ArrayList<CCCacheKeyModel> ccCacheKeyModels = new ArrayList<>();
                    CCCacheKeyModel  keyModel = new CCCacheKeyModel();
                    keyModel.cacheKey = "deptProjectCustomer";
                    keyModel.cacheSubKey = req.companyID;
                    ccCacheKeyModels.add(keyModel);

                    if(req.costCenterType == 1 || req.costCenterType == 0){
                        CCCacheKeyModel ccCacheKeyModel1 = new CCCacheKeyModel();
                        ccCacheKeyModel1.cacheKey = "deptInfo";
                        ccCacheKeyModel1.cacheSubKey = req.companyID;
                        ccCacheKeyModels.add(ccCacheKeyModel1);
                    }

                    CCCacheRepository ccCacheRepository = new CCCacheImpl();

                    msg.obj = getCostCenterLists(req);

                    // Only when haveCache reports the keys present is the list delivered as a
                    // success; otherwise what 0 leads to onError.
                    if(ccCacheRepository.haveCache(ccCacheKeyModels)){
                        msg.what = 1;
                        msg.obj = getCostCenterLists(req);
                    }else {
                        msg.what = 0;
                    }
                }catch (Exception e){
                    // Any exception thrown in the cache check or the database reads ends as what
                    // 0, that is an onError call.
                    msg.what = 0;
                }finally {
                    // Sending from finally gives the caller exactly one callback per call once the
                    // try block has started, success or error, provided response is non-null.
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 获取本地库的成本中心数据
     * @param req
     * @return
     */
    private ArrayList<CCCostCenterModel> getCostCenterLists(CCCostCenterReq req){
        ArrayList<CCCostCenterModel> costCenterLists = new ArrayList<>();
        // The database file name is kept in shared preferences under DatabaseName and opened
        // through DBConnector.
        String databaseName = SPUtils.get(BaseApplication.getContext(), "DatabaseName", "").toString();
        SQLiteDatabase database = new DBConnector(databaseName).getDatabase(true);
        // For a specific type a row must match that type, be enabled (isDisable 0) and belong to
        // the company; the three arguments bind in that order.
        String sql = "select * from CostCenterInfoRela where costCenterType = ? and isDisable = ? and companyID = ?" ;
        String[] args={""+req.costCenterType,"0",req.companyID};
        // Type 0 means all types, so the type filter is dropped and only the company id is bound.
        if(req.costCenterType == 0){
            sql = "select * from CostCenterInfoRela where isDisable = 0 and companyID = ?";
            args = new String[]{String.valueOf(req.companyID)};
        }
        // The query is issued through SQLiteInstrumentation.rawQuery, with the database as first
        // argument; the same pattern recurs in the helpers below.
        Cursor cursor = !(database instanceof SQLiteDatabase) ?
                database.rawQuery(sql, args )
                : SQLiteInstrumentation.rawQuery(database, sql, args );
        while (cursor.moveToNext()){
            CCCostCenterModel costCenterModel = new CCCostCenterModel();
            costCenterModel.costCenterID = cursor.getString(cursor.getColumnIndex("costCenterKeyID"));
            costCenterModel.costCenterNo = cursor.getString(cursor.getColumnIndex("costCenterNo"));
            costCenterModel.costCenterName = cursor.getString(cursor.getColumnIndex("costCenterName"));
            costCenterModel.costCenterType = cursor.getInt(cursor.getColumnIndex("costCenterType"));
            costCenterModel.relaId = cursor.getString(cursor.getColumnIndex("relaID"));
            costCenterModel.relaName = cursor.getString(cursor.getColumnIndex("relaName"));
            costCenterModel.isCascade = cursor.getInt(cursor.getColumnIndex("isCascade"));
            costCenterModel.firstLetter = cursor.getString(cursor.getColumnIndex("firstLetter"));
            // Rows without a first letter are grouped under "#", so each entry has a letter to be
            // grouped by.
            if(StringUtils.isEmpty(costCenterModel.firstLetter)){
                costCenterModel.firstLetter = "#";
            }
            // Filled below with the staff allowed to use this cost center; if it stays empty the
            // row is left out of the result.
            costCenterModel.staffModels = new ArrayList<>();

            for (CCStaffModel ccStaffModel :mStaffModels){
                // A fresh copy per cost center, so staff objects are not shared between entries.
                CCStaffModel tempStaffModel = new CCStaffModel();
                tempStaffModel.staffNo = ccStaffModel.staffNo;
                tempStaffModel.staffName = ccStaffModel.staffName;


                // Department cost centers: with departmentAuth 1 every staff member qualifies,
                // otherwise the staff member must belong to the department named by relaId.
                if(costCenterModel.costCenterType == 1){//部门
                    if(mCostCenterSetting.departmentAuth == 1){
                        costCenterModel.staffModels.add(tempStaffModel);
                    }else {
                        // Cascading departments also match staff of departments below them, since
                        // queryDeptInfo returns each of the staff's departments plus all their
                        // superiors. Example: staff in D2, whose superior is D1, with D1 its own
                        // superior, yields D2, D2, D1, so a cascading center with relaId D1
                        // includes that staff member.
                        if(costCenterModel.isCascade == 1){
                            for (String deptNo : queryDeptInfo(tempStaffModel.staffNo,database)){
                                if(deptNo.equals(costCenterModel.relaId)){
                                    costCenterModel.staffModels.add(tempStaffModel);
                                    break;
                                }
                            }
                        }else {
                            // Non-cascading departments match only the staff member's own
                            // departments as listed in staffTable.
                            ArrayList<String> deptNos = queryCurrentDeptInfo(tempStaffModel.staffNo, database);
                            if (!deptNos.isEmpty()) {
                                for (String deptNo : deptNos) {
                                    if (deptNo.equals(costCenterModel.relaId)) {
                                        costCenterModel.staffModels.add(tempStaffModel);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }else if(costCenterModel.costCenterType == 2){//项目
                    // Project cost centers: with projectAuth 1 everyone qualifies, otherwise only
                    // the staff member whose staffNo equals relaId.
                    if(mCostCenterSetting.projectAuth == 1){
                        costCenterModel.staffModels.add(tempStaffModel);
                    }else {
                        if(tempStaffModel.staffNo.equals(costCenterModel.relaId)){
                            costCenterModel.staffModels.add(tempStaffModel);
                        }
                    }
                }else if(costCenterModel.costCenterType == 3){
                    // Customer cost centers follow the same rule as projects, keyed on
                    // customerAuth.
                    if(mCostCenterSetting.customerAuth == 1){
                        costCenterModel.staffModels.add(tempStaffModel);
                    }else {
                        if (tempStaffModel.staffNo.equals(costCenterModel.relaId)){
                            costCenterModel.staffModels.add(tempStaffModel);
                        }
                    }
                }
            }

            if(!costCenterModel.staffModels.isEmpty()){
                costCenterLists.add(costCenterModel);
            }
        }
        cursor.close();

        return costCenterLists;

    }


    @Override
    public void searchSecretCostCenter(CCCostCenterSecretReq req, CCDataResponse response) {

    }

    /**
     * 根据员工查询部门数据
     * @param staffNo
     * @param database
     * @return
     */
    private ArrayList<String> queryCurrentDeptInfo(String staffNo,SQLiteDatabase database) {
        // Each staffTable row for the staff number contributes its deptNO, so the result can hold
        // several departments or none.
        ArrayList<String> deptNos = new ArrayList<>();
        String sql = "select * from staffTable where staffNO = ?";
        Cursor c = !(database instanceof SQLiteDatabase) ?
                database.rawQuery(sql, new String[]{String.valueOf(staffNo)})
                : SQLiteInstrumentation.rawQuery(database, sql, new String[]{String.valueOf(staffNo)});

        while (c.moveToNext()){

            String no = c.getString(c.getColumnIndex("deptNO"));

            deptNos.add(no);
        }

        if(c!=null){
            c.close();
        }

        return deptNos;
    }
    /**
     * 根据员工查询部门数据
     * @param staffNo
     * @param database
     * @return
     */
    private ArrayList<String> queryDeptInfo(String staffNo,SQLiteDatabase database) {
        // Like queryCurrentDeptInfo, but each department is followed by its chain of superiors;
        // that chain starts with the department itself, so the department appears twice, which
        // does not change the equality checks in getCostCenterLists.
        ArrayList<String> deptNos = new ArrayList<>();
        String sql = "select * from staffTable where staffNO = ?";
        Cursor c = !(database instanceof SQLiteDatabase) ?
                database.rawQuery(sql, new String[]{String.valueOf(staffNo)})
                : SQLiteInstrumentation.rawQuery(database, sql, new String[]{String.valueOf(staffNo)});

        while (c.moveToNext()){

            String no = c.getString(c.getColumnIndex("deptNO"));

            deptNos.add(no);

            deptNos.addAll(queryDeptLevelInfo(no,database));
        }

        if(c!=null){
            c.close();
        }

        return deptNos;
    }

    /**
     * 遍历部门上级
     * @param deptNo
     * @param database
     * @return
     */
    private ArrayList<String> queryDeptLevelInfo(String deptNo,SQLiteDatabase database) {
        // Walks upward from deptNo, adding each department visited, starting with deptNo itself,
        // until a department is its own superior.
        ArrayList<String> deptNoLists = new ArrayList<>();

        String newDeptNo = deptNo;
        boolean isContinue = true;

        while (isContinue) {
            String sql = "select * from deptTable where deptNO = ?";
            Cursor c = !(database instanceof SQLiteDatabase) ?
                    database.rawQuery(sql, new String[]{String.valueOf(newDeptNo)})
                    : SQLiteInstrumentation.rawQuery(database, sql, new String[]{String.valueOf(newDeptNo)});

            String dpNo = "";
            String superDpNo = "";

            // When several rows match, the last one's values are kept; when none match both stay
            // empty strings, which are equal and end the walk after adding an empty entry.
            while (c.moveToNext()) {
                dpNo = c.getString(c.getColumnIndex("deptNO"));
                superDpNo = c.getString(c.getColumnIndex("superDeptNO"));
            }

            deptNoLists.add(dpNo);

            // The top of the hierarchy is the department whose superDeptNO equals its deptNO.
            // Example: D3 under D2 under D1, with D1 its own superior, returns D3, D2, D1.
            if(dpNo.equals(superDpNo)){

                // The cursor of the final step is closed here; each earlier iteration closes its
                // cursor before moving up.
                if(c!=null){
                    c.close();
                }

                isContinue = false;
                return deptNoLists;
            }else {
                c.close();
                // Move one level up and query deptTable again with the superior's number.
                newDeptNo = superDpNo;
            }
        }

        return deptNoLists;
    }

}
