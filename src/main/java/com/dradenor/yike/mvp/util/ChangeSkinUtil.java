/*
 * Loads per-lesson skin settings from config.json files on disk and applies skin colors, images
 * and Lottie animations to Android views. In-class and AI skin directories are read from a
 * key-value store under keys prefixed by the course-lesson id. The out-of-class directories are
 * passed straight into the init methods. Each config is parsed with Gson into the cached static
 * InClassSkin and PreSkin objects, and the currency and AI sections are then laid over them. All
 * state is static and shared, so an init method has to run before the getters and view helpers
 * find anything, and clear drops the cache so the next access reads from disk again. The lower
 * half builds StateListDrawable and GradientDrawable backgrounds from color strings, with
 * #RRGGBBAA support through the nested Color helper.
 */
package com.dradenor.yike.mvp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.baidu.media.GsonHolder;
import com.baidu.media.LiveKvUtils;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.img.GlideApp;
import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.baidu.homework.common.net.model.v1.PreSkin;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.widget.SecureLottieAnimationView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;

import org.json.JSONObject;

public class ChangeSkinUtil {
    /**
     * Passed to every PatchProxy.proxy call below, together with that method's arguments and
     * parameter types. Whenever the returned result reports isSupported, the method returns that
     * result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "ChangeSkinUtil";

    /**
     * Suffixes that the PathKey builders append to "<courseId>_<lessonId>_" to form store keys;
     * for example, 12 and 34 give "12_34_TYPE_INCLASS_SKIN_PATH". The pre keys are only built
     * here, because the out-of-class paths reach this class as init arguments rather than from the
     * store.
     */
    public static final String INCLASS_SKIN_PATH = "TYPE_INCLASS_SKIN_PATH";
    public static final String PRE_SKIN_PATH = "TYPE_PRE_SKIN_PATH";
    public static final String INCLASS_CURRENCY_SKIN_PATH = "TYPE_INCLASS_CURRENCY_SKIN_PATH";
    public static final String PRE_CURRENCY_SKIN_PATH = "TYPE_PRE_CURRENCY_SKIN_PATH";
    public static final String AI_BX_SKIN_PATH = "AI_BX_SKIN_PATH";
    /*皮肤下载类型：1 代表线上，未设置时默认为 2*/
    public static final int ONLINE_SKINS_TYPE = 1;
    /**
     * Only ONLINE_SKINS_TYPE makes initPrePath and initSkin read configs eagerly; in any other
     * mode the configs are read lazily.
     */
    public static final int HX_SKINS_TYPE = 2;
    /**
     * Store key, not tied to a lesson, that holds the download type as a decimal string.
     */
    public static final String SKINS_DOWNLOAD_TYPE = "SKINS_DOWNLOAD_TYPE";

    public static final TaggedLogger L = new TaggedLogger(TAG, true);

    /**
     * Cached parsed configs; null means not read yet. Once a read method has run they are
     * non-null, because each read method creates an empty object when nothing could be parsed.
     */
    private static InClassSkin inClassSkin;
    private static PreSkin preSkin;
    /**
     * Last seen directory paths. The in-class, currency and AI ones are overwritten from the store
     * on every getter call. The pre ones are set only by the init methods and returned as stored,
     * so they are null after clear or when null was passed in.
     */
    private static String inClassSkinPath = "";
    private static String preSkinPath = "";
    private static String aiBxSkinPath = "";
    private static String inClassCurrencySkinPath = "";
    private static String preCurrencySkinPath = "";
    /**
     * 0 means not loaded yet; getSkinsDownloadType fills it on first use and clear sets it back to
     * 0.
     */
    private static int skinDownloadType;

    /**
     * Prefix for the in-class, currency and AI store keys, set by initSkin and initInClassPathAi
     * and left alone by clear. If it was never set, string concatenation makes the prefix "null".
     */
    private static String mCourseLessonId;

