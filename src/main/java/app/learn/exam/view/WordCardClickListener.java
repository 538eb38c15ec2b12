/*
 * Moves a tapped bottom-row word card into the first empty top-row slot. After a 200ms debounce on
 * the model's shared lastTime, it may build an audio path for the word and pass it to
 * host.showMessage. It then finds the slot, links slot and card through the bottom_view and
 * tag_word tags, recolours the card, and animates the card's translation onto the slot, with
 * WordFlipAnimListener attached to the animation. BottomViewRestoreClickListener reverses both the
 * link and the motion.
 */
package app.learn.exam.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.cardview.widget.CardView;

import cn.quavovia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.ui.learn.exam_model.AbsWordExamModel02;
import com.ralnedex.lingoskill.unity.env.Env;

import app.util.AudioPathKt;

public final class WordCardClickListener implements View.OnClickListener {
    public final AbsWordExamModel02 examModel;
    public final Word word;
    public final CardView card;

    @Override
    public final void onClick(View it) {
        boolean isZh;
        AbsWordExamModel02 absWordExamModel02 = this.examModel;
        Word w = this.word;
        CardView cardView = this.card;
        VdsAgent.lambdaOnClick(it);
        long currentTime = System.currentTimeMillis();
        // ignore clicks that follow the previous one within 200ms
        if (currentTime - absWordExamModel02.lastTime > 200) {
            absWordExamModel02.lastTime = currentTime;
            String zhAudio = null;
            Env env = LingoSkillApplication.AppSettings.getSettings();
            int language = env.keyLanguage;
            // The global settings' keyLanguage decides whether an audio path is built at all. It
            // uses the same code set as SentenceCharLayouter.
            switch (language) {
                case 0:
                case 1:
                case 2:
                case 12:
                case 13:
                case 19:
                case 20:
                    isZh = true;
                    break;
                default:
                    isZh = false;
                    break;
            }
            if (isZh) {
                Env examEnv = absWordExamModel02.env;
                String mainDir;
                // The directory comes from the model's env, which may differ from the global
                // settings read above. Codes without a case, 0 among them, fall through to
                // dataDir, so for code 0 the path is dataDir followed by the file name.
                switch (examEnv.keyLanguage) {
                    case 1:
                    case 12:
                        mainDir = examEnv.jsMainDir;
                        break;
                    case 2:
                    case 13:
                        mainDir = examEnv.koMainDir;
                        break;
                    case 3:
                    case 18:
                        mainDir = examEnv.enMainDir;
                        break;
                    case 4:
                    case 14:
                        mainDir = examEnv.esMainDir;
                        break;
                    case 5:
                    case 15:
                        mainDir = examEnv.frMainDir;
                        break;
                    case 6:
                    case 16:
                        mainDir = examEnv.deMainDir;
                        break;
                    case 8:
                    case 17:
                        mainDir = examEnv.ptMainDir;
                        break;
                    case 19:
                        mainDir = examEnv.jpupupMainDir;
                        break;
                    case 20:
                        mainDir = examEnv.krupupMainDir;
                        break;
                    case 21:
                    case 22:
                        mainDir = examEnv.ruMainDir;
                        break;
                    case 23:
                    case 24:
                        mainDir = examEnv.itMainDir;
                        break;
                    case 25:
                    case 26:
                        mainDir = examEnv.arMainDir;
                        break;
                    default:
                        mainDir = examEnv.dataDir;
                        break;
                }
                // The file name is derived from the word's getLuoma value, and mainDir and the
                // file name are joined with no separator added.
                zhAudio = new StringBuilder().append(mainDir).append(AudioPathKt.melletiaAudioFileName(w.getLuoma())).toString();
            }
            // Without the audio model flag, or for a language outside the set, no message is sent,
            // but the card still moves.
            if (zhAudio != null && absWordExamModel02.env.isAudioModel) {
                absWordExamModel02.host.showMessage(zhAudio);
            }
            int[] outLocation1 = new int[2];
            int[] outLocation2 = new int[2];
            View chip = null;
            // first empty slot in the top row
            for (int i = 0; i < absWordExamModel02.mFlexTop.getChildCount(); i++) {
                View child = absWordExamModel02.mFlexTop.getChildAt(i);
                if (child.getTag(R.id.tag_word) == null) {
                    child.findViewById(R.id.ll_item).getLocationOnScreen(outLocation1);
                    chip = child;
                    break;
                }
            }
            // If every slot is full, nothing moves; lastTime has already been updated.
            if (chip == null) {
                return;
            }
            // The tags are set before the animation, so a second tap during the slide finds the
            // next free slot instead of this one.
            chip.setTag(R.id.bottom_view, cardView);
            chip.setTag(R.id.tag_word, w);
            int colorOff = absWordExamModel02.context.getResources().getColor(R.color.second_black);
            absWordExamModel02.setCardTextColors(cardView, colorOff, absWordExamModel02.context.getResources().getColor(R.color.primary_black));
            // The offset is measured from the card's current screen position, which includes any
            // translation, while the animator sets an absolute translation. The card must
            // therefore be at rest with zero translation to land on the slot. A card at (100, 900)
            // and a slot at (400, 200) give translations of 300 and -700.
            cardView.getLocationOnScreen(outLocation2);
            int xDiff = outLocation1[0] - outLocation2[0];
            ObjectAnimator translateX = ObjectAnimator.ofFloat(cardView, "translationX", new float[]{(float) xDiff});
            int yDiff = outLocation1[1] - outLocation2[1];
            ObjectAnimator translateY = ObjectAnimator.ofFloat(cardView, "translationY", new float[]{(float) yDiff});
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(translateX).with(translateY);
            animatorSet.setDuration(200);
            animatorSet.addListener(new WordFlipAnimListener(absWordExamModel02, cardView, chip));
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.start();
            return;
        }
        absWordExamModel02.lastTime = currentTime;
    }

    public WordCardClickListener(AbsWordExamModel02 absWordExamModel02, Word word, CardView cardView) {
        this.examModel = absWordExamModel02;
        this.word = word;
        this.card = cardView;
    }
}
