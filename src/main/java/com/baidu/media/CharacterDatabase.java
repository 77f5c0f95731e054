/*
 * Holds the parsed data of one animation composition: its bounds, frame range and rate, top-level
 * layers, a layer lookup by id, precomposition layer lists, glyphs and two string-keyed asset
 * maps. Every data field is set only by init, so init must be called before any getter,
 * getLayerForId, getPrecomps or toString is used. Duration in frames and in milliseconds is
 * derived from the frame range and rate. Warnings and the performance monitor exist from
 * construction, independent of init.
 */
package com.baidu.media;

import android.graphics.Rect;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CharacterDatabase {
    private final PerformanceMonitor performanceTracker = new PerformanceMonitor();
    /**
     * A repeated warning is stored once, though addWarning logs it every time.
     */
    private final HashSet<String> warnings = new HashSet<>();
    private Map<String, List<LayerData>> precomps;
    private Map<String, FontData> images;
    private Map<String, ImageSource> fonts;
    private SparseArrayCompat<FontCharacter> characters;
    private LongSparseArray<LayerData> layerMap;
    private Rect bounds;
    private float startFrame;
    private float endFrame;
    private float frameRate;
    private List<LayerData> layers;

    public float getDurationFrames() {
        return this.endFrame - this.startFrame;
    }

    public PerformanceMonitor getPerformanceTracker() {
        return this.performanceTracker;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void addWarning(String str) {
        Log.w("LOTTIE", str);
        this.warnings.add(str);
    }

    public SparseArrayCompat<FontCharacter> getCharacters() {
        return this.characters;
    }

    public Map<String, FontData> getImages() {
        return this.images;
    }

    public Rect getBounds() {
        return this.bounds;
    }

    public Map<String, ImageSource> getFonts() {
        return this.fonts;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public float getEndFrame() {
        return this.endFrame;
    }

    public void setPerformanceTrackingEnabled(boolean z) {
        this.performanceTracker.setEnabled(z);
    }

    public float getDuration() {
        // Frames divided by frames per second gives seconds, and times 1000 gives milliseconds.
        // The cast drops the fraction before the value widens back to float: frames 0 to 50 at 24
        // fps gives 2083.33, returned as 2083.
        return (long) ((getDurationFrames() / this.frameRate) * 1000.0f);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public LayerData getLayerForId(long j) {
        return this.layerMap.get(j);
    }

    public List<LayerData> getLayers() {
        return this.layers;
    }

    public void init(Rect rect, float f, float f2, float f3, List<LayerData> list, LongSparseArray<LayerData> longSparseArray, Map<String, List<LayerData>> map, Map<String, ImageSource> map2, SparseArrayCompat<FontCharacter> sparseArrayCompat, Map<String, FontData> map3) {
        this.bounds = rect;
        this.startFrame = f;
        this.endFrame = f2;
        this.frameRate = f3;
        this.layers = list;
        this.layerMap = longSparseArray;
        this.precomps = map;
        this.fonts = map2;
        this.characters = sparseArrayCompat;
        this.images = map3;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @Nullable
    public List<LayerData> getPrecomps(String str) {
        // Returns null when no precomposition is stored under this id.
        return this.precomps.get(str);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public float getStartFrame() {
        return this.startFrame;
    }

    public float getFrameRate() {
        return this.frameRate;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LottieComposition:\n");
        // Appends each top-level layer's text, indented by one tab, in list order.
        Iterator<LayerData> it = this.layers.iterator();
        while (it.hasNext()) {
            sb.append(it.next().toIndentedString("\t"));
        }
        return sb.toString();
    }
}
