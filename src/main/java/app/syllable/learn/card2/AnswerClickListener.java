/*
 * Handles a tap on one option card in a single-answer character quiz. It records the card as the
 * model's selection and passes showTitle a path built from the course's main directory and the
 * tapped character's melletia. It then checks the card's tagged CharInfo against the question's
 * charId. A correct pick hides and locks the other options and slides the chosen card to the
 * centre of the option area, with TitleScaleAnimListener attached to that move. A wrong pick
 * shakes the card, marks it red and schedules HighlightResetConsumer 300 ms later on the main
 * thread.
 */
package app.syllable.learn.card2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.model.entry.CharInfo;
import app.syllable.learn.card.BaseCardItem;
import app.lessonindex.contract.SyllableIndexPresenter;
import app.lingo.core.lang.korean.syllable.models.CharChoiceTestModel4;

import cn.quavovia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.ui.syllable.syllable_models.AbsCharTestModel4;
import com.ralnedex.lingoskill.unity.env.Env;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class AnswerClickListener implements View.OnClickListener {
  public final AbsCharTestModel4 model;
  public final CardView card;
  /**
   * Only its melletia is read; correctness is judged from the card's tag, not from this object.
   */
  public final CharInfo charInfo;

  @Override
  public final void onClick(View v) {
    AbsCharTestModel4 encloseModel = this.model;
    CardView card = this.card;
    CharInfo charInfo = this.charInfo;
    AnimatorSet moveSet;
    FrameLayout frameLayout;
    ImageView tick;
    Objects.requireNonNull(encloseModel);
    VdsAgent.lambdaOnClick(v);
    // Stored before the check below, which reads the selection back from the model.
    encloseModel.selectedCard = card;
    String melletia = charInfo.getMelletia();
    BaseCardItem baseItem = (CharChoiceTestModel4) encloseModel;
    SyllableIndexPresenter presenter = baseItem.presenter;
    StringBuilder stringBuilder2 = new StringBuilder();
    Env env = baseItem.env;
    String mainDir;
    // Audio directory of the current course language
    switch (env.keyLanguage) {
      case 1:
      case 12:
        mainDir = env.jsMainDir;
        break;
      case 2:
      case 13:
        mainDir = env.koMainDir;
        break;
      case 3:
      case 18:
        mainDir = env.enMainDir;
        break;
      case 4:
      case 14:
        mainDir = env.esMainDir;
        break;
      case 5:
      case 15:
        mainDir = env.frMainDir;
        break;
      case 6:
      case 16:
        mainDir = env.deMainDir;
        break;
      case 8:
      case 17:
        mainDir = env.ptMainDir;
        break;
      case 19:
        mainDir = env.jpupupMainDir;
        break;
      case 20:
        mainDir = env.krupupMainDir;
        break;
      case 21:
      case 22:
        mainDir = env.ruMainDir;
        break;
      case 23:
      case 24:
        mainDir = env.itMainDir;
        break;
      case 25:
      case 26:
        mainDir = env.arMainDir;
        break;
      // Any keyLanguage not listed above falls back to the general data directory.
      default:
        mainDir = env.dataDir;
        break;
    }
    StringBuilder stringBuilder1 = stringBuilder2.append(mainDir);
    // No separator is added between the parts. With melletia "ga" this becomes mainDir followed by
    // "krcn-zy-ga.mp3".
    presenter.showTitle(stringBuilder1.append("krcn-zy-" + melletia + ".mp3").toString());
    FrameLayout selected = encloseModel.selectedCard;
    // A null selection or an untagged card counts as wrong; otherwise only the charId values are
    // compared.
    boolean isCorrect = selected != null && selected.getTag() != null
        && encloseModel.questionWord.getCharId() == ((CharInfo) encloseModel.selectedCard.getTag()).getCharId();
    if (isCorrect) {
      CardView answerLayout = encloseModel.selectedCard;
      // Options are looked up by index through getAnswerViewId, so every index below words.size()
      // must map to a view in itemView whose tag is a CharInfo.
      for (int index = 0; index < encloseModel.words.size(); index++) {
        int viewId = encloseModel.getAnswerViewId(index);
        FrameLayout option = (CardView) encloseModel.itemView.findViewById(viewId);
        if (((CharInfo) option.getTag()).getCharId() != encloseModel.questionWord.getCharId()) {
          // INVISIBLE rather than GONE keeps each hidden option's space, so the remaining card
          // does not shift when the others disappear.
          option.setVisibility(View.INVISIBLE);
          VdsAgent.onSetViewVisibility(option, View.INVISIBLE);
        }
        // Every option, the correct one included, stops taking clicks, so the answer cannot be
        // given twice.
        option.setClickable(false);
      }
      frameLayout = (FrameLayout) answerLayout.findViewById(R.id.frame_layout);
      tick = (ImageView) answerLayout.findViewById(R.id.img_tick);
      frameLayout.setBackgroundResource(R.drawable.bg_word_model_correct);
      tick.setImageResource(R.drawable.ic_word_select_correct);
      frameLayout.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(frameLayout, View.VISIBLE);
      tick.setVisibility(View.GONE);

      // Move the correct card to the centre of the option area
      int[] cardLocation = new int[2];
      answerLayout.getLocationOnScreen(cardLocation);
      int[] target = new int[2];
      encloseModel.mLlOption.getLocationOnScreen(target);
      int left = target[0];
      // Integer halves: with the option area at x 100 and width 600 and a card 200 wide at x 50,
      // target x is 300 + 100 - 100 = 300, so translationX becomes 250.
      target[0] = encloseModel.mLlOption.getWidth() / 2 + left - answerLayout.getWidth() / 2;
      int top = target[1];
      target[1] = encloseModel.mLlOption.getHeight() / 2 + top - answerLayout.getHeight() / 2;
      ObjectAnimator moveX = ObjectAnimator.ofFloat(answerLayout, "translationX", new float[]{target[0] - cardLocation[0]});
      ObjectAnimator moveY = ObjectAnimator.ofFloat(answerLayout, "translationY", new float[]{target[1] - cardLocation[1]});
      moveSet = new AnimatorSet();
      moveSet.play(moveX).with(moveY);
      moveSet.setDuration(500L);
      // The listener gets the tick image and the moved card for the step that follows the move.
      moveSet.addListener(new TitleScaleAnimListener(encloseModel, tick, answerLayout));
      moveSet.start();
    } else {
      FrameLayout selectedCard = encloseModel.selectedCard;
      frameLayout = (FrameLayout) selectedCard.findViewById(R.id.frame_layout);
      tick = (ImageView) selectedCard.findViewById(R.id.img_tick);
      tick.setImageResource(R.drawable.ic_word_select_wrong);
      frameLayout.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(frameLayout, View.VISIBLE);
      selectedCard.startAnimation(AnimationUtils.loadAnimation(encloseModel.context, R.anim.anim_shake));
      tick.setVisibility(View.GONE);

      frameLayout.setBackgroundResource(R.drawable.bg_word_model_wrong);
      // The timer runs on the io scheduler but the reset is delivered on the main thread, where
      // view changes must happen; errors are only printed.
      io.reactivex.Observable.timer(300L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new HighlightResetConsumer(encloseModel, frameLayout), Throwable::printStackTrace);
      // Set on the first wrong pick and left true; the options stay clickable, so another try is
      // possible.
      if (!encloseModel.isAnswered) {
        encloseModel.isAnswered = true;
      }

    }
  }

  public AnswerClickListener(AbsCharTestModel4 model, CardView card, CharInfo charInfo) {
    this.model = model;
    this.card = card;
    this.charInfo = charInfo;
  }
}
