/*
 * One node of a parsed timed-text subtitle tree: either an element with tag, timing, style,
 * classes, id and optional image key, or a text leaf. getCues renders the tree at one time in
 * three passes. collectImages gathers images from active divs. buildCues appends active paragraph
 * text into one builder per region id, and records the builder lengths before and after each
 * node's children. applyDiffs then styles exactly those recorded ranges. An empty id inherits the
 * nearest ancestor's region id. Because startCounts and endCounts are shared between the passes,
 * buildCues must run before applyDiffs for the same time.
 */
package com.baidu.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public final class TimedTextNode {
    public final String id;
    public final long startTimeUs;
    public final long endTimeUs;
    /**
     * Maps each region key to its builder length just before this node's children were built;
     * endCounts holds the lengths just after. Both are cleared at the start of every buildCues
     * call.
     */
    private final HashMap<String, Integer> startCounts;
    private final HashMap<String, Integer> endCounts;
    @Nullable
    private final String[] classNames;
    @Nullable
    public final String tagName;
    @Nullable
    public final String text;
    @Nullable
    public final TextStyle style;
    @Nullable
    public final String imageKey;
    /**
     * True only when text is non-null, which create never gives, so only nodes built by createText
     * can have it.
     */
    public final boolean hasText;
    /**
     * Null until the first addChild call; getChildCount treats null as zero children.
     */
    private List<TimedTextNode> children;
    @Nullable
    public final TimedTextNode parent;

    public static TimedTextNode create(@Nullable String tagName, long startTimeUs, long endTimeUs, @Nullable TextStyle style, @Nullable String[] classNames, String id, @Nullable String imageKey, @Nullable TimedTextNode parent) {
        return new TimedTextNode(tagName, null, startTimeUs, endTimeUs, style, classNames, id, imageKey, parent);
    }

    /**
     * Builds a text leaf with both times unset and an empty id. Such a leaf counts as always
     * active and writes into its parent's region.
     */
    public static TimedTextNode createText(String text) {
        return new TimedTextNode(null, TimedTextRenderUtil.normalizeText(text), -9223372036854775807L, -9223372036854775807L, null, null, "", null, null);
    }


    private TimedTextNode(@Nullable String tagName, @Nullable String text, long startTimeUs, long endTimeUs, @Nullable TextStyle style, @Nullable String[] classNames, String id, @Nullable String imageKey, @Nullable TimedTextNode parent) {
        this.tagName = tagName;
        this.text = text;
        this.imageKey = imageKey;
        this.style = style;
        this.classNames = classNames;
        this.hasText = text != null;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.id = NullSafety.castNonNull(id);
        this.parent = parent;
        this.startCounts = new HashMap();
        this.endCounts = new HashMap();
    }

    /**
     * The child's parent field is fixed when the child is created and is not changed here.
     */
    public void addChild(TimedTextNode child) {
        if (this.children == null) {
            this.children = new ArrayList<TimedTextNode>();
        }
        this.children.add(child);
    }

    // -9223372036854775807L marks an unset start or end time.
    public boolean isActiveAt(long timeUs) {
        // The start is inclusive and the end exclusive. With start 1000 and end 2000, the node is
        // active for times 1000 through 1999. With only the start set, it is active from 1000
        // onwards; with both unset, it is always active.
        return this.startTimeUs == -9223372036854775807L && this.endTimeUs == -9223372036854775807L || (this.startTimeUs <= timeUs && this.endTimeUs == -9223372036854775807L || (this.startTimeUs == -9223372036854775807L && timeUs < this.endTimeUs || this.startTimeUs <= timeUs && timeUs < this.endTimeUs));
    }

    @Nullable
    public String[] getClassNames() {
        return this.classNames;
    }

    public int getChildCount() {
        return this.children == null ? 0 : this.children.size();
    }

    public TimedTextNode getChild(int index) {
        if (this.children == null) {
            // A node with no children throws for any index; otherwise List.get enforces the
            // bounds.
            throw new IndexOutOfBoundsException();
        }
        return this.children.get(index);
    }

    /**
     * The TreeSet sorts and removes duplicates. For example, a paragraph from 1000 to 2000 holding
     * a span from 1500 to 2000 gives [1000, 1500, 2000].
     */
    public long[] getTimestamps() {
        TreeSet<Long> timestamps = new TreeSet<Long>();
        this.collectTimestamps(timestamps, false);
        long[] result = new long[timestamps.size()];
        int index = 0;
        for (Long timestamp : timestamps) {
            result[index++] = timestamp;
        }
        return result;
    }

    /**
     * Image cues come first, then one text cue per region in key order, because holders is a
     * TreeMap. Each referenced region id needs an entry in labels, since the lookups assume it is
     * non-null.
     */
    public List<SubtitleCue> getCues(long timeUs, Map<String, TextStyle> styles, Map<String, LabelSpec> labels, Map<String, String> images) {
        int color;
        TreeMap<String, SubtitleCue.SpanHolder> holders;
        List<Pair<String, String>> imageRefs = new ArrayList();
        this.collectImages(timeUs, this.id, imageRefs);
        holders = new TreeMap<>();
        this.buildCues(timeUs, false, this.id, holders);
        this.applyDiffs(timeUs, styles, labels, this.id, holders);
        ArrayList<SubtitleCue> cues = new ArrayList<SubtitleCue>();
        for (Pair<String, String> p : imageRefs) {
            String encoded = (String) images.get(p.second);
            // An image key missing from the images map is skipped without producing a cue.
            if (encoded == null) continue;
            // Flag 0 is Base64.DEFAULT.
            byte[] decoded = Base64.decode(encoded, 0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
            LabelSpec ls = NullSafety.castNonNull(labels.get(p.first));
            cues.add(new SubtitleCue.SpanHolder()
                    .setBitmap(bitmap)
                    .setOffsetX(ls.offsetX)
                    .setAnchor(0)
                    .setOffsetY(ls.offsetY, 0)
                    .setGravity(ls.gravity)
                    .setStrokeWidth(ls.strokeWidth)
                    .setRadius(ls.radius)
                    .setFlags(ls.flags)
                    .build());
        }
        for (Map.Entry<String, SubtitleCue.SpanHolder> entry : holders.entrySet()) {
            LabelSpec ls = NullSafety.castNonNull(labels.get(entry.getKey()));
            SubtitleCue.SpanHolder holder = entry.getValue();
            color = ls.color;
            // Trimming runs after applyDiffs, so the spans already exist; the builder shifts them
            // as characters are deleted.
            htmlTrimmer((SpannableStringBuilder) NullSafety.castNonNull(holder.getText()));
            holder.setOffsetY(ls.offsetY, color);
            holder.setGravity(ls.gravity);
            holder.setOffsetX(ls.offsetX);
            holder.setStrokeWidth(ls.strokeWidth);
            holder.setSize(ls.size, ls.maxLines);
            holder.setFlags(ls.flags);
            cues.add(holder.build());
        }
        return cues;
    }

    private void collectTimestamps(TreeSet<Long> timestamps, boolean inParagraph) {
        boolean isParagraph = "p".equals(this.tagName);
        boolean isDiv = "div".equals(this.tagName);
        // Times are collected from paragraphs and everything inside them, and from divs that carry
        // an image. Only paragraph status is passed on to children.
        if (inParagraph || isParagraph || isDiv && this.imageKey != null) {
            if (this.startTimeUs != -9223372036854775807L) {
                timestamps.add(this.startTimeUs);
            }
            if (this.endTimeUs != -9223372036854775807L) {
                timestamps.add(this.endTimeUs);
            }
        }
        if (this.children == null) {
            return;
        }
        int index = 0;
        while (index < this.children.size()) {
            this.children.get(index).collectTimestamps(timestamps, inParagraph || isParagraph);
            ++index;
        }
    }

    /**
     * Clearing the counts first means a skipped or inactive node leaves both maps empty, so
     * applyDiffs styles nothing for it. Text leaves and br contribute only inside a paragraph;
     * outside one, a text leaf just records the counts.
     */
    private void buildCues(long timeUs, boolean inParagraph, String parentId, Map<String, SubtitleCue.SpanHolder> holders) {
        this.startCounts.clear();
        this.endCounts.clear();
        if ("metadata".equals(this.tagName)) {
            return;
        }
        // An empty id writes into the caller's region key.
        String nodeId = "".equals(this.id) ? parentId : this.id;
        if (this.hasText && inParagraph) {
            getOrCreateBuilder(nodeId, holders).append((CharSequence) NullSafety.castNonNull(this.text));
        } else if ("br".equals(this.tagName) && inParagraph) {
            getOrCreateBuilder(nodeId, holders).append('\n');
        } else {
            if (!this.isActiveAt(timeUs)) {
                return;
            }
            for (final Map.Entry<String, SubtitleCue.SpanHolder> entry : holders.entrySet()) {
                // Regions first created during the children get no start entry here, and
                // applyDiffs treats their start as 0.
                this.startCounts.put(entry.getKey(), NullSafety.castNonNull(entry.getValue().getText()).length());
            }
            boolean isParagraph = "p".equals(this.tagName);
            int index = 0;
            while (index < this.getChildCount()) {
                this.getChild(index).buildCues(timeUs, inParagraph || isParagraph, nodeId, holders);
                ++index;
            }
            if (isParagraph) {
                // The paragraph is closed before the end lengths are taken, so whatever
                // endParagraph adds falls inside this node's styled range.
                TimedTextRenderUtil.endParagraph(getOrCreateBuilder(nodeId, holders));
            }
            for (final Map.Entry<String, SubtitleCue.SpanHolder> entry : holders.entrySet()) {
                this.endCounts.put(entry.getKey(), NullSafety.castNonNull(entry.getValue().getText()).length());
            }
        }
    }

    /**
     * Creates the holder and an empty builder the first time a region key is used.
     */
    private static SpannableStringBuilder getOrCreateBuilder(String key, Map<String, SubtitleCue.SpanHolder> holders) {
        if (!holders.containsKey(key)) {
            final SubtitleCue.SpanHolder spanHolder = new SubtitleCue.SpanHolder();
            spanHolder.setText(new SpannableStringBuilder());
            holders.put(key, spanHolder);
        }
        return (SpannableStringBuilder) NullSafety.castNonNull(holders.get(key).getText());
    }

    private void applyDiffs(long timeUs, Map<String, TextStyle> styles, Map<String, LabelSpec> labels, String parentId, Map<String, SubtitleCue.SpanHolder> holders) {
        String regionId;
        if (this.isActiveAt(timeUs)) {
            regionId = "".equals(this.id) ? parentId : this.id;
            for (Map.Entry<String, Integer> entry : this.endCounts.entrySet()) {
                String key = entry.getKey();
                // For example, if region "r" had length 5 before the children and 12 after, styles
                // cover characters 5 to 12; equal lengths mean no text was added, so nothing is
                // styled.
                int start = this.startCounts.containsKey(key) ? this.startCounts.get(key) : 0;
                int end = entry.getValue();
                if (start == end) continue;
                SubtitleCue.SpanHolder builder = NullSafety.castNonNull(holders.get(key));
                // The flags come from the label of this node's region, not of the key being
                // styled.
                int flags = NullSafety.castNonNull(labels.get(regionId)).flags;
                applyStyleSpans(styles, builder, start, end, flags);
            }
            // An inactive node returns without visiting its subtree, matching buildCues, which
            // also skipped it.
            for (int i = 0; i < this.getChildCount(); i++) {
                this.getChild(i).applyDiffs(timeUs, styles, labels, regionId, holders);
            }
            return;
        }
    }
    private void collectImages(long timeUs, String parentId, List<Pair<String, String>> images) {
        String nodeId = "".equals(this.id) ? parentId : this.id;
        // The search stops at an active image div; an inactive div is still searched below.
        if (this.isActiveAt(timeUs) && "div".equals(this.tagName) && this.imageKey != null) {
            images.add(new Pair<String, String>(nodeId, this.imageKey));
            return;
        }
        for (int i = 0; i < this.getChildCount(); ++i) {
            this.getChild(i).collectImages(timeUs, nodeId, images);
        }
    }

    private void applyStyleSpans(Map<String, TextStyle> styles, SubtitleCue.SpanHolder builder, int start, int end, int flags) {
        // Combines the inline style, class names and the shared style map; a null result leaves
        // the range unstyled.
        TextStyle textStyle = TimedTextRenderUtil.resolveStyle(this.style, this.classNames, styles);
        SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) builder.getText();
        if (spannableStringBuilder == null) {
            spannableStringBuilder = new SpannableStringBuilder();
            builder.setText(spannableStringBuilder);
        }
        if (textStyle != null) {
            TimedTextRenderUtil.applyStyles(spannableStringBuilder, start, end, textStyle, this.parent, styles, flags);
            if ("p".equals(this.tagName)) {
                // Float.MAX_VALUE means no line height was set. Otherwise the spacing is the line
                // height times -0.9, so 20 becomes -18.
                if (textStyle.getLineHeight() != Float.MAX_VALUE) {
                    builder.setLineSpacing((textStyle.getLineHeight() * -90.0f) / 100.0f);
                }
                if (textStyle.getStartAlignment() != null) {
                    builder.setStartAlignment(textStyle.getStartAlignment());
                }
                if (textStyle.getAlignment() != null) {
                    builder.setAlignment(textStyle.getAlignment());
                }
            }
        }
    }

    // Removes marked spans and collapses redundant spaces and line breaks.
    private static void htmlTrimmer(SpannableStringBuilder spannableStringBuilder) {
        RemovedTextSpan[] removedSpans;
        int i = spannableStringBuilder.length();
        // Each span's position is read when it is removed, so earlier removals are already
        // reflected.
        for (RemovedTextSpan span : removedSpans = spannableStringBuilder.getSpans(0, i, RemovedTextSpan.class)) {
            spannableStringBuilder.replace(spannableStringBuilder.getSpanStart(span), spannableStringBuilder.getSpanEnd(span), "");
        }
        i = 0;
        // Collapses each run of spaces to one space. In "a   b", i=1 finds the run ending at 4,
        // the extra count is 2, and deleting 1..3 leaves "a b".
        while (i < spannableStringBuilder.length()) {
            if (spannableStringBuilder.charAt(i) == ' ') {
                int runEnd = i + 1;
                for (int j = runEnd; j < spannableStringBuilder.length() && spannableStringBuilder.charAt(j) == ' '; ++j) {
                    ++runEnd;
                }
                int extraSpaces = runEnd - (i + 1);
                if (extraSpaces > 0) {
                    spannableStringBuilder.delete(i, i + extraSpaces);
                }
            }
            ++i;
        }
        // Once runs are single spaces, one deletion per spot is enough. The steps that follow
        // remove a leading space, spaces after newlines, a trailing space and spaces before
        // newlines.
        if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(0) == ' ') {
            spannableStringBuilder.delete(0, 1);
        }
        for (i = 0; i < spannableStringBuilder.length() - 1; ++i) {
            if (spannableStringBuilder.charAt(i) != '\n' || spannableStringBuilder.charAt(i + 1) != ' ') continue;
            spannableStringBuilder.delete(i + 1, i + 2);
        }
        if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == ' ') {
            spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
        }
        for (i = 0; i < spannableStringBuilder.length() - 1; ++i) {
            if (spannableStringBuilder.charAt(i) != ' ' || spannableStringBuilder.charAt(i + 1) != '\n') continue;
            spannableStringBuilder.delete(i, i + 1);
        }
        // Only one trailing newline is removed; any earlier ones stay.
        if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == '\n') {
            spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
        }
    }
}
