/*
 * Runs one sentence-building exam item: it loads a sentence by item id, splits it into ordered
 * answer words and shuffled key words, and lets the learner build the sentence by tapping key
 * cards into an EditText whose system keyboard is suppressed. load must run before setupViews and
 * getItems, because both read sentence and the word lists. selectedCards records tapped cards in
 * text order, and the delete, hint and confirm handlers all rely on the edit text being the
 * concatenation of those cards. The hint eye uses getNextExpected to pulse the next correct card.
 * Confirm locks input and compares the text with the answer through isReady, ignoring case and
 * skipping type-1 words.
 */
package com.ralnedex.lingoskill.ui.learn.exam_model;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.base.ui.BaseFragment;
import com.ralnedex.lingoskill.object.Sentence;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.unity.env.Env;
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException;
import com.ralnedex.lingoskill.widget.animations.PulseAnimation;

import app.sentence.util.SentenceTextKt;
import app.learn.presenter.exam.StudyView;
import app.learn.exam.view.ExamItemView;
import app.learn.exam.view.SentenceCharLayouter;
import app.learn.exam.view.SpeakClickListener;
import app.learn.exam.view.EditContentStyleConsumer;
import app.learn.exam.view.NextButtonShakeConsumer;
import app.learn.exam.view.KeyboardToggleClickListener;
import app.learn.exam.view.ModelAnimEndListener;
import app.util.AudioPathKt;
import app.util.LanguageUtil;
import app.download.queue.DownloadItem;
import app.achievement.CourseLoader;
import app.base.activity.BaseActivity;

import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Observable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.core.content.ContextCompat;

/**
 * Exam item whose fields are bound from the layout by ButterKnife, so view fields are usable only
 * after binding has run.
 */
public class AbsSentenceExamModel01 extends ExamItemView {

  @BindView(R.id.tv_prompt)
  public TextView mTvPrompt;
  @BindView(R.id.tv_confirm)
  public TextView mTvConfirm;
  @BindView(R.id.card_confirm)
  public FrameLayout mCardConfirm;
  @BindView(R.id.card_del)
  public FrameLayout mCardDel;
  @BindView(R.id.iv_exam_ok)
  public ImageView mIvExamOk;
  @BindView(R.id.root_parent)
  public LinearLayout mRootParent;
  @BindView(R.id.edt_content)
  public EditText mEditContent;
  @BindView(R.id.ll_prompt)
  public LinearLayout mLlPrompt;
  @BindView(R.id.flex_key_board)
  public FlexboxLayout mFlexKeyBoard;
  @BindView(R.id.iv_hint_audio)
  public ImageView mIvHintAudio;
  @BindView(R.id.iv_hint_eye)
  public ImageView mIvHintEye;
  @BindView(R.id.ll_hint_parent)
  public LinearLayout mLlHintParent;
  @BindView(R.id.btn_next)
  public Button mBtnNext;

  /**
   * Cards the learner has tapped, in the order their text sits in the edit text; card_del maps a
   * cursor offset back to a card by walking this list, so the order must match the text.
   */
  public List<FrameLayout> selectedCards = new ArrayList<>();
  /**
   * Every key card on the keyboard; the hint handlers search it, and refreshHint hides the hint
   * row once every one of them is also in selectedCards.
   */
  public List<FrameLayout> keyboardCards = new ArrayList<>();
  public Sentence sentence;

  /**
   * Shuffled pieces of the sentence used for the keyboard and, for some languages, for per-word
   * audio downloads.
   */
  public List<Word> sentenceWords = new ArrayList<>();
  /**
   * Expected answer in order; type-1 words are kept here but skipped when the answer text is built
   * for comparison.
   */
  public List<Word> answerWords = new ArrayList<>();

  /**
   * Uses the default layout; the second constructor lets another layout be supplied.
   */
  public AbsSentenceExamModel01(StudyView view, long itemId) {
    super(view, itemId, R.layout.abs_sentence_exam_model_01);
  }

  public AbsSentenceExamModel01(StudyView view, long itemId, int resId) {
    super(view, itemId, resId);
  }

