/*
 * Shows one glyph and runs its stroke animation or handwriting practice. setAHanzi parses the
 * glyph's command string and each part's string, scales every point from an 800-unit space to the
 * view's width, and builds a direction path and a polygon path for each part. It then creates or
 * resets the writing handler, installs it as the touch listener, and creates or resets the
 * animation helper. onDraw draws the background glyph, then the animation, then the handwriting,
 * and finally the filled black glyph only while none of them is active. Starting the animation
 * disables writing, and enabling writing stops the animation, so the two never run together.
 */
package com.ralnedex.lingoskill.widget.stroke_order_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.quavovia.R;

import app.base.BaseApplication;
import com.ralnedex.lingoskill.widget.stroke_order_view.HwAnim.OnAnimListener;
import com.ralnedex.lingoskill.widget.stroke_order_view.HwSVGDrawer.HwCmd;
import com.ralnedex.lingoskill.widget.stroke_order_view.HwSVGDrawer.HwPoint;
import com.ralnedex.lingoskill.widget.stroke_order_view.IHwWriting.OnWritingListener;

import java.util.ArrayList;
import java.util.List;

public class HwView extends FrameLayout {
    /**
     * The width is in dp. The constructor converts it to whole pixels with rounding: at density
     * 2.0, 1.5 * 2 + 0.5 = 3.5, which truncates to 3 px.
     */
    public static final float PaintWidth = 1.5f;

    /**
     * Holds one part's outline path and its arrow path. The outline is set before ArrowCal.cal
     * receives the object.
     */
    public static class PartDirectionPath {
        public Path path;
        public Path arrowPath;
    }

    public Paint mPaint;
    public int CHAR_BG_COLOR;
    public final int CHAR_FG_COLOR = Color.BLACK;
    public final int DIRECTION_COLOR = Color.RED;
    /**
     * Copied into mAnim when the helper is created and again whenever setTimeGap is called.
     */
    public int timeGap = 1000;
    public boolean mBgVisible = true;

    public HwSVGDrawer mDrawer = new HwSVGDrawer();
    public List<PartDirectionPath> mPartDirection = new ArrayList<PartDirectionPath>();
    public List<Path> mPartPolygon = new ArrayList<Path>();
    public List<HwCmd> mCharCmds = new ArrayList<HwCmd>();

    /**
     * Created at w x h on the first setAHanzi and cleared to transparent on later calls. destroy
     * recycles it and sets it to null, so the next setAHanzi allocates a new one.
     */
    public Bitmap mHwBmp = null;
    public int charId = -1;

    public HwAnim mAnim = null;
    public OnAnimListener mAnimListener;

    public IHwWriting mWriting = null;
    public OnWritingListener mWritingListener;

    /**
     * Multiplies glyph coordinates to get pixels. It is passed to HwWriting, HwWriting2 and HwAnim
     * when each of them is constructed.
     */
    public double mRatio = 1.0;

