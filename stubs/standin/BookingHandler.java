// Stand-in server, the shared booking components (publiccomponent, selectpassenger, costcenter, business.standard):
//   /user/api            getUnifiedParam, getTMCSettingInfo, queryOrganizaIsHide, queryOrganizaInfo, queryStaffDirectDepts,
//                        queryChildDeptsPage, queryStaffByDept, searchCoWorkers
//   /jppubapi/positive   getTMCSettingInfo (gateway)
//   /ticket/api          Query_Frequent_ContractInfo_And_CompanyStaff, Query_Frequent_Traveler_And_CompanyStaff,
//                        Qeury_Evection_StandardInfo_New, Query_Application_Info, Query_Evection_StandardOver_Reason
//   /jppubapi/standard   queryEvectionStandardOverReason (gateway)
//   /assistant/api       Frequent_Traveler_Query, Add_Frequent_Traveler, Query_Ent_Form_Config (the company's own order
//                        fields, "entFormConfigs"), queryOrderDetailPage (its application-number setting per order type,
//                        "orderDetailPages"), Frequent_Address_Qeury (the staff member's delivery addresses, "frequentAddresses",
//                        asked by his staff or user number; an order's address sent with IsSetDefault 1, in either flight
//                        flow, becomes the default, keepDefaultAddress)
//   /outcontacts/api     queryOutContactsInfoByDept, addOutContactsInfos, queryOutCompanyInfo, removeOutCompanyInfo
//   /costCenter/api      queryCompanyCostAuthoritySetting, queryCompanyCostCenterInfo, queryCompanyUserCommonCost,
//                        queryCompanyDefaultCostCenterInfo, queryCompanySubjectSetting, queryAccountBodyList,
//                        judgeCostCenterBudgetIsOver (over or within each cost centre's stored budget),
//                        queryApplicationBudgetByAppID, adjustBudgetOccupyMoney (a travel application's budget per
//                        business line, "applicationBudgets", less what orders took from it, "budgetOccupations")
//   /standardTypeInfo/queryStandardPlanByCondition, /overStand/api queryOverStandardTemplate, getListApprovalPathInfo,
//   /hotel/api judgeHotelStandard, queryHotelStandard, /transport/api queryUseCarStandardNew
//   /serverController/api getFileConfigTables: the city files newer than the app's copies, each with a download address
//   on this server (/standin/cityfile/<name>, answered with the file's rows as JSON for the Realm import)
// Every answer is read from the store (seed.json) and the request; adds are kept in the store.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;

public class BookingHandler implements Handler {

    private static final Set<String> OPS = new HashSet<>(Arrays.asList(
            "/user/api getUnifiedParam", "/user/api getTMCSettingInfo", "/jppubapi/positive getTMCSettingInfo",
            "/user/api queryOrganizaIsHide", "/user/api queryOrganizaInfo", "/user/api queryStaffDirectDepts",
            "/user/api queryChildDeptsPage", "/user/api queryStaffByDept", "/user/api searchCoWorkers",
            "/ticket/api Query_Frequent_ContractInfo_And_CompanyStaff", "/ticket/api Query_Frequent_Traveler_And_CompanyStaff",
            "/assistant/api Frequent_Traveler_Query", "/assistant/api Add_Frequent_Traveler",
            "/assistant/api Query_Ent_Form_Config", "/assistant/api queryOrderDetailPage", "/assistant/api Frequent_Address_Qeury",
            "/outcontacts/api queryOutContactsInfoByDept", "/outcontacts/api addOutContactsInfos",
            "/outcontacts/api queryOutCompanyInfo", "/outcontacts/api removeOutCompanyInfo",
            "/costCenter/api queryCompanyCostAuthoritySetting", "/costCenter/api queryCompanyCostCenterInfo",
            "/costCenter/api queryCompanyUserCommonCost", "/costCenter/api queryCompanyDefaultCostCenterInfo",
            "/costCenter/api queryCompanySubjectSetting", "/costCenter/api queryAccountBodyList",
            "/costCenter/api judgeCostCenterBudgetIsOver", "/costCenter/api queryApplicationBudgetByAppID",
            "/costCenter/api adjustBudgetOccupyMoney",
            "/ticket/api Qeury_Evection_StandardInfo_New", "/ticket/api Query_Application_Info",
            "/ticket/api Query_Evection_StandardOver_Reason", "/jppubapi/standard queryEvectionStandardOverReason",
            "/standardTypeInfo/queryStandardPlanByCondition queryStandardPlanByCondition",
            "/overStand/api queryOverStandardTemplate", "/overStand/api getListApprovalPathInfo",
            "/hotel/api judgeHotelStandard", "/hotel/api queryHotelStandard", "/transport/api queryUseCarStandardNew",
            "/serverController/api getFileConfigTables"));

    @Override
    public boolean serves(Call call) {
        return OPS.contains(call.path + " " + call.op) || call.path.equals("/standin/cityfile");
    }

