/*
 * Fills a triangle inside the drawable's bounds in the given color. The tip points up for
 * direction 12, down for 13 and left for 14, and right for any other value. Alpha and color filter
 * are ignored.
 */
package ui.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class TriangleDrawable extends Drawable {

	public int direction;

	public int color = 0xFFFFFFFF;

	public TriangleDrawable(int direction, int color) {
		this.direction = direction;
		this.color = color;
	}

	@Override
	public void draw(Canvas canvas) {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setColor(color);
		p.setStyle(Paint.Style.FILL);
		// Points are measured from 0,0 using bounds.right and bounds.bottom. For example, bounds
		// 0,0 to 20,10 with direction 12 give the tip at (10, 0) and the base from (0, 10) to (20,
		// 10).
		Rect bounds = getBounds();
		Path p1 = new Path();// 创建Path
		if (direction == 12) {
			// 尖角朝上
			p1.moveTo(bounds.right / 2, 0);
			p1.lineTo(0, bounds.bottom);
			p1.lineTo(bounds.right, bounds.bottom);
			p1.close();// 封闭路径，形成三角形
		} else if (direction == 13) {
			// 尖角朝下
			p1.moveTo(bounds.right / 2, bounds.bottom);
			p1.lineTo(0, 0);
			p1.lineTo(bounds.right, 0);
			p1.close();
		} else if (direction == 14) {
			// 尖角朝左
			p1.moveTo(0, bounds.bottom / 2);
			p1.lineTo(bounds.right, 0);
			p1.lineTo(bounds.right, bounds.bottom);
			p1.close();
		} else {
			// 尖角朝右
			p1.moveTo(bounds.right, bounds.bottom / 2);
			p1.lineTo(0, 0);
			p1.lineTo(0, bounds.bottom);
			p1.close();
		}
		// A new Paint and Path are built on every draw, so later changes to color or direction
		// show at the next draw.
		canvas.drawPath(p1, p);// 画path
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
}
