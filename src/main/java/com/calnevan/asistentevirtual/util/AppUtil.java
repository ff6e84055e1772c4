package com.calnevan.asistentevirtual.util;

public class AppUtil {

    /**
     * Drops the blank lines and spaces that Html.fromHtml leaves around the text, keeping its
     * spans.
     */
    public static CharSequence trimHtml(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }
}
