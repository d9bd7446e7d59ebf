/*
 * Server replacement for the app's back end (stubs/server): the JDK's HTTP server with Gson. Each
 * endpoint of AppConstants takes form parameters and answers {"status","msg","data"}. Courses,
 * documents, categories, banners and articles come from data/seed.json; users, tokens, profiles,
 * carts, orders, collections, view records, ratings, questions and feedback live in memory. SMS
 * codes go to System.out in place of a text message. Files and web pages are served from
 * data/files and data/page. Payment is billing: `pay` hands out parameters, and no order is ever
 * marked paid here.
 */
package com.talverix.hyeducation.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Server {
    static final String ASE_STR = "hy_", PRIVATE_ASE = "hyeducation16key", PLATFORM = "android", SECRET = "hyedu_sign_secret";
    static final File DATA = new File("stubs/server/data");
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).disableHtmlEscaping().create();
    static final List<String> PROFILE = Arrays.asList("nick", "name", "pic", "gender", "grade", "school", "major", "address", "interest", "address_user", "address_phone");

    interface Handler { Object on(Map<String, String> p) throws Exception; }

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static class User {
        String pwd, chat = Long.toHexString(new Random().nextLong());
        Map<String, Object> info = new LinkedHashMap<>();
        List<String> cart = new ArrayList<>(), collects = new ArrayList<>(), views = new ArrayList<>();
        Map<String, Object> lastVideo = new HashMap<>();
    }

    HttpServer http;
    final Map<String, Handler> routes = new HashMap<>();
    Map<String, Object> seed;
    List<Map<String, Object>> courses, documents, ccats, dcats, articles, grades;
    final Map<String, User> users = new HashMap<>(), tokens = new HashMap<>();
    final Map<String, String> sms = new ConcurrentHashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<Map<String, Object>> orders = new ArrayList<>(), questions = new ArrayList<>(), feedback = new ArrayList<>();
    final Set<String> signs = new HashSet<>();
    final Random rnd = new Random();
    long seq = 1;

    public static Server start(int port) {
        try {
            Server s = new Server();
            s.seed = GSON.fromJson(new String(Files.readAllBytes(new File(DATA, "seed.json").toPath()), UTF_8), new TypeToken<Map<String, Object>>() {}.getType());
            s.courses = c(s.seed.get("courses"));
            s.documents = c(s.seed.get("documents"));
            s.ccats = c(s.seed.get("coursecategories"));
            s.dcats = c(s.seed.get("documentcategories"));
            s.articles = c(s.seed.get("articles"));
            s.grades = c(s.seed.get("grades"));
            s.routes();
            s.http = HttpServer.create(new InetSocketAddress(port), 0);
            s.http.createContext("/", s::handle);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() { return "http://localhost:" + http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /**
     * Not part of the back end the app talks to: it returns the code that /user/sendsms printed
     * for that phone and that is still unused, so a caller can complete register or resetpwd
     * without a text message arriving. It gives null once code() has consumed the code, and a
     * second sendsms for the same phone replaces the first.
     */
    public String lastSmsCode(String phone) { return sms.get(phone); }

    public static void main(String[] args) {
        System.out.println("server replacement on " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).url());
    }

    void routes() {
        // account
        on("/user/sendsms", p -> {
            String phone = phone(p), code = String.format("%06d", rnd.nextInt(1000000));
            sms.put(phone, code);
            // The code goes only to System.out and the sms map, so no message reaches the phone.
            System.out.println("[SMS] " + phone + " 验证码 " + code);
            return result(1);
        });
        on("/user/register", p -> {
            String phone = phone(p);
            if (users.containsKey(phone)) throw fail("该手机号已注册");
            String pwd = password(p);
            code(p);
            User u = new User();
            u.pwd = pwd;
            u.info.putAll(map("phone", phone, "nick", "用户" + phone.substring(7), "name", "", "pic", "/files/avatar.png", "gender", 0, "grade", 0,
                    "school", "", "major", "", "address", "", "interest", "", "address_user", "", "address_phone", "", "is_vip", 0, "is_new", 1));
            users.put(phone, u);
            return null;
        });
        on("/user/checkphone", p -> result(users.containsKey(p.get("phone")) ? 1 : 0));
        on("/user/resetpwd", p -> {
            User u = users.get(p.get("phone"));
            if (u == null) throw fail("该手机号未注册");
            String pwd = password(p);
            code(p);
            u.pwd = pwd;
            return result(1);
        });
        on("/user/login", p -> {
            User u = users.get(p.get("phone"));
            if (u == null || !u.pwd.equals(password(p))) throw fail("手机号和密码不匹配");
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, u);
            return map("token", token, "emchat_username", "hy" + p.get("phone"), "emchat_password", u.chat);
        });
        on("/user/getinfo", p -> me(p).info);
        on("/user/updata", p -> {
            User u = me(p);
            String k = p.get("key"), v = p.get("value");
            if (!PROFILE.contains(k) || v == null) throw fail("不能修改该资料");
            if (k.equals("pic")) {
                String name = "u" + seq++ + ".jpg";
                uploads.put(name, Base64.getMimeDecoder().decode(v));
                v = "/files/" + name;
            }
            u.info.put(k, k.equals("gender") || k.equals("grade") ? (Object) Long.valueOf(v) : v);
            u.info.put("is_new", 0);
            return result(1);
        });
        on("/user/feedback", p -> {
            if (empty(p.get("content"))) throw fail("请填写反馈内容");
            User u = tokens.get(p.get("token"));
            feedback.add(map("phone", u == null ? null : u.info.get("phone"), "contact", p.get("contact"), "content", p.get("content"), "create_time", now()));
            System.out.println("[FEEDBACK] " + feedback.get(feedback.size() - 1));
            return 1;
        });
        // collections, view records, cart, orders
        on("/user/collection", p -> {
            User u = me(p);
            String r = ref(p.get("type"), p.get("id"));
            if (!u.collects.contains(r)) u.collects.add(0, r);
            return 1;
        });
        on("/user/uncollection", p -> me(p).collects.remove(ref(p.get("type"), p.get("id"))) ? 1 : 0);
        on("/user/collectionlist", p -> page(refs(me(p).collects, p), p));
        on("/user/viewrecord", p -> page(refs(me(p).views, p), p));
        on("/user/delrecord", p -> {
            User u = me(p);
            boolean removed = false;
            for (String id : p.get("ids").split(",")) removed |= u.views.remove(p.get("type") + ":" + id.trim());
            return removed ? 1 : 0;
        });
        on("/user/shoppingcar", p -> {
            User u = me(p);
            return u.cart.stream().map(r -> item(r, u)).collect(Collectors.toList());
        });
        on("/user/addcar", p -> {
            User u = me(p);
            String r = buyable(u, p.get("type"), p.get("id"));
            if (u.cart.contains(r)) throw new Fail(200, "已在购物车中");
            u.cart.add(0, r);
            return 1;
        });
        on("/user/delcar", p -> {
            User u = me(p);
            for (Map<String, String> x : idList(p)) u.cart.remove(x.get("type") + ":" + x.get("id"));
            return 1;
        });
        on("/user/order", p -> {
            User u = me(p);
            List<String> refs = new ArrayList<>();
            double price = 0;
            for (Map<String, String> x : idList(p)) {
                refs.add(buyable(u, x.get("type"), x.get("id")));
                price += num(find(x.get("type"), x.get("id")).get("price"));
            }
            if (refs.isEmpty()) throw fail("请选择商品");
            long id = seq++;
            orders.add(0, map("id", id, "phone", u.info.get("phone"), "refs", refs, "price", n(price), "status", 0, "create_time", now()));
            u.cart.removeAll(refs);
            return map("order_id", String.valueOf(id));
        });
        on("/user/orderdetail", p -> {
            User u = me(p);
            Map<String, Object> o = order(u, p);
            List<String> refs = c(o.get("refs"));
            return map("id", o.get("id"), "status", o.get("status"), "price", o.get("price"),
                    "lists", refs.stream().map(r -> item(r, u)).collect(Collectors.toList()));
        });
        on("/user/orderlist", p -> {
            User u = me(p);
            return page(orders.stream().filter(o -> o.get("phone").equals(u.info.get("phone"))).map(o -> {
                List<String> refs = c(o.get("refs"));
                Map<String, Object> first = item(refs.get(0), u);
                return map("id", o.get("id"), "pic", first.get("pic"), "name", first.get("name") + (refs.size() > 1 ? " 等" + refs.size() + "件" : ""),
                        "price", o.get("price"), "status", o.get("status"), "create_time", o.get("create_time"));
            }).collect(Collectors.toList()), p);
        });
        on("/user/ordercancel", p -> {
            Map<String, Object> o = order(me(p), p);
            if (num(o.get("status")) == 1) throw fail("已支付的订单不能取消");
            orders.remove(o);
            return 1;
        });
        on("/user/pay", p -> {
            Map<String, Object> o = order(me(p), p);
            if (num(o.get("status")) == 1) throw fail("订单已支付");
            // Type "1" returns a query string with fixed app_id and subject values, signed as
            // md5(s + SECRET). Type "2" returns a map with fixed appid and partnerid values,
            // signed as md5(no + nonce + ts + SECRET). In both cases the signature is made with
            // this server's own SECRET. Because nothing here sets status to 1, the same order can
            // be asked to pay again and again, and bought() stays false for it.
            String no = "HY" + o.get("id") + "T" + System.currentTimeMillis() / 1000, nonce = Long.toHexString(rnd.nextLong());
            if ("1".equals(p.get("type"))) {
                String s = "app_id=hyeducation&out_trade_no=" + no + "&total_amount=" + o.get("price") + "&subject=hyeducation";
                return map("result", s + "&sign=" + md5(s + SECRET));
            }
            if (!"2".equals(p.get("type"))) throw fail("请选择支付方式");
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            return map("result", map("appid", "wx_hyeducation", "partnerid", "hyeducation", "prepayid", no, "package", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", ts, "sign", md5(no + nonce + ts + SECRET)));
        });
        // ratings, questions, answers
        on("/user/coursegrade", p -> grade("1", p));
        on("/user/documentgrade", p -> grade("2", p));
        on("/index/coursegradelist", p -> gradeList("1", p));
        on("/index/documentgradelist", p -> gradeList("2", p));
        on("/user/coursequestion", p -> ask("1", p));
        on("/user/documentquestion", p -> ask("2", p));
        on("/index/coursequestionlist", p -> questionList("1", p));
        on("/index/documentquestionlist", p -> questionList("2", p));
        on("/index/coursequestiondetail", p -> {
            Map<String, Object> q = question(p.get("id"));
            return map("question", map("id", q.get("id"), "user_nick", q.get("nick"), "user_pic", q.get("pic"), "content", q.get("content"),
                    "create_time", q.get("create_time")), "answer", page(c(q.get("answers")), p));
        });
        on("/user/courseanswer", p -> {
            User u = me(p);
            if (empty(p.get("content"))) throw fail("请输入回答内容");
            List<Object> answers = c(question(p.get("id")).get("answers"));
            answers.add(map("user_nick", u.info.get("nick"), "user_pic", u.info.get("pic"), "content", p.get("content"), "create_time", now()));
            return 1;
        });
        // home and browsing
        on("/index/graph", p -> seed.get("graph"));
        on("/index/recommend", p -> seed.get("recommend"));
        on("/index/advertisement", p -> seed.get("advertisement"));
        on("/index/examarticle", p -> page(articles.stream().map(a -> map("id", a.get("id"), "title", a.get("title"), "utime", a.get("utime")))
                .collect(Collectors.toList()), p));
        on("/index/articledetail", p -> articles.stream().filter(a -> String.valueOf(a.get("id")).equals(p.get("id"))).findFirst()
                .orElseThrow(() -> fail("文章不存在")));
        on("/index/interests", p -> seed.get("interests"));
        on("/index/getcustomer", p -> seed.get("customer"));
        on("/index/checkversion", p -> {
            Map<String, Object> v = c(seed.get("version"));
            return map("version", v.get("version"), "path", v.get("path"), "is_current", compare(p.get("version"), (String) v.get("version")) >= 0 ? 1 : 0);
        });
        on("/index/document", p -> page(list("2", x -> true, HOT, p), p));
        on("/index/courserand", p -> {
            List<Map<String, Object>> l = list("1", x -> true, HOT, p);
            Collections.shuffle(l, rnd);
            return page(l, p);
        });
        on("/index/coursenew", p -> page(list("1", x -> true, NEW, p), p));
        on("/index/cousecategory", p -> ccats.stream().filter(x -> String.valueOf(x.get("type")).equals(p.get("type"))).collect(Collectors.toList()));
        on("/index/documentcategory", p -> dcats.stream().filter(x -> String.valueOf(x.get("type")).equals(p.get("type"))).collect(Collectors.toList()));
        on("/index/courselist", p -> categoryList("1", p));
        on("/index/documentlist", p -> categoryList("2", p));
        on("/index/couserecommend", p -> recommendList("1", p));
        on("/index/documentrecommend", p -> recommendList("2", p));
        on("/index/search", p -> {
            String t = "1".equals(p.get("type")) ? "1" : "2", k = p.get("search") == null ? "" : p.get("search").trim().toLowerCase();
            List<Map<String, Object>> l = list(t, x -> (x.get("name") + " " + x.get("describtion")).toLowerCase().contains(k), HOT, p);
            return map("count", l.size(), "lists", page(l, p));
        });
        on("/index/relation", p -> {
            Map<String, Object> d = find("2", p.get("id"));
            String top = top("2", d);
            return page(list("2", x -> x != d && top.equals(top("2", x)), HOT, p), p);
        });
        // course and document details
        on("/index/coursedetail", p -> {
            Map<String, Object> course = item("1:" + find("1", p.get("id")).get("id"), tokens.get(p.get("token")));
            // Every course gets the same trial video, data/files/video.mp4, whatever its id.
            course.put("try_video1", "/files/video.mp4");
            return map("course", course, "grades", grades("1:" + course.get("id")).stream().limit(3).collect(Collectors.toList()));
        });
        on("/index/documentdetail", p -> {
            User u = tokens.get(p.get("token"));
            String r = "2:" + find("2", p.get("id")).get("id");
            if (u != null) view(u, r);
            return map("document", item(r, u), "grades", grades(r).stream().limit(3).collect(Collectors.toList()));
        });
        on("/index/coursechapter", p -> {
            Map<String, Object> course = find("1", p.get("id"));
            User u = tokens.get(p.get("token"));
            List<Map<String, Object>> chapters = c(course.get("chapters")), out = new ArrayList<>();
            for (int i = 0; i < chapters.size(); i++) {
                List<Map<String, Object>> videos = c(chapters.get(i).get("videos")), vs = new ArrayList<>();
                for (int j = 0; j < videos.size(); j++)
                    vs.add(map("id", videos.get(j).get("id"), "sort", (i + 1) + "." + (j + 1), "name", videos.get(j).get("name")));
                out.add(map("chapter_sort", "第" + (i + 1) + "章", "chapter_name", chapters.get(i).get("name"), "videos", vs));
            }
            Object current = u == null ? null : u.lastVideo.get("1:" + course.get("id"));
            return map("current_video_id", current == null ? 0 : current, "chapter", out);
        });
        on("/index/coursevideo", p -> {
            User u = tokens.get(p.get("token"));
            for (Map<String, Object> course : courses)
                for (Map<String, Object> ch : Server.<List<Map<String, Object>>>c(course.get("chapters")))
                    for (Map<String, Object> v : Server.<List<Map<String, Object>>>c(ch.get("videos"))) {
                        if (!String.valueOf(v.get("id")).equals(p.get("id"))) continue;
                        String r = "1:" + course.get("id");
                        if (num(course.get("price")) > 0 && !bought(u, r)) throw fail("您还没有购买该课程,请购买后再观看!");
                        if (u != null) {
                            view(u, r);
                            u.lastVideo.put(r, v.get("id"));
                        }
                        // Both sources of every lesson point at the one file data/files/video.mp4,
                        // and the lesson text is built from the video name and the course
                        // description instead of being stored per lesson.
                        return map("status", 1, "source1", "/files/video.mp4", "source2", "/files/video.mp4",
                                "content", v.get("name") + "\n" + course.get("describtion"));
                    }
            throw fail("视频不存在");
        });
    }

    // ---- helpers ----

    void on(String path, Handler h) { routes.put(path, h); }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json;charset=utf-8";
        Map<String, String> p = form(ex.getRequestURI().getRawQuery(), new HashMap<>());
        Scanner body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
        form(body.hasNext() ? body.next() : "", p);
        int code = 200;
        byte[] out;
        Handler h = routes.get(path);
        if (h != null) {
            Map<String, Object> r = new LinkedHashMap<>();
            try {
                Object data = h.on(p);
                r.put("status", 200);
                r.put("msg", "成功");
                r.put("data", data);
            } catch (Fail f) {
                r.put("status", f.code);
                r.put("msg", f.getMessage());
                if (f.code == 200) r.put("data", 0);
            } catch (Exception e) {
                r.put("status", 400);
                r.put("msg", "参数错误");
            }
            String host = "\"http://" + ex.getRequestHeaders().getFirst("Host");
            out = GSON.toJson(r).replace("\"/files/", host + "/files/").replace("\"/page/", host + "/page/").getBytes(UTF_8);
        } else if (path.equals("/page/sign")) {
            type = "text/html;charset=utf-8";
            User u = tokens.get(p.get("token"));
            String text;
            if (u == null || !PLATFORM.equals(p.get("k")) || !md5(PLATFORM + p.get("t") + SECRET + p.get("token")).equalsIgnoreCase(p.get("m"))) {
                code = 403;
                text = "签到失败：签名无效或未登录";
            } else {
                // Sign-in is counted once per phone per calendar day. The key is the phone
                // followed by the first 10 characters of now() (yyyy-MM-dd), so a second call on
                // the same day finds the key already in signs. No points or other reward are
                // recorded.
                text = signs.add(u.info.get("phone") + now().substring(0, 10)) ? "签到成功" : "今天已经签到过了";
            }
            out = ("<html><head><meta charset=\"utf-8\"><title>签到</title></head><body><h2>" + text + "</h2></body></html>").getBytes(UTF_8);
        } else {
            String name = path.substring(path.lastIndexOf('/') + 1);
            File f = new File(DATA, (path.startsWith("/page/") ? "page/" : "files/") + name);
            out = uploads.get(name);
            if (out == null && (path.equals("/page/" + name) || path.equals("/files/" + name)) && f.isFile()) out = Files.readAllBytes(f.toPath());
            if (out == null) {
                code = 404;
                out = new byte[0];
            }
            type = name.endsWith(".html") ? "text/html;charset=utf-8" : name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png"
                    : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) ex.getResponseBody().write(out);
        ex.close();
    }

    static Map<String, String> form(String s, Map<String, String> m) throws IOException {
        if (s != null && !s.isEmpty())
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        return m;
    }

    @SuppressWarnings("unchecked")
    static <T> T c(Object o) { return (T) o; }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> result(int r) { return map("result", r); }

    static Fail fail(String msg) { return new Fail(400, msg); }

    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    static double num(Object o) { return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o)); }

    static Object n(double d) { return d == Math.rint(d) ? (Object) (long) d : (Object) d; }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()); }

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static int compare(String a, String b) {
        String[] x = (a == null ? "0" : a).split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    /** One page of a list: "page" counts from 1, the page size is "size" when sent, else 10. */
    static <T> List<T> page(List<T> l, Map<String, String> p) {
        int size = p.get("size") == null ? 10 : Integer.parseInt(p.get("size")), from = Math.min(l.size(), (Math.max(1, p.get("page") == null ? 1 : Integer.parseInt(p.get("page"))) - 1) * size);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static String phone(Map<String, String> p) {
        String phone = p.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return phone;
    }

    /** The password as the app sends it: AES/ECB/PKCS5 with PRIVATE_ASE, Base64, with the ASE_STR prefix inside. */
    static String password(Map<String, String> p) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(PRIVATE_ASE.getBytes(UTF_8), "AES"));
        String s = new String(cipher.doFinal(Base64.getDecoder().decode(p.get("password"))), UTF_8);
        if (!s.startsWith(ASE_STR) || s.length() - ASE_STR.length() < 6) throw fail("密码格式不正确");
        return s.substring(ASE_STR.length());
    }

    void code(Map<String, String> p) {
        if (p.get("code") == null || !p.get("code").equals(sms.get(p.get("phone")))) throw fail("验证码错误");
        sms.remove(p.get("phone"));
    }

    User me(Map<String, String> p) {
        User u = tokens.get(p.get("token"));
        if (u == null) throw new Fail(401, "请先登录");
        return u;
    }

    List<Map<String, Object>> items(String t) { return "1".equals(t) ? courses : documents; }

    Map<String, Object> find(String t, String id) {
        for (Map<String, Object> x : items(t)) if (String.valueOf(x.get("id")).equals(id)) return x;
        throw fail("内容不存在");
    }

    String ref(String t, String id) { return t + ":" + find(t, id).get("id"); }

    Map<String, Object> category(String t, Object id) {
        for (Map<String, Object> x : "1".equals(t) ? ccats : dcats) if (x.get("category_id").equals(id)) return x;
        return null;
    }

    /** Whether the item's category is the given one or lies under it (empty id: any). */
    boolean under(String t, Map<String, Object> x, String id) {
        if (empty(id)) return true;
        for (Map<String, Object> cat = category(t, x.get("category_id")); cat != null; cat = category(t, cat.get("parent")))
            if (id.equals(cat.get("category_id"))) return true;
        return false;
    }

    String top(String t, Map<String, Object> x) {
        Map<String, Object> cat = category(t, x.get("category_id"));
        while (cat.get("parent") != null) cat = category(t, cat.get("parent"));
        return (String) cat.get("category_id");
    }

    boolean bought(User u, String r) {
        for (Map<String, Object> o : orders)
            if (u != null && o.get("phone").equals(u.info.get("phone")) && num(o.get("status")) == 1 && Server.<List<String>>c(o.get("refs")).contains(r)) return true;
        return false;
    }

    String buyable(User u, String t, String id) {
        String r = ref(t, id);
        if (num(find(t, id).get("price")) == 0) throw fail("免费内容无需购买");
        if (bought(u, r)) throw fail("您已购买过该内容");
        return r;
    }

    void view(User u, String r) {
        if (!u.views.remove(r)) {
            Map<String, Object> x = find(r.substring(0, 1), r.substring(2));
            x.put("student_num", (long) num(x.get("student_num")) + 1);
        }
        u.views.add(0, r);
    }

    List<Map<String, Object>> grades(String r) {
        return grades.stream().filter(g -> r.equals(g.get("ref"))).map(g -> {
            Map<String, Object> m = new LinkedHashMap<>(g);
            m.remove("ref");
            return m;
        }).collect(Collectors.toList());
    }

    /** A course or document as every list and detail shows it, with the user's collect and purchase state. */
    Map<String, Object> item(String r, User u) {
        String t = r.substring(0, 1);
        Map<String, Object> x = find(t, r.substring(2)), m = new LinkedHashMap<>(x);
        m.remove("chapters");
        double price = num(x.get("price")), avg = grades(r).stream().mapToDouble(g -> num(g.get("grade"))).average().orElse(0);
        boolean buy = bought(u, r);
        m.put("type", t);
        m.put("is_pay", price > 0 ? 1 : 0);
        m.put("is_buy", buy);
        m.put("is_collect", u != null && u.collects.contains(r) ? 1 : 0);
        m.put("grade", n(Math.round(avg * 10) / 10.0));
        m.put("avg_grade", m.get("grade"));
        m.put("grade_num", grades(r).size());
        m.put("category_name", category(t, x.get("category_id")).get("name"));
        if (t.equals("2")) {
            // The size is read from the file in data/files on this machine. File.length gives 0
            // when the file is missing, so such a document shows size "0" instead of failing.
            m.put("size", String.valueOf(new File(DATA, "files/" + x.get("file")).length()));
            m.put("file", price == 0 || buy ? "/files/" + x.get("file") : "");
            m.put("try_file", "/files/" + x.get("try_file"));
            if (x.get("pics") == null) m.put("pics", Collections.singletonList(x.get("pic")));
        }
        return m;
    }

    static final Comparator<Map<String, Object>> HOT = Comparator.comparing((Map<String, Object> x) -> num(x.get("student_num"))).reversed(),
            NEW = Comparator.comparing((Map<String, Object> x) -> (String) x.get("create_time")).reversed();

    List<Map<String, Object>> list(String t, Predicate<Map<String, Object>> f, Comparator<Map<String, Object>> order, Map<String, String> p) {
        User u = tokens.get(p.get("token"));
        return items(t).stream().filter(f).sorted(order).map(x -> item(t + ":" + x.get("id"), u)).collect(Collectors.toList());
    }

    List<Map<String, Object>> refs(List<String> refs, Map<String, String> p) {
        User u = me(p);
        return refs.stream().filter(r -> r.startsWith(p.get("type") + ":")).map(r -> item(r, u)).collect(Collectors.toList());
    }

    /** courselist / documentlist: one category (id, or the big category), sort "1" newest first, else hottest first. */
    List<Map<String, Object>> categoryList(String t, Map<String, String> p) {
        return page(list(t, x -> under(t, x, p.get("id")) && under(t, x, p.get("big_category_id")), "1".equals(p.get("sort")) ? NEW : HOT, p), p);
    }

    /** Recommend lists: type 1 recommended, 2 newest, 3 free, 4 paid, 5 all. */
    List<Map<String, Object>> recommendList(String t, Map<String, String> p) {
        String ty = String.valueOf(p.get("type"));
        return page(list(t, x -> ty.equals("1") ? num(x.get("tag")) == 1 : ty.equals("3") ? num(x.get("price")) == 0 : !ty.equals("4") || num(x.get("price")) > 0,
                ty.equals("2") ? NEW : HOT, p), p);
    }

    Object grade(String t, Map<String, String> p) {
        User u = me(p);
        String r = ref(t, p.get("id"));
        double g = Double.parseDouble(p.get("grade"));
        if (g <= 0 || g > 5) throw fail("请选择评分");
        grades.add(0, map("ref", r, "nick", u.info.get("nick"), "pic", u.info.get("pic"), "grade", n(g), "content", p.get("content"), "create_time", now()));
        return 1;
    }

    Object gradeList(String t, Map<String, String> p) {
        Map<String, Object> x = item(ref(t, p.get("id")), null);
        return map("avg_grade", x.get("avg_grade"), "lists", page(grades(t + ":" + x.get("id")), p));
    }

    Object ask(String t, Map<String, String> p) {
        User u = me(p);
        if (empty(p.get("content"))) throw fail("请输入问题内容");
        questions.add(0, map("id", seq++, "ref", ref(t, p.get("id")), "nick", u.info.get("nick"), "pic", u.info.get("pic"), "content", p.get("content"),
                "create_time", now(), "answers", new ArrayList<>()));
        return 1;
    }

    Object questionList(String t, Map<String, String> p) {
        String r = ref(t, p.get("id"));
        return page(questions.stream().filter(q -> r.equals(q.get("ref"))).map(q -> {
            List<Map<String, Object>> a = c(q.get("answers"));
            return map("id", q.get("id"), "nick", q.get("nick"), "pic", q.get("pic"), "question", q.get("content"),
                    "answer", a.isEmpty() ? "" : a.get(a.size() - 1).get("content"), "create_time", q.get("create_time"));
        }).collect(Collectors.toList()), p);
    }

    Map<String, Object> question(String id) {
        for (Map<String, Object> q : questions) if (String.valueOf(q.get("id")).equals(id)) return q;
        throw fail("问题不存在");
    }

    Map<String, Object> order(User u, Map<String, String> p) {
        for (Map<String, Object> o : orders)
            if (String.valueOf(o.get("id")).equals(p.get("id")) && o.get("phone").equals(u.info.get("phone"))) return o;
        throw fail("订单不存在");
    }

    static List<Map<String, String>> idList(Map<String, String> p) {
        List<Map<String, String>> l = GSON.fromJson(p.get("ids"), new TypeToken<List<Map<String, String>>>() {}.getType());
        return l == null ? new ArrayList<>() : l;
    }
}
