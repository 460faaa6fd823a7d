/*
 * Encrypts payment passwords with a public key, taken either from SignData in XML form or from the
 * built-in KEY text. It also offers two helpers that read a raw resource or an asset into one
 * string. Both readers join lines with no separator, so line breaks in the file are lost.
 */
package com.na517.cashier.util;

import android.content.Context;

import com.na517.cashier.bean.SignData;
import com.na517.cashier.util.crypt.RsaHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.PublicKey;

/**
 * 对密码加密工具
 * 
 *
 */
public class EncryptPasswordUtils {
	/**
	 * Public key text that getEncryptPasswordNew passes to RsaHelper.decodePublicKey.
	 */
	public final static String KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDBDAmrrP3oDlYwaKqy3hfb5Rt4qR7b8u9o0OeQiyfwOLKrF0yU85b+3oW2OOGfhtA2Ba3C5exEadlBEWNjdLkiPylptQPQBoIAvfhJP5XQc4Pgszns6Fbxo+eI0Ws07b+tOK+Qy3uuX42rpbbLNO8G0G21kbv11phb9FR601awgwIDAQAB";

	/**
	 * 使用SignData中的XML格式公钥对密码进行RSA加密
	 * @param context
	 * @param passWord
	 * @return
	 */
	public static String getEncryptPassword(Context context,
											String passWord) {
			// Uses whatever key SignData currently returns, decoded from XML form, unlike
			// getEncryptPasswordNew, which always uses the fixed KEY.
			String key=SignData.getPublicKey();
		PublicKey publickey = RsaHelper.decodePublicKeyFromXml(key);

		String newp = RsaHelper.encryptDataFromStr(passWord, publickey);

		return newp;
	}
	public static String getEncryptPasswordNew(Context context,
											   String passWord) {
		PublicKey publickey = RsaHelper.decodePublicKey(KEY);
		String newp = RsaHelper.encryptDataFromStr(passWord, publickey);
		return newp;
	}
	
	public static String readRawFile(Context context,
			int filePath) {
		String res = "";
		InputStream inputreader = null;
		try {
			inputreader = context.getResources().openRawResource(
					filePath);
			BufferedReader buffreader = new BufferedReader(
					new InputStreamReader(inputreader));
			String line = "";
			while ((line = buffreader.readLine()) != null){
				res += line;
			}
		} catch (IOException e) {
			// Text read before an IOException is kept and returned, unlike getFromAssets, which
			// returns an empty string on failure.
			e.printStackTrace();
		}finally{
			if(inputreader != null){
				try {
					inputreader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return res;
	}
		public static String getFromAssets(Context context, String fileName) {
		    String result = "";
		    InputStreamReader inputReader = null;
		    try {
		        // A missing file or any other exception is caught, so callers get an empty string
		        // instead of an error. Bytes are decoded with the platform default charset.
		        inputReader = new InputStreamReader(
		                context.getResources().getAssets().open(fileName));
		        BufferedReader bufReader = new BufferedReader(inputReader);
		        String line = "";

		        while ((line = bufReader.readLine()) != null) {
		            result += line;
		        }
		    } catch (Exception e) {
		        e.printStackTrace();
		        // 读取失败时不返回部分内容
		        result = "";
		    }finally{
		    	if(inputReader != null){
		    		try {
						inputReader.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
		    	}
		    }
		    return result;
		}

	
}
