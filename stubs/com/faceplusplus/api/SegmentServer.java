/*
 * Local stand-in for the Face++ human body segment service
 * (POST https://api-cn.faceplusplus.com/humanbodypp/v2/segment), which is not reachable here.
 * It takes the multipart/form-data form that AllPhotoActivity.postMultipart sends and answers
 * like the service: {"image_id", "request_id", "time_used", "result", "body_image"} where
 * body_image is a base64 PNG of the input's size. Rule: the background is every pixel whose red,
 * green and blue each lie within 48 of the top-left corner pixel; it becomes fully transparent,
 * every other pixel keeps its colour, opaque. "result" is the matching grayscale mask (0 or 255)
 * when return_grayscale is 1. A missing image_base64 answers 400 MISSING_ARGUMENTS, an image that
 * javax.imageio cannot decode answers 400 IMAGE_ERROR_UNSUPPORTED_FORMAT.
 * Start it with SegmentServer.start() (127.0.0.1, a free port) and point the app at url() through
 * the config key "faceppSegmentUrl" (system property bfy.faceppSegmentUrl).
 */
package com.faceplusplus.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class SegmentServer {
    public static final String PATH = "/humanbodypp/v2/segment";
    public static final int TOLERANCE = 48;

    private final HttpServer server;

    private SegmentServer(HttpServer server) {
        this.server = server;
    }

    public static SegmentServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, SegmentServer::handle);
        server.start();
        return new SegmentServer(server);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start().url());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        long begin = System.currentTimeMillis();
        String requestId = begin / 1000 + "," + UUID.randomUUID();
        String answer;
        int status = 200;
        Map<String, String> form = parseForm(exchange);
        String imageBase64 = form.get("image_base64");
        BufferedImage image = null;
        if (imageBase64 != null) {
            try {
                image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(imageBase64)));
            } catch (IllegalArgumentException | IOException e) {
                image = null;
            }
        }
        if (imageBase64 == null || imageBase64.isEmpty()) {
            status = 400;
            answer = error(requestId, begin, "MISSING_ARGUMENTS: image_url, image_file, image_base64");
        } else if (image == null) {
            status = 400;
            answer = error(requestId, begin, "IMAGE_ERROR_UNSUPPORTED_FORMAT: image_base64");
        } else {
            answer = segment(image, "1".equals(form.get("return_grayscale")), requestId, begin);
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Text parts of a multipart/form-data body, by name. */
    private static Map<String, String> parseForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return form;
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).trim();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) {
                continue;
            }
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            form.put(part.substring(name + 6, part.indexOf('"', name + 6)), value);
        }
        return form;
    }

    private static String segment(BufferedImage image, boolean grayscale, String requestId, long begin) throws IOException {
        int width = image.getWidth();
        int height = image.getHeight();
        int corner = image.getRGB(0, 0);
        BufferedImage body = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        BufferedImage mask = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, y);
                boolean background = Math.abs(((rgb >> 16) & 0xFF) - ((corner >> 16) & 0xFF)) <= TOLERANCE
                        && Math.abs(((rgb >> 8) & 0xFF) - ((corner >> 8) & 0xFF)) <= TOLERANCE
                        && Math.abs((rgb & 0xFF) - (corner & 0xFF)) <= TOLERANCE;
                body.setRGB(x, y, background ? 0 : (0xFF000000 | rgb));
                mask.setRGB(x, y, background ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return "{\"image_id\":\"" + UUID.randomUUID() + "\",\"request_id\":\"" + requestId
                + "\",\"time_used\":" + (System.currentTimeMillis() - begin)
                + ",\"result\":\"" + (grayscale ? png(mask) : "")
                + "\",\"body_image\":\"" + png(body) + "\"}";
    }

    private static String png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static String error(String requestId, long begin, String message) {
        return "{\"time_used\":" + (System.currentTimeMillis() - begin) + ",\"error_message\":\"" + message
                + "\",\"request_id\":\"" + requestId + "\"}";
    }
}
