/*
 * Looks up the approval configuration of one approval type for a company and reports it as JSON
 * text through a ResponseCallback, or shows a notice dialog instead. getApprovalConfig first reads
 * a reply cached in shared preferences under the company ID; if present and a callback exists it
 * searches that array, otherwise it posts the company ID to the approval-path service and searches
 * the reply. Both paths turn literal backslash-n sequences in each entry's Content into <br> and
 * return the first entry whose ApprovalTypeID equals type; no match gives onError with an empty
 * ErrorInfo.
 */
package com.na517.publiccomponent.common.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.publiccomponent.common.config.UrlPublicPath;
import com.na517.publiccomponent.model.ApprovalModel;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ConfirmDialog;

public class ApprovalUtil {

    /**
     * type is matched against ApprovalTypeID; companyId is also the preference key and must be
     * non-null for the reply check in the network path.
     */
    public static void getApprovalConfig(final String companyId, final int type, final ResponseCallback callback) {

        SPUtils spUtils = new SPUtils(BaseApplication.getInstance());
        final String result = spUtils.getValue(companyId, "");
        // With a null callback the cached value is not used and the network request runs.
        if (!StringUtils.isNullOrEmpty(result) && callback != null) {
            JSONObject json = JSON.parseObject(result);
            JSONArray array = json.getJSONArray("value");
            ApprovalModel model = null;
            for (int i = 0; i < array.size(); i++) {
                ApprovalModel tempModel = JSON.parseObject(array.getString(i), ApprovalModel.class);
                // The search pattern is the two characters backslash and n, not a newline; stored
                // text line1\nline2 with a literal backslash becomes line1<br>line2.
                tempModel.Content = tempModel.Content.replace("\\n", "<br>");
                if (type == tempModel.ApprovalTypeID) {
                    // break keeps the first matching entry; later entries of the same type are
                    // ignored.
                    model = tempModel;
                    break;
                }
            }
            if (model != null) {
                if (callback != null)
                    callback.onSuccess(JSON.toJSONString(model));
                return;
            }else{
                if (callback != null)
                    callback.onError(new ErrorInfo(""));
                return;
            }
        } else {
            JSONObject jsonObject = new JSONObject();
            // Request body: the company ID plus a skipErrorAlert flag set to true.
            jsonObject.put("companyID", companyId);
            jsonObject.put("skipErrorAlert", true);
            NetWorkUtils.start(BaseApplication.getInstance(), UrlPublicPath.JP_ROOT_PATH, UrlPublicPath.GET_LIST_APPROVAL_PATH_INFO, jsonObject, new ResponseCallback() {
                @Override
                public void onLoading() {
                    if (callback != null)
                        callback.onLoading();
                }

                @Override
                public void onSuccess(String result1) {
                    JSONObject json = JSON.parseObject(result1);
                    JSONArray array = json.getJSONArray("value");
                    // The reply is used only if it is non-empty and its first entry's companyID
                    // equals the requested one; asking for C1 and getting a first entry for C2
                    // leads to the else branch, which clears the cache and reports an error.
                    if (array.size() > 0
                            &&companyId.equals(array.getJSONObject(0).getString("companyID"))) {
                        for (int i = 0; i < array.size(); i++) {
                            ApprovalModel model = JSON.parseObject(array.getString(i), ApprovalModel.class);
                            model.Content = model.Content.replace("\\n", "<br>");
                            if (type == model.ApprovalTypeID) {
                                // With a callback the first match is delivered and the method
                                // returns without writing the cache; only with a null callback is
                                // the raw reply stored under companyId, and the loop then goes on,
                                // storing it again for each further matching entry.
                                if (callback != null) {
                                    callback.onSuccess(JSON.toJSONString(model));
                                    return;
                                } else {
                                    SPUtils spUtils = new SPUtils(BaseApplication.getInstance());
                                    spUtils.setValue(companyId, result1);
                                }
                            }
                        }
                        // Reached when no entry matched type, or after storing with a null
                        // callback, where nothing is reported.
                        if (callback != null)
                            callback.onError(new ErrorInfo(""));
                    } else {
                        // A mismatched or empty reply is not kept; the entry under companyId is
                        // cleared so the next call asks the network again.
                        SPUtils spUtils = new SPUtils(BaseApplication.getInstance());
                        spUtils.setValue(companyId, "");
                        if (callback != null)
                            callback.onError(new ErrorInfo(""));
                    }
                }

                @Override
                public void onError(ErrorInfo error) {
                    // Network errors are passed through unchanged.
                    if (callback != null)
                        callback.onError(error);
                }
            });
        }
    }

    /**
     * state true shows only the notice dialog and never calls callback; false runs
     * getApprovalConfig with the other arguments.
     */
    public static void getApprovalDialog(Context mContext, boolean state, String companyId, int type, final ResponseCallback callback) {
        if (state) {

            final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "请前往OA/报账系统提交出差申请单","","确定");
            dialog.show();
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    // Confirming only closes the dialog; nothing else follows.
                    dialog.dismiss();
                }
            });
        } else {
            getApprovalConfig(companyId, type, callback);
        }
    }

}
