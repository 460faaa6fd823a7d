/*
 * Turns update metadata from JSON into an UpdateResult and builds JSON text from objects or string
 * maps by plain string concatenation.
 */
package com.misarel.appupdate.utils;

import com.misarel.appupdate.entity.UpdateResult;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	
	/**
	 * Every key except customparam and withbacktoserver is required, and a missing one throws
	 * JSONException. The optional pair shares one try, so a missing customparam also leaves
	 * withbacktoserver unset.
	 */
	public static UpdateResult parseUpdateResult(String json) throws JSONException{
		JSONObject obj = new JSONObject(json);
		UpdateResult result = new UpdateResult();
		result.code = obj.getInt("code");
		result.isInstall = obj.getBoolean("isInstall");
		result.signature = obj.getString("signature");
		result.status = obj.getInt("status");
		result.url = obj.getString("url");
		result.version = obj.getInt("version");
		result.newAppMd5 = obj.getString("newAppMd5");
		result.oldAppMd5 = obj.getString("oldAppMd5");
		result.patchFileMd5 = obj.getString("patchFileMd5");
		result.netType = obj.getString("netType");
		result.startTime = obj.getString("startTime");
		result.endTime = obj.getString("endTime");
		result.versionName = obj.getString("versionName");
		result.desc = obj.getString("desc");
		try {
			result.customparam = obj.getString("customparam");
			result.withbacktoserver = obj.getString("withbacktoserver");
		} catch (Exception e) {
			LogUtils2.error("not found key withbacktoserver "+e.getMessage());
		}
		return result;
	}
	
	
	/**
	 * Only public fields reached through getFields are visited, statics are skipped, and String
	 * values are wrapped in quotes. The comma after the last value is removed by cutting the final
	 * character.
	 */
	public static String toJson(Object obj) throws IllegalAccessException{
		StringBuffer buffer = new StringBuffer();
		buffer.append("{");
		Field[] fields = obj.getClass().getFields();
		for (Field field : fields) {
			if((field.getModifiers() & Modifier.STATIC) == Modifier.STATIC){
				continue;//过滤掉静态属性
			}
			buffer.append("\""+field.getName()+"\":");
			if(field.getType() == int.class || field.getType() == long.class){
				buffer.append(field.get(obj)+",");
			}else if(field.getType() == String.class){
				buffer.append("\""+field.get(obj)+"\",");
			}else if(field.getType() == boolean.class){
				buffer.append(field.get(obj)+",");
			}
		}
		String html = buffer.toString();
		html = html.substring(0, html.length()-1);
		return html+"}";
	}

	/**
	 * Keys and values are cast to String, so other types throw ClassCastException; a null map
	 * gives null.
	 */
	public static String mapToJson(Map map){
		if(map!=null){
			StringBuffer buffer = new StringBuffer();
			buffer.append("{");
			Set set = map.entrySet();
			Iterator it = set.iterator();
			while(it.hasNext()){
				Entry en = (Entry) it.next();
				String key =(String ) en.getKey();
				String value =(String ) en.getValue();
				buffer.append("\""+key+"\":\""+value+"\",");
			}
			String html = buffer.toString();
			if(html.length()>0){
				html = html.substring(0, html.length()-1);
			}else{
				return null;
			}
			return html+"}";
		}
		return null;
	}
}
