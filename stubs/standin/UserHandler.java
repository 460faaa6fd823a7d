// Stand-in server, the user service (/user/api):
//   sendSMS: for a phone of a stored user (types 1 register and 3 bind: a phone no user has), stores a new six-digit code for that phone (list "smsCodes").
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

public class UserHandler implements Handler {

    private static final Random RANDOM = new Random();

    @Override
    public boolean serves(Call call) {
        return call.is("/user/api", "sendSMS");
    }

    @Override
    public Object answer(Call call) throws Fail {
        String phone = call.params.getString("phone");
        int type = call.params.getIntValue("type");
        boolean fresh = type == 1 || type == 3; // registering, or binding a new phone
        if (!fresh && Store.find("users", "phone", phone) == null) {
            throw new Fail(1001, "该手机号未注册");
        }
        if (fresh && Store.find("users", "phone", phone) != null) {
            throw new Fail(1003, "该手机号已注册");
        }
        JSONObject code = new JSONObject();
        code.put("phone", phone);
        code.put("type", call.params.getInteger("type"));
        code.put("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
        Store.list("smsCodes").add(code);
        return true;
    }
}
