// Stand-in for the app's REST server: its state (seeded from seed.json) and the work behind each call.
package best.sometimes.backend;

import static best.sometimes.backend.BackendServer.MAPPER;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import best.sometimes.backend.BackendServer.Part;
import best.sometimes.backend.BackendServer.Raw;
import best.sometimes.backend.BackendServer.Req;
import best.sometimes.backend.BackendServer.Unauthorized;
import best.sometimes.data.entity.Pager;
import best.sometimes.data.entity.Response;
import best.sometimes.data.entity.ResponseList;
import best.sometimes.data.entity.ResponseObject;
import best.sometimes.data.entity.ResponsePagerList;
import best.sometimes.presentation.model.vo.AdvertisingVO;
import best.sometimes.presentation.model.vo.ArticleVOList;
import best.sometimes.presentation.model.vo.ColumnVOBase;
import best.sometimes.presentation.model.vo.ColumnVOList;
import best.sometimes.presentation.model.vo.CouponVO;
import best.sometimes.presentation.model.vo.DiscoveryListVO;
import best.sometimes.presentation.model.vo.IndexInnerVO;
import best.sometimes.presentation.model.vo.IndexVO;
import best.sometimes.presentation.model.vo.NoteVO;
import best.sometimes.presentation.model.vo.OrderVO;
import best.sometimes.presentation.model.vo.OrderVOList;
import best.sometimes.presentation.model.vo.PraiseVO;
import best.sometimes.presentation.model.vo.RestaurantDetailVO;
import best.sometimes.presentation.model.vo.RestaurantVO;
import best.sometimes.presentation.model.vo.SetMealDetailVO;
import best.sometimes.presentation.model.vo.SysConfigVO;
import best.sometimes.presentation.model.vo.SystemPhoto;
import best.sometimes.presentation.model.vo.ThemeListVO;
import best.sometimes.presentation.model.vo.ThemeVO;
import best.sometimes.presentation.model.vo.UserVO;
import best.sometimes.presentation.model.vo.UserVOEditor;
import best.sometimes.presentation.model.vo.UserVOMyProfile;
import best.sometimes.presentation.model.vo.WebComment;

/**
 * The server's state: the seed's content plus what users add while it runs, kept as JSON-like maps
 * and answered through the app's own envelope and VO classes. Calls are serialised by the server.
 */
class Backend {

    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final long MINUTE = 60000L;
    private static final long DAY = 24 * 60 * MINUTE;
    // codes of BaseEnum: order status, order type, target type
    private static final int ORDERED = 1, PAYED = 2, USED = 3, COMPLETE = 4, CANCELED = 5, REFUNDING = 6, EXPIRED = 7;
    private static final int BOOK = 2;
    private static final double HOME_LAT = 31.2304, HOME_LNG = 121.4737;  // 人民广场

    private final String base;
    private final Random random = new Random();
    private final List<Map<String, Object>> configs, users, editors, columns, restaurants, setMeals, themes,
            discoveries, ads, coupons, orders, notes, comments, praises;
    private final List<Object> beanRules, flashRules, avatars;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId = 10001;

