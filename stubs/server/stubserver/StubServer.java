// Stand-in for the app's server, its object storage and its SMS gateway, which can't be had here.
// A small plain-Java HTTP server (JDK httpserver + Gson) that loads seed.json and computes every
// answer from that state. Only the endpoints the app's screens call.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
    private final HttpServer http;
    private final String base;
    private JsonObject data;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();   // token -> member id
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>(); // mobile -> code sent
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();  // stored uploads
    private final Random random = new Random();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port);
        System.out.println("stub server listening on port " + port);
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    private StubServer(int port) throws IOException {
        base = "http://127.0.0.1:" + port;
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Goes back to the seed data: no logins, no codes, no uploads. */
    public synchronized void reset() {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String key : new String[]{"collections", "records", "orders", "qrcodes", "read"}) {
            data.add(key, key.equals("qrcodes") || key.equals("read") ? new JsonObject() : new JsonArray());
        }
        tokens.clear();
        smsCodes.clear();
        objects.clear();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this mobile, as printed to the log. */
    public String sentCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** How many uploads the object storage holds. */
    public int storedObjects() {
        return objects.size();
    }

    public synchronized JsonObject state() {
        return data;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        try {
            if (path.startsWith("/api/")) {
                JsonObject answer;
                synchronized (this) {
                    answer = api(path.substring(5), ex.getRequestHeaders().getFirst("token"),
                            body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
                }
                send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (ex.getRequestMethod().equals("PUT")) {
                objects.put(path, body);
                // The ETag is a fresh random value for each upload, not one derived from the
                // stored bytes as an object store's ETag for a simple upload is. Two uploads of
                // the same bytes get different tags here.
                ex.getResponseHeaders().add("ETag", "\"" + UUID.randomUUID() + "\"");
                ex.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
                send(ex, 200, "text/plain", new byte[0]);
            } else if (objects.containsKey(path)) {
                // Every stored upload is served back as image/jpeg, whatever was uploaded. An
                // object store returns the content type the object was stored with.
                send(ex, 200, "image/jpeg", objects.get(path));
            } else if (path.startsWith("/static/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", readAll(StubServer.class.getResourceAsStream("/logo.png")));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject api(String name, String token, JsonObject p) {
        switch (name) {
            case "getVerifyCode": {
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(str(p, "mobile"), code);
                // The code only goes to standard output and to smsCodes. No message is sent to the
                // phone.
                System.out.println("[sms] code for " + str(p, "mobile") + ": " + code);
                return ok("发送成功", "");
            }
            case "getPhoneLogin": {
                String mobile = str(p, "mobile");
                if (str(p, "code").isEmpty() || !str(p, "code").equals(smsCodes.get(mobile))) {
                    return fail("验证码错误");
                }
                smsCodes.remove(mobile);
                JsonObject m = find("members", "mobile", mobile);
                if (m == null) {
                    m = newMember(mobile);
                }
                String newToken = UUID.randomUUID().toString();
                tokens.put(newToken, str(m, "id"));
                JsonObject user = new JsonObject();
                user.addProperty("membertoken", newToken);
                for (String key : new String[]{"mobile", "area", "proxyid", "isagent"}) {
                    user.add(key, m.get(key));
                }
                return ok("登录成功", user);
            }
            case "getBanners":
                return ok("", absolute(data.getAsJsonArray("banners").deepCopy(), "pic"));
            case "getAboutInfo":
                return ok("", data.get("about"));
        }
        JsonObject me = tokens.containsKey(token) ? find("members", "id", tokens.get(token)) : null;
        if (me == null) {
            return answer("401", "登录已失效，请重新登录", null);
        }
        String my = str(me, "id");
        switch (name) {
            case "getAntiFakeState": {
                JsonObject state = new JsonObject();
                state.add("iscaptcha", data.get("iscaptcha"));
                return ok("", state);
            }
            case "getPrepareExamList": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("categories")) {
                    JsonObject cate = e.getAsJsonObject().deepCopy();
                    JsonArray courses = new JsonArray();
                    for (JsonElement id : cate.remove("course_ids").getAsJsonArray()) {
                        courses.add(course(id.getAsString(), my));
                    }
                    cate.add("course", courses);
                    list.add(absolute(cate, "tag_pic_url"));
                }
                return ok("", list);
            }
            case "activiteCourse": {
                JsonObject card = find("cards", "card_no", str(p, "card_no"));
                if (card == null || !str(card, "code").equals(str(p, "code"))) {
                    return fail("卡号或激活码错误");
                }
                if (!str(card, "activated_by").isEmpty()) {
                    return fail("该卡已被激活");
                }
                if (!str(card, "course_id").equals(str(p, "course_id"))) {
                    return fail("该卡不能激活此课程");
                }
                card.addProperty("activated_by", my);
                card.addProperty("activate_mobile", str(p, "mobile"));
                card.addProperty("activate_time", System.currentTimeMillis() / 1000);
                return ok("激活成功", "");
            }
            case "getCatalogInfo": {
                JsonObject c = find("courses", "course_id", str(p, "course_id"));
                if (c == null || !str(c, "course_resource_id").equals(str(p, "course_resource_id"))) {
                    return fail("课程不存在");
                }
                if (!activated(my, str(c, "course_id"))) {
                    return fail("您还未激活该课程，请先激活");
                }
                return ok("", absolute(c.deepCopy(), "video_url"));
            }
            case "addPlayRecord": {
                JsonArray records = data.getAsJsonArray("records");
                JsonObject old = find("records", "key", my + "/" + str(p, "course_resource_id"));
                if (old != null) {
                    records.remove(old);
                }
                p.addProperty("member", my);
                p.addProperty("key", my + "/" + str(p, "course_resource_id"));
                records.add(p);
                return ok("", "记录成功");
            }
            case "getMyCourseRecordList": {
                JsonArray list = new JsonArray();
                for (JsonObject r : mine("records", my)) {
                    JsonObject c = find("courses", "course_id", str(r, "course_id"));
                    JsonObject item = new JsonObject();
                    item.addProperty("pic_url", base + str(c, "pic_url"));
                    item.add("course_resource_name", c.get("course_name"));
                    item.add("coursecount", c.get("coursecount"));
                    item.add("course_resource_title", c.get("course_resource_title"));
                    item.add("course_id", c.get("course_id"));
                    item.add("course_resource_id", c.get("course_resource_id"));
                    list.add(item);
                }
                return ok("", reversed(list));
            }
            case "addCollect": {
                for (JsonObject c : mine("collections", my)) {
                    if (str(c, "course_resource_id").equals(str(p, "course_resource_id"))) {
                        return fail("您已收藏过该课程");
                    }
                }
                p.addProperty("id", "f" + UUID.randomUUID().toString().substring(0, 8));
                p.addProperty("member", my);
                data.getAsJsonArray("collections").add(p);
                return ok("收藏成功", "");
            }
            case "getCollectList": {
                JsonArray list = new JsonArray();
                for (JsonObject c : mine("collections", my)) {
                    JsonObject item = course(str(c, "course_id"), my);
                    item.add("id", c.get("id"));
                    list.add(item);
                }
                return ok("", list);
            }
            case "deleteCollect":
            case "deleteSingleCollect": {
                Set<String> ids = new HashSet<>(List.of(str(p, name.equals("deleteCollect") ? "ids" : "id").split(",")));
                int removed = 0;
                for (JsonObject c : mine("collections", my)) {
                    if (ids.contains(str(c, "id"))) {
                        data.getAsJsonArray("collections").remove(c);
                        removed++;
                    }
                }
                return removed == 0 ? fail("收藏不存在") : ok("删除成功", "");
            }
            case "getMessagelist":
                return ok("", reversed(data.getAsJsonArray("system_messages")));
            case "getActivityMsglist":
                return ok("", reversed(data.getAsJsonArray("activity_messages")));
            case "getMsgCountAndNew": {
                JsonArray unread = new JsonArray();
                for (JsonElement m : reversed(data.getAsJsonArray("system_messages"))) {
                    if (!isRead(my, str(m.getAsJsonObject(), "id"))) {
                        unread.add(m);
                    }
                }
                JsonObject result = new JsonObject();
                result.addProperty("count", unread.size());
                result.add("message", unread);
                return ok("", result);
            }
            case "getMsgActNew": {
                JsonArray acts = reversed(data.getAsJsonArray("activity_messages"));
                return ok("", acts.size() == 0 ? null : acts.get(0));
            }
            case "getMessageInfo": {
                JsonObject m = find("system_messages", "id", str(p, "messageid"));
                if (m == null) {
                    return fail("消息不存在");
                }
                markRead(my, str(m, "id"));
                return ok("", m);
            }
            case "getActMessageInfo": {
                JsonObject m = find("activity_messages", "id", str(p, "id"));
                return m == null ? fail("消息不存在") : ok("", m);
            }
            case "updateAllMsg":
                for (JsonElement m : data.getAsJsonArray("system_messages")) {
                    markRead(my, str(m.getAsJsonObject(), "id"));
                }
                return ok("", "全部已读");
            case "getMineInfo":
                return ok("", absolute(me.deepCopy(), "avatar"));
            case "logoutUser":
                tokens.remove(token);
                return ok("", "退出成功");
            case "logoffAccount":
                data.getAsJsonArray("members").remove(me);
                tokens.values().removeIf(my::equals);
                return ok("", "注销成功");
            case "getAgainstRuleList":
                return ok("", toArray(mine("rules", my)));
            case "getStatisticsData": {
                Set<String> students = new HashSet<>();
                Set<String> courses = new HashSet<>();
                int activated = 0;
                int notActivated = 0;
                for (JsonElement e : data.getAsJsonArray("cards")) {
                    JsonObject card = e.getAsJsonObject();
                    JsonObject owner = find("members", "id", str(card, "owner"));
                    if (!str(card, "owner").equals(my) && (owner == null || !str(owner, "parent").equals(my))) {
                        continue;
                    }
                    if (str(card, "activated_by").isEmpty()) {
                        notActivated++;
                    } else {
                        activated++;
                        students.add(str(card, "activated_by"));
                        courses.add(str(card, "activated_by") + "/" + str(card, "course_id"));
                    }
                }
                JsonObject stats = new JsonObject();
                stats.addProperty("student_count", students.size());
                stats.addProperty("course_count", courses.size());
                stats.addProperty("card_activated", activated);
                stats.addProperty("card_no_activate", notActivated);
                return ok("", stats);
            }
            case "getLowerAssistantList": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("members")) {
                    if (str(e.getAsJsonObject(), "parent").equals(my)) {
                        list.add(absolute(e.getAsJsonObject().deepCopy(), "avatar"));
                    }
                }
                JsonObject lower = new JsonObject();
                lower.add("list", list);
                return ok("", lower);
            }
            case "getActivateCardList":
            case "getActivateNoCardList":
            case "getLowerActivateList":
            case "getLowerNoActivateList": {
                String owner = my;
                if (name.startsWith("getLower")) {
                    owner = str(p, "proxy_id");
                    if (!isLower(owner, my)) {
                        return fail("该分销商不是您的下级");
                    }
                }
                JsonObject result = new JsonObject();
                result.add("list", cardViews(cards(owner, !name.contains("No"))));
                return ok("", result);
            }
            case "assignToOther": {
                String lower = str(p, "proxy_id");
                int num = p.get("num").getAsInt();
                if (!isLower(lower, my)) {
                    return fail("该分销商不是您的下级");
                }
                List<JsonObject> free = cards(my, false);
                if (num <= 0 || num > free.size()) {
                    return fail("可分配卡片不足，当前剩余" + free.size() + "张");
                }
                for (int i = 0; i < num; i++) {
                    free.get(i).addProperty("owner", lower);
                }
                return ok("分配成功", "");
            }
            case "recycleCardsList": {
                int moved = 0;
                for (String id : str(p, "ids").split(",")) {
                    JsonObject card = find("cards", "id", id);
                    if (card != null && isLower(str(card, "owner"), my) && str(card, "activated_by").isEmpty()) {
                        card.addProperty("owner", my);
                        moved++;
                    }
                }
                return moved == 0 ? fail("没有可回收的卡片") : ok("回收成功" + moved + "张", "");
            }
            case "addAgentOrder":
                p.addProperty("member", my);
                data.getAsJsonArray("orders").add(p);
                return ok("提交成功", "");
            case "getAgentQRcode": {
                JsonObject codes = data.getAsJsonObject("qrcodes");
                if (p.get("codeType").getAsInt() == 2) {
                    codes.add(my, p.get("url"));
                }
                JsonObject result = new JsonObject();
                result.addProperty("qr_code", codes.has(my) ? codes.get(my).getAsString() : "");
                return ok("", result);
            }
            default:
                return answer("404", "未知接口: " + name, null);
        }
    }

    private JsonObject newMember(String mobile) {
        JsonObject m = new JsonObject();
        m.addProperty("id", "m" + UUID.randomUUID().toString().substring(0, 8));
        m.addProperty("mobile", mobile);
        m.addProperty("nickname", "学员" + mobile.substring(mobile.length() - 4));
        m.addProperty("avatar", "/static/avatar.png");
        m.addProperty("stu_no", String.valueOf(20200000 + random.nextInt(10000)));
        for (String key : new String[]{"status", "isoa", "isproxy", "isagent"}) {
            m.addProperty(key, 0);
        }
        for (String key : new String[]{"area", "proxyid", "parent"}) {
            m.addProperty(key, "");
        }
        data.getAsJsonArray("members").add(m);
        return m;
    }

    /** A course as the lists show it, with its activation and this member's study state. */
    private JsonObject course(String courseId, String member) {
        JsonObject c = absolute(find("courses", "course_id", courseId).deepCopy(), "pic_url");
        c.addProperty("course_status", activated(member, courseId) ? 1 : 0);
        boolean studied = false;
        for (JsonObject r : mine("records", member)) {
            studied |= str(r, "course_id").equals(courseId);
        }
        c.addProperty("course_study", studied ? "学习中" : "未学习");
        return c;
    }

    private boolean activated(String member, String courseId) {
        for (JsonElement e : data.getAsJsonArray("cards")) {
            JsonObject card = e.getAsJsonObject();
            if (str(card, "activated_by").equals(member) && str(card, "course_id").equals(courseId)) {
                return true;
            }
        }
        return false;
    }

    private List<JsonObject> cards(String owner, boolean activated) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("cards")) {
            JsonObject card = e.getAsJsonObject();
            if (str(card, "owner").equals(owner) && str(card, "activated_by").isEmpty() != activated) {
                list.add(card);
            }
        }
        return list;
    }

    /** A card as the lists show it: without its activation code, with its course's name. */
    private JsonArray cardViews(List<JsonObject> cards) {
        JsonArray a = new JsonArray();
        for (JsonObject card : cards) {
            JsonObject item = card.deepCopy();
            item.remove("code");
            item.add("course_name", find("courses", "course_id", str(card, "course_id")).get("course_name"));
            a.add(item);
        }
        return a;
    }

    private boolean isLower(String member, String parent) {
        JsonObject m = find("members", "id", member);
        return m != null && str(m, "parent").equals(parent);
    }

    private boolean isRead(String member, String messageId) {
        JsonObject read = data.getAsJsonObject("read");
        return read.has(member) && read.getAsJsonArray(member).contains(new com.google.gson.JsonPrimitive(messageId));
    }

    private void markRead(String member, String messageId) {
        JsonObject read = data.getAsJsonObject("read");
        if (!read.has(member)) {
            read.add(member, new JsonArray());
        }
        if (!isRead(member, messageId)) {
            read.getAsJsonArray(member).add(messageId);
        }
    }

    private JsonObject find(String array, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> mine(String array, String member) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (str(e.getAsJsonObject(), "member").equals(member)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject absolute(JsonObject o, String key) {
        if (!str(o, key).isEmpty()) {
            o.addProperty(key, base + str(o, key));
        }
        return o;
    }

    private JsonArray absolute(JsonArray a, String key) {
        for (JsonElement e : a) {
            absolute(e.getAsJsonObject(), key);
        }
        return a;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private static JsonArray reversed(JsonArray a) {
        JsonArray r = new JsonArray();
        for (int i = a.size() - 1; i >= 0; i--) {
            r.add(a.get(i));
        }
        return r;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject ok(String msg, Object value) {
        return answer("200", msg, value);
    }

    private static JsonObject fail(String msg) {
        return answer("500", msg, null);
    }

    private static JsonObject answer(String code, String msg, Object value) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", value instanceof JsonElement ? (JsonElement) value : new Gson().toJsonTree(value));
        return o;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
