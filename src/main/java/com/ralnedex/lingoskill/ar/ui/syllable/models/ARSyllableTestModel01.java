/*
 * Drives a syllable-test card: loadData splits the stored string of the card's character into
 * per-character ARChar entries in charList, and bindViews shows the entry at currentIndex and
 * starts the wave animation. Tapping the audio icon plays sound. While currentIndex is inside
 * charList, a tap plays only that entry's clip. Once it is at or past the end, a tap queues every
 * entry's clip and then the whole string's clip, each delayed by the summed lengths of the clips
 * before it. getAudioPath turns an entry into a file path, taking another entry's audio when
 * charAudioTable lists the character. loadData must run before bindViews and onClick, which read
 * charList.
 */
package com.ralnedex.lingoskill.ar.ui.syllable.models;

import app.util.AudioPathKt;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.quavovia.R;

import com.google.android.exoplayer2.util.Log;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.base.ui.BaseFragment;
import com.ralnedex.lingoskill.object.ARChar;
import com.ralnedex.lingoskill.unity.env.Env;
import com.ralnedex.lingoskill.widget.WaveView;

import app.data.ar.ArDataManager;
import app.syllable.lesson.PinyinToCharClickListener;
import app.syllable.lesson.PlayAudioConsumer;
import app.base.BaseApplication;
import app.base.activity.BaseActivity;
import app.syllable.learn.card.BaseCardItem;
import app.lessonindex.contract.SyllableIndexPresenter;
import app.lessonindex.contract.SyllableIndexView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ARSyllableTestModel01 extends BaseCardItem {

    @BindView(R.id.tv_btm_char)
    public TextView mTvBtmChar;
    @BindView(R.id.tv_btm_luoma)
    public TextView mTvBtmLuoma;
    @BindView(R.id.tv_bottom_pinyin)
    public TextView mTvBottomPinyin;
    @BindView(R.id.tv_bottom_luoma)
    public TextView mTvBottomLuoma;
    @BindView(R.id.iv_audio)
    public ImageView mIvAudio;
    @BindView(R.id.wave_view)
    public WaveView mWaveView;

    /**
     * Position in charList of the entry on screen; starts at 0, and any value at or past
     * charList.size() switches onClick to playing the full sequence.
     */
    public int currentIndex;
    public ARChar currentChar;
    public AnimatorSet animatorSet;
    public AnimatorListenerAdapter animatorListener;

    /**
     * Start offset in milliseconds for the next clip scheduled by onClick; reset to 0 on every tap
     * and grown by each measured clip duration.
     */
    public long playbackDelay = 0L;
    /**
     * Built by loadData in display order; characters absent from the data manager become new
     * ARChar objects holding just the character and an empty audio name.
     */
    public ArrayList<ARChar> charList;

    // Each line: letter with sukun, tab, the bare letter it stands for.
    public String charAudioTable = "\u0623\u0652\t\u0627\n" +
            "\u0628\u0652\t\u0628\n" +
            "\u062a\u0652\t\u062a\n" +
            "\u062b\u0652\t\u062b\n" +
            "\u062c\u0652\t\u062c\n" +
            "\u062d\u0652\t\u062d\n" +
            "\u062e\u0652\t\u062e\n" +
            "\u062f\u0652\t\u062f\n" +
            "\u0630\u0652\t\u0630\n" +
            "\u0631\u0652\t\u0631\n" +
            "\u0632\u0652\t\u0632\n" +
            "\u0633\u0652\t\u0633\n" +
            "\u0634\u0652\t\u0634\n" +
            "\u0635\u0652\t\u0635\n" +
            "\u0636\u0652\t\u0636\n" +
            "\u0637\u0652\t\u0637\n" +
            "\u0638\u0652\t\u0638\n" +
            "\u0639\u0652\t\u0639\n" +
            "\u063a\u0652\t\u063a\n" +
            "\u0641\u0652\t\u0641\n" +
            "\u0642\u0652\t\u0642\n" +
            "\u0643\u0652\t\u0643\n" +
            "\u0644\u0652\t\u0644\n" +
            "\u0645\u0652\t\u0645\n" +
            "\u0646\u0652\t\u0646\n" +
            "\u0647\u0652\t\u0647\n" +
            "\u0648\u0652\t\u0648\n" +
            "\u064a\u0652\t\u064a";


    /**
     * Shown instead of separatorChar when the separator entry is on screen: the same characters
     * with a leading space.
     */
    public String placeholderText = " \u064b\u0627";
    /**
     * loadData cuts the stored string on this value and keeps a single entry for it in charList.
     */
    public String separatorChar = "\u064b\u0627";

    public Context context;

    public ARSyllableTestModel01(SyllableIndexPresenter mainPresenter, Env env, int id) {
        super(mainPresenter, env, id, R.layout.ar_syllable_test_model_01);
    }

    // Lazily creates the shared data manager.
    private static ArDataManager getDataManager() {
        return ArDataManager.getInstance();
    }

    @Override
    public void loadData() {
        // A fresh list on every call, so reloading never appends to an old sequence.
        charList = new ArrayList<>();
        currentChar = getDataManager().getArCharDao().load(charId);
        // Example with separator S: "ABSC" splits to ["AB","C"] and yields A, B, S, C; "SAB"
        // splits to ["","AB"], the empty first piece adds nothing and the S added up front gives
        // S, A, B; "ABS" splits to ["AB"] because split drops trailing empty pieces, giving A, B,
        // S.
        if (currentChar.getCharacter().contains(separatorChar)) {
            String[] strings = currentChar.getCharacter().split(separatorChar);
            if (currentChar.getCharacter().indexOf(separatorChar) == 0) {
                ARChar arChar = getDataManager().findChar(separatorChar);
                if (arChar == null) {
                    arChar = new ARChar();
                    arChar.setCharacter(separatorChar);
                    arChar.setAudioName("");
                    Log.d("ARSyllableTestModel01", "strChar:" + separatorChar);
                }
                charList.add(arChar);
            }
            for (int i = 0; i < strings.length; i++) {
                String s = strings[i];
                for (int j = 0; j < s.length(); j++) {
                    String charText = String.valueOf(s.charAt(j));
                    ARChar arcInfo = getDataManager().findChar(charText);
                    if (arcInfo == null) {
                        arcInfo = new ARChar();
                        arcInfo.setCharacter(charText);
                        arcInfo.setAudioName("");
                        Log.d("ARSyllableTestModel01", "strChar:" + charText);
                    }
                    charList.add(arcInfo);
                }
                // Only one separator entry is inserted, after the first piece, so a string holding
                // two separators still gets just one.
                if (i == 0 && currentChar.getCharacter().indexOf(separatorChar) != 0) {
                    ARChar arChar = getDataManager().findChar(separatorChar);
                    if (arChar == null) {
                        arChar = new ARChar();
                        arChar.setCharacter(separatorChar);
                        arChar.setAudioName("");
                        Log.d("ARSyllableTestModel01", "strChar:" + separatorChar);
                    }
                    charList.add(arChar);
                }
            }
        } else {
            // Without a separator each Java char becomes its own entry, looked up the same way as
            // above.
            for (int i = 0; i < currentChar.getCharacter().length(); i++) {
                String charText = String.valueOf(currentChar.getCharacter().charAt(i));
                ARChar arcInfo = getDataManager().findChar(charText);
                if (arcInfo == null) {
                    arcInfo = new ARChar();
                    arcInfo.setCharacter(charText);
                    arcInfo.setAudioName("");
                    Log.d("ARSyllableTestModel01", "strChar:" + charText);
                }
                charList.add(arcInfo);
            }

        }

    }

    @Override
    public void bindViews() {
        context = itemView.getContext();

        // Progress value 0 for this card type, where ARSyllableTestModel02 reports 1.
        presenter.getView().setProgressValue(0);

        // Keeps showCurrentChar from indexing past charList, which is empty when the stored string
        // is empty.
        if (currentIndex < charList.size())
            showCurrentChar();

        mTvBottomPinyin.setOnClickListener(new PinyinToCharClickListener(this));

        mWaveView.setDuration(2500);
        // 16 dp converted to pixels and rounded: at density 2.0, 16 × 2.0 + 0.5 = 32.5, cast to
        // 32.
        mWaveView.setInitialRadius((int) (BaseApplication.getContext().getResources().getDisplayMetrics().density * 16.0F + 0.5F));
        mWaveView.setStyle(Paint.Style.FILL);
        mWaveView.setSpeed(500);
        mWaveView.setColor(context.getResources().getColor(R.color.color_BFDF98));
        mWaveView.setInterpolator(new AccelerateDecelerateInterpolator());
        mWaveView.start();

    }

    @Override
    public void release() {
        if (mWaveView != null) {
            mWaveView.stopImmediately();
            mWaveView = null;
        }
        if (animatorSet != null) {
            // Removing the listener before cancel keeps AnimatorSet.cancel from delivering its
            // cancel and end callbacks to it on a released card.
            animatorSet.removeListener(animatorListener);
            animatorSet.cancel();
        }
    }

    @OnClick({R.id.iv_audio})
    void onClick(View view) {
        // Every tap restarts the schedule from zero, so a second tap queues a full new sequence
        // alongside any timers still pending.
        playbackDelay = 0;
        if (currentIndex < charList.size()) {
            String audioPath = getAudioPath(charList.get(currentIndex));
            presenter.showImage(audioPath, mIvAudio);
        } else {
            ArrayList<String> audioList = new ArrayList<>();
            for (ARChar arChar : charList) {
                audioList.add(getAudioPath(arChar));
            }
            // The last clip is the whole string's own recording, built from currentChar's audio
            // name without the charAudioTable mapping.
            audioList.add(AudioPathKt.audioFilePath(currentChar.getAudioName() + ".mp3"));
            // Each clip starts after all the clips before it have played.
            String previousPath = null;
            for (String audioPath : audioList
            ) {
                // The first clip has no predecessor and starts at delay 0; each later clip adds
                // the length of the one just before it, so clips of 400 ms and 600 ms put the
                // third at 1000 ms.
                if (previousPath != null) {
                    String path = previousPath;

                    System.currentTimeMillis();
                    int duration = 0;
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    try {
                        // Durations are read here on the tapping thread before the timer is
                        // created; a missing duration counts as 0 and any exception leaves
                        // duration at 0, so that clip adds no delay.
                        mediaMetadataRetriever.setDataSource(path);
                        String extractMetadata = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        if (extractMetadata == null) {
                            extractMetadata = "0";
                        }
                        duration = (int) (Integer.parseInt(extractMetadata) / 1.0f);
                        System.currentTimeMillis();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            mediaMetadataRetriever.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    playbackDelay += duration;

                }
                // The timer waits on the io scheduler and the result moves to the main thread
                // before PlayAudioConsumer receives the path.
                Observable<Long> timer = Observable.timer(playbackDelay, TimeUnit.MILLISECONDS, Schedulers.io());
                SyllableIndexView indexView = presenter.getView();
                com.trello.rxlifecycle3.LifecycleTransformer<Long> lifecycleTransformer;
                // bindToLifecycle ties each timer to the hosting activity or fragment so pending
                // clips are disposed when that lifecycle ends; a view of any other type throws,
                // ending the loop with earlier timers already running.
                if (indexView instanceof BaseActivity) {
                    lifecycleTransformer = ((BaseActivity) indexView).bindToLifecycle();
                } else {
                    if (!(indexView instanceof BaseFragment)) {
                        throw new IllegalArgumentException("view isn't activity or fragment");
                    }
                    lifecycleTransformer = ((BaseFragment) indexView).bindToLifecycle();
                }
                timer.compose(lifecycleTransformer).observeOn(AndroidSchedulers.mainThread()).subscribe(new PlayAudioConsumer(this, audioPath), Throwable::printStackTrace);
                previousPath = audioPath;

            }
        }
    }

    public final void showCurrentChar() {
        // The ARChar on screen is stored as the tag of the view that carries
        // PinyinToCharClickListener.
        mTvBottomPinyin.setTag(charList.get(currentIndex));

        String character = charList.get(currentIndex).getCharacter();
        if (character.equals(separatorChar)) {
            mTvBottomPinyin.setText(placeholderText);
        } else {
            mTvBottomPinyin.setText(character);
        }

        mTvBottomLuoma.setVisibility(View.VISIBLE);
        // The second text line is made visible on each call and filled from the entry's
        // getMelletia value.
        mTvBottomLuoma.setText(charList.get(currentIndex).getMelletia());
    }


    public final String getAudioPath(ARChar charInfo) {
        String filePath = charInfo.getAudioName() + ".mp3";
        // Each table line's second field is compared with the character; on the first match the
        // data manager's entry for the first field supplies the audio name. For example, an entry
        // whose character equals some line's second field plays that line's first-field audio
        // instead of its own.
        String[] lines = charAudioTable.split("\n");
        for (String line : lines) {
            String[] items = line.split("\t");
            if (items[1].equals(charInfo.getCharacter())) {
                filePath = getDataManager().findChar(items[0]).getAudioName() + ".mp3";
                break;
            }
        }
        return AudioPathKt.audioFilePath(filePath);
    }
}
