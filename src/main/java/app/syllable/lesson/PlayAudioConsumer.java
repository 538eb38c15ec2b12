/*
 * Timer callback that ignores the emitted Long. It hands the audio path fixed at construction,
 * together with mIvAudio, to the presenter's showImage.
 */
package app.syllable.lesson;

import com.ralnedex.lingoskill.ar.ui.syllable.models.ARSyllableTestModel01;

import io.reactivex.functions.Consumer;

public final class PlayAudioConsumer implements Consumer {
    public final ARSyllableTestModel01 model;
    public final String audioPath;

    public PlayAudioConsumer(ARSyllableTestModel01 model, String audioPath) {
        this.model = model;
        this.audioPath = audioPath;
    }

    @Override
    public final void accept(Object obj) {
        ARSyllableTestModel01 model = this.model;
        String path = this.audioPath;
        Long l = (Long) obj;
        model.presenter.showImage(path, model.mIvAudio);
    }
}
