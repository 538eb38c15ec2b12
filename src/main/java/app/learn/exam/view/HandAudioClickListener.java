/*
 * On a click, passes the model's title and its small audio image view to host.loadImage. Both are
 * read from the model at click time, so a later change to the title or to the image view field is
 * picked up.
 */
package app.learn.exam.view;

import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.ui.learn.exam_model.AbsSentenceExamModel01Hand;

public final class HandAudioClickListener implements View.OnClickListener {
    public final AbsSentenceExamModel01Hand examModel;

    @Override
    public final void onClick(View it) {
        AbsSentenceExamModel01Hand absSentenceExamModel01Hand = this.examModel;
        VdsAgent.lambdaOnClick(it);
        String title = absSentenceExamModel01Hand.getTitle();
        ImageView imageView = absSentenceExamModel01Hand.mIvAudioSmall;
        absSentenceExamModel01Hand.host.loadImage(title, imageView);
    }

    public HandAudioClickListener(AbsSentenceExamModel01Hand absSentenceExamModel01Hand) {
        this.examModel = absSentenceExamModel01Hand;
    }
}
