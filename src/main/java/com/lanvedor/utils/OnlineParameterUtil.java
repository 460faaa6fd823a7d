/*
 * Fetches online configuration entries from a remote service and caches them in a serialized file
 * named OnlineParameter under the app files directory. Key lookups are answered from that file.
 * loadOnlineParameter runs an incremental fetch from the time stored under "addtime", or a full
 * fetch from a fixed early start when no time is stored. A parsed response is merged into the
 * file, and then the stored time is set to now. Every read loads the file again, so reads see new
 * values only after a fetch has saved them.
 */
package com.lanvedor.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.business.response.model.CompanyReceptionConfig;
import com.lanvedor.business.response.model.OnlineParameter;
import com.lanvedor.model.OnlineRequestParameter;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.FileUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OnlineParameterUtil {

	 /**
	  * Preference key for the time of the last parsed response, in yyyy-MM-dd HH:mm:ss form.
	  * Incremental fetches start from this time.
	  */
	 private static final String ADD_TIME = "addtime";
	 
	 /**
	  * Merges the fetched result into the cached file. Incremental mode appends entries, and full
	  * mode replaces them. If the cache, or either side's Result, is null, the fetched object is
	  * written as is.
	  */
	 private static void saveOnlineParameterToFile(final OnlineParameter object ,Context context,boolean isAdd) { 
  		   // This is a read-modify-write on the same file, so the current cache is loaded before
  		   // the merged result replaces it.
  		   OnlineParameter onlineParameter = OnlineParameterUtil.getOrderInfoFromFile(context);
  		   OnlineParameter toSave = object;
  		   if(onlineParameter!=null && onlineParameter.Result!=null 
  				   &&  object!=null && object.Result!=null){

  			   if(isAdd){//增量更新
  				   // Appended entries are not de-duplicated, so a key fetched again appears twice.
  				   // Both getConfigByKey overloads then keep the last match.
  				   onlineParameter.Result.addAll(object.Result);
  			   }else{//全量更新
  				   onlineParameter.Result = object.Result;
  			   }
  			   toSave = onlineParameter;
  		   }
  		   // Other methods here read from the same directory and file name, so the two must stay
  		   // in step.
  		   FileUtils.saveObjectToFile(context.getFilesDir().getPath() + "/", "OnlineParameter", toSave);// 保存 在线
	 }

	/**
	 * Returns the deserialized cache. Callers in this class treat null as "nothing cached".
	 */
	public static OnlineParameter getOrderInfoFromFile(Context context) {
		String pathString = context.getFilesDir().getPath() + "/";
		return (OnlineParameter) FileUtils.getObjectFromFile(pathString + "OnlineParameter");
	}
	 
	 /**
	  * 获取全部配置参数
	  * @param context
	  */
	  public static void getTotalOnlieParameter(Context context){
		 // Sends an empty ConfigKey and a fixed early start time with isAdd false, so the fetched
		 // entries replace the cached list.
		 networkReuquest(context,"", "2016-01-01 00:00:00", false);
	 }
	 
	 /**
	  * 获取增量配置参数
	  * @param context
	  * @param addTime
	  */
	  public static void getAddOnlieParameter(Context context,String addTime){
		 networkReuquest(context,"", addTime,true);
	 }
	 
	// 运行时加载在线参数
	public static void loadOnlineParameter(Context context) {
		SPUtils spUtils = new SPUtils(context);
		String preAddTime = spUtils.getValue(ADD_TIME, "");
		// Without a stored time (first run, or after the preference is cleared) a full fetch is
		// made. Otherwise only entries since the last parsed response are requested.
		if (!StringUtils.isEmpty(preAddTime)) {
			getAddOnlieParameter(context, preAddTime);
		} else {
			getTotalOnlieParameter(context);
		}
	}

	/**
	 * 获取在线配置参数
	 * @param context
	 * @param StartAddTime
	 * @param isAdd 	是否增量
	 */
	 private static void networkReuquest(final Context context,String ConfigKey,String  StartAddTime,final boolean isAdd) {
		 OnlineRequestParameter reuquestParameter =new OnlineRequestParameter();
		 reuquestParameter.ConfigKey = ConfigKey;
		 reuquestParameter.StartAddTime = StartAddTime;
		 // The request carries the current account's staff and company IDs, so account info must
		 // be set before any fetch.
		 reuquestParameter.StaffID = Na517Application.getInstance().getAccountInfo().getStaffID();
		 reuquestParameter.CompanyID= Na517Application.getInstance().getAccountInfo().getCompanyID();
	    	NetWorkUtils.start(context, "https://api.travel.example/assistant/api",
	    			"Online_Config_Qeury",reuquestParameter,
    					new ResponseCallback() {
 							@Override
 							public void onSuccess(String response) {
 								// A response that fails to parse ends up as a null object; it is
 								// taken as a failure, so the cache and the start time stay.
 								final OnlineParameter object = JSON.parseObject(response, OnlineParameter.class);
 								if (object == null) {
 									return;
 								}
 								// The file is saved before the time is stamped. The stamp is the
 								// device time when the response arrives, and the next incremental
 								// fetch starts from it.
 								saveOnlineParameterToFile(object,context,isAdd);
 								SPUtils spUtils = new SPUtils(context);
 								spUtils.setValue(ADD_TIME, DateUtil.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
 								
 							}
 							@Override
 							public void onLoading() {
 							}
 							// Errors are ignored, with no retry. Because "addtime" stays
 							// unchanged, the next load asks again from the same start time.
 							@Override
 							public void onError(ErrorInfo error) {
 							}
 						}
    				);
    	}
	 
	 /**
	  * 根据键获取配置值 (返回字符串数组)
	  * @param key	键
	  * @param context 
	  * @param spilit  分隔符号
	  * @return String[]
	  */
	  public static String[] getConfigByKey(String key,Context context,String spilit){
		   String pathString = context.getFilesDir().getPath() + "/";
		   OnlineParameter onlineParameter = (OnlineParameter) FileUtils.getObjectFromFile(pathString + "OnlineParameter");
		   String[] configArray = null;
		   // With no cache the result is an empty array. When the cache exists but the key is
		   // absent, the result stays null. For example, Value "a,b" split by "," gives ["a","b"].
		   // split takes a regular expression, so separators such as "|" or "." act as patterns.
		   if (onlineParameter == null || onlineParameter.Result == null) {
			   configArray = new String[]{};
		   } else {
			   for (CompanyReceptionConfig onlineInfo:onlineParameter.Result){
				   if(onlineInfo.Key.equals(key)){
					   configArray = onlineInfo.Value.split(spilit);
				   }
			   }
		   }
		   return configArray;
	 }

	//  根据键获取配置值 集合
	public static List<CompanyReceptionConfig> getConfigListByKey(String key,Context context,String spilit){
		   String pathString = context.getFilesDir().getPath() + "/";
			List<CompanyReceptionConfig> configArray;
		   OnlineParameter onlineParameter = (OnlineParameter) FileUtils.getObjectFromFile(pathString + "OnlineParameter");
		    if (onlineParameter == null || onlineParameter.Result == null) {
			   configArray = new ArrayList<CompanyReceptionConfig>();
		   } else {
				configArray = onlineParameter.Result;
		   }
		   return configArray;
	 }
	/**
	 * 根据键获取配置值
	 * @param context
	 * @param key 键
	 */
	public static String getConfigByKey(Context context, String key) {
		String pathString = context.getFilesDir().getPath() + "/";
		Object obj = FileUtils.getObjectFromFile(pathString + "OnlineParameter");
		// A missing file and an absent key both give "", unlike the array overload, which returns
		// null for an absent key.
		if (obj == null) {
			return "";
		}
		OnlineParameter onlineParameter = (OnlineParameter) obj;
		if (onlineParameter == null || onlineParameter.Result == null) {
			return "";
		}
		String value = "";
		for (CompanyReceptionConfig companyReception : onlineParameter.Result) {
			if (companyReception.Key.equals(key)) {
				// No break here, so when a key appears more than once the last entry's value is
				// returned.
				value = companyReception.Value.toString();
			}
		}
		return value;
	}

	/*
	 * 1.先读取配置文件中的  ZFCG_COMPANYID的值
	 * 2.将配置中包含的公司ID开启自主采购权限
	 * 3.缓存账户类
	 */
	public static void setEntOfficialBookTicketAuthority(Context context){
		try {
			//1.先读取配置文件中的  ZFCG_COMPANYID的值
			String[] array = OnlineParameterUtil.getConfigByKey("ZFCG_COMPANYID", context, ",");
			// A null result means the key was absent. An empty result means there was no cache.
			// Either way no enterprise is changed.
			if(array == null || array.length == 0){
				return;
			}
			// For example, a config "1001,1002" flags the enterprise whose enterpriseNum is
			// exactly "1002". Values are not trimmed, so "1001, 1002" gives " 1002", which does
			// not match.
			int len = Na517Application.getInstance().getAccountInfo().getmInfoTo().getEntAndTmcShortInfoList().size();
			for (int i = 0;i<len;i++){
				EntAndTmcShortInfo enterpriseInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo().getEntAndTmcShortInfoList().get(i);
				//2.将配置中包含的公司ID开启自主采购权限
				for (int j = 0;j<array.length;j++) {
						if(StringUtils.isNotEmpty(array[j]) && enterpriseInfo.enterpriseNum.equals(array[j])){
							enterpriseInfo.setIsOpenZFProcPermiss(1);
							// Each enterprise needs only one matching ID, so the inner loop stops
							// at the first match.
							break;
						}
					}
			}
			//3.缓存账户类
			Na517Application.getInstance().setAccountInfo(Na517Application.getInstance().getAccountInfo());

		} catch (Exception e) {
			// Any exception, for example from missing account data, is printed. Flags set before
			// it stay set, and the account info is not stored again.
			e.printStackTrace();
		}

	}
}
