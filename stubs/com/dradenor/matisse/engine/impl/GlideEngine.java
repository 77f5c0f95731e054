// Stand-in for the Glide image engine of the relabelled Matisse picker library (package com.dradenor.matisse,
// outside code that no registry serves). The stand-in picker is the system one, which draws its own thumbnails, so
// the engine is only handed over to SelectionCreator.imageEngine.
package com.dradenor.matisse.engine.impl;

public class GlideEngine {
    public GlideEngine() {
    }
}
