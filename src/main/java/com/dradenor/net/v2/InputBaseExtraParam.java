/*
 * Turns an InputBase held by an InputExtra into an okhttp Request, and supplies its extra headers
 * and cookies. transform builds the input URL, adding antispam when the request is not regular,
 * and passes it to collectUrlParam. It then picks the request form: a GET with the URL as is, a
 * JSON POST, a multipart POST when the input provides files, or a form POST whose body is the
 * URL's query string. PostUrlParseResult splits a URL at its first '?' for the POST cases.
 */
package com.dradenor.net.v2;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.CookieHelper;
import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.Request;

/**
 * <p>
 *   bridge between business and framework
 * </P>
 */
public class InputBaseExtraParam implements ExtraParam {

    static final MediaType JSON_TYPE = MediaType.parse("application/json");
    static final MediaType POST_FORM_TYPE = MediaType.parse("application/x-www-form-urlencoded");

    private final InputExtra inputExtra;

    public InputBaseExtraParam(InputExtra inputExtra) {
        this.inputExtra = inputExtra;
    }

    /**
     * 添加文件到 multipart body
     */
    private void addFileListToMultipartBody(IFilesProvider filesProvider, MultipartBody.Builder multipartBuilder) {
        // File parts are added in the order files() returns them, before any URL parameters.
        for (IFilesProvider.UploadPart uploadPart : filesProvider.files()) {
            uploadPart.addToMultipartBody(multipartBuilder);
        }
    }

    private void addParamsToMultipartBody(String url, MultipartBody.Builder multipartBuilder) {
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            // A missing or empty value becomes an empty string, so every query name is still sent
            // as a field.
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            // A null filename makes each parameter a plain form field rather than a file part.
            multipartBuilder.addFormDataPart(name, null, RequestBody.create(MediaType.get("text/plain; charset=utf-8"), value));
        }
    }

    private Request createPostFilesRequest(IFilesProvider filesProvider, String inputUrl, Request.Builder requestBuilder) {
        // url 上的参数作为 multipart 的表单字段发送
        PostUrlParseResult postUrlParseResult = PostUrlParseResult.parsePostUrl(inputUrl);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        addFileListToMultipartBody(filesProvider, multipartBuilder);
        // Only the URL without its query is used below; the query pairs travel as multipart fields
        // instead.
        addParamsToMultipartBody(inputUrl, multipartBuilder);

        return requestBuilder
                .url(postUrlParseResult.postUrl)
                .post(multipartBuilder.build())
                .build();
    }

    /**
     * 将 url 上的参数移到 form 表单 body 中
     */
    /*package*/ Request createPostFormRequest(String inputUrl, Request.Builder requestBuilder) {
        PostUrlParseResult postUrlParseResult = PostUrlParseResult.parsePostUrl(inputUrl);
        return requestBuilder
                .url(postUrlParseResult.postUrl)
                .post(RequestBody.create(POST_FORM_TYPE, postUrlParseResult.postBody))
                .build();
    }

    @Override
    @NonNull
    public Request transform(Request okHttpRequest) {
        Request.Builder requestBuilder = okHttpRequest.newBuilder();

        InputBase inputBase = inputExtra.getInput();
        String inputUrl = HttpUtil.getInputUrl(inputBase, enableAntispam());

        // collectUrlParam receives the full URL before any POST branch strips its query.
        inputExtra.collectUrlParam(inputUrl);

        // isGet holds only for a forced method 0; without a forced method isPost returns true, so
        // such requests always take a POST branch.
        if (isGet()) {
            return requestBuilder.url(inputUrl).get().build();
        }

        if (isPost()) {
            // JSON is checked first, so an IFilesProvider input with isPostJson set is still sent
            // as JSON and its files are ignored.
            if (isPostJson()) { // 标准 JSON
                RequestBody requestBody = RequestBody.create(JSON_TYPE, inputExtra.getJsonBody());
                return requestBuilder.url(inputUrl).post(requestBody).build();
            }

            // input 提供文件，使用 multipart
            if (inputBase instanceof IFilesProvider) {
                return createPostFilesRequest((IFilesProvider) inputBase, inputUrl, requestBuilder);
            }

            // post form
            return createPostFormRequest(inputUrl, requestBuilder);
        }

        // Reached only when a forced method is neither 0 nor 1.
        throw new UnsupportedOperationException("current not support this type: " + inputExtra.getMethod() + " request");
    }

    /**
     * 非普通请求启用 antispam
     */
    public boolean enableAntispam() {
        // Returns false when inputExtra is null instead of dereferencing it.
        return inputExtra != null && !inputExtra.getConfigHelper().isRegularRequest();
    }

    private boolean isGet() {
        // method 0: GET
        return inputExtra.isForceMethod() && inputExtra.getMethod() == 0;
    }

    private boolean isPost() {
        if (inputExtra.isForceMethod()) {
            // method 1: POST
            return inputExtra.getMethod() == 1;
        }
        return true;
    }

    private boolean isPostJson() {
        return inputExtra.isPostJson();
    }

    @Override
    public @Nullable Map<String, String> getHeader() {
        return inputExtra.getExtHeaders();
    }

    @Override
    public @NonNull List<String> getCookies() {
        // Cookie headers come from CookieHelper for the class returned by
        // getDeserializeClassOrEmptyClass.
        return CookieHelper.getCookieHeadersForAll(inputExtra.getDeserializeClassOrEmptyClass());
    }

    public static class PostUrlParseResult {
        String postUrl;
        String postBody;

        public PostUrlParseResult(String postUrl, String postBody) {
            this.postUrl = postUrl;
            this.postBody = postBody;
        }

        static PostUrlParseResult parsePostUrl(String inputUrl) {
            String postUrl = inputUrl;
            String postFormBody = "";
            // Example: 'a/b?x=1?y' splits at the first '?' into 'a/b' and 'x=1?y'; a URL with no
            // '?' keeps the whole URL and gets an empty body.
            int queryIndex = inputUrl.indexOf("?");
            if (queryIndex != -1) {
                postFormBody = inputUrl.substring(queryIndex + 1);
                postUrl = inputUrl.substring(0, queryIndex);
            }
            return new PostUrlParseResult(postUrl, postFormBody);
        }
    }
}
