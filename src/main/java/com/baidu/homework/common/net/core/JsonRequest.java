/*
 * Sends an InputBase as a JSON request: the body is the input's JSON text encoded in utf-8 and
 * labelled application/json. prepareUrl builds the URL once from the input with common parameters
 * appended. setUrl filters any URL, marks it prepared and hands it to the parent's JSON-post
 * setter. Most methods first ask the Robust PatchProxy whether a hot patch replaces them.
 */
package com.baidu.homework.common.net.core;

import com.baidu.media.PayResult;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetController;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;

public class JsonRequest<T> extends HWRequest<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Charset for request.
     */
    private static final String PROTOCOL_CHARSET = "utf-8";

    /**
     * Content type for request.
     */
    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", PROTOCOL_CHARSET);

    /**
     * Only the input and the two listeners are kept; the three middle arguments of the parent
     * constructor are passed as null.
     */
    public JsonRequest(InputBase inputBase, PayResult.Listener<T> listener, PayResult.ErrorListener errorListener) {
        super(inputBase, null, null, null, listener, errorListener);
    }

    @Override
    public byte[] getBody() {
        // When a Robust hot patch covers this method, its result is returned instead of running
        // the code below; the same check opens the other patched methods.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6363, new Class[0], byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        try {
            // The input's JSON text is encoded with getParamsEncoding, which is utf-8. If that
            // encoding is rejected, the stack trace is printed and the body is null.
            return mInputBase.getJsonBody().getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public String getParamsEncoding() {
        return PROTOCOL_CHARSET;
    }

    /**
     * @see com.baidu.homework.common.net.core.HWRequest#prepareUrl()
     */
    @Override
    public void prepareUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6361, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The URL is built at most once, only when getMethod() returns 1 and an input exists.
        // Because setUrl sets urlPrepared, a URL given earlier is kept.
        if (!urlPrepared && getMethod() == 1 && mInputBase != null) {
            setUrl(Net.appendUniqueCommonParamsForUrl(mInputBase.toString(), null));
        }
        rawResponse = "";
    }

    @Override
    public void setUrl(String url) throws IllegalStateException {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6362, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The URL is filtered before use, and urlPrepared is set so that a later prepareUrl will
        // not rebuild it from the input.
        url = NetController.filterUrl(url);
        urlPrepared = true;
        super.setUrlForJsonPost(url);
    }
}
