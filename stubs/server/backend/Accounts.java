// Stand-in for the app's backend web API, which can't be had here (see ApiServer and the README).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Users and everything hanging on a user: SMS codes, register / login / forgot, the profile
 * (info, edit, works, tags, education, job experience, verification), chat tokens, reminders
 * (pushes), feedback and user search.
 */
final class Accounts {

    static final class User {
        final int uid;
        String password = "";
        /** Text fields of the profile, keyed as the app reads them. */
        final Map<String, String> f = new LinkedHashMap<>();
        int workingType;
        int workingPay;
        final List<String> tags = new ArrayList<>();
        final List<Map<String, Object>> works = new ArrayList<>();
        final List<Map<String, Object>> jobs = new ArrayList<>();
        final List<Map<String, Object>> edus = new ArrayList<>();
        Map<String, Object> auth;
        String chatToken;

        User(int uid) {
            this.uid = uid;
        }

        String get(String key) {
            return f.getOrDefault(key, "");
        }
    }

    static final String[] PROFILE_KEYS = {"username", "nickname", "mobile", "email", "icon", "introduce", "job",
            "company", "province", "city", "address", "showMobile", "type", "openid", "token", "reg_time", "reg_ip",
            "last_login_time", "last_login_ip", "update_time", "status", "deviceToken", "source", "jpush_uid"};
    static final String[] LOGIN_KEYS = {"uid", "username", "nickname", "token", "openid", "mobile", "email", "icon",
            "introduce", "job", "type", "reg_time", "reg_ip", "last_login_time", "last_login_ip", "update_time",
            "status", "deviceToken", "source", "jpush_uid"};
    /** Labels of workingType 1..3 (-1 = 不限) and workingPay 1..7 (-1 = 面议), as the app's pickers show them. */
    static final String[] WORKING_TYPE = {"", "全职", "兼职", "实习"};
    static final String[] WORKING_PAY = {"", "2k以下", "2k-5k", "5k-10k", "10k-15k", "15k-25k", "25k-50k", "50k以上"};

    private final ApiServer server;
    private final SecureRandom random = new SecureRandom();
    final Map<Integer, User> users = new LinkedHashMap<>();
    /** SMS codes waiting to be used, keyed "type:mobile". */
    private final Map<String, String> codes = new HashMap<>();
    final List<String[]> smsLog = new ArrayList<>();
    final List<String[]> pushes = new ArrayList<>();
    final List<String[]> feedback = new ArrayList<>();
    /** Region id to name, from the app's own cities.txt when it can be found. */
    private final Map<String, String> regions = loadRegions();
    private int uidSeq;
    private int rowSeq;

    Accounts(ApiServer server) {
        this.server = server;
    }

