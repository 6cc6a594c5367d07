/*
 * Sends one text to the general translate endpoint and returns the JSON answer, or null when no
 * answer can be read. getTransResult builds a query string from the text, the two language codes,
 * the appid, a millisecond salt and an MD5 sign. It then sends a GET to the host named by the
 * baidu.translate.url system property, or to the built-in address, and parses the whole body as
 * UTF-8 JSON.
 */
package com.fenriza.universitymatter.BaiduTranslate;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 百度通用翻译API：q、from、to、appid、salt、sign（appid+q+salt+密钥的MD5）。
 * 地址默认是翻译服务本身，系统属性 baidu.translate.url 可以指向别的地址。
 */
public class TransApi {
    private static final String TRANS_API_HOST = "https://fanyi-api.baidu.com/api/trans/vip/translate";

    private final String appid;
    private final String securityKey;

    public TransApi(String appid, String securityKey) {
        this.appid = appid;
        this.securityKey = securityKey;
    }

    /**
     * 返回服务应答的json，没有应答时返回null。
     */
    public JSONObject getTransResult(String query, String from, String to) throws UnsupportedEncodingException {
        // The salt is the current time in milliseconds, so two calls in the same millisecond share
        // a salt and, for the same text, a sign.
        String salt = String.valueOf(System.currentTimeMillis());
        // The sign is hashed over the raw text, not over its URL-encoded form.
        String sign = md5(appid + query + salt + securityKey);
        String params = "q=" + URLEncoder.encode(query, "UTF-8")
                + "&from=" + from
                + "&to=" + to
                + "&appid=" + URLEncoder.encode(appid, "UTF-8")
                + "&salt=" + salt
                + "&sign=" + sign;
        // Read on every call, so setting the property changes the host for the next request
        // without a new TransApi.
        String host = System.getProperty("baidu.translate.url", TRANS_API_HOST);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(host + "?" + params).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            // For an HTTP error status getInputStream throws IOException, which the catch below
            // turns into null.
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = is.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            is.close();
            conn.disconnect();
            return new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each digest byte is masked to 0..255 and printed as two lowercase hex digits, so the result
     * is always 32 characters long; for example, a byte of -1 becomes ff.
     */
    private static String md5(String input) throws UnsupportedEncodingException {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
