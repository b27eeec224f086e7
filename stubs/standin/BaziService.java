/*
 * Stand-in for the 八字 services: nameadv.htm of named.service.example and wx.htm of
 * fortune-data.example / fortune-api.example. From the posted birth date (yyyyMMdd) and 时辰 (0-11)
 * it computes with the lunar library the four pillars, their 五行 and 纳音, the 十神, the 五行 counts (N)
 * and weights (V, hidden stems weighted, the month branch doubled), 同类/异类 strength (tl/yl) and from it
 * the favourable (喜) and unfavourable (忌) elements; nameadv.htm adds names for the gender and surname,
 * two characters of the favourable elements from data/names.json, and where a given name is posted too, its 三才
 * (nwx: 天格, 人格, 地格 from the stroke counts in data/names.json), whose harmony moves the score.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.LunarUtil;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

final class BaziService {
    /** In generating order (木生火 … 水生木); advName's wx digit is the index + 1. */
    private static final String ELEMENTS = "木火土金水";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);

    private BaziService() {
    }

    static StandIn.Response wuxing(StandIn.Request r) {
        JSONObject o = reading(r.json());
        return o == null ? StandIn.Response.error(400, "wx.htm wants {birth: yyyyMMdd, hour: 0..11}") : StandIn.Response.json(o);
    }

    static StandIn.Response names(StandIn.Request r) {
        JSONObject q = r.json();
        JSONObject o = reading(q);
        String surname = q == null ? null : q.getString("fname");
        Integer gender = q == null ? null : q.getInteger("gender");
        if (o == null || surname == null || surname.isEmpty() || gender == null || gender < 0 || gender > 1) {
            return StandIn.Response.error(400, "nameadv.htm wants {birth: yyyyMMdd, hour: 0..11, gender: 1/0, fname: surname}");
        }
        String[] xi = o.getJSONObject("bzdsc").getJSONObject("adv").getString("xiwx").split("、");
        JSONObject chars = StandIn.data("names.json").getJSONObject("chars");
        List<JSONArray> pool = new ArrayList<>();
        for (String e : xi) {
            for (Object c : chars.getJSONArray(e)) {
                JSONArray ch = (JSONArray) c;
                String tag = ch.getString(1);
                if ((tag.equals("n") || tag.equals(gender == 1 ? "m" : "f")) && !surname.contains(ch.getString(0))) {
                    ch = (JSONArray) ch.clone();
                    ch.add(e);
                    pool.add(ch);
                }
            }
        }
        Random rnd = StandIn.seeded(q.getString("birth"), q.getIntValue("hour"), gender, surname);
        List<JSONObject> names = new ArrayList<>();
        for (JSONArray a : pool) {
            for (JSONArray b : pool) {
                if (a != b) {
                    JSONObject n = new JSONObject(true);
                    n.put("n", a.getString(0) + b.getString(0));
                    n.put("hy", Arrays.asList(a.getString(2), b.getString(2)));
                    n.put("score", Math.min(99, 84 + rnd.nextInt(8) + (a.getString(3).equals(xi[0]) ? 4 : 0) + (b.getString(3).equals(xi[0]) ? 4 : 0)));
                    n.put("wx", (ELEMENTS.indexOf(a.getString(3)) + 1) * 10 + ELEMENTS.indexOf(b.getString(3)) + 1);
                    names.add(n);
                }
            }
        }
        Collections.shuffle(names, rnd);
        names = new ArrayList<>(names.subList(0, Math.min(20, names.size())));
        names.sort(Comparator.comparingInt((JSONObject n) -> n.getIntValue("score")).reversed());
        o.put("advName", names);
        String nwx = sanCai(surname, q.getString("name"));
        if (nwx != null) {
            int h = 0;
            for (int i = 0; i < 2; i++) { // same or generating neighbours +2, overcoming -3
                int d = (ELEMENTS.indexOf(nwx.charAt(i + 1)) - ELEMENTS.indexOf(nwx.charAt(i)) + 5) % 5;
                h += d == 2 || d == 3 ? -3 : 2;
            }
            o.put("nwx", nwx);
            o.put("score", Math.max(60, Math.min(98, o.getIntValue("score") + h)));
        }
        return StandIn.Response.json(o);
    }

    /** The 八字 reading of {birth, hour}, or null when they are not a date and a 时辰. */
    private static JSONObject reading(JSONObject q) {
        LocalDate day;
        try {
            if (q == null) return null;
            day = LocalDate.parse(q.getString("birth"), DAY);
        } catch (RuntimeException e) {
            return null;
        }
        Integer hour = q.getInteger("hour");
        if (hour == null || hour < 0 || hour > 11 || day.getYear() < 1900 || day.getYear() > 2099) {
            return null;
        }
        Lunar l = Solar.fromYmdHms(day.getYear(), day.getMonthValue(), day.getDayOfMonth(), hour * 2, 0, 0).getLunar();
        EightChar e = l.getEightChar();
        String[] gan = {e.getYearGan(), e.getMonthGan(), e.getDayGan(), e.getTimeGan()};
        String[] zhi = {e.getYearZhi(), e.getMonthZhi(), e.getDayZhi(), e.getTimeZhi()};
        double[] v = new double[5];
        int[] n = new int[5];
        for (int i = 0; i < 4; i++) {
            int g = element(LunarUtil.WU_XING_GAN.get(gan[i]));
            n[g]++;
            v[g] += 1;
            n[element(LunarUtil.WU_XING_ZHI.get(zhi[i]))]++;
            List<String> hidden = LunarUtil.ZHI_HIDE_GAN.get(zhi[i]);
            double[] w = hidden.size() == 1 ? new double[] {1} : hidden.size() == 2 ? new double[] {0.7, 0.3} : new double[] {0.6, 0.3, 0.1};
            for (int j = 0; j < hidden.size(); j++) {
                v[element(LunarUtil.WU_XING_GAN.get(hidden.get(j)))] += w[j] * (i == 1 ? 2 : 1);
            }
        }
        int me = element(LunarUtil.WU_XING_GAN.get(gan[2]));
        double total = Arrays.stream(v).sum(), tl = v[me] + v[(me + 4) % 5], yl = total - tl;
        List<Integer> same = new ArrayList<>(Arrays.asList(me, (me + 4) % 5));
        List<Integer> other = new ArrayList<>(Arrays.asList((me + 1) % 5, (me + 2) % 5, (me + 3) % 5));
        Comparator<Integer> weak = Comparator.comparingDouble(x -> v[x]);
        List<Integer> xi = tl >= yl ? other : same, ji = tl >= yl ? same : other;
        xi.sort(weak);
        ji.sort(weak.reversed());
        xi = xi.subList(0, 2);
        ji = ji.subList(0, 2);

        int[] sum = new int[5]; // 比, 财, 官, 食伤, 印
        for (String s : new String[] {e.getYearShiShenGan(), e.getMonthShiShenGan(), e.getTimeShiShenGan(), e.getYearShiShenZhi().get(0),
                e.getMonthShiShenZhi().get(0), e.getDayShiShenZhi().get(0), e.getTimeShiShenZhi().get(0)}) {
            sum[categoryOf(s)]++;
        }
        JSONObject wx = new JSONObject(true);
        for (int i : new int[] {3, 0, 4, 1, 2}) { // 金木水火土
            JSONObject x = new JSONObject(true);
            x.put("V", round(v[i]));
            x.put("N", n[i]);
            wx.put(ELEMENTS.substring(i, i + 1), x);
        }
        JSONObject bz = new JSONObject(true);
        bz.put("bazi", String.join("", e.getYear(), e.getMonth(), e.getDay(), e.getTime()));
        bz.put("tl", round(tl));
        bz.put("yl", round(yl));
        bz.put("wx", wx);
        JSONObject counts = new JSONObject(true);
        String[] keys = {"bis", "cais", "guans", "shangs", "yins"};
        for (int i = 0; i < 5; i++) counts.put(keys[i], sum[i]);
        JSONObject names = StandIn.data("names.json");
        JSONObject adv = new JSONObject(true);
        adv.put("xiwx", join(xi, "、"));
        adv.put("jiwx", join(ji, "、"));
        adv.put("ys", ELEMENTS.substring(xi.get(0), xi.get(0) + 1));
        adv.put("xiColor", colors(names, xi));
        adv.put("jiColor", colors(names, ji));
        adv.put("career", names.getJSONObject("careers").getString(adv.getString("ys")));
        JSONObject bzdsc = new JSONObject(true);
        bzdsc.put("nywx", String.join(",", e.getYearNaYin(), e.getMonthNaYin(), e.getDayNaYin(), e.getTimeNaYin()));
        bzdsc.put("bzwx", String.join(",", e.getYearWuXing(), e.getMonthWuXing(), e.getDayWuXing(), e.getTimeWuXing()));
        bzdsc.put("shishen", String.join(",", e.getYearShiShenGan(), e.getMonthShiShenGan(), e.getTimeShiShenGan()));
        bzdsc.put("sum", counts);
        bzdsc.put("adv", adv);
        double dev = 0;
        for (double x : v) dev += Math.abs(x - total / 5);
        JSONObject o = new JSONObject(true);
        o.put("rc", 1);
        o.put("score", Math.max(60, Math.min(98, (int) Math.round(98 - 30 * dev / total))));
        o.put("nl", l.getYearInGanZhi() + "年" + l.getMonthInChinese() + "月" + l.getDayInChinese() + " " + l.getTimeZhi() + "时");
        o.put("animal", l.getYearShengXiao());
        o.put("bz", bz);
        o.put("bzdsc", bzdsc);
        return o;
    }

    /**
     * 三才 of surname and given name: 天格 (single surname + 1), 人格 (last surname + first given character),
     * 地格 (given name, + 1 if single), each by its last digit (1,2 木 … 9,0 水); null where a stroke count is unknown.
     */
    private static String sanCai(String surname, String given) {
        int[] s = strokes(surname), g = strokes(given);
        if (s == null || g == null || s.length > 2) return null;
        int di = g.length == 1 ? 1 : 0;
        for (int x : g) di += x;
        StringBuilder sb = new StringBuilder();
        for (int x : new int[] {s.length == 1 ? s[0] + 1 : s[0] + s[1], s[s.length - 1] + g[0], di}) sb.append(ELEMENTS.charAt((x + 9) % 10 / 2));
        return sb.toString();
    }

    /** The stroke count of each character, or null when chars is empty or one is not in the table. */
    private static int[] strokes(String chars) {
        if (chars == null || chars.isEmpty()) return null;
        JSONObject table = StandIn.data("names.json").getJSONObject("strokes");
        int[] n = new int[chars.length()];
        for (int i = 0; i < n.length; i++) {
            for (String k : table.keySet()) if (table.getString(k).indexOf(chars.charAt(i)) >= 0) n[i] = Integer.parseInt(k);
            if (n[i] == 0) return null;
        }
        return n;
    }

    /** 十神 to the sum's slot: 比肩/劫财 0, 正财/偏财 1, 正官/七杀 2, 食神/伤官 3, 正印/偏印 4. */
    private static int categoryOf(String shiShen) {
        String[] groups = {"比肩劫财", "正财偏财", "正官七杀", "食神伤官", "正印偏印"};
        for (int i = 0; i < groups.length; i++) {
            if (groups[i].contains(shiShen)) return i;
        }
        throw new IllegalArgumentException(shiShen);
    }

    private static String colors(JSONObject names, List<Integer> elements) {
        StringBuilder sb = new StringBuilder();
        for (int x : elements) sb.append(sb.length() > 0 ? "、" : "").append(names.getJSONObject("colors").getString(ELEMENTS.substring(x, x + 1)));
        return sb.toString();
    }

    private static int element(String name) {
        return ELEMENTS.indexOf(name);
    }

    private static String join(List<Integer> elements, String sep) {
        StringBuilder sb = new StringBuilder();
        for (int x : elements) sb.append(sb.length() > 0 ? sep : "").append(ELEMENTS.charAt(x));
        return sb.toString();
    }

    private static double round(double x) {
        return Math.round(x * 100) / 100.0;
    }
}
