/*
 * Handles a tap on one answer tile. It compares the tapped tile's word with the question's answer
 * word, gives feedback through background and text colours and a tinted check icon, vibrates
 * briefly on a wrong pick, locks every tile, and one second later hands control to
 * NextQuestionListener to move on.
 */
package speak.test;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.quavovia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.speak.model.QuestionModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.model.entry.WordInfo;
import app.util2.CommonUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class AnswerClickListener implements View.OnClickListener {
    public final QuestionModel questionModel;

    /**
     * Words indexed by each tile's Integer tag, so every tag read below must be a valid index into
     * this list.
     */
    public final List words;

    public final FrameLayout clickedLayout;

    public final List layouts;

    @Override
    public final void onClick(View view) {
        VdsAgent.lambdaOnClick(view);
        WordInfo answerWord = questionModel.podSelect.getAnswerWord();
        // The tapped tile's tag is cast without a null check, so it must carry an Integer; words
        // are matched by their text, not by object identity.
        if (((WordInfo) words.get(((Integer) clickedLayout.getTag()).intValue())).getWord().equals(answerWord.getWord())) {
            Context context = questionModel.context;
            clickedLayout.setBackgroundColor(context.getResources().getColor(R.color.color_43CC93));
            TextView textView = (TextView) clickedLayout.getChildAt(0);
            textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            ImageView imageView = (ImageView) clickedLayout.getChildAt(1);
            // Shows the check icon.
            imageView.setVisibility(View.VISIBLE);
            // Child 0 of a tile is its text and child 1 its check icon; on a right answer the icon
            // is tinted with the primary colour.
            ColorStateList valueOf = ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary));
            LingoSkillApplication lingoSkillApplication = LingoSkillApplication.TestConfig;
            Drawable drawableRes = CommonUtils.getDrawableRes(lingoSkillApplication, lingoSkillApplication, R.drawable.ic_redo_penal_check);
            // newDrawable gives a separate Drawable instance built from the resource's constant
            // state before the tint is applied; when there is no constant state the loaded
            // drawable itself is tinted.
            Drawable.ConstantState constantState = drawableRes.getConstantState();
            if (constantState != null) {
                drawableRes = constantState.newDrawable();
            }
            CommonUtils.tintDrawable(drawableRes, valueOf, imageView);
        } else {
            // The 150 ms vibration is skipped when the device returns no vibrator service.
            Vibrator vibrator = (Vibrator) questionModel.context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(150);
            }
            // Mark the wrong choice and highlight the correct one
            Iterator it2 = layouts.iterator();
            while (it2.hasNext()) {
                FrameLayout layout = (FrameLayout) it2.next();
                // Tiles with a null tag are skipped. The tapped tile turns red only inside this
                // match, so it is marked only when some tile holds the answer word, and that tile
                // gets green text and a green-tinted check.
                if (layout.getTag() != null && ((WordInfo) words.get(((Integer) layout.getTag()).intValue())).getWord().equals(answerWord.getWord())) {
                    Context context = questionModel.context;
                    clickedLayout.setBackgroundColor(context.getResources().getColor(R.color.color_FF6666));
                    TextView textView = (TextView) clickedLayout.getChildAt(0);
                    textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    TextView textView2 = (TextView) layout.getChildAt(0);
                    textView2.setTextColor(context.getResources().getColor(R.color.color_43CC93));
                    ImageView imageView = (ImageView) layout.getChildAt(1);
                    imageView.setVisibility(View.VISIBLE);
                    ColorStateList valueOf = ColorStateList.valueOf(context.getResources().getColor(R.color.color_43CC93));
                    LingoSkillApplication lingoSkillApplication = LingoSkillApplication.TestConfig;
                    Drawable drawableRes = CommonUtils.getDrawableRes(lingoSkillApplication, lingoSkillApplication, R.drawable.ic_redo_penal_check);
                    Drawable.ConstantState constantState = drawableRes.getConstantState();
                    if (constantState != null) {
                        drawableRes = constantState.newDrawable();
                    }
                    CommonUtils.tintDrawable(drawableRes, valueOf, imageView);
                }
            }
        }
        // Disables every tile so a second tap cannot change the result before the next question
        // appears.
        Iterator it3 = layouts.iterator();
        while (it3.hasNext()) {
            ((FrameLayout) it3.next()).setClickable(false);
        }
        // Waits 1000 ms on the io scheduler, then delivers on the main thread where views can be
        // touched; bindToLifecycle drops the event once the fragment's lifecycle ends, and errors
        // are only printed.
        Observable.timer(1000, TimeUnit.MILLISECONDS, Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(questionModel.fragment.bindToLifecycle()).subscribe(new NextQuestionListener(questionModel), Throwable::printStackTrace);
    }

    public AnswerClickListener(QuestionModel questionModel, List words, FrameLayout clickedLayout, List layouts) {
        this.questionModel = questionModel;
        this.words = words;
        this.clickedLayout = clickedLayout;
        this.layouts = layouts;
    }
}
