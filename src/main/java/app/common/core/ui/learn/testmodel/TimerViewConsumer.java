package app.common.core.ui.learn.testmodel;

import android.view.View;

import io.reactivex.functions.Consumer;

/**
 * Enables the tapped card again when its timer fires.
 */
public class TimerViewConsumer implements Consumer<Long> {
    private final View view;

    public TimerViewConsumer(View view) {
        this.view = view;
    }

    @Override
    public void accept(Long tick) {
        view.setEnabled(true);
    }
}
