/*
 * Holds a sentence's questions as two separate lists of PodSelect, determine and select, which
 * share the option word type T and are stored as given.
 */
package com.ralnedex.lingoskill.speak.object;

import app.model.entry.WordInfo;

import java.util.List;

public class PodQuestion<T extends WordInfo> {

    private List<PodSelect<T>> determine;
    private List<PodSelect<T>> select;

    public List<PodSelect<T>> getDetermine() {
        return determine;
    }

    public void setDetermine(List<PodSelect<T>> determine) {
        this.determine = determine;
    }

    public List<PodSelect<T>> getSelect() {
        return select;
    }

    public void setSelect(List<PodSelect<T>> select) {
        this.select = select;
    }
}
