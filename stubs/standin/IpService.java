/*
 * Stand-in for the IP geolocation service ip.taobao.com: GET /service/getIpInfo.php?ip=... (and
 * getIpInfo2.php) answers {code:0, data:{ip, country, region, city, isp}} for the address in ip, or for
 * the caller's own address when ip is "myip" or absent, from the ranges of data/ip.json; loopback and
 * private addresses get its default entry, an unknown public one "XX", a malformed one code 1.
 */
package standin;

import com.alibaba.fastjson.JSONObject;

import java.net.InetAddress;

final class IpService {
    private IpService() {
    }

    static StandIn.Response lookup(StandIn.Request r) throws Exception {
        if (!r.path.matches("/service/getIpInfo2?\\.php")) {
            return StandIn.Response.error(404, "no such service " + r.path);
        }
        String ip = r.param("ip");
        ip = ip == null || ip.equals("myip") ? r.remote : ip;
        InetAddress a;
        try {
            a = literal(ip);
        } catch (Exception e) {
            return StandIn.Response.json("{\"code\":1,\"data\":\"invalid ip.\"}");
        }
        JSONObject table = StandIn.data("ip.json");
        JSONObject where = null;
        if (a.isLoopbackAddress() || a.isSiteLocalAddress() || a.isLinkLocalAddress() || a.isAnyLocalAddress()) {
            where = table.getJSONObject("default");
        } else {
            for (Object o : table.getJSONArray("ranges")) {
                JSONObject range = (JSONObject) o;
                if (contains(range.getString("cidr"), a.getAddress())) where = range;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("ip", ip);
        data.put("country", where == null ? "XX" : "中国");
        for (String k : new String[] {"region", "city", "isp"}) {
            data.put(k, where == null ? "XX" : where.getString(k));
        }
        JSONObject o = new JSONObject(true);
        o.put("code", 0);
        o.put("data", data);
        return StandIn.Response.json(o);
    }

    /** An IPv4 or IPv6 literal, never looked up by name. */
    private static InetAddress literal(String ip) throws Exception {
        if (ip.contains(":")) return InetAddress.getByName(ip);
        String[] p = ip.split("\\.", -1);
        byte[] b = new byte[4];
        for (int i = 0; i < 4; i++) {
            int x = p.length == 4 ? Integer.parseInt(p[i]) : -1;
            if (x < 0 || x > 255) throw new IllegalArgumentException(ip);
            b[i] = (byte) x;
        }
        return InetAddress.getByAddress(b);
    }

    private static boolean contains(String cidr, byte[] address) throws Exception {
        String[] p = cidr.split("/");
        byte[] net = InetAddress.getByName(p[0]).getAddress();
        int bits = Integer.parseInt(p[1]);
        if (net.length != address.length) return false;
        for (int i = 0; i < bits; i++) {
            int mask = 0x80 >> (i % 8);
            if ((net[i / 8] & mask) != (address[i / 8] & mask)) return false;
        }
        return true;
    }
}
