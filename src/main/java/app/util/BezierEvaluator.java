/*
 * Moves a PointF along a quadratic Bezier curve from the start value to the end value, bending
 * toward the fixed control point.
 */
package app.util;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator {
	public PointF controlPoint;

	public BezierEvaluator(PointF controlPoint) {
		this.controlPoint = controlPoint;
	}

	@Override
	public Object evaluate(float t, Object startValue, Object endValue) {
		PointF point1 = (PointF) startValue;
		PointF point2 = (PointF) endValue;
		PointF tp = controlPoint;

		PointF point = new PointF();

		final float mt = 1 - t;
		// Each coordinate is (1-t)²·start + 2t(1-t)·control + t²·end; e.g. start x 0, control x
		// 10, end x 20 at t 0.5 gives 0 + 5 + 5 = 10.
		point.x = point1.x * (mt * mt) + 2 * t * mt * tp.x + point2.x * (t * t);
		point.y = point1.y * (mt * mt) + 2 * t * mt * tp.y + point2.y * (t * t);
		return point;
	}
}
