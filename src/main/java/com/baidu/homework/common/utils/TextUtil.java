/*
 * Static helpers for strings: timestamps turned into relative or calendar text, counts and cents
 * turned into display strings, URL encoding, MD5 and CRC32, character tests, emoji filtering, and
 * picture ids turned into image URLs. Most methods first call PatchProxy.proxy with the shared
 * changeQuickRedirect field; when the result reports isSupported, they return that result and skip
 * their own body. The picture helpers share the static forceHttps flag and read the
 * LibPreference.USE_WEBP preference on every call. getBigPic and getSmallPic hand off to private
 * builders that choose a URL template by id prefix. The timestamp helpers treat values with fewer
 * than 13 digits as seconds and compare them with DateUtils.getApproximateServerTime().
 */
package com.baidu.homework.common.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib.LibPreference;
import com.dradenor.utils.ResourceUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

/**
 * 针对字符串处理
 *
 */
public abstract class TextUtil {
  static final String SUFFIX_JPG = ".jpg";
  /**
   * The NEW_ suffixes are passed as String.format arguments into the TextUtilCompat templates,
   * while the dotted SUFFIX_ values are appended directly to a plain base path or id.
   */
  static final String NEW_SUFFIX_JPG = "f_jpg";
  static final String SUFFIX_WEBP = ".webp";
  static final String NEW_SUFFIX_WEBP = "f_webp";
  public static final long MINITUE_PER_HOUR = 60;
  public static final long MILLSECORD_PER_SECOND = 1000;
  /**
   * Each maximal run of ASCII letters, digits, apostrophes, hyphens or colons counts as one word,
   * so "3:15" and "don't" are single words.
   */
  private static final String ENGLISH_WORD_REG = "[a-zA-Z0-9\\'\\-\\:]+"; // 英文单词(字母、数字、'、-、:)

  /**
   * Static redirect hook passed to every PatchProxy.proxy call in this class; each call also
   * passes its own integer constant plus the parameter and return types.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Compiled once and shared; superscriptNumber creates a fresh Matcher per call, so the Pattern
   * itself holds no per-call state.
   */
  public static Pattern NUM_PATTERN = Pattern.compile("\\d+");


  static boolean forceHttps = true;
  /**
   * Fallback base for ids that match none of the known prefixes; the id and a dotted suffix are
   * appended to it.
   */
  static String PHOTO_BIG = "https://photo.example/pic/item/";
  static String PHOTO_SMALL = "https://photo.example/abpic/item/";

  /**
   * 计算字符串的CRC32校验值
   *
   * @param picId 图片ID
   * @return long type
   */
  public static long getCheckSum(String picId) {
    // Delegates to the redirect hook first; if the hook handles the call, its boxed result is
    // unboxed and returned.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{picId}, null, changeQuickRedirect,
            true, 9867, new Class[]{String.class}, long.class);
    if (result.isSupported) {
      return (long) result.result;
    }
    long checksum = 0;
    try {
      byte[] bytes = picId.getBytes("UTF-8");
      InputStream fis = new ByteArrayInputStream(bytes);
      // CheckedInputStream updates the CRC32 as bytes pass through, so the value is only complete
      // after the stream has been drained.
      CheckedInputStream checkedinputstream = new CheckedInputStream(fis, new CRC32());
      // The buffer covers the whole array, so one read consumes everything and the next returns -1
      // to end the loop.
      byte[] readBuffer = new byte[bytes.length];
      while (checkedinputstream.read(readBuffer) >= 0) {
        // 读完所有字节以计算校验值
      }
      // An IOException skips this line and leaves the result at 0.
      checksum = checkedinputstream.getChecksum().getValue();
    } catch (IOException e) {
    }

