/*
 * Click handler that passes the model's title and the stored ImageView to the host's loadImage.
 * The clicked view is ignored, so the same image is the target wherever the listener is attached.
 */
package app.learn.exam.view;

import android.view.View;
import android.widget.ImageView;

import com.ralnedex.lingoskill.ui.learn.exam_model.AbsSentenceExamModel02;

public final class PlayAudioListener implements View.OnClickListener {

    public final ImageView image;
    public final AbsSentenceExamModel02 model;

    public PlayAudioListener(final AbsSentenceExamModel02 model, final ImageView image) {
        this.model = model;
        this.image = image;
    }

    @Override
    public final void onClick(final View v) {
        model.host.loadImage(model.getTitle(), image);
    }
}
