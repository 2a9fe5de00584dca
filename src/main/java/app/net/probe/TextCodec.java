package app.net.probe;

import android.util.Base64;

/**
 * Base64 text of the clipboard: ClipParser decodes a copied text before it looks for the marker.
 */
public class TextCodec {
    public static final TextCodec DEFAULT = new TextCodec();

    public byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
