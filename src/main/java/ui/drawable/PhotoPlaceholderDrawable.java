/*
 * Draws a photo placeholder: a grey rectangle of the given size, with an empty-photo bitmap over
 * it unless the bitmap is hidden. The bitmap is painted through a clamped BitmapShader into a
 * rectangle of its own size. Before that, the canvas is translated to roughly center it, shifted
 * by the padding values depending on which side the large image sits. Alpha and color filter are
 * ignored.
 */
package ui.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.kf5.sdk.R;

import commons.utils.StringUtils;

public class PhotoPlaceholderDrawable extends Drawable {

	/**
	 * 宽和高
	 */
	public final int width, height;
	/**
	 * 背景Paint
	 */
	public Paint backgroundPaint;
	/**
	 * 是否大图在右边
	 */
	public final boolean imageOnRight;
	/**
	 * 是否隐藏大图
	 */
	public final boolean imageHidden;
	/**
	 * 图片宽和高
	 */
	public int bitmapWidth, bitmapHeight;
	/**
	 * 分隔距离
	 */
	public final int paddingLarge;
	public final int paddingSmall;
	/**
	 * 绘制照片需要的Paint
	 */
	public Paint bitmapPaint;

	public PhotoPlaceholderDrawable(Context context, int width, int height,
			boolean imageOnRight, boolean imageHidden) {
		this.width = width;
		this.height = height;
		this.imageOnRight = imageOnRight;
		this.imageHidden = imageHidden;

		// The 6 dp and 2 dp paddings are converted to pixels once here.
		paddingLarge = StringUtils.dip2px(context, 6f);
		paddingSmall = StringUtils.dip2px(context, 2f);

		// 初始化背景Paint
		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setDither(true);
		backgroundPaint.setColor(Color.parseColor("#CCCCCC"));

		// 初始化照片bitmap
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.kf5_empty_photo);
		// Only the bitmap's size is kept as fields; the bitmap itself stays reachable through the
		// shader.
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setDither(true);
		bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP));

	}

	@Override
	public void setAlpha(int alpha) {
		// Do nothing
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		// Do nothing
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSPARENT;
	}

	@Override
	public void draw(Canvas canvas) {
		
		// 首先绘制背景
		 canvas.drawRect(0, 0, width, height, backgroundPaint);
		 
		// 绘制照片
		if (!imageHidden) {
			canvas.save();
			// Example: width 200, bitmap width 100 and paddings 12 and 4 give x = (200 - 100 + 12
			// + 4) / 2 = 58 on the right side, against (200 - 100 - 12) / 2 = 44 on the left side.
			if (imageOnRight) {
				// 大图在右边时，先移动图片再绘制图片
				canvas.translate(
						(width - bitmapWidth + paddingLarge + paddingSmall) / 2,
						(height - bitmapHeight) / 2);
			} else {
				canvas.translate((width - bitmapWidth - paddingLarge) / 2,
						(height - bitmapHeight) / 2);
			}
			// After the translation, the shader's origin lines up with this rectangle at 0,0, so
			// one copy of the bitmap is drawn. restore then undoes the translation.
			canvas.drawRect(0, 0, bitmapWidth, bitmapHeight, bitmapPaint);
			canvas.restore();
		}
	}
}
