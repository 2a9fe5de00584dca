/*
 * Extracts the first clip item's HTML and plain text and records which of them carries the clip
 * marker. The flags field is a bit set: 1 means the plain text matched and 2 means the HTML
 * matched, so both give 3. Plain text without the marker is checked again after decoding with
 * TextCodec.DEFAULT, while rawText always keeps the undecoded text.
 */
package app.net.probe;

import android.content.ClipData;

public class ClipParser {
    public int flags = 0;
    public String htmlText;
    public String rawText;

    /**
     * Returns null for a null clip; an empty clip or a null first item yields a parser with flags
     * 0.
     */
    public static ClipParser parse(ClipData clipData) {
        String text;
        if (clipData == null) {
            return null;
        }
        ClipParser parser = new ClipParser();
        String html;
        if (clipData.getItemCount() > 0) {
            ClipData.Item itemAt = clipData.getItemAt(0);
            if (itemAt != null) {
                String htmlText = itemAt.getHtmlText();
                if (itemAt.getText() != null) {
                    text = itemAt.getText().toString();
                } else {
                    text = null;
                }
                html = htmlText;
            } else {
                html = null;
                text = null;
            }
        } else {
            html = null;
            text = null;
        }
        if (html != null) {
            if (html.contains(SdkConstants.CLIP_MARKER)) {
                parser.htmlText = html;
                parser.addFlag(2);
            }
            hasTimestamp(html);
        }
        if (text != null) {
            if (text.contains(SdkConstants.CLIP_MARKER)) {
                parser.rawText = text;
                parser.addFlag(1);
                hasTimestamp(text);
            } else {
                String decoded;
                try {
                    // Text that fails to decode is checked as it is.
                    decoded = new String(TextCodec.DEFAULT.decode(text), TextEncoding.CHARSET);
                } catch (Exception ignored) {
                    decoded = text;
                }
                if (decoded.contains(SdkConstants.CLIP_MARKER)) {
                    parser.rawText = text;
                    parser.addFlag(1);
                }
                hasTimestamp(decoded);
            }
        }
        return parser;
    }

    /**
     * Reads the number between EXPIRY_PREFIX and the next "-" as epoch milliseconds and is true
     * only while the clock is before it; a parse failure leaves expiry at 0, which gives false.
     */
    public static boolean hasTimestamp(String str) {
        long expiry = 0;
        if (!str.contains(SdkConstants.EXPIRY_PREFIX)) {
            return false;
        }
        try {
            int start = str.indexOf(SdkConstants.EXPIRY_PREFIX) + SdkConstants.EXPIRY_PREFIX.length();
            expiry = Long.parseLong(str.substring(start, str.indexOf("-", start)));
        } catch (Exception ignored) {
        }
        if (System.currentTimeMillis() < expiry) {
            return true;
        }
        return false;
    }

    public void addFlag(int flag) {
        this.flags |= flag;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }
}
