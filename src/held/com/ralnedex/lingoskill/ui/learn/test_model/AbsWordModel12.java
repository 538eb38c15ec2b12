/*
 * A bare BaseWordModel subclass whose constructor passes a null host and id 0 to the base.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import app.learn.sentence.BaseWordModel;

public class AbsWordModel12 extends BaseWordModel {

    protected AbsWordModel12() {
        super(null, 0L);
    }
}
