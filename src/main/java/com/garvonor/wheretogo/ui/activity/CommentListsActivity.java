/*
 * Shows a shared question-and-feedback thread that is not tied to any picture, and lets the user
 * post, like, list likes, report, block a poster and withdraw. Each action goes to mPresenter, and
 * its callback toasts the server message and, on success, reloads through getData, which fetches
 * only the thread. Posting has a single path with no reply mode, and no count or activity result
 * is produced.
 */
package com.garvonor.wheretogo.ui.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommentBean;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.NavigationBookDetails;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.CommentAdapter;
import com.garvonor.wheretogo.ui.adapter.ReportAdapter;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import java.util.List;

public class CommentListsActivity extends BaseListActivity {


    private CommentAdapter commentAdapter;
    private Dialog reportDialog;
    private String reportId;
    private ReportAdapter reportAdapter;
    /**
     * Built on first use and reused for every post.
     */
    private Dialog inputDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_lists;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("问题与交流");
        findRefresh();
        findViewById(R.id.rl_comment).setOnClickListener(this);
        findViewById(R.id.tv_withdraw).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // Only the thread is requested here, and no report reasons are fetched on this screen.
        mPresenter.manyToOneCommunicationList();
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.rl_comment:
                showCommentDialog();
                break;
            case R.id.tv_withdraw:
                // Withdraw is sent without any id from this screen.
                mPresenter.deleteWithdrawCarping();
                break;

        }
    }

    @Override
    public void manyToOneCommunicationList(BaseModel<List<CommentBean>> model) {
        List<CommentBean> list = model.getData();
        commentAdapter.setData(list);
    }

    @Override
    public void deleteWithdrawCarping(BaseModel model) {
        // The thread reloads after a withdraw whatever the outcome, and the server message is not
        // shown.
        getData();
    }

    public void showCommentDialog(){
        // The dialog, its EditText and the click lambda are created once, and the text is cleared
        // after each send so reopening shows an empty field.
        if (inputDialog  == null){
            inputDialog = new Dialog(activity, R.style.inputDialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_comments,null);
            EditText ed_content = view.findViewById(R.id.ed_content);
            ToolUtils.showSoftInputFromWindow(activity,ed_content);
            view.findViewById(R.id.tv_config).setOnClickListener(v -> {
                // An empty entry keeps the dialog open and shows a prompt instead of sending.
                if (TextUtils.isEmpty(ed_content.getText().toString())){
                    ToastUtils.show("请输入您的意见建议与问题");
                    return;
                }
                inputDialog.dismiss();
                sendComment(ed_content.getText().toString());
                ed_content.setText("");
            });
            inputDialog.setCanceledOnTouchOutside(true);
            inputDialog.setContentView(view);

            Window window = inputDialog.getWindow();
            window.setWindowAnimations(R.style.dialogAnim);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
        inputDialog.show();
    }

    private void sendComment(String comment) {

        // Every post goes to the same thread, with no reply target.
        mPresenter.addManyToOneCommunication(comment);
    }
    @Override
    public void addManyToOneCommunication(BaseModel model) {
        if (model.isSuccess()){
            ToastUtils.show("评论成功！");
            // PAGE is reset to 0 before reloading so the base list starts again from the first
            // page.
            PAGE = 0;
            getData();
        }else {
            ToastUtils.show(model.getMessage());
        }

    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        commentAdapter = new CommentAdapter(activity, new OnAdapterClickListenerImpl(){
            @Override
            public void onAddItemListener(int position) {
                // The loading shown here is switched off in addManyToOneThumbsUp, which reloads on
                // success to refresh like counts.
                showLoading(true);
                CommentBean commentBean = commentAdapter.getChoseData(position);
                mPresenter.addManyToOneThumbsUp(commentBean.getId());
            }

            @Override
            public void onConfigListener(int position) {
                // Loading is cleared in communicationThumbsUpList even on failure, and the like
                // list popup opens only on success.
                showLoading(true);
                CommentBean commentBean = commentAdapter.getChoseData(position);
                mPresenter.communicationThumbsUpList(commentBean.getId());
            }

            @Override
            public void onDelItemListener(int position) {
                // The delete callback opens the report dialog for that entry instead of removing
                // it.
                CommentBean commentBean = commentAdapter.getChoseData(position);
                showReportDialog(commentBean.getId());
            }

            @Override
            public void onItemLongClickListener(View view, int pos) {
                // Blocking happens only after confirmation, with the poster's photographer id read
                // at position pos when the user confirms.
                PopUtils.newIntence().showNormalDialog(activity, false, "确认要拉黑该摄影师?", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        CommentBean commentBean = commentAdapter.getChoseData(pos);
                        mPresenter.addPulledBlack(commentBean.getLeavingPhotographerId());
                    }
                });
            }


        });
        return commentAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    public void addManyToOneThumbsUp(BaseModel model) {
        showLoading(false);
        if (model.isSuccess()){
            getData();
        }
        ToastUtils.show(model.getMessage());
    }

    @Override
    public void communicationThumbsUpList(BaseModel<List<NavigationBookDetails>> model) {
        showLoading(false);
        if (model.isSuccess()){
            PopUtils.newIntence().showLikeList(activity,"点赞列表",model.getData(),new OnSelectListenerImpl(){

            });
        }
    }

    public void showReportDialog(String id){
        // The report dialog is built once and reused; each call stores the id that its click
        // handler reports.
        reportId = id;
        if (reportDialog  == null){
            reportDialog = new Dialog(activity, R.style.dialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.pop_report_view,null);
            RecyclerView set_recycle = view.findViewById(R.id.set_recycle);
            view.findViewById(R.id.tv_cancel).setOnClickListener(v->{
                reportDialog.dismiss();
            });
            view.findViewById(R.id.view).setOnClickListener(v->{
                reportDialog.dismiss();
            });
            set_recycle.setLayoutManager(new LinearLayoutManager(activity));

            reportAdapter = new ReportAdapter(activity, new OnAdapterClickListenerImpl() {
                @Override
                public void onItemClickListener(View item, int position) {
                    CommonType bean = reportAdapter.getChoseData(position);
                    // Rows whose id is empty send nothing and just close the dialog.
                    if (!TextUtils.isEmpty(bean.getId())){
                        mPresenter.addManyToOneReport(reportId,bean.getId());
                    }
                    reportDialog.dismiss();
                }
            });
            set_recycle.setAdapter(reportAdapter);

            reportDialog.setContentView(view);
            reportDialog.setCanceledOnTouchOutside(true);

            Window window = reportDialog.getWindow();
            window.setWindowAnimations(R.style.dialogAnim);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);

        }
        reportDialog.show();
    }

    @Override
    public void addManyToOneReport(BaseModel model) {
        // A successful report reloads the thread.
        if (model.isSuccess()){
            getData();
        }
        ToastUtils.show(model.getMessage());
    }
    @Override
    public void addPulledBlack(BaseModel model) {
        if (model.isSuccess()){

        }
        ToastUtils.show(model.getMessage());
    }
    @Override
    protected void getList() {
        getData();
    }

}
