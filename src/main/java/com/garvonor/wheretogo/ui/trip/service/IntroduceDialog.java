/*
 * Full-width bottom dialog that shows an introduction read-only: its title, author name,
 * organization name and a list of chapters with their pictures. Tapping a picture opens a picture
 * or video detail screen for its id. Views are bound in onCreate, which runs on the first show, so
 * setData works only after the dialog has been shown.
 */
package com.garvonor.wheretogo.ui.trip.service;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.IntroduceChapterBean;
import com.garvonor.wheretogo.bean.IntroduceDetailsBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListener;
import com.garvonor.wheretogo.ui.activity.NewPicIdActivity;
import com.garvonor.wheretogo.ui.activity.NewVideoIdActivity;
import com.garvonor.wheretogo.ui.adapter.IntroducePicListsLookAdapter;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.luck.picture.lib.entity.LocalMedia;

public class IntroduceDialog extends Dialog implements View.OnClickListener {
    private final Activity activity;
    private final OnSelectListener clickListener;

    private TextView tv_title, tv_userName, tv_organizationName;

    // 介绍图片界面
    private IntroducePicListsLookAdapter adapter;//介绍列表信息

    public IntroduceDialog(Activity activity, OnSelectListener listener) {
        super(activity, R.style.addressDialog);
        this.activity = activity;
        this.clickListener = listener;
    }

    private void initView() {
        LinearLayout ll_pop_lay = findViewById(R.id.ll_pop_lay);
        //修改上下弹出布局的高度
        ViewGroup.LayoutParams params = ll_pop_lay.getLayoutParams();
        // The sheet takes 95% of the screen height, e.g. 2000 px gives 1900 px.
        params.height = (int) (ScreenUtil.getScreenHeight(activity) * 0.95);
        ll_pop_lay.setLayoutParams(params);

        tv_title = findViewById(R.id.tv_title);
        tv_userName = findViewById(R.id.tv_userName);
        tv_organizationName = findViewById(R.id.tv_organizationName);
        RecyclerView recycle = findViewById(R.id.recycle);
        // The chapter list does not scroll by itself.
        recycle.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycle.setAdapter(adapter = new IntroducePicListsLookAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onTypeListener(int tagPos, int pos) {
                // pos selects the chapter and tagPos the picture inside that chapter.
                IntroduceChapterBean chapterBean = adapter.getChoseData(pos);
                LocalMedia media = chapterBean.getIntroducePic().get(tagPos);
                // picType 0 opens the picture screen, any other value the video screen, with the
                // id passed as text.
                if (media.getPicType() == 0) {
                    NewPicIdActivity.startMyPicActivity(activity, String.valueOf(media.getPicId()));
                } else {
                    NewVideoIdActivity.startMyPicActivity(activity, String.valueOf(media.getPicId()));
                }
            }
        }));
        findViewById(R.id.tv_config).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_config) {
            dismiss();
        }
    }

    public void setData(IntroduceDetailsBean bean) {
        // A null bean is ignored and the views keep what they showed before.
        if (bean == null) {
            return;
        }
        tv_title.setText(bean.getTitle());
        tv_userName.setText(bean.getUserName());
        tv_organizationName.setText(bean.getOrganizationName());

        if (ToolUtils.isList(bean.getIntroduceChapter())) {
            adapter.setData(bean.getIntroduceChapter());
        } else {
            // A null or empty chapter list clears the adapter.
            adapter.setData(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_introduce);
        Window window = getWindow();
        //进入退出动画,位置再最下面
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // initView runs last because it looks up views in the content set just above.
        initView();
    }
}
