/*
 * Format that pairs a DatePrinter and a DateParser built from the same pattern, time zone and
 * locale. Instances come from getInstance, which goes through a FormatCache whose createFormat
 * builds a new formatter. format appends the printer's output, and parseObject delegates to the
 * parser. Equality and hash code depend only on the printer.
 */
package com.baidu.media;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormatter extends Format {

  private static final FormatCache<TimeFormatter> FORMAT_CACHE = new FormatCache<TimeFormatter>() {
    @Override
    protected TimeFormatter createFormat(final String pattern, final TimeZone tz, final Locale locale) {
      return new TimeFormatter(pattern, tz, locale);
    }
  };
  private static final long serialVersionUID = 2L;
  private final DatePrinter printer;
  private final DateParser parser;

  protected TimeFormatter(final String pattern, final TimeZone timeZone, final Locale locale) {
    this(pattern, timeZone, locale, null);
  }

  public static TimeFormatter getInstance(final String pattern, final TimeZone timezone) {
    // The locale is passed as null, leaving its choice to FormatCache.
    return FORMAT_CACHE.getInstance(pattern, timezone, null);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof TimeFormatter)) {
      return false;
    }
    final TimeFormatter other = (TimeFormatter) obj;
    return printer.equals(other.printer);
  }

  @Override
  public StringBuffer format(final Object obj, final StringBuffer toAppendTo, final FieldPosition pos) {
    // pos is ignored; the printer's whole result is appended to toAppendTo, which is then
    // returned.
    return toAppendTo.append(printer.format(obj));
  }

  @Override
  public int hashCode() {
    return printer.hashCode();
  }

  @Override
  public Object parseObject(final String source, final ParsePosition pos) {
    return parser.parse(source, pos);
  }

  @Override
  public String toString() {
    return "FastDateFormat[" + printer.getPattern() + "," + printer.getLocale() + "," + printer.getTimeZone().getID() + "]";
  }

  /**
   * centuryStart goes only to the parser; the three-argument constructor passes null.
   */
  protected TimeFormatter(final String pattern, final TimeZone timeZone, final Locale locale, final Date centuryStart) {
    printer = new DatePrinter(pattern, timeZone, locale);
    parser = new DateParser(pattern, timeZone, locale, centuryStart);
  }
}
