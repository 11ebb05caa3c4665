// Stand-in server for the app's HTTP APIs: the extlibrary API (form POSTs to /ext/api/<name>.do, answers
// {"code":"1","text":..} + data): food catalogue, diet records of a day, diet goal, GPS sport tracks.
package com.cyrevo.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonParseException;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.cyrevo.stubserver.StubServer.obj;
import static com.cyrevo.stubserver.StubServer.round1;

/**
 * Serves the extlibrary paths from memory: a fixed food catalogue in TYPES and FOODS, plus meals,
 * tracks and a diet profile held in this object's lists and map, so records last only as long as
 * the instance.
 */
final class ExtActions {
    /** Food types: {id, typeId path, name}. */
    private static final String[][] TYPES = {{"1", "1", "主食"}, {"11", "1/11", "米面"}, {"12", "1/12", "杂粮"},
            {"2", "2", "肉蛋奶"}, {"21", "2/21", "肉类"}, {"22", "2/22", "蛋奶"}, {"3", "3", "蔬果"}, {"31", "3/31", "蔬菜"},
            {"32", "3/32", "水果"}, {"4", "4", "饮品"}};
    /** Foods: id, typeId, name, kcal / protein / fat / carbohydrate / fibre per 100 g, portion name, grams per portion. */
    private static final Object[][] FOODS = {
            {101, "1/11", "米饭", 116, 2.6, 0.3, 25.9, 0.3, "碗", 150}, {102, "1/11", "馒头", 223, 7.0, 1.1, 47.0, 1.3, "个", 100},
            {103, "1/11", "面条", 110, 3.9, 0.4, 24.3, 0.6, "碗", 200}, {104, "1/12", "燕麦片", 367, 15.0, 6.7, 61.6, 5.3, "份", 40},
            {105, "1/12", "玉米", 112, 4.0, 1.2, 22.8, 2.9, "根", 200}, {201, "2/21", "鸡胸肉", 133, 19.4, 5.0, 2.5, 0.0, "份", 100},
            {202, "2/21", "猪里脊", 155, 20.2, 7.9, 0.7, 0.0, "份", 100}, {203, "2/22", "鸡蛋", 144, 13.3, 8.8, 2.8, 0.0, "个", 50},
            {204, "2/22", "牛奶", 54, 3.0, 3.2, 3.4, 0.0, "盒", 250}, {301, "3/31", "西兰花", 36, 4.1, 0.6, 4.3, 1.6, "份", 150},
            {302, "3/31", "黄瓜", 16, 0.8, 0.2, 2.9, 0.5, "根", 200}, {303, "3/32", "苹果", 53, 0.2, 0.2, 13.5, 1.2, "个", 200},
            {304, "3/32", "香蕉", 93, 1.4, 0.2, 22.0, 1.2, "根", 120}, {401, "4", "豆浆", 16, 1.8, 0.7, 1.1, 1.1, "杯", 250}};
    /**
     * The meal windows are fixed here; dietList sends them back as dt1 to dt6, and mealType puts
     * each meal in the first window whose end lies after the meal's time.
     */
    private static final String[] MEAL_TIMES = {"06:00-09:00", "09:00-11:00", "11:00-13:30", "13:30-17:00", "17:00-20:00", "20:00-24:00"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int PAGE = 10;

    /** One eaten food of a meal (DietListDetailModel). */
    static final class Eaten {
        int id, fid;
        String name, unit, imageUrl;
        double intake, calories, protein, sfa, fibre, carbohydrate;
    }

    static final class Meal {
        int id;
        String time, description;
        List<Eaten> foods = new ArrayList<>();
    }

    static final class Track {
        int id;
        Map<String, Object> model;
        List<List<String>> points;
    }

    private final StubServer s;
    private final List<Meal> meals = new ArrayList<>();
    private final List<Track> tracks = new ArrayList<>();
    private final Map<String, String> profile = new LinkedHashMap<>();
    private int seq;

    ExtActions(StubServer s) {
        this.s = s;
    }

    void seedImages() {
        // Makes one image per top-level food type from a single colour each, named t1.png to
        // t4.png, which matches the names image() builds from the first part of a typeId.
        int[] colors = {0xf5c542, 0xe8704a, 0x6cc24a, 0x4aa8e8};
        for (int i = 0; i < colors.length; i++) {
            s.putFile("t" + (i + 1) + ".png", StubServer.png(colors[i]));
        }
    }

    /** The JSON answer of one /ext/ path (e.g. "api/dietlist.do"), or null when there is no such path. */
    Object handle(String path, Map<String, String> p) {
        try {
            switch (path) {
                case "api/foodtype.do": return foodTypes(p.get("typeId"));
                case "api/foodlist.do": return foods(p.get("typeId"), p.get("keyWord"), p.get("page"));
                case "api/findfood.do": return foods(null, p.get("keyWord"), p.get("page"));
                case "api/eat.do": return eat(p.get("foods"), p.get("time"));
                case "api/dietlist.do": return dietList(p.get("beginTime"), p.get("endTime"));
                case "api/deldiet.do": return delDiet(p.get("ids"));
                case "api/set.do": return set(p);
                case "api/uploadgps.do": return uploadGps(p);
                case "api/gpslist.do": return gpsList(p.get("page"));
                case "api/gpsdetail.do": return gpsDetail(p.get("id"));
                case "api/deletegps.do": return deleteGps(p.get("ids"));
                default: return null;
            }
        } catch (NumberFormatException | DateTimeParseException | JsonParseException | IllegalStateException | IndexOutOfBoundsException e) {
            return fail("参数格式错误");
        }
    }

    private static Map<String, Object> fail(String text) {
        return obj("code", "0", "text", text);
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    private String files() {
        return s.baseUrl() + "/files/";
    }

    // ---- food catalogue

    private Object foodTypes(String typeId) {
        String parent = empty(typeId) ? "" : typeId.trim();
        if (!parent.isEmpty() && type(parent) == null) {
            return fail("食物类别不存在");
        }
        List<Object> data = new ArrayList<>();
        for (String[] t : TYPES) {
            if (parentOf(t[1]).equals(parent)) {
                int children = 0;
                for (String[] c : TYPES) {
                    children += parentOf(c[1]).equals(t[1]) ? 1 : 0;
                }
                data.add(obj("id", Integer.parseInt(t[0]), "typeId", t[1], "name", t[2], "image", image(t[1]), "child", children));
            }
        }
        return obj("code", "1", "text", "", "baseUrl", files(), "page", "1", "totalPage", "1", "data", data);
    }

    private static String[] type(String path) {
        for (String[] t : TYPES) {
            if (t[1].equals(path)) {
                return t;
            }
        }
        return null;
    }

    private static String parentOf(String path) {
        return path.contains("/") ? path.substring(0, path.lastIndexOf('/')) : "";
    }

    private static String image(String typeId) {
        return "t" + typeId.split("/")[0] + ".png";
    }

    private Object foods(String typeId, String keyWord, String pageText) {
        List<Object[]> found = new ArrayList<>();
        for (Object[] f : FOODS) {
            String t = (String) f[1];
            if ((empty(typeId) || t.equals(typeId) || t.startsWith(typeId + "/"))
                    && (empty(keyWord) || ((String) f[2]).contains(keyWord.trim()))) {
                found.add(f);
            }
        }
        int page = empty(pageText) ? 1 : Math.max(1, Integer.parseInt(pageText.trim()));
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < Math.min(found.size(), page * PAGE); i++) {
            data.add(foodJson(found.get(i)));
        }
        return obj("code", "1", "text", "", "baseUrl", files(), "page", page,
                "totalPage", Math.max(1, (found.size() + PAGE - 1) / PAGE), "data", data);
    }

    private Map<String, Object> foodJson(Object[] f) {
        int id = (Integer) f[0];
        // Calories here are kcal per 100 g times 1000, so 米饭 gives 116000.0; eat scales eaten
        // calories the same way, and so does the intakecal value that dietList takes from
        // intake().
        return obj("id", id, "name", f[2], "unit", "100克", "calories", (Integer) f[3] * 1000.0, "protein", f[4].toString(),
                "sfa", f[5].toString(), "carbohydrate", f[6].toString(), "fibre", f[7].toString(), "sodium", "0",
                "cholesterol", "0", "sugar", "0", "mfa", "0", "disCut", 0, "imageUrl", files() + image((String) f[1]),
                "baseUrl", files(), "baseWeight", 100, "foodUnit", Arrays.asList(
                        obj("id", id * 10 + 1, "metric", "克", "quality", 1, "flag", 1, "min", 0, "max", 500, "scale", 10),
                        obj("id", id * 10 + 2, "metric", f[8], "quality", f[9], "flag", 2, "min", 1, "max", 10, "scale", 1)));
    }

    private static Object[] food(int id) {
        for (Object[] f : FOODS) {
            if ((Integer) f[0] == id) {
                return f;
            }
        }
        return null;
    }

    // ---- diet records

    private Object eat(String foods, String time) {
        if (empty(foods)) {
            return fail("食物数据为空");
        }
        Meal meal = new Meal();
        meal.time = empty(time) ? LocalDateTime.now().format(TIME) : LocalDateTime.parse(time.trim(), TIME).format(TIME);
        List<String> descriptions = new ArrayList<>();
        JsonArray array = new JsonParser().parse(foods).getAsJsonArray();
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            Eaten eaten = new Eaten();
            eaten.id = ++seq;
            eaten.fid = Integer.parseInt(o.get("id").getAsString());
            eaten.intake = Double.parseDouble(o.get("intake").getAsString());
            if (eaten.intake <= 0) {
                return fail("食用量不正确");
            }
            if (eaten.fid == -1) {
                eaten.name = o.has("name") ? o.get("name").getAsString() : "自定义食物";
                eaten.unit = "份";
                eaten.calories = (o.has("calories") ? o.get("calories").getAsDouble() : 0) * eaten.intake;
            } else {
                Object[] f = food(eaten.fid);
                int unitId = o.has("unitId") ? o.get("unitId").getAsInt() : eaten.fid * 10 + 1;
                if (f == null || unitId != eaten.fid * 10 + 1 && unitId != eaten.fid * 10 + 2) {
                    return fail(f == null ? "食物不存在" : "食物单位不存在");
                }
                boolean gram = unitId == eaten.fid * 10 + 1;
                double grams = eaten.intake * (gram ? 1 : (Integer) f[9]);
                eaten.name = (String) f[2];
                eaten.unit = gram ? "克" : (String) f[8];
                eaten.imageUrl = files() + image((String) f[1]);
                eaten.calories = round1((Integer) f[3] * 1000.0 * grams / 100);
                eaten.protein = round1((Double) f[4] * grams / 100);
                eaten.sfa = round1((Double) f[5] * grams / 100);
                eaten.carbohydrate = round1((Double) f[6] * grams / 100);
                eaten.fibre = round1((Double) f[7] * grams / 100);
            }
            meal.foods.add(eaten);
            descriptions.add(o.has("description") ? o.get("description").getAsString() : eaten.intake + eaten.unit + " " + eaten.name);
        }
        if (meal.foods.isEmpty()) {
            return fail("食物数据为空");
        }
        meal.id = ++seq;
        meal.description = String.join("，", descriptions);
        meals.add(meal);
        return obj("code", "1", "text", "添加成功");
    }

