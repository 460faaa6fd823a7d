/*
 * After a successful login, copies the server's LoginResultTo into an AccountInfo, publishes it on
 * the application singleton, saves the session id with SPUtils, then navigates. The existing
 * AccountInfo is reused when the user number is unchanged; otherwise a fresh one is built, but
 * passport and password are still carried over from the current account. When all three
 * second-password flags hold it opens SafePswLoginActivity; otherwise it opens TravelMainActivity
 * unless the caller is WelcomeAct, which gets no navigation here.
 */
package com.lanvedor.business.unionlogin;

import android.app.Activity;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.SafePswLoginActivity;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.WelcomeAct;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.model.AccountInfo;
import com.tools.common.util.SPUtils;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;

import java.util.List;

public class LoginSuccessHander {

	/**
	 *  登录成功需处理信息的统一管理
	 *  loginResultTo 后台返回实体类
	 *  mContext 跳转的Activity
	 */
	public static void manageIntent(LoginResultTo loginResultTo,Activity mContext) {
		// A null result does nothing: no account change and no navigation.
		if (loginResultTo != null) {
			AccountInfo accountInfo;
			// Same user: fields not set below keep their earlier values; another user starts from
			// an empty AccountInfo. userNO is dereferenced here, so it must be non-null.
			if (loginResultTo.userNO.equals(Na517Application.getInstance().getAccountInfo().getmUserNo())) {
				accountInfo = Na517Application.getInstance().getAccountInfo();
			} else {
				accountInfo = new AccountInfo();
			}
			boolean securityPassword;// 是否开启二次验证
			// securityPassword counts as set whenever DisplayUtil.isNull reports it as not null.
			if (!DisplayUtil.isNull(loginResultTo.userInfoTo.securityPassword)) {
				securityPassword = true;
			} else {
				securityPassword = false;
			}
			boolean isSecurityPWDEffect;// 二次验证密码是否生效
			// Only the value 1 turns this on; 0 or any other value leaves it off.
			if (loginResultTo.userInfoTo.isSecurityPWDEffect == 1) {
				isSecurityPWDEffect = true;
			} else {
				isSecurityPWDEffect = false;
			}
			boolean security;
			// Only the first character of secuPassApplScen matters: "10" or "1" enable it, "01"
			// does not; the isNull check runs first so substring is not reached on a null value.
			if (!DisplayUtil.isNull(loginResultTo.userInfoTo.secuPassApplScen) && loginResultTo.userInfoTo.secuPassApplScen.substring(0, 1).equals("1")) {
				security = true;
			} else {
				security = false;
			}
			// 默认取第一个公司信息，优先使用与当前公司编号一致的
			EntAndTmcShortInfo item = loginResultTo.userInfoTo.entAndTmcShortInfoList.get(0);
			// The first entry whose enterprise number equals the account's current company wins,
			// e.g. with entries A and B and company B, B is chosen; with no match the first entry
			// stays. The list must hold at least one entry, since get(0) runs before this loop.
			for (EntAndTmcShortInfo tcm : loginResultTo.userInfoTo.entAndTmcShortInfoList) {
				if (tcm.getEnterpriseNum().equals(accountInfo.getCompanyID())) {
					item = tcm;
					break;
				}
			}
			accountInfo.setEntAndTmcShortInfo(item);

			// The staff id comes from the user number, while the pay staff id and company come
			// from the chosen entry.
			accountInfo.setmStaffID(loginResultTo.userInfoTo.userNO);
			accountInfo.setmStaffIDForPay(item.getStaffNO());
			accountInfo.setmCompanyID(item.getEnterpriseNum());
			List<DeptInfoTo> deptList = item.getDeptInfoList();
			// Only the first department is used; a null or empty list leaves department and
			// position unchanged, which on a reused AccountInfo keeps the earlier values.
			if (deptList != null && deptList.size() > 0) {
				accountInfo.setDepartmentID(deptList.get(0).deptNO);// 部门ID
				accountInfo.setDepartmentName(deptList.get(0).deptName);// 部门名称
				accountInfo.setPositionID(deptList.get(0).positionNO);// 职位ID
			}
			accountInfo.setAdmin(item.isAdmin);
			accountInfo.setmTMCNo(item.gettMCNumber());
			accountInfo.setCompanyName(item.getEntName());
			accountInfo.setTMCName(item.gettMCName());
			if (loginResultTo.userInfoTo.userExtendsInfoBo != null) {
				accountInfo.setStaffName(loginResultTo.userInfoTo.userExtendsInfoBo.name);
			}
			// The session id is stored in preferences under the key sessionId, and also set on the
			// account further down.
			new SPUtils(mContext).setValue("sessionId", loginResultTo.sessionID);

			// Passport and password are read from the account still on the application, before
			// setAccountInfo replaces it below; for the same user this reads back the object's own
			// values.
			accountInfo.setPassport(Na517Application.getInstance().getAccountInfo().getPassport());
			accountInfo.setPassWord(Na517Application.getInstance().getAccountInfo().getPassWord());
			accountInfo.setmInfoTo(loginResultTo.userInfoTo);

			accountInfo.setmUserNo(loginResultTo.userNO);
			accountInfo.setTelePhone(loginResultTo.userInfoTo.telephone);
			if (loginResultTo.userInfoTo.userExtendsInfoBo != null) {
				accountInfo.getmInfoTo().setUserName(loginResultTo.userInfoTo.userExtendsInfoBo.name);
			}

			accountInfo.setSessionID(loginResultTo.sessionID);// 会话Id
			// The account is published before any navigation, so the next screen sees the updated
			// values.
			Na517Application.getInstance().setAccountInfo(accountInfo);
			// All three flags must be true to require the safe-password screen; e.g. a set
			// password with isSecurityPWDEffect 0 goes to the main screen instead.
			if (securityPassword && isSecurityPWDEffect && security) {
				IntentUtils.startActivityForClearTask(mContext, SafePswLoginActivity.class);
				mContext.finish();
			} else {
				// When called from WelcomeAct, no activity is started or finished here.
				if(!(mContext instanceof WelcomeAct)){
					IntentUtils.startActivityForClearTask(mContext, TravelMainActivity.class);
					mContext.finish();	
				}
				LogUtils.d("hehe", "11111111111111111111111111111111111111111111111111111111111111111111111111111111111111111111");
			}
		}

	}
	
}
