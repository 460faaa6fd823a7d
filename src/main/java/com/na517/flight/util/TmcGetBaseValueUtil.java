/*
 * Fetches a TMC's settings from the flight gateway and writes the results into whichever views the
 * caller passes. Each public setter builds a request body from tmcNO, userNO and companyId and
 * sends it with the user header from UserRequestUtil. The reply arrives asynchronously, and views
 * are changed only inside the success callback; an empty reply or an error leaves them untouched.
 * The parsed GetTMCSettingInfoRes then fills each non-null view. The wording path built by
 * setTmcNameAndPhone also caches the raw reply. Tapping a phone number opens a confirm dialog that
 * can place a call, and tapping "服务中心" calls back into TMCListener.
 */
package com.na517.flight.util;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.flight.config.UrlFlightPath;
import com.lanvedor.widget.SpanStringClickable;
import com.tools.common.util.SPUtils;
import com.na517.publiccomponent.tmc.bean.GetTMCSettingInfoRes;
import com.na517.publiccomponent.tmc.config.PublicUrlConfig;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.common.widget.Na517ImageView;

import support.Na517SkinManager;

/**
 * All members are static and the class holds no per-call state. Each public call issues its own
 * network request, so filling the phone, name and logo with three separate setters sends three
 * requests.
 */
public class TmcGetBaseValueUtil {

    // 用于存储TMC相关信息
    public final static String TMC_RESULT_SP_KEY = "tmc_result";

    /**
     *
     * @param phoneTv
     * @param phoneStr 显示TMC客服热线号码字符串
     * @param tmcNO
     * @param userNO
     * @param companyId
     * @param tmcListener
     */
    public static void setTmcPhone(TextView phoneTv, String phoneStr,
                                   String tmcNO, String userNO,
                                   String companyId, TMCListener tmcListener) {
        // Passes null for every other view, so doSuccessDeal skips those branches and fills only
        // the hotline line.
        setTmcNameAndPhone(phoneTv, phoneStr, null, "", null, "", tmcNO,
                userNO, companyId, tmcListener);
    }

    /**
     * 设置服务中心
     *
     * @param serviceCenterTv
     * @param centerStr
     * @param tmcNO
     * @param userNO
     * @param companyId
     * @param tmcListener
     */
    public static void setTmcCenter(TextView serviceCenterTv,
                                    String centerStr, String tmcNO, String userNO,
                                    String companyId, TMCListener tmcListener) {
        // Fills only the service-center view; the other view arguments are null, so their branches
        // never run.
        setTmcNameAndPhone(null, "", null, "", serviceCenterTv,
                centerStr, tmcNO, userNO, companyId, tmcListener);
    }

    /**
     * @param tmcCompanyNameTv
     * @param tmvCompanyStr TMC名称前显示的字符串
     * @param tmcNO
     * @param userNO
     * @param companyId
     * @param tmcListenery
     */
    public static void setTmcCompanyName(TextView tmcCompanyNameTv,
                                         String tmvCompanyStr, String tmcNO, String userNO,
                                         String companyId, TMCListener tmcListenery) {
        // Only the company-name view is passed. An empty tmvCompanyStr switches doSuccessDeal to
        // the default sentence, which here has an empty source word.
        setTmcNameAndPhone(null, "", tmcCompanyNameTv, tmvCompanyStr, null, "",
                tmcNO, userNO, companyId, tmcListenery);
    }

    /**
     *
     * @param phoneTv
     * @param phoneStr 显示TMC客服热线号码字符串
     * @param compNameTv
     * @param compNameStr TMC名称前显示的字符串
     * @param serviceCenterTv
     * @param centerStr
     * @param tmcNO
     * @param userNO
     * @param companyId
     * @param tmcListener
     */
    public static void setTmcNameAndPhone(TextView phoneTv, String phoneStr, TextView compNameTv, String compNameStr, TextView serviceCenterTv, String centerStr, String tmcNO,
                                          String userNO, String companyId, TMCListener tmcListener) {
        // Uses "" as sourceFrom, so the default company sentence has no source word: with an empty
        // compNameStr and a tMCName of "ABC" it reads "本服务由ABC提供". The technology-phone view and
        // the logo are null here.
        setTmcNameAndPhone("", phoneTv, phoneStr, compNameTv, compNameStr, serviceCenterTv, centerStr, null, "", null, tmcNO, userNO, companyId,
                tmcListener);
    }

