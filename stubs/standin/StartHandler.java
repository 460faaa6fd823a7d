// Stand-in server, the start: splash, login and the main screen's start-up calls.
//   /user/api            userLogin (account name or phone, password as LoginHandler checks it; a user not opened
//                        yet: 999 with the account to open, see LoginHandler.confirmAccount), UOnline (the user's
//                        live session, or an error when the server has expired it), getEntAdsSetting,
//                        Get_Share_Login_List, controlThirdParty, queryInvitationState
//   /assistant/api       Check_App_Version_New (store "appVersions"), Insert_Or_Update_DisInfo (kept in "loginInfos"),
//                        Qeury_HomePageUnRead (the user's unread "messages"), Online_Config_Qeury (the company's "onlineConfigs")
//   /OpenApi.ashx/api    Approve_Num_Query (approvals waiting for the staff)
// A login stores a new session in "sessions"; a session marked "expired" is one the server has ended: UOnline
// refuses it and every gateway call made for that user answers 500 GATEWAY_NEED_LOGIN (checkGatewaySession).
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class StartHandler implements Handler {

    private static final Set<String> OPS = new HashSet<>(Arrays.asList(
            "/user/api userLogin", "/user/api UOnline", "/user/api getEntAdsSetting", "/user/api Get_Share_Login_List",
            "/user/api controlThirdParty", "/user/api queryInvitationState",
            "/assistant/api Check_App_Version_New", "/assistant/api Insert_Or_Update_DisInfo",
            "/assistant/api Qeury_HomePageUnRead", "/assistant/api Online_Config_Qeury", "/OpenApi.ashx/api Approve_Num_Query"));

    @Override
    public boolean serves(Call call) {
        return OPS.contains(call.path + " " + call.op);
    }

    @Override
    public Object answer(Call call) throws Fail {
        JSONObject p = call.params;
        switch (call.op) {
            case "userLogin":
                return login(p.getString("userName"), p.getString("password"));
            case "UOnline": {
                JSONObject session = liveSession(p.getString("userNo"));
                if (session == null) {
                    throw new Fail(1002, "登录已失效，请重新登录");
                }
                return loginResult(Store.find("users", "userNo", session.getString("userNo")), session.getString("sessionID"));
            }
            case "getEntAdsSetting": {
                JSONArray ads = new JSONArray();
                for (Object o : Store.list("ads")) {
                    JSONObject ad = (JSONObject) o;
                    if (p.getJSONArray("adsKeyList").contains(ad.getString("adsKey"))
                            && (ad.getString("companyNo") == null || ad.getString("companyNo").equals(p.getString("enterpriseNum")))) {
                        ads.add(ad);
                    }
                }
                return obj("entAdsSettingList", ads);
            }
            case "Get_Share_Login_List":
                return obj("thirdTypeList", Store.list("shareLoginTypes"));
            case "controlThirdParty":
                return obj("thirdPartyAPPVos", Store.list("thirdParty"));
            case "queryInvitationState": {
                boolean any = false;
                for (Object o : Store.list("invitations")) {
                    JSONObject inv = (JSONObject) o;
                    any |= inv.getString("enterpriseNumber").equals(p.getString("enterpriseNumber")) && inv.getIntValue("invitationStates") == 0;
                }
                return obj("haveNewInvitation", any);
            }
            case "Check_App_Version_New":
                return appVersion(p);
            case "Online_Config_Qeury": { // the company's settings added since StartAddTime
                JSONArray result = new JSONArray();
                for (Object o : Store.list("onlineConfigs")) {
                    JSONObject c = (JSONObject) o;
                    if (c.getString("companyNo").equals(p.getString("CompanyID"))
                            && c.getString("addTime").compareTo(p.getString("StartAddTime")) > 0) {
                        result.add(c);
                    }
                }
                return obj("Result", result);
            }
            case "Insert_Or_Update_DisInfo":
                Store.list("loginInfos").add(p);
                return true;
            case "Qeury_HomePageUnRead": {
                int count = 0;
                for (Object o : Store.list("messages")) {
                    JSONObject m = (JSONObject) o;
                    count += m.getString("userNo").equals(p.getString("userNo")) && !m.getBooleanValue("read") ? 1 : 0;
                }
                return obj("unReadCount", count);
            }
            default: { // Approve_Num_Query
                int count = 0;
                for (Object o : Store.list("approvals")) {
                    JSONObject a = (JSONObject) o;
                    count += a.getString("approverStaffNo").equals(p.getString("StaffID")) && a.getIntValue("state") == 0 ? 1 : 0;
                }
                return obj("Approve", count);
            }
        }
    }

    private static Object login(String name, String password) throws Fail {
        JSONObject user = null;
        for (Object o : Store.list("users")) {
            JSONObject u = (JSONObject) o;
            if (u.getString("userName").equals(name) || u.getString("phone").equals(name)) {
                user = u;
            }
        }
        if (user == null || !LoginHandler.passwordMatches(user, password)) {
            throw new Fail(1001, "用户名或密码错误");
        }
        if (!user.getBooleanValue("opened") && user.containsKey("opened")) { // staff whose account is not opened yet
            user.put("accountToken", UUID.randomUUID().toString().replace("-", ""));
            JSONObject staff = Store.find("staff", "userNo", user.getString("userNo"));
            JSONObject card = Store.find("identityCards", "staffNo", staff.getString("staffNo"));
            JSONObject account = new JSONObject(true);
            account.put("companyName", Store.find("companies", "companyNo", user.getString("companyNo")).getString("companyName"));
            account.put("companyNo", user.getString("companyNo"));
            account.put("userName", user.getString("userName"));
            account.put("fullName", staff.getString("staffName"));
            account.put("mobile", user.getString("phone"));
            account.put("accountToken", user.getString("accountToken"));
            account.put("credentialsType", card == null ? 0 : card.getIntValue("IdentityCardType"));
            account.put("credentialsNo", card == null ? null : card.getString("IdentityCardNO"));
            throw new Fail(999, "账号未开通", obj("accountInfo", account));
        }
        return loginAs(user);
    }

    /** A new session for the user, and the login reply. */
    static JSONObject loginAs(JSONObject user) {
        JSONObject session = new JSONObject();
        session.put("userNo", user.getString("userNo"));
        session.put("sessionID", UUID.randomUUID().toString().replace("-", ""));
        session.put("expired", false);
        Store.list("sessions").add(session);
        return loginResult(user, session.getString("sessionID"));
    }

    /**
     * The gateway's login check: a call made for a user (the userInfo header's uid) whose every session the
     * server has ended is refused with 500 GATEWAY_NEED_LOGIN.
     */
    static void checkGatewaySession(Call call) throws Fail {
        String userInfo = call.headers.getFirst("userInfo");
        if (call.kind != Call.Kind.GATEWAY || userInfo == null || userInfo.isEmpty()) {
            return;
        }
        String uid = JSON.parseObject(new String(Base64.getDecoder().decode(userInfo), StandardCharsets.UTF_8)).getString("uid");
        boolean hasSession = false;
        for (Object o : Store.list("sessions")) {
            hasSession |= ((JSONObject) o).getString("userNo").equals(uid);
        }
        if (hasSession && liveSession(uid) == null) {
            throw new Fail(500, "GATEWAY_NEED_LOGIN");
        }
    }

    private static JSONObject liveSession(String userNo) {
        JSONObject live = null;
        for (Object o : Store.list("sessions")) {
            JSONObject s = (JSONObject) o;
            if (s.getString("userNo").equals(userNo) && !s.getBooleanValue("expired")) {
                live = s;
            }
        }
        return live;
    }

    /** LoginResultTo: the user with every company they are staff of (company, TMC, department). */
    private static JSONObject loginResult(JSONObject user, String sessionID) {
        JSONArray companies = new JSONArray();
        String name = null;
        for (Object o : Store.list("staff")) {
            JSONObject staff = (JSONObject) o;
            if (!user.getString("userNo").equals(staff.getString("userNo"))) {
                continue;
            }
            name = staff.getString("staffName");
            JSONObject company = Store.find("companies", "companyNo", staff.getString("companyNo"));
            JSONObject ent = new JSONObject(true);
            ent.put("enterpriseNum", company.getString("companyNo"));
            ent.put("entName", company.getString("companyName"));
            ent.put("tMCNumber", company.getString("tmcNo"));
            ent.put("tMCName", company.getString("tmcName"));
            ent.put("staffNO", staff.getString("staffNo"));
            ent.put("isAdmin", staff.getBooleanValue("isAdmin"));
            ent.put("isAttnRole", staff.getIntValue("isAttnRole")); // books for others
            ent.put("linkURLList", company.getJSONArray("linkURLList")); // the company's page addresses
            ent.put("isDisplayWatermark", company.getIntValue("isDisplayWatermark")); // the address book's settings
            ent.put("staffPrivacyType", company.getIntValue("staffPrivacyType"));
            JSONArray depts = new JSONArray();
            for (Object d : company.getJSONArray("departments")) {
                if (((JSONObject) d).getString("deptNo").equals(staff.getString("deptNo"))) {
                    JSONObject dept = new JSONObject(true);
                    dept.put("deptNO", staff.getString("deptNo"));
                    dept.put("deptName", ((JSONObject) d).getString("deptName"));
                    depts.add(dept);
                }
            }
            ent.put("deptInfoList", depts);
            JSONArray cards = new JSONArray(); // the staff member's identity cards, which booking screens fill in
            for (Object c : Store.list("identityCards")) {
                if (((JSONObject) c).getString("staffNo").equals(staff.getString("staffNo"))) {
                    cards.add(c);
                }
            }
            ent.put("comIdentityCardInfoTos", cards);
            companies.add(ent);
        }
        JSONObject ext = new JSONObject(true);
        ext.put("userNO", user.getString("userNo"));
        ext.put("name", name);
        JSONObject info = new JSONObject(true);
        info.put("userNO", user.getString("userNo"));
        info.put("userName", user.getString("userName"));
        info.put("telephone", user.getString("phone"));
        String safe = LoginHandler.safePassword(user);
        if (safe != null) { // the safe password as the app compares it: MD5
            info.put("securityPassword", safe);
            info.put("isSecurityPWDEffect", user.containsKey("securityEffect") ? user.getIntValue("securityEffect") : 1);
            info.put("secuPassApplScen", user.containsKey("secuPassApplScen") ? user.getString("secuPassApplScen") : "1000");
        }
        info.put("isTelephoneAuthed", user.getString("phone") != null ? 1 : 0);
        MeHandler.profile(user, info, ext);
        info.put("userExtendsInfoBo", ext);
        info.put("entAndTmcShortInfoList", companies);
        JSONObject result = new JSONObject(true);
        result.put("userNO", user.getString("userNo"));
        result.put("sessionID", sessionID);
        result.put("userInfoBo", info);
        return result;
    }

    /** The newest stored version of the package above the app's, or no update. */
    private static JSONObject appVersion(JSONObject p) {
        JSONObject newest = null;
        for (Object o : Store.list("appVersions")) {
            JSONObject v = (JSONObject) o;
            if (v.getString("packageName").equals(p.getString("packageName"))
                    && v.getIntValue("appVersion") > p.getIntValue("appVersion")
                    && (newest == null || v.getIntValue("appVersion") > newest.getIntValue("appVersion"))) {
                newest = v;
            }
        }
        JSONObject res = new JSONObject(true);
        res.put("isUpdate", newest != null);
        if (newest != null) {
            res.put("appVersionName", newest.getString("appVersionName"));
            res.put("updateDetails", newest.getString("updateDetails"));
            res.put("url", newest.getString("url"));
            res.put("isCoerce", newest.getBooleanValue("isCoerce"));
            res.put("isPopoutRemind", p.getString("lastPopoutRemindTime") == null || p.getString("lastPopoutRemindTime").isEmpty());
            res.put("isRedRemind", true);
        }
        return res;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject obj(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }
}
