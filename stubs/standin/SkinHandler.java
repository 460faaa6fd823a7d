// Stand-in server, the skin configuration (support.Na517SkinManager, /user/api):
//   querySkinConfigurationInfo: the stored skin scheme of the request's package (list "skinSchemes").
package standin;

import com.alibaba.fastjson.JSONObject;

public class SkinHandler implements Handler {

    @Override
    public boolean serves(Call call) {
        return call.is("/user/api", "querySkinConfigurationInfo");
    }

    @Override
    public Object answer(Call call) throws Fail {
        JSONObject scheme = Store.find("skinSchemes", "packageName", call.params.getString("packageName"));
        if (scheme == null) {
            throw new Fail(1001, "no skin scheme");
        }
        return scheme;
    }
}
