/*
 * Receives word audio requests from the sentence layout and passes each path to callback.loadImage
 * with the audio button as target.
 */
package app.ixnevia;

import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout;

public final class SentenceAudioListener implements BaseSentenceLayout.OnItemClickListener {
    public final SentenceLearnView learnView;

    @Override
    public final void playAudio(String audioPath) {
        // When the environment's audio mode is off, the request is dropped.
        if (LingoSkillApplication.getEnv().isAudioModel) {
            this.learnView.callback.loadImage(audioPath, this.learnView.audioButton);
        }
    }

    public SentenceAudioListener(SentenceLearnView sentenceLearnView) {
        this.learnView = sentenceLearnView;
    }
}