    Backend(String base) throws IOException {
        this.base = base;
        Map<String, Object> seed = m(expand(readSeed()));
        configs = maps(seed.get("configs"));
        beanRules = objs(seed.get("beanRules"));
        flashRules = objs(seed.get("flashRules"));
        avatars = objs(seed.get("avatars"));
        users = maps(seed.get("users"));
        editors = maps(seed.get("editors"));
        columns = maps(seed.get("columns"));
        restaurants = maps(seed.get("restaurants"));
        setMeals = maps(seed.get("setMeals"));
        themes = maps(seed.get("themes"));
        discoveries = maps(seed.get("discoveries"));
        ads = maps(seed.get("ads"));
        coupons = maps(seed.get("coupons"));
        orders = maps(seed.get("orders"));
        notes = maps(seed.get("notes"));
        comments = maps(seed.get("comments"));
        praises = maps(seed.get("praises"));

        long now = System.currentTimeMillis();
        for (List<Map<String, Object>> list : Arrays.asList(columns, restaurants, setMeals, themes, discoveries, notes, comments)) {
            for (Map<String, Object> x : list) {
                Long at = parseTime(s(x.get("createdTime")));
                x.put("_at", at == null ? now : at);
            }
        }
        for (Map<String, Object> meal : setMeals) {
            Map<String, Object> sale = m(meal.get("flashSale"));
            if (sale != null) {
                long start = now / MINUTE * MINUTE + i(sale.get("startInMinutes")) * MINUTE;
                sale.put("startAt", start);
                sale.put("endAt", start + i(sale.get("lastsMinutes")) * MINUTE);
            }
        }
        for (Map<String, Object> ad : ads) {
            ad.put("startAt", now / MINUTE * MINUTE + i(ad.get("startInMinutes")) * MINUTE);
            ad.put("_at", ad.get("startAt"));
        }
        for (Map<String, Object> c : coupons) {
            c.put("expiredDateStr", day(i(c.get("expiredDays"))));
        }
        for (Map<String, Object> o : orders) {
            long at = now + i(o.get("applyedDays")) * DAY - 30 * MINUTE;
            o.put("_at", at);
            o.put("no", orderNo(at, i(o.get("id"))));
            o.put("diningDate", day(i(o.get("diningDays"))));
            o.put("diningWeek", weekOf(s(o.get("diningDate"))));
            for (Map<String, Object> log : maps(o.get("refundLogList"))) {
                log.put("time", fmt("yyyy-MM-dd HH:mm", now + i(log.remove("days")) * DAY));
            }
            price(o);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> readSeed() throws IOException {
        String path = System.getProperty("sometimes.backend.seed");
        InputStream in = path != null ? new FileInputStream(path) : Backend.class.getResourceAsStream("seed.json");
        if (in == null && new File("stubs/best/sometimes/backend/seed.json").exists()) {
            in = new FileInputStream("stubs/best/sometimes/backend/seed.json");
        }
        if (in == null) {
            throw new IOException("seed.json not found: put stubs/best/sometimes/backend/seed.json on the class path or set sometimes.backend.seed");
        }
        try (InputStream stream = in) {
            return MAPPER.readValue(stream, LinkedHashMap.class);
        }
    }

    /** Replaces {base} in every string of the seed with the server's address. */
    private Object expand(Object o) {
        if (o instanceof String) {
            return ((String) o).replace("{base}", base);
        } else if (o instanceof Map) {
            for (Map.Entry<String, Object> e : m(o).entrySet()) {
                e.setValue(expand(e.getValue()));
            }
        } else if (o instanceof List) {
            List<Object> list = objs(o);
            for (int k = 0; k < list.size(); k++) {
                list.set(k, expand(list.get(k)));
            }
        }
        return o;
    }

    // ---- accounts ----

    synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    synchronized void markPaid(int orderId) {
        Map<String, Object> o = find(orders, orderId);
        if (o != null && i(o.get("status")) == ORDERED) {
            o.put("status", PAYED);
        }
    }

    private Map<String, Object> user(Req r) {
        String id = r.header("USER_ID");
        Integer owner = r.header("TOKEN") == null ? null : tokens.get(r.header("TOKEN"));
        return owner != null && String.valueOf(owner).equals(id) ? find(users, owner) : null;
    }

    private Map<String, Object> needUser(Req r) {
        Map<String, Object> u = user(r);
        if (u == null) {
            throw new Unauthorized();
        }
        return u;
    }

    /** A call on /api/users/{userId}/... must be the signed-in user's own. */
    private Map<String, Object> needSelf(Req r) {
        Map<String, Object> u = needUser(r);
        if (!r.var(0).equals(String.valueOf(u.get("id")))) {
            throw new Unauthorized();
        }
        return u;
    }

    private Map<String, Object> byPhone(String phone) {
        return first(users, u -> phone != null && phone.equals(u.get("phone")));
    }

    private static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private void newCode(String phone, String kind, int digits) {
        StringBuilder code = new StringBuilder().append(1 + random.nextInt(9));
        while (code.length() < digits) {
            code.append(random.nextInt(10));
        }
        codes.put(phone, code.toString());
        BackendServer.log(kind + " " + phone + ": " + code);
    }

    private String newToken(Map<String, Object> u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, i(u.get("id")));
        return token;
    }

    Object sendCode(Req r, String kind) {
        String phone = r.q("phone");
        if (!validPhone(phone)) {
            return fail(0, "请输入正确的手机号");
        }
        boolean exists = byPhone(phone) != null;
        int type = r.qi("type", 0);  // BaseEnum.CodeType: 0 注册, 1 找回密码
        if (type == 0 && exists) {
            return fail(1000, "该手机号已注册");
        }
        if (type == 1 && !exists) {
            return fail(2001, "该手机号未注册");
        }
        newCode(phone, kind, 4);  // the app takes 4-digit codes (smsCodeET)
        return ok(kind + "已发送");
    }

    Object callCustomerService(Req r) throws IOException {
        String phone = s(r.json().get("phone"));
        if (!validPhone(phone)) {
            return fail(0, "请输入正确的手机号");
        }
        newCode(phone, "客服回拨验证码", 4);
        return ok("客服将很快致电您");
    }

    Object register(Req r) throws IOException {
        Map<String, Object> f = r.json();
        String phone = s(f.get("phone"));
        String password = s(f.get("password"));
        String invitation = s(f.get("invitationCode"));
        if (!validPhone(phone)) {
            return fail(0, "请输入正确的手机号");
        }
        if (byPhone(phone) != null) {
            return fail(1000, "该手机号已注册");
        }
        if (f.get("code") == null || !s(f.get("code")).equals(codes.get(phone))) {
            return fail(1002, "验证码错误");
        }
        if (blank(password)) {
            return fail(0, "请输入密码");
        }
        Map<String, Object> inviter = null;
        if (!blank(invitation)) {
            inviter = first(users, u -> invitation.trim().equalsIgnoreCase(s(u.get("invitationCode"))));
            if (inviter == null) {
                return fail(1001, "邀请码不存在");
            }
        }
        codes.remove(phone);
        Map<String, Object> u = map("id", nextId++, "phone", phone, "password", password.toLowerCase(),
                "nickName", "食客" + phone.substring(7), "sex", false, "avatar", avatars.get(0),
                "invitationCode", newInvitationCode(), "plusFlag", false,
                "invitedBy", inviter == null ? null : inviter.get("id"));
        users.add(u);
        return obj(vo(map("id", u.get("id"), "phone", phone, "token", newToken(u), "nickName", u.get("nickName")), UserVO.class));
    }

    private String newInvitationCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int k = 0; k < 6; k++) {
                code.append(letters.charAt(random.nextInt(letters.length())));
            }
            if (first(users, u -> code.toString().equals(u.get("invitationCode"))) == null) {
                return code.toString();
            }
        }
    }

    Object login(Req r) throws IOException {
        Map<String, Object> f = r.json();
        Map<String, Object> u = byPhone(s(f.get("phone")));
        String password = s(f.get("password"));
        if (u == null || password == null || !password.equalsIgnoreCase(s(u.get("password")))) {
            return fail(1003, "手机号或密码错误");
        }
        return obj(vo(map("id", u.get("id"), "phone", u.get("phone"), "token", newToken(u), "nickName", u.get("nickName")), UserVO.class));
    }

    Object resetPassword(Req r) throws IOException {
        Map<String, Object> f = r.json();
        String phone = s(f.get("phone"));
        Map<String, Object> u = byPhone(phone);
        if (u == null) {
            return fail(2001, "该手机号未注册");
        }
        if (f.get("code") == null || !s(f.get("code")).equals(codes.get(phone))) {
            return fail(1002, "验证码错误");
        }
        if (blank(s(f.get("password")))) {
            return fail(0, "请输入新密码");
        }
        codes.remove(phone);
        u.put("password", s(f.get("password")).toLowerCase());
        return ok("密码已重置");
    }

    Object profile(Req r) {
        return obj(vo(profileMap(needSelf(r)), UserVOMyProfile.class));
    }

    Object updateProfile(Req r) throws IOException {
        Map<String, Object> u = needSelf(r);
        Map<String, Object> f = r.json();
        if (f.get("nickName") != null && blank(s(f.get("nickName")))) {
            return fail(0, "昵称不能为空");
        }
        for (String key : Arrays.asList("avatar", "nickName", "realName", "sex")) {
            if (f.get(key) != null) {
                u.put(key, f.get(key) instanceof String ? s(f.get(key)).trim() : f.get(key));
            }
        }
        Object birthday = f.get("birthday");
        if (birthday instanceof Number) {
            u.put("birthday", fmt("yyyy-MM-dd", ((Number) birthday).longValue()));
        } else if (birthday != null && s(birthday).length() >= 10) {
            u.put("birthday", s(birthday).substring(0, 10));
        }
        return obj(vo(profileMap(u), UserVOMyProfile.class));
    }

    Object uploadAvatar(Req r) {
        Map<String, Object> u = needUser(r);
        List<Part> files = r.files("avatar");
        if (files.isEmpty() || files.get(0).bytes.length == 0) {
            return fail(0, "请选择头像");
        }
        u.put("avatar", store(files.get(0)));
        return obj(vo(profileMap(u), UserVOMyProfile.class));
    }

    private Map<String, Object> profileMap(Map<String, Object> u) {
        return map("id", u.get("id"), "nickName", u.get("nickName"), "realName", u.get("realName"), "sex", u.get("sex"),
                "birthday", u.get("birthday"), "avatar", photoOf(s(u.get("avatar"))), "phone", u.get("phone"),
                "invitationCode", u.get("invitationCode"), "plusFlag", u.get("plusFlag"));
    }

    /** A user as author (of notes), in UserVOEditor's shape. */
    private Map<String, Object> authorMap(Map<String, Object> u) {
        return map("id", u.get("id"), "nickName", u.get("nickName"), "avatar", photoOf(s(u.get("avatar"))));
    }

    // ---- system ----

    Object configs() {
        return list(vos(configs, SysConfigVO.class));
    }

    Object beanRules() {
        List<String> rules = new ArrayList<>();
        for (Object rule : beanRules) {
            rules.add(s(rule));
        }
        return list(rules);
    }

    Object systemAvatars() {
        List<SystemPhoto> photos = new ArrayList<>();
        for (Object url : avatars) {
            photos.add(vo(map("fileName", url), SystemPhoto.class));
        }
        return list(photos);
    }

    Object ads() {
        return list(vos(adMaps(), AdvertisingVO.class));
    }

    private List<Map<String, Object>> adMaps() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> ad : ads) {
            Map<String, Object> m = new LinkedHashMap<>(ad);
            Map<String, Object> meal = find(setMeals, ad.get("articleId"));
            if (meal != null) {
                m.put("remainNum", Math.max(0, i(meal.get("maxNum")) - i(meal.get("partInNum"))));
            }
            list.add(m);
        }
        return list;
    }

    // ---- content ----

    Object index(Req r) {
        List<Map<String, Object>> open = newest(filter(setMeals, x -> i(x.get("status")) != 3));
        IndexVO v = new IndexVO();
        v.setAdList(inner("最新活动", adMaps(), x -> vo(x, AdvertisingVO.class)));
        v.setHotRestaurantList(inner("热门餐厅", filter(restaurants, x -> Boolean.TRUE.equals(x.get("hot"))), x -> vo(x, RestaurantVO.class)));
        v.setHotArticleList(inner("热门套餐", filter(open, x -> Boolean.TRUE.equals(x.get("hot"))), x -> vo(mealListMap(x), ArticleVOList.class)));
        v.setNewArticleList(inner("最新套餐", open, x -> vo(mealListMap(x), ArticleVOList.class)));
        v.setNewThemeList(inner("精选专题", newest(themes), x -> vo(x, ThemeListVO.class)));
        v.setNearRestaurantList(inner("附近餐厅", nearest(r, restaurants), x -> vo(x, RestaurantVO.class)));
        return obj(v);
    }

    private <T> IndexInnerVO<T> inner(String title, List<Map<String, Object>> items, Function<Map<String, Object>, T> toVO) {
        IndexInnerVO<T> inner = new IndexInnerVO<>();
        inner.setTitle(title);
        List<T> list = new ArrayList<>();
        long time = 0;
        for (Map<String, Object> x : items) {
            list.add(toVO.apply(x));
            time = Math.max(time, at(x));
        }
        inner.setList(list);
        inner.setTime(time);
        return inner;
    }

    Object discoveries(Req r) {
        return page(r, newest(discoveries), x -> vo(discoveryMap(x), DiscoveryListVO.class));
    }

    Object discovery(Req r) {
        Map<String, Object> d = find(discoveries, r.intVar(0));
        return d == null ? fail(0, "活动不存在") : obj(vo(discoveryMap(d), DiscoveryListVO.class));
    }

    private Map<String, Object> discoveryMap(Map<String, Object> d) {
        String url = base + "/page/discovery?id=" + d.get("id");
        return map("id", d.get("id"), "title", d.get("title"), "photo", d.get("photo"), "url", url,
                "shareVO", map("title", d.get("title"), "desc", objs(d.get("content")).isEmpty() ? "" : objs(d.get("content")).get(0), "url", url));
    }

    Object restaurants(Req r) {
        return page(r, nearest(r, restaurants), x -> vo(x, RestaurantVO.class));
    }

    Object restaurant(Req r) {
        Map<String, Object> rest = find(restaurants, r.intVar(0));
        if (rest == null) {
            return fail(0, "餐厅不存在");
        }
        Map<String, Object> m = new LinkedHashMap<>(rest);
        List<Object> articles = new ArrayList<>();
        for (Map<String, Object> meal : newest(setMeals)) {
            if (objs(meal.get("restaurantIds")).contains(rest.get("id"))) {
                articles.add(mealListMap(meal));
            }
        }
        m.put("articleList", articles);
        m.put("diningTimeList", times(rest.get("diningTimes")));
        List<Object> noteList = new ArrayList<>();
        for (Map<String, Object> n : newest(filter(notes, n -> i(n.get("restaurantId")) == i(rest.get("id"))))) {
            noteList.add(noteMap(n));
        }
        m.put("noteList", noteList);
        putPraise(m, r, 2, i(rest.get("id")));
        m.put("shareVO", map("title", rest.get("name"), "desc", rest.get("description"), "url", base + "/page/restaurant?id=" + rest.get("id")));
        return obj(vo(m, RestaurantDetailVO.class));
    }

    Object setMeals(Req r) {
        return page(r, newest(setMeals), x -> vo(mealListMap(x), ArticleVOList.class));
    }

    Object setMeal(Req r) {
        Map<String, Object> meal = find(setMeals, r.intVar(0));
        if (meal == null) {
            return fail(0, "套餐不存在");
        }
        boolean isLimit = "true".equalsIgnoreCase(r.q("isLimit"));
        Map<String, Object> m = mealListMap(meal);
        if (!isLimit) {
            m.remove("limitActive");
        }
        for (String key : Arrays.asList("price", "originPrice", "amount", "status", "articleMenu", "hints", "claims", "lightspots")) {
            m.put(key, meal.get(key));
        }
        List<Object> branches = new ArrayList<>();
        for (Object id : objs(meal.get("restaurantIds"))) {
            branches.add(find(restaurants, id));
        }
        m.put("restaurants", branches);
        m.put("diningDates", diningDates(0, i(meal.get("diningDays"))));
        m.put("diningTimes", times(meal.get("diningTimes")));
        List<Object> extra = new ArrayList<>();
        for (Map<String, Object> e : maps(meal.get("extraPriceList"))) {
            extra.add(map("id", e.get("id"), "weekList", e.get("weekList"), "startTime", clock(s(e.get("start"))),
                    "endTime", clock(s(e.get("end"))), "price", e.get("price")));
        }
        m.put("extraPriceList", extra);
        Map<String, Object> source = mealListMap(meal);
        source.remove("limitActive");
        m.put("sourceArticle", source);
        putPraise(m, r, 1, i(meal.get("id")));
        m.put("shareVO", map("title", meal.get("title"), "desc", meal.get("description"),
                "url", base + "/page/share?id=" + meal.get("id") + "&isLimit=" + isLimit));
        return obj(vo(m, SetMealDetailVO.class));
    }

    /** A set meal in ArticleVOList's shape, with its flash sale while that has not ended. */
    private Map<String, Object> mealListMap(Map<String, Object> meal) {
        Map<String, Object> rest = find(restaurants, objs(meal.get("restaurantIds")).get(0));
        Map<String, Object> sale = m(meal.get("flashSale"));
        Object limit = sale == null || ((Number) sale.get("endAt")).longValue() < System.currentTimeMillis() ? null
                : map("id", sale.get("id"), "startAt", sale.get("startAt"), "endAt", sale.get("endAt"), "availableNum", sale.get("availableNum"));
        return map("id", meal.get("id"), "title", meal.get("title"), "photo", meal.get("photo"), "limitActive", limit,
                "description", meal.get("description"), "address", rest.get("address"), "latitude", rest.get("latitude"),
                "longitude", rest.get("longitude"), "maxNum", meal.get("maxNum"), "partInNum", meal.get("partInNum"),
                "duration", meal.get("duration"), "createdTime", s(meal.get("createdTime")).substring(0, 10));
    }

    Object themes(Req r) {
        return page(r, newest(themes), x -> vo(x, ThemeListVO.class));
    }

    Object theme(Req r) {
        Map<String, Object> t = find(themes, r.intVar(0));
        if (t == null) {
            return fail(0, "专题不存在");
        }
        return obj(vo(map("name", t.get("name"), "content", t.get("content"), "photo", m(t.get("photo")).get("origin"),
                "targetDetailList", t.get("targetDetailList")), ThemeVO.class));
    }

    Object editors() {
        return list(vos(editors, UserVOEditor.class));
    }

    Object columns(Req r) {
        Integer editor = in(r.q("editor"));
        List<ColumnVOList> list = new ArrayList<>();
        for (Map<String, Object> c : newest(columns)) {
            if (editor == null || editor == i(c.get("authorId"))) {
                list.add(vo(columnMap(c, r), ColumnVOList.class));
            }
        }
        return list(list);
    }

    Object column(Req r) {
        Map<String, Object> c = find(columns, r.intVar(0));
        return c == null ? fail(0, "专栏不存在") : obj(vo(columnMap(c, r), ColumnVOBase.class));
    }

    private Map<String, Object> columnMap(Map<String, Object> c, Req r) {
        Map<String, Object> author = find(editors, c.get("authorId"));
        String url = base + "/page/column?id=" + c.get("id");
        Map<String, Object> m = map("id", c.get("id"), "title", c.get("title"), "url", url, "photo", c.get("photo"),
                "authorName", author.get("nickName"), "author", author, "createdTime", c.get("createdTime"),
                "commentNum", filter(comments, x -> i(x.get("targetType")) == 3 && i(x.get("targetId")) == i(c.get("id"))).size(),
                "description", c.get("description"),
                "shareVO", map("title", c.get("title"), "desc", c.get("description"), "url", url));
        putPraise(m, r, 3, i(c.get("id")));
        return m;
    }

    Object comments(Req r) {
        int type = r.qi("targetType", 0);
        int id = r.qi("targetId", 0);
        return page(r, newest(filter(comments, x -> i(x.get("targetType")) == type && i(x.get("targetId")) == id)), x -> {
            Map<String, Object> u = find(users, x.get("userId"));
            return vo(map("username", u.get("nickName"), "userAvatar", u.get("avatar"),
                    "createdTime", s(x.get("createdTime")).substring(0, 16), "content", x.get("content")), WebComment.class);
        });
    }

    Object postComment(Req r) throws IOException {
        Map<String, Object> u = needUser(r);
        Map<String, Object> f = r.json();
        if (!exists(in(f.get("targetType")), in(f.get("targetId")))) {
            return fail(0, "评论的内容不存在");
        }
        if (blank(s(f.get("content")))) {
            return fail(0, "评论内容不能为空");
        }
        long now = System.currentTimeMillis();
        comments.add(map("id", nextId++, "targetType", in(f.get("targetType")), "targetId", in(f.get("targetId")),
                "userId", u.get("id"), "content", s(f.get("content")).trim(), "_at", now, "createdTime", fmt("yyyy-MM-dd HH:mm:ss", now)));
        return ok("评论成功");
    }

    // ---- likes ----

    Object like(Req r) throws IOException {
        Map<String, Object> f = r.json();
        Integer type = in(f.get("targetType"));
        Integer id = in(f.get("targetId"));
        if (!exists(type, id)) {
            return fail(0, "点赞的内容不存在");
        }
        Map<String, Object> u = user(r);
        String device = blank(s(f.get("uniqueCode"))) ? r.header("DEVICE_ID") : s(f.get("uniqueCode"));
        Map<String, Object> p = praiseOf(type, id, u, device);
        if (p == null) {
            p = map("id", nextId++, "userId", u == null ? null : u.get("id"), "uniqueCode", device, "targetType", type, "targetId", id);
            praises.add(p);
        }
        return obj(vo(map("id", p.get("id")), PraiseVO.class));
    }

    Object unlike(Req r) {
        Map<String, Object> p = find(praises, r.intVar(0));
        if (p == null) {
            return fail(0, "已经取消过了");
        }
        Map<String, Object> u = user(r);
        if (p.get("userId") != null && (u == null || i(u.get("id")) != i(p.get("userId")))) {
            return fail(0, "不能取消别人的赞");
        }
        praises.remove(p);
        return ok("已取消");
    }

    private Map<String, Object> praiseOf(int type, int id, Map<String, Object> u, String device) {
        return first(praises, p -> i(p.get("targetType")) == type && i(p.get("targetId")) == id
                && (u != null ? i(u.get("id")) == i(p.get("userId")) : p.get("userId") == null && device != null && device.equals(p.get("uniqueCode"))));
    }

    private void putPraise(Map<String, Object> m, Req r, int type, int id) {
        Map<String, Object> p = praiseOf(type, id, user(r), r.header("DEVICE_ID"));
        m.put("praiseFlag", p != null);
        m.put("praiseId", p == null ? null : p.get("id"));
    }

    /** Whether a target of BaseEnum.TargetType exists. */
    private boolean exists(Integer type, Integer id) {
        if (type == null || id == null) {
            return false;
        }
        List<Map<String, Object>> list = type == 1 || type == 6 ? setMeals : type == 2 ? restaurants : type == 3 ? columns
                : type == 4 ? themes : type == 5 ? discoveries : type == 9 ? notes : null;
        return list != null && find(list, id) != null;
    }

    // ---- notes ----

    Object myNotes(Req r) {
        Map<String, Object> u = needUser(r);
        return page(r, newest(filter(notes, n -> i(n.get("userId")) == i(u.get("id")))), x -> vo(noteMap(x), NoteVO.class));
    }

    Object note(Req r) {
        Map<String, Object> n = find(notes, r.intVar(0));
        return n == null ? fail(0, "食记不存在") : obj(vo(noteMap(n), NoteVO.class));
    }

    Object postNote(Req r) {
        Map<String, Object> u = needUser(r);
        List<Part> photos = filterParts(r.files("photo"));
        if (photos.isEmpty()) {
            return fail(0, "请先选择图片");
        }
        // the source is the restaurant the note is written from (sourceId, sourceTitle)
        Map<String, Object> rest = find(restaurants, in(r.field("sourceId")));
        if (rest == null) {
            return fail(0, "请先关联原帖");
        }
        if (blank(r.field("content"))) {
            return fail(0, "食记内容不能为空");
        }
        List<Object> urls = new ArrayList<>();
        for (Part photo : photos) {
            urls.add(store(photo));
        }
        long now = System.currentTimeMillis();
        Map<String, Object> n = map("id", nextId++, "userId", u.get("id"),
                "restaurantId", rest.get("id"), "content", r.field("content").trim(),
                "address", r.field("address"), "latitude", r.field("latitude"), "longitude", r.field("longitude"),
                "photos", urls, "_at", now, "createdTime", fmt("yyyy-MM-dd HH:mm:ss", now));
        notes.add(n);
        return obj(vo(noteMap(n), NoteVO.class));
    }

    private static List<Part> filterParts(List<Part> parts) {
        List<Part> list = new ArrayList<>();
        for (Part p : parts) {
            if (p.bytes.length > 0) {
                list.add(p);
            }
        }
        return list;
    }

    private Map<String, Object> noteMap(Map<String, Object> n) {
        List<Object> photos = new ArrayList<>();
        for (Object url : objs(n.get("photos"))) {
            photos.add(photoOf(s(url)));
        }
        return map("id", n.get("id"), "user", authorMap(find(users, n.get("userId"))), "content", n.get("content"),
                "createdTime", s(n.get("createdTime")).substring(0, 16), "address", n.get("address"),
                "lightspots", photos, "restaurant", find(restaurants, n.get("restaurantId")));
    }

    // ---- orders ----

    Object myOrders(Req r) {
        Map<String, Object> u = needSelf(r);
        return page(r, newest(filter(orders, o -> i(o.get("userId")) == i(u.get("id")))), x -> vo(orderMap(x), OrderVOList.class));
    }

    private Map<String, Object> myOrder(Req r, Object id) {
        Map<String, Object> u = needUser(r);
        Map<String, Object> o = find(orders, id);
        return o != null && i(o.get("userId")) == i(u.get("id")) ? o : null;
    }

    private Map<String, Object> myOrderByNo(Req r, String no) {
        Map<String, Object> u = needUser(r);
        return first(orders, o -> o.get("no").equals(no) && i(o.get("userId")) == i(u.get("id")));
    }

    Object order(Req r) {
        Map<String, Object> o = myOrder(r, r.intVar(0));
        return o == null ? fail(0, "订单不存在") : obj(vo(orderMap(o), OrderVO.class));
    }

    Object book(Req r) throws IOException {
        Map<String, Object> u = needUser(r);
        Map<String, Object> f = r.json();
        boolean booking = i(f.get("type")) == BOOK;
        int amount = i(f.get("amount"));
        String date = s(f.get("diningDate"));
        String time = s(f.get("diningTime"));
        Map<String, Object> rest = find(restaurants, f.get("restaurantId"));
        Map<String, Object> meal = booking ? null : find(setMeals, f.get("activityId"));
        Map<String, Object> coupon = null;
        if (amount < 1) {
            return fail(0, "请选择数量");
        }
        if (booking) {
            if (rest == null) {
                return fail(0, "餐厅不存在");
            }
            if (!offered(1, 30, date)) {
                return fail(0, "请选择正确的就餐日期");
            }
            if (!timeLabels(rest.get("diningTimes")).contains(time)) {
                return fail(0, "请选择正确的到达时间");
            }
        } else {
            if (meal == null) {
                return fail(0, "套餐不存在");
            }
            if (i(meal.get("status")) == 1) {
                return fail(0, "活动尚未开始");
            }
            if (i(meal.get("status")) == 3) {
                return fail(0, "活动已结束");
            }
            if (rest == null || !objs(meal.get("restaurantIds")).contains(rest.get("id"))) {
                return fail(0, "请先选择分店");
            }
            if (!offered(0, i(meal.get("diningDays")), date)) {
                return fail(0, "请选择正确的就餐日期");
            }
            if (!timeLabels(meal.get("diningTimes")).contains(time)) {
                return fail(0, "请选择正确的到达时间");
            }
            Map<String, Object> sale = m(meal.get("flashSale"));
            if (f.get("activeId") != null) {
                long now = System.currentTimeMillis();
                if (sale == null || i(sale.get("id")) != i(f.get("activeId"))) {
                    return fail(0, "抢购活动不存在");
                }
                if (now < ((Number) sale.get("startAt")).longValue()) {
                    return fail(0, "抢购尚未开始");
                }
                if (now > ((Number) sale.get("endAt")).longValue()) {
                    return fail(0, "抢购已结束");
                }
                if (f.get("couponId") != null) {
                    return fail(0, "活动定制不能使用优惠券");
                }
                amount = i(sale.get("availableNum"));
            }
            if (i(meal.get("maxNum")) - i(meal.get("partInNum")) < amount) {
                return fail(0, "已售罄");
            }
            if (f.get("couponId") != null) {
                coupon = find(coupons, f.get("couponId"));
                if (coupon == null || i(coupon.get("userId")) != i(u.get("id")) || couponStatus(coupon) != 1
                        || !usable(coupon, i(meal.get("id")), i(rest.get("id")))) {
                    return fail(0, "优惠券不可用");
                }
            }
        }
        long now = System.currentTimeMillis();
        int id = nextId++;
        Map<String, Object> o = map("id", id, "no", orderNo(now, id), "userId", u.get("id"), "orderType", booking ? BOOK : 1,
                "articleId", meal == null ? null : meal.get("id"), "restaurantId", rest.get("id"), "amount", amount,
                "status", ORDERED, "refundStatus", 1, "diningDate", date,
                "diningWeek", blank(s(f.get("diningWeek"))) ? weekOf(date) : s(f.get("diningWeek")), "diningTime", time,
                "remark", s(f.get("remark")), "couponId", coupon == null ? null : coupon.get("id"), "_at", now);
        price(o);
        if (meal != null) {
            meal.put("partInNum", i(meal.get("partInNum")) + amount);
        }
        if (coupon != null) {
            coupon.put("status", 2);
        }
        if (((Number) o.get("realPrice")).doubleValue() <= 0) {
            o.put("status", PAYED);  // nothing to pay
        }
        orders.add(o);
        return obj(vo(orderMap(o), OrderVO.class));
    }

    /** Prices an order: (set meal price + surcharge of its date and time) × amount − coupon; a table costs the restaurant's price, as the booking screen shows it. */
    private void price(Map<String, Object> o) {
        Map<String, Object> meal = find(setMeals, o.get("articleId"));
        Map<String, Object> rest = find(restaurants, o.get("restaurantId"));
        Map<String, Object> coupon = find(coupons, o.get("couponId"));
        double unit = i(o.get("orderType")) == BOOK ? d(rest.get("price"))
                : d(meal.get("price")) + surcharge(meal, s(o.get("diningWeek")), s(o.get("diningTime")));
        double total = round(i(o.get("orderType")) == BOOK ? unit : unit * i(o.get("amount")));
        double discount = coupon == null ? 0 : d(coupon.get("discount"));
        o.put("orderName", meal == null ? rest.get("name") + " 订座" : meal.get("title"));
        o.put("unitPrice", round(unit));
        o.put("totalPrice", total);
        o.put("realPrice", Math.max(0, round(total - discount)));
        o.put("couponName", coupon == null ? null : coupon.get("name"));
        o.put("couponDiscount", coupon == null ? null : discount);
    }

    /** The surcharge a head for a dining week day and time slot ("18:00 ~ 20:00"): the first entry whose week list or time window matches. */
    private static double surcharge(Map<String, Object> meal, String week, String slot) {
        for (Map<String, Object> e : maps(meal.get("extraPriceList"))) {
            boolean found = false;
            if (!objs(e.get("weekList")).isEmpty()) {
                found = week != null && objs(e.get("weekList")).contains(week);
            }
            if (e.get("start") != null && e.get("end") != null) {
                String[] t = slot == null ? new String[0] : slot.split("~");
                found = t.length == 2 && minutes(s(e.get("start"))) <= minutes(t[0].trim()) && minutes(s(e.get("end"))) >= minutes(t[1].trim());
            }
            if (found) {
                return d(e.get("price"));
            }
        }
        return 0;
    }

    private Map<String, Object> orderMap(Map<String, Object> o) {
        Map<String, Object> meal = find(setMeals, o.get("articleId"));
        Map<String, Object> rest = find(restaurants, o.get("restaurantId"));
        Map<String, Object> m = new LinkedHashMap<>(o);
        long at = at(o);
        m.put("applyedAt", at);
        m.put("applyedTime", fmt("yyyy-MM-dd HH:mm", at));
        m.put("dingingWeek", o.get("diningWeek"));
        m.put("payUrl", i(o.get("status")) == ORDERED ? base + "/pay/alipay/wap?orderNo=" + o.get("no") : null);
        m.put("activity", meal == null ? map("title", o.get("orderName"))
                : map("id", meal.get("id"), "title", meal.get("title"), "photo", meal.get("photo")));
        m.put("restaurant", rest);
        m.put("restaurantName", rest.get("name"));
        m.put("diningDates", meal == null ? diningDates(1, 30) : diningDates(0, i(meal.get("diningDays"))));
        m.put("diningTimes", times((meal == null ? rest : meal).get("diningTimes")));
        m.put("preferentialList", o.get("couponId") == null ? new ArrayList<>()
                : Arrays.asList(map("name", o.get("couponName"), "price", o.get("couponDiscount"))));
        m.put("qrcode", base + "/img/qr" + o.get("no") + "_300x300.png");
        m.put("photo", m((meal == null ? rest : meal).get("photo")).get("origin"));
        return m;
    }

    Object changeDiningTime(Req r) throws IOException {
        Map<String, Object> o = myOrder(r, r.intVar(0));
        if (o == null) {
            return fail(0, "订单不存在");
        }
        if (i(o.get("status")) != ORDERED && i(o.get("status")) != PAYED) {
            return fail(0, "当前订单不能修改就餐时间");
        }
        Map<String, Object> f = r.json();
        String date = s(f.get("diningDate"));
        if (!blank(date)) {
            o.put("diningDate", date);
            o.put("diningWeek", blank(s(f.get("diningWeek"))) ? weekOf(date) : s(f.get("diningWeek")));
        }
        if (!blank(s(f.get("diningTime")))) {
            o.put("diningTime", s(f.get("diningTime")));
        }
        return ok("修改成功");
    }

    Object cancelOrder(Req r) {
        Map<String, Object> o = myOrder(r, r.intVar(0));
        if (o == null) {
            return fail(0, "订单不存在");
        }
        if (i(o.get("status")) != ORDERED) {
            return fail(0, "当前订单不能取消");
        }
        o.put("status", CANCELED);
        Map<String, Object> meal = find(setMeals, o.get("articleId"));
        if (meal != null) {
            meal.put("partInNum", Math.max(0, i(meal.get("partInNum")) - i(o.get("amount"))));
        }
        Map<String, Object> coupon = find(coupons, o.get("couponId"));
        if (coupon != null) {
            coupon.put("status", 1);
        }
        return ok("订单已取消");
    }

    Object refund(Req r) throws IOException {
        Map<String, Object> o = myOrder(r, r.intVar(0));
        if (o == null) {
            return fail(0, "订单不存在");
        }
        int status = i(o.get("status"));
        if ((status != PAYED && status != EXPIRED) || i(o.get("refundStatus")) != 1) {
            return fail(0, "当前订单不能退款");
        }
        String reason = s(r.json().get("reason"));
        o.put("status", REFUNDING);
        o.put("refundStatus", 0);
        List<Map<String, Object>> logs = maps(o.get("refundLogList"));
        logs.add(map("refundStatus", 1, "time", fmt("yyyy-MM-dd HH:mm", System.currentTimeMillis()),
                "message", blank(reason) ? "申请退款" : "申请退款：" + reason.trim()));
        o.put("refundLogList", logs);
        return ok("退款申请已提交");
    }

    Object rate(Req r) throws IOException {
        Map<String, Object> f = r.json();
        Map<String, Object> o = myOrder(r, f.get("orderId"));
        if (o == null) {
            return fail(0, "订单不存在");
        }
        if (i(o.get("status")) != USED) {
            return fail(0, "当前订单不能评价");
        }
        for (String key : Arrays.asList("compliance", "environment", "attitude")) {
            if (i(f.get(key)) < 1 || i(f.get(key)) > 5) {
                return fail(0, "请为每一项打分");
            }
        }
        o.put("rate", map("compliance", f.get("compliance"), "environment", f.get("environment"),
                "attitude", f.get("attitude"), "content", s(f.get("content"))));
        o.put("status", COMPLETE);
        return ok("评价成功");
    }

    // ---- coupons and payment ----

    Object myCoupons(Req r) {
        Map<String, Object> u = needUser(r);
        List<CouponVO> list = new ArrayList<>();
        for (Map<String, Object> c : filter(coupons, c -> i(c.get("userId")) == i(u.get("id")))) {
            list.add(vo(couponMap(c), CouponVO.class));
        }
        return list(list);
    }

    Object availableCoupons(Req r) {
        Map<String, Object> u = needUser(r);
        int article = r.qi("articleId", 0);
        int restaurant = r.qi("restaurantId", 0);
        List<CouponVO> list = new ArrayList<>();
        for (Map<String, Object> c : coupons) {
            if (i(c.get("userId")) == i(u.get("id")) && couponStatus(c) == 1 && usable(c, article, restaurant)) {
                list.add(vo(couponMap(c), CouponVO.class));
            }
        }
        return list(list);
    }

    /** 1 未使用, 2 已使用, 3 已过期 (an unused coupon past its date). */
    private static int couponStatus(Map<String, Object> c) {
        int status = i(c.get("status"));
        return status == 1 && s(c.get("expiredDateStr")).compareTo(day(0)) < 0 ? 3 : status;
    }

    private static boolean usable(Map<String, Object> c, int article, int restaurant) {
        return (c.get("articleIds") == null || objs(c.get("articleIds")).contains(article))
                && (c.get("restaurantIds") == null || objs(c.get("restaurantIds")).contains(restaurant));
    }

    private static Map<String, Object> couponMap(Map<String, Object> c) {
        int status = couponStatus(c);
        return map("id", c.get("id"), "name", c.get("name"), "discount", c.get("discount"), "status", status,
                "statusName", status == 1 ? "未使用" : status == 2 ? "已使用" : "已过期", "expiredDateStr", c.get("expiredDateStr"));
    }

    Object wapPayUrl(Req r) throws IOException {
        Map<String, Object> o = myOrderByNo(r, s(r.json().get("orderNo")));
        if (o == null) {
            return fail(0, "订单不存在");
        }
        if (i(o.get("status")) != ORDERED) {
            return fail(0, "当前订单不需要支付");
        }
        return obj(base + "/pay/alipay/wap?orderNo=" + o.get("no"));
    }

    /** A Ping++ charge object for the order; paying it is up to the SDK (the stand-in leaves it unpaid). */
    Object pingppCharge(Req r) throws IOException {
        Map<String, Object> f = r.json();
        Map<String, Object> o = myOrderByNo(r, s(f.get("orderNumb")));
        if (o == null) {
            return fail(0, "订单不存在");
        }
        if (i(o.get("status")) != ORDERED) {
            return fail(0, "当前订单不需要支付");
        }
        String channel = s(f.get("channel"));
        if (blank(channel)) {
            return fail(0, "请选择支付方式");
        }
        long amount = Math.round(d(o.get("realPrice")) * 100);
        Object charge = map("id", "ch_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24), "object", "charge",
                "created", System.currentTimeMillis() / 1000, "livemode", false, "paid", false, "refunded", false,
                "app", "app_sometimes_local", "channel", channel, "order_no", o.get("no"), "client_ip", "127.0.0.1",
                "amount", amount, "amount_settle", amount, "currency", "cny", "subject", o.get("orderName"),
                "body", o.get("orderName") + " x " + o.get("amount"), "time_paid", null, "time_expire", System.currentTimeMillis() / 1000 + 3600,
                "transaction_no", null, "credential", map("object", "credential", channel, map("orderInfo", "order_no=" + o.get("no") + "&amount=" + amount)),
                "description", null);
        return obj(charge);
    }

    // ---- files and pages ----

    private String store(Part part) {
        String ext = ".png";
        if (part.filename != null && part.filename.lastIndexOf('.') > 0) {
            ext = part.filename.substring(part.filename.lastIndexOf('.')).toLowerCase();
        }
        String name = "f" + (nextId++) + ext;
        uploads.put(name, part.bytes);
        return base + "/upload/" + name;
    }

    Object upload(Req r) {
        byte[] bytes = uploads.get(r.var(0));
        if (bytes == null) {
            return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        String name = r.var(0);
        return new Raw(200, name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream", bytes);
    }

    Object page(Req r) {
        Map<String, Object> x;
        switch (r.var(0)) {
            case "column":
                x = find(columns, in(r.q("id")));
                return x == null ? html(404, "专栏不存在") : html(200, s(x.get("title")), objs(x.get("content")).toArray());
            case "discovery":
                x = find(discoveries, in(r.q("id")));
                return x == null ? html(404, "活动不存在") : html(200, s(x.get("title")), objs(x.get("content")).toArray());
            case "restaurant":
                x = find(restaurants, in(r.q("id")));
                return x == null ? html(404, "餐厅不存在")
                        : html(200, s(x.get("name")), x.get("description"), x.get("address"), "营业时间：" + x.get("businessHours"));
            case "share":
                x = find(setMeals, in(r.q("id")));
                return x == null ? html(404, "套餐不存在")
                        : html(200, s(x.get("title")), x.get("description"), "¥" + x.get("price") + " / " + x.get("amount") + "位");
            case "rules":
                return html(200, "限时抢购规则", flashRules.toArray());
            case "invite":
                return html(200, "邀请好友", "注册时填写邀请码 " + (r.q("invitationCode") == null ? "" : r.q("invitationCode")) + "，双方各得20颗红豆");
            default:
                return html(404, "页面不存在");
        }
    }

    /** The Alipay web cashier of the stand-in: it shows the order and takes no payment, so the order stays unpaid. */
    Object wapCashier(Req r) {
        Map<String, Object> o = first(orders, x -> x.get("no").equals(r.q("orderNo")));
        return o == null ? html(404, "订单不存在")
                : html(200, "支付宝网页支付", "订单编号：" + o.get("no"), "商品：" + o.get("orderName"),
                "金额：¥" + o.get("realPrice"), "本地服务不连接支付宝，订单保持待支付。");
    }

    private static Raw html(int status, String title, Object... paragraphs) {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1>");
        for (Object p : paragraphs) {
            sb.append("<p>").append(escape(s(p))).append("</p>");
        }
        return new Raw(status, "text/html;charset=UTF-8", sb.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- lists, dates and places ----

    /** One page of items (newest first already) made before the request's endTime. */
    private <T> ResponsePagerList<T> page(Req r, List<Map<String, Object>> items, Function<Map<String, Object>, T> toVO) {
        Long end = parseTime(r.q("endTime"));
        int number = Math.max(1, r.qi("pageNumber", 1));
        int size = r.qi("pageSize", 10) > 0 ? r.qi("pageSize", 10) : 10;
        List<Map<String, Object>> kept = end == null ? items : filter(items, x -> at(x) / 1000 <= end / 1000);
        List<T> rows = new ArrayList<>();
        for (int k = (number - 1) * size; k < Math.min(kept.size(), number * size); k++) {
            rows.add(toVO.apply(kept.get(k)));
        }
        Pager<T> pager = new Pager<>();
        pager.setEndTime(r.q("endTime"));
        pager.setPageNumber(number);
        pager.setPageSize(size);
        pager.setOver(number * size >= kept.size());
        pager.setRows(rows);
        ResponsePagerList<T> response = new ResponsePagerList<>();
        response.setResult(pager);
        return success(response);
    }

    /** Days from today+from on, count of them, as ArticleDiningDate2VO maps. */
    private static List<Object> diningDates(int from, int count) {
        List<Object> dates = new ArrayList<>();
        for (int k = from; k < from + count; k++) {
            dates.add(map("date", day(k), "week", weekOf(day(k)), "today", k == 0));
        }
        return dates;
    }

    private static boolean offered(int from, int count, String date) {
        for (int k = from; k < from + count; k++) {
            if (day(k).equals(date)) {
                return true;
            }
        }
        return false;
    }

    /** Time slots as ArticleDiningTimeVO maps; show tells whether the slot can still be chosen today. */
    private static List<Object> times(Object slots) {
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> t : maps(slots)) {
            list.add(map("start", t.get("start"), "end", t.get("end"), "show", current < minutes(s(t.get("start")))));
        }
        return list;
    }

    private static List<String> timeLabels(Object slots) {
        List<String> labels = new ArrayList<>();
        for (Map<String, Object> t : maps(slots)) {
            labels.add(t.get("start") + " ~ " + t.get("end"));
        }
        return labels;
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim());
    }

    /** "HH:mm" as the app's DateUtils.parseHHmm reads it: milliseconds of that time on 1970-01-01, local time. */
    private static Long clock(String hhmm) {
        try {
            return hhmm == null ? null : new SimpleDateFormat("HH:mm").parse(hhmm).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    private List<Map<String, Object>> nearest(Req r, List<Map<String, Object>> places) {
        double lat = parseDouble(r.header("latitude"), HOME_LAT);
        double lng = parseDouble(r.header("longitude"), HOME_LNG);
        List<Map<String, Object>> list = new ArrayList<>(places);
        list.sort(Comparator.comparingDouble(x -> Math.pow(d(x.get("latitude")) - lat, 2)
                + Math.pow((d(x.get("longitude")) - lng) * Math.cos(Math.toRadians(lat)), 2)));
        return list;
    }

    private static double parseDouble(String s, double def) {
        try {
            return s == null ? def : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> items) {
        List<Map<String, Object>> list = new ArrayList<>(items);
        list.sort((a, b) -> at(a) != at(b) ? Long.compare(at(b), at(a)) : Integer.compare(i(b.get("id")), i(a.get("id"))));
        return list;
    }

    private static long at(Map<String, Object> x) {
        return x.get("_at") == null ? 0 : ((Number) x.get("_at")).longValue();
    }

    private static String orderNo(long at, int id) {
        return fmt("yyyyMMddHHmmss", at) + String.format("%04d", id % 10000);
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return fmt("yyyy-MM-dd", c.getTimeInMillis());
    }

    private static String weekOf(String date) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (ParseException | NullPointerException e) {
            return null;
        }
        return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static String fmt(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private static Long parseTime(String s) {
        if (s == null) {
            return null;
        }
        for (String pattern : Arrays.asList("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd")) {
            try {
                return new SimpleDateFormat(pattern).parse(s).getTime();
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** A picture URL as PhotoVO; a name ending in _WxH gives its size. */
    private static Map<String, Object> photoOf(String url) {
        Matcher m = Pattern.compile("_(\\d+)x(\\d+)\\.").matcher(url == null ? "" : url);
        boolean sized = m.find();
        return map("origin", url, "shared", url, "mediaType", 1, "width", sized ? Integer.parseInt(m.group(1)) : 200,
                "height", sized ? Integer.parseInt(m.group(2)) : 200);
    }

    // ---- envelopes ----

    private static <T extends Response> T success(T response) {
        response.setReturnCode(0);
        response.setMessage("成功");
        response.setDate(new Date());
        return response;
    }

    static Response ok(String message) {
        Response response = success(new Response());
        response.setMessage(message);
        return response;
    }

    static <T> ResponseObject<T> obj(T result) {
        ResponseObject<T> response = new ResponseObject<>();
        response.setResult(result);
        return success(response);
    }

    static <T> ResponseList<T> list(List<T> result) {
        ResponseList<T> response = new ResponseList<>();
        response.setResult(result);
        return success(response);
    }

    /** A refusal: returnCode 1 with the error code the app's NetErrorHandler knows (0 for none) and a message to show. */
    static Response fail(int errorCode, String message) {
        Response response = new Response();
        response.setReturnCode(1);
        response.setErrorCode(errorCode);
        response.setMessage(message);
        response.setDate(new Date());
        return response;
    }

    // ---- map helpers ----

    static <T> T vo(Object map, Class<T> type) {
        return MAPPER.convertValue(map, type);
    }

    static <T> List<T> vos(List<Map<String, Object>> maps, Class<T> type) {
        List<T> list = new ArrayList<>();
        for (Map<String, Object> x : maps) {
            list.add(vo(x, type));
        }
        return list;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < keysAndValues.length; k += 2) {
            m.put((String) keysAndValues[k], keysAndValues[k + 1]);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> m(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(Object o) {
        return o == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) o;
    }

    @SuppressWarnings("unchecked")
    static List<Object> objs(Object o) {
        return o == null ? new ArrayList<>() : (List<Object>) o;
    }

    static Map<String, Object> find(List<Map<String, Object>> list, Object id) {
        Integer wanted = in(id);
        return wanted == null ? null : first(list, x -> wanted.equals(in(x.get("id"))));
    }

    static Map<String, Object> first(List<Map<String, Object>> list, Predicate<Map<String, Object>> test) {
        for (Map<String, Object> x : list) {
            if (test.test(x)) {
                return x;
            }
        }
        return null;
    }

    static List<Map<String, Object>> filter(List<Map<String, Object>> list, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> kept = new ArrayList<>();
        for (Map<String, Object> x : list) {
            if (test.test(x)) {
                kept.add(x);
            }
        }
        return kept;
    }

    static String s(Object o) {
        return o == null ? null : o.toString();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static Integer in(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        try {
            return o == null || s(o).trim().isEmpty() ? null : Integer.valueOf(s(o).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static int i(Object o) {
        Integer v = in(o);
        return v == null ? 0 : v;
    }

    static double d(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : o == null ? 0 : Double.parseDouble(s(o));
    }
}
