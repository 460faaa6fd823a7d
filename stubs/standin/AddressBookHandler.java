// Stand-in server, the company address book (com.lanvedor address-book screens), RPC on /user/api:
//   queryCommContDept (the user's companies with his own departments, and his common contacts),
//   queryStaffRangeRight (what the staff may see and manage), queryChildDeptsUsers (a department's sub-departments
//   and staff), searchAllCoWorkers, appQueryStaffInfoDes (a staff card);
//   appAddDepartment, appQueryDepartmentDes, appUpdateDepartment, appDeleteDepartment (only when empty),
//   appAddStaffInfo (a phone used once in a company), appUpdateStaffInfo, appDeleteStaffInfo;
//   querySubManagerList, addSubManagerInfo, alterSubManagerInfo, deleteSubManagerInfo, querySubManagerInfoByKeyId
//   (sub-administrators and agents, "subManagers"; a sub-administrator manages his range: 1 the company, 2 his own
//   department, 3 the departments chosen); querySeniorExecutiveList, setSeniorExecutive, querySeniorExecutiveDes
//   (executive mode: an executive's card keeps his phone from colleagues); appQueryPositionInfo (the company's
//   positions, "positions", by line: management "man", professional "major").
//   queryHideOrOnlySeeOwnDeptList, setHideOrOnlySeeOwnDept, updateCompanyWMAndSet (a hidden department is
//   on the view black list of everyone outside it and its visible list; in an only-see-own department its staff
//   see no colleague but those of its visible list).
//   queryNotOpenStaff (the company's staff without an account: no stored user by their userNo), helpStaffToUserBatch
//   (opens accounts for those picked: each becomes the user of his phone, a new one (LoginHandler.newUser) if none has
//   it; answers openCode 1 all, 2 some, 0 none, and the staffNO-userNO pairs opened).
// RPC on /outcontacts/api (the company's outer contacts): modifyOutContactsInfo, removeOutContactsInfo,
//   queryOutContactsPositionInfo, addOutContactsPositionInfo (a name once in a company), removeOutContactsPositionInfo,
//   addOutCompanyInfo, queryOutContactsLableGroupInfos, addOutContactsLableGroupInfo, modifyOutContactsLableGroupInfo,
//   removeOutContactsLableGroupInfo (a group name once in a company) ("outPositions", "outLabelGroups", "outCompanies",
//   "outContacts").
// Reads and changes the shared "companies" (with their "departments") and "staff" lists of the store.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class AddressBookHandler implements Handler {

    @Override
    public boolean serves(Call call) {
        if (call.path.equals("/outcontacts/api")) {
            return OUTER_OPS.contains(call.op);
        }
        if (!call.path.equals("/user/api")) {
            return false;
        }
        switch (call.op) {
            case "queryCommContDept":
            case "queryStaffRangeRight":
            case "queryChildDeptsUsers":
            case "searchAllCoWorkers":
            case "appQueryStaffInfoDes":
            case "appAddDepartment":
            case "appQueryDepartmentDes":
            case "appUpdateDepartment":
            case "appDeleteDepartment":
            case "appAddStaffInfo":
            case "appUpdateStaffInfo":
            case "appDeleteStaffInfo":
            case "querySubManagerList":
            case "addSubManagerInfo":
            case "alterSubManagerInfo":
            case "deleteSubManagerInfo":
            case "querySubManagerInfoByKeyId":
            case "querySeniorExecutiveList":
            case "setSeniorExecutive":
            case "querySeniorExecutiveDes":
            case "queryHideOrOnlySeeOwnDeptList":
            case "setHideOrOnlySeeOwnDept":
            case "updateCompanyWMAndSet":
            case "appQueryPositionInfo":
            case "queryNotOpenStaff":
            case "helpStaffToUserBatch":
                return true;
            default:
                return false;
        }
    }

    private static final java.util.List<String> OUTER_OPS = java.util.Arrays.asList("modifyOutContactsInfo",
            "removeOutContactsInfo", "queryOutContactsPositionInfo", "addOutContactsPositionInfo",
            "removeOutContactsPositionInfo", "addOutCompanyInfo", "queryOutContactsLableGroupInfos",
            "addOutContactsLableGroupInfo", "modifyOutContactsLableGroupInfo", "removeOutContactsLableGroupInfo");

    @Override
    public Object answer(Call call) throws Fail {
        JSONObject p = call.params;
        if (call.path.equals("/outcontacts/api")) {
            return outer(call.op, p);
        }
        switch (call.op) {
            case "queryCommContDept":
                return commonContactsAndDepts(p);
            case "queryStaffRangeRight":
                return rangeRight(p.getString("companyNO"), p.getString("staffNO"));
            case "queryChildDeptsUsers":
                return childDeptsUsers(p.getString("companyNO"), p.getString("deptNO"));
            case "searchAllCoWorkers":
                return searchAll(p.getString("userNO"), p.getString("name"));
            case "appAddDepartment": { // the reply is the bare text keyID-deptNO
                String deptNo = saveDept(p, null).getString("deptNO");
                return (com.alibaba.fastjson.JSONAware) () -> "K" + deptNo + "-" + deptNo;
            }
            case "appQueryDepartmentDes":
                return deptInfo(p.getString("companyNO"), existingDept(p));
            case "appUpdateDepartment":
                return saveDept(p, existingDept(p));
            case "appDeleteDepartment":
                return deleteDept(p.getString("companyNO"), existingDept(p));
            case "appAddStaffInfo":
                return saveStaff(p, null);
            case "appUpdateStaffInfo":
                return saveStaff(p, existingStaff(p));
            case "appDeleteStaffInfo":
                Store.list("staff").remove(existingStaff(p));
                return obj("staffNO", p.getString("staffNO"));
            case "querySubManagerList": {
                JSONArray found = new JSONArray();
                for (Object o : Store.list("subManagers")) {
                    JSONObject m = (JSONObject) o;
                    if (m.getString("companyNO").equals(p.getString("companyNO")) && m.getString("roleName").equals(p.getString("roleName"))) {
                        found.add(m);
                    }
                }
                return obj("subManagerList", found);
            }
            case "addSubManagerInfo":
                return addSubManager(p);
            case "alterSubManagerInfo": {
                JSONObject m = subManager(p.getString("keyId"));
                m.put("manageRange", p.getIntValue("manageRange"));
                m.put("manageDept", p.getJSONArray("manageDeptList"));
                return m;
            }
            case "deleteSubManagerInfo":
                for (Object o : Store.list("subManagers")) {
                    JSONObject m = (JSONObject) o;
                    if (m.getString("userKeyID").equals(p.getString("userKeyID")) && m.getString("roleName").equals(p.getString("roleName"))) {
                        Store.list("subManagers").remove(m);
                        return m;
                    }
                }
                throw new Fail(1, "该员工不是" + p.getString("roleName"));
            case "querySubManagerInfoByKeyId":
                return subManager(p.getString("keyId"));
            case "querySeniorExecutiveList": {
                JSONArray found = new JSONArray();
                for (Object o : Store.list("staff")) {
                    JSONObject st = (JSONObject) o;
                    if (st.getString("companyNo").equals(p.getString("companyNO")) && st.getIntValue("isSeniorExecutive") == 1) {
                        JSONObject vo = obj("companyNO", st.getString("companyNo"));
                        vo.put("staffNO", st.getString("staffNo"));
                        vo.put("staffName", st.getString("staffName"));
                        vo.put("namePY", st.getString("englishName"));
                        vo.put("isSeniorExecutive", 1);
                        vo.put("sex", st.getIntValue("gender") == 2 ? 1 : 0);
                        found.add(vo);
                    }
                }
                return obj("staffList", found);
            }
            case "setSeniorExecutive": {
                JSONArray list = p.getJSONArray("staffInfoList");
                for (Object o : list == null ? new JSONArray() : list) {
                    JSONObject st = existingStaff((JSONObject) o);
                    st.put("isSeniorExecutive", ((JSONObject) o).getIntValue("isSeniorExecutive"));
                }
                return obj("count", list == null ? 0 : list.size());
            }
            case "querySeniorExecutiveDes": {
                JSONObject st = existingStaff(p);
                if (!st.getString("companyNo").equals(p.getString("companyNO"))) {
                    throw new Fail(1, "员工不存在");
                }
                JSONObject des = obj("companyNO", st.getString("companyNo"));
                des.put("staffNO", st.getString("staffNo"));
                des.put("staffName", st.getString("staffName"));
                des.put("namePY", st.getString("englishName"));
                des.put("isSeniorExecutive", st.getIntValue("isSeniorExecutive"));
                JSONArray depts = new JSONArray();
                JSONObject dept = dept(st.getString("companyNo"), st.getString("deptNo"));
                if (dept != null) {
                    depts.add(deptInfo(st.getString("companyNo"), dept));
                }
                des.put("deptList", depts);
                return des;
            }
            case "queryHideOrOnlySeeOwnDeptList": {
                JSONArray found = new JSONArray();
                for (Object o : departments(p.getString("companyNO"))) {
                    JSONObject d = (JSONObject) o;
                    if (d.getIntValue(p.getIntValue("type") == 1 ? "isOpenHide" : "isOpenOnlySeeOwn") == 1) {
                        found.add(deptInfo(p.getString("companyNO"), d));
                    }
                }
                return obj("deptList", found);
            }
            case "setHideOrOnlySeeOwnDept":
                return setHideOrOnlySeeOwn(p);
            case "updateCompanyWMAndSet": {
                JSONObject company = Store.find("companies", "companyNo", p.getString("companyNO"));
                if (company == null) {
                    throw new Fail(1, "公司不存在");
                }
                company.put("isDisplayWatermark", p.getIntValue("isDisplayWatermark"));
                company.put("staffPrivacyType", p.getIntValue("staffPrivacyType"));
                return obj("companyNO", p.getString("companyNO"));
            }
            case "appQueryPositionInfo":
                return positions(p.getString("companyNO"));
            case "queryNotOpenStaff":
                return notOpenStaff(p.getString("companyNO"));
            case "helpStaffToUserBatch":
                return openAccounts(p.getJSONArray("appAllStaffAcountInfoList"));
            default: // appQueryStaffInfoDes
                return staffCard(staff(p.getString("staffNO")));
        }
    }

    // ---- accounts opened for colleagues by an administrator

    /** True when the staff has no account: no stored user has his userNo. */
    private static boolean notOpen(JSONObject s) {
        return Store.find("users", "userNo", s.getString("userNo")) == null;
    }

    /** The company's staff without an account, in the app's StaffInfoBo form. */
    private static JSONObject notOpenStaff(String companyNo) throws Fail {
        if (Store.find("companies", "companyNo", companyNo) == null) {
            throw new Fail(1, "公司不存在");
        }
        JSONArray found = new JSONArray();
        for (Object o : Store.list("staff")) {
            JSONObject s = (JSONObject) o;
            if (companyNo.equals(s.getString("companyNo")) && notOpen(s)) {
                JSONObject bo = obj("staffNO", s.getString("staffNo"));
                bo.put("name", s.getString("staffName"));
                bo.put("namePY", s.getString("staffName").replace(" ", "").toLowerCase());
                bo.put("englishName", s.getString("englishName"));
                bo.put("phone", s.getString("phone"));
                JSONObject dept = dept(companyNo, s.getString("deptNo"));
                bo.put("deptNO", dept == null ? companyNo : dept.getString("deptNo"));
                bo.put("deptName", dept == null ? company(companyNo).getString("companyName") : dept.getString("deptName"));
                found.add(bo);
            }
        }
        return obj("staffInfoTos", found);
    }

    /** Each staff sent that is of the company and without an account becomes the user of his phone. */
    private static JSONObject openAccounts(JSONArray sent) {
        java.util.List<String> opened = new java.util.ArrayList<>();
        for (Object o : sent == null ? new JSONArray() : sent) {
            JSONObject vo = (JSONObject) o;
            JSONObject s = staff(vo.getString("staffNO"));
            if (s == null || !s.getString("companyNo").equals(vo.getString("companyNO")) || !notOpen(s)) {
                continue;
            }
            JSONObject user = Store.find("users", "phone", s.getString("phone"));
            s.put("userNo", (user != null ? user : LoginHandler.newUser(s.getString("phone"))).getString("userNo"));
            opened.add(s.getString("staffNo") + "-" + s.getString("userNo"));
        }
        JSONObject reply = obj("openCode", opened.isEmpty() ? 0 : opened.size() == sent.size() ? 1 : 2);
        reply.put("staffUserNO", String.join(",", opened));
        return reply;
    }

    // ---- hidden departments, departments whose staff see only themselves

    /** Each department sent is set as sent (a 1 sets that rule with the visible list sent; both 0 clear both). */
    private static JSONObject setHideOrOnlySeeOwn(JSONObject p) throws Fail {
        JSONArray depts = p.getJSONArray("deptList");
        if (depts == null || depts.isEmpty()) {
            throw new Fail(1, "请选择部门");
        }
        JSONArray visible = p.getJSONArray("deptRelaList") == null ? new JSONArray() : p.getJSONArray("deptRelaList");
        for (Object o : depts) {
            JSONObject sent = (JSONObject) o;
            JSONObject dept = existingDept(sent);
            boolean hide = sent.getIntValue("isOpenHide") == 1;
            boolean own = sent.getIntValue("isOpenOnlySeeOwn") == 1;
            if (hide || !own) {
                dept.put("isOpenHide", hide ? 1 : 0);
                dept.put("hideRelyList", hide ? visible : new JSONArray());
            }
            if (own || !hide) {
                dept.put("isOpenOnlySeeOwn", own ? 1 : 0);
                dept.put("onlySeeOwnRelyList", own ? visible : new JSONArray());
            }
        }
        return obj("count", depts.size());
    }

    /** What the staff may not see (OutRangeRightVo rows: noType 0 a department, 1 a staff). */
    private static JSONArray viewBlackList(String companyNo, JSONObject viewer) {
        JSONArray black = new JSONArray();
        if (viewer == null) {
            return black;
        }
        for (Object o : departments(companyNo)) {
            JSONObject d = (JSONObject) o;
            if (d.getIntValue("isOpenHide") == 1 && !within(companyNo, viewer.getString("deptNo"), d.getString("deptNo"))
                    && !sees(companyNo, d.getJSONArray("hideRelyList"), viewer)) {
                black.add(range(d.getString("deptNo"), d.getString("deptName"), 0));
            }
        }
        JSONObject own = dept(companyNo, viewer.getString("deptNo"));
        if (own != null && own.getIntValue("isOpenOnlySeeOwn") == 1) {
            for (Object o : Store.list("staff")) {
                JSONObject s = (JSONObject) o;
                if (s != viewer && companyNo.equals(s.getString("companyNo")) && !sees(companyNo, own.getJSONArray("onlySeeOwnRelyList"), s)) {
                    black.add(range(s.getString("staffNo"), s.getString("staffName"), 1));
                }
            }
        }
        return black;
    }

    /** True when the staff is on the visible list: himself, or his department or one above it. */
    private static boolean sees(String companyNo, JSONArray visible, JSONObject staff) {
        for (Object o : visible == null ? new JSONArray() : visible) {
            JSONObject rela = (JSONObject) o;
            if (rela.getIntValue("relaNOType") == 2 ? rela.getString("relaNO").equals(staff.getString("staffNo"))
                    : within(companyNo, staff.getString("deptNo"), rela.getString("relaNO"))) {
                return true;
            }
        }
        return false;
    }

    /** True when department deptNo is department top or below it. */
    private static boolean within(String companyNo, String deptNo, String top) {
        for (JSONObject d = dept(companyNo, deptNo); d != null; d = dept(companyNo, d.getString("parentDeptNo"))) {
            if (d.getString("deptNo").equals(top)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject range(String no, String name, int noType) {
        JSONObject range = obj("no", no);
        range.put("name", name);
        range.put("noType", noType);
        range.put("isSubDept", 0);
        range.put("isSubStaff", 0);
        return range;
    }

    // ---- the company's outer contacts, their positions, companies and label groups

    private static Object outer(String op, JSONObject p) throws Fail {
        String companyNo = p.getString("companyno");
        switch (op) {
            case "modifyOutContactsInfo":
                return modifyOuterContact(p);
            case "removeOutContactsInfo": {
                JSONObject contact = outerContact(companyNo, p.getString("keyid"));
                Store.list("outContacts").remove(contact);
                return done("删除成功");
            }
            case "queryOutContactsPositionInfo":
                return ofCompany("outPositions", companyNo);
            case "addOutContactsPositionInfo": {
                String name = newName(p, "outPositions", "outpositionname", null, "职位不能为空", "该职位已存在");
                JSONObject position = new JSONObject(true);
                position.put("keyid", newNo("outPositions", "keyid", "OP"));
                position.put("outpositionno", position.getString("keyid"));
                position.put("outpositionname", name);
                position.put("companyno", companyNo);
                position.put("companyname", p.getString("companyname"));
                position.put("modifyuser", p.getString("modifyuser"));
                Store.list("outPositions").add(position);
                return position;
            }
            case "removeOutContactsPositionInfo": {
                JSONObject position = Store.find("outPositions", "keyid", p.getString("keyid"));
                if (position == null || !position.getString("companyno").equals(companyNo)) {
                    throw new Fail(1, "职位不存在");
                }
                Store.list("outPositions").remove(position);
                return done("删除成功");
            }
            case "addOutCompanyInfo": {
                String name = newName(p, "outCompanies", "outcompanyname", null, "公司名称不能为空", "该公司已存在");
                JSONObject company = new JSONObject(true);
                company.putAll(p);
                company.put("keyid", newNo("outCompanies", "keyid", "OC"));
                company.put("outcompanyno", company.getString("keyid"));
                Store.list("outCompanies").add(company);
                return company;
            }
            case "addOutContactsLableGroupInfo":
                return saveLabelGroup(p, null);
            case "modifyOutContactsLableGroupInfo":
                return saveLabelGroup(p, labelGroup(companyNo, p.getString("keyid")));
            case "removeOutContactsLableGroupInfo":
                Store.list("outLabelGroups").remove(labelGroup(companyNo, p.getString("keyid")));
                return done("删除成功");
            default: // queryOutContactsLableGroupInfos
                return ofCompany("outLabelGroups", companyNo);
        }
    }

    /** Adds (group null) or changes a label group: its name once in the company; labels sent isdelete 1 are dropped. */
    private static JSONObject saveLabelGroup(JSONObject p, JSONObject group) throws Fail {
        String companyNo = p.getString("companyno");
        String name = newName(p, "outLabelGroups", "lablegroupname", group, "请填写标签组名称", "该标签组已存在");
        if (group == null) {
            group = new JSONObject(true);
            group.put("keyid", newNo("outLabelGroups", "keyid", "LG"));
            group.put("companyno", companyNo);
            group.put("companyname", p.getString("companyname"));
            Store.list("outLabelGroups").add(group);
        }
        group.put("lablegroupname", name);
        group.put("modifyuser", p.getString("modifyuser"));
        JSONArray labels = new JSONArray();
        for (Object o : p.getJSONArray("lableinfolist") == null ? new JSONArray() : p.getJSONArray("lableinfolist")) {
            JSONObject label = (JSONObject) o;
            if (label.getIntValue("isdelete") != 1) {
                JSONObject kept = obj("lableid", label.getString("lableid") != null ? label.getString("lableid") : newLabelId(p, labels));
                kept.put("lablename", label.getString("lablename"));
                labels.add(kept);
            }
        }
        group.put("lableinfolist", labels);
        return group;
    }

    /** A label number no group keeps and neither the request nor the labels kept so far use. */
    private static String newLabelId(JSONObject p, JSONArray kept) {
        String used = Store.list("outLabelGroups").toJSONString() + p.toJSONString() + kept.toJSONString();
        int n = 1;
        while (used.contains("\"L" + n + "\"")) {
            n++;
        }
        return "L" + n;
    }

    private static JSONObject labelGroup(String companyNo, String keyId) throws Fail {
        JSONObject group = Store.find("outLabelGroups", "keyid", keyId);
        if (group == null || !group.getString("companyno").equals(companyNo)) {
            throw new Fail(1, "标签组不存在");
        }
        return group;
    }

    /** Changes a kept outer contact: its fields as sent, its ID cards added, changed or (isdelete 1) dropped. */
    private static JSONObject modifyOuterContact(JSONObject p) throws Fail {
        JSONObject sent = p.getJSONObject("outcontactsinfo");
        JSONObject contact = outerContact(p.getString("companyno"), sent == null ? null : sent.getString("keyid"));
        JSONObject info = contact.getJSONObject("outcontactsinfo");
        String name = p.getString("contactname");
        if (name == null || name.trim().isEmpty()) {
            throw new Fail(1, "外部联系人姓名不能为空");
        }
        for (String key : sent.keySet()) {
            info.put(key, sent.get(key));
        }
        info.put("contactname", name);
        info.put("contactspell", name.replace(" ", "").toLowerCase());
        info.put("outcompanyno", p.getString("outcompanyno"));
        info.put("outcompanyname", p.getString("outcompanyname"));
        JSONObject cards = contact.getJSONObject("outContactsIdCardInfoMap");
        for (Object o : p.getJSONArray("outcontactsidcardinfos") == null ? new JSONArray() : p.getJSONArray("outcontactsidcardinfos")) {
            JSONObject card = (JSONObject) o;
            if (card.getIntValue("isdelete") == 1) {
                cards.remove(card.getString("identitycardtype"));
            } else {
                cards.put(card.getString("identitycardtype"), card);
            }
        }
        return done("修改成功");
    }

    private static JSONObject outerContact(String companyNo, String keyId) throws Fail {
        for (Object o : Store.list("outContacts")) {
            JSONObject info = ((JSONObject) o).getJSONObject("outcontactsinfo");
            if (info.getString("keyid").equals(keyId) && info.getString("companyno").equals(companyNo)) {
                return (JSONObject) o;
            }
        }
        throw new Fail(1, "外部联系人不存在");
    }

    /** The name sent under field for an entry of the company's list: given, and no other entry's (self: the one changed). */
    private static String newName(JSONObject p, String list, String field, JSONObject self, String empty, String taken)
            throws Fail {
        String name = p.getString(field);
        if (name == null || name.trim().isEmpty()) {
            throw new Fail(1, empty);
        }
        for (Object o : ofCompany(list, p.getString("companyno"))) {
            if (o != self && name.equals(((JSONObject) o).getString(field))) {
                throw new Fail(1, taken);
            }
        }
        return name;
    }

    private static JSONArray ofCompany(String list, String companyNo) {
        JSONArray found = new JSONArray();
        for (Object o : Store.list(list)) {
            if (((JSONObject) o).getString("companyno").equals(companyNo)) {
                found.add(o);
            }
        }
        return found;
    }

    private static String newNo(String list, String key, String prefix) {
        int n = Store.list(list).size() + 1;
        while (Store.find(list, key, prefix + n) != null) {
            n++;
        }
        return prefix + n;
    }

    private static JSONObject done(String msg) {
        JSONObject reply = obj("result", true);
        reply.put("code", "0");
        reply.put("msg", msg);
        return reply;
    }

    // ---- the company's positions, by line (management, professional) and position type

    /** The company's positions as PositionTypeAndPositionInfoTo groups: manPositionInfoList, majorPositionInfoList. */
    private static JSONObject positions(String companyNo) throws Fail {
        if (Store.find("companies", "companyNo", companyNo) == null) {
            throw new Fail(1, "公司不存在");
        }
        JSONObject reply = new JSONObject(true);
        reply.put("manPositionInfoList", new JSONArray());
        reply.put("majorPositionInfoList", new JSONArray());
        for (Object o : Store.list("positions")) {
            JSONObject pos = (JSONObject) o;
            if (!companyNo.equals(pos.getString("companyNo"))) {
                continue;
            }
            JSONArray groups = reply.getJSONArray(pos.getString("line") + "PositionInfoList");
            JSONObject group = null;
            for (Object g : groups) {
                if (((JSONObject) g).getJSONObject("positionType").getString("positionTypeNO").equals(pos.getString("typeNo"))) {
                    group = (JSONObject) g;
                }
            }
            if (group == null) {
                JSONObject type = obj("positionTypeNO", pos.getString("typeNo"));
                type.put("positionTypeName", pos.getString("typeName"));
                type.put("companyNO", companyNo);
                group = obj("positionType", type);
                group.put("positionInfoList", new JSONArray());
                groups.add(group);
            }
            JSONObject info = obj("positionNO", pos.getString("positionNo"));
            info.put("positionName", pos.getString("positionName"));
            info.put("positionTypeNO", pos.getString("typeNo"));
            info.put("positionTypeName", pos.getString("typeName"));
            group.getJSONArray("positionInfoList").add(info);
        }
        return reply;
    }

    // ---- sub-administrators and agents

    private static JSONObject addSubManager(JSONObject p) throws Fail {
        JSONObject s = staff(p.getString("userKeyID"));
        if (s == null || !s.getString("companyNo").equals(p.getString("companyNO"))) {
            throw new Fail(1, "员工不存在");
        }
        for (Object o : Store.list("subManagers")) {
            JSONObject m = (JSONObject) o;
            if (m.getString("userKeyID").equals(s.getString("staffNo")) && m.getString("roleName").equals(p.getString("roleName"))) {
                throw new Fail(1, "该员工已是" + p.getString("roleName"));
            }
        }
        int n = Store.list("subManagers").size() + 1;
        while (Store.find("subManagers", "keyID", "SM" + n) != null) {
            n++;
        }
        JSONObject m = new JSONObject(true);
        m.put("keyID", "SM" + n);
        m.put("subSystemID", p.getString("subSystemID"));
        m.put("userKeyID", s.getString("staffNo"));
        m.put("userID", s.getString("userNo"));
        m.put("userName", s.getString("staffName"));
        m.put("roleName", p.getString("roleName"));
        m.put("companyNO", p.getString("companyNO"));
        m.put("companyName", company(p.getString("companyNO")).getString("companyName"));
        m.put("manageRange", p.getIntValue("manageRange"));
        m.put("manageDept", p.getJSONArray("manageDeptList"));
        m.put("isOperatorFlag", p.getIntValue("isOperatorFlag"));
        JSONObject dept = dept(s.getString("companyNo"), s.getString("deptNo"));
        m.put("deptName", dept == null ? null : dept.getString("deptName"));
        Store.list("subManagers").add(m);
        return m;
    }

    private static JSONObject subManager(String keyId) throws Fail {
        JSONObject m = Store.find("subManagers", "keyID", keyId);
        if (m == null) {
            throw new Fail(1, "子管理员不存在");
        }
        return m;
    }

    // ---- departments and staff kept by an administrator

    private static JSONObject existingDept(JSONObject p) throws Fail {
        JSONObject dept = dept(p.getString("companyNO"), p.getString("deptNO"));
        if (dept == null) {
            throw new Fail(1, "部门不存在");
        }
        return dept;
    }

    /** Adds (dept null) or changes a department: its name unique among its siblings, its parent an existing one. */
    private static JSONObject saveDept(JSONObject p, JSONObject dept) throws Fail {
        String companyNo = p.getString("companyNO");
        String name = p.getString("deptName");
        String parent = p.getString("superDeptNO");
        parent = parent == null || parent.equals(companyNo) ? "" : parent;
        if (name == null || name.trim().isEmpty()) {
            throw new Fail(1, "部门名不可为空");
        }
        if (!parent.isEmpty() && dept(companyNo, parent) == null) {
            throw new Fail(1, "上级部门不存在");
        }
        for (Object o : departments(companyNo)) {
            JSONObject d = (JSONObject) o;
            if (d != dept && parent.equals(d.getString("parentDeptNo")) && name.equals(d.getString("deptName"))) {
                throw new Fail(1, "该部门已存在");
            }
        }
        if (dept == null) {
            dept = new JSONObject(true);
            int n = departments(companyNo).size() + 1;
            while (dept(companyNo, "D" + n) != null) {
                n++;
            }
            dept.put("deptNo", "D" + n);
            company(companyNo).getJSONArray("departments").add(dept);
        }
        dept.put("deptName", name);
        dept.put("parentDeptNo", parent);
        dept.put("isOpenHide", p.getIntValue("isOpenHide"));
        dept.put("isOpenOnlySeeOwn", p.getIntValue("isOpenOnlySeeOwn"));
        dept.put("hideRelyList", p.getJSONArray("hideRelyList"));
        dept.put("onlySeeOwnRelyList", p.getJSONArray("onlySeeOwnRelyList"));
        return deptInfo(companyNo, dept);
    }

    private static JSONObject deleteDept(String companyNo, JSONObject dept) throws Fail {
        for (Object o : departments(companyNo)) {
            if (dept.getString("deptNo").equals(((JSONObject) o).getString("parentDeptNo"))) {
                throw new Fail(1, "该部门下还有子部门，不能删除");
            }
        }
        if (Store.find("staff", "deptNo", dept.getString("deptNo")) != null) {
            throw new Fail(1, "该部门下还有员工，不能删除");
        }
        departments(companyNo).remove(dept);
        return obj("deptNO", dept.getString("deptNo"));
    }

    /** A department in the app's DeptInfoTo (addressBook.response) form. */
    private static JSONObject deptInfo(String companyNo, JSONObject dept) {
        JSONObject info = deptTo(companyNo, dept);
        info.put("companyName", company(companyNo).getString("companyName"));
        for (String key : new String[] {"isOpenHide", "isOpenOnlySeeOwn", "hideRelyList", "onlySeeOwnRelyList"}) {
            info.put(key, dept.get(key));
        }
        return info;
    }

    private static JSONObject existingStaff(JSONObject p) throws Fail {
        JSONObject s = staff(p.getString("staffNO"));
        if (s == null) {
            throw new Fail(1, "员工不存在");
        }
        return s;
    }

    /** Adds (s null) or changes a staff from the app's AddStaffInfoRequestParameter; his department the first given. */
    private static JSONObject saveStaff(JSONObject p, JSONObject s) throws Fail {
        String companyNo = p.getString("companyNO");
        if (Store.find("companies", "companyNo", companyNo) == null) {
            throw new Fail(1, "公司不存在");
        }
        String name = p.getString("name");
        String phone = p.getString("phoneNO");
        if (name == null || name.trim().isEmpty() || phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail(1, "请填写姓名和正确的手机号");
        }
        for (Object o : Store.list("staff")) {
            JSONObject other = (JSONObject) o;
            if (other != s && companyNo.equals(other.getString("companyNo")) && phone.equals(other.getString("phone"))) {
                throw new Fail(1, "该手机号已是公司员工");
            }
        }
        JSONArray depts = p.getJSONArray("deptInfoList");
        String deptNo = depts == null || depts.isEmpty() ? "" : depts.getJSONObject(0).getString("deptNO");
        if (!deptNo.isEmpty() && !deptNo.equals(companyNo) && dept(companyNo, deptNo) == null) {
            throw new Fail(1, "部门不存在");
        }
        if (s == null) {
            s = new JSONObject(true);
            int n = Store.list("staff").size() + 1;
            while (staff(String.format("S%03d", n)) != null) {
                n++;
            }
            s.put("staffNo", String.format("S%03d", n));
            s.put("companyNo", companyNo);
            Store.list("staff").add(s);
        }
        s.put("staffName", name);
        s.put("englishName", p.getString("englishName"));
        s.put("phone", phone);
        s.put("email", p.getString("email"));
        s.put("gender", p.getIntValue("gender"));
        s.put("isSeniorExecutive", p.getIntValue("isSeniorExecutive"));
        s.put("deptNo", deptNo.equals(companyNo) ? "" : deptNo);
        s.put("positionNo", p.getString("positionNO"));
        s.put("positionName", p.getString("positionName"));
        s.put("majorPositionNo", p.getString("majorPositionNO"));
        s.put("majorPositionName", p.getString("majorPositionName"));
        s.put("identityCards", p.getJSONArray("identityCardInfoList"));
        return staffCard(s);
    }

    // ---- browse, search, staff card

    private static JSONObject commonContactsAndDepts(JSONObject p) throws Fail {
        JSONObject user = Store.find("users", "userNo", p.getString("userNO"));
        if (user == null) {
            throw new Fail(1, "用户不存在");
        }
        JSONArray companies = new JSONArray();
        for (Object o : Store.list("staff")) {
            JSONObject s = (JSONObject) o;
            if (!user.getString("userNo").equals(s.getString("userNo"))) {
                continue;
            }
            String companyNo = s.getString("companyNo");
            JSONObject entry = new JSONObject(true);
            entry.put("staffNO", s.getString("staffNo"));
            entry.put("staffName", s.getString("staffName"));
            entry.put("isMan", s.getBooleanValue("isAdmin"));
            entry.put("companyNO", companyNo);
            entry.put("companyName", company(companyNo).getString("companyName"));
            entry.put("rootNO", companyNo);
            entry.put("rootName", company(companyNo).getString("companyName"));
            JSONArray own = new JSONArray();
            JSONObject dept = dept(companyNo, s.getString("deptNo"));
            if (dept != null) {
                JSONObject d = deptTo(companyNo, dept);
                d.put("departInfoTos", path(companyNo, dept.getString("deptNo")));
                own.add(d);
            }
            entry.put("outdeptInfoTo", own);
            companies.add(entry);
        }
        JSONArray contacts = new JSONArray();
        for (Object o : Store.list("frequentContacts")) {
            JSONObject c = (JSONObject) o;
            if (!user.getString("userNo").equals(c.getString("UserNo"))) {
                continue;
            }
            JSONObject vo = new JSONObject(true);
            JSONObject colleague = Store.find("staff", "phone", c.getString("CommonContactPhone"));
            vo.put("keyID", c.getString("KeyID"));
            vo.put("passengerNameCh", c.getString("CommonContactName"));
            vo.put("passengerPhone", c.getString("CommonContactPhone"));
            vo.put("passengerEmail", c.getString("CommonContactEmail"));
            vo.put("enterpriseNo", c.getString("EnterpriseNumber"));
            vo.put("enterpriseName", c.getString("EnterpriseName"));
            vo.put("passengerSource", colleague == null ? 1 : 0);
            if (colleague != null) {
                JSONObject dept = dept(colleague.getString("companyNo"), colleague.getString("deptNo"));
                vo.put("staffNo", colleague.getString("staffNo"));
                vo.put("userNo", colleague.getString("userNo"));
                vo.put("deptNO", colleague.getString("deptNo"));
                vo.put("deptName", dept == null ? null : dept.getString("deptName"));
                vo.put("passengerDeptName", dept == null ? null : dept.getString("deptName"));
                vo.put("isSeniorExecutive", colleague.getIntValue("isSeniorExecutive"));
            }
            contacts.add(vo);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("outQueryUserDeptsTo", obj("outQueryUserDeptsList", companies));
        reply.put("userCommonPassengersVos", contacts);
        return reply;
    }

    /** A main or sub-administrator manages everything; anyone else nothing. Hidden ranges are the view black list. */
    static JSONObject rangeRight(String companyNo, String staffNo) {
        JSONObject s = staff(staffNo);
        JSONObject reply = new JSONObject(true);
        reply.put("viewRightBlackList", viewBlackList(companyNo, s));
        JSONObject sub = null;
        for (Object o : Store.list("subManagers")) {
            JSONObject m = (JSONObject) o;
            if (m.getString("userKeyID").equals(staffNo) && "子管理员".equals(m.getString("roleName"))) {
                sub = m;
            }
        }
        if (s != null && (s.getBooleanValue("isAdmin") || sub != null && sub.getIntValue("manageRange") == 1)) {
            reply.put("operateRightBlackList", new JSONArray());
            return reply;
        }
        JSONArray white = new JSONArray();
        if (sub != null) {
            JSONArray depts = sub.getIntValue("manageRange") == 2 ? new JSONArray() : sub.getJSONArray("manageDept");
            if (sub.getIntValue("manageRange") == 2) {
                depts.add(obj("deptID", s.getString("deptNo")));
            }
            for (Object o : depts == null ? new JSONArray() : depts) {
                JSONObject range = obj("no", ((JSONObject) o).getString("deptID"));
                range.put("name", ((JSONObject) o).getString("deptName"));
                range.put("noType", 0);
                range.put("isSubDept", 1);
                range.put("isSubStaff", 1);
                white.add(range);
            }
        }
        reply.put("operateRightWhiteList", white);
        return reply;
    }

    private static JSONObject childDeptsUsers(String companyNo, String deptNo) throws Fail {
        if (Store.find("companies", "companyNo", companyNo) == null) {
            throw new Fail(1, "公司不存在");
        }
        String parent = deptNo == null || deptNo.equals(companyNo) ? "" : deptNo;
        JSONArray children = new JSONArray();
        for (Object o : departments(companyNo)) {
            if (parent.equals(((JSONObject) o).getString("parentDeptNo"))) {
                children.add(deptTo(companyNo, (JSONObject) o));
            }
        }
        JSONArray staff = new JSONArray();
        for (Object o : Store.list("staff")) {
            JSONObject s = (JSONObject) o;
            String sDept = s.getString("deptNo") == null ? "" : s.getString("deptNo");
            if (companyNo.equals(s.getString("companyNo")) && parent.equals(sDept)) {
                staff.add(coWorker(s));
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("companyNo", companyNo);
        reply.put("departmentNo", deptNo);
        reply.put("outQueryDeptList", children);
        if (children.isEmpty()) {
            reply.put("firstLetterAndStaffInfoTos", byLetter(staff));
        } else {
            reply.put("outUserNOTos", staff);
        }
        JSONArray path = path(companyNo, parent);
        JSONObject root = obj("deptNO", companyNo);
        root.put("deptName", company(companyNo).getString("companyName"));
        path.add(0, root);
        reply.put("departInfoTos", path);
        return reply;
    }

    private static JSONObject searchAll(String userNo, String name) {
        JSONArray found = new JSONArray();
        for (Object o : Store.list("staff")) {
            JSONObject s = (JSONObject) o;
            if (name != null && !name.isEmpty() && s.getString("staffName").toLowerCase().contains(name.toLowerCase())
                    && Store.find("staff", "userNo", userNo) != null) {
                JSONObject to = new JSONObject(true);
                to.put("staffNO", s.getString("staffNo"));
                to.put("userNO", s.getString("userNo"));
                to.put("name", s.getString("staffName"));
                to.put("phoneNum", s.getString("phone"));
                to.put("email", s.getString("email"));
                to.put("sex", s.getIntValue("gender"));
                to.put("companyNO", s.getString("companyNo"));
                to.put("companyName", company(s.getString("companyNo")).getString("companyName"));
                to.put("isSeniorExecutive", s.getIntValue("isSeniorExecutive"));
                JSONObject dept = dept(s.getString("companyNo"), s.getString("deptNo"));
                JSONArray depts = new JSONArray();
                if (dept != null) {
                    JSONObject d = obj("deptNO", dept.getString("deptNo"));
                    d.put("deptName", dept.getString("deptName"));
                    d.put("positionName", s.getString("positionName"));
                    depts.add(d);
                }
                to.put("deptPositionInfo", depts);
                found.add(to);
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("totalCount", found.size());
        reply.put("coWorkerList", found);
        return reply;
    }

    /** The staff in the app's AddStaffInfoRequestParameter form. */
    private static JSONObject staffCard(JSONObject s) throws Fail {
        if (s == null) {
            throw new Fail(1, "员工不存在");
        }
        JSONObject card = new JSONObject(true);
        card.put("staffNO", s.getString("staffNo"));
        card.put("userNO", s.getString("userNo"));
        card.put("companyNO", s.getString("companyNo"));
        card.put("companyName", company(s.getString("companyNo")).getString("companyName"));
        card.put("name", s.getString("staffName"));
        card.put("englishName", s.getString("englishName"));
        card.put("gender", s.getIntValue("gender"));
        card.put("isSeniorExecutive", s.getIntValue("isSeniorExecutive"));
        card.put("email", s.getString("email"));
        card.put("phoneNO", s.getString("phone"));
        card.put("positionNO", s.getString("positionNo"));
        card.put("positionName", s.getString("positionName"));
        card.put("majorPositionNO", s.getString("majorPositionNo"));
        card.put("majorPositionName", s.getString("majorPositionName"));
        JSONArray depts = new JSONArray();
        JSONObject dept = dept(s.getString("companyNo"), s.getString("deptNo"));
        if (dept != null) {
            depts.add(deptTo(s.getString("companyNo"), dept));
        }
        card.put("deptInfoList", depts);
        JSONArray deptKeys = new JSONArray(); // keyID-deptNO-deptName, as the app caches them
        if (dept != null) {
            deptKeys.add("K" + dept.getString("deptNo") + "-" + dept.getString("deptNo") + "-" + dept.getString("deptName"));
        }
        card.put("deptList", deptKeys);
        JSONArray cards = new JSONArray(); // keyID-cardNO-cardID, as the app caches them
        for (Object o : s.getJSONArray("identityCards") == null ? new JSONArray() : s.getJSONArray("identityCards")) {
            JSONObject c = (JSONObject) o;
            cards.add("C" + c.getString("identityCardNO") + "-" + c.getString("identityCardNO") + "-" + c.getIntValue("identityCardType"));
        }
        card.put("idcardList", cards);
        card.put("identityCardInfoList", s.getJSONArray("identityCards"));
        return card;
    }

    // ---- the company's departments and staff

    static JSONObject company(String companyNo) {
        JSONObject company = Store.find("companies", "companyNo", companyNo);
        return company == null ? new JSONObject() : company;
    }

    static JSONArray departments(String companyNo) {
        JSONArray depts = company(companyNo).getJSONArray("departments");
        return depts == null ? new JSONArray() : depts;
    }

    static JSONObject dept(String companyNo, String deptNo) {
        for (Object o : departments(companyNo)) {
            if (((JSONObject) o).getString("deptNo").equals(deptNo)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static JSONObject staff(String staffNo) {
        return Store.find("staff", "staffNo", staffNo);
    }

    /** A department in the app's OutQueryDeptTo form. */
    static JSONObject deptTo(String companyNo, JSONObject dept) {
        String parentNo = dept.getString("parentDeptNo");
        JSONObject parent = parentNo == null || parentNo.isEmpty() ? null : dept(companyNo, parentNo);
        JSONObject to = new JSONObject(true);
        to.put("deptNO", dept.getString("deptNo"));
        to.put("deptName", dept.getString("deptName"));
        to.put("superDeptNO", parent == null ? companyNo : parentNo);
        to.put("superDeptName", parent == null ? company(companyNo).getString("companyName") : parent.getString("deptName"));
        to.put("companyNO", companyNo);
        to.put("rootNO", companyNo);
        to.put("rootName", company(companyNo).getString("companyName"));
        return to;
    }

    /** The departments from the top down to deptNo (DepartInfoTo rows). */
    static JSONArray path(String companyNo, String deptNo) {
        JSONArray path = new JSONArray();
        for (JSONObject d = dept(companyNo, deptNo); d != null; d = dept(companyNo, d.getString("parentDeptNo"))) {
            JSONObject to = obj("deptNO", d.getString("deptNo"));
            to.put("deptName", d.getString("deptName"));
            path.add(0, to);
        }
        return path;
    }

    /** A staff in the app's CoWorkerVo form (Sex 0 man, 1 woman; the store's gender 1 man, 2 woman). */
    static JSONObject coWorker(JSONObject s) {
        String companyNo = s.getString("companyNo");
        JSONObject c = new JSONObject(true);
        c.put("StaffNO", s.getString("staffNo"));
        c.put("Name", s.getString("staffName"));
        c.put("DisplayName", s.getString("staffName"));
        c.put("EnglishName", s.getString("englishName"));
        c.put("NameFirstLetter", s.getString("staffName").substring(0, 1).toUpperCase());
        c.put("CompanyNO", companyNo);
        c.put("CompanyName", company(companyNo).getString("companyName"));
        c.put("PhoneNum", s.getString("phone"));
        c.put("Email", s.getString("email"));
        c.put("Sex", s.getIntValue("gender") == 2 ? 1 : 0);
        c.put("userNo", s.getString("userNo"));
        c.put("IsSeniorExecutive", s.getIntValue("isSeniorExecutive"));
        JSONObject dept = dept(companyNo, s.getString("deptNo"));
        JSONArray positions = new JSONArray();
        if (dept != null) {
            JSONObject d = obj("DeptNO", dept.getString("deptNo"));
            d.put("DeptName", dept.getString("deptName"));
            d.put("PositionNO", s.getString("positionNo"));
            d.put("Position", s.getString("positionName"));
            positions.add(d);
        }
        c.put("DeptPositionInfo", positions);
        return c;
    }

    private static JSONArray byLetter(JSONArray coWorkers) {
        JSONArray groups = new JSONArray();
        for (Object o : coWorkers) {
            String letter = ((JSONObject) o).getString("NameFirstLetter");
            JSONObject group = null;
            for (Object g : groups) {
                if (((JSONObject) g).getString("FirstLetter").equals(letter)) {
                    group = (JSONObject) g;
                }
            }
            if (group == null) {
                group = obj("FirstLetter", letter);
                group.put("StaffList", new JSONArray());
                groups.add(group);
            }
            group.getJSONArray("StaffList").add(o);
        }
        return groups;
    }

    static JSONObject obj(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }
}
