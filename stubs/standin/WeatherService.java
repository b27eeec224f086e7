/*
 * Stand-in for the weather service wthrcdn.etouch.cn: GET /weather_mini?citykey={code} answers the
 * city of that key from data/weather.json with today's temperature, AQI and a five-day forecast, computed
 * from the city's yearly mean and seasonal swing for the date plus a day-to-day variation seeded by city
 * and date; an unknown key gets the service's error answer (status 1002, no data).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Random;

final class WeatherService {
    private static final String[] WEEK = {"一", "二", "三", "四", "五", "六", "日"};

    private WeatherService() {
    }

    static StandIn.Response mini(StandIn.Request r) {
        String key = r.param("citykey");
        JSONObject w = StandIn.data("weather.json");
        JSONArray city = key == null ? null : w.getJSONObject("cities").getJSONArray(key);
        if (city == null) {
            return StandIn.Response.json("{\"status\":1002,\"desc\":\"invalid-citykey\"}");
        }
        double mean = city.getDoubleValue(1), swing = city.getDoubleValue(2);
        LocalDate today = LocalDate.now();
        JSONArray forecast = new JSONArray();
        int high0 = 0, low0 = 0;
        for (int i = 0; i < 5; i++) {
            LocalDate d = today.plusDays(i);
            Random rnd = StandIn.seeded(key, d);
            double base = mean - swing * Math.cos(2 * Math.PI * (d.getDayOfYear() - 15) / 365.0) + rnd.nextGaussian() * 2;
            int high = (int) Math.round(base + 3 + rnd.nextInt(4)), low = (int) Math.round(base - 3 - rnd.nextInt(4));
            JSONArray types = w.getJSONArray(low < 0 ? "coldTypes" : "types");
            JSONObject f = new JSONObject(true);
            f.put("date", d.getDayOfMonth() + "日星期" + WEEK[d.getDayOfWeek().getValue() - 1]);
            f.put("high", "高温 " + high + "℃");
            f.put("fengli", "<![CDATA[" + (1 + rnd.nextInt(4)) + "级]]>");
            f.put("low", "低温 " + low + "℃");
            f.put("fengxiang", w.getJSONArray("winds").getString(rnd.nextInt(w.getJSONArray("winds").size())));
            f.put("type", types.getString(rnd.nextInt(types.size())));
            forecast.add(f);
            if (i == 0) {
                high0 = high;
                low0 = low;
            }
        }
        double hour = LocalTime.now().getHour(); // warmest about 14:00, coldest about 02:00
        Random rnd = StandIn.seeded(key, today);
        JSONObject data = new JSONObject(true);
        data.put("city", city.getString(0));
        data.put("forecast", forecast);
        data.put("wendu", String.valueOf(Math.round(low0 + (high0 - low0) * (1 - Math.cos(2 * Math.PI * (hour - 2) / 24)) / 2)));
        data.put("aqi", String.valueOf(Math.max(10, city.getIntValue(3) + rnd.nextInt(61) - 30)));
        JSONObject o = new JSONObject(true);
        o.put("data", data);
        o.put("status", 1000);
        o.put("desc", "OK");
        return StandIn.Response.json(o);
    }
}
