/*
 * Abstract character-test card whose no-argument constructor passes a null presenter and
 * environment, and zero for the order id and layout, to BaseCardItem.
 */
package com.ralnedex.lingoskill.ui.syllable.syllable_models;

import android.view.View;

import app.syllable.learn.card.BaseCardItem;
import app.model.entry.CharInfo;

public abstract class AbsCharTestModel2<T extends CharInfo> extends
        BaseCardItem implements View.OnClickListener {

    protected AbsCharTestModel2() {
        super(null, null, 0, 0);
    }
}
