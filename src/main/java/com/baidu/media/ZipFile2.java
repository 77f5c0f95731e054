/*
 * Reads a zip file through java.util.zip.ZipFile with a chosen name charset, and scans the central
 * directory by hand for the per-entry encryption flag. isValidZipFile, isEncrypted and extractAll
 * all use that scan, so a file the platform cannot open still counts as valid when its directory
 * parses. Listing and extraction each reopen the file and close it before returning. Extraction
 * refuses encrypted archives up front and checks each entry's resolved path against the target
 * folder before writing.
 */
package com.baidu.media;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * A zip archive on disk read with the platform zip support: file-name charset, validity and
 * encryption checks, the list of entries and extraction of all entries below a folder.
 * Encrypted archives are detected but cannot be extracted (extractAll throws).
 */
public class ZipFile2 {
    /**
     * Little-endian signatures of the end-of-central-directory record and of one central directory
     * file header.
     */
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int CEN_SIGNATURE = 0x02014b50;

    private final File file;
    private Charset charset = Charset.forName("UTF-8");
    /**
     * Stored but not read by any code of this class; extraction does not use it.
     */
    private char[] password;

    public ZipFile2(String path) {
        this.file = new File(path);
    }

    /** Charset of the entry names; an unknown or empty name keeps UTF-8. */
    public void setCharset(String charsetName) {
        try {
            if (charsetName != null && !charsetName.isEmpty()) {
                charset = Charset.forName(charsetName);
            }
        } catch (Exception ignored) {
            // keep the previous charset
        }
    }

    public void setPassword(String password) {
        this.password = password == null ? null : password.toCharArray();
    }

    /** True when the file exists and opens as a zip archive. */
    public boolean isValidZipFile() {
        if (!file.isFile()) {
            return false;
        }
        try (ZipFile zip = new ZipFile(file, charset)) {
            return true;
        } catch (IOException e) {
            // When the platform cannot open the file, it still counts as valid if the manual scan
            // finds an end record and a parsable central directory.
            return encryptedEntryNames() != null;
        }
    }

    /** True when any entry has the "encrypted" flag set in the central directory. */
    public boolean isEncrypted() {
        List<String> encrypted = encryptedEntryNames();
        return encrypted != null && !encrypted.isEmpty();
    }

    /** The entries of the archive, in archive order. */
    public List<FileHeader> getFileHeaders() throws IOException {
        List<FileHeader> headers = new ArrayList<>();
        try (ZipFile zip = new ZipFile(file, charset)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                headers.add(new FileHeader(entry.getName(), entry.isDirectory(), entry.getSize()));
            }
        }
        return headers;
    }

    /** Extracts every entry below location; entries that would land outside it are refused. */
    public void extractAll(String location) throws IOException {
        if (isEncrypted()) {
            throw new ZipException("encrypted zip entries are not supported");
        }
        File base = new File(location).getCanonicalFile();
        // The trailing separator stops a sibling such as /data/xy from passing a startsWith check
        // against /data/x.
        String basePath = base.getPath().endsWith(File.separator) ? base.getPath() : base.getPath() + File.separator;
        try (ZipFile zip = new ZipFile(file, charset)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Example: with base /data/x, an entry named "../y" canonicalizes to /data/y,
                // which does not start with "/data/x/", so extraction stops with a ZipException;
                // entries written before it stay on disk.
                File target = new File(base, entry.getName()).getCanonicalFile();
                if (!target.getPath().startsWith(basePath) && !target.equals(base)) {
                    throw new ZipException("Invalid zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!target.isDirectory() && !target.mkdirs()) {
                        throw new IOException("cannot create " + target);
                    }
                    continue;
                }
                File parent = target.getParentFile();
                // Parent folders are created because archives may list files without separate
                // directory entries.
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                try (InputStream in = zip.getInputStream(entry);
                     OutputStream out = new BufferedOutputStream(new FileOutputStream(target))) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    /**
     * Names of the entries flagged as encrypted, read from the central directory; null when the
     * central directory cannot be found.
     */
    private List<String> encryptedEntryNames() {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long length = raf.length();
            if (length < 22) {
                return null;
            }
            // The end-of-central-directory record is in the last 22 + 65535 (comment) bytes.
            long stop = Math.max(0, length - 22 - 0xFFFF);
            long eocd = -1;
            for (long pos = length - 22; pos >= stop; pos--) {
                raf.seek(pos);
                if (readIntLE(raf) == EOCD_SIGNATURE) {
                    eocd = pos;
                    break;
                }
            }
            if (eocd < 0) {
                return null;
            }
            // In the end record, offset 10 holds the total entry count and offset 16 the 32-bit
            // start of the central directory, masked to keep it unsigned.
            raf.seek(eocd + 10);
            int count = readShortLE(raf);
            raf.seek(eocd + 16);
            long offset = readIntLE(raf) & 0xFFFFFFFFL;
            List<String> encrypted = new ArrayList<>();
            long pos = offset;
            for (int i = 0; i < count; i++) {
                raf.seek(pos);
                if (readIntLE(raf) != CEN_SIGNATURE) {
                    return null;
                }
                // In a central header, offset 8 holds the flags, 28 to 33 the name, extra and
                // comment lengths, and the name starts at 46.
                raf.seek(pos + 8);
                int flags = readShortLE(raf);
                raf.seek(pos + 28);
                int nameLength = readShortLE(raf);
                int extraLength = readShortLE(raf);
                int commentLength = readShortLE(raf);
                // Flag bit 0 marks an encrypted entry; bit 11 (0x800) marks a UTF-8 name,
                // otherwise the configured charset decodes it.
                if ((flags & 1) != 0) {
                    byte[] name = new byte[nameLength];
                    raf.seek(pos + 46);
                    raf.readFully(name);
                    encrypted.add(new String(name, (flags & 0x800) != 0 ? Charset.forName("UTF-8") : charset));
                }
                // Example: name length 10, extra length 4, comment length 0 puts the next header
                // 60 bytes further on.
                pos += 46 + nameLength + extraLength + commentLength;
            }
            return encrypted;
        } catch (IOException e) {
            return null;
        }
    }

    private static int readShortLE(RandomAccessFile raf) throws IOException {
        int b0 = raf.read();
        int b1 = raf.read();
        return (b0 & 0xFF) | ((b1 & 0xFF) << 8);
    }

    private static int readIntLE(RandomAccessFile raf) throws IOException {
        // The two unsigned 16-bit halves combine into 32 bits; values with the top bit set come
        // out negative, which the signature compares tolerate since the constants have it clear.
        return readShortLE(raf) | (readShortLE(raf) << 16);
    }

    /** One entry of the archive. */
    public static class FileHeader {
        private final String fileName;
        private final boolean directory;
        private final long uncompressedSize;

        FileHeader(String fileName, boolean directory, long uncompressedSize) {
            this.fileName = fileName;
            this.directory = directory;
            this.uncompressedSize = uncompressedSize;
        }

        public String getFileName() {
            return fileName;
        }

        public boolean isDirectory() {
            return directory;
        }

        public long getUncompressedSize() {
            return uncompressedSize;
        }
    }
}
