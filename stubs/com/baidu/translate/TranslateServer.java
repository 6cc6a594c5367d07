// Stand-in for the Baidu translate service, which can't be had here: a small HTTP server on
// 127.0.0.1 answering the translate API's path and JSON ({"from","to","trans_result":[{"src","dst"}]}
// or {"error_code","error_msg"}), one entry per line of q. The text is handed to Debian's apertium
// (apertium-eng-spa: codes en and spa); source auto is en, or zh for text with CJK characters.
// Same source and target give the text back. Error codes: 54000 a missing field, 54001 a sign
// that doesn't match the key the server was started with, 58001 a pair apertium lacks.
package com.baidu.translate;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class TranslateServer {
    public static final String PATH = "/api/trans/vip/translate";
    private static final String MODES = "/usr/share/apertium/modes/";

    private final HttpServer server;
    private final String key;

    private TranslateServer(int port, String key) throws IOException {
        this.key = key;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = answer(exchange.getRequestURI().getRawQuery()).toString()
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    /** Starts the server on 127.0.0.1 at port (0: any free port), checking signs against key. */
    public static TranslateServer start(int port, String key) throws IOException {
        return new TranslateServer(port, key);
    }

    /** The address to give TransApi through the system property baidu.translate.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private JSONObject answer(String rawQuery) {
        try {
            Map<String, String> params = new HashMap<>();
            // Only the URL query is read here. The public API also accepts the fields as a POST
            // form body, which this server ignores and answers with 54000.
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            for (String name : new String[]{"q", "from", "to", "appid", "salt", "sign"}) {
                if (params.get(name) == null || params.get(name).isEmpty()) {
                    return error("54000", "PARAM_FROM_TO_OR_Q_EMPTY");
                }
            }
            String q = params.get("q");
            // Any non-empty appid passes here, and only the sign is checked, against the key given
            // to start. The public service also rejects an unknown appid with 52003.
            if (!md5(params.get("appid") + q + params.get("salt") + key).equals(params.get("sign"))) {
                return error("54001", "INVALID_SIGN");
            }
            String from = params.get("from");
            String to = params.get("to");
            if (from.equals("auto")) {
                from = q.codePoints().anyMatch(TranslateServer::isCjk) ? "zh" : "en";
            }
            String[] lines = q.split("\n");
            String[] dst = lines;
            if (!from.equals(to)) {
                String mode = apertiumCode(from) + "-" + apertiumCode(to);
                if (!new File(MODES + mode + ".mode").isFile()) {
                    return error("58001", "INVALID_TO_PARAM");
                }
                dst = apertium(mode, q).split("\n", -1);
            }
            JSONArray result = new JSONArray();
            for (int i = 0; i < lines.length; i++) {
                result.put(new JSONObject().put("src", lines[i]).put("dst", i < dst.length ? dst[i] : ""));
            }
            return new JSONObject().put("from", from).put("to", to).put("trans_result", result);
        } catch (IOException | InterruptedException e) {
            // Here 52000 marks a failure, while the public API uses 52000 for success and 52002
            // for a system error.
            return error("52000", "SYSTEM_ERROR");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String apertiumCode(String code) {
        return code.equals("en") ? "eng" : code;
    }

    private static boolean isCjk(int c) {
        Character.UnicodeScript script = Character.UnicodeScript.of(c);
        return script == Character.UnicodeScript.HAN || script == Character.UnicodeScript.HIRAGANA
                || script == Character.UnicodeScript.KATAKANA || script == Character.UnicodeScript.HANGUL;
    }

    private static String apertium(String mode, String text) throws IOException, InterruptedException {
        Process process = new ProcessBuilder("apertium", "-u", mode)
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try (OutputStream stdin = process.getOutputStream()) {
            stdin.write(text.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream stdout = process.getInputStream()) {
            stdout.transferTo(out);
        }
        if (process.waitFor() != 0) {
            throw new IOException("apertium " + mode + " failed");
        }
        return out.toString(StandardCharsets.UTF_8).replaceFirst("\\n+$", "");
    }

    private static JSONObject error(String code, String message) {
        try {
            return new JSONObject().put("error_code", code).put("error_msg", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String input) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
