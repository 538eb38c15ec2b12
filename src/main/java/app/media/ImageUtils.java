/*
 * Sizes an image view to fit its image within bounds. computeFitSize works on the short and long
 * sides: it scales up so the short side reaches boundHeight, or down so the long side fits
 * boundWidth, and clamps each result. It then orders the result back to the image's orientation.
 * applyFitSize writes that size into the view's layout params.
 */
package app.media;

import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageUtils {

    public static Size computeFitSize(float imageWidth, float imageHeight, float boundWidth, float boundHeight) {
        float contentHeight;
        float contentWidth;
        if (imageWidth <= 0.0f || imageHeight <= 0.0f) {
            // A zero or negative dimension falls back to a boundHeight square.
            return new Size((int) boundHeight, (int) boundHeight);
        }
        boolean swap;
        float contentWidth2 = imageWidth;
        float contentHeight2 = imageHeight;
        // Normalise so that contentWidth2 holds the shorter side
        if (contentHeight2 < contentWidth2) {
            swap = false;
            float temp = contentHeight2;
            contentHeight2 = contentWidth2;
            contentWidth2 = temp;
        } else {
            swap = true;
        }
        // Example: a 100x50 image with bounds 400 and 120 has a short side of 50, below 120, so
        // the height becomes 120 and the width 120/50*100 = 240, giving 240x120.
        if (contentWidth2 < boundHeight) {
            contentHeight = boundHeight;
            contentWidth = boundHeight / contentWidth2 * contentHeight2;
            if (contentWidth > boundWidth) {
                contentWidth = boundWidth;
            }
        } else if (contentHeight2 > boundWidth) {
            contentWidth = boundWidth;
            contentHeight = boundWidth / contentHeight2 * contentWidth2;
            if (contentHeight < boundHeight) {
                contentHeight = boundHeight;
            }
        } else {
            contentHeight = contentWidth2;
            contentWidth = contentHeight2;
        }
        // The size was computed along the long side; map it back for portrait images
        if (swap) {
            float temp = contentHeight;
            contentHeight = contentWidth;
            contentWidth = temp;
        }
        // Casting truncates the fractional parts.
        return new Size((int) contentWidth, (int) contentHeight);
    }

    public static Size applyFitSize(int imageWidth, int imageHeight, ImageView target, float maxWidth, float maxHeight) {
        Size fitSize = computeFitSize(imageWidth, imageHeight, maxWidth, maxHeight);
        int width = fitSize.width;
        int height = fitSize.height;
        // The view must already have layout params, because they are changed in place and set back
        // on it.
        ViewGroup.LayoutParams para = target.getLayoutParams();
        para.width = width;
        para.height = height;
        target.setLayoutParams(para);
        return fitSize;
    }

    public static class Size {
        public int width = 0;
        public int height = 0;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
