// Stand-in server for the app's HTTP APIs: weighings and what is computed from them (data API modules
// dataUpload, memberReport, memberSuggest): levels against standard ranges derived from sex, height and age,
// score, report, history, trend, and suggestions for the values out of range.
package com.cyrevo.stubserver;

import com.cyrevo.stubserver.MemberActions.Member;
import com.cyrevo.stubserver.StubServer.ApiError;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static com.cyrevo.stubserver.StubServer.num;
import static com.cyrevo.stubserver.StubServer.obj;
import static com.cyrevo.stubserver.StubServer.req;
import static com.cyrevo.stubserver.StubServer.round1;

final class ReportActions {
    static final class Record {
        String id, memberId, sn, btName;
        long time;
        double weight, fat, water, muscle, bone;
        int metabolic, bodyAge, inFat, sex, height, age;
    }

    /** One evaluated value: an AssessItemHelper key, its level and the level bounds (levels + 1 values). */
    static final class Item {
        final String name;
        final double value;
        final int level;
        final double[] bounds;
        final boolean ok;

        Item(String name, double value, int level, double[] bounds, boolean ok) {
            this.name = name;
            this.value = value;
            this.level = level;
            this.bounds = bounds;
            this.ok = ok;
        }
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final List<String> CORE = Arrays.asList("weight", "bmi", "fat", "muscle", "water", "bone", "metabolic", "infat", "bodyage");
    /** Advice per value out of range: {text when too low, text when too high}. */
    private static final Map<String, String[]> ADVICE = new LinkedHashMap<>();

    static {
        ADVICE.put("weight", new String[]{"体重偏轻，适当增加优质蛋白和主食，配合力量训练。", "体重偏重，控制每日总热量，每周进行3到5次有氧运动。"});
        ADVICE.put("bmi", new String[]{"BMI偏低，营养摄入不足，注意三餐均衡。", "BMI偏高，体重相对身高偏重，少吃高热量食物。"});
        ADVICE.put("fat", new String[]{"体脂率偏低，适当摄入坚果、鱼类等健康脂肪。", "体脂率偏高，少吃油炸和甜食，坚持有氧运动燃烧脂肪。"});
        ADVICE.put("muscle", new String[]{"肌肉率偏低，增加力量训练和蛋白质摄入。", "肌肉率偏高。"});
        ADVICE.put("water", new String[]{"水分偏低，每天饮水1500到2000毫升，少喝含糖饮料。", "水分偏高，减少盐分摄入，避免水肿。"});
        ADVICE.put("bone", new String[]{"骨量偏低，多补充钙和维生素D，多晒太阳。", "骨量偏高。"});
        ADVICE.put("metabolic", new String[]{"基础代谢偏低，增加肌肉量可以提高基础代谢。", "基础代谢偏高。"});
        ADVICE.put("infat", new String[]{"内脏脂肪偏低。", "内脏脂肪偏高，少吃油腻食物，戒烟限酒，坚持运动。"});
        ADVICE.put("bodyage", new String[]{"身体年龄大于实际年龄，保持规律作息和运动。", "身体年龄小于实际年龄。"});
    }

    /** Sports: key → {name, description}. */
    private static final Map<String, String[]> SPORTS = new LinkedHashMap<>();

    static {
        SPORTS.put("aerobic_jog", new String[]{"慢跑", "匀速慢跑，心率保持在最大心率的60%到70%。"});
        SPORTS.put("aerobic_swim", new String[]{"游泳", "全身运动，对关节压力小，适合体重较大的人。"});
        SPORTS.put("aerobic_climb", new String[]{"爬山", "增强心肺功能和下肢力量，注意保护膝盖。"});
        SPORTS.put("aerobic_cycle", new String[]{"骑自行车", "中速骑行，持续消耗热量。"});
        SPORTS.put("aerobic_body", new String[]{"健身操", "跟随音乐的全身运动，燃脂效果好。"});
        SPORTS.put("anaerobic_sprint", new String[]{"短跑冲刺", "短距离全力冲刺，间歇休息，提高爆发力。"});
        SPORTS.put("anaerobic_pushup", new String[]{"俯卧撑", "锻炼胸部、肩部和手臂肌肉，每组10到15个。"});
        SPORTS.put("anaerobic_abdominal", new String[]{"仰卧起坐", "锻炼腹部肌肉，每组15到20个。"});
        SPORTS.put("anaerobic_apparatus", new String[]{"器械训练", "在健身房进行器械力量训练，增加肌肉量。"});
    }