    private static int mealType(String time) {
        int minutes = Integer.parseInt(time.substring(11, 13)) * 60 + Integer.parseInt(time.substring(14, 16));
        for (int i = 0; i < MEAL_TIMES.length; i++) {
            String end = MEAL_TIMES[i].substring(6);
            if (minutes < Integer.parseInt(end.substring(0, 2)) * 60 + Integer.parseInt(end.substring(3))) {
                return i + 1;
            }
        }
        return MEAL_TIMES.length;
    }

    private Object dietList(String begin, String end) {
        if (empty(begin) || empty(end)) {
            return fail("缺少时间参数");
        }
        String b = LocalDateTime.parse(begin.trim(), TIME).format(TIME);
        String e = LocalDateTime.parse(end.trim(), TIME).format(TIME);
        List<Meal> day = new ArrayList<>();
        for (Meal m : meals) {
            if (m.time.compareTo(b) >= 0 && m.time.compareTo(e) <= 0) {
                day.add(m);
            }
        }
        day.sort((x, y) -> x.time.compareTo(y.time));
        List<Object> data = new ArrayList<>();
        for (Meal m : day) {
            List<Object> detail = new ArrayList<>();
            double cal = 0, protein = 0, sfa = 0, fibre = 0, carbohydrate = 0;
            for (Eaten f : m.foods) {
                detail.add(obj("id", f.id, "fid", f.fid, "dietId", m.id, "name", f.name, "unit", f.unit, "intake", f.intake,
                        "calories", f.calories, "imageUrl", f.imageUrl, "protein", f.protein, "sfa", f.sfa, "fibre", f.fibre));
                cal += f.calories;
                protein += f.protein;
                sfa += f.sfa;
                fibre += f.fibre;
                carbohydrate += f.carbohydrate;
            }
            data.add(obj("id", String.valueOf(m.id), "calories", round1(cal), "description", m.description, "detail", detail,
                    "dietcount", m.foods.size(), "dType", mealType(m.time), "carbohydrate", round1(carbohydrate), "cholesterol", 0,
                    "fibre", round1(fibre), "mfa", 0, "protein", round1(protein), "sfa", round1(sfa), "sodium", 0, "sugar", 0,
                    "datetime", m.time, "time", m.time.substring(11, 16),
                    "minutes", Integer.parseInt(m.time.substring(11, 13)) * 60 + Integer.parseInt(m.time.substring(14, 16))));
        }
        Map<String, Object> dinnerTime = new LinkedHashMap<>();
        for (int i = 0; i < MEAL_TIMES.length; i++) {
            dinnerTime.put("dt" + (i + 1), MEAL_TIMES[i]);
        }
        return obj("code", "1", "text", "", "intakecal", String.valueOf(intake() * 1000), "page", 1, "baseUrl", files(),
                "dinnerTime", dinnerTime, "data", data);
    }

