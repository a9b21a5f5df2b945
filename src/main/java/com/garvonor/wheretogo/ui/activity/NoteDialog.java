/*
 * Dialog centred at full width that shows one upload's file name, the transferred and total sizes,
 * and a progress bar. Views are bound in onCreate, so setData should be called only once the
 * dialog has been created, usually after show().
 */
package com.garvonor.wheretogo.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.ui.upload.UploadInfo;
import com.garvonor.wheretogo.utils.DataCleanManager;
import com.garvonor.wheretogo.utils.ToolUtils;

public class NoteDialog extends Dialog {
    private Activity activity;

    public NoteDialog(Activity activity) {
        super(activity, R.style.dialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_note);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        initView();
    }

    private TextView tv_name;
    private TextView tv_progress;
    private TextView tv_total;
    private ProgressBar progress;

    private void initView() {
        tv_name = findViewById(R.id.tv_name);
        tv_progress = findViewById(R.id.tv_progress);
        tv_total = findViewById(R.id.tv_total);
        progress = findViewById(R.id.progress);
    }

    public void setData(UploadInfo uploadInfo) {
        tv_name.setText(ToolUtils.getString(uploadInfo.getFileName()));
        tv_progress.setText(DataCleanManager.getFormatSize(uploadInfo.getProgress()));
        tv_total.setText(DataCleanManager.getFormatSize(uploadInfo.getTotal()));
        // The ratio is clamped to 0..1 and turned into a percent, so 512 of 2048 gives 25. With a
        // total of 0, positive progress gives Infinity, which clamps to 100, while 0/0 is NaN,
        // passes neither test and casts to 0.
        double ratio = (double) uploadInfo.getProgress() / uploadInfo.getTotal();
        if (ratio <= 0) ratio = 0.0d;
        if (ratio >= 1) ratio = 1d;
        int count = (int) (ratio * 100);
        // A zero percent draws 1, so the bar always shows a sliver of progress.
        if (count == 0) {
            progress.setProgress(1);
        } else {
            progress.setProgress(count);
        }
    }

}