    private final StubServer s;
    private final List<Record> records = new ArrayList<>();
    private int seq;

    ReportActions(StubServer s) {
        this.s = s;
    }

    void register() {
        s.on("dataUpload/addMemberRecord", this::upload);
        s.on("memberReport/getLastRecord", p -> {
            Member m = s.members.member(p);
            for (int i = records.size() - 1; i >= 0; i--) {
                if (records.get(i).memberId.equals(m.id)) {
                    return weightInfo(records.get(i));
                }
            }
            return obj("recordId", "");
        });
        s.on("memberReport/getReportHistory", this::history);
        s.on("memberReport/getTendencyChart", this::tendency);
        s.on("memberReport/getReportByRecordId", p -> report(record(p)));
        s.on("memberReport/delMemberReportByRecordId", p -> {
            records.remove(record(p));
            return "";
        });
        s.on("memberSuggest/getBetter", p -> better(record(p)));
        s.on("memberSuggest/getDiet", p -> diet(record(p)));
        s.on("memberSuggest/getSports", p -> sports(record(p)));
    }

    void dropMember(String memberId) {
        records.removeIf(r -> r.memberId.equals(memberId));
    }

    /** Weight level bounds from height: BMI 12, 16, 18.5, 24, 28, 40 (levels −2..2; [1..4] also drive the home screen). */
    static double[] weightBounds(int height) {
        double h2 = height / 100.0 * height / 100.0;
        return new double[]{round1(12 * h2), round1(16 * h2), round1(18.5 * h2), round1(24 * h2), round1(28 * h2), round1(40 * h2)};
    }

    private Object upload(Map<String, String> p) throws ApiError {
        Member m = s.members.member(p);
        Record r = new Record();
        r.weight = num(p, "weight");
        if (r.weight <= 0 || r.weight > 300) {
            throw new ApiError(4000, "体重数据无效");
        }
        r.fat = num(p, "fat");
        r.water = num(p, "water");
        r.muscle = num(p, "muscle");
        r.bone = num(p, "bone");
        r.metabolic = (int) num(p, "metabolic");
        r.bodyAge = (int) num(p, "age");
        r.inFat = (int) num(p, "inFat");
        r.sex = m.sex;
        r.height = m.height;
        r.age = m.age();
        r.sn = p.get("sn");
        r.btName = p.get("btName");
        r.id = "r" + (++seq);
        r.memberId = m.id;
        r.time = System.currentTimeMillis();
        records.add(r);
        return weightInfo(r);
    }

    private Record record(Map<String, String> p) throws ApiError {
        Member m = s.members.member(p);
        String id = req(p, "recordId");
        for (Record r : records) {
            if (r.id.equals(id) && r.memberId.equals(m.id)) {
                return r;
            }
        }
        throw new ApiError(4008, "记录不存在");
    }

    private static int level(double v, double[] bounds, int lowest) {
        int i = 0;
        while (i < bounds.length - 2 && v >= bounds[i + 1]) {
            i++;
        }
        return i + lowest;
    }

    private static double[] scaled(double[] b, double f) {
        double[] out = new double[b.length];
        for (int i = 0; i < b.length; i++) {
            out[i] = round1(b[i] * f);
        }
        return out;
    }