    /** Suggested daily intake (kcal): from the profile given to set.do (else 2000), less for a weight-loss goal. */
    private int intake() {
        double base = 2000;
        if (!empty(profile.get("wg")) && !empty(profile.get("hg"))) {
            int age = empty(profile.get("btday")) ? 30
                    : Period.between(LocalDate.parse(profile.get("btday").trim().substring(0, 10)), LocalDate.now()).getYears();
            boolean man = "1".equals(profile.get("sex")) || "男".equals(profile.get("sex"));
            base = 1.3 * (10 * Double.parseDouble(profile.get("wg")) + 6.25 * Double.parseDouble(profile.get("hg")) - 5 * age + (man ? 5 : -161));
        }
        String goal = profile.get("dietaryGoal");
        base -= "1".equals(goal) ? 500 : "2".equals(goal) ? 250 : 0;
        // Rounds to the nearest 50. With wg 60, hg 170, age 30, sex 1 and goal 2: 1.3 × 1517.5 =
        // 1972.75, minus 250 is 1722.75, and 1722.75 / 50 ≈ 34.46 rounds to 34, giving 1700.
        return (int) (Math.round(base / 50) * 50);
    }

    private Object delDiet(String ids) {
        if (empty(ids)) {
            return fail("缺少参数ids");
        }
        int removed = 0;
        for (String id : ids.split(",")) {
            int target = Integer.parseInt(id.trim());
            for (Iterator<Meal> it = meals.iterator(); it.hasNext(); ) {
                Meal m = it.next();
                // Each id names one eaten food, not a meal; a meal left with no foods is dropped
                // as well.
                removed += m.foods.removeIf(f -> f.id == target) ? 1 : 0;
                if (m.foods.isEmpty()) {
                    it.remove();
                }
            }
        }
        return removed == 0 ? fail("记录不存在") : obj("code", "1", "text", "删除成功");
    }

