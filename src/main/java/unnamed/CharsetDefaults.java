package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

/**
 * Charset constants resolved when the class is loaded.
 */
public abstract class CharsetDefaults {
  /**
   * The platform's default charset.
   */
  public static final Charset DEFAULT_CHARSET = Charset.defaultCharset();
  /**
   * ShiftJIS charset for Japanese language, or null when it is not supported.
   */
  public static final Charset shiftJis;

  static {
    Charset eucJp = null;
    Charset sjis = null;
    try {
      // If the platform lacks a charset, the matching variable stays null and class loading still
      // succeeds.
      sjis = Charset.forName("SJIS");
    } catch (UnsupportedCharsetException e) {
      // Not available on this platform.
    }
    // shiftJis is null whenever SJIS is unsupported, so readers must check it before use.
    shiftJis = sjis;
    try {
      Charset.forName("GB2312");
    } catch (UnsupportedCharsetException e) {
      // Not available on this platform.
    }
    try {
      eucJp = Charset.forName("EUC_JP");
    } catch (UnsupportedCharsetException e) {
      // Not available on this platform.
    }
    // The result of this comparison is not used.
    if ((shiftJis == null || !shiftJis.equals(DEFAULT_CHARSET)) && eucJp != null) {
      eucJp.equals(DEFAULT_CHARSET);
    }
  }
}
