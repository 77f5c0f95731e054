package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Stands in, for the tests, for PAG's view (org.libpag.PAGView of com.tencent.tav:libpag): the real
 * view renders through PAG's native library, which the JVM can't load (its player and animator bind
 * native code when their classes load), and Robolectric can't instrument its classes to stand in for
 * them. This view keeps the composition and progress it is given and plays nothing; only the members
 * that the app calls are here. Test classes come first on the test class path, so the app's layouts
 * and views get this view (and PAGLayer, PAGComposition, PAGFile and PAGImage beside it) under the
 * tests; PAGText, plain Java, stays the library's.
 */
public class PAGView extends TextureView {
    private PAGComposition composition;
    private double progress;
    private boolean playing;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setComposition(PAGComposition composition) {
        this.composition = composition;
        this.progress = 0;
    }

    public PAGComposition getComposition() {
        return composition;
    }

    /** No renderer: a composition has no length to play. */
    public long duration() {
        return 0;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public double getProgress() {
        return progress;
    }

    public void play() {
        playing = composition != null;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
