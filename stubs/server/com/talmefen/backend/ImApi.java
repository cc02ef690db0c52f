// Stand-in for the app's IM (customer-service) server: app info with its business groups and
// question classifications, per-user connection settings, picture upload, satisfaction records,
// and the chat socket (Java-WebSocket) that keeps each visitor's conversation.
package com.talmefen.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.talmefen.backend.BackendServer.ApiError;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import static com.talmefen.backend.State.bean;
import static com.talmefen.backend.State.now;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

final class ImApi {
    static final String APP_ID = "im-app-1", AGENT = "小美";

    /** One visitor (a user on one card): the conversation, the chosen group, the evaluation. */
    static final class Visitor {
        final String id, phone;
        final List<JSONObject> messages = new ArrayList<>();
        String skillsId;
        JSONObject evaluation;
        WebSocket conn;
        Visitor(String id, String phone) { this.id = id; this.phone = phone; }
    }

    private final BackendServer server;
    private final State lock;
    private final JSONArray groups = new JSONArray(), questions = new JSONArray(), types = new JSONArray();
    private final Map<String, Visitor> visitors = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private boolean suspended, offline;
    private int seq;
    private WebSocketServer ws;

    private ImApi(BackendServer s) {
        server = s;
        lock = s.state;
        groups.add(bean("skillsId", "1", "skillsName", "流量卡业务", "automaticReplyMessage", "我想咨询流量卡业务"));
        groups.add(bean("skillsId", "2", "skillsName", "设备业务", "automaticReplyMessage", ""));
        questions.add(bean("classificationName", "如何充值", "classificationLogo", "", "itemStatus", "NORMAL",
                "answer", "在首页点击“充值”，选择金额后支付即可。"));
        questions.add(bean("classificationName", "如何实名认证", "classificationLogo", "", "itemStatus", "NORMAL",
                "answer", "在首页点击“实名认证”，按提示上传证件并完成人脸识别。"));
        questions.add(bean("classificationName", "设备换绑", "classificationLogo", "", "itemStatus", "DISABLE",
                "answer", "设备换绑请联系人工客服。"));
        types.add(bean("satisType", "1", "satisName", "服务态度好"));
        types.add(bean("satisType", "2", "satisName", "问题已解决"));
        types.add(bean("satisType", "3", "satisName", "问题未解决"));
        files.put("avatar.png", png(0x2B6FF6));
    }

    static ImApi register(BackendServer s) {
        ImApi im = new ImApi(s);
        s.pub("im/app/info/fromApp", c -> im.offline ? im.fail() : bean("title", "在线客服", "agentName", AGENT, "agentAvatar", im.fileUrl("avatar.png"),
                "suspendTipsFlag", im.suspended, "appId", APP_ID, "channelOrgRelationList", im.groups,
                "questionClassifications", im.questions));
        s.auth("im/init/setting", c -> {
            if (!APP_ID.equals(c.param("appid"))) throw new ApiError(400, "应用不存在");
            Visitor v = im.visitor(c.phone(), Objects.toString(c.param("iccid"), ""));
            return bean("visitorId", v.id, "socketUrl", "ws://127.0.0.1:" + im.socketPort() + "/im/socket?visitorId=" + v.id);
        });
        s.pub("im/satisfactionType", c -> im.types);
        s.auth("im/satisfaction", c -> c.query.containsKey("visitorId") ? im.known(c.need("visitorId")).evaluation : im.evaluate(c));
        s.context("/im/system/api/im/upload", im::upload);
        s.context("/im/files/", ex -> {
            byte[] b;
            synchronized (im.lock) { b = im.files.get(ex.getRequestURI().getPath().substring("/im/files/".length())); }
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
            try (OutputStream o = ex.getResponseBody()) { if (b != null) o.write(b); }
        });
        return im;
    }

    private Object fail() { throw new ApiError(503, "客服系统维护中"); }

    private String fileUrl(String name) { return server.baseUrl() + "im/files/" + name; }

    private Visitor visitor(String phone, String iccid) {
        String key = phone + "|" + iccid;
        return visitors.computeIfAbsent(key, k -> new Visitor("v" + (visitors.size() + 1) + "_" + Long.toHexString(now()), phone));
    }

    private Visitor known(String visitorId) {
        return visitors.values().stream().filter(v -> v.id.equals(visitorId)).findFirst()
                .orElseThrow(() -> new ApiError(400, "访客不存在"));
    }

    private JSONObject evaluate(BackendServer.Call c) {
        Visitor v = known(c.need("visitorId"));
        if (!v.phone.equals(c.phone())) throw new ApiError(403, "无权评价");
        String type = c.need("satisType");
        if (types.stream().noneMatch(t -> type.equals(((JSONObject) t).getString("satisType")))) throw new ApiError(400, "评价类型不存在");
        String id = c.param("id");
        if (id != null && (v.evaluation == null || !id.equals(v.evaluation.getString("id")))) throw new ApiError(400, "评价记录不存在");
        v.evaluation = bean("id", id != null ? id : "e" + (++seq), "goodReviewFlag", c.body.getBooleanValue("goodReviewFlag"),
                "satisType", type, "invitationFlag", c.body.getBooleanValue("invitationFlag"), "satisComment", c.param("satisComment"));
        return null;
    }

