/*
 * Quiz variant on JPCharTestModel3 that pairs ping with romanization. The question card shows
 * ping, and the card below shows the romanization. Options show ping over romanization, with
 * tvBpmf hidden.
 */
package app.syllable.learn.card;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.japanskill.ui.syllable.syllable_model.JPCharTestModel3;
import com.ralnedex.lingoskill.object.JPChar;
import com.ralnedex.lingoskill.unity.env.Env;

import app.lessonindex.contract.SyllableIndexPresenter;

import java.util.List;

/**
 * 题目卡片显示 ping，下方显示罗马音
 */
public class PingTestModel extends JPCharTestModel3 {

    public PingTestModel(SyllableIndexPresenter presenter, Env env, List<Long> charIds) {
        super(presenter, env, charIds);
    }

    @Override
    public void bindTopCard(JPChar jpChar, TextView melletiaView, TextView pianView, TextView pingView) {
        // The ping text goes into the view named pianView, the same middle slot the pian variants
        // fill; melletiaView and pingView stay untouched.
        pianView.setText(jpChar.getPing());
    }

    @Override
    public void bindBottomCard(JPChar jpChar, TextView midView) {
        midView.setText(jpChar.getLuoMa());
    }

    @Override
    public void bindOptionCard(JPChar jpChar, TextView tvBpmf, TextView tvPinyin, TextView tvStroke) {
        // Hiding tvBpmf leaves two lines per option: ping in tvPinyin and romanization in
        // tvStroke.
        tvBpmf.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvBpmf, View.GONE);
        tvPinyin.setText(jpChar.getPing());
        tvStroke.setText(jpChar.getLuoMa());
    }
}
