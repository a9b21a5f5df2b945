package com.garvonor.wheretogo.stubserver;

import com.garvonor.wheretogo.utils.AESUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * One request as the handlers see it: every parameter the app sent, whether in the query
 * (@Query/@QueryMap), a JSON body (@Body Map), a form body (@FieldMap) or a multipart body (@Part),
 * merged by name; uploaded files by part name; and the user of the session in Authorization.
 */
public class Req {

    /** An uploaded multipart file. */
    public static class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private static final Pattern NAME = Pattern.compile("(?<!file)name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    public final String method;
    /** The Authorization header, or null when absent or empty. */
    public final String token;
    private final Map<String, JsonElement> params = new HashMap<>();
    private final Map<String, List<Part>> files = new HashMap<>();
    private final User user;

    Req(RecordedRequest request, Store store) {
        method = request.getMethod();
        String auth = request.getHeader("Authorization");
        token = auth == null || auth.isEmpty() ? null : auth;
        user = store.userOfSession(token);

        HttpUrl url = request.getRequestUrl();
        for (String n : url.queryParameterNames()) {
            params.put(n, new JsonPrimitive(String.valueOf(url.queryParameter(n))));
        }
        byte[] body = request.getBody().clone().readByteArray();
        String type = String.valueOf(request.getHeader("Content-Type"));
        if (body.length == 0) {
            return;
        }
        if (type.startsWith("application/json")) {
            JsonElement el = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (el.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue());
                }
            } else {
                params.put("body", el);
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(urlDecode(pair.substring(0, eq)), new JsonPrimitive(urlDecode(pair.substring(eq + 1))));
                }
            }
        } else if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                readMultipart(body, m.group(1));
            }
        }
    }

    /** The user whose session id came in Authorization, or null. */
    public User user() {
        return user;
    }

    public boolean has(String name) {
        JsonElement e = params.get(name);
        return e != null && !e.isJsonNull();
    }

    /** A parameter as text (JSON objects and arrays as their JSON), or null when absent. */
    public String str(String name) {
        JsonElement e = params.get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A parameter that is required: refused with "缺少参数" when absent or empty. */
    public String need(String name) {
        String s = str(name);
        if (s == null || s.isEmpty()) {
            throw new Fail("缺少参数: " + name);
        }
        return s;
    }

    /** A required parameter the app sent through utils.AESUtils.encrypt, decrypted. */
    public String dec(String name) {
        return decrypt(need(name));
    }

    /** An optional encrypted parameter, decrypted, or null when absent or empty. */
    public String decOpt(String name) {
        String s = str(name);
        return s == null || s.isEmpty() ? null : decrypt(s);
    }

    private static String decrypt(String s) {
        try {
            return AESUtils.decrypt(s);
        } catch (RuntimeException e) {
            throw new Fail("参数解密失败");
        }
    }

    public int integer(String name, int otherwise) {
        String s = str(name);
        if (s == null || s.isEmpty()) {
            return otherwise;
        }
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Fail("参数不是数字: " + name);
        }
    }

    public long lng(String name, long otherwise) {
        String s = str(name);
        if (s == null || s.isEmpty()) {
            return otherwise;
        }
        try {
            return new java.math.BigDecimal(s).longValue();
        } catch (NumberFormatException e) {
            throw new Fail("参数不是数字: " + name);
        }
    }

    public double dbl(String name, double otherwise) {
        String s = str(name);
        if (s == null || s.isEmpty()) {
            return otherwise;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Fail("参数不是数字: " + name);
        }
    }

    /** A parameter as JSON (e.g. a list or object in a @Body map), or null. */
    public JsonElement json(String name) {
        JsonElement e = params.get(name);
        if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString().trim();
            if (s.startsWith("[") || s.startsWith("{")) {
                return JsonParser.parseString(s);
            }
        }
        return e;
    }

    /** All parameters as one JSON object (a copy). */
    public JsonObject all() {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    /** Uploaded files of one part name (empty when none). */
    public List<Part> files(String name) {
        List<Part> l = files.get(name);
        return l == null ? new ArrayList<Part>() : l;
    }

    /** All uploaded files, in the order sent. */
    public List<Part> allFiles() {
        List<Part> l = new ArrayList<>();
        for (List<Part> p : files.values()) {
            l.addAll(p);
        }
        return l;
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private void readMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int head = indexOf(body, headEnd, start);
            if (head < 0 || head > next) {
                break;
            }
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, head + headEnd.length, next - 2); // CRLF before the delimiter
            String name = find(NAME, headers);
            String fileName = find(FILE_NAME, headers);
            if (fileName == null) {
                params.put(name, new JsonPrimitive(new String(data, StandardCharsets.UTF_8)));
            } else {
                String contentType = null;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        contentType = line.substring("content-type:".length()).trim();
                    }
                }
                List<Part> l = files.get(name);
                if (l == null) {
                    l = new ArrayList<>();
                    files.put(name, l);
                }
                l.add(new Part(name, fileName, contentType, data));
            }
            at = next;
        }
    }

    private static String find(Pattern p, String headers) {
        Matcher m = p.matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
