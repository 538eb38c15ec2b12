/*
 * Turns a stroke outline string into an Android Path scaled by ratio. A string starting with a
 * digit is read as space-separated "x,y" pairs and joined into a closed polygon. Any other string
 * is treated as path data: the shared parser tokenizes it and the shared drawer builds the Path.
 */
package com.ralnedex.lingoskill.widget.stroke_order_view;

import android.graphics.Path;

import java.util.ArrayList;

public class HwPolygonParser {

    public HwSVGDrawer drawer     = null;
    public HwSVGParser parser     = null;

    public HwPolygonParser(HwSVGParser parser, HwSVGDrawer drawer)
    {
        this.parser = parser;
        this.drawer = drawer;
    }

    public Path parsePolygonStr(String str, double ratio) {

        Path path = new Path();
        // Only the first character picks the format, and an empty string throws here.
        char c = str.charAt(0);
        if(c >= '0' && c <= '9') {
            String[] strings = str.split("[ ]+");
            ArrayList<String> list = new ArrayList<String>();
            for (String s : strings) {//处理多余空格;
                String temp = s.trim();
                if (temp.equals(""))
                    continue;
                list.add(temp);
            }
            for (int i = 0; i < list.size(); i++) {
                String s = list.get(i);
                // A pair needs its comma without spaces: "1, 2" splits into "1," and "2", so
                // point[1] is missing. For "0,0 10,0 10,10" with ratio 2, the path runs (0,0),
                // (20,0), (20,20) and closes back.
                String[] point = s.split(",");
                float x = Float.parseFloat(point[0].trim());
                float y = Float.parseFloat(point[1].trim());
                x = (float) (x * ratio);
                y = (float) (y * ratio);
                if (i == 0)
                    path.moveTo(x, y);
                else
                    path.lineTo(x, y);
            }
            path.close();
            return path;
        }
        else {

            // Resetting the shared parser discards any input left from an earlier call.
            this.parser.resetString(str);
            ArrayList<HwSVGDrawer.HwCmd> cmds = new ArrayList<HwSVGDrawer.HwCmd>();

            while (true) {
                HwSVGDrawer.HwCmd cmd = this.parser.nextCmd();
                if (cmd == null)
                    break;
                cmds.add(cmd);
            }

            for (HwSVGDrawer.HwCmd k : cmds) {
                for (HwSVGDrawer.HwPoint point : k.points) {
                    point.x = (float) (point.x * ratio);
                    point.y = (float) (point.y * ratio);
                }
            }
            // set copies the drawer's result into the Path returned.
            path.set(this.drawer.drawPath(cmds));
            return path;
        }
    }

}
