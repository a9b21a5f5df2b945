package com.garvonor.wheretogo.utils;

import android.text.Editable;
import android.widget.EditText;

/**
 * 描述: 价格输入
 */
public class EditTextUtil {

    /**
     * Trims the field's text in place (called from its onTextChanged): at most two decimals and
     * at most maxIntegerLength digits before the point; a leading point becomes "0.".
     */
    public static void keepTwoDecimals(EditText editText, int maxIntegerLength) {
        String text = editText.getText().toString();
        String result = text;
        if (result.startsWith(".")) {
            result = "0" + result;
        }
        int dot = result.indexOf('.');
        // Everything after the first point is the decimal part, with any further points dropped:
        // "1.2.3" becomes "1.23".
        String integer = dot >= 0 ? result.substring(0, dot) : result;
        String decimal = dot >= 0 ? result.substring(dot + 1).replace(".", "") : null;
        if (integer.length() > maxIntegerLength) {
            integer = integer.substring(0, maxIntegerLength);
        }
        if (integer.length() > 1 && integer.startsWith("0")) {
            // Leading zeros are removed but one digit always stays: "007" becomes "7", "0" stays,
            // and "00.5" becomes "0.5".
            integer = integer.replaceFirst("^0+(?=\\d)", "");
        }
        if (decimal != null && decimal.length() > 2) {
            decimal = decimal.substring(0, 2);
        }
        result = decimal == null ? integer : integer + "." + decimal;
        // The text is written back only when it changed. The write fires the text watcher again,
        // which then finds nothing to change and stops.
        if (!result.equals(text)) {
            Editable editable = editText.getText();
            editable.replace(0, editable.length(), result);
            editText.setSelection(result.length());
        }
    }
}
