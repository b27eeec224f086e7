/*
 * Holds an int sum, the strings desc, match, number and color, and four int scores for work,
 * health, love and money. It has only getters and setters, so a caller or JSON library fills it by
 * property name.
 */
package com.mivinex.fortune.entity;

public class TodayFortuneModel {

    /**
     * Stored as given: nothing here derives it from work, health, love or money.
     */
    private int sum;
    private String desc;
    private String match;
    /**
     * A String rather than a number, so the value is kept exactly as received, including any
     * leading zeros or text.
     */
    private String number;
    private String color;
    private int work;
    private int health;
    private int love;
    private int money;

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getWork() {
        return work;
    }

    public void setWork(int work) {
        this.work = work;
    }

    public int getHealth() {
        return health;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public int getLove() {
        return love;
    }

    public void setLove(int love) {
        this.love = love;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