    void routes(Map<String, Function<Req, Object>> r) {
        r.put("/Api/Sms/send", this::smsSend);
        r.put("/Home/Userapi/register", this::register);
        r.put("/Home/Userapi/login", this::login);
        r.put("/Home/Userapi/forgot", this::forgot);
        r.put("/Home/Userapi/info", req -> info(user(req, "uid")));
        r.put("/Home/Userapi/edit", this::edit);
        r.put("/Home/Userapi/uploadPic", this::uploadPic);
        r.put("/Home/Userapi/addworks", this::addWorks);
        r.put("/Home/Userapi/delworks", req -> remove(user(req, "uid").works, req, "作品不存在", "删除成功"));
        r.put("/Home/Userapi/feedback", this::feedback);
        r.put("/Api/RongCloud/getToken", this::chatToken);
        r.put("/Api/User/getTags", this::getTags);
        r.put("/Api/User/setTag", this::setTag);
        r.put("/Api/User/delTag", this::delTag);
        r.put("/Api/User/getEdus", req -> new ArrayList<Object>(user(req, "uid").edus));
        r.put("/Api/User/setEdu", req -> addRow(user(req, "uid").edus, req, "college", "college", "department", "degree", "content", "start", "end"));
        r.put("/Api/User/editEdu", req -> editRow(user(req, "uid").edus, req, "college", "department", "degree", "content", "start", "end"));
        r.put("/Api/User/delEdu", req -> remove(user(req, "uid").edus, req, "记录不存在", "删除成功"));
        r.put("/Api/User/getJobs", req -> new ArrayList<Object>(user(req, "uid").jobs));
        r.put("/Api/User/setJob", req -> addRow(user(req, "uid").jobs, req, "company", "company", "job", "content", "start", "end"));
        r.put("/Api/User/editJob", req -> editRow(user(req, "uid").jobs, req, "company", "job", "content", "start", "end"));
        r.put("/Api/User/delJob", req -> remove(user(req, "uid").jobs, req, "记录不存在", "删除成功"));
        r.put("/Api/User/remind", this::remind);
        r.put("/Api/user/search", this::search);
        r.put("/Api/Job/addAuth", req -> auth(req, false));
        r.put("/Api/Job/editAuth", req -> auth(req, true));
        r.put("/Api/Job/authInfo", req -> {
            User u = user(req, "uid");
            return u.auth == null ? "" : u.auth;
        });
    }

    // ---- lookups shared with Content ----

    /** The user named by the request key: 401 when it is absent or 0, 404 when unknown. */
    User user(Req r, String key) {
        int uid = r.i(key);
        if (uid == 0) {
            throw new Req.ApiError(401, "请先登录");
        }
        User u = users.get(uid);
        if (u == null) {
            throw new Req.ApiError(404, "用户不存在");
        }
        return u;
    }

    /** {uid, nickname, icon, job} of a user, as lists and comments show the author. */
    Map<String, Object> brief(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", String.valueOf(u.uid));
        m.put("nickname", u.get("nickname"));
        m.put("icon", u.get("icon"));
        m.put("job", u.get("job"));
        return m;
    }

    // ---- SMS, register, login, forgot ----

    private Object smsSend(Req r) {
        String mobile = mobile(r, "mobile");
        String type = r.s("type", "");
        boolean known = byMobile(mobile) != null;
        if (type.equals("reg") && known) {
            throw new Req.ApiError(400, "该手机号已注册");
        }
        if (type.equals("forgot") && !known) {
            throw new Req.ApiError(404, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(type + ":" + mobile, code);
        // The code reaches no phone in this stub: it is only kept in codes, appended to smsLog and
        // printed to standard output, unlike a real SMS service, which texts it to the number and
        // does not echo it back.
        smsLog.add(new String[]{mobile, type, code});
        System.out.println("[backend] SMS to " + mobile + " (" + type + "): code " + code);
        return "验证码已发送";
    }

    private Object register(Req r) {
        String type = r.s("type", "");
        if (!type.equals("mobile")) {
            return thirdPartyLogin(r, type);
        }
        String mobile = mobile(r, "mobile");
        String password = r.need("password", "请输入密码");
        if (byMobile(mobile) != null) {
            throw new Req.ApiError(400, "该手机号已注册");
        }
        checkCode("reg", mobile, r.s("code"));
        User u = newUser(r, "mobile");
        u.password = password;
        u.f.put("mobile", mobile);
        u.f.put("username", mobile);
        u.f.put("nickname", "用户" + mobile.substring(mobile.length() - 4));
        return "注册成功";
    }

    /** QQ / Sina / WeChat: the user with that type and openid, made on first sight; answered as login. */
    private Object thirdPartyLogin(Req r, String type) {
        if (!type.equals("qq") && !type.equals("sina") && !type.equals("wechat")) {
            throw new Req.ApiError(400, "不支持的登录方式");
        }
        String openid = r.need("openid", "缺少openid");
        User u = null;
        for (User each : users.values()) {
            if (type.equals(each.get("type")) && openid.equals(each.get("openid"))) {
                u = each;
            }
        }
        if (u == null) {
            u = newUser(r, type);
            u.f.put("openid", openid);
            u.f.put("username", r.s("username", ""));
            u.f.put("nickname", r.s("username", ""));
            u.f.put("icon", r.s("icon", ""));
        }
        return loggedIn(u, r);
    }

    private Object login(Req r) {
        String mobile = r.need("username", "请输入手机号");
        User u = byMobile(mobile);
        if (u == null) {
            throw new Req.ApiError(404, "该手机号未注册");
        }
        if (!u.password.equals(r.s("password", ""))) {
            throw new Req.ApiError(401, "密码错误");
        }
        return loggedIn(u, r);
    }

    private Object forgot(Req r) {
        String mobile = mobile(r, "mobile");
        User u = byMobile(mobile);
        if (u == null) {
            throw new Req.ApiError(404, "该手机号未注册");
        }
        String password = r.need("password", "请输入密码");
        checkCode("forgot", mobile, r.s("code"));
        u.password = password;
        u.f.put("update_time", ApiServer.now());
        return "修改密码成功";
    }

    private String mobile(Req r, String key) {
        String mobile = r.s(key, "").trim();
        if (!mobile.matches("1\\d{10}")) {
            throw new Req.ApiError(400, "请输入正确的手机号");
        }
        return mobile;
    }

    /** The code last sent for this type and number; it is used up when it matches. */
    private void checkCode(String type, String mobile, String code) {
        String expected = codes.get(type + ":" + mobile);
        if (expected == null || !expected.equals(code)) {
            throw new Req.ApiError(400, "验证码错误");
        }
        codes.remove(type + ":" + mobile);
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile.equals(u.get("mobile")) && "mobile".equals(u.get("type"))) {
                return u;
            }
        }
        return null;
    }

