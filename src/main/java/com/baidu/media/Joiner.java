package com.baidu.media;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

/**
 * Joins the string forms of elements, placing a fixed separator between consecutive ones.
 * Null elements cause a {@link NullPointerException}.
 */
public class Joiner
{

    private final String separator;

    /**
     * The separator goes only between elements, never before the first or after the last.
     */
    private Joiner(String seperator) {
        this.separator = Checks.checkNotNull(seperator);
    }

    /**
     * Returns a joiner which automatically places {@code separator} between consecutive elements.
     */
    public static Joiner on(char separator) {
        return new Joiner(String.valueOf(separator));
    }

    /**
     * Appends the string representation of each of {@code parts}, using the previously configured
     * separator between each, to {@code builder} and returns it.
     */
    public final StringBuilder appendTo(StringBuilder builder, Iterator<? extends Object> parts) {
        try {
            // StringBuilder's append does not throw IOException, so this catch only satisfies the
            // checked signature.
            appendTo((Appendable) builder, parts);
        } catch (IOException impossible) {
            throw new AssertionError(impossible);
        }
        return builder;
    }

    /**
     * Appends the string representation of each of {@code parts}, using the previously configured
     * separator between each, to {@code builder} and returns it.
     */
    public final StringBuilder appendTo(StringBuilder builder, Iterable<? extends Object> parts) {
        return appendTo(builder, parts.iterator());
    }

    CharSequence toCharSequence(Object o) {
        // A null element throws here, but elements before it remain appended.
        Objects.requireNonNull(o);
        return (o instanceof CharSequence) ? (CharSequence) o : o.toString();
    }

    /**
     * Appends the string representation of each of {@code parts}, using the previously configured
     * separator between each, to {@code appendable}.
     */
    public <A extends Appendable> A appendTo(A appendable, Iterator<? extends Object> parts) throws IOException {
        Checks.checkNotNull(appendable);
        // An empty iterator leaves the appendable unchanged. With ',' the parts a, b, c give
        // "a,b,c".
        if (parts.hasNext()) {
            appendable.append(toCharSequence(parts.next()));
            while (parts.hasNext()) {
                appendable.append(separator);
                appendable.append(toCharSequence(parts.next()));
            }
        }
        return appendable;
    }
}
