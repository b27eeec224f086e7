/*
 * Stand-in for the app's remote config (AppConfig.adUrl: .../adsw/wnys.html on lab.adhost.example and
 * res.adserver.example) and the ad server res.adserver.example (jmad.html): plain stand-ins that
 * serve data/config.json (splash, fsVer, nlVer, newsSource, baseUrl, wallpaperTypes, wallpaper) and
 * data/jmad.json (JumeiAdModel); .../adsw/page/{id}.html is the landing page of the ad of that id.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class AdService {
    private AdService() {
    }

    static StandIn.Response config(StandIn.Request r) {
        return StandIn.Response.json(StandIn.data("config.json"));
    }

    static StandIn.Response ads(StandIn.Request r) {
        return StandIn.Response.json(StandIn.data("jmad.json"));
    }

    static StandIn.Response page(StandIn.Request r) {
        String id = r.file().replace(".html", "");
        JSONObject ad = find(StandIn.data("jmad.json"), id);
        ad = ad != null ? ad : find(StandIn.data("config.json"), id);
        if (ad == null) {
            return StandIn.Response.error(404, "no ad " + id);
        }
        return StandIn.Response.html(ad.getString("name"), "<p>" + ad.getString(ad.containsKey("dsc") ? "dsc" : "name") + "</p>");
    }

    /** The object with this id anywhere in the tree, or null. */
    private static JSONObject find(Object node, String id) {
        if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            if (id.equals(o.getString("id")) && o.containsKey("name")) return o;
            node = o.values();
        }
        if (node instanceof Iterable) {
            for (Object child : (Iterable<?>) node) {
                if (child instanceof JSONObject || child instanceof JSONArray) {
                    JSONObject found = find(child, id);
                    if (found != null) return found;
                }
            }
        }
        return null;
    }
}