    private User newUser(Req r, String type) {
        User u = new User(++uidSeq);
        for (String key : PROFILE_KEYS) {
            u.f.put(key, "");
        }
        u.f.put("type", type);
        u.f.put("reg_time", ApiServer.now());
        u.f.put("reg_ip", r.ip);
        u.f.put("update_time", ApiServer.now());
        u.f.put("status", "1");
        u.f.put("source", "android");
        u.f.put("jpush_uid", String.valueOf(u.uid));
        users.put(u.uid, u);
        return u;
    }

    /** An account the backend keeps for its own content (a model of content.json): chats reach it by uid. */
    User houseUser(String nickname) {
        User u = new User(++uidSeq);
        for (String key : PROFILE_KEYS) {
            u.f.put(key, "");
        }
        u.f.put("nickname", nickname);
        u.f.put("status", "1");
        users.put(u.uid, u);
        return u;
    }

    /** A new session token, the login time, and the login answer (its body starts with {"code":200,). */
    private Object loggedIn(User u, Req r) {
        u.f.put("token", hex(16));
        u.f.put("last_login_time", ApiServer.now());
        u.f.put("last_login_ip", r.ip);
        Map<String, Object> m = new LinkedHashMap<>();
        for (String key : LOGIN_KEYS) {
            m.put(key, key.equals("uid") ? String.valueOf(u.uid) : u.get(key));
        }
        return m;
    }

    // ---- profile ----

    private Object info(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", String.valueOf(u.uid));
        for (String key : PROFILE_KEYS) {
            m.put(key, u.get(key));
        }
        m.put("provinceName", regions.getOrDefault(u.get("province"), ""));
        m.put("cityName", regions.getOrDefault(u.get("city"), ""));
        m.put("workingType", u.workingType);
        m.put("workingPay", u.workingPay);
        m.put("workingTypeStr", label(WORKING_TYPE, u.workingType, "不限"));
        m.put("workingPayStr", label(WORKING_PAY, u.workingPay, "面议"));
        m.put("works", u.works.isEmpty() ? null : new ArrayList<>(u.works)); // null = none: the profile screens show their empty panel only for null
        m.put("jobs", new ArrayList<>(u.jobs));
        m.put("edus", new ArrayList<>(u.edus));
        m.put("auth", u.auth);
        m.put("tags", new ArrayList<>(u.tags));
        return m;
    }

