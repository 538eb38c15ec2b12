package com.ralnedex.lingoskill.object;

import java.util.List;

/**
 * One language's course levels, shown as a stack of cards. posTags keeps each card's stack depth
 * once the cards are placed.
 */
public class LanguageItemList {

    private final List<LanguageItem> items;
    private List<Integer> posTags;

    public LanguageItemList(List<LanguageItem> items) {
        this.items = items;
    }

    public List<LanguageItem> getItems() {
        return items;
    }

    public List<Integer> getPosTags() {
        return posTags;
    }

    public void setPosTags(List<Integer> posTags) {
        this.posTags = posTags;
    }
}
