/*
 * Finds bracketed tokens such as "[smile]" in a Spannable. Each token whose upper-cased inner text
 * maps to a positive drawable id in IconResourceMap.emoticonMap is covered with an ImageSpan.
 * insertEmoticons is the public entry point and passes no TextView, so the spans it builds skip
 * the last-line checks in draw and always paint. adjustCursor moves a cursor that falls inside an
 * image span to that span's end. Every method first consults PatchProxy.proxy and returns its
 * result when isSupported is set.
 */
package com.baidu.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoticonHelper {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static Pattern emoticonPattern;

	/**
	 * The size argument selects the kind of span. A value of -2 or -3 builds a plain ImageSpan
	 * with vertical alignment 0 or 1 (ALIGN_BOTTOM or ALIGN_BASELINE). A value of -1 uses the
	 * default dimension. Any other value becomes the side of a square in pixels, so 48 bounds the
	 * drawable to 0,0,48,48.
	 */
	private static ImageSpan createEmoticonSpan(Context context, final TextView textView, int i, int i2) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, textView, Integer.valueOf(i), Integer.valueOf(i2)}, null, changeQuickRedirect, true, 14950, new Class[]{Context.class, TextView.class, Integer.TYPE, Integer.TYPE}, ImageSpan.class);
		if (proxy.isSupported) {
			return (ImageSpan) proxy.result;
		}
		if (i2 == -2) {
			return new ImageSpan(context, i, 0);
		}
		if (i2 == -3) {
			return new ImageSpan(context, i, 1);
		}
		if (i2 == -1) {
			// default emoticon size dimension resource
			i2 = context.getResources().getDimensionPixelSize(2131165421);
		}
		Drawable drawable = context.getResources().getDrawable(i);
		drawable.setBounds(0, 0, i2, i2);
		return new ImageSpan(drawable) {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
				if (PatchProxy.proxy(new Object[]{canvas, charSequence, Integer.valueOf(i), Integer.valueOf(i2), new Float(f), Integer.valueOf(i3), Integer.valueOf(i4), Integer.valueOf(i5), paint}, this, changeQuickRedirect, false, 14955, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
					return;
				}
				// When a TextView is known and the span starts after the start of the last line,
				// the icon is skipped if it lies past the ellipsis start or if it would reach
				// beyond the view width from x position f.
				if (textView != null) {
					int lineCount = textView.getLineCount();
					if (lineCount > 0) {
						CharSequence text = textView.getText();
						if (text instanceof Spanned) {
							int spanStart = ((Spanned) text).getSpanStart(this);
							Layout layout = textView.getLayout();
							if (layout != null) {
								int i6 = lineCount - 1;
								if (spanStart > layout.getLineStart(i6)) {
									int ellipsisStart = layout.getEllipsisStart(i6);
									if (ellipsisStart > 0) {
										if (spanStart > ellipsisStart) {
											return;
										}
									}
									if (getDrawable().getIntrinsicWidth() + f > textView.getWidth()) {
										return;
									}
								}
							}
						}
					}
				}
				Drawable drawable = getDrawable();
				// save and restore keep the translation from affecting later drawing on the same
				// canvas.
				canvas.save();
				// Centres the drawable between top i3 and bottom i5. With top 0, bottom 60 and a
				// 40 px drawable, it shifts down by (60 - 40) / 2 = 10.
				canvas.translate(f, i3 + ((i5 - i3) - drawable.getBounds().bottom) / 2);
				drawable.draw(canvas);
				canvas.restore();
			}
		};
	}

	/**
	 * Compiles the pattern on first use and caches it in the static field. The reluctant \S+?
	 * group stops at the first closing bracket, so "[a][b]" yields two matches, "a" and "b", while
	 * "[a b]" does not match because of the space.
	 */
	private static Pattern getPattern() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14952, new Class[0], Pattern.class);
		if (proxy.isSupported) {
			return (Pattern) proxy.result;
		}
		if (emoticonPattern == null) {
			emoticonPattern = Pattern.compile("\\[(\\S+?)\\]");
		}
		return emoticonPattern;
	}

	/**
	 * i is the start offset and i2 the length of the scanned region. Match positions are relative
	 * to that subsequence, so i is added back before the span is set. For "hi [ok]" with i = 3 and
	 * i2 = 4, the match at 0..4 becomes the span 3..7.
	 */
	private static boolean applyEmoticons(Context context, TextView textView, Spannable spannable, int i, int i2, int i3) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, textView, spannable, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3)}, null, changeQuickRedirect, true, 14948, new Class[]{Context.class, TextView.class, Spannable.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
		if (proxy.isSupported) {
			return ((Boolean) proxy.result).booleanValue();
		}
		boolean z = false;
		if (context == null || spannable == null) {
			return false;
		}
		Matcher matcher = getPattern().matcher((Spannable) spannable.subSequence(i, i2 + i));
		while (matcher.find()) {
			i2 = matcher.start();
			int end = matcher.end();
			Integer num = IconResourceMap.emoticonMap.get(matcher.group(1).toUpperCase());
			if (num != null && num.intValue() > 0) {
				// Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge does not join
				// the span.
				spannable.setSpan(createEmoticonSpan(context, textView, num.intValue(), i3), i + i2, i + end, 33);
				z = true;
			}
		}
		// True only if at least one span was set. Tokens with no map entry, or with a non-positive
		// id, stay as plain text.
		return z;
	}

	public static boolean insertEmoticons(Context context, Spannable spannable, int i, int i2, int i3) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, spannable, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3)}, null, changeQuickRedirect, true, 14947, new Class[]{Context.class, Spannable.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
		if (proxy.isSupported) {
			return ((Boolean) proxy.result).booleanValue();
		}
		return applyEmoticons(context, null, spannable, i, i2, i3);
	}

	/**
	 * Returns the position unchanged if it is -1, if the editable is null, or if it is at or past
	 * the end. Otherwise, if an ImageSpan covers the position and the position is not that span's
	 * start, the cursor moves to the span's end. With a span over 3..7, position 5 becomes 7 and
	 * position 3 stays 3.
	 */
	public static int adjustCursor(Editable editable, int i) {
		Object[] objArr = new Object[]{editable, Integer.valueOf(i)};
		ChangeQuickRedirect changeQuickRedirect = EmoticonHelper.changeQuickRedirect;
		Class[] clsArr = new Class[2];
		clsArr[0] = Editable.class;
		clsArr[1] = Integer.TYPE;
		PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 14951, clsArr, Integer.TYPE);
		if (proxy.isSupported) {
			return ((Integer) proxy.result).intValue();
		}
		if (i != -1) {
			if (!(editable == null || i >= editable.length())) {
				ImageSpan[] imageSpanArr = editable.getSpans(i, i, ImageSpan.class);
				if (!(imageSpanArr == null || imageSpanArr.length == 0 || i == editable.getSpanStart(imageSpanArr[0]))) {
					return editable.getSpanEnd(imageSpanArr[0]);
				}
			}
		}
		return i;
	}
}