    @Override
    public Object answer(Call call) throws Fail {
        JSONObject p = call.params;
        if (call.path.equals("/standin/cityfile")) {
            JSONObject file = Store.find("cityFiles", "fileName", call.op);
            if (file == null) {
                throw new Fail(404, "no file " + call.op);
            }
            return file.getJSONArray("rows").toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }
        switch (call.op) {
            case "getUnifiedParam":
                return unifiedParam(p.getString("id"), "1".equals(p.getString("type")));
            case "getTMCSettingInfo": {
                JSONObject tmc = Store.find("tmcSettings", "tMCNumber", first(p, "tmcNO", "tmcNo"));
                if (tmc == null) {
                    throw new Fail(call.kind == Call.Kind.GATEWAY ? 400 : 1, "未找到TMC信息");
                }
                return tmc;
            }
            case "queryOrganizaIsHide":
                return obj("isHide", organiza(p).getIntValue("isHide"));
            case "queryOrganizaInfo":
                return obj("organizaInfoList", organiza(p).getJSONArray("organizaInfoList"));
            case "queryStaffDirectDepts":
                return staffDirectDepts(p);
            case "queryChildDeptsPage":
                return childDepts(p);
            case "queryStaffByDept":
                return obj("firstLetterAndStaffInfoTos", byLetter(staffOf(p.getString("companyNO"), p.getString("deptNO"), null)));
            case "searchCoWorkers": {
                JSONArray found = staffOf(p.getString("companyNO"), p.getString("deptNO"), p.getString("name"));
                JSONObject reply = obj("coWorkerList", found);
                reply.put("totalSize", found.size());
                return reply;
            }
            case "Query_Frequent_ContractInfo_And_CompanyStaff": {
                JSONObject reply = obj("ContractInfoList", where("frequentContacts", "UserNo", bookingUser(p).getString("UserNo")));
                reply.put("CompanyStaffInfo", companyStaff(p));
                return reply;
            }
            case "Query_Frequent_Traveler_And_CompanyStaff": {
                JSONObject reply = obj("TravellerList", frequentTravelers(p));
                reply.put("CompanyStaffInfo", companyStaff(p));
                return reply;
            }
            case "Frequent_Traveler_Query":
                return obj("TravellerList", frequentTravelers(p));
            case "Add_Frequent_Traveler":
                return addFrequentTraveler(p);
            case "Query_Ent_Form_Config": {
                // the start asks for every business type and form at once (no bussType, no formID)
                JSONArray fields = new JSONArray();
                for (Object o : where("entFormConfigs", "companyNO", p.getString("companyNO"))) {
                    JSONObject field = (JSONObject) o;
                    if ((p.get("bussType") == null || p.getIntValue("bussType") == field.getIntValue("bussType"))
                            && (p.getString("formID") == null || p.getString("formID").equalsIgnoreCase(field.getString("formID")))) {
                        fields.add(field);
                    }
                }
                return obj("entFormConfigList", fields);
            }
            case "queryOrderDetailPage": {
                JSONArray settings = new JSONArray();
                for (Object o : where("orderDetailPages", "companyID", p.getString("CompanyNo"))) {
                    if (((JSONObject) o).getIntValue("orderType") == p.getIntValue("OrderType")) {
                        settings.add(o);
                    }
                }
                return obj("OrderDetailPageCompanyDetaiInfo", settings);
            }
            case "Frequent_Address_Qeury":
                return obj("Result", addresses(p.getString("StaffID"), p.getString("CompanyID")));
            case "queryOutContactsInfoByDept":
                return where("outContacts", "outcontactsinfo.companyno", p.getString("companyno"));
            case "addOutContactsInfos":
                return addOutContacts(p);
            case "queryOutCompanyInfo":
                return where("outCompanies", "companyno", p.getString("companyno"));
            case "removeOutCompanyInfo": {
                boolean removed = Store.list("outCompanies").removeIf(o -> ((JSONObject) o).getString("keyid").equals(p.getString("keyid"))
                        && ((JSONObject) o).getString("companyno").equals(p.getString("companyno")));
                JSONObject reply = obj("result", removed);
                reply.put("msg", removed ? "删除成功" : "未找到该公司");
                return reply;
            }
            case "queryCompanyCostAuthoritySetting":
                return obj("outList", where("costCenterSettings", "companyID", p.getString("companyID")));
            case "queryCompanyCostCenterInfo":
                return obj("outList", costCenters(p, false, false));
            case "queryCompanyUserCommonCost":
                return obj("outList", costCenters(p, true, false));
            case "queryCompanyDefaultCostCenterInfo":
                return obj("outList", costCenters(p, true, true));
            case "queryCompanySubjectSetting": {
                JSONObject subjects = obj("outList", where("costSubjects", "companyID", p.getString("companyID")));
                subjects.put("isFinish", true); // every subject in one page
                return subjects;
            }
            case "queryAccountBodyList":
                return accountBodies(p);
            case "judgeCostCenterBudgetIsOver":
                return budgetCheck(p);
            case "queryApplicationBudgetByAppID":
                return applicationBudgets(p);
            case "adjustBudgetOccupyMoney":
                return adjustBudget(p);
            case "Qeury_Evection_StandardInfo_New":
                return travelStandard(p);
            case "Query_Application_Info":
                return applications(p);
            case "Query_Evection_StandardOver_Reason":
            case "queryEvectionStandardOverReason":
                return overReasons(p);
            case "queryStandardPlanByCondition": {
                JSONArray plans = new JSONArray();
                for (Object o : where("standardPlans", "companyID", p.getString("companyID"))) {
                    if (((JSONObject) o).getString("tmcID").equals(p.getString("tmcID"))) {
                        plans.add(((JSONObject) o).getJSONObject("plan"));
                    }
                }
                return plans;
            }
            case "queryOverStandardTemplate": {
                if (p.getString("businessTypeID") == null) {
                    return where("overStandardTemplates", "tMCID", first(p, "tmcID", "tmcNo", "tMCID"));
                }
                // the standard check's form: the company's rows (over-standard detail, approval list and detail) of one business
                JSONArray rows = new JSONArray();
                for (Object row : where("overStandardTemplates", "companyID", p.getString("companyID"))) {
                    if (p.getString("businessTypeID").equals(((JSONObject) row).getString("businessTypeID"))) {
                        rows.add(row);
                    }
                }
                return rows;
            }
            case "getListApprovalPathInfo":
                return obj("value", where("approvalPaths", "companyID", p.getString("companyID")));
            case "judgeHotelStandard":
                return judgeHotel(p);
            case "queryHotelStandard": {
                JSONObject standard = hotelStandard(p.getString("comId"), p.getString("cityN"));
                if (standard == null) {
                    return obj("flag", 0);
                }
                JSONObject reply = obj("flag", 1);
                reply.put("price", standard.getDouble("price"));
                reply.put("remark", standard.getString("remark"));
                return reply;
            }
            case "queryUseCarStandardNew": {
                JSONObject standard = Store.find("carStandards", "companyid", p.getString("companyid"));
                if (standard == null) {
                    throw new Fail(1, "未设置用车标准");
                }
                JSONObject reply = standard.clone();
                reply.put("deptno", p.getString("deptno"));
                reply.put("relaid", p.getString("relaid"));
                reply.put("bookpersonstaffnum", p.getString("bookpersonstaffnum"));
                return reply;
            }
            case "getFileConfigTables":
                return cityFiles(p, call.headers.getFirst("Host"));
            default:
                throw new Fail(404, "unknown operation " + call.op);
        }
    }

