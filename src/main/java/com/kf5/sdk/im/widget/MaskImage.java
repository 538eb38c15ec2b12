/*
 * Draws an image view's content clipped to a chat-bubble shape with a small side arrow, and can
 * overlay a centered ring with a play-style triangle. The constructor reads two styled attributes:
 * one picks the arrow side, the other whether the overlay paints are created. During drawing,
 * onDraw first paints the bubble background and arrow, then composites the image through an SRC_IN
 * layer so only pixels inside that shape survive. Touch handling dims the view while pressed.
 */
package com.kf5.sdk.im.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.kf5.sdk.R;

import ui.drawable.TriangleDrawable;

import common.util.StringUtils;

public class MaskImage extends AppCompatImageView {
    /**
     * 箭头距顶部的距离
     */
    public final int arrowTop;
    /**
     * 设置箭头的宽度
     */
    public final int arrowWidth;
    /**
     * 设置箭头的高度
     */
    public final int arrowHeight;

    /**
     * Horizontal space between the view edge and the arrow; together with arrowWidth it gives the
     * width reserved for the arrow column.
     */
    public final int arrowGap;
    /**
     * Amount trimmed from the bubble's bottom edge, and from its left edge when the arrow is on
     * the right.
     */
    public final int bubbleInset;

    /**
     * SRC_IN paint for the image layer: the image keeps only the pixels where the bubble or arrow
     * was already drawn.
     */
    public final Paint maskPaint;
    // -------------- mask --------------
    public boolean hasMask;
    /**
     * 圆圈边框画笔
     */
    public Paint strokePaint;
    /**
     * 圆圈填充画笔
     */
    public Paint fillPaint;
    /**
     * 三角形画笔
     */
    public Paint arrowPaint;
    /**
     * 边框圆半径
     */
    public int ringRadius;
    /**
     * 填充圆半径
     */
    public int fillRadius;
    /**
     * 边的长度
     */
    public int arrowSize;
    /**
     * 三角形路径
     */
    public Path arrowPath;

    /**
     * The direction the bubble is pointing
     */
    public enum Side {
        LEFT,
        RIGHT
    }

    ;

    public TriangleDrawable arrow;
    public Drawable background;

    /**
     * The side that the bubble is pointing. Default is {@link Side#LEFT}
     */

    public Side side;

    public MaskImage(Context context) {
        this(context, null);
    }

    public MaskImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Dimensions are converted from dp once here, so they stay fixed for the view's lifetime.
     */
    public MaskImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.arrowTop = StringUtils.dip2px(getContext(), 16);
        this.arrowWidth = StringUtils.dip2px(getContext(), 6);
        this.arrowHeight = StringUtils.dip2px(getContext(), 8);
        this.arrowGap = StringUtils.dip2px(context, 2);
        this.bubbleInset = StringUtils.dip2px(context, 4);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setFilterBitmap(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KF5MaskImage, 0, 0);
        int pointerSide = a.getInt(R.styleable.KF5MaskImage_kf5_mi_maskSource, 0);
        int progressType = a.getInt(R.styleable.KF5MaskImage_kf5_mi_maskType, -1);
        a.recycle();
        // Only a mask type of 0 sets hasMask and creates the overlay paints and path; otherwise
        // they stay null and onDraw skips the overlay.
        if (progressType == 0) {
            hasMask = true;
            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(StringUtils.dip2px(context, 2));
            strokePaint.setColor(Color.WHITE);
            ringRadius = StringUtils.dip2px(getContext(), 24);

            arrowSize = StringUtils.dip2px(context, 32);
            arrowPath = new Path();
            arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            arrowPaint.setStyle(Paint.Style.FILL);
            arrowPaint.setColor(Color.WHITE);
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(Color.parseColor("#33e6e6e6"));
            fillRadius = StringUtils.dip2px(context, 24);
        }