    /** The label of a picker value: 1..n from the table, -1 the "any" label, anything else "". */
    static String label(String[] table, int value, String minusOne) {
        return value == -1 ? minusOne : value > 0 && value < table.length ? table[value] : "";
    }

    /** Each profile field that was sent is stored; an "icon" file becomes the new avatar. */
    private Object edit(Req r) {
        User u = user(r, "uid");
        for (String key : new String[]{"nickname", "job", "company", "showMobile", "email", "address", "province",
                "city", "introduce"}) {
            if (r.s(key) != null) {
                u.f.put(key, r.s(key).trim());
            }
        }
        if (r.s("workingType") != null) {
            u.workingType = r.i("workingType");
        }
        if (r.s("workingPay") != null) {
            u.workingPay = r.i("workingPay");
        }
        if (r.files.containsKey("icon")) {
            u.f.put("icon", server.fileUrl(server.storeFile(r.files.get("icon"))));
        }
        u.f.put("update_time", ApiServer.now());
        return "修改成功";
    }

    private Object uploadPic(Req r) {
        user(r, "uid");
        Req.Part part = r.files.get("icon");
        if (part == null) {
            throw new Req.ApiError(400, "请选择图片");
        }
        String name = server.storeFile(part);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("url", server.fileUrl(name));
        m.put("id", ApiServer.fileId(name));
        return m;
    }

    private Object addWorks(Req r) {
        User u = user(r, "uid");
        Req.Part cover = r.files.get("cover");
        if (cover == null) {
            throw new Req.ApiError(400, "请选择作品图片");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(++rowSeq));
        m.put("uid", String.valueOf(u.uid));
        m.put("cover", server.fileUrl(server.storeFile(cover)));
        m.put("video", r.s("video", ""));
        u.works.add(m);
        return m;
    }

    private Object getTags(Req r) {
        List<Object> out = new ArrayList<>();
        for (String tag : user(r, "uid").tags) {
            out.add(Map.of("tag", tag));
        }
        return out;
    }

    private Object setTag(Req r) {
        User u = user(r, "uid");
        String tag = r.need("tag", "请输入标签");
        if (u.tags.contains(tag)) {
            throw new Req.ApiError(400, "标签已存在");
        }
        u.tags.add(tag);
        return "添加成功";
    }

    private Object delTag(Req r) {
        if (!user(r, "uid").tags.remove(r.s("tag", ""))) {
            throw new Req.ApiError(404, "标签不存在");
        }
        return "删除成功";
    }

