/*
 * Unpacks zipped resources from app assets into a directory and builds native engine config from
 * what was unpacked. extract hashes the asset, compares the hash with a .md5sum file kept inside
 * the resource directory, unzips only when they differ and then saves the new hash, so repeated
 * calls skip unchanged assets. The array overload runs the single version per name and scales its
 * progress into one overall fraction. loadNativeCfg reads each resource directory's conf.xml into
 * a JSON object of resource paths, and getVadResPath finds a .bin file. The extract methods report
 * failure as a message string and success as null.
 */
package com.lanvatia.aiengine;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import com.lanvatia.aiengine.inner.AILog;
import com.lanvatia.aiengine.inner.BaseException;
import com.lanvatia.aiengine.inner.FUN;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

@SuppressWarnings({"unused", "RedundantSuppression"})
public class ResTool {
    // Receives progress as a fraction, where 1 means finished.
    public interface ExtractHint {
        void onProgress(float progress);
    }

    // Returns true, meaning unzip is needed, when the target directory is missing or not a
    // directory, or the sum file is missing, or the stored sum differs. A directory in the sum
    // file's place is deleted first so the sum can be written after unzip.
    private static boolean _checkNeedExtract(
            @NonNull File targetDir, @NonNull File md5SumFile, @NonNull String md5)
            throws BaseException {
        if (!targetDir.exists()) {
            return true;
        }

        if (!targetDir.isDirectory()) {
            return true;
        }

        if (!md5SumFile.exists()) {
            return true;
        }

        if (md5SumFile.isDirectory()) {
            FUN.deleteFileRecursive(md5SumFile);
            return true;
        }

        try {
            String v = FUN.readStringFile(md5SumFile);
            // Exact string comparison; any difference from the asset's current hash forces a fresh
            // unzip.
            return !v.equals(md5);
        } catch (IOException e) {
            throw new BaseException("file read fail: " + md5SumFile.toString(), e);
        }
    }

    // Throws IOException for a null or non-directory root or null names. Null or blank names,
    // names that are not directories and directories that cannot be listed are skipped, and the
    // result always holds "enable": 1.
    private static JSONObject _loadNativeCfgJson(
            File resRoot, String[] resNames)
            throws JSONException, IOException {
        if (resRoot == null) {
            throw new IOException("'resRoot' is null");
        }

        if (!resRoot.isDirectory()) {
            throw new IOException("'resRoot' not a dir: " + resRoot.toString());
        }

        if (resNames == null) {
            throw new IOException("'resNames' is null");
        }

        JSONObject json = new JSONObject();
        json.put("enable", 1);

        for (String resName : resNames) {
            if (resName == null) {
                continue;
            }
            resName = resName.trim();

            if (resName.isEmpty()) {
                continue;
            }
            File rootDir = new File(resRoot, resName);
            if (!rootDir.isDirectory()) {
                continue;
            }
            File[] subDirs = rootDir.listFiles();
            if (subDirs == null) {
                continue;
            }
            // Filled from the resource directory's conf.xml: key is the root node name, while bin
            // and lm come from its children.
            String key = null, bin = null, lm = null;
            for (int i = 0; i < subDirs.length; i++) {
                File localFile = subDirs[i];
                String absolutePath = localFile.getAbsolutePath();
                // Matches any file whose path ends in conf.xml, for example myconf.xml as well.
                if (absolutePath.endsWith("conf.xml")) {
                    File file = subDirs[i];
                    try {
                        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                        // refuse DOCTYPE declarations so no external entities get resolved
                        try {
                            builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                        } catch (ParserConfigurationException ignored) {
                            // Fallback for parsers that reject the feature: entity references are
                            // left unexpanded instead.
                            builderFactory.setExpandEntityReferences(false);
                        }
                        DocumentBuilder builder = builderFactory.newDocumentBuilder();
                        Document xml;
                        try (FileInputStream in = new FileInputStream(file)) {
                            xml = builder.parse(in);
                        }
                        // The document's first child node becomes the root, and its name is the
                        // key of this resource's entry.
                        Node root = xml.getFirstChild();
                        if (root != null) {
                            key = root.getNodeName();

                            NodeList nodeList = root.getChildNodes();
                            if (nodeList != null) {
                                for (int j = 0; j < nodeList.getLength(); j++) {
                                    Node n = nodeList.item(j);
                                    if (n != null) {
                                        // Only direct children named bin and lm are read, and
                                        // their text is used as written.
                                        if (n.getNodeName().equals("bin")) {
                                            bin = n.getTextContent();
                                        } else if (n.getNodeName().equals("lm")) {
                                            lm = n.getTextContent();
                                        }
                                    }
                                }
                            }
                        }
                    } catch (ParserConfigurationException e) {
                        // Parse failures are only logged; the null key check below then skips a
                        // file that produced no key.
                        AILog.e("lanvatia", "xml parse: " + e.getMessage());
                    } catch (SAXException e) {
                        AILog.e("lanvatia", "xml parse: " + e.getMessage());
                    } catch (IOException e) {
                        AILog.e("lanvatia", "xml parse: " + e.getMessage());
                    }

                    // No root name means no entry for this resource.
                    if (key == null) {
                        continue;
                    }
                    JSONObject sub = new JSONObject();
                    if (bin != null) {
                        // Paths are joined to the resource directory: with rootDir /data/res/eng,
                        // bin "eng.bin" and bin "/eng.bin" both give /data/res/eng/eng.bin.
                        if (bin.startsWith("/")) {
                            sub.put("resDirPath", rootDir.getAbsolutePath() + bin);
                        } else {
                            sub.put("resDirPath",
                                    rootDir.getAbsolutePath() + File.separator + bin);
                        }
                    }

                    if (lm != null) {
                        if (lm.startsWith("/")) {
                            sub.put("reslm", rootDir.getAbsolutePath() + lm);
                        } else {
                            sub.put("reslm", rootDir.getAbsolutePath() + File.separator + lm);
                        }
                    }

                    // JSONObject.put replaces an existing key, so when two resources share a root
                    // name the later one wins.
                    json.put(key, sub);
                }
            }
        }

        return json;
    }