        // Any source value other than 1, including the default 0, yields a left-pointing bubble.
        boolean isRight = pointerSide == 1;
        side = isRight ? Side.RIGHT : Side.LEFT;
        // 三角形方向代码
        arrow = new TriangleDrawable(isRight ? 15 : 14, Color.WHITE);
        background = getResources().getDrawable(R.drawable.kf5_im_list_item_bg_right);
    }


    /**
     * Pixels outside the bubble stay transparent, so the view must not report itself opaque.
     */
    @Override
    public boolean isOpaque() {
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The outer layer isolates the bubble shape so the SRC_IN step below composites only
        // against it, not against whatever lies behind the view.
        canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
// 绘制箭头 与要显示的图片
        if (side == Side.RIGHT) {
            background.setBounds(bubbleInset, 0, w - (arrowWidth + arrowGap), h - bubbleInset);
            background.draw(canvas);

            canvas.save();
            // With a 6 dp arrow and a 2 dp gap, the arrow sits 8 dp from the right edge and 16 dp
            // from the top, just past the background's right bound.
            canvas.translate(w - (arrowWidth + arrowGap), arrowTop);
            arrow.setBounds(0, 0, arrowWidth, arrowHeight);
            arrow.draw(canvas);
            canvas.restore();
        } else {
            canvas.save();
            canvas.translate(arrowGap, arrowTop);
            arrow.setBounds(0, 0, arrowWidth, arrowHeight);
            arrow.draw(canvas);
            canvas.restore();

            canvas.save();
            // Shifting by the same 8 dp leaves room for the arrow, so the background spans the
            // remaining w minus 8 dp.
            canvas.translate(arrowWidth + arrowGap, 0);
            background.setBounds(0, 0, w - (arrowWidth + arrowGap), h - bubbleInset);
            background.draw(canvas);

            canvas.restore();
        }

        // Everything the superclass draws into this layer is masked by the shape drawn just
        // before.
        canvas.saveLayer(0, 0, w, h, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);

        // The first restore merges the masked image into the outer layer; the second then merges
        // that layer onto the canvas. The order cannot be swapped.
        canvas.restore();
        canvas.restore();

        if (hasMask) {
            // 保存之前的画布状态
            canvas.save();
            int cx = 0;
            if (side == Side.LEFT) {
                // 如果箭头在左测 画布向右平移 箭头的宽度+箭头距离画布的间隙的距离
                canvas.translate(arrowWidth + arrowGap, 0);
                // 横向中心
                cx = (w - arrowWidth) / 2;
            } else {
                // 横向中心
                cx = (w - arrowWidth) / 2;
            }
            // 竖向中心
            int cy = h / 2;
            // 绘制圆圈
            canvas.drawCircle(cx, cy, ringRadius, strokePaint);
            canvas.drawCircle(cx, cy, fillRadius, fillPaint);
            // 绘制箭头 根据角度计算宽度
            double halfsize = arrowSize;
            // The side length times sin 60° gives the triangle's height. If arrowSize is 32 px, xr
            // is about 27.7, which truncates to 27, so xri is 9.
            double xr = Math.sin(Math.toRadians(60)) * halfsize;
            int xri = (int) xr / 3;
            arrowPath.reset();
            // With xri 9 the vertices are (cx−9, cy−16), (cx+18, cy) and (cx−9, cy+16), which
            // places the triangle's centroid at cx.
            arrowPath.moveTo(cx - xri, cy - arrowSize / 2);
            arrowPath.lineTo(cx + xri * 2, cy);
            arrowPath.lineTo(cx - xri, cy + arrowSize / 2);
            arrowPath.close();
            canvas.drawPath(arrowPath, arrowPaint);


            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Press and drag dim the view to 0.8 alpha; release or cancel restore full opacity.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.8f);
                break;
            case MotionEvent.ACTION_MOVE:
                setAlpha(0.8f);
                break;
            case MotionEvent.ACTION_UP:
                setAlpha(1);
                break;
            case MotionEvent.ACTION_CANCEL:
                setAlpha(1);
                break;
            default:
                break;
        }
        // Returning the superclass result keeps the normal click and long-click handling.
        return super.onTouchEvent(event);
    }
}
