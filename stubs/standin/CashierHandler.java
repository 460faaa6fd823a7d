// Stand-in server, the cashier backend (/AppPaySdkService.ashx/<op>, Call.Kind.CASHIER). Each request's sign (SHA1withRSA
// of the sorted k=v text of its "d", as the app's SignUtils makes it) is checked with the app's signing keys
// (cashier_app_keys.xml); each reply is signed the same way with the cashier's key (cashier_key.xml), whose public half
// the app has as assets/*_Encrypt_PublicKey.xml and encrypts pay and login passwords with.
//   get_paytype_list   the order of the request's prepay_info (its MD5 sign checked): amount and the four pay types
//   get_balance_info   the payer account's balances, pay password set, bound
//   get_card_list, get_card_info (bank by the card number's first six digits)
//   get_quick_sms_code a code for the card's phone (list "smsCodes"), or "not opened for UnionPay" for such banks
//   get_sms_code, verify_sms_code (the stored code and the account owner's login password)
//   modify_pay_pwd, open_account_info   set the account's pay password (old password or SMS code checked)
//   advance_pay        Alipay / WeChat order strings, the UnionPay page (method "Content")
//   confirm_pay        checks the pay password and balance, or the card's SMS code; then answers unpaid unless a
//                      test has called Store.setPaid(orderNo)
// Booking handlers make an order payable with payable(orderNo, businessId, amount), which returns the prepay info.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

public class CashierHandler implements Handler {

    /** The version of the cashier's public key; the app's default, so it keeps the key of its assets. */
    static final String KEY_VERSION = "201603220851";
    private static final String PREPAY_KEY = "standin-prepay";
    private static final String NOT_OPENED = "您尚未开通银联支付，点击确认立即开通";
    private static final Random RANDOM = new Random();
    private static final String KEY_XML = read("/standin/cashier_key.xml");
    private static final PrivateKey KEY = privateKey(KEY_XML);
    private static final List<PublicKey> APP_KEYS = appKeys(read("/standin/cashier_app_keys.xml"));

    @Override
    public boolean serves(Call call) {
        return call.kind == Call.Kind.CASHIER && call.path.endsWith("/AppPaySdkService.ashx");
    }

    @Override
    public Object answer(Call call) throws Fail {
        checkSign(call);
        JSONObject p = call.params;
        switch (call.op) {
            case "get_paytype_list":
                return payTypes(order(call), p.getString("public_key_version"));
            case "get_balance_info":
                return balance(account(order(call).getString("payAccount")));
            case "get_card_list":
                return cards(order(call));
            case "get_card_info":
                return cardInfo(order(call), p.getString("card_no"));
            case "get_quick_sms_code":
                return quickSmsCode(order(call), p.getString("card_info"));
            case "get_sms_code":
                return smsCode(account(p.getString("account_id")), p.getString("phone_no"));
            case "verify_sms_code":
                return verifySmsCode(account(p.getString("account_id")), p);
            case "modify_pay_pwd":
                return modifyPayPassword(account(p.getString("account_id")), p);
            case "open_account_info":
                return openAccount(account(p.getString("account_id")), p);
            case "advance_pay":
                return advancePay(order(call), p);
            case "confirm_pay":
                return confirmPay(order(call), p);
            default:
                throw new Fail(404, "未知的收银台接口：" + call.op);
        }
    }

    /** Test and booking handlers: makes the order payable by the first cashier account; its prepay info. */
    public static synchronized String payable(String orderNo, String businessId, String amount) {
        JSONObject order = Store.find("cashierOrders", "orderNo", orderNo);
        if (order == null) {
            order = new JSONObject();
            order.put("orderNo", orderNo);
            Store.list("cashierOrders").add(order);
        }
        order.put("businessId", businessId);
        order.put("amount", amount);
        order.put("payAccount", Store.list("cashierAccounts").getJSONObject(0).getString("accountId"));
        return prepayInfo(orderNo);
    }

    /** The prepay info a booking server hands the app for a stored order: k=v&..., MD5-signed. */
    public static String prepayInfo(String orderNo) {
        JSONObject order = Store.find("cashierOrders", "orderNo", orderNo);
        JSONObject info = new JSONObject();
        info.put("order_list", orderNo);
        info.put("business_id", order.getString("businessId"));
        info.put("pay_account", order.getString("payAccount"));
        info.put("time_stamp", String.valueOf(System.currentTimeMillis()));
        info.put("handling_charge_type", "0");
        return sortedText(info, "=", "&") + "&sign_type=MD5&sign=" + md5(sortedText(info, "=", "&") + PREPAY_KEY);
    }

