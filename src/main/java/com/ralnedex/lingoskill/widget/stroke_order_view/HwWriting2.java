/*
 * Guided handwriting practice that checks a user's finger strokes against one character part at a
 * time. Touch samples are drawn as ink onto the view's shared bitmap. Each sample is also shifted
 * so the touch-down point sits on the part's start, then tested by judgeDistance against progress
 * along the part's direction path. On release, judgeResult decides the outcome: a pass animates
 * the cut-out part into place and advances to the next part, while repeated failures blink the
 * part in red or skip it. enableWriting starts the sequence, and a 3-second idle timer blinks the
 * current part as a hint.
 */
package com.ralnedex.lingoskill.widget.stroke_order_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.base.BaseApplication;
import app.util2.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HwWriting2 implements IHwWriting {
    /**
     * Scaled by Idip2Px into mAffectDistance; with Idip2Px 2.0 a sample must fall within 200 px to
     * count.
     */
    private static final int AffectDistanceInPx = 100;
    private static final int PartEndGapPx = 0;
    public HwView mView;
    public IHwWriting.OnWritingListener mListener;
    public Runnable runnable;
    public float partStartX;
    public float partStartY;
    public float deltaX;
    public float deltaY;
    public Bitmap mPartBmp;
    /**
     * Bound to mView.mHwBmp, so free ink, cut-out parts and completed parts all land on the same
     * bitmap that drawWriting blits.
     */
    public Canvas mFreeWritingCanvas = null;
    public boolean mAllowWriting = false;
    /**
     * Point on the current direction path at arc length mCurDrawnLength; the next sample is
     * measured against it.
     */
    public HwSVGDrawer.HwPoint mCurDrawnPoint = new HwSVGDrawer.HwPoint();
    /**
     * Progress along the current part's path, capped at the path length and judged against 99% of
     * it.
     */
    public float mCurDrawnLength = 0.0f;
    public float[] mPos = new float[2];
    /**
     * Accepted samples in shifted (judged) coordinates; animMoveToPosition subtracts deltaX/deltaY
     * to get back to touch coordinates.
     */
    public List<HwSVGDrawer.HwPoint> mHistoryDrawnPoints = new ArrayList<>();
    public int mPartEndGap;
    public Canvas mWritingCanvas = null;
    public PathMeasure mPathMeasure;
    public Bitmap mBgBmp;
    /**
     * True while a blink or move animation plays, so prepareDraw and drawWriting keep rendering
     * even though mAllowWriting is false.
     */
    public boolean mAnimStatus = false;
    public int mWritingPartIndex;
    public int errorCount = 0;
    /**
     * Samples rejected by judgeDistance in the current attempt; cleared by beginPartHandwriting.
     */
    public int outOfBoundPoints = 0;
    /**
     * Minimum finger movement in px; at density 2.0 it is (int)(4.5) = 4.
     */
    private final int MIN_DRAWING_DISTANCE;

    private boolean debug = false;
    private boolean mInDrawingStatus = false;
    private Path mFreeDrawPath = null;
    /**
     * Last two kept touch positions, used by drawOnePoint to smooth the ink path.
     */
    private float[] mPrevPoint = new float[2];
    private float[] mCurPoint = new float[2];
    /**
     * Set by disableWriting so a blink that is still running does not restart the part when it
     * ends.
     */
    private boolean isReset = false;

    public int mAffectDistance;

    public HwWriting2(HwView view, double Idip2Px) {
        mView = view;
        mAffectDistance = (int) (AffectDistanceInPx * Idip2Px);
        mPartEndGap = (int) (PartEndGapPx * Idip2Px);
        mPathMeasure = new PathMeasure();
        mWritingPartIndex = 0;

        if (debug) {
            mBgBmp = Bitmap.createBitmap(mView.mHwBmp);
            mWritingCanvas = new Canvas(mBgBmp);
        }

        mFreeWritingCanvas = new Canvas(mView.mHwBmp);

        float density = BaseApplication.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: density 2.75 gives (int)(6.0) = 6.
        MIN_DRAWING_DISTANCE = (int) (density * 2 + 0.5f);
    }

    private boolean freedrawOnTouchDown(float x, float y) {
        mInDrawingStatus = true;

        // Starting prev at (0,0) lets the first move pass the threshold test unless the touch is
        // within 4 px of the origin.
        mPrevPoint[0] = 0;
        mPrevPoint[1] = 0;
        mCurPoint[0] = x;
        mCurPoint[1] = y;

        mFreeDrawPath = new Path();
        mFreeDrawPath.moveTo(mCurPoint[0], mCurPoint[1]);

        mFreeWritingCanvas.drawPath(mFreeDrawPath, mView.mPaint);
        mView.invalidate();

        // Offset that maps the touch-down onto the part's start, so only the stroke's shape is
        // judged, not where it was drawn. Part start (120,40) and touch (300,200) give delta
        // (-180,-160); a later move to (310,200) is judged at (130,40).
        deltaX = partStartX - x;
        deltaY = partStartY - y;

        // Right after beginPartHandwriting this sample lands exactly on mCurDrawnPoint, so it is
        // accepted with zero added length.
        judgeDistance(x+deltaX, y+deltaY);
        return true;
    }

    private boolean freedrawOnTouchMove(float x, float y) {
        if (!mInDrawingStatus)    return false;

        // Tiny moves are ignored but still consumed (true), so the gesture stays with this view.
        if (Math.abs(x - mPrevPoint[0]) < MIN_DRAWING_DISTANCE &&
                Math.abs(y - mPrevPoint[1]) < MIN_DRAWING_DISTANCE) {
            return true;
        }

        mPrevPoint[0] = mCurPoint[0];
        mPrevPoint[1] = mCurPoint[1];
        mCurPoint[0] = x;
        mCurPoint[1] = y;


        drawOnePoint();

        judgeDistance(x+deltaX, y+deltaY);
        return true;
    }

    private boolean freedrawOnTouchUp(float x, float y) {
        if (!mInDrawingStatus)    return false;
        mInDrawingStatus = false;

        if (judgeResult()) {
            mAllowWriting = false;
            animMoveToPosition();
        } else {
            // errorCount is not cleared by beginPartHandwriting, so it accumulates across retries
            // of one part: after attempts 1–2 the part restarts, after 3–5 it blinks red first,
            // and on the 6th it is skipped.
            errorCount += 1;
            if (errorCount > 5) {
                onFreeDrawEnd();
            } else if (errorCount >= 3) {
                mAllowWriting = false;
                blinkPart();
            } else {
                beginPartHandwriting();
            }
        }

        return true;
    }

    private boolean judgeResult() {
        // Ratio of rejected samples to all samples; 30 accepted and 10 rejected give 0.25.
        float outOfBoundRatio = outOfBoundPoints;
        outOfBoundRatio /= (mHistoryDrawnPoints.size() + outOfBoundPoints);

        if (outOfBoundRatio <= 0.5) {
            float length = mPathMeasure.getLength();
            // Path length 400 and drawn 398 give 0.995, which passes.
            float rate = mCurDrawnLength / length;
            if (rate >= 0.99f) {
                return true;
            }
        }

        // Rescale the drawn points to the stroke's bounds and measure them again
        RectF dstRect = new RectF();
        // kX/kY below are the ratios of the path's bounds to the drawn points' bounds; for
        // example, a 100 px wide path and a 50 px wide drawing give kX 2.
        mView.mPartDirection.get(mWritingPartIndex).path.computeBounds(dstRect, true);
        float dstWidth = dstRect.width();
        float dstHeight = dstRect.height();

        float srcMinX = Float.MAX_VALUE, srcMinY = Float.MAX_VALUE, srcMaxX = -Float.MAX_VALUE, srcMaxY = -Float.MAX_VALUE;
        for (HwSVGDrawer.HwPoint p : mHistoryDrawnPoints) {
            if (p.x < srcMinX)    srcMinX = p.x;
            if (p.y < srcMinY)    srcMinY = p.y;
            if (p.x > srcMaxX)    srcMaxX = p.x;
            if (p.y > srcMaxY)    srcMaxY = p.y;
        }
        float srcWidth = srcMaxX - srcMinX;
        float srcHeight = srcMaxY - srcMinY;

        float kX = dstWidth / srcWidth;
        float kY = dstHeight / srcHeight;
        for (HwSVGDrawer.HwPoint p : mHistoryDrawnPoints) {
            p.x = CommonUtils.lerp(p.x, srcMinX, kX, srcMinX);
            p.y = CommonUtils.lerp(p.y, srcMinY, kY, srcMinY);
        }
        // A copy is needed because judgeDistance appends to mHistoryDrawnPoints; iterating the
        // same list would throw ConcurrentModificationException.
        List<HwSVGDrawer.HwPoint> tempHistoryDrawnPoints = new ArrayList<>();
        tempHistoryDrawnPoints.addAll(mHistoryDrawnPoints);
        mHistoryDrawnPoints.clear();
        mCurDrawnLength = 0;
        mPathMeasure.setPath(mView.mPartDirection.get(mWritingPartIndex).path, false);
        mPathMeasure.getPosTan(mCurDrawnLength, mPos, null);
        mCurDrawnPoint.set(mPos[0], mPos[1]);

        // Rescaled points are replayed from the path's start, so progress is measured again from
        // zero.
        for (HwSVGDrawer.HwPoint p : tempHistoryDrawnPoints) {
            judgeDistance(p.x, p.y);
        }

        // Uses the ratio computed before the replay, so rejections added during the replay do not
        // affect it.
        if (outOfBoundRatio > 0.5) {
            return false;
        }
        float length = mPathMeasure.getLength();
        float rate = mCurDrawnLength / length;
        return rate >= 0.99f;
    }

    /**
     * Places the part image over the drawn stroke's bounding box, then translates and scales it
     * onto the part's polygon bounds over 500 ms before advancing via onFreeDrawEnd.
     */
    public void animMoveToPosition() {
        mAnimStatus = true;

        RectF dstRect = new RectF();
        mView.mPartPolygon.get(mWritingPartIndex).computeBounds(dstRect, true);


        // Erases the free ink and redraws only completed parts; mAnimStatus is set first because
        // mAllowWriting is already false here.
        prepareDraw();

        int curMinX = Integer.MAX_VALUE, curMinY = Integer.MAX_VALUE, curMaxX = Integer.MIN_VALUE, curMaxY = Integer.MIN_VALUE;

        int curWidth = 0, curHeight = 0;

        for (HwSVGDrawer.HwPoint p : mHistoryDrawnPoints) {
            int l = (int) (p.x - deltaX), t = (int) (p.y - deltaY);

            if (l < curMinX)  curMinX = l;
            if (t < curMinY)  curMinY = t;
            if (l > curMaxX)  curMaxX = l;
            if (t > curMaxY)  curMaxY = t;
        }
        curWidth = curMaxX - curMinX;
        curHeight = curMaxY - curMinY;

        mView.removeAllViews();
        final Context context = mView.getContext();

        final ImageView img = new ImageView(context);
        img.setImageBitmap(mPartBmp);
        int bmpWidth = (int) dstRect.width();
        int bmpHeight = (int) dstRect.height();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bmpWidth, bmpHeight);
        params.leftMargin = curMinX;
        params.topMargin = curMinY;
        mView.addView(img, params);

        AnimationSet set = new AnimationSet(true);
        float tX = dstRect.left - curMinX;
        float tY = dstRect.top - curMinY;
        TranslateAnimation translateAnimation = new TranslateAnimation(0, tX, 0, tY);

        // Scale starts at drawn size relative to part size: a 60x90 drawing of a 120x90 part gives
        // fromX 0.5 and fromY 1. The default pivot (0,0) keeps the top-left corner moving with the
        // translation.
        float fromX = curWidth;
        fromX /= dstRect.width();
        float fromY = curHeight;
        fromY /= dstRect.height();
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromX, 1f, fromY, 1f);
        set.addAnimation(translateAnimation);
        set.addAnimation(scaleAnimation);
        set.setDuration(500);

        set.setAnimationListener(new Animation.AnimationListener() {
            public int count = 0;

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                count++;
                // count ensures the cleanup and the advance run once per animation.
                if (count == 1) {
                    img.clearAnimation();
                    mView.removeAllViews();
                    // Recycles the old bitmap held by img; onFreeDrawEnd below has already cut a
                    // fresh mPartBmp for the next part by the time this runs.
                    mView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BitmapDrawable d = (BitmapDrawable) img.getDrawable();
                            d.getBitmap().recycle();
                            img.setImageBitmap(null);
                        }
                    }, 100);
                    mAnimStatus = false;
                    onFreeDrawEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Holds the final transform until the view is removed, avoiding a jump back to the start
        // pose.
        set.setFillAfter(true);
        set.setFillEnabled(true);
        set.setInterpolator(new DecelerateInterpolator());

        img.startAnimation(set);
    }

    /**
     * Starts over at the first part with a cleared bitmap and error count.
     */
    public void beginHandwriting() {
        if (mView.mHwBmp == null) {
            return;
        }
        mWritingPartIndex = 0;
        mView.mHwBmp.eraseColor(Color.TRANSPARENT);
        errorCount = 0;
        beginPartHandwriting();
    }

    public void beginPartHandwriting() {
        if (mView.mHwBmp == null) {
            return;
        }

        // Restarts the idle hint: unless judgeDistance cancels this within 3 s, the part blinks.
        if (runnable != null) {
            mView.getHandler().removeCallbacks(runnable);
        }
        runnable = new Runnable() {
            @Override
            public void run() {
                mAllowWriting = false;
                blinkPart();
            }
        };
        mView.getHandler().postDelayed(runnable, 3000);

        mHistoryDrawnPoints.clear();
        mCurDrawnLength = 0;
        // mPartDirection and mPartPolygon are indexed by the same part index: the path is used for
        // judging, the polygon for clipping.
        mPathMeasure.setPath(mView.mPartDirection.get(mWritingPartIndex).path, false);
        mPathMeasure.getPosTan(mCurDrawnLength, mPos, null);
        mCurDrawnPoint.set(mPos[0], mPos[1]);
        outOfBoundPoints = 0;

        partStartX = mPos[0];
        partStartY = mPos[1];

        // cutPartBmp must run before prepareDraw, since it draws this part onto mHwBmp to copy it
        // and prepareDraw then wipes it back to completed parts only.
        cutPartBmp();
        prepareDraw();
        if (debug) {
            mBgBmp.eraseColor(Color.TRANSPARENT);
        }
        mView.invalidate();
    }

    public void blinkPart() {
        mAnimStatus = true;
        drawBlinkAnim(false);
    }

    public double calDistanceBetweenPoint(float x1, float y1, float x2, float y2) {
        // Euclidean distance; (0,0) to (3,4) gives 5.
        return Math.sqrt(Math.pow((x2 - x1), 2) + Math.pow((y2 - y1), 2));
    }

    /**
     * Draws the foreground clipped to the current polygon, then copies its bounding box into
     * mPartBmp. Right and bottom edges are clamped to the bitmap, so bounds with left 250 and
     * width 100 on a 300 px bitmap yield width 50.
     */
    public void cutPartBmp() {
        mView.mHwBmp.eraseColor(Color.TRANSPARENT);
        mFreeWritingCanvas.save();
        mFreeWritingCanvas.clipPath(mView.mPartPolygon.get(mWritingPartIndex), Region.Op.INTERSECT);
        mView.drawFg(mFreeWritingCanvas);
        mFreeWritingCanvas.restore();


        RectF r = new RectF();
        mView.mPartPolygon.get(mWritingPartIndex).computeBounds(r, true);
        try {
            float width = r.width();
            float height = r.height();
            if (r.left + r.width() > mView.mHwBmp.getWidth())
                width = mView.mHwBmp.getWidth() - r.left;

            if (r.top + r.height() > mView.mHwBmp.getHeight())
                height = mView.mHwBmp.getHeight() - r.top;

            mPartBmp = Bitmap.createBitmap(mView.mHwBmp,
                    (int) (r.left),
                    (int) (r.top),
                    (int) (width),
                    (int) (height),
                    null, false);
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    @Override
    public void disableWriting() {
        mAllowWriting = false;
        isReset = true;
        reset();
    }

    /**
     * With immediate false, a red-tinted copy of the part fades out over 700 ms, and the part then
     * restarts unless isReset is set.
     */
    public void drawBlinkAnim(boolean immediate) {
        try {
            prepareDraw();
            if (immediate) {
                mView.removeAllViews();
            } else {
                RectF dstRect = new RectF();
                mView.mPartPolygon.get(mWritingPartIndex).computeBounds(dstRect, true);

                final ImageView img = new ImageView(mView.getContext());
                img.setImageBitmap(mPartBmp);

                // SRC_ATOP tints only the part's opaque pixels, leaving the transparent background
                // clear.
                img.getDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) dstRect.width(), (int) dstRect.height());
                params.leftMargin = (int) dstRect.left;
                params.topMargin = (int) dstRect.top;
                mView.addView(img, params);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(700);
                img.startAnimation(alphaAnimation);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mAnimStatus = false;
                        mView.removeAllViews();
                        if (isReset)    return;

                        mAllowWriting = true;
                        // Restarts progress and the 3 s timer, so without input the blink repeats
                        // about every 3.7 s.
                        beginPartHandwriting();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            mView.invalidate();
        } catch (IndexOutOfBoundsException e) {
            throw e;
        }
    }

    public void drawOnePoint() {
        // Paint is reset on every call because drawWriting switches the shared mPaint to a thin
        // red guide style.
        mView.mPaint.setStyle(Paint.Style.STROKE);
        mView.mPaint.setColor(Color.BLACK);
        mView.mPaint.setAntiAlias(true);
        float density = BaseApplication.getContext().getResources().getDisplayMetrics().density;
        mView.mPaint.setStrokeWidth((int) (density * 5 + 0.5f));

        // Straight segment when the points share an x or y value; otherwise a quad whose control
        // point is the previous touch and whose end is the midpoint. For example, prev (10,10) and
        // cur (20,30) give quadTo(10,10,15,20).
        if (mPrevPoint[0] == mCurPoint[0]) {
            mFreeDrawPath.lineTo(mCurPoint[0], mCurPoint[1]);
        } else if (mPrevPoint[1] == mCurPoint[1]) {
            mFreeDrawPath.lineTo(mCurPoint[0], mCurPoint[1]);
        } else {
            mFreeDrawPath.quadTo(mPrevPoint[0], mPrevPoint[1], (mPrevPoint[0] + mCurPoint[0]) / 2, (mPrevPoint[1] + mCurPoint[1]) / 2);
        }

        mFreeWritingCanvas.drawPath(mFreeDrawPath, mView.mPaint);
        mView.invalidate();
    }

    @Override
    public void drawWriting(Canvas canvas) {
        // Nothing is drawn once every part is done.
        if (mView.mHwBmp == null || mWritingPartIndex == mView.mPartPolygon.size()) {
            return;
        }
        if (mAllowWriting && mWritingPartIndex < mView.mPartPolygon.size() ) {
            // Guide path and arrow are drawn under the ink bitmap so the user's strokes cover
            // them.
            if (mView.showBijiWhenWriting2) {
                mView.mPaint.setStyle(Paint.Style.STROKE);
                mView.mPaint.setColor(Color.RED);
                float density = BaseApplication.getContext().getResources().getDisplayMetrics().density;
                mView.mPaint.setStrokeWidth((int) (density * 1.5f + 0.5f));
                canvas.drawPath(mView.mPartDirection.get(mWritingPartIndex).path, mView.mPaint);
                canvas.drawPath(mView.mPartDirection.get(mWritingPartIndex).arrowPath, mView.mPaint);
            }

            canvas.drawBitmap(mView.mHwBmp, 0, 0, null);
            if (debug) {
                canvas.drawBitmap(mBgBmp, 0, 0, null);
            }

        } else if (mAnimStatus && mWritingPartIndex < mView.mPartPolygon.size()) {
            canvas.drawBitmap(mView.mHwBmp, 0, 0, null);
        }
    }

    @Override
    public void enableWriting() {
        mAllowWriting = true;
        isReset = false;
        beginHandwriting();
    }

    @Override
    public boolean isAllowWriting() {
        return mAllowWriting;
    }

    /**
     * A sample is accepted only if it lies within mAffectDistance of the progress point and also
     * of the point one affect distance further along (clamped to the path end). Being near the
     * progress point cancels the idle timer even if the second test fails.
     */
    public void judgeDistance(float x, float y) {
        boolean affected = false;

        double distance = calDistanceBetweenPoint(x, y,
                mCurDrawnPoint.x, mCurDrawnPoint.y);
        if (distance <= mAffectDistance) {
            if (runnable != null) {
                mView.getHandler().removeCallbacks(runnable);
            }

            float curDrawnLength = (mCurDrawnLength + mAffectDistance);
            curDrawnLength = curDrawnLength > mPathMeasure.getLength() ?
                    mPathMeasure.getLength() : curDrawnLength;
            mPathMeasure.getPosTan(curDrawnLength, mPos, null);
            if (calDistanceBetweenPoint(x, y, mPos[0], mPos[1]) <= mAffectDistance) {
                affected = true;
                mHistoryDrawnPoints.add(new HwSVGDrawer.HwPoint(x, y));
                // Progress grows by the straight-line distance from the old progress point: with
                // mAffectDistance 200, progress 100 on a 400 px path and a sample 50 px away,
                // progress becomes 150.
                mCurDrawnLength += distance;
                mCurDrawnLength = mCurDrawnLength > mPathMeasure.getLength() ? mPathMeasure.getLength() : mCurDrawnLength;
                mPathMeasure.getPosTan(mCurDrawnLength, mPos, null);
                mCurDrawnPoint.x = mPos[0];
                mCurDrawnPoint.y = mPos[1];

                preDrawInBg();
                mView.invalidate();
            }
        }
        // Rejected samples feed the out-of-bound ratio in judgeResult.
        if (!affected) {
            outOfBoundPoints += 1;
        }
    }

    public void onFreeDrawEnd() {
        mWritingPartIndex += 1;
        errorCount = 0;

        // After the last part, writing stops and the listener is told; otherwise the next part
        // starts with touches allowed.
        if (mWritingPartIndex >= mView.mPartDirection.size()) {
            mAllowWriting = false;
            if (mListener != null) {
                mListener.onEnd();
            }
            mView.invalidate();
        } else {
            mAllowWriting = true;
            beginPartHandwriting();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false while writing is off lets touches pass through to other handlers.
        if (!mAllowWriting)    return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps parent containers from intercepting the stroke until the finger lifts.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (!freedrawOnTouchDown(event.getX(), event.getY()))
                    return false;
                break;
            case MotionEvent.ACTION_MOVE:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (!freedrawOnTouchMove(event.getX(), event.getY()))
                    return false;
                break;
            case MotionEvent.ACTION_UP:
                v.getParent().requestDisallowInterceptTouchEvent(false);
                if (!freedrawOnTouchUp(event.getX(), event.getY()))
                    return false;
                break;
        }
        return true;
    }

    /**
     * Debug-only: paints the foreground inside circles around the accepted points onto mBgBmp.
     */
    public void preDrawInBg() {
        if (!debug) {
            return;
        }
        if (mAllowWriting && mWritingPartIndex < mView.mPartPolygon.size()) {
            mWritingCanvas.save();
            Path p = new Path();
            for (int i = 0; i < mHistoryDrawnPoints.size(); i++) {
                HwSVGDrawer.HwPoint point = mHistoryDrawnPoints.get(i);
                p.addCircle(point.x, point.y, mAffectDistance, Path.Direction.CW);
            }
            mWritingCanvas.clipPath(mView.mPartPolygon.get(mWritingPartIndex));
            mWritingCanvas.clipPath(p, Region.Op.INTERSECT);
            mView.drawFg(mWritingCanvas);
            mWritingCanvas.restore();
        }
    }

    /**
     * Rebuilds mHwBmp from scratch with the foreground of each completed part clipped to its
     * polygon.
     */
    public void prepareDraw() {
        if (mView.mHwBmp == null) {
            return;
        }
        if (mAllowWriting || mAnimStatus) {
            if (mWritingPartIndex < this.mView.mPartPolygon.size()) {
                mView.mHwBmp.eraseColor(Color.TRANSPARENT);

                mFreeWritingCanvas.save();
                mFreeWritingCanvas.clipPath(new Path(), Region.Op.INTERSECT);
                mView.drawFg(mFreeWritingCanvas);
                mFreeWritingCanvas.restore();

                for (int i = 0; i < mWritingPartIndex; i++) {
                    mFreeWritingCanvas.save();
                    mFreeWritingCanvas.clipPath(mView.mPartPolygon.get(i));
                    mView.drawFg(mFreeWritingCanvas);
                    mFreeWritingCanvas.restore();
                }
            }
        }
    }

    /**
     * Clears progress and the pending idle timer but leaves the bitmap's contents untouched.
     */
    @Override
    public void reset() {
        mWritingPartIndex = 0;
        mHistoryDrawnPoints.clear();
        mCurDrawnLength = 0;
        mAllowWriting = false;
        if (this.mView != null && runnable != null) {
            if (mView.getHandler() != null) {
                mView.getHandler().removeCallbacks(runnable);
            }
        }
    }

    @Override
    public void setWritingListener(IHwWriting.OnWritingListener listener) {
        mListener = listener;
    }
}
