/*
 * Steps a speaking test fragment through its sentences by kind. Kind 0 goes back one sentence.
 * Kind 1 plays the current sentence's audio and starts a highlight ticker. Kind 2 moves forward,
 * showing the sentence's questions first when it has any, and ends the test after the last
 * sentence. The branches read and change the fragment's shared state: currentPosition, the
 * sentences list, the selects list and questionIndex. The position changes before showSentence or
 * showQuestion runs, so those methods see the new index.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.R;
import com.ralnedex.lingoskill.speak.object.PodQuestion;
import com.ralnedex.lingoskill.speak.object.PodSentence;
import com.ralnedex.lingoskill.speak.ui.SpeakTestFinishActivity;
import com.ralnedex.lingoskill.speak.ui.SpeakTestFragment;

import app.speak.podload.StoryPaths;
import app.speak.ui.FunctionConsumer;
import app.speak.ui.HighlightTicker;
import app.speak.ui.PrintStackTraceFunctionKt;
import app.speak.ui.TestFinishListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SpeakTestClickListener implements View.OnClickListener {
    public final int kind;
    public final Object fragment;

    @Override
    @Instrumented
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VdsAgent.onClick(this, view);
                SpeakTestFragment speakTestFragment = (SpeakTestFragment) this.fragment;
                // showSentence runs after the decrement, so it shows the sentence before the
                // current one.
                speakTestFragment.currentPosition--;
                speakTestFragment.showSentence();
                break;
            case 1:
                VdsAgent.onClick(this, view);
                SpeakTestFragment speakTestFragment2 = (SpeakTestFragment) this.fragment;
                // Plays only when currentPosition indexes a sentence, from 0 to size minus 1. Any
                // other position makes the click do nothing.
                if (speakTestFragment2.currentPosition < speakTestFragment2.sentences.size() && speakTestFragment2.currentPosition >= 0) {
                    // The completion listener is set before play is called, so it is already in
                    // place when the audio ends.
                    speakTestFragment2.getAudioPlayer().completionListener = new TestFinishListener(speakTestFragment2);
                    PodSentence podSentence = (PodSentence) speakTestFragment2.sentences.get(speakTestFragment2.currentPosition);
                    String storyMainDir = StoryPaths.getStoryMainDir(speakTestFragment2.requireEnv());
                    // The path joins the story main directory with a file name built from Env,
                    // extraInt and the sentence id.
                    speakTestFragment2.getAudioPlayer().play(storyMainDir + StoryPaths.getStoryAudioName(speakTestFragment2.requireEnv(), speakTestFragment2.extraInt, podSentence.getSid()));
                    speakTestFragment2.resetState();
                    ImageView imageView = (ImageView) speakTestFragment2.findCachedView(R.id.iv_audio);
                    Drawable background = imageView.getBackground();
                    // The audio icon animates only when its background is an AnimationDrawable.
                    // Any other background is left as is.
                    if (background instanceof AnimationDrawable) {
                        ((AnimationDrawable) background).start();
                    }
                    // The error function is wrapped so it can be passed as an RxJava consumer
                    kotlin.jvm.functions.Function1<Throwable, kotlin.Unit> errorFunction = PrintStackTraceFunctionKt.getPrintStackTraceFunction();
                    Object errorHandler = errorFunction;
                    // Every 150 ms the ticker runs on the main thread with the fragment and
                    // sentence, and the subscription is stored through setDisposable. Because
                    // errorHandler is the same object as errorFunction, a non-null function is
                    // wrapped in a FunctionConsumer and a null one is passed as is.
                    speakTestFragment2.setDisposable(Observable.interval(150, TimeUnit.MILLISECONDS, Schedulers.io()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HighlightTicker<>(speakTestFragment2, podSentence), (Consumer) (errorHandler != null ? new FunctionConsumer(errorFunction) : errorHandler)));
                }
                break;
            case 2:
                VdsAgent.onClick(this, view);
                SpeakTestFragment speakTestFragment3 = (SpeakTestFragment) this.fragment;
                // Stays null when currentPosition is outside the list or when the sentence returns
                // null from getQuestions.
                PodQuestion podQuestion = null;
                if (speakTestFragment3.currentPosition >= 0) {
                    List<PodSentence> list = speakTestFragment3.sentences;
                    if (speakTestFragment3.currentPosition < list.size()) {
                        // Read before the increment, so the questions belong to the sentence just
                        // shown.
                        podQuestion = ((PodSentence) speakTestFragment3.sentences.get(((SpeakTestFragment) this.fragment).currentPosition)).getQuestions();
                    }
                }
                SpeakTestFragment speakTestFragment4 = (SpeakTestFragment) this.fragment;
                // Advanced before both branches, so the questions and the next sentence both use
                // the new index.
                speakTestFragment4.currentPosition++;
                if (podQuestion != null) {
                    // Starts a fresh question set. The old choices are cleared and the index
                    // returns to 0. Determine items are then appended before select items, and
                    // either list may be null.
                    speakTestFragment4.selects.clear();
                    speakTestFragment4.questionIndex = 0;
                    if (podQuestion.getDetermine() != null) {
                        speakTestFragment4.selects.addAll(podQuestion.getDetermine());
                    }
                    if (podQuestion.getSelect() != null) {
                        speakTestFragment4.selects.addAll(podQuestion.getSelect());
                    }
                    // When neither list supplies an item, the question screen is skipped and the
                    // next sentence is shown.
                    if (((long) speakTestFragment4.selects.size()) > 0) {
                        speakTestFragment4.showQuestion();
                        return;
                    } else {
                        speakTestFragment4.showSentence();
                        return;
                    }
                } else {
                    int i = speakTestFragment4.currentPosition;
                    List<PodSentence> list2 = speakTestFragment4.sentences;
                    // With 5 sentences, leaving index 3 gives position 4, which is not 5, so
                    // sentence 4 is shown. Leaving index 4 gives 5, so the test ends.
                    if (((long) i) != ((long) list2.size())) {
                        ((SpeakTestFragment) this.fragment).showSentence();
                        return;
                    }
                    // Finishes the current activity and launches the finish screen, passing the
                    // same extraInt under extra_int.
                    speakTestFragment4.getBaseActivity().finish();
                    SpeakTestFragment speakTestFragment5 = (SpeakTestFragment) this.fragment;
                    Intent intent = new Intent(speakTestFragment5.getBaseActivity(), SpeakTestFinishActivity.class);
                    intent.putExtra("extra_int", ((SpeakTestFragment) this.fragment).extraInt);
                    speakTestFragment5.startActivity(intent);
                    return;
                }
            default:
                // throw null raises a NullPointerException for any kind outside 0 to 2.
                throw null;
        }
    }

    public SpeakTestClickListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
