// Stand-in server, log-in and account security (/user/api), beyond the start's plain login (StartHandler):
//   authCodeLogin        log in with the phone's last stored SMS code (UserHandler.sendSMS stores it)
//   valideAuthCode       checks the code; with bussCode 1 the phone becomes the user's bound phone; answers the userNo
//   registUser           a new user for a phone no user has (linked to the staff of that phone), answers the userNo
//   setJustSetPsd        sets the login password in the form SetPasswordFragment sends (salted MD5)
//   modifyPassWord       old and new login password as MD5
//   confirmAccount       opens the account a login found unopened (StartHandler refuses it with 999 and a token)
//   setSecurityPassWord, changeSecurityPassword, changeSecurityPassState, setSecuPassApplScen: the safe password (MD5)
//   Share_Login, Bind_Share_Login, Share_Login_Relation, Get_User_Share_List, UnBind_Share_Login: QQ / Weibo / WeChat
//                        accounts ("shareBindings"); an unbound one gets a thirdUuid ("sharePending") to bind a phone to.
// A password the app has set is kept in the forms it sent ("passwordForms"); until then the seed's plain password
// stands, checked as MD5 or as SetPasswordFragment's salted MD5.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONAware;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class LoginHandler implements Handler {

    private static final Set<String> OPS = new HashSet<>(Arrays.asList("authCodeLogin", "valideAuthCode", "registUser",
            "setJustSetPsd", "modifyPassWord", "confirmAccount", "setSecurityPassWord", "changeSecurityPassword",
            "changeSecurityPassState", "setSecuPassApplScen", "Share_Login", "Bind_Share_Login", "Share_Login_Relation",
            "Get_User_Share_List", "UnBind_Share_Login"));

    /** The text SetPasswordFragment pads a password with to 64 characters before its MD5. */
    private static final String PAD = "47390b39-692a-4ed5-bbbb-15ccb2016c5955959049-8f3d-4ae6-843a-e6b1";

    @Override
    public boolean serves(Call call) {
        return call.path.equals("/user/api") && OPS.contains(call.op);
    }

    @Override
    public Object answer(Call call) throws Fail {
        JSONObject p = call.params;
        switch (call.op) {
            case "authCodeLogin":
                checkCode(p.getString("phone"), p.getString("authCode"));
                return StartHandler.loginAs(userByPhone(p.getString("phone")));
            case "valideAuthCode": {
                checkCode(p.getString("account"), p.getString("authCode"));
                JSONObject user = p.getIntValue("bussCode") == 1 ? user(p.getString("userNo")) : userByPhone(p.getString("account"));
                if (p.getIntValue("bussCode") == 1) {
                    user.put("phone", p.getString("account"));
                }
                return raw(user.getString("userNo"));
            }
            case "registUser": {
                String phone = p.getString("phoneNO");
                checkCode(phone, p.getString("authCode"));
                if (Store.find("users", "phone", phone) != null) {
                    throw new Fail(1003, "该手机号已注册");
                }
                JSONObject user = newUser(phone);
                for (Object o : Store.list("staff")) { // the company's staff of that phone become this user's
                    if (phone.equals(((JSONObject) o).getString("phone"))
                            && Store.find("users", "userNo", ((JSONObject) o).getString("userNo")) == null) {
                        ((JSONObject) o).put("userNo", user.getString("userNo"));
                    }
                }
                return raw(user.getString("userNo"));
            }
            case "setJustSetPsd":
                user(p.getString("userNo")).put("passwordForms", new JSONArray(Arrays.asList((Object) p.getString("password"))));
                return true;
            case "modifyPassWord": {
                JSONObject user = user(p.getString("userNO"));
                if (!passwordMatches(user, p.getString("oldPassword"))) {
                    throw new Fail(1004, "原密码错误");
                }
                user.put("passwordForms", new JSONArray(Arrays.asList((Object) p.getString("password"))));
                return true;
            }
            case "confirmAccount": {
                JSONObject user = Store.find("users", "accountToken", p.getString("accountToken"));
                if (user == null || !p.getString("companyNo").equals(user.getString("companyNo"))) {
                    throw new Fail(1005, "开户信息已失效，请重新登录");
                }
                user.put("opened", true);
                user.remove("accountToken");
                return StartHandler.loginAs(user);
            }
            case "setSecurityPassWord": {
                JSONObject user = user(p.getString("userNO"));
                if (!passwordMatches(user, p.getString("password"))) {
                    throw new Fail(1004, "登录密码错误");
                }
                user.put("securityPasswordMd5", p.getString("securityPassword"));
                user.put("securityEffect", 1);
                return true;
            }
            case "changeSecurityPassword": {
                JSONObject user = user(p.getString("userNO"));
                if (!p.getString("securityPassword").equalsIgnoreCase(safePassword(user))) {
                    throw new Fail(1006, "原安全密码错误");
                }
                user.put("securityPasswordMd5", p.getString("newSecurityPassword"));
                return true;
            }
            case "changeSecurityPassState":
                user(p.getString("userNO")).put("securityEffect", p.getIntValue("state"));
                return true;
            case "setSecuPassApplScen": { // four places: lock screen, -, -, pay check
                JSONObject user = user(p.getString("userNO"));
                user.put("secuPassApplScen", p.getString("isClocked") + "00" + p.getString("isOpenPay"));
                JSONObject res = new JSONObject(true);
                res.put("secuPassApplScen", user.getString("secuPassApplScen"));
                return res;
            }
            case "Share_Login": {
                JSONObject binding = binding(p.getIntValue("thirdType"), thirdId(p));
                if (binding != null) {
                    return StartHandler.loginAs(user(binding.getString("userNo")));
                }
                JSONObject pending = new JSONObject(true);
                pending.put("thirdUuid", UUID.randomUUID().toString().replace("-", ""));
                pending.put("thirdType", p.getIntValue("thirdType"));
                pending.put("thirdId", thirdId(p));
                Store.list("sharePending").add(pending);
                JSONObject res = new JSONObject(true);
                res.put("thirdUuid", pending.getString("thirdUuid"));
                return res;
            }
            case "Bind_Share_Login": {
                JSONObject binding = binding(p.getIntValue("thirdType"), thirdId(p));
                JSONObject res = new JSONObject(true);
                res.put("isSuccess", binding == null);
                if (binding == null) {
                    bind(user(p.getString("userNo")).getString("userNo"), p.getIntValue("thirdType"), thirdId(p));
                } else {
                    res.put("msg", "该账号已绑定其他差旅账号");
                }
                return res;
            }
            case "Share_Login_Relation": {
                checkCode(p.getString("phoneNo"), p.getString("valiCode"));
                JSONObject user = userByPhone(p.getString("phoneNo"));
                JSONObject pending = Store.find("sharePending", "thirdUuid", p.getString("thirdUuid"));
                if (pending == null) {
                    throw new Fail(1007, "第三方登录已失效，请重新登录");
                }
                Store.list("sharePending").remove(pending);
                bind(user.getString("userNo"), pending.getIntValue("thirdType"), pending.getString("thirdId"));
                return StartHandler.loginAs(user);
            }
            case "Get_User_Share_List": {
                JSONArray list = new JSONArray();
                for (Object type : Store.list("shareLoginTypes")) {
                    JSONObject info = new JSONObject(true);
                    info.put("thirdType", type);
                    info.put("isBind", bindingOf(p.getString("userNo"), (Integer) type) != null);
                    list.add(info);
                }
                JSONObject res = new JSONObject(true);
                res.put("thirdTypeList", list);
                return res;
            }
            default: { // UnBind_Share_Login
                JSONObject binding = bindingOf(p.getString("userNo"), p.getIntValue("thirdType"));
                Store.list("shareBindings").remove(binding);
                JSONObject res = new JSONObject(true);
                res.put("isSuccess", String.valueOf(binding != null));
                res.put("msg", binding != null ? "" : "该账号未绑定");
                return res;
            }
        }
    }

    /** A new stored user for the phone, without a login password yet (he logs in with an SMS code and sets one). */
    static JSONObject newUser(String phone) {
        JSONObject user = new JSONObject(true);
        user.put("userNo", "U" + (Store.list("users").size() + 100));
        user.put("userName", phone);
        user.put("phone", phone);
        user.put("passwordForms", new JSONArray());
        Store.list("users").add(user);
        return user;
    }

    /** True when `sent` is the user's login password in a form the app sends. */
    static boolean passwordMatches(JSONObject user, String sent) {
        JSONArray forms = user.getJSONArray("passwordForms");
        if (forms != null) {
            for (Object form : forms) {
                if (((String) form).equalsIgnoreCase(sent)) {
                    return true;
                }
            }
            return false;
        }
        String plain = user.getString("password");
        return StartHandler.md5(plain).equalsIgnoreCase(sent)
                || StartHandler.md5(plain + PAD.substring(Math.min(plain.length(), PAD.length()))).equalsIgnoreCase(sent);
    }

    /** The user's safe password as MD5, or null when none is set. */
    static String safePassword(JSONObject user) {
        String set = user.getString("securityPasswordMd5");
        String seed = user.getString("securityPassword");
        return set != null ? set : seed == null ? null : StartHandler.md5(seed);
    }

    /** The code must be the last one stored for the phone. */
    private static void checkCode(String phone, String code) throws Fail {
        JSONObject last = null;
        for (Object entry : Store.list("smsCodes")) {
            if (((JSONObject) entry).getString("phone").equals(phone)) {
                last = (JSONObject) entry;
            }
        }
        if (last == null || !last.getString("code").equals(code)) {
            throw new Fail(1008, "验证码错误或已失效");
        }
    }

    private static JSONObject user(String userNo) throws Fail {
        JSONObject user = Store.find("users", "userNo", userNo);
        if (user == null) {
            throw new Fail(1002, "登录已失效，请重新登录");
        }
        return user;
    }

    private static JSONObject userByPhone(String phone) throws Fail {
        JSONObject user = Store.find("users", "phone", phone);
        if (user == null) {
            throw new Fail(1001, "该手机号未注册");
        }
        return user;
    }

    /** QQ and Weibo name the account by openid; WeChat's sign-in hands a code. */
    private static String thirdId(JSONObject p) {
        return p.getString("openId") != null ? p.getString("openId") : p.getString("authCode");
    }

    private static JSONObject binding(int type, String thirdId) {
        for (Object o : Store.list("shareBindings")) {
            JSONObject b = (JSONObject) o;
            if (b.getIntValue("thirdType") == type && b.getString("thirdId").equals(thirdId)) {
                return b;
            }
        }
        return null;
    }

    private static JSONObject bindingOf(String userNo, int type) {
        for (Object o : Store.list("shareBindings")) {
            JSONObject b = (JSONObject) o;
            if (b.getIntValue("thirdType") == type && b.getString("userNo").equals(userNo)) {
                return b;
            }
        }
        return null;
    }

    private static void bind(String userNo, int type, String thirdId) {
        JSONObject b = new JSONObject(true);
        b.put("userNo", userNo);
        b.put("thirdType", type);
        b.put("thirdId", thirdId);
        Store.list("shareBindings").add(b);
    }

    /** A reply that is a bare text (the user number), not a JSON string. */
    private static JSONAware raw(String text) {
        return () -> text;
    }
}
