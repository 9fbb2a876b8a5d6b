// Stand-in for the app's backend web API, which can't be had here (see ApiServer and the README).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * What users post and what the backend holds as its own: job posts and applications, documents
 * (channels 39/40/41 and the IP library 46) with access grants, comments, likes, models, and the
 * fixed home content of content.json (banners, ad blocks, IP categories, channel names, models).
 */
final class Content {

    static final class Job {
        int id, uid, workingAge, workingType, workingPay, province, city, view, status = 1;
        String title, job, company, address, email, tag, content, addtime;
    }

    static final class Doc {
        int id, uid, channel, categoryId, view;
        double price;
        long startDate, endDate, updateTime;
        String title, content, telephone, email, qq, weixin, addtime;
        List<String> subCategory, url, cover;
    }

    static final class Comment {
        int id, documentId, uid, replyId;
        String content, addtime;
        final Set<Integer> reports = new HashSet<>();
    }

    static final class Grant {
        int id, documentId, uid;
        String content, status, addtime;
    }

    static final class Apply {
        int id, jobId, fId, uid;
        boolean seen;
        String addtime;
    }

    /** Work-experience picker values 1..6 (-1 = 不限), as the job form shows them. */
    static final String[] WORKING_AGE = {"", "应届毕业生", "1年以下", "1-3年", "3-5年", "5-10年", "10年以上"};

    private final ApiServer server;
    private final Accounts accounts;
    private final JSONObject fixed;
    private final List<Job> jobs = new ArrayList<>();
    private final Map<Integer, Doc> docs = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> models = new LinkedHashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Grant> grants = new ArrayList<>();
    private final List<Apply> applies = new ArrayList<>();
    /** "type:id" (type document or comment) to the uids that like it. */
    private final Map<String, Set<Integer>> likes = new HashMap<>();
    private int seq;
    /** Documents and models share one id space, since likes and comments name either by id. */
    private int docSeq;

    Content(ApiServer server, Accounts accounts) {
        this.server = server;
        this.accounts = accounts;
        this.fixed = JSON.parseObject(loadContentFile().replace("{base}", server.baseUrl()), Feature.OrderedField);
        JSONArray list = fixed.getJSONArray("models");
        for (int n = 0; n < list.size(); n++) {
            JSONObject m = list.getJSONObject(n);
            m.put("id", String.valueOf(++docSeq));
            m.put("view", 0);
            m.put("uid", String.valueOf(accounts.houseUser(m.getString("title")).uid));
            models.put(docSeq, m);
        }
    }

    void routes(Map<String, Function<Req, Object>> r) {
        r.put("/Api/Job/add", this::addJob);
        r.put("/Api/Job/edit", this::editJob);
        r.put("/Api/Job/lists", this::jobLists);
        r.put("/Api/Job/search", req -> ApiServer.page(newest(jobs, j -> j.status == 1
                && matches(req.s("keywords"), j.title, j.company, j.job, j.tag, j.content)), req, true, this::jobRow));
        r.put("/Api/Job/myJob", req -> {
            int uid = accounts.user(req, "uid").uid;
            return ApiServer.page(newest(jobs, j -> j.uid == uid), req, true, this::jobRow);
        });
        r.put("/Api/Job/position", req -> jobPosition());
        r.put("/Api/Job/apply", this::apply);
        r.put("/Api/Job/applyList", this::applyList);
        r.put("/Api/Document/checkNewMsg", req -> {
            int uid = accounts.user(req, "uid").uid;
            return (int) applies.stream().filter(a -> !a.seen && job(a.jobId).uid == uid).count();
        });
        r.put("/Home/Userapi/addDocument", this::addDocument);
        r.put("/Home/Api/newsList", req -> ApiServer.page(sorted(d -> req.i("channel") == 0 || d.channel == req.i("channel"),
                req.s("sort")), req, false, d -> docRow(d, false)));
        r.put("/Home/Api/ipSearch", this::ipSearch);
        r.put("/Home/Api/newsInfo", this::newsInfo);
        r.put("/Home/Userapi/myDocument", req -> {
            int uid = accounts.user(req, "uid").uid;
            return ApiServer.page(sorted(d -> d.uid == uid && (req.i("channel") == 0 || d.channel == req.i("channel")),
                    "default"), req, true, d -> docRow(d, true));
        });
        r.put("/Api/Document/search", req -> ApiServer.page(sorted(d -> (req.i("channel") == 0 || d.channel == req.i("channel"))
                && matches(req.s("keywords"), d.title, d.content), req.s("sort")), req, true, d -> docRow(d, true)));
        r.put("/Api/Document/grant", this::grant);
        r.put("/Api/Document/dealGrant", this::dealGrant);
        r.put("/Api/Document/grantLists", this::grantLists);
        r.put("/Api/comment/lists", this::commentList);
        r.put("/Api/comment/add", this::addComment);
        r.put("/Api/comment/like", this::like);
        r.put("/Api/comment/report", this::report);
        r.put("/Api/Model/position", req -> {
            List<Object> out = new ArrayList<>();
            for (JSONObject m : models.values()) {
                out.add(pick(m, "id", "title", "bwh", "cover"));
            }
            return out.subList(0, Math.min(6, out.size()));
        });
        r.put("/Api/Model/lists", req -> {
            List<JSONObject> all = new ArrayList<>(models.values());
            if ("view".equals(req.s("sort"))) {
                all.sort(Comparator.comparingInt((JSONObject m) -> m.getIntValue("view")).reversed());
            }
            return ApiServer.page(all, req, false, m -> pick(m, "id", "title", "age", "bwh", "view", "cover"));
        });
        r.put("/Api/Model/info", this::modelInfo);
        r.put("/Home/Api/focus", req -> fixed.getJSONArray("focus"));
        r.put("/Api/index/adList", req -> fixed.getJSONArray("adList"));
        r.put("/Home/Api/adList", req -> spread());
        r.put("/Home/Api/ipCategory", req -> fixed.getJSONArray("ipCategory"));
    }

