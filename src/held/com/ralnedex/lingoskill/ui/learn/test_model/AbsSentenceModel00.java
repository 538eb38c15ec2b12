/*
 * Shows one sentence as a row of tappable word views above its translation. The learner can play
 * the whole sentence at normal speed or at 0.8 speed, step through the words with next and
 * previous buttons, and record and replay their own voice. loadData must run first, since
 * getAudioPath, getDownloadFiles and initView all read the loaded sentence. Most click handlers
 * first call stopAll, which halts playback and recording, cancels the pending reset timer and
 * resets the recorder views. showControls reveals the navigation, speed and recorder controls once
 * playback completes, or at once when no local sentence audio exists.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import app.util.DirUtilsKt;
import app.util.AudioPathKt;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseApplication;
import app.base.rx.Callback;
import app.base.rx.CallbackOnTrueD;
import app.base.activity.BaseActivity;
import app.achievement.CourseLoader;
import app.learn.sentence.AbstractPracticeCard;
import app.shared.core.ui.learn.model.RecordPermissionCallback;
import app.learn.sentence.WordSentenceLayout;
import app.learn.presenter.exam.ExamView;
import app.util.AudioRecorder;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;
import com.ralnedex.lingoskill.base.ui.BaseFragment;
import com.ralnedex.lingoskill.object.Sentence;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment;
import com.ralnedex.lingoskill.unity.env.Env;
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException;
import com.ralnedex.lingoskill.widget.SlowPlaySwitchBtn;
import com.ralnedex.lingoskill.widget.WaveView;
import com.ralnedex.lingoskill.widget.animations.RotateAnimation;
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.util.TextSizeScaler;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AbsSentenceModel00 extends AbstractPracticeCard {

    public TextView mTvTrans;
    public LinearLayout mLlParent;
    public ImageView mIvPlay;
    public ImageView mIvDeerHuzi;
    public FrameLayout mFrameNext;
    public FrameLayout mFramePre;
    public SlowPlaySwitchBtn mSpsBtn;
    public LinearLayout mRootParent;
    public TextView mTvPressPrompt;
    public WaveView mWaveView;
    public FrameLayout mFlRecorder;
    public ImageView mIvRecorder;
    public FrameLayout mFlPlayRecorder;
    public ImageView mIvPlayRecorder;
    public View mPlayRecorderCircle;

    public Sentence sentence;
    /**
     * Index into flexContainer's children of the word last tapped or reached by navigation; -1
     * means none yet, which makes next and previous click child 0 directly.
     */
    public int clickPosition = -1;

    public FlexboxLayout flexContainer;
    public BaseSentenceLayout sentenceLayout;
    public List<Word> words;
    public AudioRecorder audioPlayer;
    /**
     * Two density-independent pixels converted to pixels with rounding; at density 3.0 this is
     * (int) 6.5 = 6 px.
     */
    public int rightMargin = (int) (2 * BaseApplication.context.getResources().getDisplayMetrics().density + 0.5f);

    public Disposable disposable;
    public RotateAnimation recordAnimation;
    public String recordPath;
    /**
     * Ensures setCheckState(5) is sent at most once per initView, whether it comes from a word tap
     * or from showControls.
     */
    public boolean promptShown = false;

    public AbsSentenceModel00(ExamView parent, long wordId) {
        super(parent, wordId, R.layout.cn_sentence_model_view_0);
    }

    @Override
    public int getModelType() {
        return 1;
    }

    @Override
    public String getAudioPath() {
        // The sentence id decides the file name under the main directory for env; initView
        // captures this once as the key for both playback and the local-file existence check.
        return DirUtilsKt.getMainDir(env) + AudioPathKt.sentenceFileName(sentence.getSentenceId());
    }

    @Override
    public void loadData() throws NoSuchElemException {
        // A missing sentence raises NoSuchElemException here, so the later methods that read
        // sentence are not reached with null.
        sentence = CourseLoader.getSentence(elemId);
        if (sentence == null) throw new NoSuchElemException(AbsSentenceModel00.class, (int) elemId);
        sentence.getSentence();
    }

    @Override
    public void destroy() {
        // modelView is cleared first so that a completion listener firing after destroy makes
        // showControls do nothing.
        modelView = null;
        if (sentenceLayout != null)
            sentenceLayout.destroy();
        stopAll();
        if (audioPlayer != null)
            audioPlayer.release();
        // The temporary recording is removed with the card; a failure here is only logged.
        try {
            if (recordPath != null && new File(recordPath).exists()) {
                new File(recordPath).delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (disposable != null)
            disposable.dispose();
    }

    @Override
    public HashMap<String, String> getDownloadFiles() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Maps each local file name to its download URL: the sentence audio plus the audio of
        // every word whose type isn't 1, the same type that navigation skips; a repeated word id
        // yields only one map entry.
        hashMap.put(AudioPathKt.sentenceFileName(elemId), AudioPathKt.sentenceUrl(elemId));
        List<Word> sentWords = sentence.getSentWords();
        for (Word word : sentWords) {
            if (word.getWordType() != 1) {
                if ((Env.getEnv().keyLanguage == 5 || Env.getEnv().keyLanguage == 15) && (word.getWordId() == 1858 || word.getWordId() == 544)) {
                    // excluded for these key languages
                } else {
                    hashMap.put(AudioPathKt.wordAudioFileName(word.getWordId()), AudioPathKt.wordAudioUrl(word.getWordId()));
                }
            }
        }
        return hashMap;
    }

    @Override
    public void initView() {
        // Reset so a rebuilt view can send the prompt state again.
        promptShown = false;
        words = sentence.getSentWords();
        flexContainer = modelView.findViewById(R.id.flex_container);
        sentenceLayout = new WordSentenceLayout(this, context, sentence.getDirCode(), words, flexContainer);
        sentenceLayout.setRightMargin(rightMargin);
        sentenceLayout.setAutoDismiss(false);
        // Tapping a word stops everything, sets the completion listener so the controls appear
        // when playback ends, and stores the tapped index so next and previous continue from that
        // word.
        sentenceLayout.setOnItemClickListener(key -> {
            stopAll();

            ((BaseLessonTestFragment) lessonView).player.completionListener = () -> showControls();
            clickPosition = sentenceLayout.getClickPosition();
            ((BaseLessonTestFragment) lessonView).playAudio(key, mIvPlay);
            if (!promptShown){
                ((BaseLessonTestFragment) lessonView).setCheckState(5);
                promptShown = true;
            }
        });

        sentenceLayout.init();

        // Next moves forward circularly, skipping words of type 1; with four children of types
        // [0,1,0,0], going forward from 0 lands on 2 and going forward from 3 wraps to 0. It
        // relies on every child of flexContainer carrying a Word tag.
        mFrameNext.setOnClickListener(v -> {
            stopAll();
            if (clickPosition == -1) {
                clickPosition = 0;
                flexContainer.getChildAt(clickPosition).performClick();
                return;
            }
            do {
                clickPosition++;
                if (clickPosition == flexContainer.getChildCount()) clickPosition = 0;
            } while (((Word) flexContainer.getChildAt(clickPosition).getTag()).getWordType() == 1);
            // An open popup is closed before the next word is clicked, so only one popup shows at
            // a time.
            if (sentenceLayout.getPopupWindow() != null && sentenceLayout.getPopupWindow().isShowing()) {
                sentenceLayout.getPopupWindow().dismiss();
            }
            flexContainer.getChildAt(clickPosition).performClick();
        });
        // Previous mirrors next, wrapping from index 0 to the last child; with four children it
        // goes from 0 to 3.
        mFramePre.setOnClickListener(v -> {
            stopAll();
            if (clickPosition == -1) {
                clickPosition = 0;
                flexContainer.getChildAt(clickPosition).performClick();
                return;
            }
            do {
                clickPosition--;
                if (clickPosition < 0) {
                    clickPosition = flexContainer.getChildCount() - 1;
                }
            } while (((Word) flexContainer.getChildAt(clickPosition).getTag()).getWordType() == 1);
            if (sentenceLayout.getPopupWindow() != null && sentenceLayout.getPopupWindow().isShowing()) {
                sentenceLayout.getPopupWindow().dismiss();
            }
            flexContainer.getChildAt(clickPosition).performClick();
        });
        // Captured once; the sentence is already loaded at this point.
        String audioKey = getAudioPath();
        mIvPlay.setOnClickListener(v -> {
            stopAll();
            ((BaseLessonTestFragment) lessonView).player.completionListener = () -> showControls();

            if (sentenceLayout.getPopupWindow() != null && sentenceLayout.getPopupWindow().isShowing()) {
                sentenceLayout.getPopupWindow().dismiss();
            }

            // In slow mode the play animation is rewound to its first frame and stopped before the
            // sentence plays at 0.8 speed.
            if (mSpsBtn.isChecked()) {
                Drawable drawable = mIvPlay.getBackground();
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).selectDrawable(0);
                    ((AnimationDrawable) drawable).stop();
                }
                ((BaseLessonTestFragment) lessonView).playAudioWithSpeed(audioKey, mIvPlay, 0.8f);
            } else {
                ((BaseLessonTestFragment) lessonView).playAudio(audioKey, mIvPlay);
            }

            // without a local audio file the controls are shown right away
            if (!new File(audioKey).exists())
                showControls();
        });
        ((BaseLessonTestFragment) lessonView).setCheckState(1);
        // Navigation and the speed switch stay hidden until showControls runs after the first
        // playback.
        mFrameNext.setVisibility(View.GONE);
        mFramePre.setVisibility(View.GONE);
        mSpsBtn.setVisibility(View.INVISIBLE);
        mTvTrans.setText(sentence.getTranslations());
        // Toggles slow mode, shows mIvDeerHuzi only while it is on, then replays the sentence
        // through mIvPlay so the new speed is heard at once.
        mSpsBtn.setOnClickListener(v -> {
            stopAll();
            mSpsBtn.setChecked();
            if (mSpsBtn.isChecked()) {
                mIvDeerHuzi.setVisibility(View.VISIBLE);
            } else {
                mIvDeerHuzi.setVisibility(View.GONE);
            }
            if (sentenceLayout.getPopupWindow() != null && sentenceLayout.getPopupWindow().isShowing()) {
                sentenceLayout.getPopupWindow().dismiss();
            }
            mIvPlay.performClick();
        });
        // A tap on the background first closes an open popup; only when no popup is open does it
        // replay the sentence.
        mRootParent.setOnClickListener(v -> {
            stopAll();
            if (sentenceLayout.getPopupWindow() != null && sentenceLayout.getPopupWindow().isShowing()) {
                sentenceLayout.getPopupWindow().dismiss();
            } else {
                mIvPlay.performClick();
            }
        });

        // Runs after the translation text is set, so that text is scaled as well.
        TextSizeScaler.INSTANCE.scaleTextInView(modelView);

        audioPlayer = new AudioRecorder(context);

        // Every recording goes to one fixed temporary file; a stale file is deleted so the replay
        // button starts out disabled when resetRecorderViews checks for the file.
        recordPath = env.tempDir + "recorder_temp.mp3";
        if (new File(recordPath).exists()) new File(recordPath).delete();
        // The recorder handlers are wired only when the layout provides a wave view.
        if (mWaveView!= null) {
            // Recording stops sentence playback and rewinds its animation, but does not call
            // stopAll, so the recorder views are not reset here.
            mFlRecorder.setOnClickListener(v -> {
                ((BaseLessonTestFragment) lessonView).player.stop();
                Drawable drawable = mIvPlay.getBackground();
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).selectDrawable(0);
                    ((AnimationDrawable) drawable).stop();
                }

                // The callback receives this card and runs only once RECORD_AUDIO is granted,
                // either at once or after the request below.
                Callback reqCallback = new RecordPermissionCallback(this);

                RxPermissions rxPermissions = new RxPermissions((Activity) ((BaseLessonTestFragment) lessonView).getContext());
                rxPermissions.setLogging(true);
                boolean aPermission = false;
                if (rxPermissions.isGranted("android.permission.RECORD_AUDIO") && rxPermissions.isGranted("android.permission.RECORD_AUDIO")) {
                    aPermission = true;
                }
                String str = "" + String.valueOf(aPermission);

                // If the permission is already granted, the callback runs at once. Otherwise a
                // request is made, and its result reaches the callback through CallbackOnTrueD.
                if (aPermission) {
                    reqCallback.invoke();
                } else {
                    rxPermissions.request(new String[]{"android.permission.RECORD_AUDIO"}).subscribe(new CallbackOnTrueD(reqCallback));
                }
            });
            // Replaying the recording stops everything, plays the temporary file at speed 1,
            // highlights the button, starts its frame animation and spins the circle endlessly,
            // one turn per 2000 ms.
            mFlPlayRecorder.setOnClickListener(v -> {
                stopAll();
                resetRecorderViews();
                ((BaseLessonTestFragment) lessonView).player.play(1f, recordPath, null);

                mFlPlayRecorder.setBackgroundResource(R.drawable.point_accent);
                Drawable drawable = mIvPlayRecorder.getBackground();
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).start();
                }
                mPlayRecorderCircle.setVisibility(View.VISIBLE);
                if (recordAnimation != null) recordAnimation.destroy();
                recordAnimation = new RotateAnimation().with(mPlayRecorderCircle)
                    .setDuration(2000).setRepeatCount(-1).start();

                String path = recordPath;
                long startT = System.currentTimeMillis();
                int duration = 0;
                // The duration in milliseconds comes from the file's metadata; at speed 1.0,
                // "3500" gives 3500. If the metadata can't be read or parsed, duration stays 0,
                // the timer fires at once and the views reset immediately.
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    mmr.setDataSource(path);
                    String metaDurationTime = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    float currentSpeed = 1.0F;
                    int metaTime = Integer.parseInt(metaDurationTime);
                    duration = (int) (metaTime / currentSpeed);
                    String str = metaDurationTime + " MediaMetadataRetriever cost:" + (System.currentTimeMillis() - startT);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        mmr.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Any earlier reset timer is cancelled so only one reset is pending.
                long dd = duration;
                if (disposable != null)
                    disposable.dispose();

                // resets the recorder views once the recording has played to its end
                Observable<Long> observable = Observable.timer(dd, TimeUnit.MILLISECONDS, Schedulers.io());

                // The timer is bound to the lifecycle of lessonView; anything other than a
                // BaseActivity or BaseFragment makes the click handler throw
                // IllegalArgumentException.
                com.trello.rxlifecycle3.LifecycleTransformer<Long> transformer = null;
                if (lessonView instanceof BaseActivity){
                    transformer = ((BaseActivity) lessonView).bindToLifecycle();
                }
                else if (lessonView instanceof BaseFragment){
                    transformer = ((BaseFragment) lessonView).bindToLifecycle();
                }
                else  throw new IllegalArgumentException("view isn't activity or fragment");

                // The timer runs on the io scheduler, but its result is observed on the main
                // thread because resetRecorderViews changes views.
                disposable = observable.compose(transformer)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> resetRecorderViews(), Throwable::printStackTrace);
            });
        }
    }

    /**
     * Returns both recorder buttons to the enabled background, stops the wave at once, rewinds the
     * replay animation and hides the spinning circle. updatePlayRecorderButton then decides from
     * the recording file whether replay stays enabled. Any exception is caught and logged.
     */
    public final void resetRecorderViews() {
        try {
            mFlRecorder.setBackgroundResource(R.drawable.bg_speak_btn_enable);
            mFlPlayRecorder.setBackgroundResource(R.drawable.bg_speak_btn_enable);

            mWaveView.stopImmediately();

            Drawable drawable = mIvPlayRecorder.getBackground();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).selectDrawable(0);
                ((AnimationDrawable) drawable).stop();
            }
            mPlayRecorderCircle.setVisibility(View.GONE);
            if (recordAnimation != null) recordAnimation.destroy();
            updatePlayRecorderButton(mFlPlayRecorder, recordPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing once destroy has cleared modelView. Otherwise it reveals the navigation, speed
     * and recorder controls, hides the press prompt and sends the prompt state if it has not been
     * sent yet.
     */
    public final void showControls() {
        if (modelView != null) {
            if (!promptShown) {
                ((BaseLessonTestFragment) lessonView).setCheckState(5);
                promptShown = true;
            }
            mFrameNext.setVisibility(View.VISIBLE);
            mFramePre.setVisibility(View.VISIBLE);
            mSpsBtn.setVisibility(View.VISIBLE);
            mTvPressPrompt.setVisibility(View.GONE);
            mFlPlayRecorder.setVisibility(View.VISIBLE);
            mFlRecorder.setVisibility(View.VISIBLE);
            mWaveView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The pending timer is disposed first so it can't reset the views later. Then the player
     * stops, the play animation is rewound, any active recording is stopped with its listener
     * cleared beforehand, and the recorder views are reset. An exception at any step is logged and
     * skips the remaining steps.
     */
    public final void stopAll() {
        try {
            if (disposable != null)
                disposable.dispose();
            ((BaseLessonTestFragment) lessonView).player.stop();

            Drawable drawable = mIvPlay.getBackground();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).selectDrawable(0);
                ((AnimationDrawable) drawable).stop();
            }
            if (audioPlayer.isRecording) {
                audioPlayer.listener = null;
                audioPlayer.stop();
            }
            resetRecorderViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindView(ViewGroup view) {
        // The first bind builds everything through initView; later binds only refresh the sentence
        // layout and keep the existing listeners and state.
        if (sentenceLayout == null) {
            initView();
        } else {
            sentenceLayout.refresh();
        }
    }

    /**
     * An existing file makes the button clickable with the enabled background; otherwise it is
     * greyed and unclickable. The return value checks the file's existence a second time.
     */
    public final boolean updatePlayRecorderButton(FrameLayout frameLayout, String audioKey) {
        if (new File(audioKey).exists()) {
            frameLayout.setClickable(true);
            frameLayout.setBackgroundResource(R.drawable.bg_speak_btn_enable);
        } else {
            frameLayout.setClickable(false);
            frameLayout.setBackgroundResource(R.drawable.point_grey);
        }
        return new File(audioKey).exists();
    }
}
