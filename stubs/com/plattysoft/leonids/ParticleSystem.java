// Stand-in for Leonids (com.plattysoft.leonids.ParticleSystem): a one-shot burst of bitmap particles drawn
// in a ParticleField over the activity's content view, with the initializers / modifier this app uses
// (scale range, speed and angle range, acceleration, rotation speed range, fade out).
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Random;

public class ParticleSystem {
    private final ViewGroup parentView;
    private final int maxParticles;
    private final long timeToLive;
    private final float dpToPxScale;
    private final Random random = new Random();
    private final ArrayList<Particle> particles = new ArrayList<>();
    private final ArrayList<Particle> activeParticles = new ArrayList<>();
    private final int[] parentLocation = new int[2];
    private ParticleField drawingView;
    private ValueAnimator animator;
    private int emitterX, emitterY;

    private float scaleMin = 1f, scaleMax = 1f;
    private float speedMin, speedMax;
    private int minAngle, maxAngle;
    private boolean hasSpeed;
    private float accelerationValue;
    private int accelerationAngle;
    private boolean hasAcceleration;
    private float rotationSpeedMin, rotationSpeedMax;
    private long fadeOutStart = -1;
    private Interpolator fadeOutInterpolator;

    public ParticleSystem(Activity a, int maxParticles, int drawableResId, long timeToLive) {
        this.parentView = (ViewGroup) a.findViewById(android.R.id.content);
        this.maxParticles = maxParticles;
        this.timeToLive = timeToLive;
        this.dpToPxScale = a.getResources().getDisplayMetrics().xdpi / 160f;
        Drawable drawable = a.getResources().getDrawable(drawableResId);
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }
        for (int i = 0; i < maxParticles; i++) particles.add(new Particle(bitmap));
        parentView.getLocationInWindow(parentLocation);
    }

    private float dpToPixels(float dp) {
        return dp * dpToPxScale;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        scaleMin = minScale;
        scaleMax = maxScale;
        return this;
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        this.speedMin = dpToPixels(speedMin);
        this.speedMax = dpToPixels(speedMax);
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        hasSpeed = true;
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        accelerationValue = acceleration;
        accelerationAngle = angle;
        hasAcceleration = true;
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        rotationSpeedMin = minRotationSpeed;
        rotationSpeedMax = maxRotationSpeed;
        return this;
    }

    public ParticleSystem setFadeOut(long millisecondsBeforeEnd, Interpolator interpolator) {
        fadeOutStart = timeToLive - millisecondsBeforeEnd;
        fadeOutInterpolator = interpolator;
        return this;
    }

    private float range(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    /** Emits numParticles at once from the centre of emitter and animates them for the time to live. */
    public void oneShot(View emitter, int numParticles, Interpolator interpolator) {
        int[] location = new int[2];
        emitter.getLocationInWindow(location);
        emitterX = location[0] + emitter.getWidth() / 2 - parentLocation[0];
        emitterY = location[1] + emitter.getHeight() / 2 - parentLocation[1];
        for (int i = 0; i < numParticles && i < maxParticles && !particles.isEmpty(); i++) {
            Particle p = particles.remove(0);
            p.scale = range(scaleMin, scaleMax);
            if (hasSpeed) {
                double angle = Math.toRadians(minAngle == maxAngle ? minAngle : minAngle + random.nextInt(maxAngle - minAngle));
                float speed = range(speedMin, speedMax);
                p.speedX = (float) (speed * Math.cos(angle));
                p.speedY = (float) (speed * Math.sin(angle));
            }
            if (hasAcceleration) {
                double angle = Math.toRadians(accelerationAngle);
                p.accelerationX = (float) (accelerationValue * Math.cos(angle));
                p.accelerationY = (float) (accelerationValue * Math.sin(angle));
            }
            p.rotationSpeed = range(rotationSpeedMin, rotationSpeedMax);
            p.activate(emitterX, emitterY, 0, timeToLive);
            activeParticles.add(p);
        }
        drawingView = new ParticleField(parentView.getContext());
        parentView.addView(drawingView);
        drawingView.setParticles(activeParticles);
        animator = ValueAnimator.ofInt(0, (int) timeToLive);
        animator.setDuration(timeToLive);
        animator.addUpdateListener(animation -> onUpdate((Integer) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cleanupAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cleanupAnimation();
            }
        });
        animator.setInterpolator(interpolator);
        animator.start();
    }

    private void onUpdate(long millis) {
        synchronized (activeParticles) {
            for (int i = activeParticles.size() - 1; i >= 0; i--) {
                Particle p = activeParticles.get(i);
                if (!p.update(millis)) {
                    activeParticles.remove(i);
                    particles.add(p);
                    continue;
                }
                if (fadeOutStart >= 0 && millis >= fadeOutStart) {
                    float t = (millis - fadeOutStart) / (float) Math.max(1, timeToLive - fadeOutStart);
                    float v = fadeOutInterpolator != null ? fadeOutInterpolator.getInterpolation(Math.min(1f, t)) : t;
                    p.alpha = (int) (255 - 255 * v);
                }
            }
        }
        drawingView.postInvalidate();
    }

    private void cleanupAnimation() {
        if (drawingView != null && drawingView.getParent() != null) parentView.removeView(drawingView);
        drawingView = null;
        particles.addAll(activeParticles);
        activeParticles.clear();
    }
}