    /** Every value of a weighing against the standard ranges for the member's sex, height and age. */
    static Map<String, Item> items(Record r) {
        Map<String, Item> m = new LinkedHashMap<>();
        boolean man = r.sex == 1;
        double h2 = r.height / 100.0 * r.height / 100.0;
        double ideal = 22 * h2;
        double[] wb = weightBounds(r.height);
        int wl = level(r.weight, wb, -2);
        m.put("weight", new Item("weight", round1(r.weight), wl, wb, wl == 0));
        double bmi = round1(r.weight / h2);
        double[] bb = {10, 18.5, 24, 28, 40};
        int bl = level(bmi, bb, -1);
        m.put("bmi", new Item("bmi", bmi, bl, bb, bl == 0));
        double[] fb = man ? (r.age < 40 ? new double[]{3, 8, 11, 21, 26, 45} : new double[]{3, 9, 12, 22, 27, 45})
                : (r.age < 40 ? new double[]{8, 16, 21, 31, 36, 55} : new double[]{8, 17, 22, 32, 37, 55});
        int fl = level(r.fat, fb, -2);
        m.put("fat", new Item("fat", round1(r.fat), fl, fb, fl == 0));
        double[] mb = man ? new double[]{20, 40, 50, 55, 70} : new double[]{15, 30, 40, 45, 60};
        int ml = level(r.muscle, mb, -1);
        m.put("muscle", new Item("muscle", round1(r.muscle), ml, mb, ml >= 0));
        double[] hb = man ? new double[]{30, 55, 65, 80} : new double[]{30, 45, 60, 80};
        int hl = level(r.water, hb, -1);
        m.put("water", new Item("water", round1(r.water), hl, hb, hl == 0));
        double boneStd = man ? (r.weight < 60 ? 2.5 : r.weight < 75 ? 2.9 : 3.2) : (r.weight < 45 ? 1.8 : r.weight < 60 ? 2.2 : 2.5);
        double[] ob = {0.5, round1(boneStd - 0.1), round1(boneStd + 0.1), 6};
        int ol = level(r.bone, ob, -1);
        m.put("bone", new Item("bone", round1(r.bone), ol, ob, ol >= 0));
        // Mifflin-St Jeor, 5% below it still counts as standard
        double bmr = 10 * r.weight + 6.25 * r.height - 5 * r.age + (man ? 5 : -161);
        double[] eb = {0, Math.round(bmr * 0.95), Math.round(bmr * 2)};
        int el = level(r.metabolic, eb, -1);
        m.put("metabolic", new Item("metabolic", r.metabolic, el, eb, el == 0));
        double[] ib = {1, 10, 15, 30};
        int il = level(r.inFat, ib, 0);
        m.put("infat", new Item("infat", r.inFat, il, ib, il == 0));
        int al = r.bodyAge > r.age ? -1 : r.bodyAge > r.age - 5 ? 0 : 1;
        m.put("bodyage", new Item("bodyage", r.bodyAge, al,
                new double[]{Math.max(0, r.age - 20), Math.max(0, r.age - 5), r.age, r.age + 20}, al >= 0));
        double lean = r.weight * (1 - r.fat / 100);
        double[] nb = {round1(wb[2] * (1 - fb[3] / 100) * 0.7), round1(wb[2] * (1 - fb[3] / 100)), round1(wb[3] * (1 - fb[2] / 100)),
                round1(wb[3] * (1 - fb[2] / 100) * 1.5)};
        int nl = level(lean, nb, -1);
        m.put("nofatweight", new Item("nofatweight", round1(lean), nl, nb, nl >= 0));
        double[] kb = scaled(mb, ideal / 100);
        int kl = level(r.weight * r.muscle / 100, kb, -1);
        m.put("muscleweight", new Item("muscleweight", round1(r.weight * r.muscle / 100), kl, kb, kl >= 0));
        double[] tb = scaled(hb, ideal / 100);
        int tl = level(r.weight * r.water / 100, tb, -1);
        m.put("waterweight", new Item("waterweight", round1(r.weight * r.water / 100), tl, tb, tl == 0));
        // body type from BMI and fat: -1 bony, 0 standard, 1 healthy, 2 chubby, 3 plump, 4 burly, 5 puffy, 6 obese
        int c = bl < 0 ? -1 : bl == 0 ? (fl < 0 ? 1 : fl == 0 ? 0 : 5) : fl <= 0 ? 4 : bl == 1 ? (fl == 1 ? 2 : 3) : 6;
        m.put("corporeity", new Item("corporeity", c + 2, c, new double[]{0, 1, 2, 3, 4, 5, 6, 7, 8}, c == 0 || c == 1));
        return m;
    }

