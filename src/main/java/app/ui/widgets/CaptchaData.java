package app.ui.widgets;

import android.graphics.Bitmap;

/**
 * One prize of a wheel: title is the icon URL, description the text drawn on the wheel, index the
 * prize id; image is filled in once the icon is downloaded.
 */
public class CaptchaData {
    public String title;
    public String description;
    public int index;
    public Bitmap image;

    public CaptchaData(String title, String description, int index) {
        this.title = title;
        this.description = description;
        this.index = index;
    }
}