    /** The reply's sign: the same form as a request's, with the cashier's key. */
    static String signReply(String data) {
        return data == null ? "" : Base64.getEncoder().encodeToString(sign(signText(data)));
    }

    // ---- operations

    private static JSONObject payTypes(JSONObject order, String keyVersion) throws Fail {
        notPaid(order);
        JSONObject result = new JSONObject();
        result.put("pay_account", order.getString("payAccount"));
        result.put("pay_total_amount", order.getString("amount"));
        result.put("total_discount_amount", "0.00");
        if (!KEY_VERSION.equals(keyVersion)) {
            result.put("key_version", KEY_VERSION);
            result.put("public_key", KEY_XML.replaceAll("(?s)<!--.*?-->|<D>.*</D>", "").trim());
        }
        JSONArray types = new JSONArray();
        String[][] names = {{"QsPay", "余额支付"}, {"AliPaySdk", "支付宝支付"}, {"BankPay", "银行卡支付"}, {"WebCatPaySdk", "微信支付"}};
        for (String[] name : names) {
            JSONObject type = new JSONObject();
            type.put("pay_type_id", name[0]);
            type.put("pay_type_name", name[1]);
            type.put("pay_amount", order.getString("amount"));
            type.put("lessen_amount", "0.00");
            types.add(type);
        }
        result.put("pay_type_list", types);
        return result;
    }

    private static JSONObject balance(JSONObject account) {
        JSONObject result = new JSONObject();
        result.put("balance", account.getString("balance"));
        result.put("credit_balance", account.getString("creditBalance"));
        result.put("is_app_password", account.getString("payPwd") == null ? "FALSE" : "TRUE");
        result.put("main_account_id", account.getString("accountId"));
        result.put("main_account_name", account.getString("accountName"));
        result.put("phone_no", account.getString("phone"));
        result.put("is_exist", "TRUE");
        result.put("is_bind", account.getBooleanValue("isBind") ? "TRUE" : "FALSE");
        return result;
    }

    private static JSONObject cards(JSONObject order) {
        JSONArray list = new JSONArray();
        for (Object entry : account(order.getString("payAccount")).getJSONArray("cards")) {
            JSONObject card = ((JSONObject) entry).clone();
            card.put("pay_amount", new BigDecimal(order.getString("amount")));
            card.put("is_first_pay", false);
            list.add(card);
        }
        JSONObject result = new JSONObject();
        result.put("card_list", list);
        return result;
    }

    private static JSONObject cardInfo(JSONObject order, String cardNo) throws Fail {
        JSONObject bank = bank(cardNo);
        JSONObject result = new JSONObject();
        result.put("bank_code", bank.getString("bank_code"));
        result.put("bank_name", bank.getString("bank_name"));
        result.put("card_type", bank.getIntValue("card_type"));
        result.put("card_no", cardNo);
        result.put("pay_amount", new BigDecimal(order.getString("amount")));
        return result;
    }

    /** card_info: first^card no^bank^type^name^id number^phone^save. */
    private static JSONObject quickSmsCode(JSONObject order, String cardInfo) throws Fail {
        notPaid(order);
        String[] fields = (cardInfo == null ? "" : cardInfo).split("\\^", -1);
        if (fields.length < 8 || fields[6].isEmpty()) {
            throw new Fail(3002, "银行卡信息不完整");
        }
        if (!bank(fields[1]).getBooleanValue("quickPay")) {
            throw new Fail(3001, NOT_OPENED);
        }
        JSONObject code = newCode(fields[6], "quickPay");
        code.put("smsId", "SMS" + System.nanoTime());
        code.put("tradeNo", "T" + System.nanoTime());
        code.put("cardNo", fields[1]);
        JSONObject result = new JSONObject();
        result.put("sms_id", code.getString("smsId"));
        result.put("third_trade_no", code.getString("tradeNo"));
        return result;
    }

    private static Object smsCode(JSONObject account, String phone) throws Fail {
        if (!account.getString("phone").equals(phone)) {
            throw new Fail(3003, "手机号与账户预留手机号不一致");
        }
        newCode(phone, "cashier");
        return new JSONObject();
    }

    private static Object verifySmsCode(JSONObject account, JSONObject p) throws Fail {
        checkCode(account.getString("phone"), p.getString("sms_code"));
        JSONObject user = Store.find("users", "userNo", account.getString("userNo"));
        if (user == null || !user.getString("password").equals(decrypt(p.getString("login_password")))) {
            throw new Fail(3005, "登录密码错误");
        }
        return new JSONObject();
    }