    // ---- unified parameters: type 1 takes every parameter whose id starts with the given one

    private static JSONObject unifiedParam(String id, boolean byPrefix) {
        JSONArray values = new JSONArray();
        for (Object o : Store.list("unifiedParams")) {
            String key = ((JSONObject) o).getString("id");
            if (byPrefix ? key.startsWith(id) : key.equals(id)) {
                values.addAll(((JSONObject) o).getJSONArray("values"));
            }
        }
        return obj("paramList", values);
    }

    // ---- company, departments and colleagues (the shared "companies" and "staff" lists)

    private static JSONObject organiza(JSONObject p) {
        JSONObject setting = Store.find("organizaSettings", "companyNO", p.getString("companyNO"));
        return setting == null ? obj("organizaInfoList", new JSONArray()) : setting;
    }

    private static JSONArray departments(String companyNo) {
        JSONObject company = Store.find("companies", "companyNo", companyNo);
        return company == null ? new JSONArray() : company.getJSONArray("departments");
    }

    private static JSONObject deptInfo(String companyNo, JSONObject dept) {
        JSONObject company = Store.find("companies", "companyNo", companyNo);
        JSONObject info = new JSONObject(true);
        info.put("CompanyNO", companyNo);
        info.put("CompanyName", company == null ? null : company.getString("companyName"));
        info.put("DeptNO", dept.getString("deptNo"));
        info.put("DeptName", dept.getString("deptName"));
        info.put("SuperDeptNO", dept.getString("parentDeptNo"));
        info.put("RootNO", companyNo);
        return info;
    }

    /** The child departments of deptNO (the company number or "" for the top level), 20 a page. */
    private static JSONObject childDepts(JSONObject p) {
        String companyNo = p.getString("companyNO");
        String parent = p.getString("deptNO");
        if (parent == null || parent.equals(companyNo)) {
            parent = "";
        }
        JSONArray all = new JSONArray();
        for (Object o : departments(companyNo)) {
            if (parent.equals(((JSONObject) o).getString("parentDeptNo"))) {
                all.add(deptInfo(companyNo, (JSONObject) o));
            }
        }
        int page = Math.max(1, p.getIntValue("pageIndex"));
        JSONObject reply = new JSONObject(true);
        reply.put("outQueryDeptList", new JSONArray(all.subList(Math.min(all.size(), (page - 1) * 20), Math.min(all.size(), page * 20))));
        return reply;
    }

    private static JSONObject staffDirectDepts(JSONObject p) {
        JSONObject staff = Store.find("staff", "staffNo", p.getString("staffNO"));
        JSONObject reply = new JSONObject(true);
        JSONArray list = new JSONArray();
        if (staff != null) {
            for (Object o : departments(p.getString("companyNO"))) {
                if (((JSONObject) o).getString("deptNo").equals(staff.getString("deptNo"))) {
                    reply.put("staffdeptNO", staff.getString("deptNo"));
                    reply.put("staffdeptName", ((JSONObject) o).getString("deptName"));
                    list.add(deptInfo(p.getString("companyNO"), (JSONObject) o));
                }
            }
        }
        reply.put("outQueryDeptList", list);
        return reply;
    }

