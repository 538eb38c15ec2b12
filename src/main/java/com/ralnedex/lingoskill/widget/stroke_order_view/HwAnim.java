/*
 * Animates stroke order on an HwView in two halves. mTick, posted on the view, advances
 * mPartLength along the current part's direction path every 16 ms and waits timeGap ms between
 * parts. drawAnim, called while the view draws, paints finished parts in full and the current part
 * only where the pen has passed. Both use the view's mPartDirection and mPartPolygon by the same
 * index and share mPathMeasure, setting its path before each use.
 */
package com.ralnedex.lingoskill.widget.stroke_order_view;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;

/**
 * Plays the stroke order of the character shown by an HwView: the parts are revealed one after
 * another along their direction paths, each clipped to its polygon, with timeGap ms between parts.
 */
public class HwAnim {
    public interface OnAnimListener {
        /**
         * Called once the last part has been revealed.
         */
        void onEnd();
    }

    private static final int FrameMs = 16;
    // Revealing speed in glyph units (800 per side) per frame.
    private static final float StepPerFrame = 12f;

    public HwView mView;
    public double mRatio;
    /**
     * Pause in milliseconds after a part completes, before the next part starts.
     */
    public int timeGap = 1000;
    public boolean mHwAnimRunning = false;
    public OnAnimListener mListener;
    public int mPartIndex = 0;
    public float mPartLength = 0f;
    public final PathMeasure mPathMeasure = new PathMeasure();
    private final float[] mPos = new float[2];

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mHwAnimRunning) {
                return;
            }
            mPathMeasure.setPath(mView.mPartDirection.get(mPartIndex).path, false);
            // Example: with ratio 0.5 each 16 ms tick adds 6 px, so a 300 px path takes 50 ticks,
            // about 0.8 s.
            mPartLength += (float) (StepPerFrame * mRatio);
            if (mPartLength >= mPathMeasure.getLength()) {
                mPartIndex += 1;
                mPartLength = 0f;
                mView.invalidate();
                // A finished run leaves mHwAnimRunning false, so drawAnim draws nothing more until
                // the next start.
                if (mPartIndex >= mView.mPartDirection.size()) {
                    mHwAnimRunning = false;
                    if (mListener != null) {
                        mListener.onEnd();
                    }
                    return;
                }
                mView.postDelayed(this, timeGap);
                return;
            }
            mView.invalidate();
            mView.postDelayed(this, FrameMs);
        }
    };

    public HwAnim(HwView view, double ratio) {
        mView = view;
        mRatio = ratio;
    }

    public void setAnimListener(OnAnimListener l) {
        mListener = l;
    }

    public void startHwAnim() {
        // Removing any pending tick first keeps two tick chains from running at once.
        stopHwAnim();
        // With no parts, nothing starts and onEnd is never called.
        if (mView.mPartDirection.isEmpty()) {
            return;
        }
        mPartIndex = 0;
        mPartLength = 0f;
        mHwAnimRunning = true;
        mView.post(mTick);
    }

    public void stopHwAnim() {
        mHwAnimRunning = false;
        mView.removeCallbacks(mTick);
        mView.invalidate();
    }

    public void reset() {
        stopHwAnim();
        mPartIndex = 0;
        mPartLength = 0f;
    }

    public void drawAnim(Canvas canvas) {
        if (!mHwAnimRunning) {
            return;
        }
        int count = Math.min(mPartIndex, mView.mPartPolygon.size());
        for (int i = 0; i < count; i++) {
            canvas.save();
            canvas.clipPath(mView.mPartPolygon.get(i));
            mView.drawFg(canvas);
            canvas.restore();
        }
        if (mPartIndex < mView.mPartPolygon.size()) {
            // The part in progress shows where the pen has passed: circles along its path so far.
            mPathMeasure.setPath(mView.mPartDirection.get(mPartIndex).path, false);
            Path covered = new Path();
            // Circles are placed every half radius, so neighbours overlap and leave no gaps. With
            // ratio 0.5 that is a 30 px radius and a circle every 15 px.
            float radius = (float) (60 * mRatio);
            for (float d = 0; d <= mPartLength; d += radius / 2) {
                mPathMeasure.getPosTan(d, mPos, null);
                covered.addCircle(mPos[0], mPos[1], radius, Path.Direction.CW);
            }
            canvas.save();
            canvas.clipPath(mView.mPartPolygon.get(mPartIndex));
            // The two clips intersect, so the foreground shows only inside the part polygon and
            // within the circles.
            canvas.clipPath(covered);
            mView.drawFg(canvas);
            canvas.restore();
        }
    }
}
