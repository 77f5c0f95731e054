/*
 * Turns an OkHttp Request into a FaultInjector.RequestInfo. buildRequestInfo copies the headers
 * and reads a textual body into a string. It also fills one flat params map whose keys start with
 * "headers.", "query." or "body.": form bodies are split into pairs, and JSON bodies are flattened
 * into dotted paths. Each method first offers its arguments to PatchProxy.proxy with the shared
 * changeQuickRedirect field, and when the result reports isSupported, that result is returned in
 * place of the method body.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import okio.Buffer;

import okhttp3.Request;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class RequestLogHelper {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Returns the body as text, or null when there is no body, its type is not textual, or writing
   * it out throws. writeTo copies the whole body into an in-memory okio Buffer, which is then
   * decoded with the charset from getCharset.
   */
  @Nullable
  private static String readBody(@Nullable RequestBody body) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {body}, null, changeQuickRedirect, true, 11156, new Class[] {RequestBody.class}, String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    if (body == null) {
      return null;
    }

    if (!isTextual(body.contentType())) {
      return null;
    }

    try {
      Buffer buffer = new Buffer();
      body.writeTo(buffer);
      return buffer.readString(getCharset(body.contentType()));
    } catch (Exception ignored) {
    }

    return null;
  }

  private static boolean isTextual(@Nullable MediaType mediaType) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {mediaType}, null, changeQuickRedirect, true, 11157, new Class[] {MediaType.class}, boolean.class);
    if (proxyResult.isSupported) {
      return (boolean) proxyResult.result;
    }
    String type;
    String subtype;

    if (mediaType == null) {
      return true;
    }

    type = mediaType.type();
    subtype = mediaType.subtype();

    return "text".equalsIgnoreCase(type)
        || "json".equalsIgnoreCase(subtype)
        || subtype.toLowerCase(Locale.US).endsWith("+json")
        || "x-www-form-urlencoded".equalsIgnoreCase(subtype)
        || "xml".equalsIgnoreCase(subtype);
  }

  /**
   * Falls back to UTF-8 when there is no media type or it carries no charset parameter.
   */
  private static Charset getCharset(@Nullable MediaType mediaType) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {mediaType}, null, changeQuickRedirect, true, 11158, new Class[] {MediaType.class}, Charset.class);
    if (proxyResult.isSupported) {
      return (Charset) proxyResult.result;
    }
    if (mediaType == null) {
      return StandardCharsets.UTF_8;
    }

    Charset charset = mediaType.charset(StandardCharsets.UTF_8);

    return (charset == null ? StandardCharsets.UTF_8 : charset);
  }

  private static Map<String, String> extractHeaders(Request request) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {request}, null, changeQuickRedirect, true, 11153, new Class[] {Request.class}, Map.class);
    if (proxyResult.isSupported) {
      return (Map<String, String>) proxyResult.result;
    }
    Map<String, String> headers = new LinkedHashMap<>();

    // LinkedHashMap keeps header order; a repeated header name keeps only its last value, because
    // each put replaces the earlier one.
    for (int i = 0; i < request.headers().size(); i++) {
      headers.put(request.headers().name(i), request.headers().value(i));
    }

    return headers;
  }

  private static void addHeaders(Map<String, String> headers, Map<String, String> params) {
    if (PatchProxy.proxy(new Object[] {headers, params}, null, changeQuickRedirect, true, 11154, new Class[] {Map.class, Map.class}, Void.TYPE).isSupported) {
      return;
    }

    for (Map.Entry<String, String> entry : headers.entrySet()) {
      params.put("headers." + entry.getKey(), entry.getValue());
    }
  }

  private static void addQueryParams(final HttpUrl url, Map<String, String> paramMap) {
    if (PatchProxy.proxy(new Object[] {url, paramMap}, null, changeQuickRedirect, true, 11155, new Class[] {HttpUrl.class, Map.class}, Void.TYPE).isSupported) {
      return;
    }

    // queryParameter gives one value per name, so repeats of a name collapse into one entry; names
    // that have no value come back null and are left out.
    for (String str : url.queryParameterNames()) {
      String value = url.queryParameter(str);
      if (value != null) {
        paramMap.put("query." + str, value);
      }
    }
  }

  private static void addBody(
      @Nullable String bodyContent, @Nullable MediaType mediaType, Map<String, String> params) {
     if (PatchProxy.proxy(new Object[] {bodyContent, mediaType, params}, null, changeQuickRedirect, true, 11159, new Class[] {String.class, MediaType.class, Map.class}, Void.TYPE).isSupported) {
         return;
     }
    String subType;

    // Empty bodies, and bodies readBody could not turn into text, add no body entries.
    if (bodyContent == null || bodyContent.length() == 0) {
      return;
    }

    // add parsed data
    subType = (mediaType == null) ? "" : mediaType.subtype();

    // With no media type the subtype is empty, so only looksLikeJson can select JSON parsing; a
    // text/plain body starting with { is parsed as JSON too. Any other body appears only as the
    // raw string passed to RequestInfo.
    if ("x-www-form-urlencoded".equalsIgnoreCase(subType)) {
      parseFormBody(bodyContent, params);
    } else if ("json".equalsIgnoreCase(subType)
        || subType.toLowerCase(Locale.US).endsWith("+json")
        || looksLikeJson(bodyContent)) {
      parseJsonBody(bodyContent, params);
    }
  }

  private static boolean looksLikeJson(String bodyContent) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {bodyContent}, null, changeQuickRedirect, true, 11160, new Class[] {String.class}, boolean.class);
    if (proxyResult.isSupported) {
      return (boolean) proxyResult.result;
    }
    bodyContent = bodyContent.trim();

    return bodyContent.startsWith("{") || bodyContent.startsWith("[");
  }

  private static void parseFormBody(String bodyContent, Map<String, String> params) {
    if (PatchProxy.proxy(new Object[] {bodyContent, params}, null, changeQuickRedirect, true, 11163, new Class[] {String.class, Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // Example: "a=1&&b&c=x%20y" gives body.a=1, body.b="" (no '=') and body.c="x y", and the empty
    // piece between the two & signs is skipped. Keys and values are decoded separately, and a
    // repeated key keeps its last value.
    for (String pair : bodyContent.split("&")) {
      if (pair.length() == 0) {
        continue;
      }

      int index = pair.indexOf('=');
      String key = (index < 0) ? pair : pair.substring(0, index);
      String value = (index < 0) ? "" : pair.substring(index + 1);

      params.put("body." + urlDecode(key), urlDecode(value));
    }
  }

  private static void parseJsonBody(String bodyContent, Map<String, String> params) {
     if (PatchProxy.proxy(new Object[] {bodyContent, params}, null, changeQuickRedirect, true, 11161, new Class[] {String.class, Map.class}, Void.TYPE).isSupported) {
         return;
     }
    // Malformed JSON makes parse throw, and the exception is swallowed before anything is added to
    // params.
    try {
      JsonParser parser = new JsonParser();
      JsonElement element = parser.parse(bodyContent);

      // "body.".substring(0, 4) is "body", and flattenJson adds the dot itself, so paths read like
      // body.user.id.
      flattenJson(element, "body.".substring(0, 4), params);
    } catch (RuntimeException ignored) {
    }
  }

  /**
   * Recursively writes one entry per leaf. JSON null becomes the string "null" and primitives
   * their getAsString text; object members extend the path with .key, and array items with .index.
   * Example: {"user":{"id":7},"tags":["a"]} under "body" gives body.user.id=7 and body.tags.0=a,
   * while empty objects and arrays add nothing.
   */
  private static void flattenJson(
      JsonElement element, String name, Map<String, String> params) {
    if (PatchProxy.proxy(new Object[] {element, name, params}, null, changeQuickRedirect, true, 11162, new Class[] {JsonElement.class, String.class, Map.class}, Void.TYPE).isSupported) {
      return;
    }

    if (element == null || element.isJsonNull()) {
      params.put(name, "null");
    } else if (element.isJsonPrimitive()) {
      params.put(name, element.getAsString());
    } else if (element.isJsonObject()) {
      JsonObject object = element.getAsJsonObject();

      for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
        flattenJson(entry.getValue(), name + "." + entry.getKey(), params);
      }
    } else {
      JsonArray array = element.getAsJsonArray();

      for (int i = 0; i < array.size(); i++) {
        flattenJson(array.get(i), name + "." + i, params);
      }
    }
  }

  /**
   * Decodes as UTF-8, with '+' becoming a space; if decoding throws, e.g. on a bad escape such as
   * %zz, the input is returned unchanged.
   */
  private static String urlDecode(String value) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {value}, null, changeQuickRedirect, true, 11164, new Class[] {String.class}, String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    try {
      value = URLDecoder.decode(value, StandardCharsets.UTF_8.name());
    } catch (Exception ignored) {
    }

    return value;
  }

  /**
   * Builds a representation of the request.
   *
   * @param request The request to parse.
   * @return A representation of the request, including url, method, headers, parameters and body.
   * @see #readBody(RequestBody)
   */
  public static FaultInjector.RequestInfo buildRequestInfo(Request request) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {request}, null, changeQuickRedirect, true, 11152, new Class[] {Request.class}, FaultInjector.RequestInfo.class);
    if (proxyResult.isSupported) {
      return (FaultInjector.RequestInfo) proxyResult.result;
    }
    Map<String, String> headers;
    String body;
    Map<String, String> params;

    // Headers go in first, then query parameters, then the body, each under its own prefix, so the
    // groups cannot overwrite one another. request.body() is read once for text and asked again
    // for its content type, and the last RequestInfo argument is passed as null.
    headers = extractHeaders(request);
    body = readBody(request.body());
    params = new LinkedHashMap<>();

    addHeaders(headers, params);
    addQueryParams(request.url(), params);
    addBody(body, (request.body() == null ? null : request.body().contentType()), params);

    return new FaultInjector.RequestInfo(
        request.url().toString(), request.method(), headers, params, body, null);
  }
}