    // ---- jobs ----

    private Object addJob(Req r) {
        Job j = new Job();
        j.uid = accounts.user(r, "uid").uid;
        j.title = r.need("title", "请输入标题");
        j.id = ++seq;
        j.addtime = ApiServer.now();
        j.job = r.s("job", "");
        j.company = r.s("company", "");
        j.address = r.s("address", "");
        j.email = r.s("email", "");
        j.tag = r.s("tag", "");
        j.content = r.s("content", "");
        j.workingAge = r.i("workingAge");
        j.workingType = r.i("workingType");
        j.workingPay = r.i("workingPay");
        j.province = r.i("province");
        j.city = r.i("city");
        jobs.add(j);
        return Map.of("id", j.id);
    }

    /** Only the poster may edit. Text fields that were sent replace the old ones; ints only when not 0. */
    private Object editJob(Req r) {
        Job j = job(r.i("id"));
        if (j.uid != r.i("uid")) {
            throw new Req.ApiError(403, "无权修改该职位");
        }
        j.title = r.s("title", j.title);
        j.job = r.s("job", j.job);
        j.company = r.s("company", j.company);
        j.address = r.s("address", j.address);
        j.email = r.s("email", j.email);
        j.tag = r.s("tag", j.tag);
        j.content = r.s("content", j.content);
        j.workingAge = r.i("workingAge") != 0 ? r.i("workingAge") : j.workingAge;
        j.workingType = r.i("workingType") != 0 ? r.i("workingType") : j.workingType;
        j.workingPay = r.i("workingPay") != 0 ? r.i("workingPay") : j.workingPay;
        j.province = r.i("province") != 0 ? r.i("province") : j.province;
        j.city = r.i("city") != 0 ? r.i("city") : j.city;
        if (r.s("status") != null) {
            j.status = r.i("status") == 1 ? 1 : 0;
        }
        return j.status == 1 ? "已开启招聘" : "已关闭招聘";
    }

    /** Open jobs; workingType -1/0 = all, province/city 0 = all; sort "view" or newest first. */
    private Object jobLists(Req r) {
        int type = r.i("workingType");
        List<Job> list = newest(jobs, j -> j.status == 1 && (type <= 0 || j.workingType == type)
                && (r.i("province") == 0 || j.province == r.i("province")) && (r.i("city") == 0 || j.city == r.i("city")));
        if ("view".equals(r.s("sort"))) {
            list.sort(Comparator.comparingInt((Job j) -> j.view).reversed());
        }
        return ApiServer.page(list, r, false, this::jobRow);
    }

