/*
 * Stand-in for the lunar month files of res.fortune-cdn.example: GET .../nl/nl{yyyyMM}.json, a JSON
 * array of DayInfo, one per day of the asked month, computed with the lunar library (cn.6tail:lunar):
 * lunar date, jieqi, festivals, and 宜/忌 from the day's place in its 干支 and 建除 cycles.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CalendarService {
    private static final Pattern FILE = Pattern.compile("nl(\\d{4})(\\d{2})\\.json");

    private CalendarService() {
    }

    static StandIn.Response month(StandIn.Request r) {
        Matcher m = FILE.matcher(r.file());
        int y = m.matches() ? Integer.parseInt(m.group(1)) : 0, mo = y > 0 ? Integer.parseInt(m.group(2)) : 0;
        if (y < 1901 || y > 2099 || mo < 1 || mo > 12) {
            return StandIn.Response.error(404, "no such month: " + r.path);
        }
        JSONArray days = new JSONArray();
        for (int d = 1; d <= YearMonth.of(y, mo).lengthOfMonth(); d++) {
            Solar s = Solar.fromYmd(y, mo, d);
            Lunar l = s.getLunar();
            List<String> festivals = new ArrayList<>(l.getFestivals());
            festivals.addAll(s.getFestivals());
            JSONObject o = new JSONObject(true);
            o.put("date", String.format("%04d-%02d-%02d", y, mo, d));
            o.put("nlYear", l.getYearInGanZhi() + "年");
            o.put("nldate", l.getMonthInChinese() + "月");
            o.put("nlDay", l.getDayInChinese());
            o.put("jieqi", l.getJieQi());
            o.put("jieri", String.join(".", festivals));
            o.put("yi", terms(l.getDayYi()));
            o.put("ji", terms(l.getDayJi()));
            o.put("cs", "冲" + l.getDayChongShengXiao() + "煞" + l.getDaySha());
            o.put("wtype", "星期" + s.getWeekInChinese());
            days.add(o);
        }
        return StandIn.Response.json(days);
    }

    /** "."-separated, in the app's words (its 开业 filter is the almanac's 开市). */
    private static String terms(List<String> list) {
        return String.join(".", list).replace("开市", "开业");
    }
}
