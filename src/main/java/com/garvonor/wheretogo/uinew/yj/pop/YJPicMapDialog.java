/*
 * Shows one travel-note picture entry in a full-width dialog: its images or videos, picture type,
 * shop name, title and explanation. onCreate lays out the window and binds the views in initView,
 * and setData fills them afterwards, so it must run after the dialog has been created. Which image
 * area appears depends on the list size: three items go into a grid through YjPopImagePopAdapter,
 * one or two go into fixed image slots, and any other size shows no images. Tapping an item goes
 * through startPic, which picks the viewer screen by picType. Tapping the shop name opens the shop
 * screen with the shop id.
 */
package com.garvonor.wheretogo.uinew.yj.pop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.activity.NewPicIdActivity;
import com.garvonor.wheretogo.ui.image.BigPicIdActivity;
import com.garvonor.wheretogo.ui.shopkeeper.ShopActivity;
import com.garvonor.wheretogo.uinew.yj.adaprer.YjPopImagePopAdapter;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToolUtils;

public class YJPicMapDialog extends Dialog implements View.OnClickListener{
    private final Activity activity;
    public YJPicMapDialog(Activity activity) {
        super(activity, R.style.dialog);
        setOwnerActivity(activity);
        this.activity = activity;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set before the window attributes are changed, and initView runs last so
        // findViewById can find the inflated views.
        setContentView(R.layout.show_map_yj_pic);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().getDecorView().setClipToOutline(false);
        }
        initView();
    }

    private LinearLayout lin_pic_type, lin_shop_name, lin_two;
    private RecyclerView recycle;
    private TextView tv_pic_type, tv_shop_name, tv_title, tv_explainText;
    private RelativeLayout lin_one;
    private ImageView iv_icon_one, iv_icon_video_one, iv_icon_two1, iv_icon_video_two1, iv_icon_two2, iv_icon_video_two2;
    private void initView() {
        // This local holds the header title and shadows the field of the same name; the field is
        // bound separately below through this.
        TextView tv_title = findViewById(R.id.topTitle);
        tv_title.setText("游记图片");

        lin_pic_type = findViewById(R.id.lin_pic_type);
        lin_shop_name = findViewById(R.id.lin_shop_name);
        recycle = findViewById(R.id.recycle);
        tv_pic_type = findViewById(R.id.tv_pic_type);
        tv_shop_name = findViewById(R.id.tv_shop_name);
        this.tv_title = findViewById(R.id.tv_title);
        this.tv_explainText = findViewById(R.id.tv_explainText);

        lin_one = findViewById(R.id.lin_one);
        iv_icon_one = findViewById(R.id.iv_icon_one);
        iv_icon_video_one = findViewById(R.id.iv_icon_video_one);

        lin_two = findViewById(R.id.lin_two);
        iv_icon_two1 = findViewById(R.id.iv_icon_two1);
        iv_icon_video_two1 = findViewById(R.id.iv_icon_video_two1);
        iv_icon_two2 = findViewById(R.id.iv_icon_two2);
        iv_icon_video_two2 = findViewById(R.id.iv_icon_video_two2);


        findViewById(R.id.topBack).setOnClickListener(this);
    }

    public void setData(YJListBean yjTrackBean) {
        // The grid is hidden first, so a previous three-item entry does not leave it showing.
        recycle.setVisibility(View.GONE);
        // Only exactly three items use the grid. Its column count equals the list size, so the
        // grid has three columns in one row.
        if(ToolUtils.isList(yjTrackBean.picList) && yjTrackBean.picList.size() == 3){
            recycle.setVisibility(View.VISIBLE);
            recycle.setLayoutManager(new GridLayoutManager(activity, yjTrackBean.picList.size()));
            // A new adapter is built on each call. Its click callback looks up the tapped item
            // through the adapter field, which points at this adapter when the tap happens.
            adapter = new YjPopImagePopAdapter(activity, new OnAdapterClickListenerImpl() {
                @Override
                public void onChoseListener(int position) {
                    startPic(adapter.getData().get(position));
                }
            });
            recycle.setAdapter(adapter);
            adapter.setData(yjTrackBean.picList);
        }

        if(ToolUtils.isList(yjTrackBean.picList) && yjTrackBean.picList.size() == 1){
            lin_one.setVisibility(View.VISIBLE);
            String picUrl;
            // picType 1 marks a video: the play overlay is shown and the URL comes from
            // ToolUtils.videoPath. Any other type is treated as an image, and its stored path is
            // appended to a fixed image base URL.
            if(yjTrackBean.picList.get(0).picType == 1){
                iv_icon_video_one.setVisibility(View.VISIBLE);
                picUrl = ToolUtils.videoPath(yjTrackBean.picList.get(0).picPath);
            }else {
                iv_icon_video_one.setVisibility(View.GONE);
                picUrl = "http://cdn.photos.example/imageUploadPath3" + yjTrackBean.picList.get(0).picPath;
            }
            // Glide shows the morentu placeholder until the load finishes.
            Glide.with(activity).load(picUrl).placeholder(R.mipmap.morentu).into(iv_icon_one);

            // Each click listener captures this call's bean, so a tap opens the item that is
            // showing now.
            iv_icon_one.setOnClickListener(v -> startPic(yjTrackBean.picList.get(0)));

        }else {
            lin_one.setVisibility(View.GONE);
        }

        // The two-item case applies the same per-item video or image rule to both slots, and each
        // slot opens its own item.
        if(ToolUtils.isList(yjTrackBean.picList) && yjTrackBean.picList.size() == 2){
            lin_two.setVisibility(View.VISIBLE);
            String picUrl1, picUrl2;
            if(yjTrackBean.picList.get(0).picType == 1){
                iv_icon_video_two1.setVisibility(View.VISIBLE);
                picUrl1 = ToolUtils.videoPath(yjTrackBean.picList.get(0).picPath);
            }else {
                iv_icon_video_two1.setVisibility(View.GONE);
                picUrl1 = "http://cdn.photos.example/imageUploadPath3" + yjTrackBean.picList.get(0).picPath;
            }
            Glide.with(activity).load(picUrl1).placeholder(R.mipmap.morentu).into(iv_icon_two1);

            if(yjTrackBean.picList.get(1).picType == 1){
                iv_icon_video_two2.setVisibility(View.VISIBLE);
                picUrl2 = ToolUtils.videoPath(yjTrackBean.picList.get(1).picPath);
            }else {
                iv_icon_video_two2.setVisibility(View.GONE);
                picUrl2 = "http://cdn.photos.example/imageUploadPath3" + yjTrackBean.picList.get(1).picPath;
            }
            Glide.with(activity).load(picUrl2).placeholder(R.mipmap.morentu).into(iv_icon_two2);

            iv_icon_two1.setOnClickListener(v -> startPic(yjTrackBean.picList.get(0)));
            iv_icon_two2.setOnClickListener(v -> startPic(yjTrackBean.picList.get(1)));
        }else {
            lin_two.setVisibility(View.GONE);
        }

        // The text fields are set for any list size, and each one is hidden when its value is
        // empty.
        tv_pic_type.setText(yjTrackBean.picTypeName);
        tv_shop_name.setText(yjTrackBean.shopName);

        tv_title.setText(yjTrackBean.title);
        tv_explainText.setText(yjTrackBean.explainText);
        tv_title.setVisibility(TextUtils.isEmpty(yjTrackBean.title) ? View.GONE : View.VISIBLE);
        tv_explainText.setVisibility(TextUtils.isEmpty(yjTrackBean.explainText) ? View.GONE : View.VISIBLE);
        lin_pic_type.setVisibility(TextUtils.isEmpty(yjTrackBean.picTypeName) ? View.GONE : View.VISIBLE);
        lin_shop_name.setVisibility(TextUtils.isEmpty(yjTrackBean.shopName) ? View.GONE : View.VISIBLE);
        // An explainStyle of 0 centres the explanation; any other value aligns it left.
        tv_explainText.setGravity(yjTrackBean.explainStyle == 0 ? Gravity.CENTER : Gravity.LEFT);

        tv_shop_name.setOnClickListener(view -> {
            ShopBean bean = new ShopBean();
            // Only the id is set on the ShopBean passed to the shop screen.
            bean.setId(yjTrackBean.shopId);
            activity.startActivity(new Intent(activity, ShopActivity.class).putExtra(ContantParmer.DATA, bean));
        });
    }

    private YjPopImagePopAdapter adapter;
    /**
     * picType 0 opens the picture screen by id alone. Every other type, including video type 1,
     * opens the large viewer at position 0 with a list that toList2 builds from the id and path.
     */
    private void startPic( YJListBean bean) {
        if (bean.picType == 0) {
            NewPicIdActivity.startMyPicActivity(activity, String.valueOf(bean.picId));
        } else {
            BigPicIdActivity.startMyPicActivity(activity, BigPicIdActivity.toList2(bean.picId, bean.picPath), 0);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.topBack){
            // hide keeps the dialog and its bound views, so a later setData can refill them.
            hide();
        }
    }
}
