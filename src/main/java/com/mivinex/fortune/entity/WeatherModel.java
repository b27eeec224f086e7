/*
 * Holds one current-weather result that is posted as an event. It carries a result code plus city,
 * temperature, air quality, weather type, wind direction, and high and low temperatures, all as
 * strings. The no-arg constructor leaves resultCode at 0.
 */
package com.mivinex.fortune.entity;

/**
 * 当前天气，也作为 EventBus 事件发送；resultCode 1 表示成功，0 表示失败
 */
public class WeatherModel {

    public WeatherModel() {
    }

    /**
     * Sets only the code; every string field stays null, so a result built as new WeatherModel(0)
     * carries no weather data.
     */
    public WeatherModel(int resultCode) {
        this.resultCode = resultCode;
    }

    private int resultCode;
    private String city;
    private String wendu;
    private String aqi;
    private String weatherType;
    private String fengxiang;
    private String highestTem;
    private String lowestTem;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getWendu() {
        return wendu;
    }

    public void setWendu(String wendu) {
        this.wendu = wendu;
    }

    public String getAqi() {
        return aqi;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public String getWeatherType() {
        return weatherType;
    }

    public void setWeatherType(String weatherType) {
        this.weatherType = weatherType;
    }

    public String getFengxiang() {
        return fengxiang;
    }

    public void setFengxiang(String fengxiang) {
        this.fengxiang = fengxiang;
    }

    public String getHighestTem() {
        return highestTem;
    }

    public void setHighestTem(String highestTem) {
        this.highestTem = highestTem;
    }

    public String getLowestTem() {
        return lowestTem;
    }

    public void setLowestTem(String lowestTem) {
        this.lowestTem = lowestTem;
    }
}
