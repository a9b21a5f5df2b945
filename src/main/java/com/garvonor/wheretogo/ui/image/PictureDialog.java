/*
 * A cancellable loading dialog that shows the content text, "加载中..." by default. Content is read
 * in onCreate, so a new value has to be set before the dialog is first shown.
 */
package com.garvonor.wheretogo.ui.image;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.garvonor.wheretogo.R;

public class PictureDialog extends Dialog {

    public Context context;
    public String content = "加载中...";

    public PictureDialog(Context context) {
        super(context, R.style.picture_alert_dialog);
        this.context = context;
        // Both the back key and a tap outside close it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.DialogWindowStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_alert_dialog);

        TextView tvMsg = findViewById(R.id.tv_content);
        tvMsg.setText(content);

    }
}