    private Object set(Map<String, String> p) {
        String goal = p.get("dietaryGoal");
        if (!empty(goal) && !Arrays.asList("1", "2", "3").contains(goal.trim())) {
            return fail("饮食目标不正确");
        }
        num(p, "wg");
        num(p, "hg");
        if (!empty(p.get("btday"))) {
            LocalDate.parse(p.get("btday").trim().substring(0, 10));
        }
        for (String k : new String[]{"sex", "hg", "wg", "btday", "dietaryGoal"}) {
            if (!empty(p.get(k))) {
                profile.put(k, p.get(k).trim());
            }
        }
        return obj("code", "1", "text", "设置成功");
    }

    // ---- GPS sport

    private static final Pattern POINT = Pattern.compile("\\[([^\\[\\]]+)\\]");

    private Object uploadGps(Map<String, String> p) {
        List<List<String>> points = new ArrayList<>();
        Matcher m = POINT.matcher(p.getOrDefault("locations", ""));
        while (m.find()) {
            List<String> point = new ArrayList<>();
            for (String v : m.group(1).split(",")) {
                Double.parseDouble(v.trim());
                point.add(v.trim());
            }
            if (point.size() >= 2) {
                points.add(point);
            }
        }
        int type = (int) num(p, "type");
        if (points.isEmpty() || type < 1 || type > 3 || empty(p.get("beginTime")) || empty(p.get("endTime"))) {
            return fail(points.isEmpty() ? "轨迹数据为空" : "运动数据不完整");
        }
        String begin = LocalDateTime.parse(p.get("beginTime").trim(), TIME).format(TIME);
        String end = LocalDateTime.parse(p.get("endTime").trim(), TIME).format(TIME);
        float distance = (float) num(p, "distance");
        int cal = (int) num(p, "cal");
        if (cal == 0) {
            // kcal ≈ body weight (kg) × km × factor of the sport
            double kg = empty(profile.get("wg")) ? 60 : Double.parseDouble(profile.get("wg"));
            // When no cal is given, calories are estimated from the stored weight (else 60 kg).
            // For example, type 1 over 5000 m at 60 kg gives 60 × 5 × 0.8 = 240.
            cal = (int) Math.round(kg * distance / 1000 * new double[]{0.8, 1.036, 0.3}[type - 1]);
        }
        Track t = new Track();
        t.id = ++seq;
        t.points = points;
        t.model = obj("id", t.id, "type", type, "beginTime", begin, "endTime", end, "distance", distance,
                "stonline", (int) num(p, "stonline"), "avgPace", (int) num(p, "avgPace"), "slowestPace", (int) num(p, "slowestPace"),
                "fastestPace", (int) num(p, "fastestPace"), "avgSpeed", (float) num(p, "avgSpeed"), "cal", cal,
                "cadence", (int) num(p, "cadence"), "steps", (int) num(p, "steps"), "fastestCadence", (int) num(p, "fastestCadence"),
                "slowestCadence", (int) num(p, "slowestCadence"), "altitude", p.get("altitude"), "climbing", p.get("climbing"));
        tracks.add(t);
        return obj("code", "1", "text", "");
    }

