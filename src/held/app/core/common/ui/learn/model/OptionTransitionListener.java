/*
 * Listens to a FlexboxLayout's layout transitions and, when one ends on the view at the same child
 * index as the held item view, passes the held check box, card, text view and word to the model's
 * animateCorrect. Everything that call needs is taken in the constructor, so the listener keeps no
 * other state.
 */
package app.core.common.ui.learn.model;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.flexbox.FlexboxLayout;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.ui.learn.test_model.AbsWordModel13;

/**
 * Animates the right option once the layout transition of its own view ends; transitions of the
 * other options are ignored.
 */
public class OptionTransitionListener implements LayoutTransition.TransitionListener {
    private final AbsWordModel13 model;
    private final FlexboxLayout flexboxLayout;
    private final View itemView;
    private final ImageView checkBox;
    private final CardView cardView;
    private final TextView textView;
    private final Word word;

    public OptionTransitionListener(AbsWordModel13 model, FlexboxLayout flexboxLayout, View itemView, ImageView checkBox,
                                    CardView cardView, TextView textView, Word word) {
        this.model = model;
        this.flexboxLayout = flexboxLayout;
        this.itemView = itemView;
        this.checkBox = checkBox;
        this.cardView = cardView;
        this.textView = textView;
        this.word = word;
    }

    /**
     * Required by the interface; nothing is needed when a transition starts.
     */
    @Override
    public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
    }

    @Override
    public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
        // Children are matched by index: a transition ending on child 2 while itemView sits at
        // index 2 animates, one on child 0 does not.
        if (flexboxLayout.indexOfChild(view) == flexboxLayout.indexOfChild(itemView)) {
            model.animateCorrect(checkBox, cardView, textView, word);
        }
    }
}
