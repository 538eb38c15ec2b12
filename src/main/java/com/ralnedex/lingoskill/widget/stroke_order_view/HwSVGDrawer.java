package com.ralnedex.lingoskill.widget.stroke_order_view;

import android.graphics.Path;

import java.util.List;

/**
 * Turns parsed SVG path commands (absolute coordinates, see HwSVGParser) into an android Path.
 */
public class HwSVGDrawer {

    public static class HwPoint {
        public float x;
        public float y;

        public HwPoint() {
        }

        public HwPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public void set(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * One command: cmd is M, L, Q, C or Z; points holds its absolute points in order.
     */
    public static class HwCmd {
        public char cmd;
        public HwPoint[] points;

        public HwCmd(char cmd, HwPoint[] points) {
            this.cmd = cmd;
            this.points = points;
        }
    }

    public Path mPath = new Path();

    /**
     * The returned path is reused by the next call; callers copy it when they keep it.
     */
    public Path drawPath(List<HwCmd> cmds) {
        mPath.reset();
        for (HwCmd c : cmds) {
            HwPoint[] p = c.points;
            switch (c.cmd) {
                case 'M':
                    mPath.moveTo(p[0].x, p[0].y);
                    break;
                case 'L':
                    mPath.lineTo(p[0].x, p[0].y);
                    break;
                case 'Q':
                    mPath.quadTo(p[0].x, p[0].y, p[1].x, p[1].y);
                    break;
                case 'C':
                    mPath.cubicTo(p[0].x, p[0].y, p[1].x, p[1].y, p[2].x, p[2].y);
                    break;
                case 'Z':
                    mPath.close();
                    break;
            }
        }
        return mPath;
    }
}