    private static double num(Map<String, String> p, String key) {
        String v = p.get(key);
        return empty(v) ? 0 : Double.parseDouble(v.trim());
    }

    private Object gpsList(String pageText) {
        List<Track> sorted = new ArrayList<>(tracks);
        sorted.sort((x, y) -> ((String) y.model.get("beginTime")).compareTo((String) x.model.get("beginTime")));
        int page = empty(pageText) ? 1 : Math.max(1, Integer.parseInt(pageText.trim()));
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < Math.min(sorted.size(), page * PAGE); i++) {
            data.add(sorted.get(i).model);
        }
        return obj("code", "1", "text", "", "page", page, "totalPage", Math.max(1, (sorted.size() + PAGE - 1) / PAGE), "data", data);
    }

    private Track track(String id) {
        for (Track t : tracks) {
            if (!empty(id) && t.id == Integer.parseInt(id.trim())) {
                return t;
            }
        }
        return null;
    }

    private Object gpsDetail(String id) {
        Track t = track(id);
        return t == null ? fail("运动记录不存在") : obj("code", "1", "text", "", "data", t.points);
    }

    private Object deleteGps(String ids) {
        int removed = 0;
        for (String id : empty(ids) ? new String[0] : ids.split(",")) {
            removed += tracks.remove(track(id)) ? 1 : 0;
        }
        return removed == 0 ? fail("运动记录不存在") : obj("code", "1", "text", "删除成功");
    }
}
