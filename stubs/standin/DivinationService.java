/*
 * Stand-in for the coin divination of divination.example: POST gua.htm with {"idx":0..63,"what":type}
 * answers {retcode, what, dsc}. The hexagram is read from idx (bits 0-2 the lower trigram, bits 3-5 the
 * upper, bit 0 the bottom line, 1 = yang) and looked up in data/gua.json; dsc is judgement + "象曰：" +
 * image text + "\r" + the reading for the asked question type and the hexagram's grade.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class DivinationService {
    private DivinationService() {
    }

    static StandIn.Response gua(StandIn.Request r) {
        JSONObject q = r.json();
        JSONObject g = StandIn.data("gua.json");
        JSONObject readings = q == null ? null : g.getJSONObject("readings").getJSONObject(q.getString("what"));
        int idx = q == null || q.get("idx") == null ? -1 : q.getIntValue("idx");
        if (readings == null || idx < 0 || idx > 63) {
            return StandIn.Response.error(400, "gua.htm wants {idx: 0..63, what: a question type}");
        }
        JSONArray tri = g.getJSONArray("trigrams"), img = g.getJSONArray("images");
        int lower = idx & 7, upper = idx >> 3;
        JSONArray h = g.getJSONObject("hexagrams").getJSONArray(tri.getString(upper) + tri.getString(lower));
        String dsc = h.getString(0) + " " + h.getString(1) + "(" + h.getString(2) + ")象曰：" + h.getString(3) + "\r"
                + "得" + h.getString(0) + "，上卦为" + img.getString(upper) + "，下卦为" + img.getString(lower) + "。"
                + readings.getString(h.getString(4));
        JSONObject o = new JSONObject(true);
        o.put("retcode", 0);
        o.put("what", q.getString("what"));
        o.put("dsc", dsc);
        return StandIn.Response.json(o);
    }
}
