/*
 * Holds four int values: itemType, secondaryType, resourceId and price. They are set through the
 * full constructor or the setters and shown by toString.
 */
package com.mivinex.fortune.entity;

public class ShopItemModel {
    private int itemType;//物品类型
    private int secondaryType;//二级类型
    /**
     * The value is stored as given; nothing in this class interprets it.
     */
    private int resourceId;
    private int price;//价格

    /**
     * Leaves all four fields at 0 until setters fill them, for code that creates the object first
     * and sets the values afterwards.
     */
    public ShopItemModel(){
    }

    public ShopItemModel(int itemType, int secondaryType, int resourceId, int price) {
        this.itemType = itemType;
        this.secondaryType = secondaryType;
        this.resourceId = resourceId;
        this.price = price;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSecondaryType() {
        return secondaryType;
    }

    public void setSecondaryType(int secondaryType) {
        this.secondaryType = secondaryType;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "ShopItemModel{" +
                "itemType=" + itemType +
                ", secondaryType=" + secondaryType +
                ", resourceId=" + resourceId +
                ", price=" + price +
                '}';
    }
}
