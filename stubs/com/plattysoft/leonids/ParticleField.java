// Stand-in for the Leonids particle library's ParticleField (not served): a plain View that
// draws the live particles ParticleEmitter hands it.
package com.plattysoft.leonids;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.baidu.media.AnimatedBitmap;

import java.util.ArrayList;

public class ParticleField extends View {
    private ArrayList<AnimatedBitmap> particles;

    public ParticleField(Context context) {
        super(context);
    }

    public void setParticles(ArrayList<AnimatedBitmap> particles) {
        this.particles = particles;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.particles == null) {
            return;
        }
        // The emitter changes the list under this lock.
        synchronized (this.particles) {
            for (int i = 0; i < this.particles.size(); i++) {
                this.particles.get(i).draw(canvas);
            }
        }
    }
}
