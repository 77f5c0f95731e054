package org.libpag;

/**
 * Stands in, for the tests, for PAG's composition (com.tencent.tav:libpag), whose class binds PAG's
 * native library when it loads; see PAGView. No member of it is called by the app.
 */
public class PAGComposition extends PAGLayer {
}
