/*
 * Shows the first-launch consent screen. The agreement text gets two tappable links that open
 * WebActivity, and cancel simply closes the screen. Confirm creates the QQ and WeChat SDK objects
 * held in App, stores a consent flag and moves on to MainActivity, so no SDK object is touched
 * unless the user agrees.
 */
package com.garvonor.wheretogo.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garvonor.wheretogo.App;
import com.garvonor.wheretogo.MainActivity;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.third.ThrParment;
import com.garvonor.wheretogo.ui.activity.WebActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, true, R.color.white);
        setContentView(R.layout.activity_welcome);

        setAgreement(this, (TextView) findViewById(R.id.tv_content));

        findViewById(R.id.tv_config).setOnClickListener(view -> initSdk());
        // Declining saves no setting and starts nothing else.
        findViewById(R.id.tv_cancle).setOnClickListener(view -> {
            finish();
        });
    }


    //协议
    private void setAgreement(Activity mActivity, TextView tvAgree) {
        // The link spans below use fixed character offsets into this literal, so any edit to the
        // wording before or inside the two bracketed titles moves the links off them.
        String agree = "为了更好地向您提供足迹打点、轨迹记录、图片位置等信息服务，三只眼将会使用您的个人信息，请在使用前查看并同意《服务协议》和《隐私政策》，特别是其中加粗条款。\n\n在首次安装时，三只眼将申请调用您的如下系统权限，您可以拒绝授权、但会影响相应功能的实现或最优效果：\n定位权限：用于足迹打点、轨迹记录、定位当前位置（附近图片）等功能；\n存储权限：用于上传和保存图片、同时解析获取图片位置信息。\n\n我们可能还会向您请求收集其他个人信息或请求权限，具体将在实际应用场景中向您询问并说明目的。您可以在设备的系统设置功能或本app的应用权限设置页面中更改权限授权。\n\n我们承诺会保护您的个人信息！如您同意，请点击“同意并进入”开始接受我们的服务。";
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(agree);
        // Tapping opens WebActivity with TYPE 3; the second span differs only in passing TYPE 4.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {//打开《服务协议》页面
                Intent intent = new Intent(mActivity, WebActivity.class).putExtra(ContantParmer.TYPE, 3);
                mActivity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {//这里是设置字体样式，下划线、颜色、背景色等
                // With the underline removed, colour is the only visual cue, and it comes from the
                // ForegroundColorSpans added further down.
                ds.setUnderlineText(false);//去除所有的下划线效果
            }
        };
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {//打开《隐私政策》页面
                Intent intent = new Intent(mActivity, WebActivity.class).putExtra(ContantParmer.TYPE, 4);
                mActivity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {//这里是设置字体样式，下划线、颜色、背景色等
                ds.setUnderlineText(false);//去除所有的下划线效果
            }
        };
        // Ranges are start-inclusive and end-exclusive: 53..59 and 60..66 each cover six
        // characters, with one plain character between them.
        style.setSpan(clickableSpan, 53, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//这里是给点击的范围最设置点击事件
        style.setSpan(clickableSpan1, 60, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvAgree.setText(style);


        // Uses the same ranges as the click spans, so if one pair of offsets changes, the other
        // must change with it.
        ForegroundColorSpan graySpan2 = new ForegroundColorSpan(Color.parseColor("#6073f0"));//点击的部分改变颜色
        style.setSpan(graySpan2, 53, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgree.setText(style);

        ForegroundColorSpan graySpan3 = new ForegroundColorSpan(Color.parseColor("#6073f0"));//点击的部分改变颜色
        style.setSpan(graySpan3, 60, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, and the
        // links would not respond.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());//必须有这个
        // A transparent highlight stops the TextView from drawing a coloured block behind a
        // pressed link.
        tvAgree.setHighlightColor(mActivity.getResources().getColor(android.R.color.transparent));//背景设置透明
        // This last setText runs after every span and the movement method are in place.
        tvAgree.setText(style);
    }


    private void initSdk() {

        // The QQ instance is created only once per process; a later confirm reuses it.
        if (null == App.mTencent) {
            App.mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }
        //微信
        App.api = WXAPIFactory.createWXAPI(App.mContext, ThrParment.mAppId, true);
        App.api.registerApp(ThrParment.mAppId);

        StorageUtil.saveSetting(this, "yingshizhengce", "1");

        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the welcome screen, so Back from MainActivity does not return here.
        finish();
    }
}