  @Override
  public int getPosition() {
    // Fixed type number that getSubtitle puts first.
    return 1;
  }

  /**
   * Shown in green under a wrong answer as the correct sentence.
   */
  public String getPromptText() {
    return SentenceTextKt.sentenceText(sentence);
  }

  /**
   * Returns the text of the next correct word, or "" when no hint applies. It joins the tapped
   * cards' words into the typed text and the non-type-1 answer words into the expected text.
   * Example: answer "ab","cd" with "ab" tapped gives typed "ab", expected "abcd"; the prefix
   * matches and 1 of 2 words is used, so it returns "cd". With "cd" tapped first, the prefix "ab"
   * differs, so it returns "". The next word is looked up in answerWords by tapped count, so
   * type-1 words count toward that index.
   */
  public final String getNextExpected() {
    StringBuilder edtStr = new StringBuilder(); // user's answer
    for (FrameLayout imageView : selectedCards) {
      edtStr.append(getWordText((Word) imageView.getTag()));
    }

    StringBuilder sb = new StringBuilder();
    for (Word word : answerWords) {
      if (word.getWordType() != 1) {
        sb.append(getWordText(word));
      }
    }

    // The prefix check runs only if the expected text is at least as long as the typed text;
    // otherwise it is skipped.
    if (!edtStr.toString().equals("")
        && sb.length() >= edtStr.length()
        && !sb.substring(0, edtStr.length()).equals(edtStr.toString())) {
      String message = edtStr + " !edtStr.equals(\"\") " + sb;
      return "";
    }
    if (answerWords.size() == selectedCards.size()) {
      String message = edtStr + " answers.size() == clickedCardList.size() " + sb;
      return "";
    }
    return getWordText(answerWords.get(selectedCards.size()));
  }

  /**
   * Hides the hint row once all key cards are used, and swaps the eye icon to show whether a next
   * word exists; a failure in getNextExpected counts as no hint.
   */
  public final void refreshHint() {
    if (selectedCards.size() == keyboardCards.size()) {
      mLlHintParent.setVisibility(View.GONE);
    } else {
      mLlHintParent.setVisibility(View.VISIBLE);
    }
    String nextStr;
    try {
      nextStr = getNextExpected();
    } catch (Exception e) {
      e.printStackTrace();
      nextStr = "";
    }
    if (nextStr.equals("")) {
      mIvHintEye.setImageResource(R.drawable.ic_hint_eye);
    } else {
      mIvHintEye.setImageResource(R.drawable.ic_hint_eye_ls);
    }
  }