    /**
     * @param phoneTv
     * @param serviceCenterTv
     * @param travelType 为0时提示报销凭证统一寄往企业
     * @param tmcNO
     * @param userNO
     * @param companyId
     * @param tmcListener
     */
    public static void setTmcNameAndPhoneNoText(TextView phoneTv,
                                                TextView serviceCenterTv, int travelType, String tmcNO,
                                                String userNO, String companyId, TMCListener tmcListener) {
        new SPUtils(BaseApplication.getContext()).getValue(
                TMC_RESULT_SP_KEY, "");
        // Request body shared with setTmcNameAndPhone; both callers use these three key spellings,
        // including the capitalised CompanyID.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tmcNO", tmcNO);
        jsonObject.put("userNO", userNO);
        jsonObject.put("CompanyID", companyId);
        // Takes the fixed-wording path: its doSuccessDeal builds its own Chinese sentences,
        // ignores caller prefixes and does not write the reply to the cache.
        getTmcDataFromNetNoText(phoneTv, serviceCenterTv, travelType, tmcListener,
                jsonObject);
    }

    /**
     * 设置TMC科技事业部电话
     *
     * @param technologPhoneTv
     * @param technologPhoneStr
     * @param tmcNO
     * @param userNO
     * @param companyId
     * @param tmcListener
     */
    public static void setTmcTechnologPhone(TextView technologPhoneTv,
                                            String technologPhoneStr, String tmcNO, String userNO,
                                            String companyId, TMCListener tmcListener) {
        // Fills only the technology-department phone, which comes from clServicePhone rather than
        // the customer hotline field.
        setTmcNameAndPhone("", null, "", null, "", null, "", technologPhoneTv,
                technologPhoneStr, null, tmcNO, userNO, companyId, tmcListener);
    }

    /**
     * 设置TMCLogo
     *
     * @param imv
     * @param tmcNO
     * @param userNO
     * @param companyId
     * @param tmcListener
     */
    public static void setTmcLogo(Na517ImageView imv,
                                  String tmcNO, String userNO, String companyId,
                                  TMCListener tmcListener) {
        // Only the logo view is passed; every text branch is skipped.
        setTmcNameAndPhone("", null, "", null, "", null, "", null, "", imv,
                tmcNO, userNO, companyId, tmcListener);
    }

    /**
     * Full form that the other wording setters funnel into. sourceFrom is inserted into the
     * default company sentence; any view passed as null is left alone.
     */
    public static void setTmcNameAndPhone(String sourceFrom, TextView phoneTv,
                                          String phoneStr, TextView compNameTv, String compNameStr,
                                          TextView serviceCenterTv, String centerStr,
                                          TextView technologyPhoneTv, String technologyStr,
                                          Na517ImageView imv, String tmcNO, String userNO, String companyId,
                                          TMCListener tmcListener) {
        new SPUtils(BaseApplication.getContext()).getValue(
                TMC_RESULT_SP_KEY, "");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tmcNO", tmcNO);
        jsonObject.put("userNO", userNO);
        jsonObject.put("CompanyID", companyId);
        getTmcDataFromNet(sourceFrom, phoneTv, phoneStr, compNameTv,
                compNameStr, serviceCenterTv, centerStr, technologyPhoneTv,
                technologyStr, imv, tmcListener, jsonObject);
    }