    /** modify_type 2: with the old password; otherwise (1 reset, 3 set) with the SMS code. */
    private static Object modifyPayPassword(JSONObject account, JSONObject p) throws Fail {
        if ("2".equals(p.getString("modify_type"))) {
            checkPayPassword(account, p.getString("old_pwd"));
        } else {
            checkCode(account.getString("phone"), p.getString("sms_code"));
        }
        setPayPassword(account, p.getString("pwd_new"));
        return new JSONObject();
    }

    private static Object openAccount(JSONObject account, JSONObject p) throws Fail {
        checkCode(account.getString("phone"), p.getString("sms_code"));
        setPayPassword(account, p.getString("pay_pwd"));
        account.put("isBind", true);
        return new JSONObject();
    }

    private static JSONObject advancePay(JSONObject order, JSONObject p) throws Fail {
        notPaid(order);
        String orderNo = order.getString("orderNo");
        String amount = order.getString("amount");
        String payType = p.getString("pay_type");
        JSONObject result = new JSONObject();
        if ("AliPaySdk".equals(payType)) {
            result.put("prepay_id", "out_trade_no=" + orderNo + "&total_amount=" + amount + "&subject=" + orderNo
                    + "&sign_type=RSA&sign=" + signReply(orderNo + amount));
        } else if ("WebCatPaySdk".equals(payType)) {
            JSONObject req = new JSONObject();
            req.put("appid", p.getString("app_id"));
            req.put("partnerid", "standin");
            req.put("prepayid", "wx" + orderNo);
            req.put("noncestr", Long.toHexString(RANDOM.nextLong()));
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.put("package", "Sign=WXPay");
            result.put("prepay_id", sortedText(req, "=", "&").replace("Sign=WXPay", "Sign%3dWXPay")
                    + "&sign=" + md5(sortedText(req, "=", "&")).toUpperCase());
        } else if ("BankPay".equals(payType)) {
            String card = p.getString("card_info") == null ? "" : p.getString("card_info").split("\\^", -1)[1];
            String page = "<html><body><h3>银联在线支付</h3><p>订单 " + orderNo + "</p><p>金额 " + amount
                    + "</p><p>卡号 " + card + "</p><p>开通并支付后返回商户</p></body></html>";
            try {
                result.put("prepay_id", URLEncoder.encode(page, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            result.put("method", "Content");
        } else {
            throw new Fail(4004, "不支持的支付方式");
        }
        return result;
    }

    private static Object confirmPay(JSONObject order, JSONObject p) throws Fail {
        if ("BankPay".equals(p.getString("pay_type"))) {
            JSONObject code = Store.find("smsCodes", "smsId", p.getString("sms_id"));
            if (code == null || !code.getString("code").equals(p.getString("sms_code"))) {
                throw new Fail(3004, "短信验证码错误");
            }
        } else {
            JSONObject account = account(order.getString("payAccount"));
            checkPayPassword(account, p.getString("pay_pwd"));
            String available = "1".equals(p.getString("balance_type")) ? "creditBalance" : "balance";
            if (new BigDecimal(order.getString("amount")).compareTo(account.getBigDecimal(available)) > 0) {
                throw new Fail(4002, "余额不足");
            }
        }
        // Payment is billing: nothing here pays; a test's own Store.setPaid is the only way an order is paid.
        if (!Store.isPaid(order.getString("orderNo"))) {
            throw new Fail(4003, "支付未完成，订单未支付");
        }
        return new JSONObject();
    }

    // ---- the store

    private static JSONObject order(Call call) throws Fail {
        JSONObject prepay = call.envelope.getJSONObject("prepay_info");
        if (prepay == null || prepay.getString("sign") == null) {
            throw new Fail(2001, "预支付信息不能为空");
        }
        JSONObject fields = new JSONObject();
        for (String key : prepay.keySet()) {
            if (!key.equals("sign") && !key.equals("sign_type")) {
                fields.put(key, prepay.get(key));
            }
        }
        if (!md5(sortedText(fields, "=", "&") + PREPAY_KEY).equals(prepay.getString("sign"))) {
            throw new Fail(2002, "预支付信息签名错误");
        }
        JSONObject order = Store.find("cashierOrders", "orderNo", prepay.getString("order_list"));
        if (order == null) {
            throw new Fail(2003, "订单不存在");
        }
        return order;
    }

    private static void notPaid(JSONObject order) throws Fail {
        if (Store.isPaid(order.getString("orderNo"))) {
            throw new Fail(2004, "订单已支付");
        }
    }

    private static JSONObject account(String accountId) {
        JSONObject account = Store.find("cashierAccounts", "accountId", accountId);
        if (account == null) {
            throw new IllegalStateException("no cashier account " + accountId);
        }
        return account;
    }

    private static JSONObject bank(String cardNo) throws Fail {
        JSONObject bank = cardNo == null || cardNo.length() < 6 ? null : Store.find("cashierBanks", "bin", cardNo.substring(0, 6));
        if (bank == null) {
            throw new Fail(3006, "暂不支持该银行卡");
        }
        return bank;
    }

    private static JSONObject newCode(String phone, String type) {
        JSONObject code = new JSONObject();
        code.put("phone", phone);
        code.put("type", type);
        code.put("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
        Store.list("smsCodes").add(code);
        return code;
    }

    /** The code must be the last one stored for the phone. */
    private static void checkCode(String phone, String code) throws Fail {
        JSONObject last = null;
        for (Object entry : Store.list("smsCodes")) {
            if (phone.equals(((JSONObject) entry).getString("phone"))) {
                last = (JSONObject) entry;
            }
        }
        if (last == null || !last.getString("code").equals(code)) {
            throw new Fail(3004, "短信验证码错误");
        }
    }

    private static void checkPayPassword(JSONObject account, String encrypted) throws Fail {
        String password = account.getString("payPwd");
        if (password == null || !password.equals(decrypt(encrypted))) {
            throw new Fail(4001, "支付密码错误");
        }
    }

    private static void setPayPassword(JSONObject account, String encrypted) throws Fail {
        String password = decrypt(encrypted);
        if (password == null || !password.matches("\\d{6}")) {
            throw new Fail(4005, "支付密码须为6位数字");
        }
        account.put("payPwd", password);
    }

    // ---- the protocol

    private static void checkSign(Call call) throws Fail {
        String sign = call.envelope.getString("sign");
        byte[] text = signText(JSON.toJSONString(call.params));
        for (PublicKey key : APP_KEYS) {
            try {
                Signature verifier = Signature.getInstance("SHA1withRSA");
                verifier.initVerify(key);
                verifier.update(text);
                if (sign != null && verifier.verify(Base64.getMimeDecoder().decode(sign))) {
                    return;
                }
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                // not this key's sign
            }
        }
        throw new Fail(1001, "签名验证失败");
    }

    /** As SignUtils: the JSON's k:v pairs as k=v, sorted, joined with &, without quotes. */
    private static byte[] signText(String json) {
        String[] pairs = json.substring(1, json.length() - 1).replace(":", "=").split(",");
        Arrays.sort(pairs);
        return String.join("&", pairs).replace("\"", "").getBytes(StandardCharsets.UTF_8);
    }

    private static String sortedText(JSONObject fields, String is, String and) {
        List<String> pairs = new ArrayList<>();
        for (String key : fields.keySet()) {
            pairs.add(key + is + fields.get(key));
        }
        pairs.sort(null);
        return String.join(and, pairs);
    }

    /** The RSA (PKCS#1 v1.5) plain text of a Base64 cipher text made with the cashier's public key, or null. */
    private static String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KEY);
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    private static byte[] sign(byte[] text) {
        try {
            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(KEY);
            signer.update(text);
            return signer.sign();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the keys (RSAKeyValue XML, Base64 big-endian numbers)

    private static BigInteger number(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]+)</" + name + ">").matcher(xml);
        return m.find() ? new BigInteger(1, Base64.getDecoder().decode(m.group(1))) : null;
    }

    private static PrivateKey privateKey(String xml) {
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateKeySpec(number(xml, "Modulus"), number(xml, "D")));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<PublicKey> appKeys(String xml) {
        List<PublicKey> keys = new ArrayList<>();
        Matcher m = Pattern.compile("<RSAKeyValue[^>]*>(.*?)</RSAKeyValue>").matcher(xml);
        while (m.find()) {
            try {
                keys.add(KeyFactory.getInstance("RSA").generatePublic(
                        new RSAPublicKeySpec(number(m.group(1), "Modulus"), number(m.group(1), "Exponent"))));
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return keys;
    }

    private static String read(String resource) {
        try (Scanner in = new Scanner(CashierHandler.class.getResourceAsStream(resource), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }
}
