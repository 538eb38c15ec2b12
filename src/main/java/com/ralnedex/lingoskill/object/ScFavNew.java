/*
 * Plain holder for one ScFavNew row: a text id, which is the row's key, and an integer isFav.
 */
package com.ralnedex.lingoskill.object;

/**
 * Entity mapped to table "ScFavNew".
 */
public class ScFavNew {
    private String id;
    private int isFav;

    public ScFavNew() {
    }

    public ScFavNew(String id, int isFav) {
        this.id = id;
        this.isFav = isFav;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsFav() {
        return isFav;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }

}
