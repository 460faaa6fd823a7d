// Stand-in server, telephone meetings (com.lanvedor telephonemeeting screens), RPC on /teleConference/api:
//   createConference (create now or by appointment, modify, cancel), queryConferenceInfo (the staff's meetings by
//   state), queryConferenceDetailInfo, queryCallStatus, mutePerson, removePerson, redialPerson, endConference,
//   singleCall. The calls are the server's: each participant's line is kept in the store ("conferences"); a
//   line rings (2 calling) and is answered (3 connected) at the next status poll; silence 1 muted, 2 not.
//   A company whose "teleConference" is not on gets code 2 with a message (the service is not opened).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MeetingHandler implements Handler {

    private static final int NOT_STARTED = 1, GOING_ON = 2, CANCELLED = 3, ENDED = 4;
    private static final int MISSED = 1, CALLING = 2, CONNECTED = 3;

    @Override
    public boolean serves(Call call) {
        return call.path.equals("/teleConference/api");
    }

    @Override
    public Object answer(Call call) throws Fail {
        JSONObject p = call.params;
        switch (call.op) {
            case "createConference":
                return create(p);
            case "singleCall":
                return singleCall(p);
            case "queryConferenceInfo":
                return list(p.getString("companyNO"), p.getString("staffNO"));
            case "queryConferenceDetailInfo":
                return detail(conference(p.getString("keyID")), p.getString("participantNO"));
            case "queryCallStatus": {
                JSONObject conf = conference(p.getString("keyID"));
                for (Object o : conf.getJSONArray("lines")) {
                    JSONObject line = (JSONObject) o;
                    if (line.getIntValue("state") == CALLING) {
                        line.put("state", CONNECTED);
                    }
                }
                return status(conf, p.getString("currentNO"));
            }
            case "mutePerson": {
                JSONObject conf = conference(p.getString("keyID"));
                checkGoingOn(conf);
                for (Object o : p.getJSONArray("callidList")) {
                    line(conf, ((JSONObject) o).getString("converKeyID")).put("silence", p.getIntValue("type") == 1 ? 1 : 2);
                }
                return status(conf, p.getString("currentNO"));
            }
            case "removePerson": {
                JSONObject conf = conference(p.getString("keyID"));
                conf.getJSONArray("lines").remove(line(conf, p.getString("converKeyID")));
                return status(conf, p.getString("currentNO"));
            }
            case "redialPerson": {
                JSONObject conf = conference(p.getString("keyID"));
                checkGoingOn(conf);
                for (Object o : p.getJSONArray("personParamList")) {
                    JSONObject person = (JSONObject) o;
                    JSONObject line = person.getString("keyID") == null ? null : find(conf, person.getString("keyID"));
                    if (line == null) {
                        conf.getJSONArray("lines").add(line(conf.getString("keyID"), person, CALLING));
                    } else {
                        line.put("state", CALLING);
                    }
                }
                return status(conf, p.getString("currentNO"));
            }
            case "endConference": {
                JSONObject conf = conference(p.getString("keyID"));
                if (!conf.getString("hostNO").equals(p.getString("currentNO"))) {
                    throw new Fail(1, "只有主持人可以结束会议");
                }
                conf.put("state", ENDED);
                conf.put("endTime", now());
                return status(conf, p.getString("currentNO"));
            }
            default:
                throw new Fail(404, "no operation " + call.op);
        }
    }

    private static JSONObject create(JSONObject p) throws Fail {
        if (p.getIntValue("state") == CANCELLED) { // cancel an appointment
            JSONObject conf = conference(p.getString("keyID"));
            conf.put("state", CANCELLED);
            return status(conf, conf.getString("hostNO"));
        }
        JSONObject refused = refusal(p.getString("companyNO"));
        if (refused != null) {
            return refused;
        }
        JSONArray people = p.getJSONArray("participantVos");
        if (people == null || people.size() < 3) {
            throw new Fail(1, "至少3人才能发起电话会议");
        }
        boolean now = p.getIntValue("type") != 2;
        String keyID = p.getString("keyID");
        JSONObject conf = keyID == null || keyID.isEmpty() ? null : conference(keyID);
        if (conf == null) {
            conf = new JSONObject(true);
            keyID = "TC" + (Store.list("conferences").size() + 1);
            conf.put("keyID", keyID);
            conf.put("confid", "CONF" + keyID);
            conf.put("launchType", 0);
            conf.put("createTime", now());
            Store.list("conferences").add(conf);
        }
        for (String key : new String[] {"companyNO", "companyName", "hostNO", "hostName", "hostPhone", "theme", "appointmentTime", "isSMS", "isVoice"}) {
            conf.put(key, p.get(key));
        }
        conf.put("type", now ? 1 : 2);
        conf.put("state", now ? GOING_ON : NOT_STARTED);
        if (now) {
            conf.put("startTime", now());
            conf.put("appointmentTime", now());
        }
        JSONArray lines = new JSONArray();
        for (Object o : people) {
            JSONObject person = (JSONObject) o;
            boolean host = person.getString("calledNO") != null && person.getString("calledNO").equals(p.getString("hostNO"));
            lines.add(line(keyID, person, !now ? MISSED : host ? CONNECTED : CALLING));
        }
        conf.put("lines", lines);
        return status(conf, p.getString("hostNO"));
    }

    private static JSONObject singleCall(JSONObject p) {
        JSONObject refused = refusal(p.getString("companyNO"));
        if (refused != null) {
            return refused;
        }
        JSONObject conf = new JSONObject(true);
        String keyID = "TC" + (Store.list("conferences").size() + 1);
        conf.put("keyID", keyID);
        conf.put("confid", "CONF" + keyID);
        conf.put("launchType", 1);
        conf.put("companyNO", p.getString("companyNO"));
        conf.put("hostNO", p.getString("callingNO"));
        conf.put("hostName", p.getString("callingName"));
        conf.put("hostPhone", p.getString("callingPhone"));
        conf.put("calledName", p.getString("calledName"));
        conf.put("type", 1);
        conf.put("state", GOING_ON);
        conf.put("createTime", now());
        conf.put("startTime", now());
        conf.put("appointmentTime", now());
        JSONArray lines = new JSONArray();
        JSONObject caller = obj("calledNO", p.getString("callingNO"));
        caller.put("calledName", p.getString("callingName"));
        caller.put("calledPhone", p.getString("callingPhone"));
        lines.add(line(keyID, caller, CONNECTED));
        lines.add(line(keyID, p, CALLING));
        lines.getJSONObject(0).put("isHost", 1);
        conf.put("lines", lines);
        Store.list("conferences").add(conf);
        return status(conf, p.getString("callingNO"));
    }

    /** Code 2 with the message when the company has not opened the service, else null. */
    private static JSONObject refusal(String companyNo) {
        JSONObject company = Store.find("companies", "companyNo", companyNo);
        if (company != null && company.getBooleanValue("teleConference")) {
            return null;
        }
        JSONObject reply = obj("code", 2);
        reply.put("message", "贵公司尚未开通电话会议服务，是否立即开通？");
        return reply;
    }

    /** The staff's meetings (host or participant) by state, newest first. */
    private static JSONObject list(String companyNo, String staffNo) {
        JSONArray[] byState = {new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray()};
        JSONArray all = Store.list("conferences");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject conf = all.getJSONObject(i);
            if (!conf.getString("companyNO").equals(companyNo) || (!conf.getString("hostNO").equals(staffNo) && find(conf, staffNo) == null)) {
                continue;
            }
            JSONObject vo = new JSONObject(true);
            for (String key : new String[] {"keyID", "confid", "theme", "hostNO", "hostName", "hostPhone", "launchType", "calledName",
                    "appointmentTime", "startTime", "endTime", "createTime", "type", "state"}) {
                vo.put(key, conf.get(key));
            }
            vo.put("count", conf.getJSONArray("lines").size());
            byState[conf.getIntValue("state") - 1].add(vo);
        }
        JSONObject reply = new JSONObject(true);
        reply.put("confWaitList", byState[NOT_STARTED - 1]);
        reply.put("confIngList", byState[GOING_ON - 1]);
        reply.put("confCanlList", byState[CANCELLED - 1]);
        reply.put("confEndList", byState[ENDED - 1]);
        return reply;
    }

    /** The meeting in the app's ResponseAllPhoneInfoVo form. */
    private static JSONObject detail(JSONObject conf, String staffNo) {
        JSONObject d = new JSONObject(true);
        for (String key : new String[] {"keyID", "confid", "theme", "hostNO", "hostName", "companyNO", "companyName", "appointmentTime",
                "startTime", "isSMS", "isVoice"}) {
            d.put(key, conf.get(key));
        }
        d.put("confidState", conf.getIntValue("state"));
        JSONArray phones = new JSONArray();
        for (Object o : conf.getJSONArray("lines")) {
            JSONObject line = (JSONObject) o;
            JSONObject ph = new JSONObject(true);
            ph.put("callid", line.getString("callid"));
            ph.put("keyID", line.getString("keyID"));
            ph.put("participantNO", line.getString("participantNO"));
            ph.put("participantName", line.getString("participantName"));
            ph.put("participantPhone", line.getString("participantPhone"));
            ph.put("identity", line.getIntValue("identity"));
            ph.put("silence", line.getIntValue("silence"));
            ph.put("isHost", line.getIntValue("isHost"));
            ph.put("participantState", line.getIntValue("state"));
            phones.add(ph);
        }
        d.put("phoneInfos", phones);
        return obj("conferenceDetailInfo", d);
    }

    /** The meeting's lines in the app's ResponseModifyPhoneVo form, as seen by staff currentNo. */
    private static JSONObject status(JSONObject conf, String currentNo) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", 0);
        reply.put("keyID", conf.getString("keyID"));
        reply.put("confid", conf.getString("confid"));
        reply.put("theme", conf.getString("theme"));
        reply.put("confidState", conf.getIntValue("state"));
        reply.put("modifyPhoneList", conf.getJSONArray("lines"));
        JSONObject me = find(conf, currentNo);
        reply.put("currentPerson", me == null ? obj("participantNO", currentNo) : me);
        return reply;
    }

    private static JSONObject line(String confKey, JSONObject person, int state) {
        int n = Store.list("conferenceLines").size() + 1;
        Store.list("conferenceLines").add(obj("n", n));
        JSONObject line = new JSONObject(true);
        line.put("keyID", confKey + "-" + n);
        line.put("callid", "CALL" + n);
        line.put("participantNO", person.getString("calledNO"));
        line.put("participantName", person.getString("calledName"));
        line.put("participantPhone", person.getString("calledPhone"));
        line.put("identity", person.getIntValue("identity"));
        line.put("isHost", person.getIntValue("isHost"));
        line.put("state", state);
        line.put("silence", 2);
        return line;
    }

    private static JSONObject conference(String keyID) throws Fail {
        JSONObject conf = Store.find("conferences", "keyID", keyID);
        if (conf == null) {
            throw new Fail(1, "会议不存在");
        }
        return conf;
    }

    private static void checkGoingOn(JSONObject conf) throws Fail {
        if (conf.getIntValue("state") != GOING_ON) {
            throw new Fail(1, "会议未在进行中");
        }
    }

    /** The line of a participant, by its key or by the staff number. */
    private static JSONObject find(JSONObject conf, String key) {
        for (Object o : conf.getJSONArray("lines")) {
            JSONObject line = (JSONObject) o;
            if (key != null && (key.equals(line.getString("keyID")) || key.equals(line.getString("participantNO")))) {
                return line;
            }
        }
        return null;
    }

    private static JSONObject line(JSONObject conf, String key) throws Fail {
        JSONObject line = find(conf, key);
        if (line == null) {
            throw new Fail(1, "与会人不在会议中");
        }
        return line;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JSONObject obj(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }
}
