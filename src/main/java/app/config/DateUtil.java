/*
 * Formats epoch timestamps with one SimpleDateFormat per thread, because that class keeps mutable
 * state and is not safe to share across threads.
 */
package app.config;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static final ThreadLocal<SimpleDateFormat> formatterHolder = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat();
        }

    };

    /**
     * The pattern is applied again on every call because each thread reuses one formatter, which
     * keeps whatever pattern was set last.
     */
    public static SimpleDateFormat getFormatter(String pattern) {
        SimpleDateFormat dateFormatter = formatterHolder.get();
        dateFormatter.applyPattern(pattern);
        return dateFormatter;
    }

    /**
     * Uses the default time zone, so 0 millis gives 1970-01-01 00:00:00 when that zone is UTC.
     */
    public static String formatTime(long millis) {
        SimpleDateFormat formatter = getFormatter("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(millis);
        return formatter.format(date);
    }
}
