/*
 * Shows the line introduction for the NearbyImageBean passed in the intent. When that bean carries
 * an introduce id, the presenter fetches the details, and getShootingLocManageIntroduce fills the
 * title, author, organization and chapter list; otherwise only an empty panel is shown. The
 * fetched IntroduceDetailsBean is the shared state behind the add-chapter, chapter-edit and delete
 * actions, so those do nothing until a non-null result has arrived. Tapping chapter media opens a
 * picture or video screen, and EventBus events re-run setData or refetch the details.
 */
package com.garvonor.wheretogo.ui.trip.city;

import com.garvonor.wheretogo.event.EventCode;
import android.content.Intent;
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
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.event.Event;
import com.garvonor.wheretogo.event.EventBusUtils;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.activity.NewPicIdActivity;
import com.garvonor.wheretogo.ui.activity.NewVideoIdActivity;
import com.garvonor.wheretogo.ui.adapter.IntroducePicListsAdapter;
import com.garvonor.wheretogo.ui.base.BaseActivity;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class LineIntroduceListActivity extends BaseMVPActivity {

    private IntroducePicListsAdapter adapter;
    private LinearLayout lin_empty, lin_content;

    private TextView tv_title, tv_userName, tv_organizationName;

    /**
     * Line read from the intent under ContantParmer.DATA; an event with code N replaces it, and
     * its introduce id decides whether anything is fetched.
     */
    private NearbyImageBean lineBean;
    /**
     * Null until getShootingLocManageIntroduce stores a non-null result; the add, chapter-edit and
     * delete handlers return early while it is null.
     */
    private IntroduceDetailsBean introduceDetailsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_line_introduce_list;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("线路推介");
        lineBean = (NearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        lin_empty = findViewById(R.id.lin_empty);
        lin_content = findViewById(R.id.lin_content);
        tv_title = findViewById(R.id.tv_title);
        tv_userName = findViewById(R.id.tv_userName);
        tv_organizationName = findViewById(R.id.tv_organizationName);
        RecyclerView recycle = findViewById(R.id.recycle);
        // canScrollVertically returns false, so the RecyclerView never scrolls vertically by
        // itself.
        recycle.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recycle.setAdapter(adapter = new IntroducePicListsAdapter(activity,
                new OnAdapterClickListenerImpl() {
                    @Override
                    public void onTypeListener(int type, int position) {
                        // type is used as an index into the chapter's picture list; picType 0
                        // opens the picture screen and any other value opens the video screen,
                        // both keyed by the picture id as a string.
                        IntroduceChapterBean bean = adapter.getChoseData(position);
                        LocalMedia mediaBean = bean.getIntroducePic().get(type);
                        if (mediaBean.getPicType() == 0) {
                            NewPicIdActivity.startMyPicActivity(activity, String.valueOf(mediaBean.getPicId()));
                        } else {
                            NewVideoIdActivity.startMyPicActivity(activity, String.valueOf(mediaBean.getPicId()));
                        }
                    }

                    @Override
                    public void onAddItemListener(int position) {
                        if (introduceDetailsBean == null) {
                            return;
                        }
                        // Copies the line's location and organization ids onto the details bean
                        // before it is passed on, so the chapter edit screen receives them
                        // together with the chapter.
                        introduceDetailsBean.setLocId(lineBean.getLocId());
                        introduceDetailsBean.setOrganizationId(lineBean.getOrganizationId());
                        IntroduceChapterBean bean = adapter.getChoseData(position);
                        bean.setTitle(tv_title.getText().toString());
                        // Chapter numbers are 1-based and sum is the current chapter count, e.g.
                        // position 2 in a list of five gives number 3 and sum 5.
                        bean.setNumber(position + 1);
                        bean.setSum(adapter.getData().size());
                        startActivity(new Intent(activity, LineIntroduceEditChapterActivity.class)
                                .putExtra(ContantParmer.DATA, bean)
                                .putExtra(ContantParmer.DATA_BEAN, introduceDetailsBean));
                    }
                }
        ));

        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.tv_add_introduce).setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);

        // setData reads lineBean and the views found above, so it has to run after them.
        setData();

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tv_add:
                // Same guard as onAddItemListener: there is nothing to add a chapter to until the
                // details have loaded.
                if (introduceDetailsBean == null) {
                    return;
                }
                introduceDetailsBean.setLocId(lineBean.getLocId());
                introduceDetailsBean.setOrganizationId(lineBean.getOrganizationId());
                startActivity(new Intent(activity, LineAddChapterActivity.class)
                        .putExtra(ContantParmer.DATA, introduceDetailsBean));
                break;
            case R.id.tv_add_introduce:
                // Adding an introduction passes the line itself with type "1", while tv_edit
                // passes the loaded details with type "2".
                startActivity(new Intent(activity, LineIntroduceAddActivity.class)
                        .putExtra(ContantParmer.DATA, lineBean).putExtra(ContantParmer.TYPE, "1"));
                break;
            case R.id.tv_del:
                if (introduceDetailsBean == null) {
                    return;
                }
                // Deletion starts only from the dialog's confirm callback; the reply arrives in
                // deleteShootingLocManageIntroduce, which hides the loading indicator again.
                PopUtils.newIntence().showNormalDialog(activity, false, "确认删除？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        showLoading(true);
                        mPresenter.deleteShootingLocManageIntroduce(introduceDetailsBean.getId());
                    }
                });
                break;
            case R.id.tv_edit:
                startActivity(new Intent(activity, LineIntroduceAddActivity.class)
                        .putExtra(ContantParmer.DATA, introduceDetailsBean).putExtra(ContantParmer.TYPE, "2"));

                break;
            default:
        }
    }

    private void setData() {
        // TextUtils.isEmpty treats both null and "" as no introduction, so only the empty panel
        // shows and no request is made; otherwise the content panel shows while the fetch runs.
        if (!TextUtils.isEmpty(lineBean.getIntroduceId())) {
            lin_empty.setVisibility(View.GONE);
            lin_content.setVisibility(View.VISIBLE);
            mPresenter.getShootingLocManageIntroduce(lineBean.getIntroduceId());
        } else {
            lin_empty.setVisibility(View.VISIBLE);
            lin_content.setVisibility(View.GONE);
        }

    }

    @Override
    protected void getData() {

    }


    @Override
    public void getShootingLocManageIntroduce(BaseModel<IntroduceDetailsBean> result) {
        // The field is overwritten even with null, which turns the click-handler guards back on;
        // in that case the views keep their previous text.
        introduceDetailsBean = result.getData();
        if (introduceDetailsBean == null) {
            return;
        }
        tv_title.setText(introduceDetailsBean.getTitle());
        tv_userName.setText(introduceDetailsBean.getUserName());
        tv_organizationName.setText(introduceDetailsBean.getOrganizationName());
        // Chapters go to the adapter only when ToolUtils.isList accepts them; otherwise the
        // adapter is given null.
        if (ToolUtils.isList(introduceDetailsBean.getIntroduceChapter())) {
            adapter.setData(introduceDetailsBean.getIntroduceChapter());
        } else {
            adapter.setData(null);
        }
        // Posts the loaded details to other subscribers as an event with code I.
        EventBusUtils.sendEvent(new Event<>(EventCode.I, introduceDetailsBean));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvents(Event<NearbyImageBean> event) {
        // Code N carries a new line and re-runs setData with it, code J re-runs setData with the
        // current line, and code K refetches the details for the current introduce id without
        // switching panels.
        if (event.getCode() == EventCode.N) {
            lineBean = event.getData();
            setData();
        }
        if (event.getCode() == EventCode.J) {
            setData();
        }
        if (event.getCode() == EventCode.K) {
            mPresenter.getShootingLocManageIntroduce(lineBean.getIntroduceId());
        }
    }

    @Override
    public void deleteShootingLocManageIntroduce(BaseModel result) {
        showLoading(false);
        // On success an event with code M and an empty payload is posted and this screen's views
        // are left as they are; on failure the server message is shown as a toast.
        if (result.isSuccess()) {
            EventBusUtils.sendEvent(new Event<>(EventCode.M, ""));
        } else {
            ToastUtils.show(result.getMessage());
        }
    }
}
