/*
 * Sends one batch of log lines to a fixed HTTPS endpoint as a single UTF-8 text/csv POST body. The
 * constructor joins the lines once, and upload performs the request and reports success so that
 * the caller can retry.
 */
package com.lanvatia.aiengine.inner;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;

public class LogUpTask {
  private String logs;

  public LogUpTask(ArrayList<String> logsList){
    logs = null;
    // Null or empty input leaves logs null, which upload treats as nothing to send.
    if (logsList != null && !logsList.isEmpty()) {
      StringBuilder sb = new StringBuilder(4096);
      Iterator<String> iterator = logsList.iterator();
      // Lines are joined with CRLF and no trailing separator, so [a, b] becomes "a\r\nb".
      if (iterator.hasNext()) {
        sb.append(iterator.next());
      }
      while (iterator.hasNext()) {
        sb.append("\r\n");
        sb.append(iterator.next());
      }
      logs = sb.toString();
    }
  }

  boolean upload() {
    // Returning true here lets a retry loop stop at once for an empty batch.
    if (logs == null || logs.isEmpty()) {
      return true;
    }
    URL url;
    try {
      url = new URL("https://trace.cloud.example:444/upload");
    } catch (MalformedURLException e) {
      // unlikely
      AILog.e("aisdk", e.getMessage());
      return false;
    }

    HttpURLConnection conn = null;
    OutputStreamWriter request = null;
    boolean isSuccess = true;
    try {
      conn = (HttpURLConnection) url.openConnection();
      conn.setRequestMethod("POST");
      conn.setRequestProperty("Content-type", "text/csv");
      conn.setDoOutput(true);
      conn.setDoInput(true);
      conn.setUseCaches(false);
      conn.setConnectTimeout(20 * 1000);
      conn.setReadTimeout(20 * 1000);
      conn.connect();

      request = new OutputStreamWriter(conn.getOutputStream(), StandardCharsets.UTF_8);
      request.write(this.logs);
      request.flush();

      // Only status 200 counts as success; any other code, or an IOException, gives false.
      if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
        isSuccess = false;
      }
    } catch (IOException e) {
      AILog.e("aisdk", e.getMessage());
      isSuccess = false;
    } finally {
      // Closing the writer and disconnecting run on every path, including failure.
      if (request != null) {
        try {
          request.close();
        } catch (IOException ignored) { }
      }
      if (conn != null) {
        conn.disconnect();
      }
    }
    return isSuccess;
  }

}
