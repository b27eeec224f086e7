/*
 * Stand-in for the two news feeds, from the items of data/news.json (newest first, one published every
 * 47 minutes back from now; a feed wraps around to its first item after its last, one answer never
 * repeats an item):
 * - newswifiapi.dftoutiao.com: GET /jsonnew/refresh?type=&num= gives the first num items of the type,
 *   /jsonnew/next?type=&num=&startkey={rowkey} the num items after that rowkey ("toutiao" = every type);
 * - www.ttdailynews.com: GET /api/list.htm?category=&page= gives page n (6 items) of the category,
 *   each category carrying the items of one type, or of every type (0, 1);
 * - /a/{id}.html on both hosts: the article page an item links to. Pictures are generated images.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class NewsService {
    private static final String DF = "https://newswifiapi.dftoutiao.com", TT = "https://www.ttdailynews.com";
    private static final int TT_PAGE = 6;

    private NewsService() {
    }

    static StandIn.Response dongfang(StandIn.Request r) {
        String type = r.param("type"), start = r.param("startkey");
        List<JSONObject> items = items(type == null || type.equals("toutiao") ? null : type);
        int num = parse(r.param("num"), 10), from = 0;
        if (items.isEmpty() || num < 1 || num > 50 || !r.path.matches("/jsonnew/(refresh|next)")) {
            return StandIn.Response.error(404, "no news for " + r);
        }
        if (r.path.endsWith("/next")) {
            while (from < items.size() && !("df" + items.get(from).getString("id")).equals(start)) from++;
            if (from == items.size()) return StandIn.Response.error(400, "unknown startkey " + start);
            from++;
        }
        JSONArray data = new JSONArray();
        for (int i = 0; i < Math.min(num, items.size()); i++) {
            JSONObject it = items.get((from + i) % items.size());
            String id = it.getString("id");
            JSONObject o = new JSONObject(true);
            o.put("rowkey", "df" + id);
            o.put("topic", it.getString("title"));
            o.put("source", it.getString("source"));
            o.put("date", it.getString("time"));
            o.put("type", it.getString("type"));
            o.put("url", DF + "/a/" + id + ".html");
            o.put("miniimg_size", it.getString("pics"));
            JSONArray pics = new JSONArray();
            for (int k = 1; k <= it.getIntValue("pics"); k++) {
                JSONObject p = new JSONObject(true);
                p.put("imgwidth", "240");
                p.put("imgheight", "180");
                p.put("src", DF + "/img/240x180/" + id + "_" + k + ".jpg");
                pics.add(p);
            }
            o.put("miniimg", pics);
            data.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("stat", "1");
        o.put("data", data);
        return StandIn.Response.json(o);
    }

    static StandIn.Response tt(StandIn.Request r) {
        JSONArray types = StandIn.data("news.json").getJSONArray("ttCategories");
        int category = parse(r.param("category"), -1), page = parse(r.param("page"), 1);
        String type = category >= 0 && category < types.size() ? types.getString(category) : null;
        List<JSONObject> items = type == null ? List.of() : items(type.isEmpty() ? null : type);
        if (items.isEmpty() || page < 1) {
            return StandIn.Response.error(404, "no news for " + r);
        }
        JSONArray data = new JSONArray();
        for (int i = 0; i < Math.min(TT_PAGE, items.size()); i++) {
            JSONObject it = items.get(((page - 1) * TT_PAGE + i) % items.size());
            String id = it.getString("id");
            int pics = it.getIntValue("pics");
            JSONObject o = new JSONObject(true);
            o.put("url", TT + "/a/" + id + ".html");
            o.put("title", it.getString("title"));
            o.put("author", it.getString("source"));
            o.put("newsTime", it.getString("time"));
            o.put("category", types.indexOf(it.getString("type")));
            o.put("infoType", "news");
            for (int k = 1; k <= pics; k++) o.put("pic" + k, TT + "/img/240x180/" + id + "_" + k + ".jpg");
            data.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("data", data);
        return StandIn.Response.json(o);
    }

    static StandIn.Response article(StandIn.Request r) {
        String id = r.file().replace(".html", "");
        for (JSONObject it : items(null)) {
            if (it.getString("id").equals(id)) {
                return StandIn.Response.html(it.getString("title"), "<p>" + it.getString("source") + " " + it.getString("time") + "</p><p>"
                        + it.getString("title") + "。</p>");
            }
        }
        return StandIn.Response.error(404, "no article " + id);
    }

    /** The items of a type (null: all), newest first, each with its publication time. */
    private static List<JSONObject> items(String type) {
        JSONArray all = StandIn.data("news.json").getJSONArray("items");
        LocalDateTime now = LocalDateTime.now();
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            JSONObject it = (JSONObject) all.getJSONObject(i).clone();
            if (type == null || type.equals(it.getString("type"))) {
                it.put("time", now.minusMinutes(47L * i).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
                out.add(it);
            }
        }
        return out;
    }

    private static int parse(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }
}
