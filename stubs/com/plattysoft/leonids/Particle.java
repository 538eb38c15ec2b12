// Stand-in for Leonids (com.plattysoft.leonids.Particle): one sprite with speed, acceleration, rotation,
// scale and alpha, moved by elapsed time.
package com.plattysoft.leonids;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Particle {
    final Bitmap image;
    float initialX, initialY, x, y;
    float scale = 1f;
    int alpha = 255;
    float initialRotation, rotation, rotationSpeed;
    float speedX, speedY, accelerationX, accelerationY;
    long startingMillis, timeToLive;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint();

    Particle(Bitmap image) {
        this.image = image;
    }

    void activate(float emitterX, float emitterY, long startingMillis, long timeToLive) {
        this.initialX = emitterX - image.getWidth() / 2f;
        this.initialY = emitterY - image.getHeight() / 2f;
        this.x = initialX;
        this.y = initialY;
        this.startingMillis = startingMillis;
        this.timeToLive = timeToLive;
    }

    /** Returns false once the particle has lived its time. */
    boolean update(long millis) {
        // Only position and rotation advance with time here, whereas Leonids' Particle also
        // applies its modifiers in update, so in this stub alpha and scale keep whatever values
        // were set and particles never fade or shrink.
        long real = millis - startingMillis;
        if (real > timeToLive) return false;
        x = initialX + speedX * real + accelerationX * real * real;
        y = initialY + speedY * real + accelerationY * real * real;
        rotation = initialRotation + rotationSpeed * real / 1000;
        return true;
    }

    void draw(Canvas canvas) {
        matrix.reset();
        matrix.postRotate(rotation, image.getWidth() / 2f, image.getHeight() / 2f);
        matrix.postScale(scale, scale, image.getWidth() / 2f, image.getHeight() / 2f);
        matrix.postTranslate(x, y);
        paint.setAlpha(alpha);
        canvas.drawBitmap(image, matrix, paint);
    }
}