    // ---- upload: multipart/form-data with a part named "file" ----
    private void upload(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        int code = 200; String msg = "success"; Object data = null;
        synchronized (lock) {
            String type = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
            byte[] file = type.contains("boundary=") ? part(body, type.substring(type.indexOf("boundary=") + 9), "file") : null;
            if (lock.validPhone(ex.getRequestHeaders().getFirst("token")) == null) { code = 401; msg = "登录已过期"; }
            else if (file == null || file.length == 0) { code = 400; msg = "参数错误"; }
            else {
                String name = "f" + (++seq) + ".jpg";
                files.put(name, file);
                data = bean("url", fileUrl(name));
            }
        }
        byte[] out = BackendServer.envelope(code, msg, data).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(out); }
    }

    /** The content of the part with this name (bytes kept as ISO-8859-1 text for the search). */
    private static byte[] part(byte[] body, String boundary, String name) {
        String text = new String(body, ISO_8859_1);
        for (String p : text.split("--" + boundary.replace("\"", ""))) {
            int head = p.indexOf("\r\n\r\n");
            if (head < 0 || !p.substring(0, head).contains("name=\"" + name + "\"")) continue;
            String content = p.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return content.getBytes(ISO_8859_1);
        }
        return null;
    }

    private static byte[] png(int rgb) {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, rgb);
        try { ByteArrayOutputStream o = new ByteArrayOutputStream(); ImageIO.write(img, "png", o); return o.toByteArray(); }
        catch (IOException e) { throw new IllegalStateException(e); }
    }

    // ---- chat socket: JSON frames {event, message | messages | id} out, {type, content, skillsId} in ----
    private synchronized int socketPort() {
        if (ws == null) {
            CountDownLatch started = new CountDownLatch(1);
            ws = new WebSocketServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0)) {
                @Override public void onOpen(WebSocket conn, ClientHandshake handshake) {
                    String d = handshake.getResourceDescriptor(), id = d.contains("visitorId=") ? d.substring(d.indexOf("visitorId=") + 10) : "";
                    synchronized (lock) {
                        Visitor v = visitors.values().stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
                        if (v == null) { conn.close(4001, "访客不存在"); return; }
                        v.conn = conn;
                        conn.setAttachment(v);
                        push(v, bean("event", "history", "messages", v.messages));
                        if (v.skillsId == null) push(v, bean("event", "classifications"));
                    }
                }
                @Override public void onMessage(WebSocket conn, String text) {
                    synchronized (lock) { Visitor v = conn.getAttachment(); if (v != null) receive(v, JSON.parseObject(text)); }
                }
                @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                    synchronized (lock) { Visitor v = conn.getAttachment(); if (v != null && v.conn == conn) v.conn = null; }
                }
                @Override public void onError(WebSocket conn, Exception e) { e.printStackTrace(); }
                @Override public void onStart() { started.countDown(); }
            };
            ws.setDaemon(true);
            ws.start();
            try { started.await(5, TimeUnit.SECONDS); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        return ws.getPort();
    }

    private void receive(Visitor v, JSONObject in) {
        String type = in.getString("type"), content = Objects.toString(in.getString("content"), "");
        switch (type) {
            case "text" -> add(v, "append", message(1, content, "", ""));
            case "image" -> add(v, "append", message(1, "", content, ""));
            case "skills" -> {
                JSONObject g = groups.stream().map(o -> (JSONObject) o).filter(o -> o.getString("skillsId").equals(in.getString("skillsId")))
                        .findFirst().orElse(null);
                if (g == null) { push(v, bean("event", "classifications")); return; }
                v.skillsId = g.getString("skillsId");
                add(v, "add", message(2, "已为您接入" + g.getString("skillsName"), "", ""));
                push(v, bean("event", "questions"));
            }
            case "question" -> {
                add(v, "append", message(1, content, "", ""));
                JSONObject q = questions.stream().map(o -> (JSONObject) o).filter(o -> o.getString("classificationName").equals(content))
                        .findFirst().orElse(null);
                add(v, "add", message(0, q != null && !"DISABLE".equals(q.getString("itemStatus")) ? q.getString("answer")
                        : "该问题暂不支持自助解答，请直接描述您的问题。", "", AGENT));
            }
            default -> { }
        }
    }

    private JSONObject message(int itemType, String content, String imageUrl, String sender) {
        return bean("id", "m" + (++seq), "content", content, "time", String.valueOf(now()), "senderName", sender,
                "itemType", itemType, "imageUrl", imageUrl, "avatar", itemType == 0 ? fileUrl("avatar.png") : "");
    }

    private void add(Visitor v, String event, JSONObject message) {
        v.messages.add(message);
        push(v, bean("event", event, "message", message));
    }

    private static void push(Visitor v, JSONObject frame) {
        if (v.conn != null && v.conn.isOpen()) v.conn.send(frame.toJSONString());
    }

    private Visitor ofPhone(String phone) {
        Visitor last = null;
        for (Visitor v : visitors.values()) if (v.phone.equals(phone)) last = v;
        if (last == null) throw new IllegalStateException("no visitor for " + phone);
        return last;
    }

    // ---- test hooks, called under the server's lock ----
    void agentSay(String phone, String text) { add(ofPhone(phone), "add", message(0, text, "", AGENT)); }
    void invite(String phone) { push(ofPhone(phone), bean("event", "invitation")); }
    /** The agent edits the conversation's last message: it is sent again as an update under its id. */
    void agentEdit(String phone, String text) {
        Visitor v = ofPhone(phone);
        JSONObject m = v.messages.get(v.messages.size() - 1);
        m.put("content", text);
        push(v, bean("event", "update", "message", m));
    }
    void setSuspended(boolean s) { suspended = s; }
    void setOffline(boolean o) { offline = o; }
    void disconnect(String phone) { Visitor v = ofPhone(phone); if (v.conn != null) v.conn.close(); }
    String conversation(String phone) { return JSON.toJSONString(ofPhone(phone).messages); }
    String evaluation(String phone) { JSONObject e = ofPhone(phone).evaluation; return e == null ? null : e.toJSONString(); }
}