    // Extracts one asset into a subdirectory of targetRoot named after the asset's base name,
    // creating targetRoot if needed. Returns null on success, including when the asset is already
    // current, or an error message.
    public static String extract(
            AssetManager assetMng, String assetName, File targetRoot, ExtractHint hint) {
        if (assetMng == null) {
            return "extract fail: 'assetMng' is null";
        }
        if (assetName == null) {
            return "extract fail: 'assetName' is null'";
        }
        if (targetRoot == null) {
            return "extract fail: 'targetRoot' is null";
        }

        if (!targetRoot.exists()) {
            if (!targetRoot.mkdirs()) {
                return "extract fail: create 'targetRoot' directory fail: " +
                        targetRoot.getAbsolutePath();
            }
        } else {
            if (targetRoot.isFile()) {
                return "extract fail: 'targetRoot' is a file: " +
                        targetRoot.getAbsolutePath();
            }
            if (!targetRoot.canWrite()) {
                return "extract fail: 'targetRoot' can't be write: " +
                        targetRoot.getAbsolutePath();
            }

            if (!targetRoot.canRead()) {
                return "extract fail: 'targetRoot' can't be read: " +
                        targetRoot.getAbsolutePath();
            }
        }

        String resName = FUN.fileBaseName(assetName);
        if (resName.isEmpty()) {
            return "extract fail: invalid asset: " + assetName;
        }

        // The sum file sits inside the resource directory, so a missing directory also means a
        // missing sum.
        File resDir = new File(targetRoot, resName);
        File md5sumFile = new File(resDir, ".md5sum");
        String md5sum = null;

        try {
            md5sum = FUN.md5sumOfAsset(assetMng, assetName);
            if (!_checkNeedExtract(resDir, md5sumFile, md5sum)) {
                if (hint != null) {
                    // Already current: report completion and skip the unzip.
                    hint.onProgress(1);
                }
                return null;
            }
        } catch (BaseException e) {
            return "extract fail: " + e.getMessage();
        }

        try {
            FUN.unzipAsset(assetMng, assetName, resDir, new FUN.UnzipHint() {
                @Override
                public void onProgress(float progress) {
                    if (hint != null) {
                        hint.onProgress(progress);
                    }
                }
            });
        } catch (BaseException e) {
            return "extract fail: " + e.getMessage();
        }

        try {
            // Written only after a successful unzip, so an asset whose unzip failed is compared
            // again, and normally unpacked again, on the next call.
            FUN.saveStringFile(md5sumFile, md5sum);
        } catch (IOException e) {
            return "extract fail: " + e.getMessage();
        }

        return null;
    }

