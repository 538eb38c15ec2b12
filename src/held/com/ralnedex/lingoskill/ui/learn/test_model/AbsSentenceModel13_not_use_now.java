/*
 * A writing exercise card for one sentence. loadData fetches the sentence for modelId into s, and
 * getAudioPath, getDownloadMap, initView and showAnswer all read s, so loadData must run first.
 * initView expects the view fields to be bound already. It wires a text watcher that switches the
 * host check state between 0 and 4 as the input empties or fills, and it picks audio autoplay and
 * translation visibility from the Env keyLanguage. showAnswer rebuilds the expected text from
 * sentWords; on a wrong answer it gives the host a listener that paints, on the shown answer, the
 * characters that markWrongChars reports.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import app.util.AudioPathKt;
import app.base.rx.UiUtils;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.DirUtilsKt;
import lingo.skill.core.util.Lang;
import app.text.UmlautNormalizer;
import app.sentence.util.SentenceTextKt;
import app.learn.presenter.exam.ExamView;
import lingo.skill.core.ui.learn.test.LessonTestResult;
import app.learn.sentence.BaseWordModel;
import app.achievement.CourseLoader;

import cn.quavovia.R;

import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.object.Sentence;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment;
import com.ralnedex.lingoskill.unity.env.Env;
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException;
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AbsSentenceModel13_not_use_now extends BaseWordModel {
    public Sentence s;
    /**
     * Starts empty and is replaced in initView. showAnswer builds the expected answer from it, so
     * calling showAnswer before initView gives an empty answer.
     */
    public List<Word> sentWords = new ArrayList<>();
    public TextWatcher textWatcher;
    /**
     * Counts taps on mIvAudio in the keyLanguage 12 or 13 branch; the second tap reveals the
     * hidden translation. Nothing here resets it.
     */
    public int clickCount = 0;
    public ImageView mIvAudio;
    public TextView mTvTrans;
    public EditText mEditContent;
    public FrameLayout mFlDeerAudio;
    public ImageView mIvAudioSmall;

    public AbsSentenceModel13_not_use_now(ExamView lessonHost, long modelId) {
        super(lessonHost, modelId, R.layout.cn_sentence_model_view_13_not_use);
    }

    @Override
    public void loadData() throws NoSuchElemException {
        // Every later method reads s, so this call must come before getAudioPath, getDownloadMap
        // and initView.
        s = CourseLoader.getSentence(modelId);
    }

    @Override
    public String getAudioPath() {
        // Uses the same file name that getDownloadMap stores as its key, so the downloaded audio
        // is found under the main directory of env.
        return DirUtilsKt.getMainDir(env) + AudioPathKt.sentenceFileName(s.getSentenceId());
    }

    @Override
    public String getRecordKey() {
        // Joins three parts with semicolons; for modelId 57 the key is "1;57;13".
        return 1 + ";" + modelId + ";" + 13;
    }

    @Override
    public int getCheckType() {
        return 1;
    }

    @Override
    public void refresh(ViewGroup viewGroup) {

    }

    @Override
    public void release() {

    }

    @Override
    public HashMap<String, String> getDownloadMap() {
        HashMap<String, String> map = new HashMap<>();
        // The single entry maps the sentence audio file name to its download URL.
        map.put(AudioPathKt.sentenceFileName(s.getSentenceId()),
                AudioPathKt.sentenceUrl(s.getSentenceId()));
        return map;
    }

    @Override
    public void initView() {
        // The expected answer in showAnswer comes from this list, so its words and word types
        // decide what counts as correct.
        sentWords = SentenceTextKt.splitWordsWithRomanization(s);

        ((BaseLessonTestFragment) lessonHost).setCheckState(0);
        // The callback parameter named s shadows the sentence field, and the handler reads
        // mEditContent directly rather than that parameter.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputAnswer = mEditContent.getText().toString();
                // Empty input sets check state 0 and any other input sets 4. TextUtils.isEmpty
                // only checks length, so input of spaces alone still counts as input.
                if (TextUtils.isEmpty(inputAnswer)) {
                    ((BaseLessonTestFragment) lessonHost).setCheckState(0);
                } else {
                    ((BaseLessonTestFragment) lessonHost).setCheckState(4);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mEditContent.addTextChangedListener(textWatcher);

        mTvTrans.setText(s.getTranslations());

        // prompt is an inherited field; it receives the prompt that SentenceLayoutUtil builds for
        // this sentence.
        prompt = SentenceLayoutUtil.INSTANCE.getSentencePrompt(s);

        View btnTry = contentView.findViewById(R.id.btn_try);
        btnTry.setOnClickListener(v -> {
            // Flips the keyboard flag, passes its field name to env.updateEntry, then asks the
            // host's test controller to reload.
            env.isKeyboard = !env.isKeyboard;
            env.updateEntry("isKeyboard");
            ((LessonTestResult) ((BaseLessonTestFragment) lessonHost).testController).reload();
        });

        boolean playAudioFirst = env.isAudioModel || ((BaseLessonTestFragment) lessonHost).isListeningMode
                || Env.getEnv().keyLanguage == 12
                || Env.getEnv().keyLanguage == 13;
        // The same keyLanguage list appears in showAnswer and markWrongChars. All three must
        // match, or spaces would be dropped from the input but still compared in the answer.
        boolean ignoreSpaces = (LingoSkillApplication.getEnv().keyLanguage == 0
                || Env.getEnv().keyLanguage == 1
                || Env.getEnv().keyLanguage == 2
                || Env.getEnv().keyLanguage == 13
                || Env.getEnv().keyLanguage == 12
                || Env.getEnv().keyLanguage == 19
                || Env.getEnv().keyLanguage == 20);
        // Codes 12 and 13 are in both lists, so those languages always autoplay. Other languages
        // autoplay only in audio or listening mode, and only if they are in the space-ignoring
        // list.
        if (playAudioFirst && ignoreSpaces) {
            ((BaseLessonTestFragment) lessonHost).playAudio(getAudioPath(), mIvAudio);
            // In listening mode a tap on the root does not replay the audio.
            if (!((BaseLessonTestFragment) lessonHost).isListeningMode) {
                contentView.findViewById(R.id.root_parent).setOnClickListener(v -> ((BaseLessonTestFragment) lessonHost).playAudio(getAudioPath(), mIvAudio));
            }
        }

        // For these two codes the translation starts invisible. The first tap on mIvAudio only
        // plays audio (clickCount 1); the second tap (clickCount 2) also shows the translation.
        if (Env.getEnv().keyLanguage == 12
                || Env.getEnv().keyLanguage == 13) {
            mFlDeerAudio.setVisibility(View.VISIBLE);
            mTvTrans.setVisibility(View.INVISIBLE);
            mIvAudioSmall.setVisibility(View.GONE);
            mIvAudio.setOnClickListener(v -> {
                clickCount++;
                if (clickCount >= 2 && mTvTrans.getVisibility() != View.VISIBLE) {
                    mTvTrans.setVisibility(View.VISIBLE);
                }
                ((BaseLessonTestFragment) lessonHost).playAudio(getAudioPath(), mIvAudio);
            });
        } else {
            // In both branches mIvAudioSmall's visibility is only set when spaces count; in the
            // space-ignoring branch it keeps the layout's visibility and gets no click listener.
            if (ignoreSpaces) {
                mFlDeerAudio.setVisibility(View.GONE);
                mTvTrans.setVisibility(View.VISIBLE);
            } else {
                mFlDeerAudio.setVisibility(View.GONE);
                mTvTrans.setVisibility(View.VISIBLE);
                mIvAudioSmall.setVisibility(View.VISIBLE);
                mIvAudioSmall.setOnClickListener(v -> ((BaseLessonTestFragment) lessonHost).playAudio(getAudioPath(), mIvAudioSmall));
            }
        }
        // Two hint strings are joined by a newline into one two-line hint.
        mEditContent.setHint(UiUtils.INSTANCE.getString(R.string.write_down_the_sentence) + "\n" + UiUtils.INSTANCE.getString(R.string.please_install_the_keyboard_of_the_language_first));
    }


    /**
     * Only a wrong answer has an effect outside this method: it sets answerRectListener, which
     * takes a layout and fills txt_answer_txt_2 in it.
     */
    public void showAnswer(boolean isRight) {
        try {
            boolean ignoreSpaces = (LingoSkillApplication.getEnv().keyLanguage == 0 || Env.getEnv().keyLanguage == 1 || Env.getEnv().keyLanguage == 2 || Env.getEnv().keyLanguage == 13 || Env.getEnv().keyLanguage == 12 || Env.getEnv().keyLanguage == 19 || Env.getEnv().keyLanguage == 20);
            String answer = "";
            // For space-ignoring languages the input is trimmed, stripped of every space and
            // passed through UmlautNormalizer; otherwise it is only trimmed. The expected answer
            // gets none of this treatment.
            String inputAnswer = ignoreSpaces ? new UmlautNormalizer().normalize(mEditContent.getText().toString().trim().replace(" ", "")) : mEditContent.getText().toString().trim();

            // Words of type 1 are left out and the rest are joined with no separator, so the words
            // "ab" and "cd" give "abcd".
            for (Word w : sentWords) {
                if (w.getWordType() == 1) continue;
                answer += w.getWord();
            }
            String answerShow = inputAnswer + "\n" + answer;
            if (!isRight) {
                List<Integer> wrongCharRu = new ArrayList<>();
                markWrongChars(inputAnswer, answer, wrongCharRu);
                // The lambda needs an effectively final copy because answer is reassigned in the
                // loop above.
                String finalAnswer = answer;
                ((BaseLessonTestFragment) lessonHost).answerRectListener = layout -> {
                    TextView txtAnswerShow = (TextView) layout.findViewById(R.id.txt_answer_txt_2);

                    // The span text is the expected answer, so the indexes from markWrongChars,
                    // which are positions in the answer, line up with it.
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append(finalAnswer);
                    //首文单词大写
                    if (spannableStringBuilder.length() > 0 && !(LingoSkillApplication.getEnv().keyLanguage == 0
                            || Env.getEnv().keyLanguage == 1 || Env.getEnv().keyLanguage == 2
                            || Env.getEnv().keyLanguage == 13 || Env.getEnv().keyLanguage == 12
                            || Env.getEnv().keyLanguage == 19 || Env.getEnv().keyLanguage == 20)) {
                        // Outside the space-ignoring languages, the first character is upper-cased
                        // before any highlighting.
                        String first = String.valueOf(spannableStringBuilder.charAt(0)).toUpperCase();
                        spannableStringBuilder.replace(0, 1, first);
                    }
                    for (Integer i : wrongCharRu) {
                        try {
                            int color = context.getResources().getColor(R.color.color_wrong_high_light);
                            // Each reported index colors exactly one character. A failure for one
                            // index is printed and the remaining indexes are still applied.
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(color), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    txtAnswerShow.setText(spannableStringBuilder);
                };
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the indexes of answer characters that the input does not match. Punctuation in the
     * answer and, for some languages, spaces or combining acute accents are skipped; punctuation in
     * the input is skipped as well.
     */
    public final void markWrongChars(String ru, String en, List<Integer> wrongChar) {
        // punctNum counts answer characters skipped so far and ruIndex counts input punctuation
        // stepped over, so answer index i is compared with input index i - punctNum + ruIndex. For
        // i 3, punctNum 1 and ruIndex 1, that is input index 3.
        int punctNum = 0;
        int ruIndex = 0;
        for (int i = 0; i < en.length(); i++) {
            String enStr = String.valueOf(en.charAt(i));
            boolean hasMoreRuChar = true;
            // Spaces in the space-ignoring languages, and U+0301 for codes 21 and 22, fail this
            // test and fall through to punctNum++, so they are never marked.
            if (
                    !(enStr.equals(" ") && (LingoSkillApplication.getEnv().keyLanguage == 0 || Env.getEnv().keyLanguage == 1 || Env.getEnv().keyLanguage == 2 || Env.getEnv().keyLanguage == 13 || Env.getEnv().keyLanguage == 12 || Env.getEnv().keyLanguage == 19 || Env.getEnv().keyLanguage == 20))
                            &&
                            !(enStr.equals("\u0301") && (LingoSkillApplication.getEnv().keyLanguage == 21 || Env.getEnv().keyLanguage == 22))
                    ) {
                // The first check equals i - punctNum + ruIndex < ru.length(). Hyphen, apostrophe,
                // space and underscore are compared like letters even when isPunctuation reports
                // them.
                if (i + ruIndex < ru.length() + punctNum
                        && (!Lang.INSTANCE.isPunctuation(enStr) || enStr.equals("-") || enStr.equals("'") || enStr.equals(" ") || enStr.equals("_"))) {
                    try {
                        String ruStr = String.valueOf(ru.charAt(i - punctNum + ruIndex));
                        // Steps past input punctuation. If it runs off the end, ruStr keeps the
                        // last punctuation mark, which cannot equal a letter-like answer
                        // character, so index i is marked wrong below.
                        while (hasMoreRuChar && Lang.INSTANCE.isPunctuation(ruStr) && !ruStr.equals("-") && !ruStr.equals("'") && !ruStr.equals(" ") && !ruStr.equals("_")) {
                            ruIndex++;
                            if (i - punctNum + ruIndex >= 0 && i - punctNum + ruIndex < ru.length()) {
                                ruStr = String.valueOf(ru.charAt(i - punctNum + ruIndex));
                            } else {
                                hasMoreRuChar = false;
                            }
                        }
                        // Case-insensitive comparison of single characters.
                        if (!enStr.toLowerCase().equals(ruStr.toLowerCase())) {
                            String all = enStr + "/" + ruStr;
                            wrongChar.add(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Skips punctNum++, since this answer character used up an input position.
                    continue;
                }
                // The input is too short to contain this answer character
                if (!Lang.INSTANCE.isPunctuation(enStr) || enStr.equals("-") || enStr.equals("'") || enStr.equals(" ") || enStr.equals("_")) {
                    // Letter-like characters past the end of the input are marked; punctuation
                    // there falls through to punctNum++ instead.
                    wrongChar.add(i);
                    continue;
                }
            }
            // Reached for skipped spaces and accents and for answer punctuation; each one shifts
            // the input index of later answer characters back by one.
            punctNum++;
        }
    }
}
