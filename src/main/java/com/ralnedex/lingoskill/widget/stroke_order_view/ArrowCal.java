/*
 * Builds the arrowhead for a stroke's direction path. cal takes the path's end point as the tip
 * and a point 20 × ratio units earlier along the curve as a reference. calArrows then rotates that
 * reference point ±30 degrees about the tip to get two barbs. It stores barb, tip, barb as a new
 * Path in the stroke's arrowPath.
 */
package com.ralnedex.lingoskill.widget.stroke_order_view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;

public class ArrowCal
{
    public static void cal(Context c, HwView.PartDirectionPath path, double ratio) {
        PathMeasure pm = new PathMeasure();
        pm.setPath(path.path, false);

        float[] aCoordinates = new float[2];
        float[] aTangent = new float[2];
        HwSVGDrawer.HwPoint hwPoint = new HwSVGDrawer.HwPoint();

        // Length and positions come from the path's first contour only; the tip is that contour's
        // end point.
        float l = pm.getLength();
        pm.getPosTan(l, aCoordinates, aTangent);
        float x = aCoordinates[0];
        float y = aCoordinates[1];
        hwPoint.set(x, y);
        // The back-off is truncated to an int: ratio 0.5 gives 10 units. getPosTan pins distances
        // to the range 0 to length, so a shorter contour puts the reference at its start.
        l = l - (int)(20 * ratio);
        pm.getPosTan(l, aCoordinates, aTangent);
        x = aCoordinates[0];
        y = aCoordinates[1];
        HwSVGDrawer.HwPoint hwPointRef = new HwSVGDrawer.HwPoint();
        hwPointRef.set(x, y);
        ArrowCal.calArrows(c, path, hwPointRef, hwPoint);
    }
    private  static void calArrows(Context c, HwView.PartDirectionPath path, HwSVGDrawer.HwPoint o, HwSVGDrawer.HwPoint a) {

        float x = o.x;
        float y = o.y;
        // The barb angle is π/6, which is 30 degrees. Rotation keeps distance, so each barb is as
        // long as the back-off.
        double bll = Math.PI / 6.0f;
        double dcos = Math.cos(bll);
        double dsin = Math.sin(bll);

        // rotate o around the tip a by +30 degrees
        double urx = (x - a.x) * dcos - (y - a.y) * dsin + a.x;
        double ury = (x - a.x) * dsin + (y - a.y) * dcos + a.y;

        // rotate o around the tip a by -30 degrees
        dcos = Math.cos(2 * Math.PI - bll);
        dsin = Math.sin(2 * Math.PI - bll);
        double llx = (x - a.x) * dcos - (y - a.y) * dsin + a.x;
        double lly = (x - a.x) * dsin + (y - a.y) * dcos + a.y;

        // A new Path replaces any earlier arrow and is left open, so it draws as a V.
        path.arrowPath = new Path();
        path.arrowPath.moveTo((float) llx, (float) lly);
        path.arrowPath.lineTo(a.x, a.y);
        path.arrowPath.lineTo((float) urx, (float) ury);
    }

}
