/*
 * Builds rich chat text by appending plain, coloured, sized, clickable and image pieces to one
 * SpannableStringBuilder, each styled piece covered by a span from its start to the builder's end
 * at that moment. The resulting ChatMessageSpannableStr holds that same builder.
 */
package com.gz.goldcoin.widgit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import java.util.Objects;

public final class ChatMessageSpannableStr {

    public final CharSequence messageInfo;

    /**
     * The stored sequence is kept as given, so a Builder's output stays linked to that Builder.
     */
    public ChatMessageSpannableStr(CharSequence messageInfo) { this.messageInfo = messageInfo; }

    public CharSequence getMessageInfo() { return messageInfo; }

    /**
     * Builds a {@link ChatMessageSpannableStr} from appended text, images and spans.
     */
    public static class Builder {

        public final SpannableStringBuilder builder;

        public Builder() {
            this.builder = new SpannableStringBuilder();
        }

        /**
         * Loads a drawable resource and appends it like any other drawable at the given size.
         */
        public Builder append(Context context, int resId, int width, int height) {
            final Drawable drawable = ContextCompat.getDrawable(context, resId);
            // Throws NullPointerException here if getDrawable returned null, before any text is appended.
            return this.append(Objects.requireNonNull(drawable), width, height);
        }

        public Builder append(Drawable drawable, int width, int height) {
            // Bounds fix the drawn size in pixels, whatever the drawable's own size.
            drawable.setBounds(0, 0, width, height);
            // A single space carries the image, so each image adds one character to the text.
            this.append(" ", new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM));
            return this;
        }

        public Builder append(CharSequence messageInfo, int color) {
            this.append(messageInfo, new ForegroundColorSpan(color));
            return this;
        }

        public Builder appendClick(CharSequence messageInfo, ClickableSpan clickableSpan) {
            final int start = this.builder.length();
            this.builder.append(messageInfo);
            // Inclusive-exclusive means text later inserted at the start of this piece joins the
            // span, while text appended after it does not.
            this.builder.setSpan(clickableSpan, start, this.builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }

        public Builder appendWithSize(CharSequence messageInfo, int sizePx) {
            this.append(messageInfo, new AbsoluteSizeSpan(sizePx));
            return this;
        }

        public Builder append(CharSequence messageInfo) {
            this.builder.append(messageInfo);
            return this;
        }

        public void append(CharSequence messageInfo, Object span) {
            final int start = this.builder.length();
            this.builder.append(messageInfo);
            this.builder.setSpan(span, start, this.builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        public ChatMessageSpannableStr build() {
            // The builder itself is passed on, not a copy, so later appends on this Builder also
            // change the built message.
            return new ChatMessageSpannableStr(this.builder);
        }

    }

}