    static int score(Map<String, Item> items) {
        int score = 100;
        for (String k : CORE) {
            Item i = items.get(k);
            score -= i.ok ? 0 : 5 * Math.abs(i.level);
        }
        return Math.max(30, score);
    }

    private static Map<String, Object> value(String v, Item i) {
        return obj("value", v, "level", i.level);
    }

    /** ScaleWeightInfo / LastRecord. */
    private static Object weightInfo(Record r) {
        Map<String, Item> it = items(r);
        String f = "%.1f";
        return obj("recordId", r.id, "memberId", r.memberId,
                "weight", value(String.format(Locale.US, f, r.weight), it.get("weight")),
                "bmi", value(String.format(Locale.US, f, it.get("bmi").value), it.get("bmi")),
                "fat", value(String.format(Locale.US, f, r.fat), it.get("fat")),
                "muscle", value(String.format(Locale.US, f, r.muscle), it.get("muscle")),
                "water", value(String.format(Locale.US, f, r.water), it.get("water")),
                "bone", value(String.format(Locale.US, f, r.bone), it.get("bone")),
                "metabolic", value(String.valueOf(r.metabolic), it.get("metabolic")),
                "inFat", value(String.valueOf(r.inFat), it.get("infat")),
                "bodyAge", value(String.valueOf(r.bodyAge), it.get("bodyage")));
    }