    /**
     * 网络请求接口
     *
     * @param sourceFrom
     * @param phoneTv
     * @param phoneStr
     * @param compNameTv
     * @param compNameStr
     * @param serviceCenterTv
     * @param centerStr
     * @param technologyPhoneTv
     * @param technologyStr
     * @param imv
     * @param tmcListener
     * @param jsonObject
     */
    private static void getTmcDataFromNet(final String sourceFrom,
                                          final TextView phoneTv, final String phoneStr,
                                          final TextView compNameTv, final String compNameStr,
                                          final TextView serviceCenterTv, final String centerStr,
                                          final TextView technologyPhoneTv, final String technologyStr,
                                          final Na517ImageView imv, final TMCListener tmcListener,
                                          JSONObject jsonObject) {
        // The user header is built at request time from the current account, so a request sent
        // after switching accounts carries the new identity.
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlFlightPath.getFlightRootPath(), "TICKETSALETRADEINTEGRATION",
                null, "jppubapi/positive/getTMCSettingInfo", jsonObject,
                UserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // An empty body is dropped here, so no view changes and the cache keeps
                        // its previous value.
                        if (!TextUtils.isEmpty(result)) {
                            // 真正的处理结果
                            doSuccessDeal(sourceFrom, result, serviceCenterTv,
                                    centerStr, tmcListener, compNameTv,
                                    compNameStr, phoneTv, phoneStr,
                                    technologyPhoneTv, technologyStr, imv);
                        }
                    }

