package com.lanvatia.aiengine.inner;

import com.lanvatia.aiengine.EvalResult;

/**
 * Overriding these protected setters in this package makes them callable from other classes in
 * com.lanvatia.aiengine.inner. The package-private constructor keeps creation inside that package.
 */
public class InnerEvalResult extends EvalResult {
    InnerEvalResult() {
        super();
    }

    @Override
    protected void setData(byte[] data) {
        super.setData(data);
    }

    @Override
    protected void setIsLast(boolean isLast) {
        super.setIsLast(isLast);
    }

    @Override
    protected void setText(String text) {
        super.setText(text);
    }

    @Override
    protected void setTextAsError(int errId, String msg) {
        super.setTextAsError(errId, msg);
    }

    @Override
    protected void setTokenId(String tokenId) {
        super.setTokenId(tokenId);
    }

    @Override
    protected void setType(Type type) {
        super.setType(type);
    }

    @Override
    protected void setRecFilePath(String recFilePath) {
        super.setRecFilePath(recFilePath);
    }
}
