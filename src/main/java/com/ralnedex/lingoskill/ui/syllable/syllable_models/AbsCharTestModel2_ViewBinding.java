/*
 * Binding for AbsCharTestModel2 that finds the card_content view and checks that it is a CardView,
 * then ends with throw null, so the constructor never returns; unbind throws IllegalStateException
 * on every call.
 */
package com.ralnedex.lingoskill.ui.syllable.syllable_models;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quavovia.R;

public class AbsCharTestModel2_ViewBinding implements Unbinder {
  public AbsCharTestModel2_ViewBinding(AbsCharTestModel2 target, View source) {
    CardView cardParent = Utils.castView(source.findViewById(R.id.card_content), R.id.card_content, "field 'mCardParent'", CardView.class);
    // AbsCharTestModel2 has no field to receive the bound view
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
