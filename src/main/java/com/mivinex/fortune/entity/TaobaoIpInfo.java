/*
 * Holds an IP-location lookup response: a status code, plus a data block with region and city
 * names.
 */
package com.mivinex.fortune.entity;

/**
 * 淘宝 IP 定位的返回，code 为 0 表示成功
 */
public class TaobaoIpInfo {

    /**
     * An int, so it defaults to 0 when the key is missing, which reads the same as success.
     */
    private int code;
    /**
     * Stays null if the response has no data key, so check it as well as code.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String region;
        private String city;

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
