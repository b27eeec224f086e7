/*
 * Plain holder for one city's name and code as read from the city list, with no logic of its own.
 */
package com.mivinex.fortune.entity;

/**
 * 城市，对应 city.json 中的 {name, code}
 */
public class CityInfo {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
