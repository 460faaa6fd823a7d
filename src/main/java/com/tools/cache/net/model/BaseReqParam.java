package com.tools.cache.net.model;

/**
 * 通信参数属性说明
 * data 为请求参数 BASE64(GZIP(明文))，
 * sign 为 data 拼接平台密钥后进行md5加密得出的结果
 */
public class BaseReqParam extends CacheModel {
    /**
     * Field names must match the server's wire format exactly.
     */
    public int clienttype;//客户端类型： 1 Android 2 Pad
    public String mcode;//设备唯一标识
    public String pid;//平台id
    public String version;//版本号
    public String method;//命令名字
    public String data;//参数内容，BASE64(GZIP(明文))
    public String sign;//签名后的MD5串
}
