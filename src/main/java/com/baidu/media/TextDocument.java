/*
 * Holds one character's shape list with its size, width, style and font family, all fixed at
 * construction. Its hash covers only the character, font family and style, so size, width and
 * shapes never change it.
 */
package com.baidu.media;

import androidx.annotation.RestrictTo;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class TextDocument {

    private final List<ShapeItem> shapes;
    private final char character;
    private final double size;
    private final double width;
    private final String style;
    private final String fontFamily;

    public TextDocument(List<ShapeItem> shapes, char character, double size, double width, String style, String fontFamily) {
        this.shapes = shapes;
        this.character = character;
        this.size = size;
        this.width = width;
        this.style = style;
        this.fontFamily = fontFamily;
    }

    /**
     * Starts from the char's code and folds in the font and style hashes with multiplier 31, so
     * 'A' starts at 65; a null fontName or style throws NullPointerException.
     */
    public static int hashOf(char name, String fontName, String style) {
        int result = name;
        result = 31 * result + fontName.hashCode();
        result = 31 * result + style.hashCode();
        return result;
    }

    public List<ShapeItem> getShapes() {
        return this.shapes;
    }

    @Override
    public int hashCode() {
        return hashOf(this.character, this.fontFamily, this.style);
    }

    public double getWidth() {
        return this.width;
    }
}
