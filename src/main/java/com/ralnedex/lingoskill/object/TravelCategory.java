package com.ralnedex.lingoskill.object;

/**
 * Entity mapped to table "TravelCategory".
 */
public class TravelCategory {
    private long CategoryId;
    private String CategoryName;
    private String ENGLISH;
    private String Pic;

    public TravelCategory() {
    }

    public TravelCategory(long CategoryId, String CategoryName, String ENGLISH, String Pic) {
        this.CategoryId = CategoryId;
        this.CategoryName = CategoryName;
        this.ENGLISH = ENGLISH;
        this.Pic = Pic;
    }

    public long getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(long CategoryId) {
        this.CategoryId = CategoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    public String getENGLISH() {
        return ENGLISH;
    }

    public void setENGLISH(String ENGLISH) {
        this.ENGLISH = ENGLISH;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String Pic) {
        this.Pic = Pic;
    }

}