    /** Colleagues of a company, of one department when deptNo is given, whose name contains `name` when given. */
    private static JSONArray staffOf(String companyNo, String deptNo, String name) {
        JSONObject company = Store.find("companies", "companyNo", companyNo);
        JSONArray found = new JSONArray();
        for (Object o : Store.list("staff")) {
            JSONObject s = (JSONObject) o;
            if (s.getString("companyNo").equals(companyNo)
                    && (deptNo == null || deptNo.isEmpty() || deptNo.equals(s.getString("deptNo")))
                    && (name == null || s.getString("staffName").toLowerCase().contains(name.toLowerCase()))) {
                JSONObject c = new JSONObject(true);
                c.put("StaffNO", s.getString("staffNo"));
                c.put("Name", s.getString("staffName"));
                c.put("DisplayName", s.getString("staffName"));
                c.put("NameFirstLetter", s.getString("staffName").substring(0, 1).toUpperCase());
                c.put("CompanyNO", companyNo);
                c.put("CompanyName", company == null ? null : company.getString("companyName"));
                c.put("PhoneNum", s.getString("phone"));
                c.put("Email", s.getString("email"));
                c.put("Sex", s.getIntValue("gender") == 2 ? 1 : 0);
                c.put("userNo", s.getString("userNo"));
                c.put("IsSeniorExecutive", s.getIntValue("isSeniorExecutive"));
                c.put("IdentityCardInfoList", where("identityCards", "staffNo", s.getString("staffNo")));
                found.add(c);
            }
        }
        return found;
    }

