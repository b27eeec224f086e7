/*
 * Holds one advice entry: a list hy, a string n, two ints score and wx, and a displayTimes
 * counter. Sorting orders entries by displayTimes alone.
 */
package com.mivinex.fortune.entity;

import java.util.List;

public class ItemNamedAdviceModel implements Comparable<ItemNamedAdviceModel>{

    private List<String> hy;
    private String n;
    private int score;
    private int wx;
    private int displayTimes;

    public int getDisplayTimes() {
        return displayTimes;
    }

    public void setDisplayTimes(int displayTimes) {
        this.displayTimes = displayTimes;
    }

    public List<String> getHy() {
        return hy;
    }

    public void setHy(List<String> hy) {
        this.hy = hy;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getWx() {
        return wx;
    }

    public void setWx(int wx) {
        this.wx = wx;
    }

    @Override
    public int compareTo(ItemNamedAdviceModel itemNamedAdviceModel) {
        // Sorts ascending by displayTimes: 3 against 5 gives -2, so the entry shown fewer times
        // comes first; score plays no part.
        return displayTimes-itemNamedAdviceModel.displayTimes;
    }
}
