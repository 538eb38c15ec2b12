/*
 * An image toggle that keeps its own checked flag and shows one of two drawable ids for it. The
 * ids must be set before the first setChecked or init, since the setters do not redraw.
 */
package com.ralnedex.lingoskill.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An on/off image button (slow play, audio, pinyin): shows resOpen while checked and resClose
 * otherwise. setChecked() flips the state; init() draws the current one.
 */
public class SlowPlaySwitchBtn extends AppCompatImageView {
    private boolean checked;
    private int resOpen;
    private int resClose;

    public SlowPlaySwitchBtn(Context context) {
        super(context);
    }

    public SlowPlaySwitchBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlowPlaySwitchBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setResOpen(int resOpen) {
        this.resOpen = resOpen;
    }

    public void setResClose(int resClose) {
        this.resClose = resClose;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        init();
    }

    /**
     * Flips the current state: false becomes true, and resOpen is shown.
     */
    public void setChecked() {
        setChecked(!checked);
    }

    public void init() {
        int res = checked ? resOpen : resClose;
        // An id still 0 means none was set, so the image shown before is kept.
        if (res != 0) {
            setImageResource(res);
        }
    }
}
