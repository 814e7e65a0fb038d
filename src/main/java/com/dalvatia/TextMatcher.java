package com.dalvatia;

import android.content.Context;

import com.quasalia.utils.AppSettings;
import com.quasalia.utils.StringUtils;

/**
 * Decides whether clipboard text is offered to the search page as a keyword. Empty text does not
 * match, nor does the text the user already searched or dismissed (kept by setClipBoardText).
 */
public class TextMatcher {

    public static boolean matches(String text, Context context) {
        if (!StringUtils.isValid(text)) {
            return false;
        }
        return !text.equals(AppSettings.getInstance(context).getClipBoardText());
    }
}
