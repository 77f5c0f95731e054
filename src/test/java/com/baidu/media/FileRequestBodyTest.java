/*
 * Checks that a request body made from a file reports the file's length and writes the file's
 * bytes into an Okio buffer.
 */
package com.baidu.media;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okio.Buffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A file body gives its file's length and writes the file's bytes. */
public class FileRequestBodyTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theBodyWritesItsFile() throws Exception {
        File file = folder.newFile("upload.txt");
        Files.write(file.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        FileRequestBody body = new FileRequestBody(file);

        Buffer sink = new Buffer();
        body.writeTo(sink);

        // "hello" is 5 UTF-8 bytes, so the length is 5, and reading the buffer gives back the same
        // text.
        assertEquals(5, body.contentLength());
        assertEquals("hello", sink.readUtf8());
    }
}
