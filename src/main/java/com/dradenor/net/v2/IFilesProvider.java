/*
 * Lets an input object supply upload parts for a multipart POST body. Each part carries a form
 * field name, a filename and a content type. The subclasses decide where the bytes come from, a
 * File or an in-memory array, and each adds itself to a MultipartBody.Builder as one form-data
 * part. A caller iterates files() and calls addToMultipartBody on each part in order.
 */
package com.dradenor.net.v2;

import androidx.annotation.NonNull;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * <p>
 *  自定义 Input 支持文件上传，可实现该文件，传递文件，然后在 {@link InputBaseExtraParam} 中转义成 okhttp Request Multipart
 * </P>
 */
public interface IFilesProvider {

    /**
     * @return 返回要上传的文件列表
     */
    List<UploadPart> files();

    abstract class UploadPart {
        /**
         * Content type used by the three-argument constructors of both subclasses when the caller
         * gives none.
         */
        public static final String OCT_STREAM_CONTENT_TYPE = "application/octet-stream";

        @NonNull
        public final String name;
        @NonNull
        public final String filename;
        @NonNull
        public final String contentType;

        public UploadPart(@NonNull String name, @NonNull String filename, @NonNull String contentType) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
        }

        /* package */ abstract void addToMultipartBody(MultipartBody.Builder multipartBuilder);
    }

    /**
     * Part whose body is read from a file; okhttp reads the file when the request body is written,
     * so the file must still exist at send time.
     */
    class UploadFile extends UploadPart {
        @NonNull
        public final File file;

        public UploadFile(@NonNull String name, @NonNull String filename, @NonNull String contentType, @NonNull File file) {
            super(name, filename, contentType);
            this.file = file;
        }

        public UploadFile(@NonNull String name, @NonNull String filename, @NonNull File file) {
            this(name, filename, OCT_STREAM_CONTENT_TYPE, file);
        }

        @Override
        void addToMultipartBody(MultipartBody.Builder multipartBuilder) {
            // contentType is parsed for each part, so an unusual string reaches
            // MediaType.parse unchanged.
            RequestBody requestBody = RequestBody.create(MediaType.parse(contentType), file);
            // The name becomes the form field name and the filename goes into the part's
            // Content-Disposition header.
            multipartBuilder.addFormDataPart(name, filename, requestBody);
        }
    }

    /**
     * Part whose body is built from an in-memory byte array instead of a file.
     */
    class UploadBytes extends UploadPart {
        @NonNull public final byte[] bytes;

        public UploadBytes(@NonNull String name, @NonNull String filename, @NonNull String contentType, @NonNull byte[] bytes) {
            super(name, filename, contentType);
            this.bytes = bytes;
        }

        public UploadBytes(@NonNull String name, @NonNull String filename, @NonNull byte[] bytes) {
            this(name, filename, OCT_STREAM_CONTENT_TYPE, bytes);
        }

        @Override
        void addToMultipartBody(MultipartBody.Builder multipartBuilder) {
            RequestBody requestBody = RequestBody.create(MediaType.parse(contentType), bytes);
            multipartBuilder.addFormDataPart(name, filename, requestBody);
        }
    }
}