                    // Failures are ignored, and the views keep whatever text they had before the
                    // call.
                    @Override
                    public void onError(ErrorInfo error) {
                    }
                });
    }

    private static void getTmcDataFromNetNoText(
            final TextView phoneTv, final TextView serviceCenterTv,
            final int travelType, final TMCListener tmcListener,
            JSONObject jsonObject) {
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlFlightPath.getFlightRootPath(), "TICKETSALETRADEINTEGRATION",
                null, "jppubapi/positive/getTMCSettingInfo", jsonObject,
                UserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            // 真正的处理结果
                            doSuccessDeal(result, travelType, serviceCenterTv,
                                    phoneTv, tmcListener);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                    }
                });
    }

    /**
     * 请求接口成功后处理
     *
     * @param sourceFrom
     * @param result
     * @param serviceCenterTv
     * @param centerStr
     * @param tmcListener
     * @param compNameTv
     * @param compNameStr
     * @param phoneTv
     * @param phoneStr
     * @param technologyPhoneTv
     * @param technologyStr
     * @param imv
     */
    private static void doSuccessDeal(String sourceFrom, String result,
                                      TextView serviceCenterTv, String centerStr,
                                      final TMCListener tmcListener, TextView compNameTv,
                                      String compNameStr, TextView phoneTv, String phoneStr,
                                      TextView technologyPhoneTv, String technologyStr,
                                      Na517ImageView imv) {
        // Parsing happens before caching, but the cache stores the raw reply string exactly as
        // received, not the parsed model.
        final GetTMCSettingInfoRes tmcModel = JSON.parseObject(result,
                GetTMCSettingInfoRes.class);
        // 对返回的数据进行缓存
        new SPUtils(BaseApplication.getContext()).setValue(
                TMC_RESULT_SP_KEY, result);
        if (null != serviceCenterTv) {
            // 服务中心处理
            String center = "服务中心";
            // setText replaces any earlier content before the append, so calling this again on the
            // same view does not stack a second "服务中心" onto the text.
            serviceCenterTv.setText(centerStr);
            serviceCenterTv.append(SpannableStringUtils
                    .setTextColor(center, Na517SkinManager
                            .getColorArgbByContext(serviceCenterTv
                                            .getContext(),
                                    R.color.secondary_link_font)));
            // The click handler covers the whole TextView, not just the coloured word, so a tap on
            // the caller's prefix also reaches the listener.
            serviceCenterTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, TmcGetBaseValueUtil.class);
                    // tmcListener is dereferenced only on tap, so a null listener goes unnoticed
                    // until the user taps the service-center view.
                    tmcListener.targetCallCenter();
                }
            });
        }
        if (null != compNameTv) {
            // 本国内机票服务由XXTMC提供
            if (StringUtils.isEmpty(compNameStr)) {
                // Example: with sourceFrom "国内机票" and tMCName "ABC" this builds "本国内机票服务由ABC提供".
                String TMCCompanyStr = "本" + sourceFrom + "服务由"
                        + tmcModel.tMCName + "提供";
                compNameTv.setText(TMCCompanyStr);
            } else {
                // A caller prefix is used verbatim with the name appended, e.g. "服务商：" plus "ABC"
                // gives "服务商：ABC".
                compNameTv.setText(compNameStr + tmcModel.tMCName);
            }
        }
        if (null != phoneTv) {
            // 服务热线
            final String phone = tmcModel.tMCCusSerHot;
            // The prefix is written even when the hotline is missing, in which case the view shows
            // only the prefix and gets no click handler.
            phoneTv.setText(phoneStr);
            // The literal-first equals is null-safe, so the null check after it only adds the null
            // case; both empty and null skip the link.
            if (!"".equals(phone) && null != phone) {
                phoneTv.append(SpannableStringUtils.setTextColor(phone,
                        Na517SkinManager.getColorArgbByContext(phoneTv
                                        .getContext(),
                                R.color.secondary_link_font)));
                phoneTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, TmcGetBaseValueUtil.class);
                        // Dialog with an empty title and the number as its message; the right
                        // button, "呼叫", is the one that dials.
                        Na517ConfirmDialog dialog = new Na517ConfirmDialog(v
                                .getContext(), "", phone, "取消", "呼叫");
                        dialog
                                .setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

                                    @Override
                                    public void onLeftClick() {

                                    }

                                    @Override
                                    public void onRightClick() {
                                        // The number captured when the reply arrived is dialled,
                                        // not a value read at tap time.
                                        IntentUtils.call(BaseApplication
                                                .getInstance(), phone);
                                    }
                                });
                        dialog.show();
                    }
                });
            }
        }
        // Same flow as the hotline branch, but it reads clServicePhone and uses the caller's
        // technologyStr as the prefix.
        if (null != technologyPhoneTv) {
            // 服务热线
            final String technologyPhone = tmcModel.clServicePhone;
            // 设置科技事业部服务热线
            technologyPhoneTv.setText(technologyStr);
            if (!"".equals(technologyPhone) && null != technologyPhone) {
                technologyPhoneTv.append(SpannableStringUtils.setTextColor(
                        technologyPhone, Na517SkinManager
                                .getColorArgbByContext(technologyPhoneTv
                                        .getContext(), R.color.secondary_link_font)));
                technologyPhoneTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, TmcGetBaseValueUtil.class);
                        // 打电话
                        Na517ConfirmDialog dialog = new Na517ConfirmDialog(v
                                .getContext(), "", technologyPhone, "取消", "呼叫");
                        dialog
                                .setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

                                    @Override
                                    public void onLeftClick() {

                                    }

                                    @Override
                                    public void onRightClick() {
                                        IntentUtils.call(BaseApplication
                                                .getInstance(), technologyPhone);
                                    }
                                });
                        dialog.show();
                    }
                });

            }
        }

        // No logo request is made when logoFileAddress is empty or null, so the image view keeps
        // its current content.
        if (null != imv && !TextUtils.isEmpty(tmcModel.logoFileAddress)) {
            // Joins the base URL and the path without a doubled slash: a base ending in "/" plus
            // "/img/a.png" drops the path's leading slash and gives base followed by "img/a.png".
            if (StringUtils.isNotEmpty(PublicUrlConfig.TMC_LOGO_URL)
                    && PublicUrlConfig.TMC_LOGO_URL.endsWith("/")
                    && StringUtils.isNotEmpty(tmcModel.logoFileAddress)
                    && tmcModel.logoFileAddress.startsWith("/")) {
                Na517ImageLoader.loadNoDefaultImage(imv, PublicUrlConfig.TMC_LOGO_URL
                        + tmcModel.logoFileAddress.substring(1));
            } else {
                // Any other combination is joined as-is. A base without a trailing slash plus a
                // path without a leading one gets no separator added.
                Na517ImageLoader.loadNoDefaultImage(imv, PublicUrlConfig.TMC_LOGO_URL
                        + tmcModel.logoFileAddress);
            }
        }
    }

    /**
     * 处理成功的业务
     *
     * @param result
     * @param travelType
     * @param tvTMCService
     * @param tvServicePhone
     * @param tmcListener
     */
    private static void doSuccessDeal(String result, final int travelType, final TextView tvTMCService, final TextView tvServicePhone, final TMCListener tmcListener) {
        // Reply handler for setTmcNameAndPhoneNoText. Both views and tmcListener must be non-null,
        // since each is used without a check; the try below catches the resulting exception.
        final GetTMCSettingInfoRes tmcModel = JSON.parseObject(result, GetTMCSettingInfoRes.class);
        try {
            // 更多详情请进入服务中心
            {
                // The clickable range is found by position: the seven-character prefix "更多详情请进入"
                // puts "服务中心" at index 7, so the spans cover 7 to 11.
                SpannableString citySS = new SpannableString("更多详情请进入" + "服务中心");
                int length = "服务中心".length();
                String titleStr = "更多详情请进入" + "服务中心";
                int index = titleStr.indexOf("服务中心");
                citySS.setSpan(new SpanStringClickable() {

                    @Override
                    public void onClick(@NonNull View widget) {
                        tmcListener.targetCallCenter();
                    }
                }, index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Colour span over the same range as the click span, so only the tappable word is
                // tinted.
                citySS.setSpan(new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(BaseApplication.getInstance(), com.na517.flight.R.color.secondary_link_font)), index, index + length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTMCService.setText(citySS);
                // Without a LinkMovementMethod the TextView does not pass taps to the spans inside
                // its text, and the click spans would never fire.
                tvTMCService.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // 因公出行的订单我们会统一将报销凭证寄往贵企业，无需单独申请，如有疑问，请联系您的差旅服务商:****
            {
                // Only travelType 0 adds the reimbursement sentence; every other value leaves just
                // the contact sentence.
                String strEnterpriseTemp = travelType == 0 ? "因公出行的订单我们会统一将报销凭证寄往贵企业，无需单独申请，" : "";
                String strPhone = strEnterpriseTemp + "如有疑问，请联系您的差旅服务商:%s";
                // Example: with travelType 1 and hotline "12345" the text is
                // "如有疑问，请联系您的差旅服务商:12345". indexOf finds the number at 16, so the spans cover 16
                // to 21.
                String strPhoneCall = String.format(strPhone, tmcModel.tMCCusSerHot);
                final String technologyPhone = tmcModel.tMCCusSerHot;
                SpannableString phoneText = new SpannableString(strPhoneCall);
                // A null hotline throws here. The catch below absorbs it, so the service-center
                // line stays set while the phone view keeps its old text.
                int length = tmcModel.tMCCusSerHot.length();
                int index = strPhoneCall.indexOf(tmcModel.tMCCusSerHot);
                // indexOf uses the first occurrence, so the span lands on the number only because
                // the fixed wording contains no digits before it.
                phoneText.setSpan(new SpanStringClickable() {

                    @Override
                    public void onClick(@NonNull View widget) {
                        // 打电话
                        Na517ConfirmDialog dialog = new Na517ConfirmDialog(widget.getContext(), "", technologyPhone, "取消", "呼叫");
                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                IntentUtils.call(BaseApplication.getInstance(), technologyPhone);
                            }
                        });
                        dialog.show();
                    }
                }, index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                phoneText.setSpan(new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(BaseApplication.getInstance(), com.na517.flight.R.color.secondary_link_font)), index, index + length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvServicePhone.setText(phoneText);
                // Needed for the same reason as the service-center line: the span only gets taps
                // through the movement method.
                tvServicePhone.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } catch (Exception e) {
            // Any failure is only printed, with no callback to the caller, and views already
            // updated in this method keep their new text.
            e.printStackTrace();
        }

    }

    /**
     * Callback the caller supplies; it is invoked only when the user taps "服务中心", never when data
     * loads.
     */
    public interface TMCListener {
        public void targetCallCenter();
    }

}
