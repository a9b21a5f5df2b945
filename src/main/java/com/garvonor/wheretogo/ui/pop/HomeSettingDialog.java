/*
 * Shows a bottom sheet of home settings: a six-step distance picker drawn with image views, plus
 * radio groups for the picture mode, note display and track display. Each control writes a working
 * value as soon as it changes. Confirming compares the working values with the last confirmed
 * copy, calls onHomeConfig only when at least one value differs, and then always closes.
 * setDefault resets both copies, and once the views exist it resets the controls too.
 */
package com.garvonor.wheretogo.ui.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnSelectListener;
import com.garvonor.wheretogo.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeSettingDialog extends Dialog implements View.OnClickListener {

    private final Context activity;
    private final OnSelectListener clickListener;
    /**
     * Holds the six distance images in order, so that setImage can mark exactly one of them.
     */
    private List<ImageView> distanceList;
    private ImageView rb_rg_distance1, rb_rg_distance5, rb_rg_distance10, rb_rg_distance30, rb_rg_distance50, rb_rg_distance100;
    private RadioButton rb_pic_all, rb_track_no;
    /**
     * Working values from the controls. distance takes only 1, 5, 10, 30, 50 or 100, the values
     * set in onClick.
     */
    private int distance = 5;
    private int status = 1;
    private boolean showTrack;
    private int webSelectPic;

    /**
     * Values last sent through onHomeConfig, used only to decide whether config has anything to
     * report.
     */
    private int saveDistance=5;
    private int saveWebSelectPic;
    private boolean saveShowTrack;
    private int saveStatus;

    public HomeSettingDialog(Context activity, OnSelectListener clickListener) {
        super(activity, R.style.addressDialog);
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setting_home);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        initView();
    }

    private void initView() {
        LinearLayout ll_pop_lay = findViewById(R.id.ll_pop_lay);
        ViewGroup.LayoutParams layoutParams = ll_pop_lay.getLayoutParams();
        // Fixes the content at 65 percent of screen height.
        layoutParams.height = (int) (ScreenUtil.getScreenHeight(activity) * 0.65);
        ll_pop_lay.setLayoutParams(layoutParams);
        distanceList = new ArrayList<>();
        rb_rg_distance1 = findViewById(R.id.rb_rg_distance1);
        rb_rg_distance5 = findViewById(R.id.rb_rg_distance5);
        // Starts with 5 highlighted to match the initial distance of 5.
        rb_rg_distance5.setImageResource(R.mipmap.xuan4);
        rb_rg_distance10 = findViewById(R.id.rb_rg_distance10);
        rb_rg_distance30 = findViewById(R.id.rb_rg_distance30);
        rb_rg_distance50 = findViewById(R.id.rb_rg_distance50);
        rb_rg_distance100 = findViewById(R.id.rb_rg_distance100);
        distanceList.add(rb_rg_distance1);
        distanceList.add(rb_rg_distance5);
        distanceList.add(rb_rg_distance10);
        distanceList.add(rb_rg_distance30);
        distanceList.add(rb_rg_distance50);
        distanceList.add(rb_rg_distance100);
        RadioGroup group_pic = findViewById(R.id.group_pic);
        rb_pic_all = findViewById(R.id.rb_pic_all);
        // The radio defaults match the working values webSelectPic 0 and status 1, and rb_track_no
        // below matches showTrack false.
        rb_pic_all.setChecked(true);
        RadioGroup group_note = findViewById(R.id.group_note);
        RadioButton rb_note_show = findViewById(R.id.rb_note_show);
        rb_note_show.setChecked(true);
        RadioGroup group_track = findViewById(R.id.group_track);
        rb_track_no = findViewById(R.id.rb_track_no);
        rb_track_no.setChecked(true);
        // Picture mode codes: rb_pic_all gives 0, rb_pic_recommend gives 1 and rb_pic_myself gives
        // 2.
        group_pic.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_pic_all:
                    webSelectPic = 0;
                    break;
                case R.id.rb_pic_myself:
                    webSelectPic = 2;
                    break;
                case R.id.rb_pic_recommend:
                    webSelectPic = 1;
                    break;
            }
        });
        group_note.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_note_no:
                    status = 0;
                    break;
                case R.id.rb_note_show:
                    status = 1;
                    break;
            }
        });
        group_track.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_track_no:
                    showTrack = false;
                    break;
                case R.id.rb_track_show:
                    showTrack = true;
                    break;
            }
        });
        findViewById(R.id.lin_distance1).setOnClickListener(this);
        findViewById(R.id.lin_distance5).setOnClickListener(this);
        findViewById(R.id.lin_distance10).setOnClickListener(this);
        findViewById(R.id.lin_distance30).setOnClickListener(this);
        findViewById(R.id.lin_distance50).setOnClickListener(this);
        findViewById(R.id.lin_distance100).setOnClickListener(this);
        findViewById(R.id.tv_config).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each row sets distance and highlights only its own image, e.g. tapping
            // lin_distance30 sets 30 and draws rb_rg_distance30 with the selected image.
            case R.id.lin_distance1:
                distance = 1;
                setImage(rb_rg_distance1);
                break;
            case R.id.lin_distance5:
                distance = 5;
                setImage(rb_rg_distance5);
                break;
            case R.id.lin_distance10:
                distance = 10;
                setImage(rb_rg_distance10);
                break;
            case R.id.lin_distance30:
                distance = 30;
                setImage(rb_rg_distance30);
                break;
            case R.id.lin_distance50:
                distance = 50;
                setImage(rb_rg_distance50);
                break;
            case R.id.lin_distance100:
                distance = 100;
                setImage(rb_rg_distance100);
                break;
            case R.id.tv_config:
                config();
                break;
        }
    }

    /**
     * Compares by reference, so the argument must be one of the views in distanceList, otherwise
     * every image is drawn as unselected.
     */
    private void setImage(ImageView distanceIv) {
        for (ImageView imageView : distanceList) {
            if (imageView == distanceIv) {
                imageView.setImageResource(R.mipmap.xuan4);
            } else {
                imageView.setImageResource(R.mipmap.xuan3);
            }
        }
    }

    private void config() {
        // Reports only a change, e.g. with a saved distance of 5 and a working distance of 10, all
        // four values are sent and stored, while confirming again with nothing changed just closes
        // the dialog.
        if (distance != saveDistance || webSelectPic != saveWebSelectPic || status!=saveStatus|| showTrack !=saveShowTrack){
            saveDistance=distance;
            saveWebSelectPic=webSelectPic;
            saveStatus=status;
            saveShowTrack=showTrack;
            clickListener.onHomeConfig(distance, webSelectPic, status, showTrack);
        }
        dismiss();
    }

    /**
     * Resets both the current and the saved values, so the next confirm reports nothing unless the
     * user changes something. status is reset to 1 and the note radio group is updated to match.
     */
    public void setDefault() {
        distance=5;
        webSelectPic=0;
        status=1;
        showTrack=false;

        saveDistance=5;
        saveWebSelectPic=0;
        saveStatus=1;
        saveShowTrack=false;

        // rb_pic_all is null until onCreate has run, so before the first show only the values are
        // reset, and initView then applies the same defaults to the controls.
        if (rb_pic_all!=null){
            rb_pic_all.setChecked(true);
            rb_track_no.setChecked(true);
            RadioButton rb_note_show = findViewById(R.id.rb_note_show);
            rb_note_show.setChecked(true);
            setImage(rb_rg_distance5);
        }
    }
}