    // 数币皮肤关联view与img
    public static boolean changeCurrencySkinByViewAndImg(boolean inClass,
                                                         ImageView imageView,
                                                         String imgName) {
        // Decodes <dir>/<imgName>.png from the chosen side's currency skin directory and shows it
        // in imageView through Glide, returning whether an image was set. The in-class directory
        // is read from the store on each call, while the out-of-class one is whatever an init
        // method stored. The boolean reaches the proxy as the byte 1 or 0.
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{(byte) (inClass ? 1 : 0), imageView, imgName}, null,
                changeQuickRedirect, true, 78126,
                new Class[]{boolean.class, ImageView.class, String.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        String path = "";
        if (inClass) {
            path = getInClassCurrencySkinPath();
        } else {
            path = getPreCurrencySkinPath();
        }
        // An empty path, an empty or null name, or a null view each log and return false without
        // touching the view.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(imgName) || imageView == null) {
            L.e(TAG, "changeCurrencySkinByViewAndImg: failed");
            return false;
        }
        // With directory "skinDir" and imgName "coin" the file is "skinDir/coin.png". loadPic
        // returns null when the file is missing or undecodable, which falls through to the failure
        // log below.
        Bitmap bitmap = loadPic(path + "/" + imgName + ".png");
        if (bitmap != null) {
            // Glide receives the already decoded Bitmap, so it only handles showing it on the
            // view.
            GlideApp.with(imageView.getContext()).load(bitmap).into(imageView);
            return true;
        }
        L.e(TAG, "changeCurrencySkinByViewAndImg: failed");
        return false;
    }

    // 数币皮肤关联view与lottie
    public static boolean changeCurrencySkinByViewAndLottie(boolean inClass,
                                                            SecureLottieAnimationView lottieAnimationView,
                                                            String lottieName) {
        // Plays a Lottie animation kept as a folder named lottieName in the chosen side's currency
        // directory. The folder holds index.json and an optional images subfolder. The method
        // returns true once the JSON string has been handed to the view, whether or not the file
        // could be read.
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{(byte) (inClass ? 1 : 0), lottieAnimationView,
                        lottieName}, null, changeQuickRedirect, true, 78127,
                new Class[]{boolean.class, SecureLottieAnimationView.class,
                        String.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        String path = "";
        if (inClass) {
            path = getInClassCurrencySkinPath();
        } else {
            path = getPreCurrencySkinPath();
        }
        // lottieName is dereferenced directly here, so a null name throws instead of taking this
        // branch; an empty name logs and returns false.
        if (TextUtils.isEmpty(path) || lottieName.isEmpty() || lottieAnimationView == null) {
            L.e(TAG, "changeCurrencySkinByViewAndLottie: failed: lottieName = " + lottieName);
            return false;
        }
        // Any running view animation is cleared before the new source is attached.
        lottieAnimationView.clearAnimation();
        // The images folder is registered only when it exists, so animations without bitmaps load
        // from index.json alone.
        if (new File(
                path + File.separator + lottieName + File.separator + "images")
                .exists()) {
            lottieAnimationView.setLottieImageFolder(lottieAnimationView,
                    new File(path + File.separator + lottieName + File.separator
                            + "images"));
        }
        // loadLottie returns the file as one string with the line breaks removed, which is
        // harmless because JSON does not depend on them; it returns null on any read error.
        lottieAnimationView.setAnimationFromJson(loadLottie(path,
                (lottieName + File.separator + "index.json")), lottieName);
        return true;
    }

    /**
     * Drops the cached configs and paths so the next getInClassByJsonObject or getPreByJsonObject
     * call reads config.json again. It also resets the download type so the store is consulted
     * again. It does not go through PatchProxy and leaves mCourseLessonId and aiBxSkinPath as they
     * were.
     */
    public static void clear() {
        inClassSkin = null;
        preSkin = null;
        inClassSkinPath = null;
        preSkinPath = null;
        inClassCurrencySkinPath = null;
        preCurrencySkinPath = null;
        skinDownloadType = 0;
    }

    /**
     * Builds the store key for one lesson's AI skin directory; for example, 12 and 34 give
     * "12_34_AI_BX_SKIN_PATH". getAiBxSkinPath reads the same key when mCourseLessonId is "12_34".
     */
    public static String getAiBxPathKey(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[]{courseId, lessonId}, null, changeQuickRedirect,
                        true, 78108, new Class[]{long.class, long.class},
                        String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return courseId + "_" + lessonId + "_" + AI_BX_SKIN_PATH;
    }

    /**
     * Reads the AI skin directory from the store on every call and maps a missing value to "".
     */
    public static String getAiBxSkinPath() {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[]{}, null, changeQuickRedirect, true, 78103,
                        new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        aiBxSkinPath = LiveKvUtils.getString(mCourseLessonId + "_" +
                AI_BX_SKIN_PATH);
        return aiBxSkinPath == null ? "" : aiBxSkinPath;
    }

    /**
     * Parses the in-class config on first use and returns the cached object afterwards until clear
     * runs. After a read the result is non-null, because readInclassSkin substitutes an empty
     * InClassSkin when parsing yields nothing.
     */
    public static InClassSkin getInClassByJsonObject() {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[]{}, null, changeQuickRedirect, true, 78097,
                        new Class[]{}, InClassSkin.class);
        if (result.isSupported) {
            return (InClassSkin) result.result;
        }
        if (inClassSkin == null) {
            readInclassSkin();
        }
        return inClassSkin;
    }

