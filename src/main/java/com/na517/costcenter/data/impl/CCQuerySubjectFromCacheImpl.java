/*
 * Reads a company's enabled subjects from the offline SQLite database and returns them as a
 * CCSubjectRes. getSubjectList calls getSubjectInfo as the argument to Flowable.fromIterable, so
 * the query runs at once on the calling thread. Only the emission of the finished list moves to an
 * io scheduler, and the items are collected on the main thread into mSubjectLists. onComplete
 * turns the collected list into a result of type 2, or into an error when nothing was found.
 */
package com.na517.costcenter.data.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.SQLiteInstrumentation;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.bean.CCSubjectReq;
import com.na517.costcenter.data.bean.CCSubjectRes;
import com.na517.costcenter.data.interfaces.CCSubjectRepository;
import com.na517.costcenter.model.CCSubjectModel;
import com.tools.cache.db.connect.DBConnector;
import com.tools.common.BaseApplication;
import com.tools.common.util.SPUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

@Instrumented
public class CCQuerySubjectFromCacheImpl implements CCSubjectRepository {
    /**
     * This is an instance field that is replaced with a new list on each call to getSubjectList.
     */
    private ArrayList<CCSubjectModel> mSubjectLists = new ArrayList<>();


    @Override
    public void getSubjectList(CCSubjectReq req, final CCDataResponse response) {
        // Reset before each request so items from an earlier call are not carried into this
        // result.
        mSubjectLists = new ArrayList<>();
        Flowable.fromIterable(getSubjectInfo(req.companyID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CCSubjectModel>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests every item at once; the source is a finite list already held in
                        // memory.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(CCSubjectModel ccSubjectModel) {
                        mSubjectLists.add(ccSubjectModel);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if(response != null){
                            response.onError(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if(response != null){
                            // An empty table, a company without enabled subjects and an exception
                            // inside getSubjectInfo's try block all end here, since each yields an
                            // empty list.
                            if(mSubjectLists.isEmpty()){
                                response.onError("科目数据拉取失败");
                            }else {
                                CCSubjectRes ccSubjectRes = new CCSubjectRes();
                                // Type 2 marks data read from the offline store; the network
                                // source in CCQuerySubjectFromNetImpl sets 1.
                                ccSubjectRes.type = 2;
                                ccSubjectRes.subjectLists = mSubjectLists;
                                response.onSuccess(ccSubjectRes);
                            }
                        }
                    }
                });
    }

    /**
     * 取离线库中数据
     *
     * @param companyId
     * @return
     */
    private List<CCSubjectModel> getSubjectInfo(String companyId) {
        List<CCSubjectModel> subjectLists  = new ArrayList<>();;
        String databaseName = SPUtils.get(BaseApplication.getContext(), "DatabaseName", "").toString();
        SQLiteDatabase database = new DBConnector(databaseName).getDatabase(true);
        try {
            // Only enabled rows (isDisable 0) of the given company are read, and only subjectCode
            // and subjectName are copied into each model.
            String sql = "select * from CostCenterSubjectSetting  where companyID = ? and isDisable = 0";

            Cursor cursor = !(database instanceof SQLiteDatabase) ?
                    database.rawQuery(sql, new String[]{String.valueOf(companyId)})
                    : SQLiteInstrumentation.rawQuery(database, sql, new String[]{String.valueOf(companyId)});

            while (cursor.moveToNext()) {
                CCSubjectModel model = new CCSubjectModel();

                model.subjectCode = cursor.getString(cursor.getColumnIndex("subjectCode"));
                model.subjectName = cursor.getString(cursor.getColumnIndex("subjectName"));

                subjectLists.add(model);
            }

            cursor.close();
        }catch (Exception e){
            // Any failure while querying or reading rows yields an empty list, which
            // getSubjectList then reports as an error.
            return new ArrayList<>();
        }finally {
            if(subjectLists == null){
                subjectLists = new ArrayList<>();
            }
        }

        return subjectLists;
    }

}
