/*
 * Stand-in for the app's own server (http://203.0.113.10/LCH/), which can't be had. It is a small
 * HTTP server on 127.0.0.1 that the JVM reaches as its http proxy: the app keeps its addresses, and
 * each request line carries the whole URL. Every answer is computed from an in-memory store seeded
 * from seed.json beside this class, in the shape the app's code reads back; what the app changes
 * (members, posts, discussions, pictures) is kept for later answers. Test-side code only.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Answers each proxied request by checking it is under BASE, merging query and form fields into
 * one map (body fields override query fields of the same name), and then, while holding the
 * instance lock, serving a picture, an HTML article or a JSON answer built from the seed store. A
 * null result becomes a 404 and any RuntimeException a 500 carrying the exception text. Changes go
 * into the shared db tree and the uploads map, so later answers see them. start() records the old
 * proxy properties that stop() restores, so each start() needs its own stop(); main() leaves them
 * untouched.
 */
public class AppServer {

    /** The base every address in the data starts with; the app adds the paths below to it. */
    private static final String BASE = "http://203.0.113.10/LCH/";
    /** Rows per page for news, hot posts, a member's posts and a post's discussions. */
    private static final int PAGE_SIZE = 5;

    private final HttpServer server;
    private final JsonObject db;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private String oldHost;
    private String oldPort;

