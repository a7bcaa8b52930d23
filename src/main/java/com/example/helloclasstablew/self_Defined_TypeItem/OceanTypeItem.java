package com.example.helloclasstablew.self_Defined_TypeItem;

/**
 * One card of a day's list: a name, an item type and a place. imageId is the number the card was
 * made with, and isP is saved with the card ("t" for cards added through the dialog).
 */
public class OceanTypeItem {
    private int imageId;
    private String name;
    private String itemtype;
    private String place;
    private String isP = "t";

    public OceanTypeItem(int imageId, String name, String itemtype, String place) {
        this.imageId = imageId;
        this.name = name;
        this.itemtype = itemtype;
        this.place = place;
    }

    public int getImageId() { return imageId; }
    public String getName() { return name; }
    public String getItemtype() { return itemtype; }
    public String getPlace() { return place; }
    public String getisP() { return isP; }
    public void setisP(String isP) { this.isP = isP; }
}
