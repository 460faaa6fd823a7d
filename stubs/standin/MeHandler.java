// Stand-in server, the "me" tab (/user/api): companies, joining them, the profile and the salary card.
//   queryEnterprisePage        companies whose name is the full name searched
//   checkCommand               the company whose invitation password ("invitePW") the command is
//   addInvitation              an application to join ("invitations", pending): refused for a company the user is
//                              already staff of, or one the user has a pending application to
//   queryInvitationApp         a company's applications (enterpriseNumber), else a user's own (userNo)
//   examineInvitation          approves (1: the applicant becomes staff of the company) or refuses (2) a pending one
//   searchStaffInfo            a staff member's phone and departments with positions
//   queryUserInfo, userInfoModify, managerIdentityCard   the user's profile: name, sex, ID documents ("idCards")
//   queryStaffBankAccount, updateStaffBankAccount        a staff member's salary card ("salaryCards")
//   matchingBankByBankAccount  the bank of a card number by its first digits ("cashierBanks")
//   quit                       ends the session
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class MeHandler implements Handler {

    private static final Set<String> OPS = new HashSet<>(Arrays.asList("queryEnterprisePage", "checkCommand",
            "addInvitation", "queryInvitationApp", "examineInvitation", "searchStaffInfo", "queryUserInfo",
            "userInfoModify", "managerIdentityCard", "queryStaffBankAccount", "updateStaffBankAccount",
            "matchingBankByBankAccount", "quit"));
    private static final String[] STATES = {"待审核", "已通过", "已拒绝"};

    @Override
    public boolean serves(Call call) {
        return call.path.equals("/user/api") && OPS.contains(call.op);
    }

    @Override
    public Object answer(Call call) throws Fail {
        JSONObject p = call.params;
        switch (call.op) {
            case "queryEnterprisePage": {
                String name = p.getJSONObject("page").getJSONObject("object").getString("companyName");
                JSONArray found = new JSONArray();
                for (Object o : Store.list("companies")) {
                    JSONObject c = (JSONObject) o;
                    if (c.getString("companyName").equals(name)) {
                        found.add(obj("companyNO", c.getString("companyNo"), "companyName", c.getString("companyName"),
                                "tMCNumber", c.getString("tmcNo")));
                    }
                }
                return obj("dataInfo", found);
            }
            case "checkCommand": {
                JSONObject c = Store.find("companies", "invitePW", p.getString("command"));
                if (c == null || p.getString("command").isEmpty()) {
                    throw new Fail(1001, "口令不存在");
                }
                return obj("entName", c.getString("companyName"), "enterpriseNum", c.getString("companyNo"),
                        "tMCNumber", c.getString("tmcNo"), "tMCName", c.getString("tmcName"));
            }
            case "addInvitation":
                return apply(p);
            case "queryInvitationApp": {
                String company = p.getString("enterpriseNumber");
                JSONArray list = new JSONArray();
                for (Object o : Store.list("invitations")) {
                    JSONObject inv = (JSONObject) o;
                    if (company != null ? company.equals(inv.getString("enterpriseNumber")) : p.getString("userNo") != null
                            && p.getString("userNo").equals(inv.getString("userNo"))) {
                        list.add(inv);
                    }
                }
                return obj("invitationInfoTos", list);
            }
            case "examineInvitation":
                return examine(p);
            case "searchStaffInfo": {
                JSONObject staff = staff(p.getString("companyNO"), p.getString("staffNO"));
                JSONObject dept = dept(staff.getString("companyNo"), staff.getString("deptNo"));
                return obj("telePhone", staff.getString("phone"), "deptPositionInfo", new JSONArray(Arrays.asList((Object)
                        obj("deptNO", staff.getString("deptNo"), "deptName", dept == null ? "" : dept.getString("deptName"),
                                "positionNO", staff.getString("positionNo"), "positionName", staff.getString("positionName")))));
            }
            case "queryUserInfo": {
                JSONObject info = new JSONObject(true);
                JSONObject user = user(p.getString("userNO"));
                info.put("userNO", user.getString("userNo"));
                info.put("telephone", user.getString("phone"));
                JSONObject ext = obj("userNO", user.getString("userNo"));
                for (Object o : Store.list("staff")) { // the person's name as the login gives it: their staff name
                    if (user.getString("userNo").equals(((JSONObject) o).getString("userNo"))) {
                        ext.put("name", ((JSONObject) o).getString("staffName"));
                    }
                }
                profile(user, info, ext);
                info.put("userName", ext.getString("name")); // the app keeps the person's name there (LoginSuccessHander)
                info.put("userExtendsInfoBo", ext);
                return info;
            }
            case "userInfoModify": {
                JSONObject user = user(p.getString("userNO"));
                JSONObject ext = p.getJSONObject("userExtendsInfoBo");
                user.put("name", ext.getString("name"));
                user.put("sex", ext.getIntValue("sex"));
                return true;
            }
            case "managerIdentityCard":
                return identityCards(p);
            case "queryStaffBankAccount": {
                JSONObject card = salaryCard(p.getString("companyNO"), p.getString("staffNO"));
                return card == null ? new JSONObject() : card;
            }
            case "updateStaffBankAccount": {
                staff(p.getString("companyNO"), p.getString("staffNO"));
                String number = p.getString("bankAccountCipher");
                if (number == null || !number.matches("\\d{12,19}")) {
                    throw new Fail(1001, "请填写正确的银行卡卡号");
                }
                JSONObject card = salaryCard(p.getString("companyNO"), p.getString("staffNO"));
                if (card == null) {
                    card = new JSONObject(true);
                    card.put("addTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    card.put("addUser", p.getString("addUser"));
                    Store.list("salaryCards").add(card);
                }
                for (String key : new String[] {"staffNO", "companyNO", "bankAccountCipher", "accountNameCipher", "bankShortName",
                        "bankName", "states", "statesDes", "modifyUser"}) {
                    card.put(key, p.get(key));
                }
                return true;
            }
            case "matchingBankByBankAccount": {
                String number = p.getString("bankAccountCipher");
                for (Object o : Store.list("cashierBanks")) {
                    JSONObject bank = (JSONObject) o;
                    if (number != null && number.startsWith(bank.getString("bin"))) {
                        return obj("bankShortName", bank.getString("bank_code"), "bankName", bank.getString("bank_name"));
                    }
                }
                return new JSONObject();
            }
            default: { // quit
                JSONObject session = Store.find("sessions", "sessionID", p.getString("sessionID"));
                if (session != null) {
                    session.put("expired", true);
                }
                return true;
            }
        }
    }

    /** The profile fields of the user that the login and queryUserInfo both give. */
    static void profile(JSONObject user, JSONObject info, JSONObject ext) {
        info.put("email", user.getString("email"));
        info.put("isTelephoneAuthed", user.getString("phone") == null ? 0 : 1);
        info.put("identityCardInfoBoList", user.getJSONArray("idCards") == null ? new JSONArray() : user.getJSONArray("idCards"));
        if (user.containsKey("name")) {
            ext.put("name", user.getString("name"));
        }
        ext.put("sex", user.getIntValue("sex"));
        ext.put("sexName", user.getIntValue("sex") == 1 ? "男" : "女");
    }

    private static Object apply(JSONObject p) throws Fail {
        String companyNo = p.getString("enterpriseNumber");
        JSONObject company = Store.find("companies", "companyNo", companyNo);
        if (company == null) {
            throw new Fail(1001, "企业不存在");
        }
        String userNo = p.getString("userNo");
        for (Object o : Store.list("staff")) {
            JSONObject s = (JSONObject) o;
            if (companyNo.equals(s.getString("companyNo")) && userNo != null && userNo.equals(s.getString("userNo"))) {
                throw new Fail(1002, "您已是该企业的员工");
            }
        }
        for (Object o : Store.list("invitations")) {
            JSONObject inv = (JSONObject) o;
            if (companyNo.equals(inv.getString("enterpriseNumber")) && userNo != null && userNo.equals(inv.getString("userNo"))
                    && inv.getIntValue("invitationStates") == 0) {
                throw new Fail(1003, "您已申请加入该企业，请等待审核");
            }
        }
        JSONObject inv = new JSONObject(true);
        inv.putAll(p);
        inv.put("keyID", "INV" + (Store.list("invitations").size() + 1));
        inv.put("tMCNumber", company.getString("tmcNo"));
        inv.put("enterpriseName", company.getString("companyName"));
        inv.put("invitationStates", 0);
        inv.put("invitationStatesName", STATES[0]);
        Store.list("invitations").add(inv);
        return inv.getString("keyID");
    }

    private static Object examine(JSONObject p) throws Fail {
        JSONObject inv = Store.find("invitations", "keyID", p.getString("keyID"));
        int state = p.getIntValue("invitationStates");
        if (inv == null || state != 1 && state != 2) {
            throw new Fail(1001, "申请不存在");
        }
        if (inv.getIntValue("invitationStates") != 0) {
            throw new Fail(1002, "该申请已" + STATES[inv.getIntValue("invitationStates")].substring(1));
        }
        inv.put("invitationStates", state);
        inv.put("invitationStatesName", STATES[state]);
        if (state == 1) { // the applicant joins the company, in the department applied for or its first one
            JSONObject company = Store.find("companies", "companyNo", inv.getString("enterpriseNumber"));
            String dept = inv.getString("inviteeDepartmentNo");
            JSONObject staff = new JSONObject(true);
            staff.put("staffNo", String.format("S%03d", Store.list("staff").size() + 1));
            staff.put("userNo", inv.getString("userNo"));
            staff.put("staffName", inv.getString("inviteeName"));
            staff.put("companyNo", company.getString("companyNo"));
            staff.put("deptNo", dept != null ? dept : company.getJSONArray("departments").getJSONObject(0).getString("deptNo"));
            staff.put("phone", inv.getString("inviteePhone"));
            staff.put("email", inv.getString("inviteeEmail"));
            staff.put("gender", inv.getIntValue("inviteeSex") == 1 ? 1 : 2);
            Store.list("staff").add(staff);
        }
        return true;
    }

    private static JSONObject identityCards(JSONObject p) throws Fail {
        JSONArray given = p.getJSONArray("identityCardInfoList");
        if (given == null || given.isEmpty()) {
            throw new Fail(1001, "证件信息不能为空");
        }
        JSONObject user = user(given.getJSONObject(0).getString("number"));
        JSONArray cards = new JSONArray();
        for (Object o : given) {
            JSONObject card = (JSONObject) o;
            String no = card.getString("identityCardNO");
            if (no != null && !no.isEmpty()) {
                cards.add(obj("identityCardType", card.getIntValue("identityCardType"),
                        "identityCardTypeName", card.getString("identityCardTypeName"), "identityCardNO", no,
                        "cardNO", card.getString("cardNO") != null ? card.getString("cardNO") : no));
            }
        }
        user.put("idCards", cards);
        return obj("identityCardInfoList", cards);
    }

    private static JSONObject user(String userNo) throws Fail {
        JSONObject user = Store.find("users", "userNo", userNo);
        if (user == null) {
            throw new Fail(1001, "用户不存在");
        }
        return user;
    }

    private static JSONObject staff(String companyNo, String staffNo) throws Fail {
        for (Object o : Store.list("staff")) {
            JSONObject s = (JSONObject) o;
            if (s.getString("staffNo").equals(staffNo) && s.getString("companyNo").equals(companyNo)) {
                return s;
            }
        }
        throw new Fail(1001, "员工不存在");
    }

    private static JSONObject dept(String companyNo, String deptNo) {
        for (Object d : Store.find("companies", "companyNo", companyNo).getJSONArray("departments")) {
            if (((JSONObject) d).getString("deptNo").equals(deptNo)) {
                return (JSONObject) d;
            }
        }
        return null;
    }

    private static JSONObject salaryCard(String companyNo, String staffNo) {
        for (Object o : Store.list("salaryCards")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("staffNO").equals(staffNo) && c.getString("companyNO").equals(companyNo)) {
                return c;
            }
        }
        return null;
    }

    private static JSONObject obj(Object... pairs) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            o.put((String) pairs[i], pairs[i + 1]);
        }
        return o;
    }
}
