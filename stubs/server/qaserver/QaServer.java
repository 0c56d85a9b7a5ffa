/*
 * QaServer: a stand-in for the app's Q&A server (the real one cannot be had). It keeps everything in
 * memory (users, sessions, questions, answers, comments, thanks, follows of questions and people,
 * topics, notifications, personal letters, collections), starts with no users or posts, and answers
 * every URL the app calls with the JSON its viewmodel classes parse. For tests (same JVM: start())
 * and local runs (main). JDK com.sun.net.httpserver plus Gson, no framework.
 *
 * Ports on 127.0.0.1: 80 (the site www.trafficqa.example, avatars, terms), 443 (the same routes over TLS,
 * with the self-signed key in stubs/qaserver.p12 that the tests' JVM trusts) and 8586 (update XML). The routes
 * that take a password and the APK downloads answer 403 over plain HTTP. Requests are routed by path only;
 * the Host header is ignored. Every route takes GET or POST; parameters come from the query, a url-encoded
 * form body, and the path style "key-value__key-value". Results are {"errno":1|-1,"err":...,"rsm":...} unless said otherwise.
 * Routes that the app calls with cookies answer {"errno":-1,"err":"请先登录"} without a valid session.
 *
 * Some routes and what they answer:
 *   GET  /question/ajax/get_answer_comments/answer_id-{id}      comments of an answer: [CommentInfo]
 *        CommentInfo = {user_name, message, add_time} (add_time: epoch seconds)
 *   GET  /question/ajax/answer_thanks/answer_id-{id}            thank an answer (once per user)
 *   GET  /question/ajax/set_best_answer/answer_id-{id}          best answer (the asker only)
 *   GET  /people/ajax/follows/uid-{uid}                         people uid follows: [UserInfo] (no uid:
 *        the session user)
 *   GET  /people/ajax/user_actions/uid-{uid}__actions-105__page-{p}  my collections = followed questions
 *   GET  /inbox/ajax/list/                                      letters: [UserCenterPersonalLetterInfo]
 *   GET  /inbox/ajax/read_message/dialog_id-{id}                one dialog: [UserCenterPersonalLetterDialogItem]
 *   GET  /inbox/ajax/delete_dialog/dialog_id-{id}               {"success":"true"|"false"} (PersonalLetterDeleteRes)
 *   GET  /account/agreement/                                    the terms page (HTML)
 */
package qaserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class QaServer {
    public static final String SITE = "http://www.trafficqa.example";
    public static final String APK_URL = "https://apk.cdn.example/app.apk";
    public static final int SITE_PORT = 80, TLS_PORT = 443, UPDATE_PORT = 8586;
    static final String KEYSTORE = "stubs/qaserver.p12", KEYSTORE_PASSWORD = "qaserver";
    static final Set<String> TLS_ONLY = new HashSet<>(Arrays.asList("/account/ajax/login_process/",
            "/account/ajax/register_process/", "/account/ajax/modify_password/", "/app.apk"));
    static final String SESSION_COOKIE = "qa_sid";

    private static boolean started;
    private static volatile int latestVersionCode = 1;
    private static final List<HttpServer> servers = new ArrayList<>();
    private static final Object LOCK = new Object();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final byte[] APK = makeApk();

    // ---------------------------------------------------------------- data (guarded by LOCK)
    static final class User {
        int uid; String name, password, email, avatarFile;
        String sex = "", province = "", city = "", mobile = "", signature = "";
        final Set<Integer> topics = new LinkedHashSet<>();      // focused topic ids
        final LinkedHashSet<Integer> follows = new LinkedHashSet<>(); // followed uids
    }
    static final class Question {
        int id, uid, bestAnswer, views; String title, detail; long time;
        final List<Integer> topics = new ArrayList<>();
        final List<Answer> answers = new ArrayList<>();
        final LinkedHashMap<Integer, Long> focusers = new LinkedHashMap<>(); // uid -> order stamp
    }
    static final class Answer {
        int id, qid, uid; String content; long time;
        final List<Comment> comments = new ArrayList<>();
        final Set<Integer> thanks = new HashSet<>();
    }
    static final class Comment { int id, uid; String message; long time; }
    static final class Note { int id, to, type, qid, item; String actor, title; long time; boolean read; }
    static final class Dialog { int id, uidA, uidB; long update; final List<Msg> msgs = new ArrayList<>(); }
    static final class Msg { int id, from, to; String text; long time, receipt; boolean fromRemoved, toRemoved; }

    static final Map<Integer, User> users = new LinkedHashMap<>();
    static final Map<String, Integer> sessions = new HashMap<>();
    static final Set<String> hashes = new HashSet<>();
    static final Map<Integer, Question> questions = new LinkedHashMap<>();
    static final Map<Integer, Answer> answers = new HashMap<>();
    static final List<Note> notes = new ArrayList<>();
    static final Map<Integer, Dialog> dialogs = new LinkedHashMap<>();
    static final Map<String, byte[]> avatars = new HashMap<>();
    static final Map<Integer, String> topicTitles = new LinkedHashMap<>();
    static int nextId = 1;
    static long stamp = 0;

    static {   // the topics net/CodeMapper names, under its ids
        String[][] t = {{"8", "限行"}, {"13", "驾驶技巧"}, {"14", "维修保养"}, {"19", "交通违法"}, {"83", "投诉建议"},
                {"212", "保险理赔"}, {"343", "政策法规"}, {"508", "驾照业务"}, {"509", "车辆业务"}, {"512", "路况信息"}, {"518", "其他"}};
        for (String[] p : t) topicTitles.put(Integer.valueOf(p[0]), p[1]);
    }

    private QaServer() {}

    // ---------------------------------------------------------------- public API
    /** Starts the server once (ports 80, 443 and 8586 on 127.0.0.1); a port already bound counts as running. */
    public static synchronized void start() {
        if (started) return;
        ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "qaserver"); t.setDaemon(true); return t; });
        for (int port : new int[]{SITE_PORT, TLS_PORT, UPDATE_PORT}) {
            try {
                InetSocketAddress at = new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port);
                HttpServer s = port == TLS_PORT ? HttpsServer.create(at, 64) : HttpServer.create(at, 64);
                if (s instanceof HttpsServer) ((HttpsServer) s).setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
                s.createContext("/", QaServer::handle);
                s.setExecutor(pool);
                Thread t = new Thread(s::start);   // the dispatcher thread inherits daemon from its creator
                t.setDaemon(true); t.start(); t.join();
                servers.add(s);
            } catch (BindException e) {
                System.err.println("qaserver: port " + port + " already bound, taking the server there as running");
            } catch (Exception e) {
                throw new IllegalStateException("qaserver: cannot start on port " + port, e);
            }
        }
        started = true;
    }

    static SSLContext tlsContext() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) { keys.load(in, KEYSTORE_PASSWORD.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keys, KEYSTORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** The version code the update XML announces (default 1, the app's own: no update). */
    public static void setLatestVersionCode(int code) { latestVersionCode = code; }

    /** Test hook (the app has no screen that sends letters): a letter between two users; returns the dialog id. */
    public static int sendLetter(String fromUser, String toUser, String message) {
        synchronized (LOCK) {
            User a = byName(fromUser), b = byName(toUser);
            if (a == null || b == null || a == b) throw new IllegalArgumentException("unknown or same users: " + fromUser + ", " + toUser);
            return letter(a, b, message).id;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        if (args.length > 0) setLatestVersionCode(Integer.parseInt(args[0]));
        start();
        System.out.println("qaserver: listening on 127.0.0.1:" + SITE_PORT + ", :" + TLS_PORT + " and :" + UPDATE_PORT + ", latest version code " + latestVersionCode);
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- plumbing
    static final class Refuse extends RuntimeException { private static final long serialVersionUID = 1; Refuse(String m) { super(m); } }
    static final class Raw {
        final int status; final String type; final byte[] body;
        Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        static Raw html(String s) { return new Raw(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
    }
    static final class Req {
        HttpExchange ex; String path, rest, contentType; byte[] body;
        final Map<String, String> p = new HashMap<>(); final Map<String, String> cookies = new HashMap<>();
        User user;
        String s(String k) { String v = p.get(k); return v == null ? "" : v; }
        int i(String k, int def) { return num(p.get(k), def); }
    }
    interface Route { Object handle(Req r) throws Exception; }

    static final LinkedHashMap<String, Route> routes = new LinkedHashMap<>();
    static {
        routes.put("/account/ajax/check_username/", QaServer::checkUsername);
        routes.put("/account/ajax/register_process/", QaServer::register);
        routes.put("/account/ajax/login_process/", QaServer::login);
        routes.put("/account/ajax/modify_password/", QaServer::modifyPassword);
        routes.put("/account/ajax/profile_setting/", QaServer::profile);
        routes.put("/account/ajax/avatar_upload/", QaServer::avatarUpload);
        routes.put("/uploads/avatar/", QaServer::avatarFile);
        routes.put("/explore/ajax/list/", QaServer::explore);
        routes.put("/question/", QaServer::detail);
        routes.put("/question/ajax/focus/", QaServer::focusQuestion);
        routes.put("/question/ajax/gethash/", QaServer::getHash);
        routes.put("/question/ajax/save_answer/", QaServer::saveAnswer);
        routes.put("/question/ajax/save_answer_comment/", QaServer::saveComment);
        routes.put("/question/ajax/get_answer_comments/", QaServer::comments);
        routes.put("/question/ajax/answer_thanks/", QaServer::thank);
        routes.put("/question/ajax/set_best_answer/", QaServer::bestAnswer);
        routes.put("/publish/ajax/publish_question/", QaServer::publish);
        routes.put("/search/ajax/search/", QaServer::suggest);
        routes.put("/search/ajax/search_result/", QaServer::searchResult);
        routes.put("/notifications/ajax/list/", QaServer::notifications);
        routes.put("/notifications/ajax/read_notification/", QaServer::readNotification);
        routes.put("/people/ajax/user_actions/", QaServer::userActions);
        routes.put("/people/ajax/follows/", QaServer::follows);
        routes.put("/follow/ajax/follow_people/", QaServer::followPeople);
        routes.put("/topic/square/focus", QaServer::myTopics);
        routes.put("/topic/ajax/focus_topic/", QaServer::focusTopic);
        routes.put("/topic/ajax/focus_topics_by_title/", QaServer::focusTopicsByTitle);
        routes.put("/inbox/ajax/list/", QaServer::letters);
        routes.put("/inbox/ajax/read_message/", QaServer::dialog);
        routes.put("/inbox/ajax/delete_dialog/", QaServer::deleteDialog);
        routes.put("/account/agreement/", r -> Raw.html(QaServer.TERMS));
        routes.put("/open/app.xml", QaServer::updateXml);
        routes.put("/app.apk", r -> new Raw(200, "application/vnd.android.package-archive", APK));
    }

    static void handle(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req r = parse(ex);
            String key = null;
            for (String k : routes.keySet()) if (r.path.startsWith(k) && (key == null || k.length() > key.length())) key = k;
            if (key == null) out = status(404, "not found: " + r.path);
            else if (TLS_ONLY.contains(key) && !(ex instanceof HttpsExchange)) out = status(403, "请使用 HTTPS");
            else {
                r.rest = r.path.substring(key.length());
                pathParams(r.rest, r.p);
                synchronized (LOCK) {
                    Integer uid = sessions.get(r.cookies.get(SESSION_COOKIE));
                    r.user = uid == null ? null : users.get(uid);
                    try { out = routes.get(key).handle(r); } catch (Refuse e) { out = err(e.getMessage()); }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            out = new Raw(500, "text/plain; charset=utf-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        }
        try {
            Raw raw = out instanceof Raw ? (Raw) out : new Raw(200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            ex.getResponseHeaders().set("Content-Type", raw.type);
            ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
            if (raw.body.length > 0) ex.getResponseBody().write(raw.body);
        } finally {
            ex.close();
        }
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.ex = ex;
        r.path = fixRaw(ex.getRequestURI().getRawPath());
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) form(fixRaw(q), r.p);
        try (InputStream in = ex.getRequestBody()) { r.body = readAll(in); }
        r.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (r.contentType.startsWith("application/x-www-form-urlencoded")) form(new String(r.body, StandardCharsets.UTF_8), r.p);
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList()))
            for (String c : h.split(";")) { int e = c.indexOf('='); if (e > 0) r.cookies.put(c.substring(0, e).trim(), c.substring(e + 1).trim()); }
        return r;
    }

    /** Raw request text holds bytes as ISO-8859-1 chars when a client sent them unencoded. */
    static String fixRaw(String s) {
        for (int k = 0; k < s.length(); k++) if (s.charAt(k) > 127) return new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        return s;
    }
    static void form(String s, Map<String, String> into) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            into.put(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
        }
    }
    /** "a-1__b-x" (as in uid-{0}__actions-{1}__page-{2}) into a=1, b=x. */
    static void pathParams(String rest, Map<String, String> into) {
        for (String seg : rest.split("/")) for (String kv : seg.split("__")) {
            int e = kv.indexOf('-');
            if (e > 0) into.putIfAbsent(dec(kv.substring(0, e)), dec(kv.substring(e + 1)));
        }
    }
    static String dec(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }
    static int num(String s, int def) {
        if (s == null) return def;
        int k = 0; boolean neg = s.startsWith("-"); if (neg) k = 1;
        int end = k; while (end < s.length() && Character.isDigit(s.charAt(end))) end++;
        if (end == k) return def;
        try { return (neg ? -1 : 1) * Integer.parseInt(s.substring(k, end)); } catch (NumberFormatException e) { return def; }
    }
    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream(); byte[] b = new byte[8192]; int n;
        while ((n = in.read(b)) > 0) o.write(b, 0, n);
        return o.toByteArray();
    }
    static long now() { return System.currentTimeMillis() / 1000; }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) r.put((String) kv[k], kv[k + 1]);
        return r;
    }
    static Map<String, Object> ok(Object rsm) { return m("errno", 1, "err", null, "rsm", rsm); }
    static Map<String, Object> okMsg(String msg) { return m("errno", 1, "err", msg, "rsm", null); }
    static Map<String, Object> err(String msg) { return m("errno", -1, "err", msg, "rsm", null); }
    static Raw status(int code, String msg) { return new Raw(code, "application/json; charset=utf-8", GSON.toJson(err(msg)).getBytes(StandardCharsets.UTF_8)); }
    static User need(Req r) { if (r.user == null) throw new Refuse("请先登录"); return r.user; }
    static <T> List<T> page(List<T> all, int index, int size) {
        int from = Math.max(index, 0) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
    static User byName(String name) {
        for (User u : users.values()) if (u.name.equalsIgnoreCase(name.trim())) return u;
        return null;
    }
    static String avatarUrl(User u) { return u.avatarFile == null ? "" : SITE + "/uploads/avatar/" + u.avatarFile; }
    static String questionUrl(Question q) { return SITE + "/question/" + q.id; }

    // ---------------------------------------------------------------- JSON shapes (viewmodel field names)
    static Map<String, Object> userInfo(User u) {   // viewmodel UserInfo
        return m("uid", u.uid, "user_name", u.name, "email", "", "avatar_file", u.avatarFile);
    }
    static Map<String, Object> listQuestion(Question q) {   // QuestionListQuestionInfo
        return m("question_id", q.id, "question_content", q.title, "question_detail", q.detail, "add_time", q.time,
                "answer_count", q.answers.size(), "focus_count", q.focusers.size(), "view_count", q.views,
                "best_answer", q.bestAnswer, "user_info", userInfo(users.get(q.uid)));
    }
    static Map<String, Object> answerJson(Answer a, User viewer) {   // QuestionDetailAnswerInfo
        User u = users.get(a.uid);
        return m("answer_id", a.id, "answer_content", a.content, "add_time", a.time, "comment_count", a.comments.size(),
                "thanks_count", a.thanks.size(), "agree_status", viewer != null && a.thanks.contains(viewer.uid) ? "1" : "0",
                "uid", u.uid, "user_name", u.name, "avatar", avatarUrl(u));
    }
    static List<Object> topicsJson(Collection<Integer> ids) {   // QuestionDetailTopicsInfo: topic_id, topic_title
        List<Object> l = new ArrayList<>();
        for (Integer id : ids) l.add(m("topic_id", id, "topic_title", topicTitles.get(id)));
        return l;
    }
    static Map<String, Object> myAsk(Question q) {   // UserCenterMyAsk
        return m("question_info", m("question_id", q.id, "question_content", q.title, "add_time", q.time,
                "best_answer", q.bestAnswer, "answer_count", q.answers.size()));
    }

    // ---------------------------------------------------------------- account
    static Object checkUsername(Req r) {
        String name = r.s("username").trim();
        if (name.isEmpty()) return err("请输入用户名");
        return byName(name) != null ? err("用户名已被注册") : okMsg(null);
    }

    static Object register(Req r) {
        String name = r.s("user_name").trim(), pw = r.s("password"), email = r.s("email").trim();
        if (name.isEmpty()) return err("请输入用户名");
        if (byName(name) != null) return err("用户名已被注册");
        if (pw.isEmpty()) return err("请输入密码");
        if (!email.matches("[^@\\s]+@[^@\\s]+")) return err("请输入正确的 E-Mail 地址");
        if (!"1".equals(r.s("agreement_chk"))) return err("你必需同意用户协议才能继续");
        User u = new User();
        u.uid = nextId++; u.name = name; u.password = pw; u.email = email;
        users.put(u.uid, u);
        return ok(m("url", SITE + "/people/" + u.uid, "type", null, "preview", null));
    }

    static Object login(Req r) {
        User u = byName(r.s("user_name"));
        if (u == null || !u.password.equals(r.s("password"))) return err("用户名或口令无效");
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, u.uid);
        r.ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + sid + "; Path=/");
        return m("errno", 1, "err", null, "rsm", m("user", m("userid", u.uid, "username", u.name, "avatar", avatarUrl(u))));
    }

    static Object modifyPassword(Req r) {
        User u = need(r);
        if (!u.password.equals(r.s("old_password"))) return err("当前密码输入不正确");
        String pw = r.s("password");
        if (pw.isEmpty()) return err("请输入新密码");
        if (!pw.equals(r.s("re_password"))) return err("两次输入的密码不一致");
        u.password = pw;
        return okMsg("密码修改成功");
    }

    static Object profile(Req r) {
        User u = need(r);
        String email = r.s("common_email").trim();
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+")) return err("请输入正确的 E-Mail 地址");
        if (!email.isEmpty()) u.email = email;
        u.sex = r.s("sex"); u.province = r.s("province"); u.city = r.s("city"); u.mobile = r.s("mobile"); u.signature = r.s("signature");
        return okMsg("个人资料保存成功");
    }

    static Object avatarUpload(Req r) {
        User u = need(r);
        byte[] img = multipartPart(r.body, r.contentType, "user_avatar");
        if (img == null || img.length == 0) return err("请选择要上传的头像");
        String file = u.uid + "_" + (nextId++) + (img.length > 3 && img[1] == 'P' && img[2] == 'N' ? ".png" : ".jpg");
        avatars.put(file, img);
        if (u.avatarFile != null) avatars.remove(u.avatarFile);
        u.avatarFile = file;
        return ok(m("preview", avatarUrl(u), "url", avatarUrl(u), "type", null));
    }

    /** Serves /uploads/avatar/<file>; the last segment names the file, so a full avatar URL pasted after the prefix works too. */
    static Object avatarFile(Req r) {
        String file = r.path.substring(r.path.lastIndexOf('/') + 1);
        byte[] b = avatars.get(file);
        return b == null ? new Raw(404, "text/plain", "no such avatar".getBytes(StandardCharsets.UTF_8))
                : new Raw(200, file.endsWith(".png") ? "image/png" : "image/jpeg", b);
    }

    static byte[] multipartPart(byte[] body, String ctype, String field) {
        int bi = ctype.indexOf("boundary=");
        if (bi < 0) return null;
        String b = ctype.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("\r\n--" + b).getBytes(StandardCharsets.ISO_8859_1), crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
        while (pos >= 0) {
            int hs = pos + delim.length - 2;
            if (hs + 1 < body.length && body[hs] == '-' && body[hs + 1] == '-') return null;
            int he = indexOf(body, crlf2, hs);
            if (he < 0) return null;
            int next = indexOf(body, delim, he + 4);
            if (next < 0) return null;
            String headers = new String(body, hs, he - hs, StandardCharsets.UTF_8);
            if (headers.contains("name=\"" + field + "\"")) return Arrays.copyOfRange(body, he + 4, next);
            pos = next + 2;
        }
        return null;
    }
    static int indexOf(byte[] a, byte[] pat, int from) {
        outer:
        for (int k = Math.max(from, 0); k <= a.length - pat.length; k++) {
            for (int j = 0; j < pat.length; j++) if (a[k + j] != pat[j]) continue outer;
            return k;
        }
        return -1;
    }

    // ---------------------------------------------------------------- questions
    static Object explore(Req r) {
        String sort = r.s("sort_type");
        Set<Integer> topics = new HashSet<>();
        for (String t : r.s("topic_id").split(",")) { int id = num(t.trim(), 0); if (id > 0) topics.add(id); }
        List<Question> l = new ArrayList<>();
        for (Question q : questions.values()) {
            if ("hasbest".equals(sort) && q.bestAnswer <= 0 || "nobest".equals(sort) && q.bestAnswer > 0) continue;
            if (!topics.isEmpty() && Collections.disjoint(topics, q.topics)) continue;
            l.add(q);
        }
        Collections.reverse(l);   // newest first
        return page(l, r.i("page", 1) - 1, Math.max(1, r.i("per_page", 10))).stream().map(QaServer::listQuestion).collect(Collectors.toList());
    }

    /** /question/{id}?ajax=1 : QuestionDetailInfo; answers[0] is the best answer or null, the others follow oldest first. */
    static Object detail(Req r) {
        Question q = questions.get(num(r.rest, -1));
        if (q == null) return status(404, "问题不存在或已被删除");
        q.views++;
        List<Object> ans = new ArrayList<>();
        ans.add(q.bestAnswer > 0 ? answerJson(answers.get(q.bestAnswer), r.user) : null);
        for (Answer a : q.answers) if (a.id != q.bestAnswer) ans.add(answerJson(a, r.user));
        User u = users.get(q.uid);
        Map<String, Object> question = m("question_id", q.id, "question_content", q.title, "question_detail", q.detail,
                "add_time", q.time, "best_answer", q.bestAnswer, "published_uid", q.uid, "user_info", userInfo(u));
        return m("question", question, "topics", topicsJson(q.topics), "answers", ans);
    }

    static Object focusQuestion(Req r) {
        User u = need(r);
        Question q = questions.get(r.i("question_id", -1));
        if (q == null) return err("问题不存在");
        boolean add = q.focusers.remove(u.uid) == null;
        if (add) q.focusers.put(u.uid, ++stamp);
        return ok(m("type", add ? "add" : "remove"));
    }

    static Object getHash(Req r) {
        need(r);
        String h = UUID.randomUUID().toString().replace("-", "");
        hashes.add(h);
        return m("posthash", h, "atckey", UUID.randomUUID().toString().replace("-", ""));
    }
    static void checkHash(Req r) { if (!hashes.remove(r.s("post_hash"))) throw new Refuse("页面停留时间过长,或内容已提交,请刷新页面"); }

    static Object publish(Req r) {
        User u = need(r);
        checkHash(r);
        String title = r.s("question_content").trim();
        if (title.isEmpty()) return err("请输入问题标题");
        Question q = new Question();
        q.id = nextId++; q.uid = u.uid; q.title = title; q.detail = r.s("question_detail"); q.time = now();
        for (String t : r.s("topics").split(",")) {
            t = t.trim();
            for (Map.Entry<Integer, String> e : topicTitles.entrySet())
                if ((e.getValue().equals(t) || String.valueOf(e.getKey()).equals(t)) && !q.topics.contains(e.getKey())) q.topics.add(e.getKey());
        }
        questions.put(q.id, q);
        return ok(m("url", questionUrl(q), "type", null, "preview", null));
    }

    static Object saveAnswer(Req r) {
        User u = need(r);
        checkHash(r);
        Question q = questions.get(r.i("question_id", -1));
        if (q == null) return err("问题不存在");
        String content = r.s("answer_content").trim();
        if (content.isEmpty()) return err("请输入回复内容");
        Answer a = new Answer();
        a.id = nextId++; a.qid = q.id; a.uid = u.uid; a.content = content; a.time = now();
        q.answers.add(a); answers.put(a.id, a);
        Set<Integer> to = new LinkedHashSet<>(); to.add(q.uid); to.addAll(q.focusers.keySet());
        for (int uid : to) note(uid, u, 102, q, a.id);
        return ok(m("answer_id", a.id, "url", questionUrl(q)));
    }

    static Object saveComment(Req r) {
        User u = need(r);
        Answer a = answers.get(r.i("answer_id", -1));
        if (a == null) return err("回复不存在");
        String msg = r.s("message").trim();
        if (msg.isEmpty()) return err("请输入评论内容");
        User replyTo = null;
        java.util.regex.Matcher mt = java.util.regex.Pattern.compile("^@([^:：\\s]+)[:：]\\s*(.*)$", java.util.regex.Pattern.DOTALL).matcher(msg);
        if (mt.matches() && (replyTo = byName(mt.group(1))) != null)
            msg = "<a href=\"" + SITE + "/people/" + replyTo.uid + "\">@" + replyTo.name + "</a>:" + mt.group(2);
        Comment c = new Comment();
        c.id = nextId++; c.uid = u.uid; c.message = msg; c.time = now();
        a.comments.add(c);
        Question q = questions.get(a.qid);
        note(a.uid, u, 105, q, a.id);
        if (replyTo != null && replyTo.uid != a.uid) note(replyTo.uid, u, 103, q, a.id);
        return ok(m("comment_id", c.id));
    }

    static Object comments(Req r) {
        Answer a = answers.get(r.i("answer_id", -1));
        List<Object> l = new ArrayList<>();
        if (a != null) for (Comment c : a.comments) {
            User u = users.get(c.uid);
            l.add(m("user_name", u.name, "message", c.message, "add_time", c.time));
        }
        return l;
    }

    static Object thank(Req r) {
        User u = need(r);
        Answer a = answers.get(r.i("answer_id", -1));
        if (a == null) return err("回复不存在");
        if (a.uid == u.uid) return err("不能感谢自己发表的回复");
        if (!a.thanks.add(u.uid)) return err("已经感谢过该回复");
        note(a.uid, u, 108, questions.get(a.qid), a.id);
        return ok(m("action", "add", "thanks_count", a.thanks.size()));
    }

    static Object bestAnswer(Req r) {
        User u = need(r);
        Answer a = answers.get(r.i("answer_id", -1));
        if (a == null) return err("回复不存在");
        Question q = questions.get(a.qid);
        if (q.uid != u.uid) return err("只有提问者可以设置最佳回复");
        if (q.bestAnswer > 0) return err("该问题已有最佳回复");
        if (a.uid == u.uid) return err("不能把自己的回复设为最佳回复");
        q.bestAnswer = a.id;
        return ok(m("best_answer", a.id));
    }

    // ---------------------------------------------------------------- search
    static List<Question> search(String query) {
        String[] words = query.trim().toLowerCase(Locale.ROOT).split("\\s+");
        List<Question> l = new ArrayList<>();
        for (Question q : questions.values()) {
            String t = q.title.toLowerCase(Locale.ROOT);
            boolean all = !query.trim().isEmpty();
            for (String w : words) all &= t.contains(w);
            if (all) l.add(q);
        }
        Collections.reverse(l);
        return l;
    }
    static Object suggest(Req r) {   // ?q=..&limit=5__type-questions
        return page(search(r.s("q")), 0, Math.max(1, r.i("limit", 5))).stream()
                .map(q -> m("name", q.title, "url", questionUrl(q), "type", "questions")).collect(Collectors.toList());
    }
    static Object searchResult(Req r) {   // search_type-questions__q-..__page-1 (1-based, 10 a page)
        return page(search(r.s("q")), r.i("page", 1) - 1, 10).stream()
                .map(q -> m("name", q.title, "url", questionUrl(q), "type", "questions")).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- notifications
    static void note(int to, User actor, int type, Question q, int item) {
        if (to == actor.uid || !users.containsKey(to)) return;
        Note n = new Note();
        n.id = nextId++; n.to = to; n.actor = actor.name; n.type = type; n.qid = q.id; n.item = item; n.title = q.title; n.time = now();
        notes.add(n);
    }
    static Object notifications(Req r) {   // __page-{0-based}__limit-{n}
        User u = need(r);
        List<Object> l = new ArrayList<>();
        for (int k = notes.size() - 1; k >= 0; k--) {
            Note n = notes.get(k);
            if (n.to == u.uid) l.add(m("notification_id", n.id, "action_type", n.type, "model_type", 1, "read_flag", n.read ? 1 : 0,
                    "p_user_name", n.actor, "add_time", n.time, "title", n.title,
                    "key_url", SITE + "/question/" + n.qid + "?item_id=" + n.item));
        }
        return page(l, r.i("page", 0), Math.max(1, r.i("limit", 15)));
    }
    static Object readNotification(Req r) {
        User u = need(r);
        int id = r.i("notification_id", -1);
        for (Note n : notes) if (n.id == id && n.to == u.uid) { n.read = true; return okMsg(null); }
        return err("通知不存在");
    }

    // ---------------------------------------------------------------- people
    /** uid-{uid}__actions-{101 asks | 201 answers | 105 followed questions (collections)}__page-{0-based}, 10 a page. */
    static Object userActions(Req r) {
        need(r);
        int uid = r.i("uid", -1), action = r.i("actions", 101);
        List<Object> l = new ArrayList<>();
        List<Question> qs = new ArrayList<>(questions.values());
        Collections.reverse(qs);
        if (action == 101) {
            for (Question q : qs) if (q.uid == uid) l.add(myAsk(q));
        } else if (action == 201) {
            List<Answer> mine = new ArrayList<>();
            for (Answer a : answers.values()) if (a.uid == uid) mine.add(a);
            mine.sort((x, y) -> y.id - x.id);
            Set<Integer> seen = new HashSet<>();
            for (Answer a : mine) if (seen.add(a.qid)) l.add(myAsk(questions.get(a.qid)));
        } else if (action == 105) {
            qs.removeIf(q -> !q.focusers.containsKey(uid));
            qs.sort((x, y) -> Long.compare(y.focusers.get(uid), x.focusers.get(uid)));
            for (Question q : qs) l.add(myAsk(q));
        }
        return page(l, r.i("page", 0), 10);
    }
    static Object follows(Req r) {
        User me = need(r);
        User u = users.getOrDefault(r.i("uid", me.uid), me);
        List<Object> l = new ArrayList<>();
        for (int id : u.follows) l.add(userInfo(users.get(id)));
        return l;
    }
    static Object followPeople(Req r) {
        User me = need(r);
        User u = users.get(r.i("uid", -1));
        if (u == null) return err("用户不存在");
        if (u == me) return err("不能关注自己");
        boolean add = !me.follows.remove(u.uid);
        if (add) me.follows.add(u.uid);
        return ok(m("type", add ? "add" : "remove"));
    }

    // ---------------------------------------------------------------- topics
    static Object myTopics(Req r) {   // MyFocusTopic
        return m("topics_list", topicsJson(need(r).topics));
    }
    static Object focusTopic(Req r) {
        User u = need(r);
        int id = r.i("topic_id", -1);
        if (!topicTitles.containsKey(id)) return err("话题不存在");
        boolean add = !u.topics.remove(id);
        if (add) u.topics.add(id);
        return ok(m("type", add ? "add" : "remove"));
    }
    /** topics=<comma-separated titles>: the user's focus topics become exactly these (TopicInterestResult). */
    static Object focusTopicsByTitle(Req r) {
        User u = need(r);
        Set<Integer> ids = new LinkedHashSet<>();
        for (String t : r.s("topics").split(","))
            for (Map.Entry<Integer, String> e : topicTitles.entrySet()) if (e.getValue().equals(t.trim())) ids.add(e.getKey());
        int added = 0;
        for (int id : ids) if (!u.topics.contains(id)) added++;
        u.topics.clear(); u.topics.addAll(ids);
        return m("add_topics_count", added);
    }

    // ---------------------------------------------------------------- personal letters
    static Dialog letter(User from, User to, String text) {
        Dialog d = null;
        for (Dialog x : dialogs.values()) if (x.uidA == from.uid && x.uidB == to.uid || x.uidA == to.uid && x.uidB == from.uid) d = x;
        if (d == null) { d = new Dialog(); d.id = nextId++; d.uidA = from.uid; d.uidB = to.uid; dialogs.put(d.id, d); }
        Msg mg = new Msg();
        mg.id = nextId++; mg.from = from.uid; mg.to = to.uid; mg.text = text; mg.time = now();
        d.msgs.add(mg); d.update = mg.time;
        return d;
    }
    static boolean visible(Msg mg, int uid) { return mg.from == uid ? !mg.fromRemoved : mg.to == uid && !mg.toRemoved; }
    static Object letters(Req r) {
        User u = need(r);
        List<Dialog> ds = new ArrayList<>(dialogs.values());
        ds.sort((x, y) -> y.msgs.get(y.msgs.size() - 1).id - x.msgs.get(x.msgs.size() - 1).id);
        List<Object> l = new ArrayList<>();
        for (Dialog d : ds) {
            if (d.uidA != u.uid && d.uidB != u.uid) continue;
            List<Msg> vis = d.msgs.stream().filter(x -> visible(x, u.uid)).collect(Collectors.toList());
            if (vis.isEmpty()) continue;
            User other = users.get(d.uidA == u.uid ? d.uidB : d.uidA);
            Msg last = vis.get(vis.size() - 1);
            l.add(m("id", d.id, "uid", other.uid, "user_name", other.name, "last_message", last.text, "update_time", last.time,
                    "unread", vis.stream().filter(x -> x.to == u.uid && x.receipt == 0).count(), "count", vis.size()));
        }
        return l;
    }
    static Object dialog(Req r) {
        User u = need(r);
        Dialog d = dialogs.get(r.i("dialog_id", -1));
        List<Object> l = new ArrayList<>();
        if (d == null || d.uidA != u.uid && d.uidB != u.uid) return l;
        for (Msg x : d.msgs) {
            if (!visible(x, u.uid)) continue;
            if (x.to == u.uid && x.receipt == 0) x.receipt = now();
            l.add(m("id", x.id, "uid", x.from, "user_name", users.get(x.from).name, "sender_remove", x.fromRemoved ? 1 : 0,
                    "recipient_remove", x.toRemoved ? 1 : 0, "message", x.text, "add_time", x.time, "receipt", x.receipt, "dialog_id", d.id));
        }
        return l;
    }
    static Object deleteDialog(Req r) {
        User u = need(r);
        Dialog d = dialogs.get(r.i("dialog_id", -1));
        if (d == null || d.uidA != u.uid && d.uidB != u.uid) return m("success", "false");
        for (Msg x : d.msgs) { if (x.from == u.uid) x.fromRemoved = true; if (x.to == u.uid) x.toRemoved = true; }
        return m("success", "true");
    }

    // ---------------------------------------------------------------- update, APK, terms
    static Object updateXml(Req r) {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<jtbang versionCode=\"" + latestVersionCode + "\"/>\n";
        return new Raw(200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }
    static byte[] makeApk() {   // small generated bytes standing in for an APK (zip magic first)
        byte[] b = new byte[48 * 1024];
        Random rnd = new Random(7);
        rnd.nextBytes(b);
        b[0] = 'P'; b[1] = 'K'; b[2] = 3; b[3] = 4;
        return b;
    }
    static final String TERMS = "<html><head><meta charset=\"utf-8\"><title>用户协议</title></head><body>"
            + "<h1>交通帮用户协议</h1><p>1. 用户注册后可提问、回答、评论，并对所发内容负责。</p>"
            + "<p>2. 不得发布违法、侵权或与交通无关的广告内容。</p><p>3. 本服务可随时修改本协议，修改后在本页公布。</p></body></html>";
}