    // Extracts each named asset in order and returns the first error, leaving earlier assets in
    // place. A null or empty list counts as success and reports progress 1.
    public static String extract(
            AssetManager assetMng, String[] assetNames, File targetRoot, ExtractHint hint) {
        if (assetMng == null) {
            return "extract fail: 'assetMng is null";
        }
        if (targetRoot == null) {
            return "extract fail: 'targetRoot' is null";
        }
        if (assetNames == null || assetNames.length == 0) {
            if (hint != null) {
                hint.onProgress(1);
            }
            return null;
        }

        if (!targetRoot.exists()) {
            if (!targetRoot.mkdirs()) {
                return "extract fail: create 'targetRoot' directory fail: " +
                        targetRoot.getAbsolutePath();
            }
        } else {
            if (targetRoot.isFile()) {
                return "extract fail: 'targetRoot' is a file: " +
                        targetRoot.getAbsolutePath();
            }
            if (!targetRoot.canWrite()) {
                return "extract fail: 'targetRoot' can't be write: " +
                        targetRoot.getAbsolutePath();
            }
            if (!targetRoot.canRead()) {
                return "extract fail: 'targetRoot' can't be read: " +
                        targetRoot.getAbsolutePath();
            }
        }

        int assetCount = assetNames.length;
        for (int baseIndex = 0; baseIndex < assetCount; baseIndex++) {
            String assetName = assetNames[baseIndex];
            if (assetName != null) {
                assetName = assetName.trim();
            }
            // Null or blank names are skipped but still counted as finished for progress.
            if (assetName == null || assetName.isEmpty()) {
                if (hint != null) {
                    hint.onProgress((float) (baseIndex + 1) / assetCount);
                }
                continue;
            }
            // Copied into an effectively final local so the anonymous hint can capture it.
            int finalBaseIndex = baseIndex;
            String err = extract(assetMng, assetName, targetRoot, new ExtractHint() {
                @Override
                public void onProgress(float progress) {
                    if (hint != null) {
                        // Maps one asset's progress into the whole run: with 4 assets, index 1 at
                        // 0.5 gives (1 + 0.5) / 4 = 0.375.
                        hint.onProgress((finalBaseIndex + progress) / assetCount);
                    }
                }
            });

            if (err != null) {
                return err;
            }
        }

        return null;
    }

    // Returns the absolute path of the first entry in resRoot/resName whose name ends in .bin, or
    // null when arguments are invalid or none matches. File.listFiles gives no fixed order, so
    // with several .bin files the choice is not fixed.
    public static String getVadResPath(File resRoot, String resName) {
        if (resRoot == null) {
            return null;
        }
        if (!resRoot.isDirectory()) {
            return null;
        }

        if (resName == null) {
            return null;
        }
        resName = resName.trim();
        if (resName.isEmpty()) {
            return null;
        }
        File rootDir = new File(resRoot, resName);
        if (!rootDir.exists()) {
            return null;
        }
        if (!rootDir.isDirectory()) {
            return null;
        }
        File[] subDirs = rootDir.listFiles();
        for (File subDir : subDirs) {
            String fname = subDir.getName();
            if (fname.endsWith(".bin")) {
                return subDir.getAbsolutePath();
            }
        }
        return null;
    }

    // Logs and returns null when building the config throws, instead of passing the exception on.
    public static JSONObject loadNativeCfg(File resRoot, String[] resNames) {
        JSONObject json = null;
        try {
            json = _loadNativeCfgJson(resRoot, resNames);
        } catch (JSONException e) {
            AILog.e("lanvatia", "_loadNativeCfgJson(): JSONException " + e.getMessage());
        } catch (IOException e) {
            AILog.e("lanvatia", "_loadNativeCfgJson(): IOException " + e.getMessage());
        }
        return json;
    }

    @Deprecated
    public static JSONObject loadNativeCfgJson(
            File resRoot, String[] resNames) {
        // Kept as an alias that delegates to loadNativeCfg.
        return loadNativeCfg(resRoot, resNames);
    }
}