    /**
     * The booking user's company seen from one department (DeptNo; the company's top level when not given): its child
     * departments (none when AllUserOrDeptUser is 1, staff only) and its own staff by first letter.
     */
    private static JSONObject companyStaff(JSONObject p) {
        String companyNo = bookingUser(p).getString("CompanyID");
        String dept = p.getString("DeptNo") == null || p.getString("DeptNo").equals(companyNo) ? "" : p.getString("DeptNo");
        JSONArray depts = new JSONArray();
        for (Object o : p.getIntValue("AllUserOrDeptUser") == 1 ? new JSONArray() : departments(companyNo)) {
            if (dept.equals(((JSONObject) o).getString("parentDeptNo"))) {
                depts.add(deptInfo(companyNo, (JSONObject) o));
            }
        }
        JSONArray staff = new JSONArray();
        for (Object o : staffOf(companyNo, null, null)) {
            String staffDept = Store.find("staff", "staffNo", ((JSONObject) o).getString("StaffNO")).getString("deptNo");
            if (dept.equals(staffDept == null ? "" : staffDept)) {
                staff.add(o);
            }
        }
        JSONObject info = obj("OutQueryDeptList", depts);
        info.put("FirstLetterStaffInfoList", byLetter(staff));
        return info;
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

    // ---- frequent travellers and outer contacts

    private static JSONObject bookingUser(JSONObject p) {
        JSONObject user = p.getJSONObject("BookingUserInfo");
        return user == null ? new JSONObject() : user;
    }

    /** The travellers the user keeps: StaffID and CompanyID at the top, or the booking user's (his UserNo). */
    private static JSONArray frequentTravelers(JSONObject p) {
        int busiType = p.getIntValue("BusiType");
        String owner = p.containsKey("StaffID") ? p.getString("StaffID") : bookingUser(p).getString("UserNo");
        String company = p.containsKey("CompanyID") ? p.getString("CompanyID") : bookingUser(p).getString("CompanyID");
        JSONArray list = new JSONArray();
        for (Object o : Store.list("frequentTravelers")) {
            JSONObject t = (JSONObject) o;
            if (t.getString("ownerNo").equals(owner) && t.getString("companyID").equals(company)
                    && (busiType == 0 || t.getJSONArray("busiType").contains(busiType))) {
                list.add(t.getJSONObject("traveler"));
            }
        }
        return list;
    }

    /** The staff number of a person in a company, asked by it or by his user number (the own flow's StaffID holds that). */
    private static String staffNo(String number, String companyId) {
        for (Object o : Store.list("staff")) {
            JSONObject s = (JSONObject) o;
            if (number != null && number.equals(s.getString("userNo")) && s.getString("companyNo").equals(companyId)) {
                return s.getString("staffNo");
            }
        }
        return number;
    }

    /** The delivery addresses a staff member keeps in a company. */
    private static JSONArray addresses(String staffId, String companyId) {
        JSONArray found = new JSONArray();
        for (Object o : where("frequentAddresses", "StaffID", staffNo(staffId, companyId))) {
            if (((JSONObject) o).getString("CompanyID").equals(companyId)) {
                found.add(o);
            }
        }
        return found;
    }

    /** An order's delivery address (DeliveryInfo) sent with IsSetDefault 1 becomes the booker's default; a new one is kept.
     *  The own flow names the fields as read here, the module in lower case. */
    static void keepDefaultAddress(JSONObject staffInfo, JSONObject deliveryInfo) {
        JSONObject staff = anyCase(staffInfo), delivery = anyCase(deliveryInfo);
        if (staff == null || delivery == null || delivery.getIntValue("IsSetDefault") != 1) {
            return;
        }
        JSONObject kept = null;
        for (Object o : addresses(staff.getString("StaffID"), staff.getString("CompanyID"))) {
            JSONObject address = (JSONObject) o;
            address.put("IsDefault", 0);
            if (address.getString("RecipientAddress").equals(delivery.getString("Address"))
                    && address.getString("RecipientName").equals(delivery.getString("Name"))) {
                kept = address;
            }
        }
        if (kept == null) {
            kept = obj("StaffID", staffNo(staff.getString("StaffID"), staff.getString("CompanyID")));
            kept.put("CompanyID", staff.getString("CompanyID"));
            kept.put("RecipientName", delivery.getString("Name"));
            kept.put("RecipientAddress", delivery.getString("Address"));
            Store.list("frequentAddresses").add(kept);
        }
        kept.put("RecipientPhoneNum", delivery.getString("MobileNo"));
        kept.put("IsDefault", 1);
    }

    private static JSONObject anyCase(JSONObject o) {
        if (o == null) {
            return null;
        }
        TreeMap<String, Object> fields = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        fields.putAll(o);
        return new JSONObject(fields);
    }

    private static Object addFrequentTraveler(JSONObject p) throws Fail {
        if (p.getString("PassengerName") == null || p.getString("PassengerCertNum") == null) {
            throw new Fail(1, "请填写姓名和证件号");
        }
        JSONObject traveler = new JSONObject(true);
        traveler.put("KeyID", "FT" + (Store.list("frequentTravelers").size() + 1));
        traveler.put("PassengerNameCh", p.getString("PassengerName"));
        traveler.put("PassengerPhone", p.getString("PassengerPhone"));
        traveler.put("PassengerBirth", p.getString("PassengerBirth"));
        traveler.put("PassengerGender", p.getIntValue("PassengerGender"));
        traveler.put("PassengerTypeID", p.getIntValue("PassengerTypeID"));
        traveler.put("PassengerCertTypeID", p.getIntValue("PassengerCertTypeID"));
        traveler.put("PassengerCertNum", p.getString("PassengerCertNum"));
        JSONObject entry = new JSONObject(true);
        entry.put("ownerNo", p.getString("UserNo"));
        entry.put("companyID", p.getString("CompanyID"));
        entry.put("busiType", new JSONArray(Arrays.<Object>asList(1, 2, 3)));
        entry.put("traveler", traveler);
        Store.list("frequentTravelers").add(entry);
        return traveler;
    }

    /**
     * Adds outer contacts: a name each; the ID cards are optional (each screen asks for what it needs). With the
     * duplicate check on (isrepeatjudge 0), a name the company already keeps is answered result false, code 111.
     */
    private static JSONObject addOutContacts(JSONObject p) throws Fail {
        JSONArray adds = p.getJSONArray("inaddoutcontactsinfos");
        if (adds == null || adds.isEmpty()) {
            throw new Fail(1, "没有要添加的联系人");
        }
        for (Object o : adds) {
            JSONObject add = (JSONObject) o;
            JSONObject info = add.getJSONObject("outcontactsinfo");
            String name = add.getString("contactname") != null ? add.getString("contactname") : info == null ? null : info.getString("contactname");
            if (info == null || name == null || name.trim().isEmpty()) {
                throw new Fail(1, "联系人姓名不能为空");
            }
            for (Object c : where("outContacts", "outcontactsinfo.companyno", add.getString("companyno"))) {
                if (p.getIntValue("isrepeatjudge") == 0 && name.replace(" ", "").equals(((JSONObject) c).getJSONObject("outcontactsinfo").getString("contactname").replace(" ", ""))) {
                    JSONObject reply = obj("result", false);
                    reply.put("code", "111");
                    reply.put("msg", "外部联系人" + name + "已存在");
                    return reply;
                }
            }
        }
        for (Object o : adds) {
            JSONObject add = (JSONObject) o;
            JSONObject info = add.getJSONObject("outcontactsinfo");
            JSONArray cards = add.getJSONArray("outcontactsidcardinfos");
            if (cards == null) {
                cards = p.getJSONArray("outcontactsidcardinfos");
            }
            int n = Store.list("outContacts").size() + 1;
            while (!where("outContacts", "outcontactsinfo.keyid", "OUT" + n).isEmpty()) {
                n++;
            }
            String no = "OUT" + n;
            String name = add.getString("contactname") != null ? add.getString("contactname") : info.getString("contactname");
            info.put("keyid", no);
            info.put("contactno", no);
            info.put("contactname", name);
            info.put("contactspell", name.replace(" ", "").toLowerCase());
            info.put("companyno", add.getString("companyno"));
            info.put("companyname", add.getString("companyname"));
            if (add.getString("outcompanyno") != null) {
                info.put("outcompanyno", add.getString("outcompanyno"));
                info.put("outcompanyname", add.getString("outcompanyname"));
            }
            JSONObject cardMap = new JSONObject(true);
            for (Object c : cards == null ? new JSONArray() : cards) {
                cardMap.put(((JSONObject) c).getString("identitycardtype"), c);
            }
            JSONObject contact = obj("outcontactsinfo", info);
            contact.put("outContactsIdCardInfoMap", cardMap);
            Store.list("outContacts").add(contact);
        }
        JSONObject reply = obj("result", true);
        reply.put("msg", "添加成功");
        reply.put("code", "0");
        return reply;
    }

    // ---- cost centres

    /** The company's cost centres of the asked type, those of the given staff (common), or their default ones. */
    private static JSONArray costCenters(JSONObject p, boolean ofStaff, boolean defaults) {
        Set<String> staffNos = new HashSet<>();
        JSONArray staff = p.getJSONArray("staffModels");
        if (staff != null) {
            for (Object s : staff) {
                staffNos.add(((JSONObject) s).getString("staffNo"));
            }
        }
        int type = p.getIntValue("costCenterType");
        String name = p.getString("costCenterName");
        JSONArray list = new JSONArray();
        for (Object o : where("costCenters", "companyID", p.getString("companyID"))) {
            JSONObject cc = (JSONObject) o;
            boolean staffMatch = false;
            for (Object no : cc.getJSONArray("staffNos")) {
                staffMatch |= staffNos.contains(no);
            }
            if ((type == 0 || cc.getIntValue("costCenterType") == type)
                    && (name == null || name.isEmpty() || cc.getString("costCenterName").contains(name))
                    && (!ofStaff || staffMatch) && (!defaults || cc.getIntValue("isDefault") == 1)) {
                JSONObject model = new JSONObject(true);
                for (String key : new String[]{"costCenterID", "costCenterNo", "costCenterName", "costCenterType", "firstLetter"}) {
                    model.put(key, cc.get(key));
                }
                JSONArray members = new JSONArray();
                for (Object s : staff == null ? new JSONArray() : staff) {
                    if (cc.getJSONArray("staffNos").contains(((JSONObject) s).getString("staffNo"))) {
                        members.add(s);
                    }
                }
                model.put("staffModels", members);
                list.add(model);
            }
        }
        return list;
    }

    private static JSONArray accountBodies(JSONObject p) {
        JSONArray list = new JSONArray();
        String name = p.getString("accuntingName");
        for (Object o : where("accountBodies", "companyID", p.getString("companyID"))) {
            if (name == null || name.isEmpty() || ((JSONObject) o).getString("accuntingName").contains(name)) {
                list.add(o);
            }
        }
        return list;
    }

    /** Over budget when a cost centre's used amount plus this booking's share passes its budget. */
    private static JSONObject budgetCheck(JSONObject p) {
        String companyId = p.getString("companyID");
        JSONArray entries = p.getJSONArray("costCenterList");
        for (Object o : entries == null ? new JSONArray() : entries) {
            JSONObject e = (JSONObject) o;
            for (String kind : new String[]{"dept", "project", "customer"}) {
                String ids = e.getString(kind + "CostCenterIDs");
                if (ids == null || ids.isEmpty()) {
                    continue;
                }
                String[] idList = ids.split(",");
                String prices = e.getString(kind + "CostCenterPrices");
                String[] priceList = prices == null || prices.isEmpty() ? new String[0] : prices.split(",");
                for (int i = 0; i < idList.length; i++) {
                    double price = i < priceList.length ? Double.parseDouble(priceList[i]) : p.getDoubleValue("currentMoney");
                    for (Object c : where("costCenters", "costCenterID", idList[i])) {
                        JSONObject cc = (JSONObject) c;
                        if (cc.getString("companyID").equals(companyId)
                                && cc.getDoubleValue("used") + price > cc.getDoubleValue("budget")) {
                            JSONObject reply = obj("success", false);
                            reply.put("msg", cc.getString("costCenterName") + "预算不足，剩余"
                                    + (cc.getDoubleValue("budget") - cc.getDoubleValue("used")) + "元");
                            return reply;
                        }
                    }
                }
            }
        }
        JSONObject reply = obj("success", true);
        reply.put("msg", "");
        return reply;
    }

    // ---- travel standards, applications and reasons

    // ---- travel-application budgets

    /** What is left of each asked traveller's application budget for the business line. */
    private static JSONArray applicationBudgets(JSONObject p) {
        JSONArray details = new JSONArray();
        JSONArray asked = p.getJSONArray("staffApplicationInfoList");
        for (Object o : asked == null ? new JSONArray() : asked) {
            JSONObject staff = (JSONObject) o;
            JSONObject budget = applicationBudget(p.getString("companyID"), staff.getString("applicationInfoID"), p.getString("businessCode"));
            if (budget != null) {
                JSONObject detail = new JSONObject(true);
                for (String key : new String[]{"applicationInfoID", "companyID", "costCenterType", "costCenterNo", "budgetSubjectCode"}) {
                    detail.put(key, budget.get(key));
                }
                detail.put("staffNo", staff.getString("staffNo"));
                detail.put("residueMoney", residue(budget));
                details.add(detail);
            }
        }
        return details;
    }

    private static JSONObject applicationBudget(String companyId, String applicationId, String businessCode) {
        for (Object o : where("applicationBudgets", "applicationInfoID", applicationId)) {
            JSONObject budget = (JSONObject) o;
            if (budget.getString("companyID").equals(companyId) && budget.getString("businessCode").equals(businessCode)) {
                return budget;
            }
        }
        return null;
    }

    /** The budget less the money orders took from it. */
    private static double residue(JSONObject budget) {
        double left = budget.getDoubleValue("budget");
        for (Object o : where("budgetOccupations", "applicationInfoID", budget.getString("applicationInfoID"))) {
            if (((JSONObject) o).getString("businessCode").equals(budget.getString("businessCode"))) {
                left -= ((JSONObject) o).getDoubleValue("money");
            }
        }
        return left;
    }

    /**
     * An order takes its money from each traveller's application budget (without an application: from the cost
     * centres it is split over). Within the budget, or over it where the year budget's control allows booking (1),
     * it is taken; otherwise it is not, and the reply names the travellers with the control that applies (the
     * control type plus one: 3 needs approval, 4 not allowed).
     */
    static JSONObject adjustBudget(JSONObject p) {
        JSONArray over = new JSONArray();
        int control = 2;
        JSONArray staffList = p.getJSONArray("adjustBudgetStaffInfoVo");
        for (Object o : staffList == null ? new JSONArray() : staffList) {
            JSONObject staff = (JSONObject) o;
            String applicationId = staff.getString("applicationInfoID");
            JSONArray shares = new JSONArray();
            boolean within = true;
            if (applicationId != null && !applicationId.isEmpty()) {
                JSONObject budget = applicationBudget(p.getString("companyID"), applicationId, p.getString("businessCode"));
                within = budget != null && residue(budget) >= staff.getDoubleValue("totalMoney");
                shares.add(obj("applicationInfoID", applicationId).fluentPut("money", staff.getDoubleValue("totalMoney")));
            } else {
                for (Object c : staff.getJSONArray("adjustCostCenterInfoList")) {
                    JSONObject share = obj("costCenterID", ((JSONObject) c).getString("costCenterID"));
                    share.put("money", Double.parseDouble(((JSONObject) c).getString("amount")));
                    JSONObject cc = Store.find("costCenters", "costCenterID", share.getString("costCenterID"));
                    within &= cc != null && cc.getDoubleValue("used") + share.getDoubleValue("money") <= cc.getDoubleValue("budget");
                    shares.add(share);
                }
            }
            if (!within && staff.getIntValue("yearBudgeControlType") > 1) {
                over.add(staff);
                control = Math.max(control, staff.getIntValue("yearBudgeControlType") + 1);
                continue;
            }
            for (Object s : shares) {
                JSONObject share = ((JSONObject) s).fluentPut("orderId", p.getString("orderId"))
                        .fluentPut("businessCode", p.getString("businessCode")).fluentPut("staffNo", staff.getString("staffNo"));
                Store.list("budgetOccupations").add(share);
                JSONObject cc = Store.find("costCenters", "costCenterID", share.getString("costCenterID"));
                if (cc != null) {
                    cc.put("used", cc.getDoubleValue("used") + share.getDoubleValue("money"));
                }
            }
        }
        JSONObject reply = obj("success", over.isEmpty());
        reply.put("msg", over.isEmpty() ? "" : "预算不足");
        reply.put("controlType", control);
        reply.put("adjustBudgetStaffInfoVo", over);
        return reply;
    }

    private static JSONObject travelStandard(JSONObject p) {
        JSONObject reply = new JSONObject(true);
        reply.put("CurrentTime", System.currentTimeMillis());
        JSONObject standard = null;
        for (Object o : where("travelStandards", "CompanyID", p.getString("CompanyID"))) {
            if (((JSONObject) o).getIntValue("StandardType") == p.getIntValue("StandardType")) {
                standard = (JSONObject) o;
            }
        }
        if (standard == null) {
            reply.put("IsOpen", 0);
            return reply;
        }
        Set<Integer> scenes = new HashSet<>();
        JSONArray employs = p.containsKey("employInfos") ? p.getJSONArray("employInfos") : p.getJSONArray("EmployInfos");
        for (Object e : employs == null ? new JSONArray() : employs) {
            scenes.add(((JSONObject) e).getInteger("TravelScene"));
        }
        if (p.getInteger("TravelScene") != null) {
            scenes.add(p.getInteger("TravelScene"));
        }
        JSONArray infos = new JSONArray();
        for (Object o : standard.getJSONArray("StandardInfos")) {
            JSONObject info = ((JSONObject) o).clone();
            if (scenes.isEmpty() || scenes.contains(info.getInteger("TravelScene"))) {
                info.put("CompanyID", p.getString("CompanyID"));
                infos.add(info);
                // one standard per traveller named by staff number (the app's own flight screens match on StaffID)
                for (Object e : employs == null ? new JSONArray() : employs) {
                    String staffId = ((JSONObject) e).getString("StaffID");
                    if (staffId != null && info.getString("StaffID") == null) {
                        info.put("StaffID", staffId);
                    } else if (staffId != null) {
                        JSONObject own = info.clone();
                        own.put("StaffID", staffId);
                        infos.add(own);
                    }
                }
            }
        }
        for (Object o : infos) { // where a standard asks for an application (condition 6), the traveller's own
            JSONObject info = (JSONObject) o;
            JSONArray subs = (JSONArray) JSON.parse(JSON.toJSONString(info.getJSONArray("SubStandardInfoList")));
            for (Object sub : subs == null ? new JSONArray() : subs) {
                for (Object c : ((JSONObject) sub).getJSONArray("ConditionList")) {
                    if (((JSONObject) c).getIntValue("ConditionType") == 6 && info.getString("StaffID") != null) {
                        ((JSONObject) sub).put("ApplyList", applyList(p.getString("CompanyID"), info.getString("StaffID")));
                    }
                }
            }
            info.put("SubStandardInfoList", subs);
        }
        reply.put("IsOpen", standard.getIntValue("IsOpen"));
        reply.put("StandardInfos", infos);
        return reply;
    }

    static JSONArray applyList(String companyId, String staffId) {
        JSONArray list = new JSONArray();
        for (Object o : where("applications", "companyID", companyId)) {
            JSONObject a = (JSONObject) o;
            if (staffId.equals(a.getString("applicantID"))) {
                JSONObject info = new JSONObject(true);
                for (String key : new String[]{"ApplicationInfoID", "MainAppInfoID", "ApplicantID", "ApplicantName",
                        "ApplicationTitle", "BeginDate", "EndDate", "JourneySite", "ApplyReason"}) {
                    info.put(key, a.get(Character.toLowerCase(key.charAt(0)) + key.substring(1)));
                }
                info.put("reFlag", a.getIntValue("reFlag"));
                list.add(info);
            }
        }
        return list;
    }

    /** The travel applications of the given staff: those covering the take-off day, and those starting after it. */
    private static JSONObject applications(JSONObject p) {
        String day = p.getString("takeOffTime");
        day = day == null || day.length() < 10 ? null : day.substring(0, 10);
        JSONArray staffNos = p.getJSONArray("staffNOS");
        JSONArray now = new JSONArray();
        JSONArray later = new JSONArray();
        for (Object o : where("applications", "companyID", p.getString("companyNO"))) {
            JSONObject a = (JSONObject) o;
            if (staffNos != null && !staffNos.contains(a.getString("applicantID"))) {
                continue;
            }
            if (day == null || a.getString("beginDate").substring(0, 10).compareTo(day) <= 0
                    && a.getString("endDate").substring(0, 10).compareTo(day) >= 0) {
                now.add(a);
            } else if (a.getString("beginDate").substring(0, 10).compareTo(day) > 0) {
                later.add(a);
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("companyID", p.getString("companyNO"));
        reply.put("staffID", staffNos == null || staffNos.isEmpty() ? null : staffNos.getString(0));
        reply.put("applyInfoVos", now);
        reply.put("applyInfoAffterNow", later);
        return reply;
    }

    private static JSONObject overReasons(JSONObject p) {
        JSONArray list = new JSONArray();
        for (Object o : where("overStandardReasons", "CompanyID", p.getString("CompanyID"))) {
            if (((JSONObject) o).getIntValue("StandardType") == p.getIntValue("StandardType")) {
                list.add(o);
            }
        }
        return obj("StandardOverReasons", list);
    }

    private static JSONObject hotelStandard(String companyId, String city) {
        JSONObject any = null;
        for (Object o : where("hotelStandards", "comId", companyId)) {
            String c = ((JSONObject) o).getString("cityN");
            if (c.isEmpty()) {
                any = (JSONObject) o;
            } else if (c.equals(city)) {
                return (JSONObject) o;
            }
        }
        return any;
    }

    /** Each guest is over the standard when the night's price passes the company's hotel standard for the city. */
    private static JSONObject judgeHotel(JSONObject p) {
        JSONObject standard = hotelStandard(p.getString("comId"), p.getString("cityN"));
        double price = p.getDoubleValue("price");
        JSONArray guests = new JSONArray();
        JSONArray staffs = p.getJSONArray("staffs");
        for (Object o : staffs == null ? new JSONArray() : staffs) {
            JSONObject s = (JSONObject) o;
            JSONObject g = new JSONObject(true);
            g.put("staffId", s.getString("staffId"));
            g.put("applyId", s.getString("applyId"));
            g.put("mApplyId", s.getString("mApplyId"));
            g.put("isRelaApply", s.getString("applyId") == null || s.getString("applyId").isEmpty() ? 0 : 1);
            boolean over = standard != null && price > standard.getDoubleValue("price");
            g.put("isOverStandard", over ? 1 : 0);
            JSONArray violations = new JSONArray();
            if (over) {
                JSONObject v = new JSONObject(true);
                v.put("controlType", Math.max(1, standard.getIntValue("controlType"))); // 2: needs approval
                v.put("conditionType", 1);
                v.put("conditionName", "房价超出差旅标准" + standard.getString("remark"));
                v.put("conditionValue", standard.getIntValue("price"));
                v.put("actualStandard", standard.getString("remark"));
                violations.add(v);
            }
            g.put("violationList", violations);
            guests.add(g);
        }
        return obj("guestStas", guests);
    }

    // ---- city files

    private static JSONObject cityFiles(JSONObject p, String host) {
        JSONArray local = p.getJSONArray("fileConfigBeans");
        JSONArray newer = new JSONArray();
        for (Object o : Store.list("cityFiles")) {
            JSONObject file = (JSONObject) o;
            boolean current = false;
            for (Object l : local == null ? new JSONArray() : local) {
                JSONObject have = (JSONObject) l;
                current |= file.getString("fileIndex").equals(have.getString("fileIndex"))
                        && have.getString("updateDate") != null && have.getString("updateDate").compareTo(file.getString("updateDate")) >= 0;
            }
            if (!current) {
                JSONObject bean = new JSONObject(true);
                for (String key : new String[]{"fileIndex", "fileName", "storageType", "storageTypeName", "updateDate"}) {
                    bean.put(key, file.get(key));
                }
                bean.put("netAddress", "http://" + host + "/standin/cityfile/" + file.getString("fileName"));
                newer.add(bean);
            }
        }
        return obj("fileConfigBeans", newer);
    }

    // ---- helpers

    private static String first(JSONObject p, String... keys) {
        for (String key : keys) {
            if (p.getString(key) != null) {
                return p.getString(key);
            }
        }
        return null;
    }

    /** The entries of a store list whose field (a dotted path one level deep at most) equals value. */
    private static JSONArray where(String list, String field, String value) {
        JSONArray found = new JSONArray();
        for (Object o : Store.list(list)) {
            JSONObject e = (JSONObject) o;
            int dot = field.indexOf('.');
            Object v = dot < 0 ? e.get(field) : e.getJSONObject(field.substring(0, dot)).get(field.substring(dot + 1));
            if (v != null && String.valueOf(v).equals(value)) {
                found.add(e);
            }
        }
        return found;
    }

    private static JSONObject obj(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }
}
