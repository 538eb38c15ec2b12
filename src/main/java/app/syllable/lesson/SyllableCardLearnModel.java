/*
 * Card-learning step for a single character. loadData reads the ARChar, the HwCharacter and the
 * stroke parts for charId, and bindViews then sets progress to 1 and installs a one-card adapter
 * and a swipe listener on the fling view. Binding the card inflates the syllable layout into it,
 * shows the melletia and schedules CharDrawRunnable to play audio and draw strokes. Taps replay
 * the audio, and swiping the card away leads to the presenter's empty state.
 */
package app.syllable.lesson;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.quavovia.R;

import com.ralnedex.lingoskill.object.ARChar;
import com.ralnedex.lingoskill.object.HwCharPart;
import com.ralnedex.lingoskill.object.HwCharPartDao;
import com.ralnedex.lingoskill.object.HwCharacter;
import com.ralnedex.lingoskill.unity.env.Env;
import com.ralnedex.lingoskill.widget.flingView.BaseCardAdapter;
import com.ralnedex.lingoskill.widget.flingView.SwipeCardsView;
import com.ralnedex.lingoskill.widget.stroke_order_view.HwView;

import app.syllable.learn.card.BaseCardItem;
import app.util.AudioPathKt;
import app.data.ar.ArDataManager;
import app.lessonindex.contract.SyllableIndexPresenter;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Learning card for one syllable character: a single swipeable card with its stroke animation and
 * melletia. Swiping it away leads to the presenter's empty state.
 */
public class SyllableCardLearnModel extends BaseCardItem {
    /**
     * Taken from itemView in bindViews and used by the adapter to inflate, so bindViews has to run
     * before a card is bound.
     */
    public Context context;
    public HwCharacter character;
    public ARChar currentChar;
    /**
     * Set in bindViews and looked up again by CardSwipeListener.onItemClick.
     */
    public SwipeCardsView cardsView;
    /**
     * Assigned only when a card is bound and null until then, which is why release checks it.
     */
    public HwView strokesView;
    public TextView flashText;
    /**
     * Parallel lists filled by loadData in PartIndex order, so entry i of each describes the same
     * part. loadData appends to them.
     */
    public List<String> partDirections = new ArrayList<>();
    public List<String> partPaths = new ArrayList<>();

    public class CardAdapter extends BaseCardAdapter {
        // enclosing card model, read by CardAdapterClickListener
        final SyllableCardLearnModel model = SyllableCardLearnModel.this;

        public CardAdapter(CardSwipeListener cardSwipeListener) {
        }

        @Override
        public int getCount() {
            // Only one card is offered, so a single swipe ends the step.
            return 1;
        }

        @Override
        public int getCardLayoutId() {
            return R.layout.item_review_card_learn;
        }

        @Override
        public void onBindData(int i, View view) {
            // Inflated without a parent and added to the card by hand; the card view has to be a
            // CardView.
            View cardContent = LayoutInflater.from(SyllableCardLearnModel.this.context).inflate(R.layout.layout_test_card_syllable, null, false);
            ((CardView) view).addView(cardContent);
            SyllableCardLearnModel.this.strokesView = (HwView) view.findViewById(R.id.strokes_view);
            SyllableCardLearnModel.this.strokesView.setOnClickListener(new CardAdapterClickListener(this));
            // Audio and the first stroke animation start 500 ms after binding.
            SyllableCardLearnModel.this.strokesView.postDelayed(new CharDrawRunnable(SyllableCardLearnModel.this), 500);
            ((TextView) cardContent.findViewById(R.id.tv_title)).setText(SyllableCardLearnModel.this.currentChar.getMelletia());
        }
    }

    @Override
    public void release() {
        if (this.strokesView != null) {
            this.strokesView.destroy();
        }
        this.itemView = null;
    }

    public SyllableCardLearnModel(SyllableIndexPresenter syllableIndexPresenter, Env env, int i) {
        super(syllableIndexPresenter, env, i, R.layout.syllable_card_learn_model);
    }

    @Override
    public void loadData() {
        this.currentChar = ArDataManager.getInstance().getArCharDao().load(this.charId);
        this.character = ArDataManager.getInstance().getHwCharacterDao().load(this.charId);
        QueryBuilder<HwCharPart> queryBuilder = ArDataManager.getInstance().getHwCharPartDao().queryBuilder();
        // Sorting by PartIndex keeps directions and paths in one shared order for setAHanzi.
        queryBuilder.orderAsc(HwCharPartDao.Properties.PartIndex);
        queryBuilder.where(HwCharPartDao.Properties.CharId.eq(this.charId));
        for (HwCharPart hwCharPart : queryBuilder.list()) {
            this.partDirections.add(hwCharPart.getPartDirection());
            this.partPaths.add(hwCharPart.getPartPath());
        }
    }

    @Override
    public void bindViews() {
        this.presenter.getView().setProgressValue(1);
        this.context = this.itemView.getContext();
        this.cardsView = (SwipeCardsView) this.itemView.findViewById(R.id.fling_view);
        this.cardsView.enableSwipe(true);
        this.cardsView.setCardsSlideListener(new CardSwipeListener(this));
        this.cardsView.setAdapter(new CardAdapter(null));
        this.flashText = (TextView) this.itemView.findViewById(R.id.tv_flash);
        this.flashText.setText(R.string.swip_pic_into_next);
    }

    public void playCharAudio() {
        // Plays the audio by passing the character's mp3 path to the presenter's showTitle. It is
        // called from CharDrawRunnable, from card taps and from stroke-view taps.
        this.presenter.showTitle(AudioPathKt.audioFilePath(this.currentChar.getAudioName() + ".mp3"));
    }
}
