/*
 * Holds one text style rule with two roles. Its selector fields (name, type, tags and category)
 * are scored by computeMatch against a node, and its formatting values are read back through
 * getters. Boolean-like flags use -1 for unset, 0 for off and 1 for on. The two colors carry
 * separate set flags, and their getters throw until the matching setter has run. Setters that
 * return this can be chained.
 */
package com.baidu.media;

import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class TextStyle2 {

  /**
   * An empty selector string matches anything for that field in computeMatch.
   */
  private String name = "";
  private String type = "";
  private Set<String> tags = Collections.emptySet();
  private String category = "";
  /**
   * -1 means not specified; the setters store only 1 or 0.
   */
  private int underline = -1;
  private int strikethrough = -1;
  private int bold = -1;
  private int shadow = -1;
  private int backgroundColor;
  /**
   * Records whether setBackgroundColor ran, since any int, including 0, is a valid color.
   */
  private boolean backgroundSet;
  private boolean fontColorSet;
  private int maxWidth = -1;
  private int fontSize = -1;
  @ColorInt private int fontColor;
  private float textSize;
  private boolean italic = false;
  @Nullable
  private String url = null;

  public float getTextSize() {
    return textSize;
  }

  // Adds bits on a match of a non-empty selector value, -1 on a mismatch
  private static int matchScore(int existing, String styleValue, @Nullable String value, int bits) {
    // Once a mismatch has set the score to -1 it stays -1, so later selectors cannot bring it
    // back.
    if (styleValue.isEmpty() || existing == -1) {
      return existing;
    }
    // The value may be null; equals on a non-empty string then returns false, which scores a
    // mismatch.
    return styleValue.equals(value) ? (existing + bits) : -1;
  }

  public boolean hasFontColor() {
    return fontColorSet;
  }

  public void setType(String type) {
    this.type = type;
  }

  public TextStyle2 setFontColor(@ColorInt int fontColor) {
    this.fontColor = fontColor;
    fontColorSet = true;
    return this;
  }

  public int getBackgroundColor() {
    if (!backgroundSet) {
      // Call hasBackgroundColor first; the stored int has no meaning until a color has been set.
      throw new IllegalStateException("Background color not defined.");
    }
    return backgroundColor;
  }

  /** Returns whether underline is enabled. */
  public boolean isUnderline() {
    return underline == 1;
  }

  public int getFontColor() {
    if (!fontColorSet) {
      throw new IllegalStateException("Font color not defined");
    }
    return fontColor;
  }

  public int getFontSize() {
    return fontSize;
  }

  public boolean isItalic() {
    return italic;
  }

  /**
   * Returns a combination of bold and italic style flags defined in {@link Typeface}.
   */
  public int getStyleFlags() {
    // Returns -1 only when bold is unset and italic is off. The italic flag maps to ITALIC, e.g.
    // bold=1 and italic=true give BOLD|ITALIC.
    if (bold == -1 && !italic) {
      return -1;
    }
    return (bold == 1 ? Typeface.BOLD : Typeface.NORMAL)
        | (italic ? Typeface.ITALIC : Typeface.NORMAL);
  }

  /**
   * Sets the tags of this TextStyle.
   */
  public void setTags(String[] tags) {
    // Copies the array into a set, so a repeated tag counts once in computeMatch's tag score.
    this.tags = new HashSet<>(Arrays.asList(tags));
  }

  public int getMaxWidth() {
    return maxWidth;
  }

  public TextStyle2 setUrl(@Nullable String url) {
    // Null is stored as is; only a non-null URL goes through StringUtil.normalize.
    this.url = url == null ? null : StringUtil.normalize(url);
    return this;
  }

  public TextStyle2 setItalic(boolean italic) {
    this.italic = italic;
    return this;
  }

  @Nullable
  public String getUrl() {
    return url;
  }

  public TextStyle2 setBold(boolean bold) {
    // Stores 1 or 0; no setter returns the flag to -1.
    this.bold = bold ? 1 : 0;
    return this;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public boolean hasBackgroundColor() {
    return backgroundSet;
  }

  public TextStyle2 setBackgroundColor(int backgroundColor) {
    this.backgroundColor = backgroundColor;
    backgroundSet = true;
    return this;
  }

  public TextStyle2 setStrikethrough(boolean strikethrough) {
    this.strikethrough = strikethrough ? 1 : 0;
    return this;
  }
  public TextStyle2 setShadow(boolean shadow) {
    this.shadow = shadow ? 1 : 0;
    return this;
  }

  public int computeMatch(@Nullable String name, @Nullable String type,
      Set<String> tags, @Nullable String category) {
    // A style with no selectors at all matches only a node whose type is empty.
    if (this.name.isEmpty() && this.type.isEmpty() && this.tags.isEmpty() && this.category.isEmpty()) {
      return TextUtils.isEmpty(type) ? 1 : 0;  // 如果这个style对象的所有字段都为null，但这个节点的tarName有值，则返回0
    }
    int score = 0;
    // The weights are 1<<30 for a name match, 2 for type, 4 for category and 4 for each required
    // tag.
    score = matchScore(score, this.name, name,     1 << 30);
    score = matchScore(score, this.type, type,     1 << 1);
    score = matchScore(score, this.category, category, 1 << 2);
    // Any non-empty selector that differs ends the match with 0, the same result as no match.
    if (score == -1) {
      return 0;
    }
    // The tags argument must be non-null, and every style tag must appear among the node's tags;
    // e.g. a style with type "p" and tags {x,y} scores 2 + 2*4 = 10 against a node of type "p"
    // with tags {x,y,z}, but 0 against one with only {x}.
    if (tags.containsAll(this.tags)) {
      score += this.tags.size() * (1 << 2);
    } else {     // A tag didn't match.  Abort.
      return 0;
    }
    return score;
  }

  public boolean isStrikethrough() {
    return strikethrough == 1;
  }

  public void setName(String name) {
    this.name = name;
  }
  public TextStyle2 setFontSize(int fontSize) {
    this.fontSize = fontSize;
    return this;
  }
}