    /** Education or job experience: the fields as sent; start and end are epoch seconds, end "0" = ongoing. */
    private Object addRow(List<Map<String, Object>> rows, Req r, String required, String... keys) {
        r.need(required, "请填写完整信息");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(++rowSeq));
        m.put("uid", r.s("uid"));
        for (String key : keys) {
            m.put(key, r.s(key, key.equals("start") || key.equals("end") ? "0" : "").trim());
        }
        rows.add(m);
        return "添加成功";
    }

    private Object editRow(List<Map<String, Object>> rows, Req r, String... keys) {
        Map<String, Object> m = find(rows, r, "记录不存在");
        for (String key : keys) {
            m.put(key, r.s(key, key.equals("end") ? "0" : String.valueOf(m.get(key))).trim());
        }
        return "修改成功";
    }

    private Object remove(List<Map<String, Object>> rows, Req r, String missing, String done) {
        rows.remove(find(rows, r, missing));
        return done;
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, Req r, String missing) {
        for (Map<String, Object> m : rows) {
            if (m.get("id").equals(r.s("id"))) {
                return m;
            }
        }
        throw new Req.ApiError(404, missing);
    }

    /** Company verification: stored with status "0" (under review) on every add or edit. */
    private Object auth(Req r, boolean edit) {
        User u = user(r, "uid");
        if (edit && u.auth == null) {
            throw new Req.ApiError(404, "尚未申请认证");
        }
        if (!edit && u.auth != null) {
            throw new Req.ApiError(400, "已提交认证，请勿重复提交");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        for (String key : new String[]{"name", "subname", "job", "content", "logo", "workcard", "idcard"}) {
            m.put(key, r.s(key, ""));
        }
        m.put("addtime", ApiServer.now());
        m.put("description", "");
        m.put("status", "0");
        u.auth = m;
        return "提交成功，等待审核";
    }

    // ---- chat, reminders, feedback, search ----

    /** A chat token for the uid (made once per user), with that user's nickname and icon. */
    private Object chatToken(Req r) {
        User u = user(r, "uid");
        if (u.chatToken == null) {
            // The token is random hex made here, not issued by RongCloud's servers as a real chat
            // token is; the RongIM stub's connect() accepts it because it accepts any non-empty
            // token.
            u.chatToken = hex(24);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", u.chatToken);
        m.put("nickname", u.get("nickname"));
        m.put("icon", u.get("icon"));
        return m;
    }

    /** The push that would go to the target uid (its JPush alias): the message, and extra[*] merged as the extras. */
    private Object remind(Req r) {
        User target = user(r, "uid");
        JSONObject extras = new JSONObject(true);
        for (Map<String, String> m : r.maps("extra")) {
            extras.putAll(m);
        }
        String message = r.s("message", "");
        // No push is delivered in this stub: the target uid, the message and the merged extras are
        // only appended to pushes and printed, whereas JPush sends a push to the device that
        // registered the alias.
        pushes.add(new String[]{String.valueOf(target.uid), message, extras.toJSONString()});
        System.out.println("[backend] PUSH to uid " + target.uid + ": \"" + message + "\" extras " + extras.toJSONString());
        return "提醒成功";
    }

    private Object feedback(Req r) {
        String content = r.need("content", "请输入反馈内容");
        feedback.add(new String[]{r.s("uid", "0"), content});
        return "感谢您的反馈";
    }

    /** Users whose nickname contains the keywords. */
    private Object search(Req r) {
        String keywords = r.s("keywords", "").trim();
        List<Object> out = new ArrayList<>();
        for (User u : users.values()) {
            if (!keywords.isEmpty() && u.get("nickname").contains(keywords)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(u.uid));
                m.put("nickname", u.get("nickname"));
                m.put("icon", u.get("icon"));
                m.put("job", u.get("job"));
                m.put("introduce", u.get("introduce"));
                out.add(m);
            }
        }
        return out;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    /** Region names from the app's assets/cities.txt (class path, else src/main/assets from the working directory). */
    private static Map<String, String> loadRegions() {
        Map<String, String> names = new HashMap<>();
        try {
            String text;
            InputStream in = Accounts.class.getResourceAsStream("/assets/cities.txt");
            Path file = Paths.get("src/main/assets/cities.txt");
            if (in != null) {
                try (InputStream stream = in) {
                    text = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
                }
            } else if (Files.exists(file)) {
                text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            } else {
                return names;
            }
            JSONArray provinces = JSON.parseArray(text);
            for (int n = 0; n < provinces.size(); n++) {
                JSONObject p = provinces.getJSONObject(n);
                names.put(p.getString("id"), p.getString("name"));
                JSONArray cities = p.getJSONArray("cities");
                for (int c = 0; cities != null && c < cities.size(); c++) {
                    names.put(cities.getJSONObject(c).getString("id"), cities.getJSONObject(c).getString("name"));
                }
            }
        } catch (Exception e) {
            System.out.println("[backend] cities.txt not read: " + e);
        }
        return names;
    }
}
