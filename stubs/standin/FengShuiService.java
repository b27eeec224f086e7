/*
 * Stand-in for the feng shui topics of res.example: GET .../fs/{id}.json answers the topic of that id
 * from data/fengshui.json as {name, pic, dsc, items:[{title, content}]}; the picture is a generated image.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

final class FengShuiService {
    private FengShuiService() {
    }

    static StandIn.Response topic(StandIn.Request r) {
        String id = r.file().endsWith(".json") ? r.file().substring(0, r.file().length() - 5) : "";
        JSONObject topic = StandIn.data("fengshui.json").getJSONObject(id);
        if (topic == null) {
            return StandIn.Response.error(404, "no feng shui topic " + id);
        }
        JSONObject o = new JSONObject(true);
        o.put("name", topic.getString("name"));
        o.put("pic", "http://res.fortune-cdn.example/upload/wnys/img/640x360/fs_" + id + ".jpg");
        o.put("dsc", topic.getString("dsc"));
        o.put("items", topic.getJSONArray("items"));
        return StandIn.Response.json(o);
    }
}