    /** The home strip: up to 6 open jobs, most viewed first, then newest. */
    private Object jobPosition() {
        List<Job> list = newest(jobs, j -> j.status == 1);
        list.sort(Comparator.comparingInt((Job j) -> j.view).reversed());
        List<Object> out = new ArrayList<>();
        for (Job j : list.subList(0, Math.min(6, list.size()))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(j.id));
            m.put("title", j.title);
            m.put("company", j.company);
            m.put("logo", logo(j.uid));
            out.add(m);
        }
        return out;
    }

    private Map<String, Object> jobRow(Job j) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(j.id));
        m.put("uid", String.valueOf(j.uid));
        m.put("logo", logo(j.uid));
        m.put("title", j.title);
        m.put("job", j.job);
        m.put("company", j.company);
        m.put("workingPayStr", Accounts.label(Accounts.WORKING_PAY, j.workingPay, "面议"));
        m.put("workingTypeStr", Accounts.label(Accounts.WORKING_TYPE, j.workingType, "不限"));
        m.put("workingAgeStr", Accounts.label(WORKING_AGE, j.workingAge, "不限"));
        m.put("view", String.valueOf(j.view));
        m.put("addtime", j.addtime);
        m.put("status", String.valueOf(j.status));
        m.put("tag", j.tag);
        return m;
    }

    /** A poster's logo: the verified company's logo, else the avatar; null when there is neither (the strip loads it as given). */
    private String logo(int uid) {
        Accounts.User u = accounts.users.get(uid);
        if (u == null) {
            return null;
        }
        String logo = u.auth == null ? "" : String.valueOf(u.auth.get("logo"));
        logo = logo.isEmpty() ? u.get("icon") : logo;
        return logo == null || logo.isEmpty() ? null : logo;
    }

    private Job job(int id) {
        for (Job j : jobs) {
            if (j.id == id) {
                return j;
            }
        }
        throw new Req.ApiError(404, "职位不存在");
    }

    private Object apply(Req r) {
        int uid = accounts.user(r, "uid").uid;
        Job j = job(r.i("job_id"));
        if (j.uid == uid) {
            throw new Req.ApiError(400, "不能申请自己发布的职位");
        }
        if (j.status != 1) {
            throw new Req.ApiError(400, "该职位已停止招聘");
        }
        for (Apply a : applies) {
            if (a.jobId == j.id && a.uid == uid) {
                throw new Req.ApiError(400, "您已申请过该职位");
            }
        }
        Apply a = new Apply();
        a.id = ++seq;
        a.jobId = j.id;
        a.fId = r.i("f_id");
        a.uid = uid;
        a.addtime = ApiServer.now();
        applies.add(a);
        return "投递成功";
    }

    /** Applications to my jobs, newest first; the rows sent count as seen for checkNewMsg. */
    private Object applyList(Req r) {
        int uid = accounts.user(r, "uid").uid;
        return ApiServer.page(newest(applies, a -> job(a.jobId).uid == uid), r, false, a -> {
            a.seen = true;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(a.id));
            m.put("job_id", String.valueOf(a.jobId));
            m.put("f_id", String.valueOf(a.fId));
            m.put("description", "申请了您发布的“" + job(a.jobId).title + "”职位");
            m.put("addtime", a.addtime);
            m.put("userInfo", accounts.brief(accounts.users.get(a.uid)));
            return m;
        });
    }

    // ---- documents ----

    private Object addDocument(Req r) {
        Doc d = new Doc();
        d.uid = accounts.user(r, "uid").uid;
        d.title = r.need("title", "请输入标题");
        d.channel = r.i("channel");
        if (!fixed.getJSONObject("channels").containsKey(String.valueOf(d.channel))) {
            throw new Req.ApiError(400, "频道不存在");
        }
        d.id = ++docSeq;
        d.categoryId = r.i("category_id");
        d.content = r.s("content", "");
        d.price = parsePrice(r.s("price"));
        d.telephone = r.s("telephone", "");
        d.email = r.s("email", "");
        d.qq = r.s("qq", "");
        d.weixin = r.s("weixin", "");
        d.startDate = seconds(r.s("start_date"));
        d.endDate = seconds(r.s("end_date"));
        d.subCategory = r.list("subCategory");
        d.url = r.list("url");
        d.cover = new ArrayList<>();
        for (String id : r.list("cover")) {
            String url = server.fileUrlById(Integer.parseInt(id.trim()));
            if (url != null) {
                d.cover.add(url);
            }
        }
        d.addtime = ApiServer.now();
        d.updateTime = Long.parseLong(d.addtime);
        docs.put(d.id, d);
        return Map.of("id", d.id);
    }

    /** IP library (channel 46): category_id / subCategory 0 = all; sort view, recommend (likes + comments) or newest. */
    private Object ipSearch(Req r) {
        int category = r.i("category_id");
        String sub = String.valueOf(r.i("subCategory"));
        return ApiServer.page(sorted(d -> d.channel == 46 && (category == 0 || d.categoryId == category)
                && (sub.equals("0") || d.subCategory.contains(sub)), r.s("sort")), r, false, d -> docRow(d, false));
    }

    /** The detail; each call counts a view. grantInfo is given for the IP library only. */
    private Object newsInfo(Req r) {
        Doc d = doc(r.i("id"));
        d.view++;
        int viewer = r.i("uid");
        Map<String, Object> m = docRow(d, false);
        m.put("uid", String.valueOf(d.uid));
        m.put("description", text(d.content));
        m.put("category_id", String.valueOf(d.categoryId));
        m.put("isLike", liked("document", d.id, viewer));
        m.put("userInfo", accounts.brief(accounts.users.get(d.uid)));
        m.put("content", d.content.isEmpty() ? new ArrayList<>() : List.of(d.content));
        m.put("url", d.url);
        m.put("telephone", d.telephone);
        m.put("qq", d.qq);
        m.put("weixin", d.weixin);
        m.put("email", d.email);
        if (d.channel == 46) {
            m.put("grantInfo", grantInfo(d, viewer));
        }
        return m;
    }

    /**
     * The viewer's access to an IP document: the poster "pass"; otherwise the state of the
     * viewer's last request ("underpass", "pass", "unpass"), "unpass" when none was made; num =
     * how many of the viewer's requests were refused.
     */
    private Map<String, Object> grantInfo(Doc d, int viewer) {
        String type = d.uid == viewer ? "pass" : "unpass";
        int refused = 0;
        for (Grant g : grants) {
            if (g.documentId == d.id && g.uid == viewer && d.uid != viewer) {
                type = g.status;
                refused += g.status.equals("unpass") ? 1 : 0;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put("num", refused);
        return m;
    }

    private Object grant(Req r) {
        int uid = accounts.user(r, "uid").uid;
        Doc d = doc(r.i("document_id"));
        Map<String, Object> info = grantInfo(d, uid);
        if (d.uid == uid || info.get("type").equals("pass")) {
            throw new Req.ApiError(400, "您已可以查看全部内容");
        }
        if (info.get("type").equals("underpass")) {
            throw new Req.ApiError(400, "申请已提交，请等待授权");
        }
        if ((int) info.get("num") >= 5) {
            throw new Req.ApiError(400, "被拒绝5次不可再申请");
        }
        Grant g = new Grant();
        g.id = ++seq;
        g.documentId = d.id;
        g.uid = uid;
        g.content = r.s("content", "");
        g.status = "underpass";
        g.addtime = ApiServer.now();
        grants.add(g);
        return "提交申请成功";
    }

    /** The poster answers a request: action "pass", anything else refuses. */
    private Object dealGrant(Req r) {
        for (Grant g : grants) {
            if (g.id == r.i("id")) {
                if (doc(g.documentId).uid != r.i("uid")) {
                    throw new Req.ApiError(403, "无权处理该申请");
                }
                g.status = "pass".equals(r.s("action")) ? "pass" : "unpass";
                return g.status.equals("pass") ? "已同意" : "已拒绝";
            }
        }
        throw new Req.ApiError(404, "申请不存在");
    }

    /** The requests for access to the poster's documents, newest first. */
    private Object grantLists(Req r) {
        int uid = accounts.user(r, "uid").uid;
        List<Object> out = new ArrayList<>();
        for (Grant g : newest(grants, g -> doc(g.documentId).uid == uid)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(g.id));
            m.put("document_id", String.valueOf(g.documentId));
            m.put("content", g.content);
            m.put("status", g.status);
            m.put("addtime", g.addtime);
            m.put("userInfo", accounts.brief(accounts.users.get(g.uid)));
            out.add(m);
        }
        return out;
    }

    /** A list row; myDocument and search give the id as text. */
    private Map<String, Object> docRow(Doc d, boolean idAsText) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", idAsText ? String.valueOf(d.id) : d.id);
        m.put("channel", String.valueOf(d.channel));
        m.put("cover", d.cover.isEmpty() ? "" : d.cover.get(0));
        m.put("title", d.title);
        m.put("category", Map.of("title", categoryTitle(d)));
        List<Object> subs = new ArrayList<>();
        for (String id : d.subCategory) {
            subs.add(Map.of("id", id, "title", ipCategoryTitle(Integer.parseInt(id.trim()), true)));
        }
        m.put("subCategory", subs);
        m.put("view", d.view);
        m.put("price", String.format("%.2f", d.price));
        m.put("commentCount", String.valueOf(comments.stream().filter(c -> c.documentId == d.id).count()));
        m.put("likeCount", String.valueOf(likes.getOrDefault("document:" + d.id, Set.of()).size()));
        m.put("category_id", d.categoryId);
        m.put("start_date", d.startDate);
        m.put("end_date", d.endDate);
        m.put("update_time", d.updateTime);
        m.put("area", "");
        return m;
    }

    /** The IP category's title for the IP library, else the channel's name. */
    private String categoryTitle(Doc d) {
        String title = d.channel == 46 ? ipCategoryTitle(d.categoryId, false) : "";
        return title.isEmpty() ? fixed.getJSONObject("channels").getString(String.valueOf(d.channel)) : title;
    }

    private String ipCategoryTitle(int id, boolean child) {
        JSONArray top = fixed.getJSONArray("ipCategory");
        for (int n = 0; n < top.size(); n++) {
            JSONObject c = top.getJSONObject(n);
            if (!child && c.getIntValue("id") == id) {
                return c.getString("title");
            }
            JSONArray children = c.getJSONArray("children");
            for (int k = 0; child && k < children.size(); k++) {
                if (children.getJSONObject(k).getIntValue("id") == id) {
                    return children.getJSONObject(k).getString("title");
                }
            }
        }
        return "";
    }

    private Doc doc(int id) {
        Doc d = docs.get(id);
        if (d == null) {
            throw new Req.ApiError(404, "内容不存在");
        }
        return d;
    }

    /** Documents matching the filter: sort "view", "recommend" (likes + comments), else newest first. */
    private List<Doc> sorted(Predicate<Doc> filter, String sort) {
        List<Doc> list = newest(new ArrayList<>(docs.values()), filter);
        if ("view".equals(sort)) {
            list.sort(Comparator.comparingInt((Doc d) -> d.view).reversed());
        } else if ("recommend".equals(sort)) {
            list.sort(Comparator.comparingLong((Doc d) -> likes.getOrDefault("document:" + d.id, Set.of()).size()
                    + comments.stream().filter(c -> c.documentId == d.id).count()).reversed());
        }
        return list;
    }

    // ---- comments and likes ----

    /** A document's or model's comments, oldest first (a new one goes to the end, as the app shows it). */
    private Object commentList(Req r) {
        int documentId = target(r.i("document_id"));
        int viewer = r.i("uid");
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.documentId == documentId) {
                list.add(c);
            }
        }
        return ApiServer.page(list, r, true, c -> {
            Map<String, Object> m = commentRow(c);
            m.put("likeCount", String.valueOf(likes.getOrDefault("comment:" + c.id, Set.of()).size()));
            m.put("addtime", c.addtime);
            m.put("status", "1");
            m.put("isLiked", liked("comment", c.id, viewer));
            m.put("user", accounts.brief(accounts.users.get(c.uid)));
            Comment replied = comment(c.replyId, false);
            if (replied == null) {
                m.put("reply", null);
            } else {
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("id", String.valueOf(replied.id));
                reply.put("user", accounts.brief(accounts.users.get(replied.uid)));
                m.put("reply", reply);
            }
            return m;
        });
    }

    private Object addComment(Req r) {
        Comment c = new Comment();
        c.uid = accounts.user(r, "uid").uid;
        c.documentId = target(r.i("document_id"));
        c.content = r.need("content", "请输入评论内容");
        c.replyId = r.i("reply_id");
        if (c.replyId != 0) {
            comment(c.replyId, true);
        }
        c.id = ++seq;
        c.addtime = ApiServer.now();
        comments.add(c);
        return commentRow(c);
    }

    private static Map<String, Object> commentRow(Comment c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(c.id));
        m.put("document_id", String.valueOf(c.documentId));
        m.put("uid", String.valueOf(c.uid));
        m.put("reply_id", String.valueOf(c.replyId));
        m.put("content", c.content);
        return m;
    }

    /** type document (a document or model) or comment; status 1 likes, anything else (-1, 0) takes the like back. */
    private Object like(Req r) {
        int uid = accounts.user(r, "uid").uid;
        String type = r.s("type", "");
        int id = r.i("id");
        if (type.equals("comment")) {
            comment(id, true);
        } else if (type.equals("document")) {
            target(id);
        } else {
            throw new Req.ApiError(400, "类型错误");
        }
        Set<Integer> who = likes.computeIfAbsent(type + ":" + id, k -> new HashSet<>());
        if (r.i("status") == 1) {
            who.add(uid);
        } else {
            who.remove(uid);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isLike", who.contains(uid));
        m.put("likeCount", String.valueOf(who.size()));
        return m;
    }

    private Object report(Req r) {
        int uid = accounts.user(r, "uid").uid;
        if (!"comment".equals(r.s("type"))) {
            throw new Req.ApiError(400, "类型错误");
        }
        comment(r.i("id"), true).reports.add(uid);
        return "举报成功";
    }

    private boolean liked(String type, int id, int uid) {
        return likes.getOrDefault(type + ":" + id, Set.of()).contains(uid);
    }

    /** A document or model id that exists, for likes and comments. */
    private int target(int id) {
        if (!docs.containsKey(id) && !models.containsKey(id)) {
            throw new Req.ApiError(404, "内容不存在");
        }
        return id;
    }

    private Comment comment(int id, boolean required) {
        for (Comment c : comments) {
            if (c.id == id) {
                return c;
            }
        }
        if (required) {
            throw new Req.ApiError(404, "评论不存在");
        }
        return null;
    }

    // ---- models and fixed content ----

    /** A model profile; each call counts a view. userInfo is the backend's account for the model. */
    private Object modelInfo(Req r) {
        JSONObject model = models.get(r.i("id"));
        if (model == null) {
            throw new Req.ApiError(404, "模特不存在");
        }
        model.put("view", model.getIntValue("view") + 1);
        int id = r.i("id");
        Map<String, Object> m = pick(model, "id", "title", "age", "bwh", "view", "cover");
        m.put("commentCount", String.valueOf(comments.stream().filter(c -> c.documentId == id).count()));
        m.put("isLike", String.valueOf(liked("document", id, r.i("uid"))));
        m.put("likeCount", String.valueOf(likes.getOrDefault("document:" + id, Set.of()).size()));
        m.put("userInfo", accounts.brief(accounts.users.get(model.getIntValue("uid"))));
        return m;
    }

    /** /Home/Api/adList: the plain ad blocks of adList, with each carousel's children taken out of it. */
    private Object spread() {
        List<Object> out = new ArrayList<>();
        JSONArray blocks = fixed.getJSONArray("adList");
        for (int n = 0; n < blocks.size(); n++) {
            JSONObject block = blocks.getJSONObject(n);
            if (block.get("list") instanceof String) {
                out.addAll(block.getJSONArray("children"));
            } else {
                out.add(block);
            }
        }
        return out;
    }

    // ---- helpers ----

    private static Map<String, Object> pick(JSONObject source, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String key : keys) {
            m.put(key, source.getString(key));
        }
        return m;
    }

    /** The items passing the filter, newest (highest id) first. */
    private static <T> List<T> newest(List<T> all, Predicate<T> filter) {
        List<T> out = new ArrayList<>();
        for (int n = all.size() - 1; n >= 0; n--) {
            if (filter.test(all.get(n))) {
                out.add(all.get(n));
            }
        }
        return out;
    }

    /** True when keywords (not blank) occur in one of the fields. */
    private static boolean matches(String keywords, String... fields) {
        if (keywords == null || keywords.trim().isEmpty()) {
            return false;
        }
        for (String f : fields) {
            if (f != null && f.contains(keywords.trim())) {
                return true;
            }
        }
        return false;
    }

    /** The start of an HTML text without tags, for the detail's description. */
    private static String text(String html) {
        String plain = html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
        return plain.length() > 60 ? plain.substring(0, 60) : plain;
    }

    private static double parsePrice(String price) {
        try {
            return Double.parseDouble(price);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Epoch seconds from digits, or from a date written 2024-05-01 / 2024.05.01; 0 when absent. */
    private static long seconds(String date) {
        if (date == null || date.trim().isEmpty()) {
            return 0;
        }
        String d = date.trim();
        if (d.matches("\\d+")) {
            return Long.parseLong(d);
        }
        try {
            return LocalDate.parse(d.replace('.', '-').replace('/', '-')).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** content.json: from the class path (backend/content.json), else from stubs/server/backend/ under the working directory. */
    private static String loadContentFile() {
        try (InputStream in = Content.class.getResourceAsStream("/backend/content.json")) {
            if (in != null) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Path file = Paths.get("stubs/server/backend/content.json");
            return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("backend/content.json not found", e);
        }
    }
}
