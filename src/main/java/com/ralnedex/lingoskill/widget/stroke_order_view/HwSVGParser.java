/*
 * Reads an SVG path string by hand. nextCmd reads one command letter, or repeats the last command
 * when numbers follow directly. It reads the numbers through nextFloat and turns relative forms
 * into absolute points using the current point. H, V and T come out as L and S as Q, so callers
 * see only M, L, Q, C and Z. resetString must come before each new string, because position, last
 * command and points carry over between calls.
 */
package com.ralnedex.lingoskill.widget.stroke_order_view;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads SVG path data ("M 10 20 L 30 40 Q ... C ... Z", upper or lower case, H and V too) one
 * command at a time, giving every point in absolute coordinates.
 */
public class HwSVGParser {
    public String mStr = "";
    public int mPos = 0;
    public char mLastCmd = 0;
    /**
     * mStartX and mStartY hold the last moveto point, which Z returns to.
     */
    public float mCurX, mCurY, mStartX, mStartY;

    public void resetString(String str) {
        mStr = str == null ? "" : str;
        mPos = 0;
        mLastCmd = 0;
        mCurX = mCurY = mStartX = mStartY = 0;
    }

    private void skipSeparators() {
        while (mPos < mStr.length() && (Character.isWhitespace(mStr.charAt(mPos)) || mStr.charAt(mPos) == ',')) {
            mPos++;
        }
    }

    /**
     * Reads an optional sign, digits with at most one dot, and an exponent. A second dot ends the
     * number, so "1.5.5" reads as 1.5 then .5. If no number is there, the empty substring makes
     * Float.parseFloat throw NumberFormatException.
     */
    private float nextFloat() {
        skipSeparators();
        int start = mPos;
        if (mPos < mStr.length() && (mStr.charAt(mPos) == '-' || mStr.charAt(mPos) == '+')) mPos++;
        boolean dot = false;
        while (mPos < mStr.length()) {
            char c = mStr.charAt(mPos);
            if (c >= '0' && c <= '9') {
                mPos++;
            } else if (c == '.' && !dot) {
                dot = true;
                mPos++;
            } else if ((c == 'e' || c == 'E') && mPos + 1 < mStr.length()) {
                mPos++;
                if (mStr.charAt(mPos) == '-' || mStr.charAt(mPos) == '+') mPos++;
            } else {
                break;
            }
        }
        return Float.parseFloat(mStr.substring(start, mPos));
    }

    /**
     * Returns null at the end of the string.
     */
    public HwSVGDrawer.HwCmd nextCmd() {
        skipSeparators();
        if (mPos >= mStr.length()) {
            return null;
        }
        char c = mStr.charAt(mPos);
        char cmd;
        if (Character.isLetter(c) && c != 'e' && c != 'E') {
            cmd = c;
            mPos++;
        } else if (mLastCmd != 0) {
            // Repeated arguments reuse the previous command; after a moveto they are linetos.
            cmd = mLastCmd == 'M' ? 'L' : mLastCmd == 'm' ? 'l' : mLastCmd;
        } else {
            return null;
        }
        mLastCmd = cmd;
        boolean rel = Character.isLowerCase(cmd);
        // The offset is taken once, so every point of a relative C or Q is relative to the same
        // current point.
        float ox = rel ? mCurX : 0, oy = rel ? mCurY : 0;
        List<HwSVGDrawer.HwPoint> pts = new ArrayList<>();
        char abs = Character.toUpperCase(cmd);
        switch (abs) {
            case 'M':
            case 'L':
            case 'T':
                pts.add(new HwSVGDrawer.HwPoint(ox + nextFloat(), oy + nextFloat()));
                break;
            case 'H':
                pts.add(new HwSVGDrawer.HwPoint(ox + nextFloat(), mCurY));
                abs = 'L';
                break;
            case 'V':
                pts.add(new HwSVGDrawer.HwPoint(mCurX, oy + nextFloat()));
                abs = 'L';
                break;
            case 'Q':
            // S keeps its two given points and is emitted as Q with them; T becomes a line to its
            // end point.
            case 'S':
                pts.add(new HwSVGDrawer.HwPoint(ox + nextFloat(), oy + nextFloat()));
                pts.add(new HwSVGDrawer.HwPoint(ox + nextFloat(), oy + nextFloat()));
                break;
            case 'C':
                for (int i = 0; i < 3; i++) {
                    pts.add(new HwSVGDrawer.HwPoint(ox + nextFloat(), oy + nextFloat()));
                }
                break;
            case 'Z':
                // Z moves the current point back to the last moveto, so the next relative command
                // starts from there.
                mCurX = mStartX;
                mCurY = mStartY;
                return new HwSVGDrawer.HwCmd('Z', new HwSVGDrawer.HwPoint[0]);
            default:
                // Other letters, such as A, return null just as the end of the string does, with
                // mPos already past the letter.
                return null;
        }
        if (abs == 'T') abs = 'L';
        if (abs == 'S') abs = 'Q';
        // The command's last point is its end point for every kind, and it becomes the current
        // point.
        HwSVGDrawer.HwPoint last = pts.get(pts.size() - 1);
        mCurX = last.x;
        mCurY = last.y;
        if (abs == 'M') {
            mStartX = mCurX;
            mStartY = mCurY;
        }
        return new HwSVGDrawer.HwCmd(abs, pts.toArray(new HwSVGDrawer.HwPoint[0]));
    }
}
