/*
 * Turns OkHttp's raw callback into an onSuccess/onFailure pair. A transport failure gives errno -1
 * with the exception message, an empty body gives -2, and a body that is neither the literal
 * "success" nor a JSON object gives -3; a JSON array body, for example, gives -3. onSuccess gets
 * either "success" or the object re-serialized in compact form by org.json. Both hooks run on
 * OkHttp's callback thread.
 */
package com.dradenor.yike.dot.net;

import android.text.TextUtils;

import java.io.IOException;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class HttpCallback implements Callback {

    private static final String SUCCESS = "success";

    public HttpCallback() {
    }

    @Override
    public void onFailure(Call call, IOException e) {
        onFailure(-1, "" + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String result = response.body().string();
        if (!TextUtils.isEmpty(result)) {
            if (SUCCESS.equals(result)) {
                onSuccess(result);
            } else {
                try {
                    JSONObject json = new JSONObject(result);
                    onSuccess(json.toString());
                } catch (Exception e) {
                    onFailure(-3, "数据解析错误，稍后重试!:" + result);
                }
            }
        } else {
            onFailure(-2, "服务器数据错误，稍后重试!");
        }
    }

    public abstract void onSuccess(String result);

    public abstract void onFailure(int errno, String errmsg);
}
