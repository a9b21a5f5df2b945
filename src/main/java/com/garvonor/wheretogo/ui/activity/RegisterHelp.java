/*
 * Builds the agreement sentence for a TextView: the two bracketed titles become tappable, blue
 * links without underline, each opening WebActivity with TYPE 3 or 4.
 */
package com.garvonor.wheretogo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.garvonor.wheretogo.utils.ContantParmer;

public class RegisterHelp {
    /**
     * The span offsets index characters of the appended sentence: the first bracketed title
     * occupies 7 to 14 and the second 16 to 21, with ends 15 and 22 exclusive. Changing the text
     * means recomputing all four pairs.
     */
    public static void setAgreement(final Activity activity, TextView tv_agreement) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("我已阅读并同意《用户服务协议》和《隐私政策》");
        ClickableSpan clickableSpan_service = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Turns off the underline that ClickableSpan draws by default; the blue comes from
                // the ForegroundColorSpans.
                ds.setUnderlineText(false);

            }

            @Override
            public void onClick(View widget) {
                activity.startActivity(new Intent(activity, WebActivity.class).putExtra(ContantParmer.TYPE, 3));
            }
        };
        ClickableSpan clickableSpan_register = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                activity.startActivity(new Intent(activity, WebActivity.class).putExtra(ContantParmer.TYPE, 4));
            }
        };
        ssb.setSpan(clickableSpan_service, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickableSpan_register, 16, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agreement.setText(ssb);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#3598FE")),
                7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agreement.setText(ssb);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#3598FE")),
                16, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpans get no taps without LinkMovementMethod; the transparent highlight hides
        // the press background on the tapped text.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agreement.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
        // This last setText shows the text with both click spans and both colour spans applied.
        tv_agreement.setText(ssb);
    }
}