    private AppServer(int port) throws IOException {
        try (InputStreamReader in = new InputStreamReader(
                AppServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(in).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server with a fresh store on a free port and points the JVM's http proxy at it. */
    public static AppServer start() {
        try {
            AppServer appServer = new AppServer(0);
            appServer.oldHost = System.getProperty("http.proxyHost");
            appServer.oldPort = System.getProperty("http.proxyPort");
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(appServer.port()));
            return appServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Stops the server and puts the proxy settings back as they were before start(). */
    public void stop() {
        server.stop(0);
        restore("http.proxyHost", oldHost);
        restore("http.proxyPort", oldPort);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The paths asked for so far, after /LCH/ (e.g. "vip/login.do", "pictures/red.png"). */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        AppServer appServer = new AppServer(port);
        System.out.println("App server stand-in on 127.0.0.1:" + appServer.port() + "; point a JVM at it with"
                + " -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + appServer.port()
                + " (or curl -x http://127.0.0.1:" + appServer.port() + " " + BASE + "...)");
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String url = exchange.getRequestURI().toString();
        if (!url.startsWith(BASE)) {
            // Only the app's server stands here: a request for another host reaches no server.
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
            return;
        }
        String name = exchange.getRequestURI().getPath().substring("/LCH/".length());
        requests.add(name);
        Map<String, String> params = new HashMap<>();
        form(exchange.getRequestURI().getRawQuery(), params);
        form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        int status = 200;
        String type = "application/json; charset=UTF-8";
        byte[] body;
        try {
            synchronized (this) {
                if (name.startsWith("pictures/")) {
                    body = picture(name);
                    type = "image/png";
                } else if (name.equals("news/detail.do")) {
                    body = article(params.get("newsId"));
                    type = "text/html; charset=UTF-8";
                } else {
                    JsonObject answer = answer(name, params);
                    body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
            if (body == null) {
                status = 404;
                type = "text/plain; charset=UTF-8";
                body = ("not found: " + name).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 500;
            type = "text/plain; charset=UTF-8";
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Adds the fields of a query string or a form body (Volley ends it with '&'). */
    private static void form(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The JSON answer for one path, or null for an unknown path or record. */
    private JsonObject answer(String name, Map<String, String> p) {
        JsonObject r = new JsonObject();
        switch (name) {
            case "news/news.do":
                r.add("news", newsPage(p.get("newsType"), 1));
                return r;
            case "news/downRefresh.do": {
                JsonArray page = newsPage(p.get("newsType"), num(p.get("page")));
                r.addProperty("state", page.size() == 0 ? 0 : 1);
                r.add("news", page);
                return r;
            }
            case "news/newest.do": {
                long date = Long.parseLong(p.get("date"));
                JsonArray newer = array(rows("news").stream()
                        .filter(n -> str(n, "newsType").equals(p.get("newsType")) && n.get("date").getAsLong() > date)
                        .sorted(desc("date")).map(JsonObject::deepCopy).collect(Collectors.toList()));
                r.addProperty("isUpdate", newer.size() > 0);
                r.add("data", newer);
                return r;
            }
            case "vip/login.do": {
                JsonObject m = memberByPhone(p.get("vipName"));
                String result = m == null ? "0" : !str(m, "password").equals(p.get("password")) ? "1"
                        : !m.get("audited").getAsBoolean() ? "2" : "3";
                r.addProperty("result", result);
                return r;
            }
            case "vip/regist.do":
                if (memberByPhone(p.get("telephone")) != null) {
                    r.addProperty("result", "1");
                } else {
                    JsonObject m = new JsonObject();
                    m.addProperty("vipId", nextId("members", "vipId"));
                    m.addProperty("userName", p.get("userName"));
                    m.addProperty("sex", "");
                    m.addProperty("position", "");
                    m.addProperty("telephone", p.get("telephone"));
                    m.addProperty("password", p.get("password"));
                    m.addProperty("audited", false);
                    m.addProperty("qq", "");
                    m.addProperty("email", "");
                    m.addProperty("vitae", "");
                    m.addProperty("headerImage", BASE + "pictures/gray.png");
                    db.getAsJsonArray("members").add(m);
                    r.addProperty("result", "0");
                }
                return r;
            case "vip/center.do": {
                JsonObject m = memberByPhone(p.get("phoneNumber"));
                r.addProperty("isError", m == null);
                if (m != null) {
                    r.add("user", newVip(m));
                    JsonObject company = company(m);
                    r.add("company", company == null ? new JsonObject() : company.deepCopy());
                }
                return r;
            }
            case "vip/uploadHeader.do": {
                JsonObject m = member(p.get("vipId"));
                if (m == null) {
                    r.addProperty("result", "1");
                } else {
                    m.addProperty("headerImage", store(p.get("image")));
                    r.addProperty("result", "0");
                    r.addProperty("headerImage", str(m, "headerImage"));
                }
                return r;
            }
            case "vip/search.do":
                return search(p);
            case "vip/classify.do": {
                Predicate<JsonObject> which = "1".equals(p.get("classifyType"))
                        ? m -> str(m, "districtId").equals(p.get("districtId"))
                        : m -> str(m, "industry").equals(p.get("className"));
                JsonArray data = array(members().stream().filter(which).map(this::vip).collect(Collectors.toList()));
                r.addProperty("state", data.size() > 0);
                r.add("data", data);
                return r;
            }
            case "vip/detailInfo.do": {
                JsonObject m = member(p.get("vipId"));
                JsonObject company = m == null ? null : company(m);
                if ("2".equals(p.get("searchType"))) {
                    r.addProperty("state", company != null);
                } else {
                    r.addProperty("state", m != null);
                    r.addProperty("hasCompany", company != null);
                    if (m != null) {
                        r.add("data", newVip(m));
                    }
                }
                if (company != null) {
                    r.add("dataCompany", company.deepCopy());
                }
                return r;
            }
            case "vip/leader.do": {
                JsonArray data = array(members().stream().filter(m -> bool(m, "leader"))
                        .map(this::vip).collect(Collectors.toList()));
                r.addProperty("state", data.size() > 0);
                r.add("data", data);
                return r;
            }
            case "angel/show.do":
                return angels(p.get("angelType"));
            case "forum/hotForums.do": {
                List<JsonObject> page = page(hot(), num(p.get("page")));
                if (page.isEmpty()) {
                    r.addProperty("hotForums", "no data");
                } else {
                    r.add("hotForums", array(page));
                }
                return r;
            }
            case "forum/maxCount.do": {
                int count = num(p.get("discussCount"));
                JsonArray more = array(hot().stream().filter(h -> h.get("count").getAsInt() > count)
                        .collect(Collectors.toList()));
                r.addProperty("result1", more.size() > 0);
                r.add("result2", more);
                return r;
            }
            case "forum/addForum.do": {
                JsonObject m = member(p.get("vipId"));
                if (m == null) {
                    r.addProperty("result", 1);
                } else {
                    String image = p.get("image");
                    JsonObject post = new JsonObject();
                    post.addProperty("postId", nextId("posts", "postId"));
                    post.add("vipId", m.get("vipId"));
                    post.addProperty("postTitle", p.get("title"));
                    post.addProperty("postContent", p.get("content"));
                    post.addProperty("imageUri", image == null || image.trim().isEmpty() ? "" : store(image));
                    post.addProperty("publishDate", System.currentTimeMillis());
                    db.getAsJsonArray("posts").add(post);
                    r.addProperty("result", 0);
                }
                return r;
            }
            case "forum/forum_and_discusses.do": {
                JsonObject post = post(p.get("forumId"));
                List<JsonObject> page = post == null ? new ArrayList<>()
                        : page(discussions(d -> same(d, "postId", post)), num(p.get("page")));
                if (post != null) {
                    JsonObject author = member(str(post, "vipId"));
                    JsonObject forum = post.deepCopy();
                    forum.addProperty("userName", str(author, "userName"));
                    r.add("forum", forum);
                    r.addProperty("myPictrue", str(author, "headerImage"));
                }
                JsonArray discusses = new JsonArray();
                for (JsonObject d : page) {
                    JsonObject who = member(str(d, "vipId"));
                    JsonObject row = new JsonObject();
                    row.add("id", d.get("discussId"));
                    row.add("vipId", d.get("vipId"));
                    row.add("commentContent", d.get("commentContent"));
                    row.add("commentDate", d.get("commentDate"));
                    row.addProperty("userName", str(who, "userName"));
                    row.addProperty("userPictrue", str(who, "headerImage"));
                    discusses.add(row);
                }
                r.add("discusses", discusses);
                r.addProperty("error", !page.isEmpty());
                return r;
            }
            case "forum/addDiscuss.do": {
                JsonObject m = member(p.get("vipId"));
                JsonObject post = post(p.get("postId"));
                if (m == null || post == null) {
                    r.addProperty("reback", 1);
                } else {
                    JsonObject d = new JsonObject();
                    d.addProperty("discussId", nextId("discussions", "discussId"));
                    d.add("postId", post.get("postId"));
                    d.add("vipId", m.get("vipId"));
                    d.addProperty("commentContent", p.get("content"));
                    d.addProperty("commentDate", System.currentTimeMillis());
                    db.getAsJsonArray("discussions").add(d);
                    r.addProperty("reback", 2);
                }
                return r;
            }
            case "forum/forum_list.do": {
                List<JsonObject> mine = rows("posts").stream().filter(post -> str(post, "vipId").equals(p.get("userId")))
                        .map(this::hotForum).sorted(desc("publishDate")).collect(Collectors.toList());
                List<JsonObject> page = page(mine, num(p.get("page")));
                r.addProperty("error", !page.isEmpty());
                r.add("forums", array(page));
                return r;
            }
            case "forum/del_post.do": {
                if (!p.getOrDefault("postId", "").matches("\\d+")) {
                    r.addProperty("result", 1);
                    return r;
                }
                JsonObject post = post(p.get("postId"));
                if (post == null) {
                    r.addProperty("result", 2);
                } else {
                    db.getAsJsonArray("posts").remove(post);
                    for (JsonObject d : discussions(d -> same(d, "postId", post))) {
                        db.getAsJsonArray("discussions").remove(d);
                    }
                    r.addProperty("result", 0);
                }
                return r;
            }
            case "forum/my_discusses.do": {
                JsonArray data = new JsonArray();
                for (JsonObject d : discussions(d -> {
                    JsonObject post = post(str(d, "postId"));
                    return post != null && str(post, "vipId").equals(p.get("vipId"));
                })) {
                    JsonObject who = member(str(d, "vipId"));
                    JsonObject row = new JsonObject();
                    row.add("postId", d.get("postId"));
                    row.add("commentContent", d.get("commentContent"));
                    row.addProperty("userName", str(who, "userName"));
                    row.addProperty("userPictrue", str(who, "headerImage"));
                    row.add("commentDate", d.get("commentDate"));
                    row.addProperty("postPictrue", postPicture(post(str(d, "postId"))));
                    row.add("discussId", d.get("discussId"));
                    data.add(row);
                }
                r.addProperty("state", data.size() > 0);
                r.add("data", data);
                return r;
            }
            case "maps/maps_msg.do": {
                JsonArray maps = new JsonArray();
                for (JsonObject g : rows("gardens")) {
                    JsonObject row = new JsonObject();
                    row.add("districtId", g.get("districtId"));
                    row.add("districtName", g.get("districtName"));
                    row.add("latitude", g.get("latitude"));
                    row.add("longitude", g.get("longitude"));
                    maps.add(row);
                }
                r.add("maps", maps);
                return r;
            }
            case "maps/garden_msg.do": {
                JsonObject g = garden(p.get("gardenId"));
                if (g == null) {
                    return null;
                }
                JsonObject garden = g.deepCopy();
                garden.remove("pictures");
                r.add("garden", garden);
                return r;
            }
            case "maps/garden_pictrues.do": {
                JsonObject g = garden(p.get("gardenId"));
                if (g == null) {
                    return null;
                }
                r.add("pictrues", g.get("pictures").deepCopy());
                return r;
            }
            default:
                return null;
        }
    }

    private JsonObject search(Map<String, String> p) {
        JsonObject r = new JsonObject();
        String condition = p.getOrDefault("condition", "");
        JsonArray rows = new JsonArray();
        String key;
        switch (p.get("searchType")) {
            case "1":
                key = "district";
                for (JsonObject d : rows("districts")) {
                    JsonObject row = new JsonObject();
                    row.add("districtId", d.get("districtId"));
                    row.add("districtName", d.get("districtName"));
                    row.add("imageUrl", d.get("imageUrl"));
                    rows.add(row);
                }
                break;
            case "2":
                key = "industry";
                for (JsonObject d : rows("industries")) {
                    rows.add(d.deepCopy());
                }
                break;
            case "3":
                key = "person";
                for (JsonObject m : members()) {
                    if (str(m, "userName").contains(condition)) {
                        rows.add(newVip(m));
                    }
                }
                break;
            default:
                key = "company";
                for (JsonObject c : rows("companies")) {
                    if (str(c, "companyName").contains(condition)) {
                        rows.add(c.deepCopy());
                    }
                }
                break;
        }
        r.addProperty("state", rows.size() > 0);
        r.add(key, rows);
        return r;
    }

    /** Type 1: helpers grouped by their district; type 2: the teachers. */
    private JsonObject angels(String angelType) {
        JsonObject r = new JsonObject();
        JsonArray rows = new JsonArray();
        if ("1".equals(angelType)) {
            for (JsonObject district : rows("districts")) {
                JsonArray angel = new JsonArray();
                for (JsonObject m : members()) {
                    if ("helper".equals(str(m, "angel")) && same(m, "districtId", district)) {
                        JsonObject row = new JsonObject();
                        row.add("vipId", m.get("vipId"));
                        row.add("angelName", m.get("userName"));
                        row.add("introOrPosition", m.get("position"));
                        row.add("headerImage", m.get("headerImage"));
                        angel.add(row);
                    }
                }
                if (angel.size() > 0) {
                    JsonObject row = new JsonObject();
                    row.add("districtName", district.get("districtName"));
                    row.add("districtConcat", district.get("contact"));
                    row.add("angel", angel);
                    rows.add(row);
                }
            }
            r.add("district", rows);
        } else {
            for (JsonObject m : members()) {
                if ("teacher".equals(str(m, "angel"))) {
                    rows.add(vip(m));
                }
            }
            r.add("data", rows);
        }
        r.addProperty("state", rows.size() > 0);
        return r;
    }

    /** The article as an HTML page, or null when there is no such news. */
    private byte[] article(String newsId) {
        JsonObject n = rows("news").stream().filter(x -> str(x, "newsId").equals(newsId)).findFirst().orElse(null);
        if (n == null) {
            return null;
        }
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(str(n, "title"))
                + "</title></head>\n<body><h1>" + esc(str(n, "title")) + "</h1>\n<p>"
                + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(n.get("date").getAsLong()))
                + "</p>\n<img src=\"" + esc(str(n, "titleImageUrl")) + "\">\n<p>" + esc(str(n, "content"))
                + "</p></body></html>\n";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    private byte[] picture(String name) {
        if (uploads.containsKey(name)) {
            return uploads.get(name);
        }
        try (java.io.InputStream in = AppServer.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Keeps a Base64 PNG sent by the app and returns the URL it is served under. */
    private String store(String base64) {
        String name = "pictures/upload" + (uploads.size() + 1) + ".png";
        uploads.put(name, Base64.getMimeDecoder().decode(base64));
        return BASE + name;
    }

    private JsonArray newsPage(String newsType, int page) {
        List<JsonObject> all = rows("news").stream().filter(n -> str(n, "newsType").equals(newsType))
                .sorted(desc("date")).map(JsonObject::deepCopy).collect(Collectors.toList());
        return array(page(all, page));
    }

    /** Every post as a HotForum row, most discussed first, then newest first. */
    private List<JsonObject> hot() {
        return rows("posts").stream().map(this::hotForum)
                .sorted(desc("count").thenComparing(desc("publishDate"))).collect(Collectors.toList());
    }

    private JsonObject hotForum(JsonObject post) {
        List<JsonObject> ds = discussions(d -> same(d, "postId", post));
        JsonObject h = new JsonObject();
        h.add("postId", post.get("postId"));
        h.add("vipId", post.get("vipId"));
        h.add("postTitle", post.get("postTitle"));
        h.addProperty("userName", str(member(str(post, "vipId")), "userName"));
        h.addProperty("imageUri", postPicture(post));
        h.addProperty("count", ds.size());
        h.add("publishDate", post.get("publishDate"));
        h.add("commentDate", ds.isEmpty() ? post.get("publishDate") : ds.get(0).get("commentDate"));
        return h;
    }

    /** The post's picture, or its author's head picture when it has none. */
    private String postPicture(JsonObject post) {
        String image = str(post, "imageUri");
        return image.isEmpty() ? str(member(str(post, "vipId")), "headerImage") : image;
    }

    /** The discussions that pass the test, newest first. */
    private List<JsonObject> discussions(Predicate<JsonObject> which) {
        return rows("discussions").stream().filter(which)
                .sorted(desc("commentDate").thenComparing(desc("discussId"))).collect(Collectors.toList());
    }

    private JsonObject newVip(JsonObject m) {
        JsonObject v = new JsonObject();
        for (String key : new String[]{"vipId", "userName", "sex", "position", "telephone", "qq", "email", "vitae", "headerImage"}) {
            v.add(key, m.get(key));
        }
        return v;
    }

    private JsonObject vip(JsonObject m) {
        JsonObject v = new JsonObject();
        v.add("vipId", m.get("vipId"));
        v.add("userName", m.get("userName"));
        v.add("vitae", m.get("vitae"));
        v.add("imageUrl", m.get("headerImage"));
        return v;
    }

    /** The audited members, the only ones lists and searches show. */
    private List<JsonObject> members() {
        return rows("members").stream().filter(m -> m.get("audited").getAsBoolean()).collect(Collectors.toList());
    }

    private JsonObject member(String vipId) {
        return find("members", "vipId", vipId);
    }

    private JsonObject memberByPhone(String telephone) {
        return find("members", "telephone", telephone);
    }

    private JsonObject company(JsonObject member) {
        return find("companies", "vipId", str(member, "vipId"));
    }

    private JsonObject post(String postId) {
        return find("posts", "postId", postId);
    }

    private JsonObject garden(String gardenId) {
        return find("gardens", "districtId", gardenId);
    }

    private JsonObject find(String table, String key, String value) {
        return rows(table).stream().filter(o -> str(o, key).equals(value)).findFirst().orElse(null);
    }

    private List<JsonObject> rows(String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private int nextId(String table, String key) {
        return rows(table).stream().mapToInt(o -> o.get(key).getAsInt()).max().orElse(0) + 1;
    }

    private static List<JsonObject> page(List<JsonObject> all, int page) {
        int from = (page - 1) * PAGE_SIZE;
        return from < 0 || from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    private static Comparator<JsonObject> desc(String key) {
        return Comparator.comparingLong((JsonObject o) -> o.get(key).getAsLong()).reversed();
    }

    private static boolean same(JsonObject a, String key, JsonObject b) {
        return str(a, key).equals(str(b, key));
    }

    /** The value as text, "" when missing or null (also for a missing object). */
    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static int num(String text) {
        return Integer.parseInt(text.trim());
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
