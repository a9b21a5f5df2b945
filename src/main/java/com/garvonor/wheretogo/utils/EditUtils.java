/*
 * Adds input rules to EditText fields: InputFilters that strip emoji or special characters or
 * reject a third decimal, and TextWatchers for a clear button and for cleaning up a leading point
 * or zero. Every filter goes through addFilter, which appends to the field's current filters.
 * Calling a helper twice on the same field therefore stacks a second copy of its filters and
 * watchers.
 */
package com.garvonor.wheretogo.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 描述: 输入框工具
 */
public class EditUtils {

    /**
     * 特殊字符 (everything but letters, digits, CJK characters and spaces)
     */
    private static final Pattern SPECIAL = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5\\s]");

    /**
     * 禁止输入表情
     */
    public static void showEditNoEmoji(EditText editText) {
        addFilter(editText, EMOJI_FILTER);
    }

    /**
     * 禁止输入表情; the close icon shows while there is text and clears it when tapped.
     */
    public static void showEditNoEmoji(EditText editText, ImageView ivClose) {
        showEditNoEmoji(editText);
        // The watcher only reacts to later changes, so the icon's starting visibility is set here
        // from the text already in the field.
        ivClose.setVisibility(TextUtils.isEmpty(editText.getText()) ? View.GONE : View.VISIBLE);
        // setText("") triggers afterTextChanged, which then hides the icon.
        ivClose.setOnClickListener(v -> editText.setText(""));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ivClose.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 禁止输入特殊字符
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        addFilter(editText, SPECIAL_FILTER);
    }

    /**
     * 禁止输入特殊字符, at most maxLength characters.
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText, int maxLength) {
        addFilter(editText, SPECIAL_FILTER);
        // Filters run in array order, so the length limit counts only the characters left after
        // special ones are stripped.
        addFilter(editText, new InputFilter.LengthFilter(maxLength));
    }

    /**
     * 金额: at most two digits after the point.
     */
    public static void afterDotTwo(EditText editText) {
        addFilter(editText, TWO_DECIMALS_FILTER);
    }

    /**
     * 金额: at most two digits after the point, and no leading point or leading zeros.
     */
    public static void showTwoDouBle(EditText editText) {
        addFilter(editText, TWO_DECIMALS_FILTER);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.startsWith(".")) {
                    // ".5" becomes "0.5". The insert runs afterTextChanged again, and the text now
                    // starts with "0." so neither branch changes it.
                    s.insert(0, "0");
                } else if (text.length() > 1 && text.startsWith("0") && text.charAt(1) != '.') {
                    // "05" becomes "5", while "0.5" stays because its second character is the
                    // point. Each pass removes one zero and the edit runs the watcher again, so
                    // "007" goes to "07" and then to "7".
                    s.delete(0, 1);
                }
            }
        });
    }

    private static void addFilter(EditText editText, InputFilter filter) {
        // Copies the current filters so that any already set on the field, such as a length limit
        // from the layout, are kept.
        List<InputFilter> filters = new ArrayList<>(Arrays.asList(editText.getFilters()));
        filters.add(filter);
        editText.setFilters(filters.toArray(new InputFilter[0]));
    }

    private static final InputFilter EMOJI_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder sb = new StringBuilder();
            boolean changed = false;
            int i = start;
            // Steps by code point, so a surrogate pair is tested as one character and dropped
            // whole.
            while (i < end) {
                int cp = Character.codePointAt(source, i);
                int len = Character.charCount(cp);
                if (isEmoji(cp)) {
                    changed = true;
                } else {
                    sb.appendCodePoint(cp);
                }
                i += len;
            }
            // Returning null accepts the input as typed. The rebuilt text is returned only when
            // something was dropped.
            return changed ? sb.toString() : null;
        }
    };

    private static boolean isEmoji(int cp) {
        // A code point counts as emoji when it lies in one of the listed ranges, equals the single
        // listed value, or has type SURROGATE or PRIVATE_USE. The type checks also catch an
        // unpaired surrogate half, which codePointAt returns on its own.
        return (cp >= 0x1F000 && cp <= 0x1FAFF)
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0xFE00 && cp <= 0xFE0F)
                || cp == 0x200D
                || (cp >= 0x2300 && cp <= 0x23FF)
                || (cp >= 0x2B00 && cp <= 0x2BFF)
                || Character.getType(cp) == Character.SURROGATE
                || Character.getType(cp) == Character.PRIVATE_USE;
    }

    private static final InputFilter SPECIAL_FILTER = (source, start, end, dest, dstart, dend) -> {
        String input = source.subSequence(start, end).toString();
        // Matches any character outside letters, digits, the CJK range and whitespace. Those
        // characters are removed and the rest of the typed text is kept.
        if (SPECIAL.matcher(input).find()) {
            return SPECIAL.matcher(input).replaceAll("");
        }
        return null;
    };

    private static final InputFilter TWO_DECIMALS_FILTER = (source, start, end, dest, dstart, dend) -> {
        // Builds the text as it would read after the edit: the part before the replaced range,
        // then the new input, then the part after it.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        int dot = result.indexOf('.');
        // Rejects the whole edit, by returning an empty string, when it would leave more than two
        // digits after the first point or add a second point. Example: "12.34" plus "5" gives
        // three digits after the point, so the 5 is dropped, while "12.3" plus "4" passes.
        if (dot >= 0 && (result.length() - dot - 1 > 2 || result.indexOf('.', dot + 1) >= 0)) {
            return "";
        }
        return null;
    };
}
