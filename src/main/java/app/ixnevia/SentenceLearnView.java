/*
 * Shows a word-by-word sentence overlay inside a parent RelativeLayout, with previous and next
 * frames, an audio button and a slow-play switch. show builds the content view once, wires
 * listener classes that each hold this object and read its public fields, then attaches the view
 * and posts a click on the word at the given position. The position field is the selection index
 * that the next and previous listeners step through. Text binding and per-word audio paths go to
 * the optional WordTextBinder and AudioPathProvider; dismiss or a tap on the content view detaches
 * the overlay and notifies the DismissListener.
 */
package app.ixnevia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.widget.SlowPlaySwitchBtn;
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout;

import app.base.BaseApplication;
import app.learn.presenter.exam.ExamView;
import app.util2.CommonUtils;

import java.util.List;

public class SentenceLearnView {
    public ExamView callback;
    public Context context;
    public DismissListener dismissListener;
    /**
     * Passed with audioButton to callback.loadImage or loadImageWithRatio by AudioClickListener.
     */
    public String audioPath;
    public View contentView;
    public List<Word> words;
    public RelativeLayout parentLayout;
    public FlexboxLayout flexContainer;
    public FrameLayout nextFrame;
    public FrameLayout preFrame;
    public ImageView audioButton;
    public ImageView deerIcon;
    /**
     * Index into flexContainer's children; the next and previous listeners treat -1 as no
     * selection and restart at child 0.
     */
    public int position;
    public SlowPlaySwitchBtn slowPlayButton;
    public BaseSentenceLayout sentenceLayout;
    /**
     * Read on each setText call by the anonymous layout, so it can be set any time before tiles
     * are bound; when null, the text views are left untouched.
     */
    public WordTextBinder<Word> wordTextBinder;
    public AudioPathProvider<Word> audioPathProvider;

    public interface DismissListener {
        void onDismiss();
    }

    public interface AudioPathProvider<T> {
        String getAudioPath(Word word);
    }

    public interface WordTextBinder<T> {
        void bindText(T t, TextView textView, TextView textView2, TextView textView3);
    }

    /**
     * Only stores references; every view field stays null until show is first called, and the
     * listener classes are created there too.
     */
    public SentenceLearnView(Context context, RelativeLayout relativeLayout, ExamView examView, String audioPath, List<Word> words, int i) {
        this.context = context;
        this.callback = examView;
        this.parentLayout = relativeLayout;
        this.audioPath = audioPath;
        this.words = words;
    }

    /**
     * Detaches the content view and calls the dismiss listener; unlike CloseClickListener, it
     * leaves an open word popup as it is.
     */
    public void dismiss() {
        this.parentLayout.removeView(this.contentView);
        DismissListener dismissListener = this.dismissListener;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Views and listeners are built only on the first call; later calls reuse them and just select
     * word position.
     */
    public void show(int position) {
        this.position = position;
        if (this.contentView == null) {
            // attachToRoot is false, so the parent only supplies layout params; attaching is left
            // to the removeView and addView pair at the end.
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.include_sentence_learn_layout2, this.parentLayout, false);
            this.contentView = inflate;
            this.flexContainer = (FlexboxLayout) inflate.findViewById(R.id.flex_container);
            this.audioButton = (ImageView) this.contentView.findViewById(R.id.iv_audio);
            this.nextFrame = (FrameLayout) this.contentView.findViewById(R.id.frame_next);
            this.preFrame = (FrameLayout) this.contentView.findViewById(R.id.frame_pre);
            this.slowPlayButton = (SlowPlaySwitchBtn) this.contentView.findViewById(R.id.sps_btn);
            this.deerIcon = (ImageView) this.contentView.findViewById(R.id.iv_deer_huzi);
            this.sentenceLayout = new BaseSentenceLayout(this.context, null, this.words, this.flexContainer) {
                @Override
                public void setText(Word word, TextView textView, TextView textView2, TextView textView3) {
                    WordTextBinder<Word> binder = SentenceLearnView.this.wordTextBinder;
                    if (binder != null) {
                        binder.bindText(word, textView, textView2, textView3);
                    }
                }

                @Override
                public String genWordAudioPath(Word word) {
                    AudioPathProvider<Word> provider = SentenceLearnView.this.audioPathProvider;
                    // Without a provider every word's audio path is the empty string.
                    return provider != null ? provider.getAudioPath(word) : "";
                }
            };
            // Density comes from the application context, not this.context; e.g. at 2.75 the 2dp
            // margin below becomes (int)(5.5 + 0.5) = 6 pixels.
            float density = CommonUtils.getDisplayMetricsFrom(BaseApplication.context, "BaseApplication.getContext()", "BaseApplication.getContext().resources").density;
            // 2dp converted to pixels
            this.sentenceLayout.setRightMargin((int) ((2.0f * density) + 0.5f));
            BaseSentenceLayout layout = this.sentenceLayout;
            // All three colour arguments resolve to the same color_answer_btm resource, so every
            // text line gets one colour.
            int colorRes = CommonUtils.getColorRes(this.context, "context", R.color.color_answer_btm);
            int colorRes2 = CommonUtils.getColorRes(this.context, "context", R.color.color_answer_btm);
            Context context = this.context;
            layout.setTextColor(colorRes, colorRes2, context.getResources().getColor(R.color.color_answer_btm));
            this.sentenceLayout.setSentenceLearn(true);
            this.sentenceLayout.setAutoDismiss(false);
            this.sentenceLayout.setOnItemClickListener(new SentenceAudioListener(this));
            // Runs after all the setters above, so the margin, colours, modes and item listener
            // are in place when init runs.
            this.sentenceLayout.init();
            this.nextFrame.setOnClickListener(new NextClickListener(this));
            this.preFrame.setOnClickListener(new PrevClickListener(this));
            // Without audio mode both controls get no listeners and are hidden as INVISIBLE,
            // keeping their space.
            if (LingoSkillApplication.getEnv().isAudioModel) {
                this.audioButton.setOnClickListener(new AudioClickListener(this));
                this.slowPlayButton.setOnClickListener(new SlowPlayClickListener(this));
            } else {
                this.audioButton.setVisibility(View.INVISIBLE);
                this.slowPlayButton.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(this.slowPlayButton, View.INVISIBLE);
            }
            // Tapping the overlay itself closes it through CloseClickListener.
            this.contentView.setOnClickListener(new CloseClickListener(this));
        }
        // Removing first lets repeat calls re-add the same view, since addView rejects a view that
        // still has a parent, and places it above the parent's other children.
        this.parentLayout.removeView(this.contentView);
        this.parentLayout.addView(this.contentView);
        // Requires 0 <= position < child count, since the posted click uses getChildAt(position).
        this.contentView.post(new ClickChildRunnable(this));
    }
}
