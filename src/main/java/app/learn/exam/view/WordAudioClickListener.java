/*
 * On a click, passes the model's title, read at click time, and the image view supplied at
 * construction to host.loadImage. Each card can therefore route the call through its own audio
 * button rather than through a fixed model field.
 */
package app.learn.exam.view;

import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.ui.learn.exam_model.AbsWordExamModel02;

public final class WordAudioClickListener implements View.OnClickListener {
    public final AbsWordExamModel02 examModel;
    public final ImageView audioButton;

    @Override
    public final void onClick(View view) {
        AbsWordExamModel02 absWordExamModel02 = this.examModel;
        ImageView imageView = this.audioButton;
        VdsAgent.lambdaOnClick(view);
        absWordExamModel02.host.loadImage(absWordExamModel02.getTitle(), imageView);
    }

    public WordAudioClickListener(AbsWordExamModel02 absWordExamModel02, ImageView imageView) {
        this.examModel = absWordExamModel02;
        this.audioButton = imageView;
    }
}
