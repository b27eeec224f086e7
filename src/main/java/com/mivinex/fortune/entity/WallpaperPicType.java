/*
 * Holds a record of string id, name, dsc and cover plus an int newVer, with getters, setters and a
 * toString.
 */
package com.mivinex.fortune.entity;

public class WallpaperPicType {

    /**
     * A String id, so comparisons need equals rather than ==.
     */
    private String id;
    private String name;
    private String dsc;
    /**
     * Stays 0 when never set.
     */
    private int newVer;
    private String cover;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDsc() {
        return dsc;
    }

    public void setDsc(String dsc) {
        this.dsc = dsc;
    }

    public int getNewVer() {
        return newVer;
    }

    public void setNewVer(int newVer) {
        this.newVer = newVer;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Each string field is printed in single quotes, and a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "WallpaperPicType{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", dsc='" + dsc + '\'' +
                ", newVer=" + newVer +
                ", cover='" + cover + '\'' +
                '}';
    }
}
