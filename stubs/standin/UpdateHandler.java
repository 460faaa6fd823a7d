// Stand-in server, the app update service (com.misarel.appupdate, RemoteFileSize / ApkDownloader):
//   update: the newest stored release of the request's package above its version (not its crashed one): status 1
//           with the patch's url and md5s; none: status 0.
//   patch/<version>.patch: the stored patch bytes of that release.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Base64;

public class UpdateHandler implements Handler {

    @Override
    public boolean serves(Call call) {
        return call.is("/appupdate", "update") || call.path.equals("/appupdate/patch");
    }

    @Override
    public Object answer(Call call) throws Fail {
        if (call.path.equals("/appupdate/patch")) {
            for (Object item : Store.list("appReleases")) {
                JSONObject release = (JSONObject) item;
                if (call.op.equals(release.getIntValue("version") + ".patch")) {
                    return Base64.getDecoder().decode(release.getString("patch"));
                }
            }
            throw new Fail(404, "no patch " + call.op);
        }
        JSONObject newest = null;
        for (Object item : Store.list("appReleases")) {
            JSONObject release = (JSONObject) item;
            int version = release.getIntValue("version");
            if (release.getString("packagename").equals(call.params.getString("packagename"))
                    && version > call.params.getIntValue("version") && version != call.params.getIntValue("crashVersion")
                    && (newest == null || version > newest.getIntValue("version"))) {
                newest = release;
            }
        }
        JSONObject reply = new JSONObject(true);
        reply.put("code", 0);
        reply.put("status", newest == null ? 0 : 1);
        reply.put("version", newest == null ? call.params.getIntValue("version") : newest.getIntValue("version"));
        reply.put("url", newest == null ? "" : "http://" + call.headers.getFirst("Host") + "/appupdate/patch/" + newest.getIntValue("version") + ".patch");
        for (String key : new String[]{"isInstall", "signature", "newAppMd5", "oldAppMd5", "patchFileMd5", "netType",
                "startTime", "endTime", "versionName", "desc"}) {
            reply.put(key, newest == null ? (key.equals("isInstall") ? (Object) false : "") : newest.get(key));
        }
        reply.put("customparam", call.params.getString("customparams"));
        reply.put("withbacktoserver", newest == null ? "" : String.valueOf(newest.getIntValue("version")));
        return reply;
    }
}
