/*
 * Shows an introduction, with title, author, date and chapters with their pictures, or an empty
 * state when no introduction id is stored. The id lives in the ValueInstitutionTools singleton;
 * setData reads it and asks the presenter for details, and the reply fills the views and
 * broadcasts the details under INSTITUTION_DEL_DATA. Creating, editing and chapter work happen in
 * separate activities, and this fragment hears of their results only through EventBus events,
 * which update the stored id when needed and re-run setData. Deleting goes through a confirm
 * dialog and announces success with INSTITUTION_DEL_INTRODUCE, which this same fragment also
 * handles.
 */
package com.garvonor.wheretogo.uinew.institution.fragment;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.IntroduceChapterBean;
import com.garvonor.wheretogo.bean.IntroduceDetailsBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.NewPicIdActivity;
import com.garvonor.wheretogo.ui.activity.NewVideoIdActivity;
import com.garvonor.wheretogo.ui.adapter.IntroducePicListsAdapter;
import com.garvonor.wheretogo.ui.base.BaseFragment;
import com.garvonor.wheretogo.ui.base.BaseMVPFragment;
import com.garvonor.wheretogo.uinew.institution.ValueInstitutionTools;
import com.garvonor.wheretogo.uinew.institution.activity.JsAddActivity;
import com.garvonor.wheretogo.uinew.institution.activity.JsAddChapterActivity;
import com.garvonor.wheretogo.uinew.institution.activity.JsEditChapterActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

@BaseFragment.BindEventBus
public class IntroduceInstitutionFragment extends BaseMVPFragment {

    private LinearLayout lin_empty;
    private LinearLayout lin_content;
    private TextView tv_title;
    private TextView tv_userName;
    private TextView tv_time;
    private IntroducePicListsAdapter adapter;
    /**
     * Latest details reply; null until one arrives or when the server returns none. The delete
     * button checks it, and the edit and chapter screens receive it.
     */
    private IntroduceDetailsBean introduceDetailsBean;

    public static IntroduceInstitutionFragment newInstance() {
        Bundle args = new Bundle();
        IntroduceInstitutionFragment fragment = new IntroduceInstitutionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        lin_empty = findView(R.id.lin_empty);
        lin_content = findView(R.id.lin_content);
        tv_title = findView(R.id.tv_title);
        tv_userName = findView(R.id.tv_userName);
        tv_time = findView(R.id.tv_time);

        RecyclerView recycle = findView(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycle.setAdapter(adapter = new IntroducePicListsAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onTypeListener(int position, int type) {
                IntroduceChapterBean bean = adapter.getChoseData(type);
                List<LocalMedia> list = bean.getIntroducePic();
                LocalMedia data = list.get(position);
                if (data.getPicType() == 0) {
                    NewPicIdActivity.startMyPicActivity(activity, String.valueOf(data.getPicId()));
                } else {
                    NewVideoIdActivity.startMyPicActivity(activity, String.valueOf(data.getPicId()));
                }
            }

            @Override
            public void onAddItemListener(int type) {
                // The chapter bean is changed in place before it is sent: it gets the current
                // title, a one-based number (chapter index 1 becomes 2) and the total chapter
                // count.
                IntroduceChapterBean bean = adapter.getChoseData(type);
                bean.setTitle(tv_title.getText().toString());
                bean.setNumber(type + 1);
                bean.setSum(adapter.getData().size());
                startActivity(new Intent(activity, JsEditChapterActivity.class).putExtra(ContantParmer.DATA, bean));
            }
        }));



        findView(R.id.tv_edit).setOnClickListener(this);
        findView(R.id.tv_add_introduce).setOnClickListener(this);
        findView(R.id.tv_del).setOnClickListener(this);
        findView(R.id.tv_add).setOnClickListener(this);
        setData();
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.tv_edit:
                // TYPE "2" sends the loaded details for editing, while "1" below opens the same
                // screen with no data for a new introduction.
                startActivity(new Intent(activity, JsAddActivity.class).putExtra(ContantParmer.DATA, introduceDetailsBean).putExtra(ContantParmer.TYPE, "2"));
                break;
            case R.id.tv_add_introduce:
                startActivity(new Intent(activity, JsAddActivity.class).putExtra(ContantParmer.TYPE, "1"));
                break;
            case R.id.tv_del:
                // There is nothing to delete until a details reply has been received.
                if (introduceDetailsBean ==null){
                    return;
                }
                PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        // The id is read from the field when the user confirms, not when the
                        // dialog is built.
                        mPresenter.deleteShootingLocManageIntroduce(introduceDetailsBean.getId());
                    }
                });
                break;
            case R.id.tv_add:
                startActivity(new Intent(activity, JsAddChapterActivity.class).putExtra(ContantParmer.DATA, introduceDetailsBean));
                break;
        }
    }


    private void setData() {
        // A non-empty stored id shows the content panel at once; the views keep their earlier text
        // until getShootingLocManageIntroduce fills them.
        if (!TextUtils.isEmpty(ValueInstitutionTools.getInstance().introduceId)) {
            lin_empty.setVisibility(View.GONE);
            lin_content.setVisibility(View.VISIBLE);
            mPresenter.getShootingLocManageIntroduce(ValueInstitutionTools.getInstance().introduceId);
        } else {
            lin_empty.setVisibility(View.VISIBLE);
            lin_content.setVisibility(View.GONE);
        }
    }

    @Override
    public void getShootingLocManageIntroduce(BaseModel<IntroduceDetailsBean> result) {
        introduceDetailsBean = result.getData();
        // A null payload returns early, leaving the earlier texts and chapters on screen and
        // sending no event.
        if (introduceDetailsBean ==null){
            return;
        }
        tv_title.setText(introduceDetailsBean.getTitle());
        tv_userName.setText(introduceDetailsBean.getUserName());
        tv_time.setText(TimeUtil.getTime(introduceDetailsBean.getTime(),"yyyy-MM-dd"));
        // A null or empty chapter list is replaced by null, so the adapter does not keep the old
        // chapters.
        if (ToolUtils.isList(introduceDetailsBean.getIntroduceChapter())){
            adapter.setData(introduceDetailsBean.getIntroduceChapter());
        }else {
            adapter.setData(null);
        }
        // Each non-null details reply is broadcast, so other subscribers get the current details.
        EventBusUtils.sendEvent(new Event<>(EventCode.INSTITUTION_DEL_DATA,introduceDetailsBean));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventsData(Event<String> result) {
        if (result.getCode()==EventCode.INSTITUTION_ADD_INTRODUCE){
            ValueInstitutionTools.getInstance().introduceId = result.getData();
            setData();
        }
        if (result.getCode()==EventCode.INSTITUTION_DEL_INTRODUCE){
            ValueInstitutionTools.getInstance().introduceId = "";
            setData();
        }
        if (result.getCode()==EventCode.INSTITUTION_ADD_DATA_CHAPTER||result.getCode()==EventCode.INSTITUTION_EDIT_INTRODUCE||result.getCode()==EventCode.INSTITUTION_EDIT_DATA_CHAPTER){
            setData();
        }

    }

    @Override
    public void deleteShootingLocManageIntroduce(BaseModel result) {
        // The toast shows the server message either way; only on success is
        // INSTITUTION_DEL_INTRODUCE sent, and handleEventsData turns it into clearing the id.
        ToastUtils.show(result.getMessage());
        if (result.isSuccess()){
            EventBusUtils.sendEvent(new Event<>(EventCode.INSTITUTION_DEL_INTRODUCE,""));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_edit_introduce;
    }

}