  @Override
  public void prepare() {
    if (mEditContent != null) {
      mEditContent.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
      });
    }
  }

  @Override
  public void load() throws NoSuchElemException {
    loadSentence();
    sentenceWords.addAll(getSentenceWords());
    answerWords.addAll(getAnswerWords());
  }

  @Override
  public boolean isReady() {
    String sb = mEditContent.getText()
        .toString().trim();

    StringBuilder compareSb = new StringBuilder();
    for (Word word : answerWords) {
      if (word.getWordType() == 1) {
        continue;
      }

      compareSb.append(getWordText(word));
    }
    return sb.toLowerCase().equals(compareSb.toString().toLowerCase().trim());
  }

  @Override
  public String getTitle() {
    StringBuilder sb = new StringBuilder();
    Env env = LingoSkillApplication.getEnv();
    String dataDir;
    switch (env.keyLanguage) {
      case 1:
      case 12:
        dataDir = env.jsMainDir;
        break;
      case 2:
      case 13:
        dataDir = env.koMainDir;
        break;
      case 3:
      case 18:
        dataDir = env.enMainDir;
        break;
      case 4:
      case 14:
        dataDir = env.esMainDir;
        break;
      case 5:
      case 15:
        dataDir = env.frMainDir;
        break;
      case 6:
      case 16:
        dataDir = env.deMainDir;
        break;
      case 8:
      case 17:
        dataDir = env.ptMainDir;
        break;
      case 19:
        dataDir = env.jpupupMainDir;
        break;
      case 20:
        dataDir = env.krupupMainDir;
        break;
      case 21:
      case 22:
        dataDir = env.ruMainDir;
        break;
      case 23:
      case 24:
        dataDir = env.itMainDir;
        break;
      case 25:
      case 26:
        dataDir = env.arMainDir;
        break;
      default:
        dataDir = env.dataDir;
        break;
    }

    sb.append(dataDir).append(AudioPathKt.sentenceFileName(sentence.getSentenceId()));
    return sb.toString();
  }

  @Override
  public String getSubtitle() {
    // Example: with item id 42 this gives "1;42;1".
    String sb = getPosition() + ";" + itemId + ";1";
    return sb;
  }

  @Override
  public void attachTo(ViewGroup container) {
    super.attachTo(container);
  }

  @Override
  public void detachFrom(ViewGroup container) {

  }

  @Override
  public List<DownloadItem> getItems() {
    final List<DownloadItem> items = new ArrayList<>();

    items.add(new DownloadItem(AudioPathKt.sentenceUrl(sentence.getSentenceId()),
        LingoSkillApplication.getEnv(), AudioPathKt.sentenceFileName(sentence.getSentenceId())));

    int keyLanguage = LingoSkillApplication.Companion.getEnv().keyLanguage;
    if (keyLanguage == 0 || keyLanguage == 1 || keyLanguage == 2 || keyLanguage == 13
        || keyLanguage == 12 || keyLanguage == 19 || keyLanguage == 20) {
      for (Word word : sentenceWords) {
        if (word.getWordType() == 1 || word.getWord().equals(" ") ||
            word.getWord().equals("っ") || word.getWord().equals("ー")
            || word.getWord().equals("ッ")
            ) {
          continue;
        }
        items.add(new DownloadItem(AudioPathKt.melletiaAudioUrl(word.getLuoma()), LingoSkillApplication.getEnv(), AudioPathKt.melletiaAudioFileName(word.getLuoma())));
      }
    }
    return items;
  }

  @Override
  public void setupViews() {
    ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    //禁止EditText调用系统键盘
    try {
      // setShowSoftInputOnFocus is called by reflection so that focusing the field shows a cursor
      // without opening the keyboard; if the call fails, the error is only printed.
      Class<EditText> cls = EditText.class;
      Method setShowSoftInputOnFocus;
      setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
          boolean.class);
      setShowSoftInputOnFocus.setAccessible(true);
      setShowSoftInputOnFocus.invoke(mEditContent, false);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Focus gives the field a cursor, whose position card_del reads through getSelectionStart.
    mEditContent.setFocusable(true);
    mEditContent.setFocusableInTouchMode(true);
    mEditContent.requestFocus();

    initTranslationViews();

    // Posted so the card layout runs after the prompt row has been laid out.
    mLlPrompt.post(new SentenceCharLayouter(AbsSentenceExamModel01.this));

    if (env.isAudioModel) {
      mRootParent.setOnClickListener(new SpeakClickListener(this));
    } else {
      mIvHintAudio.setVisibility(View.GONE);
    }

    // performClick fires whatever listener the root has, which is the speak listener in audio
    // mode, so the sentence plays at once for these cases.
    if (LanguageUtil.INSTANCE.isChineseSourceLanguage() || LingoSkillApplication.Companion.getEnv().keyLanguage == 7) {
      mRootParent.performClick();
    }

    if (!LanguageUtil.INSTANCE.isChineseSourceLanguage()) {
      mIvHintAudio.setVisibility(View.GONE);
    }

    // The try button is optional in the layout, so it is wired only when found.
    View btnTry = rootView.findViewById(R.id.btn_try);
    if (btnTry != null) {
      btnTry.setOnClickListener(new KeyboardToggleClickListener(this));
    }
  }

  /**
   * First counts visible rows, then shows each row that still holds a visible card and hides empty
   * rows only when more than two rows were visible before the pass. Example: three visible rows
   * with the last one emptied leaves two; with two visible rows an empty row stays shown.
   */
  public final void updateKeyboardRows() {
    int rCount = 0;
    for (int i = 0; i < mFlexKeyBoard.getChildCount(); i++) {
      FlexboxLayout row = (FlexboxLayout) mFlexKeyBoard.getChildAt(i);
      if (row.getVisibility() == View.VISIBLE) {
        rCount++;
      }
    }
    for (int i = 0; i < mFlexKeyBoard.getChildCount(); i++) {
      FlexboxLayout row = (FlexboxLayout) mFlexKeyBoard.getChildAt(i);
      boolean isEmpty = true;
      for (int j = 0; j < row.getChildCount(); j++) {
        FrameLayout card = (FrameLayout) row.getChildAt(j);
        if (card.getVisibility() == View.VISIBLE) {
          isEmpty = false;
        }
      }
      if (isEmpty) {
        if (rCount > 2) {
          row.setVisibility(View.GONE);
        }
      } else {
        row.setVisibility(View.VISIBLE);
      }
    }
  }

  @OnClick({R.id.iv_hint_audio, R.id.iv_hint_eye})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_hint_audio:
        // The flag lives in env, so the new state applies beyond this item; cards showing a single
        // space never get an audio icon.
        env.examCharAudioSwitch = !env.examCharAudioSwitch;
        if (env.examCharAudioSwitch) {
          mIvHintAudio.setImageResource(R.drawable.ic_hint_audio);
          for (FrameLayout cardView : keyboardCards) {
            TextView tvChar = cardView.findViewById(R.id.tv_char);
            ImageView ivAudio = cardView.findViewById(R.id.iv_hint_audio);
            if (tvChar.getText().toString().equals(" ")) {
              ivAudio.setVisibility(View.GONE);
            } else {
              ivAudio.setVisibility(View.VISIBLE);
            }
          }
        } else {
          mIvHintAudio.setImageResource(R.drawable.ic_hint_audio_close);
          for (FrameLayout cardView : keyboardCards) {
            cardView.findViewById(R.id.iv_hint_audio).setVisibility(View.GONE);
          }
        }
        break;
      case R.id.iv_hint_eye:
        String nextStr;
        try {
          nextStr = getNextExpected();
        } catch (Exception e) {
          e.printStackTrace();
          nextStr = "";
        }
        // No hint available: the eye and field shake and the text turns red with a wrong
        // underline, and after 300 ms EditContentStyleConsumer runs on the main thread.
        if (nextStr.equals("")) {
          ObjectAnimator anim = ObjectAnimator.ofFloat(mIvHintEye, "translationX", 0, 15, -15, 0);
          anim.setDuration(300);
          anim.setInterpolator(new LinearInterpolator());
          anim.start();
          ObjectAnimator anim2 =
              ObjectAnimator.ofFloat(mEditContent, "translationX", 0, 15, -15, 0);
          anim2.setDuration(300);
          anim2.setInterpolator(new LinearInterpolator());
          anim2.start();
          mEditContent.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
              ContextCompat.getDrawable(context, R.drawable.line_wrong));
          mEditContent.setTextColor(context.getResources().getColor(R.color.color_FF6666));
          Observable.timer(300, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io())
              .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(new EditContentStyleConsumer(this), Throwable::printStackTrace);
        } else {
          // Only the first visible card with matching text pulses, so a repeated word highlights a
          // single card.
          for (FrameLayout cardView : keyboardCards) {
            if (cardView.getVisibility() == View.VISIBLE && getWordText((Word) cardView.getTag())
                .equals(nextStr)) {
              cardView.setScaleX(1f);
              cardView.setScaleY(1f);
              new PulseAnimation()
                  .with(cardView)
                  .setScaleX(0.8f)
                  .setScaleY(0.8f)
                  .setRepeatMode(ValueAnimator.REVERSE)
                  .setRepeatCount(3)
                  .setDuration(300)
                  .setAnimationListener(new ModelAnimEndListener(this))
                  .start();
              break;
            }
          }
        }
        break;
    }
  }

  @OnClick({R.id.btn_next, R.id.card_del, R.id.card_confirm})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_next:
        host.goBack();
        break;
      case R.id.card_del:
        // Deletes the whole card whose text span contains the cursor. Spans run from strLen
        // exclusive to strLen plus length inclusive. Example: cards "ab","cd" with the cursor at
        // 3: (0,2] misses and strLen becomes 2, (2,4] hits, so "cd" is deleted and its card shows
        // on the keyboard again. A cursor at 0 deletes nothing.
        int index = mEditContent.getSelectionStart();
        if (index > 0) {
          Editable edt = mEditContent.getText();

          int strLen = 0;
          for (int i = 0; i < selectedCards.size(); i++) {
            FrameLayout cardView = selectedCards.get(i);
            String wordText = getWordText((Word) cardView.getTag());
            if (index > strLen && index <= strLen + wordText.length()) {
              edt.delete(strLen, strLen + wordText.length());
              cardView.setVisibility(View.VISIBLE);
              cardView.setClickable(true);
              selectedCards.remove(cardView);
              updateKeyboardRows();
              break;
            } else {
              strLen += wordText.length();
            }
          }
          // Removing the first card can leave a lowercase start, so the first character is
          // capitalized again under the same rule insertCharAt uses.
          if (edt.length() > 0) {
            int keyLanguage = LingoSkillApplication.Companion.getEnv().keyLanguage;
            if (!(keyLanguage == 0 || keyLanguage == 1 || keyLanguage == 2 || keyLanguage == 13
                || keyLanguage == 12 || keyLanguage == 19 || keyLanguage == 20) && shouldCapitalize()) {
              edt.replace(0, 1, String.valueOf(edt.charAt(0)).toUpperCase());
            }
          }
        }
        refreshHint();
        break;
      case R.id.card_confirm:
        // Confirm locks the answer: it hides the delete and confirm cards and the keyboard and
        // stops the field from taking focus.
        mCardDel.setVisibility(View.INVISIBLE);
        mCardDel.setClickable(false);
        mCardConfirm.setVisibility(View.INVISIBLE);
        mCardConfirm.setClickable(false);
        mFlexKeyBoard.setVisibility(View.GONE);
        mLlPrompt.setVisibility(View.VISIBLE);

        mEditContent.setFocusable(false);
        mEditContent.setClickable(false);

        // A correct answer turns green and starts a 2000 ms timer bound to the host's lifecycle.
        // The host must be a BaseActivity or BaseFragment, otherwise an IllegalArgumentException
        // is thrown.
        if (isReady()) {
          mEditContent.setTextColor(context.getResources().getColor(R.color.color_43CC93));
          host.getPresenter().setPlaying(true);
          mIvExamOk.setVisibility(View.VISIBLE);
          mTvPrompt.setVisibility(View.GONE);
          Observable<Long> timer = Observable.timer(2000, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io());
          LifecycleTransformer<Long> transformer;
          if (host instanceof BaseActivity) {
            transformer = ((BaseActivity) host).bindToLifecycle();
          } else {
            if (!(host instanceof BaseFragment)) {
              throw new IllegalArgumentException("view isn't activity or fragment");
            }
            transformer = ((BaseFragment) host).bindToLifecycle();
          }
          timer.compose(transformer)
              .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(new NextButtonShakeConsumer(this), Throwable::printStackTrace);
        } else {
          // A wrong answer turns red and shows the correct sentence from getPromptText in green.
          host.getPresenter().setPlaying(false);
          mEditContent.setTextColor(context.getResources().getColor(R.color.color_FF6666));
          mTvPrompt.setText(getPromptText());
          mTvPrompt.setTextColor(context.getResources().getColor(R.color.color_43CC93));
          mIvExamOk.setVisibility(View.GONE);
          mTvPrompt.setVisibility(View.VISIBLE);
          host.getPresenter().hideLoading();
        }

        mLlHintParent.setVisibility(View.GONE);
        break;
    }
  }

  /**
   * Confirm is clickable only while the field holds text; the background alone shows the state,
   * since the text stays white either way.
   */
  public final void updateConfirmButton() {
    if (mEditContent.getText().length() != 0) {
      mCardConfirm.setClickable(true);
      mTvConfirm.setTextColor(context.getResources().getColor(R.color.white));
      mCardConfirm.setBackgroundResource(R.drawable.bg_sentence_char_primary);
    } else {
      mCardConfirm.setClickable(false);
      mTvConfirm.setTextColor(context.getResources().getColor(R.color.white));
      mCardConfirm.setBackgroundResource(R.drawable.bg_sentence_char_grey);
    }
  }

  public String getTranslations() {
    return sentence.getTranslations();
  }

  /**
   * Returns word.getWord() for every key language.
   */
  public String getWordText(Word word) {
    switch (LingoSkillApplication.Companion.getEnv().keyLanguage) {
      case 1:
      case 2:
      case 12:
      case 13:
      case 19:
      case 20:
        return word.getWord();
      default:
        return word.getWord();
    }
  }

  /**
   * Answer words in sentence order, as used by isReady and getNextExpected.
   */
  public List<Word> getAnswerWords() {
    return SentenceTextKt.splitWordsWithRomanization(sentence);
  }

  /**
   * Shuffled pieces used to build the keyboard.
   */
  public List<Word> getSentenceWords() {
    return SentenceTextKt.shuffledWordCharacters(sentence);
  }

  /**
   * Always false for the listed key languages. Otherwise it is true when the sentence's last word
   * is type 1, which then starts the answer with a capital.
   */
  public boolean shouldCapitalize() {
    int keyLanguage = LingoSkillApplication.Companion.getEnv().keyLanguage;
    if (keyLanguage == 0 || keyLanguage == 1 || keyLanguage == 2 || keyLanguage == 13
        || keyLanguage == 12 || keyLanguage == 19 || keyLanguage == 20) {
      return false;
    }
    Word word = (Word) sentence.getSentWords().get(sentence.getSentWords().size() - 1);
    return word.getWordType() == 1;
  }

  /**
   * Inserts a card's text at the given offset. At offset 0 the text is uppercased when
   * shouldCapitalize holds. On every insert that leaves more than one character, outside the
   * listed languages, the character at position 1 is lowercased. Example: "Am" with "i" inserted
   * at 0 becomes "IAm", then "Iam".
   */
  public final void insertCharAt(int index, String result) {
    if (mEditContent == null) {
      return;
    }
    Editable edt = mEditContent.getText();
    if (index == 0) {
      int keyLanguage = LingoSkillApplication.Companion.getEnv().keyLanguage;
      if (!(keyLanguage == 0 || keyLanguage == 1 || keyLanguage == 2 || keyLanguage == 13
          || keyLanguage == 12 || keyLanguage == 19 || keyLanguage == 20) && shouldCapitalize()) {
        edt.insert(index, result.toUpperCase());
      } else {
        edt.insert(index, result);
      }
    } else {
      edt.insert(index, result);
    }

    if (edt.length() > 1) {
      int keyLanguage = LingoSkillApplication.Companion.getEnv().keyLanguage;
      if (!(keyLanguage == 0 || keyLanguage == 1 || keyLanguage == 2 || keyLanguage == 13
          || keyLanguage == 12 || keyLanguage == 19 || keyLanguage == 20)) {
        edt.replace(1, 2, String.valueOf(edt.charAt(1)).toLowerCase());
      }
    }
  }

  /**
   * Fetches the sentence for itemId and throws NoSuchElemException, with the id cast to int, when
   * none exists.
   */
  public void loadSentence() throws NoSuchElemException {
    sentence = CourseLoader.getSentence(itemId);

    if (sentence == null) {
      throw new NoSuchElemException(getClass(), (int) itemId);
    }
  }

  /**
   * Only the middle text line is used, holding the sentence's translations; the top and bottom
   * lines stay hidden.
   */
  public void initTranslationViews() {
    TextView tvTop = (TextView) rootView.findViewById(R.id.tv_top);
    tvTop.setVisibility(View.GONE);
    TextView tvMiddle = (TextView) rootView.findViewById(R.id.tv_middle);
    TextView tvBottom = (TextView) rootView.findViewById(R.id.tv_bottom);
    tvBottom.setVisibility(View.GONE);

    tvMiddle.setText(getTranslations());
  }
}
