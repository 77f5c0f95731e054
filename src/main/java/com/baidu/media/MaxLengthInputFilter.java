/*
 * InputFilter that caps the edited text at maxLength chars. It trims an insertion to whatever room
 * remains, and shows a toast and rejects the insertion when there is no room.
 */
package com.baidu.media;

import android.text.InputFilter;
import android.text.Spanned;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MaxLengthInputFilter implements InputFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int maxLength;

    public MaxLengthInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source, start, end, dest, dstart, dend}, this,
                changeQuickRedirect, false, 19871, new Class[]{CharSequence.class, int.class, int.class,
                        Spanned.class, int.class, int.class}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }

        // Room left is the limit minus the text that survives the edit. For example, maxLength 10
        // with dest length 8 and 2 chars being replaced leaves 6 chars, so keep is 4.
        int keep = maxLength - (dest.length() - (dend - dstart));

        if (keep <= 0) {
            ToastUtils.showShortToast("字数已达上限");
            // Returning an empty string rejects the whole insertion.
            return "";
        } else if (keep >= end - start) {
            return null; // 保持原始输入
        } else {
            // This turns keep into an absolute index into source. If the last kept char is a high
            // surrogate, it is dropped so a surrogate pair is never split, and the insertion is
            // rejected if nothing is left.
            keep += start;
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }

}