    private static String time(long ms) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault()).format(TIME);
    }

    private Object history(Map<String, String> p) throws ApiError {
        Member m = s.members.member(p);
        int page = Math.max(1, (int) num(p, "pageNo"));
        int size = p.containsKey("pageSize") ? Math.max(1, (int) num(p, "pageSize")) : 10;
        List<Object> out = new ArrayList<>();
        int skip = (page - 1) * size;
        for (int i = records.size() - 1; i >= 0 && out.size() < size; i--) {
            Record r = records.get(i);
            if (r.memberId.equals(m.id) && skip-- <= 0) {
                Map<String, Item> it = items(r);
                out.add(obj("recordId", r.id, "date", time(r.time), "weight", round1(r.weight), "bmi", it.get("bmi").value,
                        "score", score(it)));
            }
        }
        return out;
    }

    private Object tendency(Map<String, String> p) throws ApiError {
        Member m = s.members.member(p);
        LocalDate start, end;
        try {
            start = LocalDate.parse(req(p, "startDate"));
            end = LocalDate.parse(req(p, "endDate"));
        } catch (DateTimeParseException e) {
            throw new ApiError(4000, "日期格式错误，应为yyyy-MM-dd");
        }
        Map<String, Object> days = new TreeMap<>();
        int count = 0;
        for (Record r : records) {
            LocalDate d = Instant.ofEpochMilli(r.time).atZone(ZoneId.systemDefault()).toLocalDate();
            if (r.memberId.equals(m.id) && !d.isBefore(start) && !d.isAfter(end)) {
                days.put(d.toString(), obj("date", d.toString(), "weight", round1(r.weight), "fat", round1(r.fat)));
                count++;
            }
        }
        // count = weighings in the range; the list has the last one of each day
        return obj("count", count, "tendencyList", new ArrayList<>(days.values()));
    }

    private static Object report(Record r) {
        Map<String, Item> it = items(r);
        List<Object> standard = new ArrayList<>();
        List<Object> off = new ArrayList<>();
        for (Item i : it.values()) {
            (i.ok ? standard : off).add(obj("name", i.name, "value", i.value, "level", i.level, "standardValue", i.bounds, "levelType", 0));
        }
        int score = score(it);
        return obj("score", obj("value", (double) score, "level", score >= 90 ? 1 : score >= 70 ? 0 : -1),
                "date", r.time, "standardIndex", standard, "noStandardIndex", off);
    }

    private static Object better(Record r) {
        Map<String, Item> it = items(r);
        List<Object> body = new ArrayList<>();
        for (String k : new String[]{"weight", "fat", "water", "muscle", "bone", "corporeity"}) {
            body.add(obj("name", k, "value", it.get(k).value, "level", it.get(k).level));
        }
        List<Object> better = new ArrayList<>();
        for (String k : CORE) {
            Item i = it.get(k);
            if (!i.ok) {
                better.add(obj("indexName", k, "indexValue", i.value, "suggest", ADVICE.get(k)[i.level < 0 ? 0 : 1]));
            }
        }
        return obj("recordId", r.id, "noStandardCount", better.size(), "body", body, "listBetter", better);
    }

    private static Object diet(Record r) {
        Map<String, Item> it = items(r);
        boolean heavy = it.get("weight").level > 0 || it.get("fat").level > 0;
        boolean light = it.get("weight").level < 0;
        double bmr = r.metabolic > 0 ? r.metabolic : 10 * r.weight + 6.25 * r.height - 5 * r.age + (r.sex == 1 ? 5 : -161);
        long food = Math.round((bmr * 1.3 + (heavy ? -400 : light ? 300 : 0)) / 50) * 50;
        return obj("recordId", r.id, "waterCup", String.valueOf((int) Math.ceil(r.weight * 35 / 250)),
                "food", String.valueOf(food), "foodRange", (food - 200) + "-" + (food + 200),
                "oil", heavy ? "20" : "25", "eggs", "50", "milk", "300", "greens", heavy ? "500" : "400",
                "fruit", heavy ? "150" : "200", "grain", String.valueOf(Math.round(food / 60.0) * 10),
                "keypoint", obj("eat", heavy ? "控制总热量，主食粗细搭配，晚餐七分饱。" : light ? "三餐定时定量，适当加餐，保证优质蛋白。" : "保持均衡饮食，食物多样。",
                        "snacks", heavy ? "少吃糕点、薯片等高热量零食，可选黄瓜、番茄。" : "零食可选坚果、酸奶和水果。",
                        "drinks", "多喝白开水，少喝含糖饮料，每天约" + (int) Math.ceil(r.weight * 35 / 250) + "杯。",
                        "green", "每天吃够蔬菜，深色蔬菜占一半。"));
    }

    private static Object sports(Record r) {
        Map<String, Item> it = items(r);
        boolean fat = it.get("fat").level > 0 || it.get("weight").level > 0;
        boolean weak = it.get("muscle").level < 0;
        String[] keys = fat ? new String[]{"aerobic_jog", "aerobic_swim", "aerobic_cycle"}
                : weak ? new String[]{"anaerobic_pushup", "anaerobic_abdominal", "anaerobic_apparatus"}
                : new String[]{"aerobic_jog", "aerobic_body", "anaerobic_sprint"};
        List<Object> list = new ArrayList<>();
        for (String k : keys) {
            list.add(obj("key", k, "name", SPORTS.get(k)[0], "desc", SPORTS.get(k)[1]));
        }
        return obj("recordId", r.id, "sportMinute", 30 + (fat ? 20 : 0) + (weak ? 10 : 0),
                "sportTypeName", fat ? "有氧运动" : weak ? "无氧运动" : "有氧与无氧结合", "listSport", list);
    }
}
