/*
 * Builds styled text segment by segment. Each append marks the new text as the current segment,
 * and the style calls that follow attach spans to that segment only, so a style call must come
 * after the append it targets. applyTo then scans the last segment for bracketed names, replaces
 * the known ones with image spans, and installs the text, a shared touch listener and
 * LinkMovementMethod on the TextView. The custom image span skips drawing an icon that would fall
 * past the ellipsis or past the view width on the last line. Each method first lets PatchProxy
 * substitute a patched body.
 */
package com.baidu.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableTextBuilder {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Together with segmentEnd, marks the most recently appended segment; segmentEnd is exclusive
	 * and equals the total text length after each append.
	 */
	private int segmentStart;
	private int segmentEnd;
	private SpannableStringBuilder text = new SpannableStringBuilder();
	/**
	 * Compiled on first use by getBracketPattern and reused after that.
	 */
	private static Pattern bracketPattern;

	private static Pattern getBracketPattern() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null,
				changeQuickRedirect, true, 13477, new Class[0], Pattern.class);
		if (result.isSupported) {
			return (Pattern) result.result;
		}
		if (bracketPattern == null) {
			// Non-greedy, with no whitespace allowed inside the brackets, so "[a][b]" gives two
			// matches with groups "a" and "b" rather than one.
			bracketPattern = Pattern.compile("\\[(\\S+?)\\]");
		}
		return bracketPattern;
	}

	private static ImageSpan createImageSpan(final Context context,
			final TextView textView, int iconResId, int iconSize) {
		PatchProxyResult result = PatchProxy
				.proxy(new Object[] { context, textView,
						Integer.valueOf(iconResId), Integer.valueOf(iconSize) },
						null, changeQuickRedirect, true, 13476, new Class[] {
								Context.class, TextView.class, int.class,
								int.class }, ImageSpan.class);
		if (result.isSupported) {
			return (ImageSpan) result.result;
		}
		// Negative sizes act as modes: -2 and -3 keep the drawable's own size with bottom or
		// baseline alignment, -1 takes a size from a fixed dimension resource, and any other value
		// is used as a pixel size.
		if (iconSize == -2){
			return new ImageSpan(context, iconResId, ImageSpan.ALIGN_BOTTOM);
		}
		if (iconSize == -3){
			return new ImageSpan(context, iconResId, ImageSpan.ALIGN_BASELINE);
		}
		if (iconSize == -1) {
			iconSize = context.getResources().getDimensionPixelSize(
					2131165421);
		}
		Drawable drawable = context.getResources().getDrawable(iconResId);
		// The bounds are square, so the icon is iconSize pixels in both width and height.
		drawable.setBounds(0, 0, iconSize, iconSize); // set size the same as
														// text
		ImageSpan span = new ImageSpan(drawable) {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void draw(Canvas canvas, CharSequence text, int start,
					int end, float x, int top, int y, int bottom, Paint paint) {
				if (PatchProxy.proxy(new Object[] { canvas, text,
						Integer.valueOf(start), Integer.valueOf(end),
						Float.valueOf(x), Integer.valueOf(top),
						Integer.valueOf(y), Integer.valueOf(bottom), paint },
						this, changeQuickRedirect, false, 13486, new Class[] {
								Canvas.class, CharSequence.class, int.class,
								int.class, float.class, int.class, int.class,
								int.class, Paint.class }, Void.TYPE).isSupported) {
					return;
				}
				// The visibility checks apply only when the span starts after the start of the
				// last laid-out line; icons on earlier lines always draw.
				if (textView != null) {
					int lines = textView.getLineCount();
					if (lines > 0) {
						CharSequence textViewText = textView.getText();
						if (textViewText instanceof Spanned) {
							int startIndex = ((Spanned) textViewText)
									.getSpanStart(this);
							Layout l = textView.getLayout();
							if (l != null) {
								if (startIndex > l.getLineStart(lines - 1)) {
									int ellipsisStart = l
											.getEllipsisStart(lines - 1);
									// The icon is skipped when the last line reports an ellipsis
									// start above zero and the span's start offset exceeds it.
									if (ellipsisStart > 0
											&& startIndex > ellipsisStart) {
										return;
									}
									// The icon is also skipped when drawing it at x would run past
									// the view's width.
									if (getDrawable().getIntrinsicWidth() + x > textView
											.getWidth()) {
										return;
									}
								}
							}
						}
					}
				}
				Drawable b = getDrawable();
				canvas.save();
				// Centres the icon vertically, e.g. top 0, bottom 40 and a drawable bottom of 30
				// give tranY = (40 - 30) / 2 + 0 = 5.
				int tranY = ((bottom - top) - b.getBounds().bottom) / 2 + top;
				canvas.translate(x, tranY);
				b.draw(canvas);
				canvas.restore();
			}
		};
		return span;
	}

	private boolean insertImageSpans(Context context, TextView tv, int iconSize) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { context, tv,
				Integer.valueOf(iconSize) }, this, changeQuickRedirect, false,
				13475, new Class[] { Context.class, TextView.class, int.class },
				Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		boolean hasFaces = false;
		if (context == null || tv == null || text == null) {
			return hasFaces;
		}
		// Only the current segment is scanned, and the matcher offsets are relative to it, so
		// segmentStart is added back when the spans are set on the full text.
		final SpannableStringBuilder ssb = (SpannableStringBuilder) text
				.subSequence(segmentStart, segmentEnd);
		Matcher matcher = getBracketPattern().matcher(ssb);
		while (matcher.find()) {
			int start = matcher.start();
			int end = matcher.end();
			// The lookup uses the upper-cased captured name; an unknown name or a non-positive id
			// leaves the bracketed text as plain text.
			Integer resId = IconResourceMap.emoticonMap.get(matcher.group(1)
					.toUpperCase());
			if (resId != null && resId.intValue() > 0) {
				ImageSpan span = createImageSpan(context, tv, resId.intValue(),
						iconSize);
				// set position for inserted resource
				text.setSpan(span, start + segmentStart, end + segmentStart,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				hasFaces = true;
			}
		}
		return hasFaces;
	}

	public SpannableTextBuilder append(String text) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { text }, this, changeQuickRedirect, false, 13452,
				new Class[] { String.class }, SpannableTextBuilder.class);
		if (result.isSupported) {
			return (SpannableTextBuilder) result.result;
		}
		// Each append starts a new segment at the old end, e.g. appending "ab" and then "cde"
		// leaves segmentStart 2 and segmentEnd 5.
		segmentStart = segmentEnd;
		segmentEnd += text.length();
		this.text.append(text);
		return this;
	}

	public SpannableTextBuilder setColor(int color) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { Integer.valueOf(color) }, this, changeQuickRedirect, false, 13454,
				new Class[] { Integer.TYPE }, SpannableTextBuilder.class);
		if (result.isSupported) {
			return (SpannableTextBuilder) result.result;
		}
		ForegroundColorSpan span = new ForegroundColorSpan(color);
		// The end is inclusive, so text appended later extends this colour span and takes the same
		// colour unless it is given its own.
		text.setSpan(span, segmentStart, segmentEnd,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return this;
	}

	public SpannableTextBuilder addLineSpan(int colorId) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { Integer.valueOf(colorId) }, this, changeQuickRedirect, false, 13460,
				new Class[] { Integer.TYPE }, SpannableTextBuilder.class);
		if (result.isSupported) {
			return (SpannableTextBuilder) result.result;
		}
		TextColorSpan span = new TextColorSpan(colorId);
		// Unlike setColor, this span is exclusive at the end, so later appends do not extend it.
		text.setSpan(span, segmentStart, segmentEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return this;
	}

	public SpannableTextBuilder setStyle(int textSize, int textColor, int bold, int underline) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { Integer.valueOf(textSize), Integer.valueOf(textColor), Integer.valueOf(bold),
				Integer.valueOf(underline) }, this, changeQuickRedirect, false, 13463, new Class[] {
						Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE }, SpannableTextBuilder.class);
		if (result.isSupported) {
			return (SpannableTextBuilder) result.result;
		}
		// If any foreground colour span overlaps the segment, the colour of the last one returned
		// replaces the textColor argument, so an earlier setColor takes priority.
		ForegroundColorSpan[] colorSpans = text.getSpans(segmentStart, segmentEnd, ForegroundColorSpan.class);
		if (colorSpans != null && colorSpans.length != 0) {
			int fatherTextColor = colorSpans[colorSpans.length - 1]
					.getForegroundColor();
			textColor = fatherTextColor;
		}
		StyledSpan styledSpan = new StyledSpan(bold, textSize, underline, textColor);
		text.setSpan(styledSpan, segmentStart, segmentEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return this;
	}

	public SpannableTextBuilder applyWithTextSize(Context context, TextView tv) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { context, tv }, this, changeQuickRedirect, false, 13473, new Class[] { Context.class,
				TextView.class }, SpannableTextBuilder.class);
		if (result.isSupported) {
			return (SpannableTextBuilder) result.result;
		}
		if (context == null || tv == null) {
			return this;
		}
		// The icon size is the text size in pixels truncated to an int, e.g. 42.7f gives 42.
		applyTo(context, tv, (int)tv.getTextSize());
		return this;
	}

	public SpannableTextBuilder applyTo(Context context, TextView tv, int iconSize) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { context, tv, Integer.valueOf(iconSize) }, this, changeQuickRedirect, false, 13474,
				new Class[] { Context.class, TextView.class, Integer.TYPE }, SpannableTextBuilder.class);
		if (result.isSupported) {
			return (SpannableTextBuilder) result.result;
		}
		if (context == null || tv == null || text == null) {
			return this;
		}
		// Runs before setText so that the image spans are already on the text the view shows; its
		// boolean result is not used here.
		insertImageSpans(context, tv, iconSize);
		tv.setOnTouchListener(clickListener);
		tv.setText(text, TextView.BufferType.SPANNABLE);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		return this;
	}

	/**
	 * Returns the live builder itself, so changes made through it show up in later applyTo and
	 * toString calls.
	 */
	public SpannableStringBuilder getText2() {
		return text;
	}

	/**
	 * Static and shared by every builder and view; it keeps no per-view state and works only on
	 * the view it is given.
	 */
	public static final View.OnTouchListener clickListener = new View.OnTouchListener() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			PatchProxyResult result = PatchProxy.proxy(new Object[] { v, event }, this, changeQuickRedirect, false, 13487, new Class[] { View.class,
					MotionEvent.class }, Boolean.TYPE);
			if (result.isSupported) {
				return ((Boolean) result.result).booleanValue();
			}
			try {
				CharSequence textViewText = ((TextView) v).getText();
				// Copies the view's text into a SpannableString so its ClickableSpans can be
				// queried.
				Spanned text = new SpannableString(textViewText);

				TextView widget = (TextView) v;
				int action = event.getAction();

				if (action == MotionEvent.ACTION_UP
						|| action == MotionEvent.ACTION_DOWN) {
					int x = (int) event.getX();
					int y = (int) event.getY();

					// Converts the touch point into layout coordinates by removing the padding and
					// adding the scroll offset.
					x -= widget.getTotalPaddingLeft();
					y -= widget.getTotalPaddingTop();

					x += widget.getScrollX();
					y += widget.getScrollY();

					Layout layout = widget.getLayout();
					int line = layout.getLineForVertical(y);
					int off = layout.getOffsetForHorizontal(line, x);

					ClickableSpan[] links = text.getSpans(off, off,
							ClickableSpan.class);

					// Both DOWN and UP over a link are consumed, but onClick fires only on UP, so
					// one tap gives one click; all other events return false.
					if (links.length != 0) {
						if (action == MotionEvent.ACTION_UP) {
							links[0].onClick(widget);
						}
						return true;
					}
				}
				return false;
			} catch(Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	};

	@Override
	public String toString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[] {  }, this, changeQuickRedirect, false, 13472, new Class[] {  }, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Returns plain characters only, with every span dropped.
		return text.toString();
	}
}
