/*
 * Renders a character outline as a filled thumbnail bitmap. setAHanzi parses the SVG path string
 * into commands and scales their coordinates from an 800-unit square to the view size. It then
 * fills them into a cached bitmap, which onDraw copies at the origin. setAHanzi needs layout
 * params with equal, explicit width and height.
 */
package com.ralnedex.lingoskill.widget.stroke_order_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class HwCharThumbView extends View
{

    /**
     * Opaque black, used to fill the outline.
     */
    public static final int CHAR_BG_COLOR = 0xff000000;

    public HwSVGDrawer  mDrawer    = new HwSVGDrawer();
    public Bitmap       mBgCharBmp = null;
    public Paint        mPaint;
    /**
     * Factor from the 800-unit source square to view pixels, set on each setAHanzi call.
     */
    public double       mRatio     = 1.0;//比例

    public HwCharThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4.0f);
        mPaint.setColor(CHAR_BG_COLOR);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBgCharBmp != null) {
            canvas.drawBitmap(mBgCharBmp, 0, 0, null);
        }
    }

    public void setAHanzi(String str) {

        // Layout params must already exist. MATCH_PARENT or WRAP_CONTENT would give equal negative
        // sizes, which pass this check but make createBitmap throw.
        ViewGroup.LayoutParams vl = getLayoutParams();
        int w = vl.width;
        int h = vl.height;
        if (w != h) {
            throw new IllegalArgumentException();
        }
        // A 200x200 view gives 0.25, so source point (400, 800) becomes (100, 200).
        mRatio = w / 800.0;

        HwSVGParser     myParser = new HwSVGParser();
        ArrayList<HwSVGDrawer.HwCmd> mCmds   = new ArrayList<HwSVGDrawer.HwCmd>();

        myParser.resetString(str);

        while (true) {
            HwSVGDrawer.HwCmd cmd = myParser.nextCmd();
            if (cmd == null)
                break;
            mCmds.add(cmd);
        }

        if (mBgCharBmp != null)
        {
            // Frees the previous bitmap's pixels before a new one replaces it.
            mBgCharBmp.recycle();
            mBgCharBmp = null;
        }

        /**
         *  给 mCmds 的点坐标乘以一个 ratio
         */
        for (HwSVGDrawer.HwCmd cmd : mCmds) {
            for (HwSVGDrawer.HwPoint point : cmd.points) {
                point.x = (float)(mRatio * point.x);
                point.y = (float)(mRatio * point.y);
            }
        }

        mBgCharBmp = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_8888);
        Canvas bmpCanvas = new Canvas(mBgCharBmp);
        // The outline is filled rather than stroked, and this style change stays on the paint.
        mPaint.setStyle(Paint.Style.FILL);
        bmpCanvas.drawPath(mDrawer.drawPath(mCmds), mPaint);



        // Schedules onDraw so the new bitmap is shown.
        invalidate();
    }
}
