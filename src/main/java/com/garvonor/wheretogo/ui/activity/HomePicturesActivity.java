/*
 * Shows one locally saved picture record so its price and caption can be edited, or the record
 * deleted. The record arrives in the intent; only its first picture is displayed and edited, and
 * both actions return RESULT_OK and close the screen.
 */
package com.garvonor.wheretogo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.gen.DaoUtlis;
import com.garvonor.wheretogo.gen.bean.SaveLocationBean;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PhotoUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class HomePicturesActivity extends BaseMVPActivity {

    private ImageView iv_icon;
    /**
     * Last text seen by the price watcher; save reads the field directly instead.
     */
    private String price;
    private EditText ed_price;
    private EditText ed_explain;
    private LocalMedia localMedia;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_pictures;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("拍摄照片");
        SaveLocationBean saveLocationBean = (SaveLocationBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        // A record with no pictures closes the screen at once, and the return skips the rest of
        // the setup.
        if (!ToolUtils.isList(saveLocationBean.getPicturesList())) {
            finish();
            return;
        }
        localMedia = saveLocationBean.getPicturesList().get(0);

        iv_icon = findViewById(R.id.iv_icon);
        Glide.with(activity).load(localMedia.getPath()).placeholder(R.mipmap.map1).into(iv_icon);
        // The viewer is given a one-item list, so only this picture can be browsed.
        List<LocalMedia> list = new ArrayList<>();
        list.add(localMedia);
        iv_icon.setOnClickListener(v -> {
            PhotoUtils.showPic(activity, 0, list);
        });
        TextView tv_del = findViewById(R.id.tv_del);
        TextView tv_config = findViewById(R.id.tv_config);

        ed_price = findViewById(R.id.ed_price);
        ed_explain = findViewById(R.id.ed_explain);
        ed_price.setText(String.valueOf(localMedia.getPrice()));
        ed_explain.setText(localMedia.getPicStory());

        ed_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the price a whole number from 0 to 500: e.g. "05" has a leading zero and
                // is reset to "0", and "501" is reset to "0" with a toast. The reset fires the
                // watcher again with "0", which passes both checks, so it does not loop.
                price = editable.toString();
                if (!TextUtils.isEmpty(price)) {
                    if (price.length() > 1 && price.startsWith("0")) {
                        ed_price.setText("0");
                    } else if (ToolUtils.getIntValue(price) > 500) {
                        ed_price.setText("0");
                        ToastUtils.showShort(activity, "0~500允许使用");
                    }
                }
            }
        });

        tv_del.setOnClickListener(view -> {
            PopUtils.newIntence().showNormalDialog(activity, false, "删除后不可恢复，确认删除？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    DaoUtlis.deleteFile(saveLocationBean);
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();
                }
            });
        });

        tv_config.setOnClickListener(view -> {
            List<LocalMedia> list1 = new ArrayList<>();
            localMedia.setPicStory(ed_explain.getText().toString());
            // An empty price field is saved as 0 instead of being parsed.
            if (TextUtils.isEmpty(ed_price.getText().toString())) {
                localMedia.setPrice(0);
            } else {
                localMedia.setPrice(ToolUtils.getIntValue(ed_price.getText().toString()));
            }
            list1.add(localMedia);
            // The record's picture list is replaced by a list holding only this edited picture
            // before it goes to DaoUtlis.insertFile.
            saveLocationBean.setPicturesList(list1);
            DaoUtlis.insertFile(saveLocationBean);
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        });
    }

    @Override
    protected void getData() {

    }
}
