/*
 * Stand-in for the daily horoscopes of res.fortune-cdn.example: GET .../xz/{sign}/{yyyyMMdd}.json,
 * a TodayFortuneModel computed per sign and date: scores, lucky colour, number and matching sign drawn
 * from a seed of sign + date, the text picked from the table in data/horoscope.json.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.Random;

final class HoroscopeService {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);

    private HoroscopeService() {
    }

    static StandIn.Response today(StandIn.Request r) {
        String[] p = r.path.split("/"); // "", upload, wnys, xz, sign, date.json
        JSONObject t = StandIn.data("horoscope.json");
        JSONArray signs = t.getJSONArray("signs");
        int sign = p.length == 6 ? signs.indexOf(p[4]) : -1;
        LocalDate day;
        try {
            day = LocalDate.parse(p[5].replace(".json", ""), DAY);
        } catch (RuntimeException e) {
            day = null;
        }
        if (sign < 0 || day == null) {
            return StandIn.Response.error(404, "no horoscope at " + r.path);
        }
        Random rnd = StandIn.seeded(p[4], day);
        int work = 35 + rnd.nextInt(65), health = 35 + rnd.nextInt(65), love = 35 + rnd.nextInt(65), money = 35 + rnd.nextInt(65);
        int sum = (work + health + love + money) / 4;
        JSONArray names = t.getJSONArray("names");
        int match = (sign + 1 + rnd.nextInt(11)) % 12;
        JSONObject o = new JSONObject(true);
        o.put("sum", sum);
        o.put("work", work);
        o.put("health", health);
        o.put("love", love);
        o.put("money", money);
        o.put("color", pick(t.getJSONArray("colors"), rnd));
        o.put("number", String.valueOf(1 + rnd.nextInt(9)));
        o.put("match", names.getString(match));
        o.put("desc", names.getString(sign) + "今日" + pick(t.getJSONObject("desc").getJSONArray(String.valueOf(sum / 20)), rnd)
                + pick(t.getJSONObject(love >= work ? "love" : "work").getJSONArray(love >= 60 || work >= 60 ? "high" : "low"), rnd));
        return StandIn.Response.json(o);
    }

    private static String pick(JSONArray a, Random rnd) {
        return a.getString(rnd.nextInt(a.size()));
    }
}
