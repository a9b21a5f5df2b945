/*
 * Shows the comments on one picture, chosen by the id and type in the launch intent, and lets the
 * user post, reply, like, list likes, report, block a commenter and withdraw. Each action goes to
 * mPresenter, and its callback either toasts the server message or reloads through getData, which
 * fetches both the comments and the report reasons. The type field tells the shared input dialog
 * whether to post a top-level comment (1) or a reply to commentId (2), so it must be set before
 * the dialog is shown. The comment count is returned to the caller as the activity result.
 */
package com.garvonor.wheretogo.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommentBean;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.NavigationBookDetails;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.NewsCommentAdapter;
import com.garvonor.wheretogo.ui.adapter.ReportAdapter;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import java.util.List;

public class CommentListActivity extends BaseListActivity {


    /**
     * Picture id from the launch intent, sent with commentType on list, add and withdraw requests.
     */
    private String picId;
    private NewsCommentAdapter commentAdapter;
    /**
     * Comment category from the intent, 1 when the extra is absent.
     */
    private int commentType;
    private TextView tv_title;
    private Dialog reportDialog;
    private ReportAdapter reportAdapter;
    /**
     * Report reasons from reportMessage, with a header row that has an empty id placed first.
     */
    private List<CommonType> commonTypeList;
    private Dialog inputDialog;
    /**
     * 1 posts on the picture and 2 replies to commentId. sendComment sends nothing for any other
     * value, including the initial 0.
     */
    private int type;
    /**
     * Id of the comment being replied to, set in onChildListener.
     */
    private String commentId;
    private String reportId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarColor(this,true, R.color.transparent);
    }

    @Override
    protected void initView() {
        picId = getIntent().getStringExtra(ContantParmer.ID);
        commentType = getIntent().getIntExtra(ContantParmer.TYPE,1);
        findRefresh();
        setNoRefresh(1);
        tv_title = findViewById(R.id.tv_title);
        findViewById(R.id.view).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.rl_comment).setOnClickListener(this);
        findViewById(R.id.tv_withdraw).setOnClickListener(this);

    }

    @Override
    protected void getData() {
        // Both requests run on every reload, so report reasons are fetched again after each
        // successful post, like or report.
        mPresenter.listPicComment(picId,commentType);
        mPresenter.reportMessage();
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()){
            case R.id.iv_back:
            // The back icon and the outer view area both close the screen.
            case R.id.view:
                finish();
                break;
            case R.id.rl_comment:
                type = 1;
                showCommentDialog();
                break;
            case R.id.tv_withdraw:
                // Withdraw is sent for the picture id and comment type, not for a selected
                // comment.
                mPresenter.deletePicComment(picId,commentType);
                break;

        }
    }

    @Override
    public void listPicComment(BaseModel<List<CommentBean>> model) {
        List<CommentBean> list = model.getData();
        // A missing or empty list shows 0 and returns "0". Otherwise the size is used, so 3
        // comments give the title count 3 and the extra num "3". setResult runs on every load, so
        // the caller gets the latest count when this screen closes.
        if (ToolUtils.isList(list)){
            tv_title.setText(list.size()+"条评论");
            Intent intent = new Intent();
            intent.putExtra("num",list.size()+"");
            setResult(RESULT_OK,intent);
        }else {
            tv_title.setText("0条评论");
            Intent intent = new Intent();
            intent.putExtra("num","0");
            setResult(RESULT_OK,intent);
        }
        commentAdapter.setData(list);
    }

    @Override
    public void deletePicComment(BaseModel model) {
       if (model.isSuccess()){
           // PAGE is reset to 0 so the base list reloads from the first page.
           PAGE = 0;
           getData();
       }
        ToastUtils.show(model.getMessage());
    }

    public void showCommentDialog(){
        // The dialog is built once, and its lambda keeps the same EditText. The field is cleared
        // after each send so the next opening starts empty.
        if (inputDialog  == null){
            inputDialog = new Dialog(activity, R.style.inputDialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_comments,null);
            EditText ed_content = view.findViewById(R.id.ed_content);
            ToolUtils.showSoftInputFromWindow(activity,ed_content);

            view.findViewById(R.id.tv_config).setOnClickListener(v -> {
                // An empty entry keeps the dialog open and shows a prompt instead of sending.
                if (TextUtils.isEmpty(ed_content.getText().toString())){
                    ToastUtils.show("请输入评论内容");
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
        // type is read at send time, so a reply started from onChildListener stays a reply until
        // rl_comment sets type back to 1.
        if (type==1){
            mPresenter.addPicComment(picId,comment,commentType);
    }else if (type==2){
            mPresenter.addPicCommentInfo(commentId,comment);
        }
    }
    @Override
    public void addPicComment(BaseModel model) {
        if (model.isSuccess()){
            ToastUtils.show("评论成功！");
            PAGE = 0;
            getData();
        }else {
            ToastUtils.show(model.getMessage());
        }

    }

    @Override
    public void addPicCommentInfo(BaseModel model) {
        if (model.isSuccess()){
            ToastUtils.show("评论成功！");
            PAGE = 0;
            getData();
        }else {
            ToastUtils.show(model.getMessage());
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        commentAdapter = new NewsCommentAdapter(activity, new OnAdapterClickListenerImpl(){
            @Override
            public void onAddItemListener(int position) {
                // The loading shown here is cleared in addPicCommentThumbsUp, which reloads the
                // list on success so like counts refresh.
                showLoading(true);
                CommentBean commentBean = commentAdapter.getChoseData(position);
                mPresenter.addPicCommentThumbsUp(commentBean.getId());
            }

            @Override
            public void onConfigListener(int position) {
                // Loading is cleared in picCommentThumbsUpList whether the request succeeds or
                // not, and only success opens the like list popup.
                showLoading(true);
                CommentBean commentBean = commentAdapter.getChoseData(position);
                mPresenter.picCommentThumbsUpList(commentBean.getId());
            }

            @Override
            public void onDelItemListener(int position) {
                CommentBean commentBean = commentAdapter.getChoseData(position);
                // The delete callback opens the report dialog for that comment rather than
                // removing it.
                showReportDialog(commentBean.getId());
            }

            @Override
            public void onItemLongClickListener(View view, int pos) {
                // The block request is sent only from the confirmation's onConfig, using the
                // photographer id read from position pos when the user confirms.
                PopUtils.newIntence().showNormalDialog(activity, false, "确认要拉黑该摄影师?", new OnSelectListenerImpl() {

                    @Override
                    public void onConfig() {
                        CommentBean commentBean = commentAdapter.getChoseData(pos);
                        mPresenter.addPulledBlack(commentBean.getLeavingPhotographerId());
                    }
                });
            }

            @Override
            public void onChildListener(int position,int child) {
                // The reply target is read from the adapter at index child, not position. Its id
                // becomes commentId, and type 2 routes the next send to addPicCommentInfo.
                CommentBean commentBean = commentAdapter.getChoseData(child);
                commentId = commentBean.getId();
                type = 2;
                showCommentDialog();
            }


        });

        return commentAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    public void addPicCommentThumbsUp(BaseModel model) {
        showLoading(false);
        if (model.isSuccess()){
            getData();
        }
        ToastUtils.show(model.getMessage());
    }

    @Override
    public void picCommentThumbsUpList(BaseModel<List<NavigationBookDetails>> model) {
        showLoading(false);
        if (model.isSuccess()){
            PopUtils.newIntence().showLikeList(activity,"点赞列表",model.getData(),new OnSelectListenerImpl(){



            });
        }
    }

    public void showReportDialog(String id){
        // The report dialog is built once and reused; its click handler reads the id stored by
        // the latest call.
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
                    // Rows with an empty id, such as the header added in reportMessage, only close
                    // the dialog without sending a report.
                    if (!TextUtils.isEmpty(bean.getId())){
                        mPresenter.addPicCommentReport(reportId,bean.getId());
                    }
                    reportDialog.dismiss();
                }
            });
            // The adapter gets the reason list once, when the dialog is first built.
            reportAdapter.setData(commonTypeList);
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
    public void reportMessage(BaseModel<List<CommonType>> model) {
        commonTypeList = model.getData();
        // The header at index 0 shifts every server reason down one row, so the first reason
        // appears at position 1.
        commonTypeList.add(0,new CommonType("举报",""));
    }

    @Override
    public void addPicCommentReport(BaseModel model) {
        super.addPicCommentReport(model);
        if (model.isSuccess()){
            // A successful report reloads both the comments and the reasons.
            getData();
        }
        ToastUtils.show(model.getMessage());
    }
    @Override
    public void addPulledBlack(BaseModel model) {
        super.addPicCommentReport(model);
        if (model.isSuccess()){

        }
        ToastUtils.show(model.getMessage());
    }

    @Override
    protected void getList() {
        getData();
    }
}
