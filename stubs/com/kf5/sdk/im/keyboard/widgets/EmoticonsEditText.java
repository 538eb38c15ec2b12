package com.kf5.sdk.im.keyboard.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** Stands in for the KF5 support SDK's chat input (an EditText; emoticons are not offered). */
public class EmoticonsEditText extends EditText {

    /** Told of the chat input's state. */
    public interface InputListener {
    }

    public InputListener inputListener;

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInputListener(InputListener listener) {
        inputListener = listener;
    }
}