    /**
     * Store key for the in-class currency directory; for example, 12 and 34 give
     * "12_34_TYPE_INCLASS_CURRENCY_SKIN_PATH".
     */
    public static String getInClassCurrencyPathKey(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[]{courseId, lessonId}, null, changeQuickRedirect,
                        true, 78106, new Class[]{long.class, long.class},
                        String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return courseId + "_" + lessonId + "_" + INCLASS_CURRENCY_SKIN_PATH;
    }

    /**
     * Reads the in-class currency directory from the store on each call, keeps it in the field and
     * returns "" when the value is null.
     */
    public static String getInClassCurrencySkinPath() {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[]{}, null, changeQuickRedirect, true, 78102,
                        new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        inClassCurrencySkinPath = LiveKvUtils.getString(
                mCourseLessonId + "_" + INCLASS_CURRENCY_SKIN_PATH);
        return inClassCurrencySkinPath == null ? "" : inClassCurrencySkinPath;
    }

    /**
     * Store key for the full in-class skin directory, built the same way as the other PathKey
     * methods.
     */
    public static String getInClassPathKey(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[]{courseId, lessonId}, null, changeQuickRedirect,
                        true, 78104, new Class[]{long.class, long.class},
                        String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return courseId + "_" + lessonId + "_" + INCLASS_SKIN_PATH;
    }

    /**
     * Reads the full in-class skin directory from the store into inClassSkinPath. It returns the
     * store's value as is, without the null-to-empty mapping that the currency and AI getters
     * apply.
     */
    public static String getInclassSkinPath() {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[]{}, null, changeQuickRedirect, true, 78101,
                        new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        inClassSkinPath = LiveKvUtils.getString(
                mCourseLessonId + "_" + INCLASS_SKIN_PATH);
        return inClassSkinPath;
    }