    return checksum;
  }

  public static String getDurationAskList(long milliseconds) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{milliseconds}, null,
            changeQuickRedirect, true, 9854, new Class[]{long.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    // A value with fewer than 13 digits is taken as seconds, so a 10-digit seconds value becomes a
    // 13-digit millisecond value.
    if (String.valueOf(milliseconds).length() < 13) {
      milliseconds = milliseconds * 1000;
    }
    Date date = new Date(milliseconds);
    long currentTime = DateUtils.getApproximateServerTime().getTime();

    Calendar currentCal = Calendar.getInstance();
    currentCal.setTimeInMillis(currentTime);
    Calendar dateCal = Calendar.getInstance();
    dateCal.setTime(date);
    boolean toDay = false;
    // Today means same day, month and year as the approximate server time, in the default time
    // zone.
    if (currentCal.get(Calendar.DAY_OF_MONTH) == dateCal.get(Calendar.DAY_OF_MONTH)
            && currentCal.get(Calendar.MONTH) == dateCal.get(Calendar.MONTH)
            && currentCal.get(Calendar.YEAR) == dateCal.get(Calendar.YEAR)) {
      toDay = true;
    }
    boolean yesterDay = false;
    // Yesterday needs a gap of under 24 hours and either a day-of-month difference of 1 or a month
    // rollover, where the current day is the 1st and the date is the last day of its month. The
    // 24-hour bound makes the missing month and year checks unnecessary.
    if (currentCal.getTimeInMillis() - dateCal.getTimeInMillis() < 86400000L && (
            currentCal
                    .get(Calendar.DAY_OF_MONTH) - dateCal.get(Calendar.DAY_OF_MONTH) == 1 || (
            currentCal.get(Calendar.DAY_OF_MONTH) == 1 &&
                    dateCal.getActualMaximum(Calendar.DAY_OF_MONTH) == dateCal
                            .get(Calendar.DAY_OF_MONTH)))) {
      yesterDay = true;
    }
    if (toDay) {
      return ResourceUtils.getString(R.string.todayDate);
    }
    if (yesterDay) {
      return ResourceUtils.getString(R.string.yesterDay);
    }
    // Anything older falls back to the resource-defined date pattern.
    return formatDate_NIan(date);
  }

  public static String getDuration(Context context, long milliseconds) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{context, milliseconds}, null,
            changeQuickRedirect, true, 9853, new Class[]{Context.class, long.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    if (String.valueOf(milliseconds).length() < 13) {
      milliseconds = milliseconds * 1000;
    }
    Date date = new Date(milliseconds);

    long currentTime = DateUtils.getApproximateServerTime().getTime();

    // 求出时间差,以秒和分钟为单位
    long durationInMillis = currentTime - milliseconds;
    long durationInSecond = durationInMillis / MILLSECORD_PER_SECOND;
    long durationInMinutes = durationInSecond / 60;

    // 一小时内显示几秒/几分钟前,当天显示时分,否则显示月日
    if (durationInSecond < 0) {
      // A timestamp later than the server time gives the duration_fu string.
      return context.getString(R.string.duration_fu);
    }

    // Only the day of month of these two calendars is compared, in the third branch below.
    Calendar currentCal = Calendar.getInstance();
    currentCal.setTime(date);
    Calendar dateCal = Calendar.getInstance();
    dateCal.setTimeInMillis(currentTime);

    if (durationInSecond < 60) {
      return context.getString(R.string.duration_seconds,
              durationInSecond == 0 ? 1 : durationInSecond);
    } else if (durationInMinutes < 60) {
      return context.getString(R.string.duration_minute,
              durationInMinutes);
    } else if (durationInMinutes < 24 * 60
            && dateCal.get(Calendar.DAY_OF_MONTH) == currentCal
            .get(Calendar.DAY_OF_MONTH)) {
      return formatTime(date);
    } else {
      return formatDate(date);
    }
  }

  private static String formatDate(Date date) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect,
            true, 9857, new Class[]{Date.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    return formatDate("MM-dd", date);
  }

  private static String formatDate_NIan(Date date) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect,
            true, 9858, new Class[]{Date.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    return formatDate(ResourceUtils.getString(R.string.global_date_format), date);
  }

  private static String formatTime(Date time) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{time}, null, changeQuickRedirect,
            true, 9856, new Class[]{Date.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    return formatDate("HH:mm", time);
  }

  public static String formatDate(String pattern, Date date) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{pattern, date}, null,
            changeQuickRedirect, true, 9859, new Class[]{String.class, Date.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    // A new SimpleDateFormat per call, so no formatter instance is shared between threads.
    return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
  }

  /**
   * 数字安上"w"
   *
   * @param number long型
   * @return String过万的数字加上“万”字
   */
  public static String getNumber(long number) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{number}, null, changeQuickRedirect,
            true, 9855, new Class[]{long.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    // Works on decimal digit count. 9999 comes back unchanged, 12345 gives "1.2" plus the wan
    // string (one decimal, truncated), and 123456 gives "12" plus wan.
    String numberString = String.valueOf(number);
    int numberlen = numberString.length();
    if (numberlen < 5) {
      return numberString;
    } else if (numberlen < 6) {
      return numberString.substring(0, numberlen - 4) + "." + numberString.substring(
              numberlen - 4, numberlen - 3)
              + ResourceUtils.getString(R.string.wan);
    } else {
      return numberString.substring(0, numberlen - 4) + ResourceUtils.getString(R.string.wan);
    }
  }

  public static String getFileSizeStrMB(long size) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{size}, null, changeQuickRedirect,
            true, 9871, new Class[]{long.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    // Binary megabytes: 1572864 bytes gives 1.5, formatted as "1.50MB". String.format uses the
    // default locale, so the decimal separator can differ.
    float fileSize = size / 1024f / 1024f;
    return String.format("%.2fMB", fileSize);
  }

  public static String getSpecialNumber(long number) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{number}, null, changeQuickRedirect,
            true, 9875, new Class[]{long.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    String numberString = String.valueOf(number);
    int numberlen = numberString.length();
    // Compared with getNumber, this adds a 4-digit case: 1234 gives "0.12" plus wan, its first two
    // digits after "0.".
    if (numberlen < 4) {
      return numberString;
    } else if (numberlen < 5) {
      return "0." + numberString.substring(0, numberlen - 2) + ResourceUtils.getString(
              R.string.wan);
    } else if (numberlen < 6) {
      return numberString.substring(0, numberlen - 4) + "." + numberString.substring(
              numberlen - 4, numberlen - 3)
              + ResourceUtils.getString(R.string.wan);
    } else {
      return numberString.substring(0, numberlen - 4) + ResourceUtils.getString(R.string.wan);
    }
  }

  public static String getMessageCountString(int count) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{count}, null, changeQuickRedirect,
            true, 9865, new Class[]{int.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    // Counts above 99 are capped at "99", with no plus sign.
    if (count > 99) {
      return "99";
    }
    return "" + count;
  }

  public static int transformToInt(String str) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect,
            true, 9876, new Class[]{String.class}, int.class);
    if (result.isSupported) {
      return (int) result.result;
    }
    // -1 marks failure, so an input of "-1" cannot be told apart from unparsable text or null.
    int i = -1;
    try {
      i = Integer.valueOf(str);
    } catch (Exception e) {
      return i;
    }
    return i;
  }

  public static long transformToLong(String str) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect,
            true, 9877, new Class[]{String.class}, long.class);
    if (result.isSupported) {
      return (long) result.result;
    }
    long i = -1;
    try {
      // Same -1 convention as transformToInt, parsed as a long.
      i = Long.valueOf(str);
    } catch (Exception e) {
      return i;
    }
    return i;
  }

  public static String md5(String string) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect,
            true, 9850, new Class[]{String.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    try {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      // getBytes() uses the platform default charset, so non-ASCII input hashes that charset's
      // encoding.
      byte[] bytes = digest.digest(string.getBytes());
      StringBuilder hex = new StringBuilder();
      for (byte aByte : bytes) {
        // OR-ing with 0x100 forces three hex digits, and dropping the first keeps a leading zero:
        // byte 0x0a gives "10a", then "0a". The result is always 32 characters.
        String temp = Integer.toHexString(0x100 | (aByte & 0xFF)).substring(1);
        hex.append(temp);
      }
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      // The platform always provides MD5, so this rethrow turns the checked exception into an
      // unchecked one.
      throw new RuntimeException(e);
    }
  }

  public static final String encode(String value) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect,
            true, 9851, new Class[]{String.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    if (value == null) {
      return null;
    }
    try {
      // Form encoding: a space becomes "+" and non-ASCII characters become UTF-8 percent escapes.
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
  }

  public static final String decode(String value) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect,
            true, 9852, new Class[]{String.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    if (value == null) {
      return null;
    }
    try {
      // Reverses encode: "+" turns back into a space.
      return URLDecoder.decode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
  }

  public static boolean isNumeric(String str) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect,
            true, 9861, new Class[]{String.class}, boolean.class);
    if (result.isSupported) {
      return (boolean) result.result;
    }
    // The star allows zero digits, so an empty string counts as numeric; a sign or decimal point
    // does not.
    Pattern pattern = Pattern.compile("[0-9]*");
    Matcher isNum = pattern.matcher(str);
    if (!isNum.matches()) {
      return false;
    }
    return true;
  }

  public static void refreshMessageCountView(TextView textview, int count) {
    if (PatchProxy.proxy(new Object[]{textview, count}, null, changeQuickRedirect, true, 9866,
            new Class[]{TextView.class, int.class}, void.class).isSupported) {
      return;
    }
    if (textview == null) {
      return;
    }
    // A count of zero or less hides the badge with GONE, so it takes no layout space.
    if (count > 0) {
      textview.setVisibility(View.VISIBLE);
      textview.setText(getMessageCountString(count));
    } else {
      textview.setVisibility(View.GONE);
    }
  }

  /**
   * 是否是正常url
   *
   * @param url url
   * @return boolean
   */
  public static boolean isNetworkUrl(String url) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect,
            true, 9870, new Class[]{String.class}, boolean.class);
    if (result.isSupported) {
      return (boolean) result.result;
    }
    if (url == null || 0 == url.length()) {
      return false;
    }
    return isHttpUrl(url) || isHttpsUrl(url);
  }

  /**
   * 是否是http类型
   *
   * @param url url
   * @return boolean
   */
  public static boolean isHttpUrl(String url) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect,
            true, 9868, new Class[]{String.class}, boolean.class);
    if (result.isSupported) {
      return (boolean) result.result;
    }
    return (url != null) && (url.length() > 6) && url.substring(0, 7).equalsIgnoreCase("http://");
  }

  /**
   * 是否是https
   *
   * @param url url
   * @return boolean
   */
  public static boolean isHttpsUrl(String url) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect,
            true, 9869, new Class[]{String.class}, boolean.class);
    if (result.isSupported) {
      return (boolean) result.result;
    }
    return (url != null) && (url.length() > 7) && url.substring(0, 8).equalsIgnoreCase("https://");
  }

  /**
   * 主要是处理空串 和null问题
   *
   * @param str str
   * @return boolean
   */
  public static boolean isEmpty(String str) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect,
            true, 9880, new Class[]{String.class}, boolean.class);
    if (result.isSupported) {
      return (boolean) result.result;
    }
    // Besides null and "", the literal text "null" counts as empty, as it can arrive from
    // serialized data.
    return TextUtils.isEmpty(str) || (str == null) || "null".equals(str);
  }

  private static boolean checkTencent(String type) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect,
            true, 9860, new Class[]{String.class}, boolean.class);
    if (result.isSupported) {
      return (boolean) result.result;
    }
    // isDigitsOnly is true for "", which then makes decode throw; that exception, like overflow
    // from very long digit strings, yields false.
    if (type != null && TextUtils.isDigitsOnly(type)) {
      int typeInt;
      try {
        // Integer.decode reads a leading 0 as octal, so "012" decodes to 10 and passes the range
        // test.
        typeInt = Integer.decode(type);
      } catch (NumberFormatException e) {
        return false;
      }
      // Only decoded values 10 through 19 inclusive return true.
      if (typeInt >= 10 && typeInt <= 19) {
        return true;
      }
    }
    return false;
  }

  /**
   * 判断是否含有中文
   *
   * @param chinese 汉字
   * @return boolean 是否含有汉字
   */
  public static boolean containChinese(String chinese) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{chinese}, null, changeQuickRedirect,
            true, 9872, new Class[]{String.class}, boolean.class);
    if (result.isSupported) {
      return (boolean) result.result;
    }
    if (chinese == null) {
      return false;
    }
    // matches() must cover the whole string, and "." does not match line terminators, so text that
    // holds a line break does not match even when it contains a CJK character in U+4E00 to U+9FA5.
    return chinese.matches(".*?[\\u4e00-\\u9fa5]{1,}.*?");
  }


  /**
   * 判断是否是标点符号
   *
   * @param string 字符串
   * @return boolean 是否是标点符号
   */
  public static boolean isPunctuation(String string) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect,
            true, 9849, new Class[]{String.class}, boolean.class);
    if (result.isSupported) {
      return (boolean) result.result;
    }
    // 去掉所有字母、数字、汉字等单词字符和下划线后判断是否为空
    if (TextUtils.isEmpty(string.replaceAll("\\W", "").replaceAll("_", ""))) {
      return true;
    }
    return false;
  }

  /**
   * 图片ID后追加后缀
   *
   * @param pic 图片ID
   * @return 带后缀的图片ID
   * @deprecated 废弃
   */
  @Deprecated
  public static String appendPicSuffix(String pic) {
    // Values that already start with the comparison string from TextUtilCompat are returned
    // unchanged, so the suffix is never added twice.
    if (pic.startsWith(TextUtilCompat.getCompareString())) {
      return pic;
    }
    return pic + (PreferenceUtils.getBoolean(LibPreference.USE_WEBP) ? SUFFIX_WEBP : SUFFIX_JPG);
  }

  /**
   * 针对开放云的图片链接
   *
   * @param picId 图片ID
   * @return 大图链接
   */
  @Deprecated
  private static String getBigPicReal(String picId, boolean webp) {
    // WebP needs both the preference and the caller's flag.
    boolean useWebp = PreferenceUtils.getBoolean(LibPreference.USE_WEBP) && webp;
    String suffix = useWebp ? NEW_SUFFIX_WEBP : NEW_SUFFIX_JPG;

    // Checked before the bare "zyb" branch, since any "zyb_" id also starts with "zyb".
    if (picId.startsWith("zyb_")) {
      return String.format(TextUtilCompat.getBigPicUrl(), picId, suffix);
    } else if (picId.startsWith("zyb")) {
      // Takes the text between the prefix and the first underscore: "zyb12_abc" gives "12". An id
      // with no underscore makes indexOf return -1, and substring then throws.
      String idTail = picId.substring(3, picId.indexOf('_'));
      if (checkTencent(idTail)) {
        // When checkTencent accepts the tail, the digital template gets the tail and the full id,
        // and the WebP query string is appended outside the format.
        return String.format(TextUtilCompat.getBigPicDigitalUrl(), idTail, picId) + (useWebp ?
                "?imageView2/format/webp" : "");
      }
      return String.format(TextUtilCompat.getBigPicExtraUrl(), idTail, picId, suffix);
    } else if (picId.startsWith("qa_")) {
      return String.format(TextUtilCompat.getBigPicQaUrl(), picId, suffix);
    } else {
      return PHOTO_BIG + picId + (useWebp ?
              SUFFIX_WEBP : SUFFIX_JPG);
    }
  }

  /**
   * 获取大图
   *
   * @param pic ID或者oldurl
   * @return 获得大图url链接
   * @deprecated 废弃
   */
  @Deprecated
  public static String getBigPic(String pic) {
    return getBigPic(pic, true);
  }

  /**
   * 获取大图
   *
   * @param pic ID或者oldurl
   * @param canUseWebp 是否支持webp
   * @return 获得大图url链接
   * @deprecated 废弃
   */
  @Deprecated
  public static String getBigPic(String pic, boolean canUseWebp) {

    if (TextUtils.isEmpty(pic)) {
      return "";
    }

    // Any value starting with "http" is treated as a full URL and returned as is, which skips the
    // forceHttps rewrite.
    if (pic.startsWith("http")) {
      return pic;
    }

    if (!forceHttps) {
      return getBigPicReal(pic, canUseWebp).replace("https://", "http://");
    } else {
      return getBigPicReal(pic, canUseWebp);
    }
  }

  /**
   * 根据dpi来返回相应大小的图片
   *
   * @param pic      ID或者oldurl
   * @param baseDpi  基础分辨率，例如高分屏是240，普通分辨率是160
   * @return 获得指定分辨率的图片url链接
   * @deprecated 废弃
   */
  @Deprecated
  public static String getPicDependsDpi(String pic, int baseDpi) {
    DisplayMetrics dm = BaseAppManager.getApplication().
            getResources().getDisplayMetrics();

    // Screens at or below baseDpi get the small picture. getPicDependsHdpi passes DENSITY_HIGH, so
    // hdpi and lower get small pictures and denser screens get large ones.
    if (dm.densityDpi <= baseDpi) {
      return getSmallPic(pic); //轻量级
    }

    return getBigPic(pic); // 普通高清

  }

  /**
   * 根据dpi来返回相应大小的图片
   *
   * @param pic ID或者oldurl
   * @return 获得指定分辨率的图片url链接
   * @deprecated 废弃
   */
  @Deprecated
  public static String getPicDependsHdpi(String pic) {
    return getPicDependsDpi(pic, DisplayMetrics.DENSITY_HIGH);
  }

  public static void forceHttps(boolean needHttps) {
    forceHttps = needHttps;
  }

  /**
   * 针对开放云的图片链接
   *
   * @param picId 图片ID
   * @return 小图链接
   */
  @Deprecated
  private static String getSmallPicReal(String picId) {
    // Same prefix order as getBigPicReal, but WebP depends only on the preference, and the digital
    // branch appends a different format suffix.
    if (picId.startsWith("zyb_")) {
      return String.format(TextUtilCompat.getSmallPicUrl(), picId,
              PreferenceUtils.getBoolean(LibPreference.USE_WEBP) ? NEW_SUFFIX_WEBP : NEW_SUFFIX_JPG);
    } else if (picId.startsWith("zyb")) {
      // Requires an underscore after "zyb", as in the large-picture builder.
      String idTail = picId.substring(3, picId.indexOf('_'));
      if (checkTencent(idTail)) {
        return String.format(TextUtilCompat.getSmallPicDigitalUrl(), idTail, picId) + (
                PreferenceUtils.getBoolean(LibPreference.USE_WEBP) ?
                        "/format/webp" : "");
      }
      return String.format(TextUtilCompat.getSmallPicExtraUrl(), idTail, picId,
              PreferenceUtils.getBoolean(LibPreference.USE_WEBP) ? NEW_SUFFIX_WEBP : NEW_SUFFIX_JPG);
    } else if (picId.startsWith("qa_")) {
      return String.format(TextUtilCompat.getSmallPicQaUrl(), picId,
              PreferenceUtils.getBoolean(LibPreference.USE_WEBP) ? NEW_SUFFIX_WEBP : NEW_SUFFIX_JPG);
    } else {
      return PHOTO_SMALL + picId + (PreferenceUtils.getBoolean(LibPreference.USE_WEBP) ?
              SUFFIX_WEBP : SUFFIX_JPG);
    }
  }

  @Deprecated
  public static String getSmallPic(String pic) {
    if (TextUtils.isEmpty(pic)) {
      return "";
    }

    if (pic.startsWith("http")) {
      return pic;
    }

    if (!forceHttps) {
      return getSmallPicReal(pic).replace("https://", "http://");
    } else {
      return getSmallPicReal(pic);
    }
  }

  /**
   * 2→二,12→十二
   *
   * @param number number
   * @return String
   */
  public static String twoBitNumberToChinese(int number) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{number}, null, changeQuickRedirect,
            true, 9863, new Class[]{int.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    String[] zh1 = {ResourceUtils.getString(R.string.shi),
            ResourceUtils.getString(R.string.one),
            ResourceUtils.getString(R.string.two),
            ResourceUtils.getString(R.string.three),
            ResourceUtils.getString(R.string.four),
            ResourceUtils.getString(R.string.five),
            ResourceUtils.getString(R.string.six),
            ResourceUtils.getString(R.string.seven),
            ResourceUtils.getString(R.string.eight),
            ResourceUtils.getString(R.string.nine)};
    // Traced for two-digit inputs: 10 gives the ten word; 20 ends in "0", so it gives two plus
    // ten; 5 gives five; 12 gives "" plus ten plus two; 35 gives three plus ten plus five.
    if (number == 10) {
      return zh1[0];
    } else if (String.valueOf(number).substring(1).equals("0")) {
      return zh1[number / 10] + ResourceUtils.getString(R.string.shi);
    } else if (number < 10) {
      return zh1[number];
    } else {
      return (number >= 20 ? zh1[number / 10] : "") + zh1[0] + zh1[number % 10];
    }
  }

  public static String countIntToString(int count) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{count}, null, changeQuickRedirect,
            true, 9864, new Class[]{int.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    String c = "";
    if (count < 10000) {
      c = Integer.toString(count);
    } else {
      // Integer division happens before dividing by 10.0, so the result truncates to one decimal:
      // 12345 gives 12, then "1.2" plus wan, and 10000 gives "1.0" plus wan.
      c = Double.toString(count / 1000 / 10.0) + ResourceUtils.getString(R
              .string.wan);
    }
    return c;
  }

  private static boolean isNotEmojiCharacter(char codePoint) {
    // A Java char cannot exceed 0xFFFF, so characters beyond the Basic Multilingual Plane arrive
    // as two surrogate halves. Those halves lie in 0xD800 to 0xDFFF and fail every range, as do
    // control characters other than NUL, tab, LF and CR, and 0xFFFE and 0xFFFF.
    return codePoint == 0x0 || codePoint == 0x9 || codePoint == 0xA || codePoint == 0xD || (codePoint >= 0x20
            && codePoint <= 0xD7FF) || (codePoint >= 0xE000 && codePoint <= 0xFFFD) || (codePoint >=
            0x10000
            && codePoint <= 0x10FFFF);
  }

  public static String filterEmoji(String source) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect,
            true, 9862, new Class[]{String.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    StringBuilder buf = new StringBuilder();
    int len = source.length();

    // Works char by char, so a single emoji stored as a surrogate pair becomes two boxes; the
    // output always has the same length as the input.
    for (int i = 0; i < len; i++) {
      char codePoint = source.charAt(i);
      if (isNotEmojiCharacter(codePoint)) {
        buf.append(codePoint);
      } else {
        // 表情字符替换为□
        buf.append('\u25a1');
      }
    }

    return buf.toString();
  }

  /**
   * 统计英文单词数
   *
   * @param string 字符串
   * @return int
   */
  public static int getEnWordNum(String string) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{string}, null, changeQuickRedirect,
            true, 9879, new Class[]{String.class}, int.class);
    if (result.isSupported) {
      return (int) result.result;
    }
    int count = 0;
    if (!TextUtils.isEmpty(string)) {
      // Counts non-overlapping regex matches: "don't stop-gap 3:15" gives 3, and any character
      // outside the word class, such as a CJK character or a space, separates words.
      Pattern p = Pattern.compile(ENGLISH_WORD_REG);
      Matcher matcher = p.matcher(string);
      while (matcher.find()) {
        count += 1;
      }
    }
    return count;
  }

  public static String selfOrEmpty(String str) {
    // Turns null into "" so callers can concatenate or compare without a null check.
    if (str == null) {
      return "";
    }
    return str;
  }

  public static String getSynopsisDate(String pattern, long date) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{pattern, date}, null,
            changeQuickRedirect, true, 9873, new Class[]{String.class, long.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    Date d = new Date();
    // Same seconds-or-milliseconds rule as getDuration: under 13 digits is multiplied by 1000.
    if (String.valueOf(date).length() < 13) {
      date = date * 1000;
    }
    d.setTime(date);
    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
    return format.format(d);
  }

  /**
   * 超级数字
   *
   * @param text str
   * @return SpannableString
   */
  public static SpannableString superscriptNumber(String text) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect,
            true, 9874, new Class[]{String.class}, SpannableString.class);
    if (result.isSupported) {
      return (SpannableString) result.result;
    }
    // Null input returns null, not an empty SpannableString.
    if (text == null) {
      return null;
    }
    SpannableString sp = new SpannableString(text);
    Matcher m = NUM_PATTERN.matcher(text);
    while (m.find()) {
      // Each digit run gets both spans over the same range: "x2+y10" raises "2" and "10" and
      // shrinks them to 60%. INCLUSIVE_EXCLUSIVE lets text inserted at a run's start take on the
      // style but not text inserted at its end.
      sp.setSpan(new SuperscriptSpan(), m.start(), m.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      sp.setSpan(new RelativeSizeSpan(0.6f), m.start(), m.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }
    return sp;
  }

  /**
   * 根据 支付的金额分 >=100 && mod 100 == 0 ==> 1元 == 分 /100 <br> 分<10  ==> 0.0分 <br> 分<100 ==>
   * 0.分 <br> 分余10==0 ==> 分/100 <br> else (分/100).00 <br>
   *
   * @param amount 支付了多少 分
   * @return 元
   */
  public static String getPayAmount(int amount) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{amount}, null, changeQuickRedirect,
            true, 9878, new Class[]{int.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    // Turns cents into a yuan string. Zero or negative gives "0"; 5 gives "0.05"; 50 gives "0.50",
    // keeping the trailing zero below 100.
    if (amount <= 0) {
      return "0";
    } else if (amount < 10) {
      return "0.0" + amount;
    } else if (amount < 100) {
      return "0." + amount;
    } else if (amount >= 100 && amount % 100 == 0) {
      // Whole amounts drop the decimal point: 300 gives "3".
      return amount / 100 + "";
    } else {
      int y = amount / 100;
      int f = amount % 100;

      StringBuilder sb = new StringBuilder().append(y).append(".");
      // Above 100 a trailing zero is trimmed: 350 gives "3.5", 305 gives "3.05" and 312 gives
      // "3.12".
      if (f % 10 == 0) {
        f = f / 10;
        sb.append(f);
      } else if (f < 10) {
        sb.append("0").append(f);
      } else {
        sb.append(f);
      }
      return sb.toString();
    }
  }
}
