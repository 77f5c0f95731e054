/*
 * Resolves FontDescriptor values to Typeface objects, reading font files from the assets of the
 * View that hosts the drawable. getTypeface first checks a cache keyed by family and style. On a
 * miss, loadTypeface finds a base typeface by family, trying a family cache, then the optional
 * delegate, then the descriptor's own typeface, and finally a file in the "fonts/" folder.
 * applyStyle then derives the bold or italic variant. The delegate and the file extension can be
 * changed at any time, but typefaces already cached are not rebuilt.
 */
package com.baidu.media;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class FontAssetManager {
  /**
   * One key object, reset by getTypeface before every lookup, so a query allocates no new pair.
   */
  private final MutablePair2<String> lookupKey = new MutablePair2<>();
  private final Map<MutablePair2<String>, Typeface> familyKeyTypefaces = new HashMap<>();
  /**
   * Holds base typefaces by family name alone; style is applied afterwards by applyStyle.
   */
  private final Map<String, Typeface> typefaceCache = new HashMap<>();
  private final AssetManager assets;

  private String fontExtension = "";
  @Nullable private FontDelegate delegate;

  public FontAssetManager(Drawable.Callback callback, @Nullable FontDelegate delegate) {
    this.delegate = delegate;
    // Assets come from the View's context. Without a View, assets stays null and any later load
    // from assets receives null.
    if (!(callback instanceof View)) {
      Logger5.logDebug("LottieDrawable must be inside of a view for images to work.");
      assets = null;
      return;
    }

    assets = ((View) callback).getContext().getAssets();
  }

  /**
   * Matches the substrings "Italic" and "Bold" case-sensitively. For example, "Bold Italic" gives
   * BOLD_ITALIC and "Regular" gives NORMAL. The input is returned as is when it already has the
   * wanted style.
   */
  private Typeface applyStyle(Typeface typeface, String style) {
    boolean italic = style.contains("Italic");
    boolean bold = style.contains("Bold");
    int styleInt = Typeface.NORMAL;
    if (italic && bold) {
      styleInt = Typeface.BOLD_ITALIC;
    } else if (italic) {
      styleInt = Typeface.ITALIC;
    } else if (bold) {
      styleInt = Typeface.BOLD;
    }
    if (typeface.getStyle() == styleInt) {
      return typeface;
    }
    return Typeface.create(typeface, styleInt);
  }

  private Typeface loadTypeface(FontDescriptor descriptor) {
    final String family = descriptor.getFamily();

    // Cached.
    Typeface typeface = typefaceCache.get(family);
    if (typeface != null) {
      return typeface;
    }

    // Style and variant are read only after a cache miss, because the family cache ignores them.
    final String style = descriptor.getStyle();
    final String variant = descriptor.getVariant();

    // Delegated override.
    if (delegate != null) {
      typeface = delegate.fetchFont(family, style, variant);
      // Family-only override.
      if (typeface == null) {
        typeface = delegate.fetchFont(family);
      }
    }
    // The path route is tried only when the delegate supplied no typeface directly.
    if (delegate != null && typeface == null) {
      // Delegated from path.
      String path = delegate.getFontPath(family, style, variant);
      // Family-only override.
      if (path == null) {
        path = delegate.getFontPath(family);
      }
      if (path != null) {
        typeface = Typeface.createFromAsset(assets, path);
      }
    }
    // Type face set directly on the Font.
    if (descriptor.getTypeface() != null) {
      // A typeface set on the descriptor beats any delegate result and is returned without being
      // cached.
      return descriptor.getTypeface();
    }
    if (typeface == null) {
      // Asset extension.
      String path = "fonts/" + family + fontExtension;
      typeface = Typeface.createFromAsset(assets, path);
    }

    // Cached by family only, so a later descriptor of the same family with another style reuses
    // this base typeface.
    typefaceCache.put(family, typeface);
    return typeface;
  }

  /**
   * Sets the extension appended to the family name when a font is loaded from the "fonts/" assets folder.
   */
  public void setFontExtension(String extension) {
    this.fontExtension = extension;
  }

  /**
   * Returns the typeface for the incoming font.
   * If it hasn't been loaded yet, it will load it and cache it for future use.
   */
  public Typeface getTypeface(FontDescriptor descriptor) {
    // Reuses the shared key object, set to this descriptor's family and style.
    lookupKey.set(descriptor.getFamily(), descriptor.getStyle());
    Typeface typeface = familyKeyTypefaces.get(lookupKey);
    if (typeface != null) {
      return typeface;
    }

    typeface = loadTypeface(descriptor);
    // The style is applied after the family cache, so families shared across styles still get the
    // right bold or italic form.
    typeface = applyStyle(typeface, descriptor.getStyle());
    familyKeyTypefaces.put(lookupKey, typeface);
    return typeface;
  }

  public void setDelegate(@Nullable FontDelegate delegate) {
    this.delegate = delegate;
  }
}
