/*
 * Holds a named group of app entries: a name, a searchKeys string and a list of ApksBean. Each
 * ApksBean keeps descriptive strings plus downloadState, downloadPercent and filePath, which start
 * as 0, 0.0f and null and change only through their setters. toString prints the group together
 * with its list.
 */
package com.mivinex.fortune.entity;

import java.util.List;

public class JumeiWallModel {

    private String name;
    /**
     * A single string, not a list; nothing here splits it.
     */
    private String searchKeys;
    private List<ApksBean> apks;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSearchKeys() {
        return searchKeys;
    }

    public void setSearchKeys(String searchKeys) {
        this.searchKeys = searchKeys;
    }

    public List<ApksBean> getApks() {
        return apks;
    }

    public void setApks(List<ApksBean> apks) {
        this.apks = apks;
    }

    /**
     * Static, so entries can be created on their own; it has no toString override.
     */
    public static class ApksBean {

        private String id;
        private String name;
        private String type;
        private String icon;
        private String url;
        private String dsc;
        private String pkg;
        /**
         * size, users and download are strings, so any numeric use needs parsing.
         */
        private String size;
        private String users;
        private String download;
        /**
         * An int that stays 0 until setDownloadState is called; the setter accepts any value.
         */
        private int downloadState;
        /**
         * Defaults to 0.0f, and the setter does not limit its range, so callers decide whether it
         * runs from 0 to 1 or from 0 to 100.
         */
        private float downloadPercent;
        /**
         * Null until setFilePath is called.
         */
        private String filePath;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDsc() {
            return dsc;
        }

        public void setDsc(String dsc) {
            this.dsc = dsc;
        }

        public String getPkg() {
            return pkg;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getUsers() {
            return users;
        }

        public void setUsers(String users) {
            this.users = users;
        }

        public String getDownload() {
            return download;
        }

        public void setDownload(String download) {
            this.download = download;
        }

        public int getDownloadState() {
            return downloadState;
        }

        public void setDownloadState(int downloadState) {
            this.downloadState = downloadState;
        }

        public float getDownloadPercent() {
            return downloadPercent;
        }

        public void setDownloadPercent(float downloadPercent) {
            this.downloadPercent = downloadPercent;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }

    /**
     * apks prints through List.toString, which calls each ApksBean's toString; because ApksBean
     * does not override it, entries appear in Object's default form of class name, @ and hex hash
     * code.
     */
    @Override
    public String toString() {
        return "JumeiWallModel{" +
                "name='" + name + '\'' +
                ", searchKeys='" + searchKeys + '\'' +
                ", apks=" + apks +
                '}';
    }
}
