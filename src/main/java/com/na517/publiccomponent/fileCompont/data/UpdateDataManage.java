/*
 * Runs a background loop that reports the locally stored file configurations to the server and
 * hands the server's reply to FileHandleManage for downloading. It repeats until one request
 * succeeds. With no network it waits five seconds and retries; after an error callback it waits
 * ten seconds before the next attempt. The two flags are fields because both the loop and the
 * response callback use them.
 */
package com.na517.publiccomponent.fileCompont.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.publiccomponent.applicationForm.config.ApplicationFormPath;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.db.impl.FileConfigBean;
import com.na517.publiccomponent.model.FileConfigReq;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;

import java.util.ArrayList;

/**
 * 描述: 更新服务数据管理类
 */
public class UpdateDataManage extends Thread {

    /**
     * Cleared only by the success callback; while it is true, the loop keeps sending requests.
     */
    private boolean mThreadSync = true;

    @Override
    public void run() {
        while (mThreadSync) {
            // 如果没有网络连接，等待5秒
            if (!NetworkRequest.isNetworkConnected()){
                try {
                    // On the offline path the flag is set before sleeping, so the check below
                    // skips this round.
                    mNetWorkIsOk = false;
                    sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                mNetWorkIsOk = true;
            }

            if (!mNetWorkIsOk)
                continue;

            FileConfigReq fileConfigReq = new FileConfigReq();
            fileConfigReq.fileConfigBeans = new ArrayList<FileConfigBean>();
            RealmDBHandle mDbHandle = new RealmDBHandle();

            // Each stored record is copied field by field into a new bean, so the request carries
            // only these six fields and is built before the handle is closed.
            ArrayList<FileConfigBean> lists = mDbHandle.queryData(FileConfigBean.class, false, "");

            ArrayList<FileConfigBean> configBeans = new ArrayList<>();
            if (lists != null && !lists.isEmpty()) {
                for (FileConfigBean configBean : lists) {
                    FileConfigBean fileConfigBean = new FileConfigBean();
                    fileConfigBean.setFileIndex(configBean.getFileIndex());
                    fileConfigBean.setFileName(configBean.getFileName());
                    fileConfigBean.setNetAddress(configBean.getNetAddress());
                    fileConfigBean.setStorageTypeName(configBean.getStorageTypeName());
                    fileConfigBean.setStorageType(configBean.getStorageType());
                    fileConfigBean.setUpdateDate(configBean.getUpdateDate());
                    configBeans.add(fileConfigBean);
                }
                fileConfigReq.fileConfigBeans.addAll(configBeans);
            }
            mDbHandle.closeDb();

            // An empty list is still sent when nothing is stored.
            NetWorkUtils.startSynch(ApplicationFormPath.FILE_CONFIG_URL, "getFileConfigTables",
                    fileConfigReq, new ResponseCallback() {
                        @Override
                        public void onLoading() {
                        }

                        @Override
                        public void onSuccess(String result) {
                            mThreadSync = false;
                            // The reply's "fileConfigBeans" string is parsed as a JSON array of
                            // FileConfigBean.
                            JSONObject json = JSON.parseObject(result);
                            ArrayList<FileConfigBean> fileConfigBeans = (ArrayList<FileConfigBean>) JSON.parseArray(
                                    json.getString("fileConfigBeans"), FileConfigBean.class);
                            // 处理下载文件数据
                            FileHandleManage.getInstance().handleFile(fileConfigBeans);
                        }

                        @Override
                        public void onError(ErrorInfo error) {
                            try {
                                // Sleeps the thread running this callback for ten seconds before
                                // the loop sends again.
                                sleep(10000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mThreadSync = true;
                        }
                    });
        }
    }

    /**
     * Starts true and is rewritten on every pass before being read.
     */
    private boolean mNetWorkIsOk = true;
}
