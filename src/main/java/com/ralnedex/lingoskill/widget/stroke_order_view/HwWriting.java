/*
 * Checks the user's tracing of a character part by part on an HwView. onTouch tracks how far along
 * the current part's direction path the finger has stayed close. On lift it advances
 * mWritingPartIndex if at least 90% of that path is covered. drawWriting paints accepted parts
 * clipped to their polygons and, when the view's showBijiWhenWriting is set, the current guide
 * path and arrow in red. enableWriting must run before any touch counts.
 */
package com.ralnedex.lingoskill.widget.stroke_order_view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PathMeasure;
import android.view.MotionEvent;
import android.view.View;

/**
 * Plain handwriting: the user traces each part where it stands. A stroke counts when it follows
 * the part's direction path from its start to (nearly) its end; finished parts are painted in,
 * and the guide path of the current part is shown when the view asks for it.
 */
public class HwWriting implements IHwWriting {
    /**
     * Scaled by ratio into mAffectDistance, so ratio 0.5 gives 50 px.
     */
    private static final int AffectDistanceInPx = 100;

    public HwView mView;
    public OnWritingListener mListener;
    public boolean mAllowWriting = false;
    public int mWritingPartIndex = 0;
    public int mAffectDistance;
    /**
     * How far along the current path has been confirmed. It only grows during a stroke and returns
     * to 0 on each down and lift.
     */
    public float mCurDrawnLength = 0f;
    public final PathMeasure mPathMeasure = new PathMeasure();
    private final float[] mPos = new float[2];

    public HwWriting(HwView view, double ratio) {
        mView = view;
        mAffectDistance = (int) (AffectDistanceInPx * ratio);
    }

    @Override
    public void reset() {
        mWritingPartIndex = 0;
        mCurDrawnLength = 0f;
        mAllowWriting = false;
    }

    @Override
    public void drawWriting(Canvas canvas) {
        if (!mAllowWriting) {
            return;
        }
        for (int i = 0; i < mWritingPartIndex && i < mView.mPartPolygon.size(); i++) {
            canvas.save();
            canvas.clipPath(mView.mPartPolygon.get(i));
            mView.drawFg(canvas);
            canvas.restore();
        }
        if (mView.showBijiWhenWriting && mWritingPartIndex < mView.mPartDirection.size()) {
            // The style and colour stay set on the view's shared paint for whatever draws with it
            // next.
            mView.mPaint.setStyle(Paint.Style.STROKE);
            mView.mPaint.setColor(Color.RED);
            HwView.PartDirectionPath part = mView.mPartDirection.get(mWritingPartIndex);
            canvas.drawPath(part.path, mView.mPaint);
            if (part.arrowPath != null) {
                canvas.drawPath(part.arrowPath, mView.mPaint);
            }
        }
    }

    @Override
    public void enableWriting() {
        reset();
        // With no parts, writing stays off and every touch is ignored.
        mAllowWriting = !mView.mPartDirection.isEmpty();
        mView.invalidate();
    }

    @Override
    public void disableWriting() {
        reset();
        mView.invalidate();
    }

    @Override
    public boolean isAllowWriting() {
        return mAllowWriting;
    }

    @Override
    public void setWritingListener(OnWritingListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!mAllowWriting) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps parent views from taking over the stroke once it moves.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                mCurDrawnLength = 0f;
                mPathMeasure.setPath(mView.mPartDirection.get(mWritingPartIndex).path, false);
                follow(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                follow(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                v.getParent().requestDisallowInterceptTouchEvent(false);
                // Example: a 400 px path counts once 360 px are covered. A shorter stroke leaves
                // the part unchanged, and it must be redrawn.
                if (mCurDrawnLength >= mPathMeasure.getLength() * 0.9f) {
                    mWritingPartIndex += 1;
                    if (mWritingPartIndex >= mView.mPartDirection.size()) {
                        // Turning writing off after the last part makes later touches return
                        // false.
                        mAllowWriting = false;
                        if (mListener != null) {
                            mListener.onEnd();
                        }
                    }
                }
                mCurDrawnLength = 0f;
                mView.invalidate();
                break;
        }
        return true;
    }

    /**
     * Moves the progress along the path while the touch stays within the affect distance of the
     * next stretch of it.
     */
    private void follow(float x, float y) {
        // The target point is one affect distance ahead, capped at the path end. Example: affect
        // 100 px, path 400 px, progress 0 gives a target at 100 px. A touch 30 px from it sets
        // progress to 70, and the next target is at 170 px.
        float length = mPathMeasure.getLength();
        float next = Math.min(mCurDrawnLength + mAffectDistance, length);
        mPathMeasure.getPosTan(next, mPos, null);
        double distance = Math.hypot(x - mPos[0], y - mPos[1]);
        if (distance <= mAffectDistance) {
            // max keeps progress from moving back when the finger lags behind it.
            mCurDrawnLength = Math.max(mCurDrawnLength, next - (float) distance);
        }
    }
}
