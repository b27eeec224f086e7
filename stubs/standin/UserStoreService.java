/*
 * Stand-in for the key-value user store of lab.userstore.example, kept in memory:
 * POST set.htm {prefix, key, value} keeps value under prefix + key and answers {"retcode":"0"};
 * POST get.htm {prefix, key} answers {"retcode":"0","value":...}, value "" when nothing is kept.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class UserStoreService {
    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    private UserStoreService() {
    }

    static StandIn.Response set(StandIn.Request r) {
        JSONObject q = r.json();
        String key = slot(q);
        if (key == null || q.getString("value") == null) {
            return StandIn.Response.error(400, "set.htm wants {prefix, key, value}");
        }
        VALUES.put(key, q.getString("value"));
        return StandIn.Response.json("{\"retcode\":\"0\"}");
    }

    static StandIn.Response get(StandIn.Request r) {
        String key = slot(r.json());
        if (key == null) {
            return StandIn.Response.error(400, "get.htm wants {prefix, key}");
        }
        JSONObject o = new JSONObject(true);
        o.put("retcode", "0");
        o.put("value", VALUES.getOrDefault(key, ""));
        return StandIn.Response.json(o);
    }

    private static String slot(JSONObject q) {
        String prefix = q == null ? null : q.getString("prefix"), key = q == null ? null : q.getString("key");
        return prefix == null || prefix.isEmpty() || key == null || key.isEmpty() ? null : prefix + "\n" + key;
    }
}