    /**
     * Reads the out-of-class config lazily, from the directory an init method stored, on first
     * use; the cached object is returned afterwards until clear.
     */
    public static PreSkin getPreByJsonObject() {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[]{}, null, changeQuickRedirect, true, 78098,
                        new Class[]{}, PreSkin.class);
        if (result.isSupported) {
            return (PreSkin) result.result;
        }
        if (preSkin == null) {
            readPreSkin();
        }
        return preSkin;
    }

    /**
     * Store key for the out-of-class currency directory, with the same "<courseId>_<lessonId>_"
     * prefix.
     */
    public static String getPreCurrencyPathKey(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[]{courseId, lessonId}, null, changeQuickRedirect,
                        true, 78107, new Class[]{long.class, long.class},
                        String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return courseId + "_" + lessonId + "_" + PRE_CURRENCY_SKIN_PATH;
    }

    /**
     * Returns the out-of-class currency directory exactly as last passed to an init method; the
     * store is not consulted.
     */
    public static String getPreCurrencySkinPath() {
        return preCurrencySkinPath;
    }

    /**
     * Store key for the full out-of-class skin directory.
     */
    public static String getPrePathKey(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[]{courseId, lessonId}, null, changeQuickRedirect,
                        true, 78105, new Class[]{long.class, long.class},
                        String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return courseId + "_" + lessonId + "_" + PRE_SKIN_PATH;
    }

    /**
     * Like getPreCurrencySkinPath, this returns the stored init argument unchanged, possibly null.
     */
    public static String getPreSkinPath() {
        return preSkinPath;
    }

    /**
     * Reads <skinFilePath>/config.json and returns the string at firstKey then secondKey. With
     * {"btn":{"color":"#FFFFFF"}} and the arguments "btn" and "color" it returns "#FFFFFF". A
     * missing secondKey inside an existing object gives "" from optString. A missing or non-object
     * firstKey, an unreadable file or invalid JSON gives null.
     */
    public static String getResJSONObjectKey(String skinFilePath,
                                             String firstKey, String secondKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{skinFilePath, firstKey, secondKey},
                null, changeQuickRedirect, true, 78096,
                new Class[]{String.class, String.class, String.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            String jsonVal;
            File file = new File(skinFilePath, "config.json");
            BufferedReader br = new BufferedReader(new FileReader(file)); //构造一个BufferedReader类来读取文件
            StringBuffer buf = new StringBuffer();
            String s = null;
            while ((s = br.readLine()) != null) { //使用readLine方法，一次读一行
                buf.append(s);
            }
            br.close();
            jsonVal = buf.toString();

            JSONObject jsonObject = new JSONObject(jsonVal);
            // optJSONObject is null when the value is absent or is not an object, so this check
            // separates the string result from the null fallback.
            if (jsonObject.optJSONObject(firstKey) != null) {
                return jsonObject.optJSONObject(firstKey).optString(secondKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resolves the download type once and caches it. The store string is parsed as a decimal int,
     * and an empty or missing value selects HX_SKINS_TYPE. A non-numeric string makes parseInt
     * throw NumberFormatException out of this method. A stored "0" leaves the cache at 0, so the
     * store is read again on the next call.
     */
    public static int getSkinsDownloadType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true,
                78099, new Class[]{}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (skinDownloadType == 0) {
            String type = LiveKvUtils.getString(SKINS_DOWNLOAD_TYPE);
            L.d(TAG, "获取皮肤类型：" + type);
            if (!TextUtils.isEmpty(type)) {
                skinDownloadType = Integer.parseInt(type);
            } else {
                skinDownloadType = HX_SKINS_TYPE;
            }
        }
        return skinDownloadType;
    }

    /**
     * Stores the course-lesson id and loads in-class skins from whichever directory is usable,
     * returning whether one was read. The full skin wins when its directory and config.json both
     * exist, and readInclassSkin then also adds the currency and AI sections. Otherwise the
     * currency directory alone is tried, which leaves an InClassSkin that may hold only
     * currencyView. This runs regardless of the download type.
     */
    public static boolean initInClassPathAi(String courseLessonId) {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[]{courseLessonId}, null, changeQuickRedirect,
                        true, 78119, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        ChangeSkinUtil.mCourseLessonId = courseLessonId;
        // Called for its side effect: it fills inClassSkinPath, which the condition below checks.
        getInclassSkinPath();
        if (!TextUtils.isEmpty(
                inClassSkinPath) && new File(inClassSkinPath).exists() && new File(
                inClassSkinPath, "config.json").exists()) {
            readInclassSkin();
            return true;
        } else if (!TextUtils.isEmpty(getInClassCurrencySkinPath())
                && new File(inClassCurrencySkinPath).exists()
                && new File(getInClassCurrencySkinPath(), "config.json").exists()) {
            readInClassCurSkin();
            return true;
        }
        return false;
    }

    /**
     * Stores both out-of-class directories and reads the pre config only in online mode. Otherwise
     * an already cached preSkin is kept, and a null one is read later by getPreByJsonObject.
     */
    public static void initPrePath(String prePath, String currencyPrePath) {
        if (PatchProxy
                .proxy(new Object[]{prePath, currencyPrePath}, null,
                        changeQuickRedirect, true, 78117,
                        new Class[]{String.class, String.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        preSkinPath = prePath;
        preCurrencySkinPath = currencyPrePath;
        if (isOnlineSkinType()) {
            readPreSkin();
        }
    }

    /**
     * Like initPrePath, but it reads whatever is present regardless of the download type. If the
     * full pre directory has config.json, that config and its currency section are read; otherwise
     * only the currency config goes into a new or existing PreSkin. It returns false when neither
     * directory has config.json, leaving any cached preSkin untouched.
     */
    public static boolean initPrePathAi(String prePath, String currencyPrePath) {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[]{prePath, currencyPrePath}, null,
                        changeQuickRedirect, true, 78118,
                        new Class[]{String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        preSkinPath = prePath;
        preCurrencySkinPath = currencyPrePath;
        if (!TextUtils.isEmpty(preSkinPath) && new File(preSkinPath).exists()
                && new File(getPreSkinPath(), "config.json").exists()) {
            readPreSkin();
            return true;
        } else if (!TextUtils.isEmpty(preCurrencySkinPath)
                && new File(preCurrencySkinPath).exists()
                && new File(getPreCurrencySkinPath(), "config.json").exists()) {
            readPreCurSkin();
            return true;
        }
        return false;
    }

    /**
     * Sets the lesson id and both out-of-class directories in one call. In online mode it reads
     * the pre config first, then the in-class config with its currency and AI sections, replacing
     * the cached objects where parsing succeeds. In other modes nothing is read here, and the
     * getters read lazily later.
     */
    public static void initSkin(String courseLessonId, String prePath,
                                String currencyPrePath) {
        if (PatchProxy
                .proxy(new Object[]{courseLessonId, prePath, currencyPrePath}, null,
                        changeQuickRedirect, true, 78120,
                        new Class[]{String.class, String.class, String.class},
                        Void.TYPE)
                .isSupported) {
            return;
        }
        ChangeSkinUtil.mCourseLessonId = courseLessonId;
        preSkinPath = prePath;
        preCurrencySkinPath = currencyPrePath;

        if (isOnlineSkinType()) {
            readPreSkin();
            readInclassSkin();
        }
    }

    /**
     * True only in online mode when the in-class config's hotWord is non-empty; the call may
     * trigger the lazy in-class read.
     */
    public static boolean isNewHotWord() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true,
                78110, new Class[]{}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (isOnlineSkinType() && !getInClassByJsonObject().hotWord.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Online mode means the download type equals ONLINE_SKINS_TYPE; the first call loads the type
     * from the store.
     */
    public static boolean isOnlineSkinType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true,
                78100, new Class[]{}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return getSkinsDownloadType() == ONLINE_SKINS_TYPE;
    }

    /**
     * Reads skinFilePath/fileName into one string, dropping line breaks, and returns null on any
     * error such as a missing file. fileName may contain separators, as in "<name>/index.json".
     */
    public static String loadLottie(String skinFilePath, String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{skinFilePath, fileName}, null,
                changeQuickRedirect, true, 78111,
                new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            String jsonVal;
            File file = new File(skinFilePath, fileName);
            BufferedReader br = new BufferedReader(new FileReader(file)); //构造一个BufferedReader类来读取文件
            StringBuffer buf = new StringBuffer();
            String s = null;
            while ((s = br.readLine()) != null) { //使用readLine方法，一次读一行
                buf.append(s);
            }
            br.close();
            jsonVal = buf.toString();
            return jsonVal;
        } catch (Exception e) {
            // 读取失败时返回 null
        }
        return null;
    }

    /**
     * Decodes the image file at a full path into a Bitmap. It returns null when the file cannot be
     * opened or read, and BitmapFactory also yields null for data it cannot decode. The
     * try-with-resources closes the stream in every case.
     */
    public static Bitmap loadPic(String skinFilePath) {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[]{skinFilePath}, null, changeQuickRedirect, true,
                        78109, new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        try (FileInputStream fis = new FileInputStream(skinFilePath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses the AI skin directory's config.json into the aiBxSource section of inClassSkin,
     * looking the directory up in the store under mCourseLessonId. An empty holder is created
     * first so the assignment below has an object to write into. A failure is logged and keeps the
     * previous aiBxSource.
     */
    private static void readAiBXSource() {
        if (PatchProxy
                .proxy(new Object[]{}, null, changeQuickRedirect, true, 78123,
                        new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (inClassSkin == null) {
            inClassSkin = new InClassSkin();
        }
        try {
            String jsonVal;
            File file = new File(getAiBxSkinPath(), "config.json");
            BufferedReader br = new BufferedReader(new FileReader(file)); //构造一个BufferedReader类来读取文件
            StringBuffer buf = new StringBuffer();
            String s = null;
            while ((s = br.readLine()) != null) { //使用readLine方法，一次读一行
                buf.append(s);
            }
            br.close();
            jsonVal = buf.toString();
            // Only this sub-field is replaced, so the rest of the in-class config read earlier
            // stays as it was.
            inClassSkin.aiBxSource = GsonHolder.getGson()
                    .fromJson(jsonVal, InClassSkin.AiBxSource.class);
            L.i(TAG, "readAiBXSource成功");
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "readAiBXSource文件读取失败: " + e.getMessage());
        }
    }

    /**
     * Fills only inClassSkin.currencyView from the in-class currency directory, creating an empty
     * holder if needed. initInClassPathAi calls it alone when no full skin exists, and
     * readInclassSkin calls it after the full read. Failures keep the old section.
     */
    private static void readInClassCurSkin() {
        if (PatchProxy
                .proxy(new Object[]{}, null, changeQuickRedirect, true, 78122,
                        new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (inClassSkin == null) {
            inClassSkin = new InClassSkin();
        }
        try {
            String jsonVal;
            File file = new File(getInClassCurrencySkinPath(), "config.json");
            BufferedReader br = new BufferedReader(new FileReader(file)); //构造一个BufferedReader类来读取文件
            StringBuffer buf = new StringBuffer();
            String s = null;
            while ((s = br.readLine()) != null) { //使用readLine方法，一次读一行
                buf.append(s);
            }
            br.close();
            jsonVal = buf.toString();
            inClassSkin.currencyView = GsonHolder.getGson()
                    .fromJson(jsonVal, InClassSkin.CurrencyView.class);
            L.i(TAG, "readInClassCurSkin成功");
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "readInClassCurSkin文件读取失败: " + e.getMessage());
        }
    }

    /**
     * Replaces inClassSkin with the parsed full in-class config, then lays the currency and AI
     * sections over it. The overlays have to come after the full parse, because that parse
     * replaces the whole object and would otherwise discard them. On a read or parse failure the
     * previous object is kept.
     */
    private static void readInclassSkin() {
        if (PatchProxy
                .proxy(new Object[]{}, null, changeQuickRedirect, true, 78121,
                        new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String jsonVal;
            File file = new File(getInclassSkinPath(), "config.json");
            BufferedReader br = new BufferedReader(new FileReader(file)); //构造一个BufferedReader类来读取文件
            StringBuffer buf = new StringBuffer();
            String s = null;
            while ((s = br.readLine()) != null) { //使用readLine方法，一次读一行
                buf.append(s);
            }
            br.close();
            jsonVal = buf.toString();
            // Gson returns null for empty content; the check below turns that into an empty
            // InClassSkin so the overlay reads have a holder.
            inClassSkin = GsonHolder.getGson().fromJson(jsonVal, InClassSkin.class);
        } catch (Exception e) {
            e.printStackTrace();
            L.e("getInSkin", "文件读取失败: " + e.getMessage());
        }
        if (inClassSkin == null) {
            inClassSkin = new InClassSkin();
        }
        readInClassCurSkin();
        readAiBXSource();
    }

    /**
     * Fills preSkin.currencyView from the out-of-class currency directory's config.json, creating
     * an empty PreSkin if needed. Failures are logged and keep the old section.
     */
    private static void readPreCurSkin() {
        if (PatchProxy
                .proxy(new Object[]{}, null, changeQuickRedirect, true, 78125,
                        new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (preSkin == null) {
            preSkin = new PreSkin();
        }
        try {
            String jsonVal;
            File file = new File(getPreCurrencySkinPath(), "config.json");
            BufferedReader br = new BufferedReader(new FileReader(file)); //构造一个BufferedReader类来读取文件
            StringBuffer buf = new StringBuffer();
            String s = null;
            while ((s = br.readLine()) != null) { //使用readLine方法，一次读一行
                buf.append(s);
            }
            br.close();
            jsonVal = buf.toString();
            preSkin.currencyView = GsonHolder.getGson()
                    .fromJson(jsonVal, PreSkin.CurrencyView.class);
            L.i(TAG, "readPreCurSkin成功");
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "readPreCurSkin文件读取失败: " + e.getMessage());
        }
    }

    /**
     * Replaces preSkin with the parsed out-of-class config and then adds its currency section, in
     * the same order as readInclassSkin. There is no AI section on this side.
     */
    private static void readPreSkin() {
        if (PatchProxy
                .proxy(new Object[]{}, null, changeQuickRedirect, true, 78124,
                        new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String jsonVal;
            File file = new File(getPreSkinPath(), "config.json");
            BufferedReader br = new BufferedReader(new FileReader(file)); //构造一个BufferedReader类来读取文件
            StringBuffer buf = new StringBuffer();
            String s = null;
            while ((s = br.readLine()) != null) { //使用readLine方法，一次读一行
                buf.append(s);
            }
            br.close();
            jsonVal = buf.toString();
            preSkin = GsonHolder.getGson().fromJson(jsonVal, PreSkin.class);
        } catch (Exception e) {
            e.printStackTrace();
            L.e("getPreSkin", "文件读取失败: " + e.getMessage());
        }
        // Covers both a failed first read and empty file content, so preSkin is non-null when this
        // method returns.
        if (preSkin == null) {
            preSkin = new PreSkin();
        }
        readPreCurSkin();
    }

    /**
     * 按状态设置背景填充颜色，不能改变形状。
     *
     * @param context
     * @param normal  默认状态
     * @param click   focused 状态
     * @param focus   pressed 状态
     * @param enable  enabled 状态
     * @param select  selected 状态
     * @param radius  单位为px, 如果为-1或者0,则不会更改Radius
     */
    public static void setBgColor(View context, String normal, String click,
                                  String focus, String enable, String select,
                                  float radius) {
        // Builds a StateListDrawable of solid GradientDrawables and sets it as the view
        // background. Entries are added in the order focused (from click), pressed (from focus),
        // enabled, selected, then default. StateListDrawable uses the first entry whose states
        // match, so a view that is both enabled and selected shows the enabled color. The corner
        // radius is applied when above -1 for focused, enabled and selected, so 0 gives square
        // corners there. For pressed and default it is applied only when above 0.
        if (PatchProxy.proxy(new Object[] {context, normal, click, focus,
                enable, select, radius}, null, changeQuickRedirect, true,
                78112,
                new Class[] {View.class, String.class, String.class,
                        String.class, String.class, String.class, float.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        // When every color is empty the method returns and the current background stays.
        if (TextUtils.isEmpty(normal) && TextUtils.isEmpty(click)
                && TextUtils.isEmpty(focus) && TextUtils.isEmpty(enable)
                && TextUtils.isEmpty(select)) {
            return;
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (!TextUtils.isEmpty(click)) {
            // This is the nested Color helper, so "#RRGGBBAA" strings are accepted; an invalid
            // string throws IllegalArgumentException from android.graphics.Color.
            int color = Color.parseColor(click);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            if (radius > -1) {
                gradientDrawable.setCornerRadius(radius);
            }
            stateListDrawable.addState(new int[] {android.R.attr.state_focused},
                    gradientDrawable);
        }
        if (!TextUtils.isEmpty(focus)) {
            int color = Color.parseColor(focus);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            if (radius > 0) {
                gradientDrawable.setCornerRadius(radius);
            }
            stateListDrawable.addState(new int[] {android.R.attr.state_pressed},
                    gradientDrawable);
        }
        if (!TextUtils.isEmpty(enable)) {
            int color = Color.parseColor(enable);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            if (radius > -1) {
                gradientDrawable.setCornerRadius(radius);
            }
            stateListDrawable.addState(new int[] {android.R.attr.state_enabled},
                    gradientDrawable);
        }
        if (!TextUtils.isEmpty(select)) {
            int color = Color.parseColor(select);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            if (radius > -1) {
                gradientDrawable.setCornerRadius(radius);
            }
            stateListDrawable.addState(
                    new int[] {android.R.attr.state_selected}, gradientDrawable);
        }
        if (!TextUtils.isEmpty(normal)) {
            int color = Color.parseColor(normal);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            if (radius > 0) {
                gradientDrawable.setCornerRadius(radius);
            }
            // An empty state set matches any state, so this entry must stay last or it would hide
            // the entries after it.
            stateListDrawable.addState(new int[] {}, gradientDrawable);
        }
        context.setBackground(stateListDrawable);// 设置背景
    }

    /**
     * 设置矩形背景：填充颜色、圆角和 1dp 宽的边框
     *
     * @param skinColor   填充颜色
     * @param radius      圆角，单位为dp
     * @param strokeColor 边框颜色
     */
    public static void setShapeBackground(View view, int skinColor,
                                          float radius, int strokeColor) {

        // Sets a rectangle background with a fill color, a corner radius and a border of
        // strokeColor. The radius and the 1 unit border width both go through
        // ScreenDensityUtil.dpToPxPrecise. A null view does nothing.
        if (PatchProxy.proxy(new Object[] {view, skinColor, radius,
                strokeColor}, null, changeQuickRedirect, true, 78114,
                new Class[] {View.class, int.class, float.class, int.class},
                Void.TYPE).isSupported) {
            return;
        }

        if (view == null) {
            return;
        }

        float rad = ScreenDensityUtil.dpToPxPrecise(radius);
        // The border width is truncated to whole pixels by the int cast below, so a fractional
        // width such as 1.5 becomes 1.
        float str = ScreenDensityUtil.dpToPxPrecise(1);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable
                .setShape(0);// 矩形 (GradientDrawable.RECTANGLE)
        gradientDrawable.setColor(skinColor);// 填充颜色
        gradientDrawable.setCornerRadius(rad);
        // 设置边框
        gradientDrawable.setStroke((int)str, strokeColor);

        view.setBackground(gradientDrawable);// 设置背景
    }

    /**
     * 设置背景图片
     *
     * @param drawablePressed
     * @param drawableFocused
     * @param drawableUnable
     * @param drawableNormal
     */
    public static void setBgDrawable(View view, Drawable drawablePressed,
                                     Drawable drawableFocused,
                                     Drawable drawableUnable,
                                     Drawable drawableNormal) {

        // Builds a state background from drawables in the order pressed, focused, disabled,
        // default, skipping null ones. The disabled entry uses the negated state_enabled, which
        // matches views that are not enabled. Because pressed and focused come earlier, a disabled
        // view that reports either of those states shows those drawables. If every drawable is
        // null, the view gets an empty StateListDrawable.
        if (PatchProxy
                .proxy(new Object[] {view, drawablePressed, drawableFocused,
                        drawableUnable, drawableNormal}, null,
                        changeQuickRedirect, true, 78115,
                        new Class[] {View.class, Drawable.class, Drawable.class,
                                Drawable.class, Drawable.class},
                        Void.TYPE)
                .isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        // 注意设置的顺序
        if (drawablePressed != null) {
            stateListDrawable
                    .addState(new int[] {android.R.attr.state_pressed},
                            drawablePressed);

        }
        if (drawableFocused != null) {
            stateListDrawable
                    .addState(new int[] {android.R.attr.state_focused},
                            drawableFocused);

        }
        if (drawableUnable != null) {
            stateListDrawable
                    .addState(new int[] {-android.R.attr.state_enabled},
                            drawableUnable);

        }
        if (drawableNormal != null) {
            stateListDrawable.addState(new int[] {}, drawableNormal);

        }
        view.setBackground(stateListDrawable);// 设置背景
    }

    /**
     * 仅限由StateListDrawable设置图片
     *
     * @param drawablePressed
     * @param drawableFocused
     * @param drawableDisable
     * @param drawableNormal
     */
    public static void setIvDrawable(ImageView view, Drawable drawablePressed,
                                     Drawable drawableFocused,
                                     Drawable drawableDisable,
                                     Drawable drawableNormal) {

        // Uses the same entry order and null skipping as setBgDrawable, but the result becomes the
        // ImageView's image instead of its background.
        if (PatchProxy
                .proxy(new Object[] {view, drawablePressed, drawableFocused,
                        drawableDisable, drawableNormal}, null,
                        changeQuickRedirect, true, 78116,
                        new Class[] {ImageView.class, Drawable.class,
                                Drawable.class, Drawable.class, Drawable.class},
                        Void.TYPE)
                .isSupported) {
            return;
        }

        if (view == null) {
            return;
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        // 注意设置的顺序
        if (drawablePressed != null) {
            stateListDrawable
                    .addState(new int[] {android.R.attr.state_pressed},
                            drawablePressed);

        }
        if (drawableFocused != null) {
            stateListDrawable
                    .addState(new int[] {android.R.attr.state_focused},
                            drawableFocused);

        }
        if (drawableDisable != null) {
            stateListDrawable
                    .addState(new int[] {-android.R.attr.state_enabled},
                            drawableDisable);

        }
        if (drawableNormal != null) {
            stateListDrawable.addState(new int[] {}, drawableNormal);

        }
        view.setImageDrawable(stateListDrawable);
    }

    /**
     * 设置普通背景颜色
     *
     * @param context
     * @param normal
     * @param radius  单位为px, 大于0时才设置圆角
     */
    public static void setNormalBgColor(View context, String normal,
                                        float radius) {

        // Sets one solid background from a color string, applying the radius in px only when it is
        // positive. An empty color or a null view leaves the background unchanged.
        if (PatchProxy
                .proxy(new Object[] {context, normal, radius}, null,
                        changeQuickRedirect, true, 78113,
                        new Class[] {View.class, String.class, float.class},
                        Void.TYPE)
                .isSupported) {
            return;
        }

        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(normal)) {
            return;
        }
        // Because the empty case returned above, the branch below always runs and its drawable
        // replaces the one set here.
        GradientDrawable bgSelect = new GradientDrawable();
        bgSelect.setColor(0xFFFF0000);
        bgSelect.setCornerRadius(ScreenDensityUtil.dpToPxPrecise(13F));
        bgSelect.setShape(GradientDrawable.RECTANGLE);
        context.setBackground(bgSelect);
        if (!TextUtils.isEmpty(normal)) {
            int color = Color.parseColor(normal);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            if (radius > 0) {
                gradientDrawable.setCornerRadius(radius);
            }
            context.setBackground(gradientDrawable);
        }
    }

    /**
     * Wraps android.graphics.Color.parseColor so that nine-character strings are read as #RRGGBBAA
     * rather than the platform's #AARRGGBB.
     */
    public static class Color {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 包装
         * {@link android.graphics.Color#parseColor(String)}的方法,
         * 将 #RRGGBBAA 格式的颜色转换为 ARGB
         */
        public static int parseColor(String colorString) {
            PatchProxyResult result = PatchProxy
                    .proxy(new Object[] {colorString}, null,
                            changeQuickRedirect, true, 78128,
                            new Class[] {String.class}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int parsedColor = android.graphics.Color.parseColor(colorString);
            // The platform read the four bytes as AARRGGBB, so its blue byte is really the alpha
            // and the other three shift by one. For "#FF000080" it parses 0xFF000080, and the
            // rotation gives alpha 0x80, red 0xFF, green 0x00, blue 0x00, a half-transparent red.
            // Seven-character and named colors pass through unchanged. An invalid string has
            // already thrown before this check.
            if (colorString.length() == 9) {
                return android.graphics.Color.argb(parsedColor & 0xff,
                        parsedColor >> 24 & 0xff, parsedColor >> 16 & 0xff,
                        parsedColor >> 8 & 0xff);
            }
            return parsedColor;
        }
    }

}
