/*
 * Names one shared charset, UTF-8, as a constant.
 */
package app.net.probe;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class TextEncoding {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
}
