/*
 * Local stand-in for two Baidu AI open-platform services the app calls: the OAuth token service
 * (/oauth/2.0/token) and Face v3 detect (/rest/2.0/face/v3/detect). Set the config value
 * "baiduHost" (system property bfy.baiduHost) to url() to point the app at it.
 * Face rule: the posted BASE64 image is decoded with ImageIO; a face is a 4-connected region of
 * skin-coloured pixels (R>95, G>40, B>20, R>G, R>B, R-G>15, max-min>15) covering at least 1/500
 * of the picture (and 9 pixels). No face answers 222202; missing image 222001; undecodable image
 * 222203; unknown token 110; max_face_num is not applied.
 */
package com.baidu.aip.face;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class LocalFaceService {

    private final HttpServer server;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** Time each detect answer waits before it is sent (a slow service). */
    public volatile long delayMillis;

    public static LocalFaceService start() throws IOException {
        return new LocalFaceService();
    }

    private LocalFaceService() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/oauth/2.0/token", this::token);
        server.createContext("/rest/2.0/face/v3/detect", this::detect);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        if (!"client_credentials".equals(query.get("grant_type"))) {
            status = 400;
            answer.put("error", "unsupported_grant_type");
            answer.put("error_description", "The authorization grant type is not supported");
        } else if (isEmpty(query.get("client_id")) || isEmpty(query.get("client_secret"))) {
            status = 401;
            answer.put("error", "invalid_client");
            answer.put("error_description", "unknown client id");
        } else {
            String token = "24." + UUID.randomUUID().toString().replace("-", "");
            // Tokens stay valid for the whole life of the server despite the expires_in given,
            // while the real ones expire.
            tokens.add(token);
            answer.put("access_token", token);
            answer.put("expires_in", 2592000);
        }
        send(exchange, status, answer);
    }

    private void detect(HttpExchange exchange) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        String token = query(exchange.getRequestURI().getRawQuery()).get("access_token");
        BufferedImage image = null;
        String image64 = null;
        try {
            JsonObject body = JsonParser.parseString(read(exchange.getRequestBody())).getAsJsonObject();
            image64 = body.has("image") ? body.get("image").getAsString() : null;
            if (!isEmpty(image64)) {
                image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(image64)));
            }
        } catch (RuntimeException e) {
            image = null;
        }
        if (token == null || !tokens.contains(token)) {
            error(answer, 110, "Access token invalid or no longer valid");
        } else if (isEmpty(image64)) {
            error(answer, 222001, "param[image] is null");
        } else if (image == null) {
            error(answer, 222203, "image check fail");
        } else {
            List<Map<String, Object>> faces = faces(image);
            if (faces.isEmpty()) {
                error(answer, 222202, "pic not has face");
            } else {
                error(answer, 0, "SUCCESS");
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("face_num", faces.size());
                result.put("face_list", faces);
                answer.put("result", result);
            }
        }
        try {
            Thread.sleep(delayMillis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        send(exchange, 200, answer);
    }

    /** The skin-coloured regions of the picture, each with its bounding box. */
    static List<Map<String, Object>> faces(BufferedImage image) {
        int w = image.getWidth(), h = image.getHeight();
        boolean[] skin = new boolean[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = image.getRGB(x, y);
                int r = rgb >> 16 & 0xff, g = rgb >> 8 & 0xff, b = rgb & 0xff;
                // This colour test replaces a real face detector: any large skin-coloured patch
                // counts as a face here, and a face without such pixels is missed.
                skin[y * w + x] = r > 95 && g > 40 && b > 20 && r > g && r > b && r - g > 15
                        && r - Math.min(g, b) > 15;
            }
        }
        int minArea = Math.max(9, w * h / 500);
        List<Map<String, Object>> faces = new ArrayList<>();
        int[] stack = new int[w * h];
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start]) continue;
            skin[start] = false;
            int top = 0, area = 0;
            int left = w, right = -1, upper = h, lower = -1;
            stack[top++] = start;
            while (top > 0) {
                int p = stack[--top], x = p % w, y = p / w;
                area++;
                left = Math.min(left, x);
                right = Math.max(right, x);
                upper = Math.min(upper, y);
                lower = Math.max(lower, y);
                if (x > 0 && skin[p - 1]) { skin[p - 1] = false; stack[top++] = p - 1; }
                if (x < w - 1 && skin[p + 1]) { skin[p + 1] = false; stack[top++] = p + 1; }
                if (y > 0 && skin[p - w]) { skin[p - w] = false; stack[top++] = p - w; }
                if (y < h - 1 && skin[p + w]) { skin[p + w] = false; stack[top++] = p + w; }
            }
            if (area < minArea) continue;
            Map<String, Object> location = new LinkedHashMap<>();
            location.put("left", left);
            location.put("top", upper);
            location.put("width", right - left + 1);
            location.put("height", lower - upper + 1);
            // Rotation is always 0 and face_probability always 1, while the real service reports
            // the measured angle and a confidence between 0 and 1.
            location.put("rotation", 0);
            Map<String, Object> face = new LinkedHashMap<>();
            face.put("face_token", UUID.nameUUIDFromBytes((left + "," + upper + "," + area).getBytes()).toString().replace("-", ""));
            face.put("location", location);
            face.put("face_probability", 1);
            faces.add(face);
        }
        return faces;
    }

    private static void error(Map<String, Object> answer, int code, String message) {
        answer.put("error_code", code);
        answer.put("error_msg", message);
        answer.put("log_id", System.nanoTime());
        answer.put("timestamp", System.currentTimeMillis() / 1000);
        answer.put("cached", 0);
        answer.put("result", null);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static void send(HttpExchange exchange, int status, Map<String, Object> answer) throws IOException {
        byte[] bytes = new GsonBuilder().serializeNulls().create().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the service until the process is stopped, printing its address. */
    public static void main(String[] args) throws IOException {
        System.out.println(start().url());
    }
}
