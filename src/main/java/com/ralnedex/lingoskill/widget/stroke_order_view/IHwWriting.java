/*
 * Contract for a touch-driven handwriting checker: a view renders it through drawWriting, toggles
 * it with enableWriting and disableWriting, and receives onEnd.
 */
package com.ralnedex.lingoskill.widget.stroke_order_view;

import android.graphics.Canvas;
import android.view.View;

public interface IHwWriting extends View.OnTouchListener {

    void reset();

    void drawWriting(Canvas canvas);

    void enableWriting();

    void disableWriting();

    boolean isAllowWriting();

    void setWritingListener(OnWritingListener listener);

    interface OnWritingListener {
        void onEnd();
    }
}
