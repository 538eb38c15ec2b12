// Stand-in for Leonids (com.plattysoft.leonids.ParticleField): a view that draws the active particles.
package com.plattysoft.leonids;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;

public class ParticleField extends View {
    private ArrayList<Particle> particles;

    public ParticleField(Context context) {
        super(context);
    }

    public void setParticles(ArrayList<Particle> particles) {
        this.particles = particles;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing before setParticles is called, unlike Leonids, which has no null check
        // here.
        if (particles == null) return;
        synchronized (particles) {
            for (Particle p : particles) p.draw(canvas);
        }
    }
}
