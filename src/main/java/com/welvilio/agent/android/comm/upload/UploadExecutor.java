/*
 * Builds monitoring snapshots (activity, interaction trace, network, crash, custom log and webview
 * data) as UploadDataBean objects and queues them in mUploadDatasQueue through addNewUploadData or
 * addCrashUploadData. Each executeUpload call drains that queue, trims the trace data in each
 * snapshot, wraps the snapshots in UploadDataRequestBean objects, and serializes those into a
 * size-bounded queue of UploadRequestEntry byte blobs. sendRequests hands the whole blob queue to
 * the config executor's uploader and feeds the reply to UploadResponseHandler, whose result
 * becomes the return value. pendingMethodInfos carries lifecycle method records from one
 * trimUploadData call to later ones, so the trimming of one snapshot can depend on snapshots
 * trimmed before it.
 */
package com.welvilio.agent.android.comm.upload;

import android.os.SystemClock;

import com.welvilio.agent.android.comm.data.ActivityResultBean;
import com.welvilio.agent.android.comm.data.CrashLogBean;
import com.welvilio.agent.android.comm.data.DefinedCrashLogBean;
import com.welvilio.agent.android.comm.data.DefinedLogBean;
import com.welvilio.agent.android.comm.data.InteractResultBean;
import com.welvilio.agent.android.comm.data.MemoryCpuInfoBean;
import com.welvilio.agent.android.comm.data.MethodInfoBean;
import com.welvilio.agent.android.comm.data.ThreadInfoBean;
import com.welvilio.agent.android.comm.data.WebviewCrashBean;
import com.welvilio.agent.android.comm.transfer.SDKRequestBean;
import com.welvilio.agent.android.comm.transfer.SDKResponseBean;
import com.welvilio.agent.android.comm.transfer.UploadDataBean;
import com.welvilio.agent.android.comm.transfer.UploadDataRequestBean;
import com.welvilio.agent.android.net.backup.BackupManager;
import com.welvilio.agent.android.webview.WebviewDataManager;
import com.welvilio.config.Agent;
import com.welvilio.config.AgentConfig;
import com.welvilio.crash.CrashCollector;
import com.welvilio.crash.CrashDataStore;
import com.welvilio.logging.AgentLogger;
import com.welvilio.logging.LoggerFactory;
import com.welvilio.network.NetworkChecker;
import com.welvilio.reporter.UserEventReporter;
import com.welvilio.settings.ConfigExecutor;
import com.welvilio.settings.UploadConfig;
import com.welvilio.trace.TraceSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class UploadExecutor {
    private AgentLogger logger = null;
    /**
     * Snapshots waiting for the next executeUpload call. Every compound operation on it (offer
     * with build, drain, clear) holds the queue's own monitor, so a drain never sees a half-added
     * snapshot.
     */
    private Queue<UploadDataBean> mUploadDatasQueue;
    /**
     * Serialized requests kept between upload attempts. sendRequests passes the whole queue to the
     * uploader, and this class removes entries only in clearUploadRequests and in the size cap of
     * mergeUploadRequests.
     */
    private Queue<UploadRequestEntry> mUDReqQueue;
    /**
     * Copied into every request's mHasActionResult. When false, buildUploadDatas strips the custom
     * event and custom activity results from each snapshot.
     */
    private boolean hasActionResult = false;
    /**
     * Running total of the entries in mUDReqQueue, each counted as its byte length divided by 1024
     * and rounded down, so a 2500-byte entry adds 2 and an entry under 1024 bytes adds 0.
     */
    private int mUDReqQueueSize = 0;// kb
    private Agent mAgentImpl;
    private ConfigExecutor mConfigExecutor;
    private UploadResponseHandler mResponseHandler;
    /**
     * Lifecycle method names. trimMethodInfo uses them to pick which out-of-window methods to keep
     * as pending, and checkActivityView uses them to pick which view names to compare.
     */
    private List<String> startMethodNames = Arrays.asList("onCreate", "onCreateView", "onStart", "onResume");
    /**
     * Lifecycle method records that trimMethodInfo found outside their activity window. They stay
     * here until a later trimUploadData call merges them into a matching activity's interaction
     * data.
     */
    private List<MethodInfoBean> pendingMethodInfos = new ArrayList<MethodInfoBean>();
    /**
     * Built lazily from the app key and the device id on the first serialized request, then reused
     * for every entry.
     */
    private String mRequestKey = null;

    public UploadExecutor(Agent agent, ConfigExecutor executor) {
        this.logger = LoggerFactory.getLogger();

        this.mAgentImpl = agent;
        this.mConfigExecutor = executor;
        // The handler gets this executor, and its state (hasResponse, isUploadEnabled, getResult)
        // drives canUpload, canTrace and the return value of executeUpload.
        this.mResponseHandler = new UploadResponseHandler(this);
        this.mUploadDatasQueue = new ConcurrentLinkedQueue<UploadDataBean>();
        this.hasActionResult = true;
        this.mUDReqQueue = new ConcurrentLinkedQueue<UploadRequestEntry>();

    }

    /**
     * Because && binds tighter than ||, this is true when a response exists and enables upload, or
     * when a saved config exists and enables tracing. Either pair is enough on its own.
     */
    public boolean canUpload() {
        // without a usable upload response, fall back to the saved configuration
        return mResponseHandler.hasResponse() && mResponseHandler.isUploadEnabled()
                || mConfigExecutor.hasSavedConfig() && mConfigExecutor.isTraceEnabled();
    }

    /**
     * Starts as true and stays true when mConfigExecutor is null, because that branch only logs.
     * It turns false when either the config disables tracing or the response handler reports
     * upload disabled, whether or not a response has arrived.
     */
    public boolean canTrace() {
        boolean canTrace = true;
        if (mConfigExecutor == null) {
            logger.debug("Network is not available, mConfigExecutor == null");
        } else if (!mConfigExecutor.isTraceEnabled() || !mResponseHandler.isUploadEnabled()) {
            logger.warn("No need to trace from Config or Upload");
            canTrace = false;
        }
        return canTrace;
    }

    /**
     * Upload datas which have been collected
     */
    public int executeUpload(int type) {
        // Stays -1 on every early exit. It changes only when sendRequests gets a non-null response
        // and reads the handler's result.
        int result = -1;
        // Returns before touching either queue, so snapshots queued while location is disabled
        // stay for a later call.
        if (!AgentConfig.getInstance().isLocationEnabled()) {
            return result;
        }
        // When uploading is not allowed, only the snapshot queue is emptied. Already serialized
        // entries in mUDReqQueue are kept.
        if (!canUpload()) {
            logger.warn("Timer, clear saved datas and return");
            clearUploadDatas();
            return result;
        }
        logger.debug("****************************************timer uploading****************************************");
        // Takes every snapshot queued so far in one locked pass. Snapshots added after this point
        // wait for the next call.
        List<UploadDataBean> dataNeedToSendList = drainUploadDatas();
        if (DataMakerTest.getInstance().needMakeData() && !dataNeedToSendList.isEmpty()) {
            // make large data for test
            int count = DataMakerTest.getInstance().getRepeatCount();
            logger.debug("uploading make test data size:" + count);
            // The appended items are the same object reference, not copies, so buildUploadDatas
            // runs trimUploadData on that one bean count+1 times.
            UploadDataBean data = dataNeedToSendList.get(dataNeedToSendList.size() - 1);
            for (int i = 0; i < count; i++) {
                dataNeedToSendList.add(data);
            }
            DataMakerTest.getInstance().resetRepeatCount();
        }
        if (AgentConfig.strictMode) {
            // In strict mode the current custom data is pushed to BackupManager before any request
            // is built.
            BackupManager.getInstance().setCustomData(AgentConfig.getInstance().getCustomData());
        }
        boolean needUploadMulti = false;
        boolean needUploadSingle = false;
        boolean needCheckNetState = false;
        boolean needUploadCrash = false;
        boolean needUploadLog = false;
        boolean needUploadBgData = false;

        if (dataNeedToSendList.size() > 0) {
            needUploadMulti = true;
        }

        // The type values match the logged labels: 3 timer, 4 immediately, 1 exit, 5 crash, 2
        // background. Example: timer with two drained snapshots sends only the multi request and
        // checks the network; timer with none builds a fresh single snapshot. Exit always adds a
        // single snapshot built with the crash flag. Crash, and any unknown value, sets no flags,
        // so a single snapshot comes only from an empty drain. Background also marks the last
        // snapshot's first custom activity as quit.
        switch (type) {
            case 3:
                AgentConfig.consoleLogger.info("UPLOAD_TYPE_TIMER");
                if (needUploadMulti) {
                    needUploadSingle = false;
                } else {
                    needUploadSingle = true;
                    needUploadLog = true;
                }
                needCheckNetState = true;
                break;
            case 4:
                AgentConfig.consoleLogger.info("UPLOAD_TYPE_IMDTLY");
                needCheckNetState = true;
                break;
            case 1:
                AgentConfig.consoleLogger.info("UPLOAD_EXIT");
                needUploadSingle = true;
                needUploadLog = true;
                needUploadCrash = true;
                break;
            case 5:
                AgentConfig.consoleLogger.info("UPLOAD_TYPE_CRASH");
                break;
            case 2:
                AgentConfig.consoleLogger.info("UPLOAD_BACKGROUND");
                if (needUploadMulti) {
                    needUploadSingle = false;
                } else {
                    needUploadSingle = true;
                    needUploadLog = true;
                    needUploadCrash = true;
                }
                needUploadBgData = true;
                break;
            default:
                break;
        }
        List<UploadDataRequestBean> dataNeedToSendBeanList = new ArrayList<UploadDataRequestBean>();
        // All drained snapshots go into one request, together with the current traffic usage.
        if (needUploadMulti) {
            logger.debug("uploadExecute multiUpload");
            UploadDataRequestBean mUDRequestBean = new UploadDataRequestBean();
            mUDRequestBean.mUploadDatas = buildUploadDatas(dataNeedToSendList, needUploadBgData);
            mUDRequestBean.mHasActionResult = hasActionResult;
            mUDRequestBean.mTrafficUsage = mAgentImpl.getTrafficCollector().getTrafficUsage();
            dataNeedToSendBeanList.add(mUDRequestBean);
        }
        // An empty drain forces a single request even for types that did not ask for one, so each
        // call that reaches here tries to send at least a fresh snapshot. buildSingleUploadRequest
        // returns null only when location is disabled.
        if (needUploadSingle || dataNeedToSendList.size() == 0) {
            logger.debug("uploadExecute singleUpload");
            UploadDataRequestBean mUDRequestBean = buildSingleUploadRequest(needUploadCrash, needUploadLog);
            if (mUDRequestBean != null) {
                dataNeedToSendBeanList.add(mUDRequestBean);
            }
        }
        result = sendRequests(dataNeedToSendBeanList, needCheckNetState);

        return result;

    }

    public void clearUploadDatas() {
        // Holds the same monitor as the producers, so a snapshot being added is either fully
        // discarded or kept for the next drain.
        synchronized (mUploadDatasQueue) {
            while (!mUploadDatasQueue.isEmpty()) {
                mUploadDatasQueue.poll();
            }
        }
    }

    public void clearUploadRequests() {
        synchronized (mUDReqQueue) {
            while (!mUDReqQueue.isEmpty()) {
                mUDReqQueue.poll();
            }
        }
    }

    /**
     * Appends the new requests to mUDReqQueue before checking the network. A send skipped for no
     * network or a poor network therefore keeps its data queued and retries it with the next
     * upload of the whole queue.
     */
    private int sendRequests(List<UploadDataRequestBean> dataNeedToSendBeanList, boolean needCheckNetState) {
        int result = -1;
        if (mAgentImpl == null) {
            AgentConfig.consoleLogger.debug("UploadExecutor send mAgentImpl == null");
        }
        logger.debug("dataNeedToSendList send uploadRequestBeanList size=" + dataNeedToSendBeanList.size());

        mergeUploadRequests(dataNeedToSendBeanList);

        // With no network, returns -1 and leaves every queued entry for the next attempt.
        if (!mAgentImpl.getDeviceCollector().getNetworkInfo().isNetworkAvailable()) {
            // no network avalible
            logger.debug("No network access or not available, upload next time");
            return result;
        } else if (needCheckNetState) {
            logger.debug("uploadexcutor needCheckNetState");
            if (!NetworkChecker.isNetworkGood()) { // 网络较差
                // 采用定时器再尝试上传数据
                logger.warn("Network poor, start checking network timely");
                // Schedules handler message 8 after 10 * 60 * 1000 = 600,000 ms, ten minutes, and
                // gives up on this attempt.
                mAgentImpl.getHandler().sendEmptyMessageDelayed(8, 10 * 60 * 1000L);
                return result;
            } else {
                // A good network cancels any pending delayed message 8 from an earlier
                // poor-network attempt.
                mAgentImpl.getHandler().removeMessages(8);
            }
        }
        SDKResponseBean dataReponseBean;
        try {
            // The uploader receives the whole queue, old entries included. Any exception returns
            // -1 before the webview, crash and response steps below run.
            dataReponseBean = mConfigExecutor.getUploader().upload(mUDReqQueue);
        } catch (Exception e) {
            logger.error("Exception , return");
            AgentConfig.consoleLogger.error("Upload exception , return");
            return result;
        }

        // Runs whenever the upload call returns, even with a null response. The saved-crash
        // cleanup and response handling run only for a non-null response.
        WebviewDataManager.clearUploaded();
        if (dataReponseBean == null) {
            logger.error("receive dataReponse null!!!!!!!!!!!");
        } else {
            UserEventReporter.clearSavedCrashes();
            CrashDataStore.getInstance().onUploadFinished();
            // The handler consumes only the upload-data part of the response, and the result is
            // read from it after handling.
            mResponseHandler.handleResponse(dataReponseBean.mUploadDataResponse);
            result = mResponseHandler.getResult();
        }

        return result;
    }

    public UploadResponseHandler getResponseHandler() {
        // The constructor always sets the handler. This creates one only if the field is null at
        // call time.
        if (mResponseHandler == null) {
            mResponseHandler = new UploadResponseHandler(this);
        }
        return mResponseHandler;
    }

    /**
     * Serializes each request with one shared SDKRequestBean, whose mUploadDataRequest is
     * overwritten on every pass, and appends an entry per request after evicting old entries. The
     * returned value is the field itself.
     */
    private Queue<UploadRequestEntry> mergeUploadRequests(List<UploadDataRequestBean> requestBeanList) {
        // A null or empty list, or a null request bean from the uploader, leaves the queue
        // unchanged.
        if (requestBeanList == null || requestBeanList.size() <= 0) {
            return mUDReqQueue;
        }
        logger.debug("UploadExecutor mergeUploadRequestInfoQueue yes");
        byte[] sdkReqBeanBytes = null;

        SDKRequestBean sdkRequestBean = mConfigExecutor.getUploader().createRequestBean();
        if (sdkRequestBean == null) {
            return mUDReqQueue;
        }

        // The key comes from the request's last snapshot. For example, statmainId "s1" with
        // mMonitorTime 123456 gives "s1_123456". A null request, or one with no snapshots, gets no
        // key and is skipped.
        for (UploadDataRequestBean dataReq : requestBeanList) {
            String key = null;
            List<UploadDataBean> dataList = null;
            if (dataReq != null) {
                dataList = dataReq.mUploadDatas;
                if (dataList != null && dataList.size() > 0) {
                    int index = dataList.size() - 1;
                    UploadDataBean data = dataList.get(index);
                    key = mConfigExecutor.getUploadConfig().getStatmainId() + "_" + data.mMonitorTime;
                }
            }
            if (key != null) {
                sdkRequestBean.mUploadDataRequest = dataReq;
                // Serialization must happen inside the loop, because the next pass overwrites
                // mUploadDataRequest on the shared bean.
                sdkReqBeanBytes = mConfigExecutor.getUploader().toBytes(sdkRequestBean);
                // An empty or failed serialization skips only this request. The others are still
                // queued.
                if (sdkReqBeanBytes == null || sdkReqBeanBytes.length == 0) {
                    logger.debug("uploadExecute sdkReqBeanBytes is null");
                    continue;
                }

                if (this.mRequestKey == null) {
                    this.mRequestKey = mAgentImpl.getUserOptions().getAppKey() + "_" + mAgentImpl.getDeviceCollector().getDeviceId();
                }
                UploadRequestEntry requestEntry = new UploadRequestEntry(mRequestKey, key, sdkReqBeanBytes);
                // The new entry is counted before eviction. If it alone exceeds the size limit,
                // the loop empties the queue and then still adds it.
                mUDReqQueueSize += sdkReqBeanBytes.length / 1024;
                // drop the oldest requests while the queue exceeds its size limit or holds 10 entries
                while ((mAgentImpl.getUserOptions().getMaxCacheSizeKb() < mUDReqQueueSize && !mUDReqQueue.isEmpty())
                        || mUDReqQueue.size() >= 10) {
                    // Example: limit 100 KB, 95 KB queued, new 20 KB entry gives a total of 115.
                    // The oldest entries are polled until the total is at most 100 or the queue is
                    // empty. The size-10 check alone caps the queue at ten entries after the
                    // offer.
                    UploadRequestEntry removedReq = mUDReqQueue.poll();
                    if (removedReq != null) {
                        mUDReqQueueSize -= removedReq.getDataLength() / 1024;
                        logger.debug("mergeUploadRequestInfoQueue remove uploadRequest");
                    }
                }
                mUDReqQueue.offer(requestEntry);
                logger.debug("mergeUploadRequestInfoQueue add uploadRequest, mUDReqQueue.size() = " + mUDReqQueue.size()
                        + ", mUDReqQueueSize = " + mUDReqQueueSize + "KB");
            }
        }

        return mUDReqQueue;
    }

    /**
     * Trims each bean in place and returns a new list holding the same beans in the same order.
     */
    private List<UploadDataBean> buildUploadDatas(List<UploadDataBean> list, boolean needUploadBg) {
        int count = list.size();
        logger.debug("datas size = " + count);
        // trim invalid datas
        List<UploadDataBean> checkList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            UploadDataBean bean = list.get(i);
            trimUploadData(bean);
            // 跟随发送到服务端时关闭
            if (needUploadBg && (i == count - 1)) {
                // For a background upload, only the last snapshot's first custom activity result
                // is flagged as quit.
                if (bean.mCustomActivityResult != null && bean.mCustomActivityResult.size() > 0) {
                    bean.mCustomActivityResult.get(0).mIsQuit = true;
                }
            }
            if (!hasActionResult) {
                logger.debug("clear sessions and actionActivityResult " + bean.mStatmainId);
                bean.mCustomEventResult = null;
                bean.mCustomActivityResult = null;
            }
            checkList.add(bean);
        }
        return checkList;
    }

    /**
     * Returns null only when location is disabled. Otherwise it returns a request holding one
     * freshly built, trimmed snapshot. needUploadCrash reaches createUploadData as the flag passed
     * to collectActivityResult and getActionActivities.
     */
    public UploadDataRequestBean buildSingleUploadRequest(boolean needUploadCrash, boolean needUploadLog) {
        if (!AgentConfig.getInstance().isLocationEnabled()) {
            return null;
        }
        UploadDataRequestBean textRequestBean = null;
        UploadDataBean data = createUploadData(needUploadCrash, needUploadLog);
        textRequestBean = new UploadDataRequestBean();
        logger.debug("*****************************************uploading single data*****************************************");
        trimUploadData(data);
        textRequestBean.mUploadDatas = new ArrayList<UploadDataBean>();
        textRequestBean.mUploadDatas.add(data);
        textRequestBean.mHasActionResult = hasActionResult;
        textRequestBean.mTrafficUsage = mAgentImpl.getTrafficCollector().getTrafficUsage();
        return textRequestBean;
    }

    /**
     * Edits one snapshot in place. The interaction trace is dropped unless its thread, method and
     * memory lists are all non-empty and the activity span exceeds the session timeout. A kept
     * trace is clipped to the activity window and filtered to long methods on known threads. Every
     * snapshot then gets the configured statmainId and possibly a config-offset monitor time.
     */
    private void trimUploadData(UploadDataBean data) {
        // 线程、方法字段校验
        InteractResultBean instrackReusltBean = data.mInstractResult;
        // The label lets the pending-merge path leave the whole trace check with break
        // checkInteract while the view check and the config stamping below still run.
        checkInteract:
        if (instrackReusltBean != null) {
            if (instrackReusltBean.mThreadInfo == null || instrackReusltBean.mThreadInfo.size() == 0
                    || instrackReusltBean.mMethodInfo == null || instrackReusltBean.mMethodInfo.size() == 0
                    || instrackReusltBean.mMemoryCpuInfo == null || instrackReusltBean.mMemoryCpuInfo.size() == 0) {
                data.mInstractResult = null;
            } else {
                // Expects mActivityResult and its name to be non-null whenever interaction data
                // passed the list check above.
                ActivityResultBean activityResult = data.mActivityResult;
                long activityStartTime = activityResult.mStartTimeUs;
                long activityEndTime = activityResult.mEndTimeUs;
                String activityName = activityResult.mActivityName;
                String activityShortName = activityName;
                // Keeps the last dot-separated segment, so "a.b.MainActivity" becomes
                // "MainActivity", matching the "View/method" prefix used in method names.
                if (activityName.contains(".")) {
                    String[] nameArray = activityName.split("\\.");
                    if (nameArray.length > 0) {
                        activityShortName = nameArray[nameArray.length - 1];
                    }
                }

                // 数据校验是否正常，需要修改Activity的时间
                long realTime = activityStartTime;
                // A result of 0 means no match. Because the match uses contains, "/onCreate" also
                // matches an "onCreateView" record.
                long activityCreateStartTime = findMethodStartTime(instrackReusltBean, activityShortName, "/onCreate");

                long activityStartTimeStamp = findMethodStartTime(instrackReusltBean, activityShortName, "/onStart");

                long activityOnResumeTimeStamp = findMethodStartTime(instrackReusltBean, activityShortName, "/onResume");

                ActivityResultBean currentActivityResult = data.mActivityResult;
                // Example: activity start 5,000,000. A pending "MainActivity/onCreate" starting at
                // 5,150,000 differs by 150,000, which is under 200,000, so it is merged. One
                // starting at 5,250,000 is not.
                if (activityCreateStartTime == 0 && activityStartTimeStamp == 0 && activityOnResumeTimeStamp == 0 && currentActivityResult != null) {// no lifecycle method found, try the pending ones
                    boolean isShift = false;
                    if (currentActivityResult.mActivityName == null) {
                        isShift = false;
                    } else {
                        List<MethodInfoBean> toBeAddInstrackList = new ArrayList<>();
                        for (MethodInfoBean pendingMethod : pendingMethodInfos) {
                            if (pendingMethod.mName.contains("/")) {
                                String pendingMethodViewName = pendingMethod.mName.split("/")[0];
                                long diffTimeStamp = pendingMethod.mStartTimeUs - currentActivityResult.mStartTimeUs;
                                if (currentActivityResult.mActivityName.endsWith(pendingMethodViewName) && Math.abs(diffTimeStamp) < (200 * 1000)) {
                                    toBeAddInstrackList.add(pendingMethod);
                                }
                            }
                        }
                        if (toBeAddInstrackList.size() <= 0) {
                            isShift = false;
                        } else {
                            List<MethodInfoBean> methodInfoList = instrackReusltBean.mMethodInfo;
                            // The pending records are appended to the trace's own method list in
                            // place and then removed from pendingMethodInfos, so each one merges
                            // at most once.
                            methodInfoList.addAll(toBeAddInstrackList);
                            MethodInfoBean[] methodArray = new MethodInfoBean[methodInfoList.size()];
                            methodInfoList.toArray(methodArray);
                            pendingMethodInfos.removeAll(toBeAddInstrackList);
                            isShift = true;
                        }
                    }
                    if (isShift) {
                        // The lookups are repeated so the merged lifecycle records take part in
                        // the start-time correction.
                        activityCreateStartTime = findMethodStartTime(instrackReusltBean, activityShortName, "/onCreate");

                        activityStartTimeStamp = findMethodStartTime(instrackReusltBean, activityShortName, "/onStart");

                        activityOnResumeTimeStamp = findMethodStartTime(instrackReusltBean, activityShortName, "/onResume");
                    } else {
                        // nothing to merge, leave the interaction data untouched
                        break checkInteract;
                    }
                }
                // realTime is the earliest positive value among activity start, onStart and
                // onCreate, while the onResume lookup plays no part. Example: start 1000, onStart
                // 900, onCreate 800 gives 800.
                if (activityStartTimeStamp > 0 && activityStartTimeStamp < realTime) {
                    realTime = activityStartTimeStamp;
                }
                if (activityCreateStartTime > 0 && activityCreateStartTime < realTime) {
                    realTime = activityCreateStartTime;
                }

                if (currentActivityResult != null) {
                    // The start is moved earlier only if it stays before the end.
                    if (realTime < activityEndTime) {
                        currentActivityResult.mStartTimeUs = realTime;
                    }
                    activityStartTime = currentActivityResult.mStartTimeUs;
                    activityEndTime = currentActivityResult.mEndTimeUs;
                }
                // Example: timeout 5000 with span 3000 drops the trace; span 6000 keeps it for
                // trimming.
                if (activityEndTime - activityStartTime <= AgentConfig.getInstance().getSessionTimeoutMs()) {
                    data.mInstractResult = null;
                } else {
                    // Memory is trimmed before methods. trimMethodInfo also moves out-of-window
                    // lifecycle methods into pendingMethodInfos for later snapshots.
                    trimMemoryCpuInfo(instrackReusltBean, activityStartTime);
                    trimMethodInfo(instrackReusltBean, currentActivityResult);
                    if (instrackReusltBean.mMethodInfo == null || instrackReusltBean.mMethodInfo.size() == 0
                            || instrackReusltBean.mMemoryCpuInfo == null || instrackReusltBean.mMemoryCpuInfo.size() == 0) {
                        data.mInstractResult = null;
                    } else {
                        int count = instrackReusltBean.mMemoryCpuInfo.size();
                        int methodCount = instrackReusltBean.mMethodInfo.size();
                        // If the last memory sample starts before the last method ends, its start
                        // is moved to that end. Example: sample 900, method end 1000 gives 1000.
                        long memoryTime = instrackReusltBean.mMemoryCpuInfo.get(count - 1).mStartTimeUs;
                        long methodTime = instrackReusltBean.mMethodInfo.get(methodCount - 1).mEndTimeUs;
                        if (memoryTime < methodTime) {
                            instrackReusltBean.mMemoryCpuInfo.get(count - 1).mStartTimeUs = methodTime;
                        }

                        // recheck memoryCpuInfo and ThreadInfo
                        long threadTime = instrackReusltBean.mMemoryCpuInfo.get(0).mStartTimeUs;

                        for (MemoryCpuInfoBean info : instrackReusltBean.mMemoryCpuInfo) {
                            threadTime = info.mStartTimeUs > threadTime ? info.mStartTimeUs : threadTime;
                        }
                        // The ids of threads present in mThreadInfo decide which long methods
                        // survive below.
                        List<Long> threadIdArray = new ArrayList<Long>();
                        for (ThreadInfoBean info : instrackReusltBean.mThreadInfo) {
                            threadIdArray.add(info.mId);
                        }
                        // Only methods lasting longer than the session timeout are candidates,
                        // keyed by their list index.
                        HashMap<Integer, MethodInfoBean> trimmedMethodMap = new HashMap<Integer, MethodInfoBean>();
                        for (int i = 0; i < methodCount; i++) {
                            MethodInfoBean info = instrackReusltBean.mMethodInfo.get(i);
                            if (info.mEndTimeUs - info.mStartTimeUs > AgentConfig.getInstance().getSessionTimeoutMs()) {
                                trimmedMethodMap.put(i, info);
                            }
                        }
                        if (trimmedMethodMap.size() <= 0) {
                            data.mInstractResult = null;
                        } else {
                            List<MethodInfoBean> methodList = instrackReusltBean.mMethodInfo;
                            List<MethodInfoBean> newMethodList = new ArrayList<MethodInfoBean>();
                            // The order of newMethodList follows the HashMap's key iteration, not
                            // necessarily the original list order.
                            for (Integer index : trimmedMethodMap.keySet()) {
                                MethodInfoBean info = trimmedMethodMap.get(index);
                                if (threadIdArray.contains(info.mThreadId)) {
                                    newMethodList.add(info);
                                }
                            }
                            // The list is replaced only when filtering shortened it. If nothing
                            // survives, the whole trace is dropped.
                            if (newMethodList.size() > 0) {
                                if (newMethodList.size() < methodList.size()) {
                                    instrackReusltBean.mMethodInfo = newMethodList;
                                }
                            } else {
                                data.mInstractResult = null;
                            }
                        }
                    }
                }

            }
        }

        // Only logs. It runs on every snapshot, whether or not a trace survived.
        checkActivityView(data);

        UploadConfig uploadConfig = mConfigExecutor.getUploadConfig();
        /*
        数据打包时，将用户相关的配置信息记录在数据包里面
         */
        data.mStatmainId = uploadConfig.getStatmainId();
        long configMonitorTime = uploadConfig.getConfigMonitorTime();
        int configMonitorTimelen = String.valueOf(configMonitorTime).length();
        int monitorTimeLen = String.valueOf(data.mMonitorTime).length();
        // Example: config time 7,000,000,000 (10 digits) and data time 45,000 (5 digits) make the
        // data time 7,000,045,000. A second trim of the same bean sees equal lengths and leaves it
        // alone.
        if (monitorTimeLen != configMonitorTimelen) {
            data.mMonitorTime += configMonitorTime;
            data.mConfigMonitorTime = configMonitorTime;
        }
    }

    /**
     * Keeps samples starting at or after the activity start. The list is replaced only when some
     * were dropped, and a null bean or list returns at once.
     */
    private static void trimMemoryCpuInfo(InteractResultBean instrackReusltBean, long activityStartTime) {
        /*
        判断instrackReusltBean.mMemoryCpuInfo的是否为空
         */
        List<MemoryCpuInfoBean> memoryInfoList;
        List<MemoryCpuInfoBean> newMemoryInfoList;
        if (instrackReusltBean == null || instrackReusltBean.mMemoryCpuInfo == null) {
            return;
        }
        memoryInfoList = instrackReusltBean.mMemoryCpuInfo;
        newMemoryInfoList = new ArrayList<>();
        /*
        根据开始时间，判断内存信息是否在需要进行修改的Activity中
        并保存;
         */
        for (MemoryCpuInfoBean info : memoryInfoList) {
            if (info.mStartTimeUs >= activityStartTime) {
                newMemoryInfoList.add(info);
            }
        }
        /*
        重新设置properties内存信息的列表集合有内存信息
         */
        if (newMemoryInfoList.size() < memoryInfoList.size()) {
            instrackReusltBean.mMemoryCpuInfo = newMemoryInfoList;
        }
    }

    /**
     * Each method named "View/name" overlapping the activity window, whose view ends the activity
     * name, is clipped into the window and kept if its duration is within the trace limit. Other
     * lifecycle-named methods go to pendingMethodInfos. In-window methods over the limit are
     * dropped and never pended.
     */
    private void trimMethodInfo(InteractResultBean instrackReusltBean, ActivityResultBean currentActivityResult) {
        /*
        判断ActivityResult与MethodInfoBean是否为空
         */
        if (instrackReusltBean == null || currentActivityResult == null) {
            return;
        }
        if (instrackReusltBean.mMethodInfo == null) {
            return;
        }
        /*
        声明需要的变量
         */
        List<MethodInfoBean> methodInfoList = instrackReusltBean.mMethodInfo;
        List<MethodInfoBean> newMethodList = new ArrayList<MethodInfoBean>();
        long activityStartTime = currentActivityResult.mStartTimeUs;
        long activityEndTime = currentActivityResult.mEndTimeUs;
        String activityName = currentActivityResult.mActivityName;

        for (MethodInfoBean info : methodInfoList) {
            String methodName = info.mName;

            if (methodName == null) {
                continue;
            }
            String[] methodNameArray = methodName.split("/");
            String realName = methodNameArray[methodNameArray.length - 1];
            String viewName = methodNameArray[0];

            // Example: activity 1000–2000 and method 900–2100 gives a method clipped to 1000–2000
            // with interval 1000.
            if (info.mEndTimeUs >= activityStartTime && info.mStartTimeUs <= activityEndTime && activityName.endsWith(viewName)) {
                if (info.mStartTimeUs < activityStartTime) {
                    info.mStartTimeUs = activityStartTime;
                    if (info.mEndTimeUs > activityEndTime) {
                        info.mEndTimeUs = activityEndTime;
                    }
                }
                if (info.mEndTimeUs > activityEndTime) {
                    info.mEndTimeUs = activityEndTime;
                    if (info.mStartTimeUs < activityStartTime) {
                        info.mStartTimeUs = activityStartTime;
                    }
                }
                long interval = info.mEndTimeUs - info.mStartTimeUs;
                if (interval <= TraceSettings.getMethodDurationLimitUs()) {
                    newMethodList.add(info);
                }
            } else {
                // Methods outside the window, or from another view, are kept only if the last name
                // segment is a lifecycle method.
                boolean isPendingEnable = startMethodNames.contains(realName);
                if (!isPendingEnable) {
                    continue;
                }
                pendingMethodInfos.add(info);
            }

        }
        // Replaced only when shorter, so a fully kept list stays the same object.
        if (newMethodList.size() < methodInfoList.size()) {
            instrackReusltBean.mMethodInfo = newMethodList;
        }

    }

    /**
     * Returns the start of the first record in list order whose name starts with "viewName/" and
     * contains methodName, or 0 if none does. Expects mMethodInfo and every mName to be non-null.
     */
    private static long findMethodStartTime(InteractResultBean instrackReusltBean, String viewName,
                                            String methodName) {
        long tempStartTime = 0;
        for (MethodInfoBean info : instrackReusltBean.mMethodInfo) {
            String name = info.mName;
            if (name.contains(methodName) && name.startsWith(viewName + "/")) {
                tempStartTime = info.mStartTimeUs;
                return tempStartTime;
            }
        }
        return tempStartTime;
    }

    /**
     * Diagnostic only; the data is not changed. It logs an error when the trace has no lifecycle
     * methods, or when a lifecycle method belongs to a view other than the page. Example: page
     * "a.b.MainActivity" with "DetailFragment/onResume" logs differentView.
     */
    private void checkActivityView(UploadDataBean data) {
        if (data != null) {
            if (data.mActivityResult == null) {
                return;
            }
            String pageName = data.mActivityResult.mActivityName;
            String pageShortName = pageName;
            String[] nameArray = pageName.split("\\.");
            pageShortName = nameArray[nameArray.length - 1];
            InteractResultBean interactBean = data.mInstractResult;
            if (interactBean == null) {
                return;
            }
            List<MethodInfoBean> methodInfoList = interactBean.mMethodInfo;
            if (methodInfoList == null || methodInfoList.size() <= 0) {
                return;
            }
            if (methodInfoList == null || methodInfoList.size() <= 0) {
                return;
            }
            List<String> methodViewNames = new ArrayList<String>();
            for (MethodInfoBean info : methodInfoList) {
                String methodName = info.mName;
                // A name without "/" yields the whole name as both the view and the method part.
                String[] methodNameArray = methodName.split("/");
                String realMethodName = methodNameArray[methodNameArray.length - 1];
                if (this.startMethodNames.contains(realMethodName)) {
                    methodViewNames.add(methodNameArray[0]);
                }
            }
            if (methodViewNames.size() == 0) {
                logger.error("-------------------------ERROR-----methodView.size() == 0-----ERROR----------------------------");
                logger.error(data.toString());
                logger.error("------------------------------------------------------------------------------");

                return;
            }
            boolean differentView = false;
            for (String methodView : methodViewNames) {
                if (!methodView.equals(pageShortName)) {
                    differentView = true;
                    break;
                }
            }
            if (differentView) {
                logger.error("-------------------------ERROR-----differentView-----ERROR----------------------------");
                logger.error(data.toString());
                logger.error("------------------------------------------------------------------------------");
            }
        }
    }

    public void addNewUploadData(boolean addActionResultData, boolean addSinglePage) {
        // Holds the queue monitor and then createUploadData's monitor on this, so the build and
        // the offer happen as one step relative to drains.
        synchronized (mUploadDatasQueue) {
            logger.debug("uploadExecuter addNewUploadData");
            UploadDataBean data = createUploadData(false, true);
            mUploadDatasQueue.offer(data);
            logger.debug("uploadExecuter mUploadDatasQueue size = " + mUploadDatasQueue.size());
        }
    }

    /**
     * Queues a crash-only snapshot when the crash store holds a log. Unlike createUploadData, it
     * does not clear the store's log. Its monitor time is the raw getUptimeMs value, so
     * trimUploadData's digit-length check decides later whether the config offset is added.
     */
    public void addCrashUploadData() {
        synchronized (mUploadDatasQueue) {
            logger.debug("uploadExecuter addNewUploadData");
            CrashLogBean crashInfo = CrashDataStore.getInstance().getCrashLog();
            UploadDataBean data = new UploadDataBean();
            if (AgentConfig.reportEnabled) {
                logger.debug("**************************          crash        ***************************");
                logger.debug("****************************************************************************");
                logger.debug("************************** print Crash UploadData infos **************************");
                logger.debug("****************************************************************************");
            }

            // A missing crash log queues nothing.
            if (crashInfo == null) {
                logger.error("Crash builder null!");
                data = null;
            } else {
                data.mCrashLog = crashInfo;
                data.mStatmainId = "";
                data.mMonitorTime = AgentConfig.getUptimeMs();

                if (AgentConfig.reportEnabled) {
                    logger.debug("statmainid { " + data.mStatmainId + " }");
                    logger.debug("monitorTime { " + data.mMonitorTime + " }");

                }

                data.mActivityResult = mAgentImpl.getActivityCollector().collectActivityResult(true);

                data.mNetResult = mAgentImpl.getNetCollector().buildNetResults();

                List<DefinedLogBean> DefinedLogList = UserEventReporter.getDefinedLogs();
                if (!DefinedLogList.isEmpty()) {
                    data.mCustomLogs = DefinedLogList;
                }

                List<DefinedCrashLogBean> crashUserLogList = mAgentImpl.getCustomDataCollector().getSavedCrashes();
                if (crashUserLogList.size() > 0) {
                    data.mCustomCrashLogs = crashUserLogList;
                }

                logger.debug("Get user saved crash records : " + crashUserLogList.size());
            }
            if (data != null) {
                mUploadDatasQueue.offer(data);
            }
        }
    }

    /**
     * Polls under the queue monitor, so the returned list is exactly what was queued before the
     * lock was taken.
     */
    private List<UploadDataBean> drainUploadDatas() {
        List<UploadDataBean> dataList = new ArrayList<UploadDataBean>();
        synchronized (mUploadDatasQueue) {
            while (!mUploadDatasQueue.isEmpty()) {
                dataList.add(mUploadDatasQueue.poll());
            }
        }

        return dataList;
    }

    public Agent getAgentImpl() {
        return mAgentImpl;
    }

    /**
     * Reflects only the handler's upload flag, without checking that a response has arrived.
     */
    public boolean isResponseReady() {
        return mResponseHandler.isUploadEnabled();
    }

    public void cancelTimerUpload() {
        // Cancels any pending handler message 3 on the agent handler.
        getAgentImpl().getHandler().removeMessages(3);
    }

    public boolean hasActionResultFlag() {
        return hasActionResult;
    }

    /**
     * Synchronized on this, so two snapshots are never built at once. An exception from any
     * collector is logged and the partly filled bean is still returned.
     */
    private synchronized UploadDataBean createUploadData(boolean addActivityResultData, boolean addSinglePageData) {
        if (AgentConfig.reportEnabled) {
            logger.debug("****************************************************************************");
            logger.debug("************************** print UploadData infos **************************");
            logger.debug("****************************************************************************");
        }
        UploadDataBean data = new UploadDataBean();
        try {
            data.mStatmainId = "";
            // Example: uptime-based time 50,000 and elapsed 80,000 give a gap of 30,000, over
            // 10,000, so monitorTime becomes 50,000 + 30,000 − 1,000 = 79,000.
            long monitorTime = (SystemClock.uptimeMillis() - AgentConfig.getUptimeBaseMs());
            long elapsedUptime = AgentConfig.getElapsedMs() - monitorTime;
            if (elapsedUptime > 10000) {
                monitorTime = monitorTime + elapsedUptime - 1000;
            }
            data.mMonitorTime = monitorTime;

            if (AgentConfig.reportEnabled) {
                logger.debug("statmainid { " + data.mStatmainId + " }");
                logger.debug("monitorTime { " + data.mMonitorTime + " }");

            }

            CrashCollector crashCollecter = mAgentImpl.getCrashCollector();

            // The crash log is cleared from the store as soon as it is read, so only this snapshot
            // carries it.
            CrashLogBean crashInfo = CrashDataStore.getInstance().getCrashLog();
            if (crashInfo != null) {
                crashCollecter.logger.debug("CrashCollecter getCrashInfo has crash data");
                CrashDataStore.getInstance().clearCrashLog();
                if (AgentConfig.reportEnabled) {
                    crashCollecter.logger.debug(crashInfo.toString());
                }
            } else {
                crashCollecter.logger.debug("CrashCollecter getCrashInfo no crash data");
            }
            if (crashInfo != null) {
                data.mCrashLog = crashInfo;
            }

            // Saved custom crashes and defined logs are attached only when non-empty and are not
            // cleared here.
            List<DefinedCrashLogBean> crashUserLogList = mAgentImpl.getCustomDataCollector().getSavedCrashes();
            if (crashUserLogList.size() > 0) {
                data.mCustomCrashLogs = crashUserLogList;
            }

            List<DefinedLogBean> DefinedLogList = UserEventReporter.getDefinedLogs();
            if (!DefinedLogList.isEmpty()) {
                data.mCustomLogs = DefinedLogList;
            }

            data.mActivityResult = mAgentImpl.getActivityCollector().collectActivityResult(addActivityResultData);

            // The interaction trace is collected only when user options enable it, and is built
            // against this snapshot's activity result.
            if (mAgentImpl.getUserOptions().isInteractTraceEnabled()) {
                data.mInstractResult = mAgentImpl.getInteractCollector().collectInteractResult(data.mActivityResult);
            }

            // Custom events need both the user option and the user config flag.
            if (mAgentImpl.getUserOptions().isCustomEventEnabled()) {// 允许并开启用户自定义功能
                boolean checkUserConfig = mAgentImpl.getConfigManager().getUserConfig().isCustomDataEnabled();
                if (checkUserConfig) {
                    List userSessionList = mAgentImpl.getCustomDataCollector().getSessions();
                    logger.debug("onEvent session : " + userSessionList);
                    data.mCustomEventResult = userSessionList;

                    data.mCustomActivityResult = mAgentImpl.getCustomDataCollector().getActionActivities(addActivityResultData);

                }
            }

            data.mNetResult = mAgentImpl.getNetCollector().buildNetResults();

            // Webview crashes and results are drained from the collector here. Crashes are
            // attached only when non-empty.
            List<WebviewCrashBean> webviewCrashs = mAgentImpl.getWebviewCollector().drainCrashes();
            if (webviewCrashs != null && !webviewCrashs.isEmpty()) {
                data.mWebviewCrashs = webviewCrashs;
            }

            data.mWebviewResult = mAgentImpl.getWebviewCollector().drainResults();
            data.mWebViewInfos = mAgentImpl.getWebviewCollector().getViewInfos();
            data.mWebViewErrors = mAgentImpl.getWebviewCollector().getJsErrors();
        } catch (Exception e) {

            logger.exception("UploadExecutor createUploadData exception:", e);
        }

        return data;
    }
}