    public HwView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, so without this line the glyph would never be
        // painted.
        this.setWillNotDraw(false);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Style.STROKE);
        mPaint.setStrokeWidth((int)(PaintWidth * BaseApplication.context.getResources().getDisplayMetrics().density + 0.5f));

        CHAR_BG_COLOR = context.getResources().getColor(R.color.color_E1E9F6);
    }

    /**
     * The listener is kept so that a helper created later in setAHanzi receives it. It is also
     * forwarded right away when the helper already exists.
     */
    public void setAnimListener(HwAnim.OnAnimListener l) {
        mAnimListener = l;
        if (mAnim != null) {
            mAnim.setAnimListener(l);
        }
    }

    public void setWritingListener(IHwWriting.OnWritingListener l) {
        mWritingListener = l;
        if (mWriting != null) {
            mWriting.setWritingListener(l);
        }
    }

    public void setTimeGap(int gap) {
        this.timeGap = gap;
        if (mAnim != null) {
            mAnim.timeGap = gap;
        }
    }

    public void destroy() {
        if (mHwBmp != null) {
            mHwBmp.recycle();
            mHwBmp = null;
        }
        if (mAnim != null) {
            mAnim.reset();
        }
        if (mWriting != null) {
            mWriting.reset();
        }
    }

    /**
     * Writing is disabled first so touches cannot draw while the strokes animate.
     */
    public void startHwAnim() {
        disableHandwriting();
        if (mAnim != null) {
            mAnim.startHwAnim();
        }
    }

    public void stopHwAnim() {
        if (mAnim != null) {
            mAnim.stopHwAnim();
        }
    }

    public void enableHandwriting() {
        stopHwAnim();
        if (mWriting != null) {
            mWriting.enableWriting();
        }
    }

    public void disableHandwriting() {
        if (mWriting != null) {
            mWriting.disableWriting();
        }
    }

    public boolean showBijiWhenWriting2 = false;
    public boolean showBijiWhenWriting = true;

    public void setShowBijiWhenWriting2(boolean show) {
        showBijiWhenWriting2 = show;
        invalidate();
    }

    public void setShowBijiWhenWriting(boolean show) {
        showBijiWhenWriting = show;
        invalidate();
    }

    public boolean isShowBijiWhenWriting() {
        return showBijiWhenWriting;
    }

    public boolean isShowBijiWhenWriting2() {
        return showBijiWhenWriting2;
    }

    /**
     * The current handler is disabled first. A new HwWriting2 is made only when the current
     * handler is missing or of another type, so an existing HwWriting2 keeps its state.
     * enableHandwriting then stops any animation.
     */
    public void enableStyle2Writing() {
        if (mWriting != null) {
            mWriting.disableWriting();
        }

        if (mWriting == null || !(mWriting instanceof HwWriting2)) {
            mWriting = new HwWriting2(this, mRatio);
            this.setOnTouchListener(mWriting);
            mWriting.setWritingListener(mWritingListener);
        }

        enableHandwriting();
    }

    /**
     * Same steps as enableStyle2Writing, but for HwWriting.
     */
    public void enableStyle1Writing() {
        if (mWriting != null) {
            mWriting.disableWriting();
        }

        if (mWriting == null || !(mWriting instanceof HwWriting)) {
            mWriting = new HwWriting(this, mRatio);
            this.setOnTouchListener(mWriting);
            mWriting.setWritingListener(mWritingListener);
        }

        enableHandwriting();
    }

    public void setBgHanziVisibility(boolean visible) {
        mBgVisible = visible;
        invalidate();
    }

    public void setAHanzi(String character, List<String> partArr, List<String> polyArr, int charIndex) {
        // Uses the layout params rather than the measured size, so width and height must already
        // be set and equal, or the method throws. For example, 400 x 400 gives a ratio of 400 /
        // 800 = 0.5.
        int w = getLayoutParams().width;
        int h = getLayoutParams().height;
        if (w != h) {
            throw new IllegalArgumentException();
        }
        charId = charIndex;
        // glyph coordinates are given in an 800 x 800 space
        mRatio = w * 1.0 / 800.0;
        stopHwAnim();

        HwSVGParser parser = new HwSVGParser();
        // Cleared so the commands of the previous glyph are not kept alongside the new ones.
        mCharCmds.clear();
        parser.resetString(character);
        {
            HwCmd cmd = null;
            while ((cmd = parser.nextCmd()) != null) {
                mCharCmds.add(cmd);
            }
        }

        if (mHwBmp == null) {
            mHwBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        } else {
            mHwBmp.eraseColor(Color.TRANSPARENT);
        }

        {
            // Points are scaled in place, so each parsed command is scaled exactly once.
            for (HwCmd cmd : mCharCmds) {
                HwPoint[] pts = cmd.points;
                for (HwPoint p : pts) {
                    p.x *= mRatio;
                    p.y *= mRatio;
                }
            }
        }

        mPartDirection.clear();
        mPartPolygon.clear();

        HwPolygonParser polygonParser = new HwPolygonParser(parser, mDrawer);

        // partArr and polyArr are read with the same index, so polyArr needs at least as many
        // entries as partArr.
        for (int i = 0; i < partArr.size(); ++i) {
            String n = partArr.get(i);
            List<HwCmd> cmds = new ArrayList<HwCmd>();
            parser.resetString(n);
            HwCmd cmd = null;

            while ((cmd = parser.nextCmd()) != null) {
                cmds.add(cmd);
            }

            for (HwCmd c : cmds) {
                HwPoint[] pts = c.points;
                for (HwPoint p : pts) {
                    p.x *= mRatio;
                    p.y *= mRatio;
                }
            }

            PartDirectionPath p = new PartDirectionPath();
            p.path = new Path();
            // The returned path is copied into the part's own Path object.
            p.path.set(mDrawer.drawPath(cmds));

            {
                ArrowCal.cal(getContext(), p, mRatio);
            }

            mPartDirection.add(p);

            {
                Path polyPath = polygonParser.parsePolygonStr(polyArr.get(i), mRatio);
                mPartPolygon.add(polyPath);
            }
        }

        invalidate();

        // An existing handler is reset rather than replaced, which keeps the chosen writing style
        // across glyphs.
        if (mWriting == null) {
            mWriting = new HwWriting(this, mRatio);
        } else {
            mWriting.reset();
        }
        this.setOnTouchListener(mWriting);
        mWriting.setWritingListener(mWritingListener);

        if (mAnim == null) {
            mAnim = new HwAnim(this, mRatio);
            mAnim.timeGap = timeGap;
        } else {
            mAnim.reset();
        }
        mAnim.setAnimListener(mAnimListener);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBgVisible) {
            drawBg(canvas);
        }
        if (mAnim != null) {
            mAnim.drawAnim(canvas);
        }
        if (mWriting != null) {
            mWriting.drawWriting(canvas);
        }

        boolean needFgDraw = false;
        // The full foreground glyph is hidden while the animation runs, while writing is allowed,
        // or while HwWriting2 reports mAnimStatus. Otherwise the idle view shows the complete
        // black glyph over the background.
        needFgDraw = (mAnim != null && mAnim.mHwAnimRunning);
        needFgDraw = needFgDraw || (mWriting != null && mWriting.isAllowWriting());
        needFgDraw = needFgDraw || (mWriting != null && mWriting instanceof HwWriting2 && ((HwWriting2)mWriting).mAnimStatus);
        if (!needFgDraw) {
            drawFg(canvas);
        }
    }

    /**
     * The glyph path is rebuilt from mCharCmds on every frame. This method and drawBg leave the
     * shared mPaint in FILL style, so any stroke drawing with it must set its own style first.
     */
    public void drawFg(Canvas canvas) {
        mPaint.setStyle(Style.FILL);
        mPaint.setColor(CHAR_FG_COLOR);
        Path bgPath = mDrawer.drawPath(mCharCmds);
        canvas.drawPath(bgPath, mPaint);
    }

    public void drawBg(Canvas canvas) {
        mPaint.setStyle(Style.FILL);
        mPaint.setColor(CHAR_BG_COLOR);
        Path bgPath = mDrawer.drawPath(mCharCmds);
        canvas.drawPath(bgPath, mPaint);
    }
}
