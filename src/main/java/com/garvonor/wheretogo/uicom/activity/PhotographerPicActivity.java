/*
 * Lists one photographer's pictures in a three-column grid, with bottom-sheet filters by shooting
 * year, shared album and shooting location. At startup it asks the presenter for the filter
 * options; the answer is stored in data, which the filter clicks need before they can open. Each
 * filter choice records selectType and selectId, highlights its own label, resets the other two,
 * and calls getData. getData builds the request map from those two fields, and showPicThreeApp
 * puts the result into the adapter. Albums flagged with a password open a password dialog first,
 * and an album's introduction can be shown in a separate dialog.
 */
package com.garvonor.wheretogo.uicom.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.PicSearchBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.adapter.NearbyShootAdapter;
import com.garvonor.wheretogo.ui.base.BaseListActivity;
import com.garvonor.wheretogo.ui.image.BigPicIdActivity;
import com.garvonor.wheretogo.uinew.institution.ValueInstitutionTools;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotographerPicActivity extends BaseListActivity {

    private TextView  tv_time,tv_tag,tv_are,tv_pic_hint;
    private String selectId;
    private Dialog picMsgDialog;
    private Dialog pswDialog;

    /**
     * The value 0 means no filter has been chosen yet; getData then filters by the current
     * location id from ValueInstitutionTools.
     */
    private int selectType;//1时间2分享3地点
    private CommonType selectSharePic;
    /**
     * Filter options from photographerPicSearchThree; it stays null until a successful response
     * arrives, and onClick re-requests it while null.
     */
    private PicSearchBean data;
    private NearbyShootAdapter picAdapter;

    public static void startActivity(Context context){
        context.startActivity(new Intent(context,PhotographerPicActivity.class));
    }

    @Override
    protected void initView() {

        findTopBar();
        findRefresh();
        setTopTitle("图片列表");
         tv_time=(TextView) findViewById(R.id.tv_time);
         tv_tag=(TextView) findViewById(R.id.tv_tag);
         tv_are=(TextView) findViewById(R.id.tv_are);
         tv_pic_hint=(TextView) findViewById(R.id.tv_pic_hint);
        ((TextView)findViewById(R.id.tv_city)).setText(ValueInstitutionTools.getInstance().locName);
        ((TextView)findViewById(R.id.tv_userName)).setText(ValueInstitutionTools.getInstance().userName);
        ImageView imageView=(ImageView)findViewById(R.id.iv_photo);
        GlideUtils.loadImageCircle(activity,"http://cdn.example/imageUploadPath3"+ValueInstitutionTools.getInstance().avatar,imageView);
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.ll_tag).setOnClickListener(this);
        findViewById(R.id.ll_are).setOnClickListener(this);
        tv_pic_hint.setOnClickListener(this);
        // Fetches the filter options once at startup; onClick repeats this request if the first
        // one has not produced data.
        mPresenter.photographerPicSearchThree(ValueInstitutionTools.getInstance().photographerId);
    }

    @Override
    public void photographerPicSearchThree(BaseModel<PicSearchBean> BaseModel) {
        // On failure data keeps its previous value, null on first load, and the user sees the
        // server message for longer.
        if (BaseModel.isSuccess()){
            data=BaseModel.getData();
        }else {
            ToastUtils.showLong(activity,BaseModel.getMessage());

        }
    }

    @Override
    protected void getList() {
        getData();
    }

    @Override
    protected void getData() {
        Map<String, Object> map = new HashMap<>();
        // Example: with no filter and locId "12345", the map becomes id=12345, type=1 and
        // photographerId. A 7-character id gives type 2, and any other length sends no type.
        if (selectType==0){
            map.put("id",ValueInstitutionTools.getInstance().locId);
            if (ValueInstitutionTools.getInstance().locId.length()==5){
                map.put("type",1);
            }else if (ValueInstitutionTools.getInstance().locId.length()==7){
                map.put("type",2);
            }
        }
        // The year filter sends only date plus photographerId, with no id or type keys.
        if (selectType==1){
            map.put("date",selectId);
        }
        if (selectType==2){
            map.put("type",4);
            map.put("id",selectId);
        }
        if (selectType==3){
            map.put("type",3);
            map.put("id",selectId);
        }
        // Added for every filter, so the results are always limited to this photographer.
        map.put("photographerId", ValueInstitutionTools.getInstance().photographerId);
        mPresenter.showPicThreeApp(map);

    }

    @Override
    public void showPicThreeApp(BaseModel<List<NearbyImageBean>> BaseModel) {
        // setGone receives true when ToolUtils.isList rejects the returned list, and the adapter
        // gets the list either way.
        List<NearbyImageBean>list=BaseModel.getData();
        picAdapter.setData(list);
        setGone(!ToolUtils.isList(list));
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return picAdapter=new NearbyShootAdapter(activity, new OnAdapterClickListenerImpl(){
            @Override
            public void onItemClickListener(View v,int position) {
                // Opens the full-size viewer with the whole current adapter list, converted by
                // BigPicIdActivity.toList, starting at the tapped position.
                BigPicIdActivity.startMyPicActivity(activity, BigPicIdActivity.toList(picAdapter.getData()),position);
            }

        });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(activity,3);
    }

    @Override
    public void onClick(View v) {
        // Every filter except tv_pic_hint needs data to fill its sheet, so before data exists a
        // tap only repeats the option request.
        if (data == null && v.getId() != R.id.tv_pic_hint) {
            mPresenter.photographerPicSearchThree(ValueInstitutionTools.getInstance().photographerId);
            return;
        }
        switch (v.getId()){
            case R.id.ll_are:
                // A location choice sets selectType 3 with the option's id and resets the year and
                // album labels to their defaults.
                PopUtils.newIntence().showBottomDialog(activity, data.getPicLoc(), "拍摄地", 0, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType model) {
                        selectId=model.getId();
                        selectType=3;
                        tv_are.setText(model.getName());
                        tv_are.setTextColor(getResources().getColor(R.color.read));
                        tv_tag.setText("分享图集");
                        tv_time.setText("拍摄年份");
                        tv_tag.setTextColor(getResources().getColor(R.color.color_333333));
                        tv_time.setTextColor(getResources().getColor(R.color.color_333333));
                        getData();
                    }
                });

                break;
            case R.id.ll_tag:
                PopUtils.newIntence().showBottomDialog(activity, data.getPicLabel(), "图片标签", 0, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType model) {
                        selectSharePic=model;
                        // An album with isPassword equal to 1 is applied only after the password
                        // dialog accepts the input; other albums are applied at once.
                        if (model.getIsPassword()==1){
                            showPicPswDialog();
                        }else{
                            getSharePic();
                        }
                    }
                });

                break;
            case R.id.ll_time:
                // For the year filter, the option's name, not its id, becomes selectId and is sent
                // as the date.
                PopUtils.newIntence().showBottomDialog(activity, data.getPicDate(), "拍摄年份", 0, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType model) {
                        selectId=model.getName();
                        selectType=1;
                        tv_time.setText(model.getName());
                        tv_time.setTextColor(getResources().getColor(R.color.read));
                        tv_tag.setText("分享图集");
                        tv_are.setText("拍摄地");
                        tv_tag.setTextColor(getResources().getColor(R.color.color_333333));
                        tv_are.setTextColor(getResources().getColor(R.color.color_333333));
                        getData();
                    }
                });
                break;
            case R.id.tv_pic_hint:
                showPicMsgDialog();
                break;
        }
    }
    /**
     * Applies the album held in selectSharePic; it is called directly or after the password check,
     * and both paths must set selectSharePic first.
     */
    private void getSharePic() {
        selectId=selectSharePic.getId();
        selectType=2;
        tv_tag.setText(selectSharePic.getName());
        tv_tag.setTextColor(getResources().getColor(R.color.read));
        tv_time.setText("拍摄年份");
        tv_are.setText("拍摄地");
        tv_time.setTextColor(getResources().getColor(R.color.color_333333));
        tv_are.setTextColor(getResources().getColor(R.color.color_333333));
        // INVISIBLE keeps the hint's space in the layout, so the filter row does not shift when an
        // album has no introduction.
        if (!TextUtils.isEmpty(selectSharePic.getIntroduce())) {
            tv_pic_hint.setVisibility(View.VISIBLE);
        }else{
            tv_pic_hint.setVisibility(View.INVISIBLE);
        }
        getData();
    }
    public void showPicPswDialog() {
        // The dialog is built on first use and then reused until confirm or cancel sets the field
        // back to null.
        if (pswDialog == null) {
            pswDialog = new Dialog(activity, R.style.dialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.mess_pic_psw, null);
            EditText ed_content=(EditText)view.findViewById(R.id.ed_content);
            view.findViewById(R.id.dia_con).setOnClickListener(v -> {
                String pasd = ed_content.getText().toString();
                if (TextUtils.isEmpty(pasd)) {
                    ToastUtils.showShort(activity, "请输入密码");
                } else {
                    // The text typed into the dialog is compared exactly with the selected album's
                    // password.
                    if (pasd.equals(selectSharePic.getPassword())){
                        pswDialog.dismiss();
                        // Clearing the field makes the next protected album get a new dialog with
                        // an empty input.
                        pswDialog=null;
                        getSharePic();
                    }else{
                        ToastUtils.showShort(activity, "密码错误！请核对后再次输入…");
                    }
                }
            });
            view.findViewById(R.id.dia_can).setOnClickListener(v -> {
                pswDialog.dismiss();
                // A cancelled dialog is also dropped, so the next password dialog starts with an
                // empty input.
                pswDialog=null;
            });
            Window window = pswDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            // Touching outside does not close the dialog; it closes only through the confirm or
            // cancel buttons.
            pswDialog.setCanceledOnTouchOutside(false);
            pswDialog.setContentView(view);
        }
        pswDialog.show();
    }

    public void showPicMsgDialog() {
        // Unlike the password dialog, this one is kept after being dismissed and reused for every
        // later album.
        if (picMsgDialog == null) {
            picMsgDialog = new Dialog(activity, R.style.dialog);
            View view = LayoutInflater.from(activity).inflate(R.layout.mess_pic_hint, null);
            view.findViewById(R.id.iv_cancel).setOnClickListener(v -> picMsgDialog.dismiss());
            Window window = picMsgDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            picMsgDialog.setCanceledOnTouchOutside(false);
            picMsgDialog.setContentView(view);
        }
        // 每次显示时刷新为当前所选图集的介绍
        TextView  tv_content=(TextView)picMsgDialog.findViewById(R.id.tv_content);
        tv_content.setText(selectSharePic.getIntroduce());
        // An introduceStyle of 0 centers the text; any other value aligns it left.
        tv_content.setGravity(selectSharePic.getIntroduceStyle()==0?Gravity.CENTER:Gravity.LEFT);
        picMsgDialog.show();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_photographer;
    }

}
