/*
 * Builds a share card and lets the user share or save it as one image. getData reads the
 * GlobalValue singleton and picks a layout by shareType. Types 18 and 181 show the stored bitmap
 * with a one-line caption. Every other type also requests a code picture through the presenter,
 * which answers in appletPic and loads it with Glide into iv_qrCode. A click renders the whole
 * lin_qrCode container to a Bitmap and hands it to ShareUtil.WeChatShare or
 * BitmapUtils.saveBitmap. The loading indicator is turned on only in the request branch and turned
 * off by appletPic.
 */
package com.garvonor.wheretogo.uicom.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.PicPathBean;
import com.garvonor.wheretogo.third.ShareUtil;
import com.garvonor.wheretogo.ui.GlobalValue;
import com.garvonor.wheretogo.ui.base.BaseMVPActivity;
import com.garvonor.wheretogo.utils.BitmapUtils;
import com.garvonor.wheretogo.utils.ScreenUtil;
import com.garvonor.wheretogo.utils.StatusBarUtil;
import com.garvonor.wheretogo.utils.ToastUtils;

public class MapShareImageActivity extends BaseMVPActivity {

    private TextView tv_content1,tv_content2,tv_message,tv_msg3,tv_city_msg;
    private ImageView iv_sharePic1,iv_qrCode;
    private RelativeLayout lin_qrCode;
    /**
     * lin_msg1 is the default caption block; getData hides it and shows lin_msg2 for shareType 18
     * or lin_msg3 for shareType 181.
     */
    private LinearLayout lin_msg1,lin_msg2,lin_msg3;
    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity,true);
    }

    @Override
    protected void initView() {
        lin_qrCode=(RelativeLayout) findViewById(R.id.lin_qrCode);
        iv_sharePic1=(ImageView) findViewById(R.id.iv_sharePic1);
        lin_msg1=(LinearLayout) findViewById(R.id.lin_msg1);
        lin_msg2=(LinearLayout) findViewById(R.id.lin_msg2);
        lin_msg3=(LinearLayout) findViewById(R.id.lin_msg3);
        iv_qrCode=(ImageView) findViewById(R.id.iv_qrCode);
        tv_content1=(TextView) findViewById(R.id.tv_content1);
        tv_content2=(TextView) findViewById(R.id.tv_content2);
        tv_message=(TextView) findViewById(R.id.tv_message);
        tv_city_msg=(TextView) findViewById(R.id.tv_city_msg);
        tv_msg3=(TextView) findViewById(R.id.tv_msg3);
        findViewById(R.id.tv_cancel).setOnClickListener(view -> finish());
        inflate.findViewById(R.id.WeChat).setOnClickListener(this);
        inflate.findViewById(R.id.WeChatFriends).setOnClickListener(this);
        inflate.findViewById(R.id.download).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // The snapshot is taken at click time, so the shared or saved image contains whatever the
        // card shows at that moment, including iv_qrCode only if its load has already finished.
        Bitmap bitmap= BitmapUtils.loadBitmapFromView(lin_qrCode);
        switch (v.getId()){
            case R.id.WeChat:
                ShareUtil.WeChatShare(bitmap,0);
                break;
            case R.id.WeChatFriends:
                ShareUtil.WeChatShare(bitmap,1);
                break;
            case R.id.download:
                BitmapUtils.saveBitmap(bitmap,activity);
                break;
        }
    }

    /**
     * Only the final else branch calls the presenter and shows the loading indicator; the 18 and
     * 181 branches fill the views from GlobalValue and never load iv_qrCode.
     */
    @Override
    protected void getData() {
        //数据准备代码
        if (GlobalValue.getInstance().shareType==18){
            lin_msg1.setVisibility(View.GONE);
            lin_msg2.setVisibility(View.VISIBLE);
            iv_sharePic1.setImageBitmap(GlobalValue.getInstance().getBitmap());
            // A non-empty message wins and is shown at 12sp; otherwise content2 is shown at the
            // layout's own text size, even when content2 is empty.
            if (!TextUtils.isEmpty(GlobalValue.getInstance().message)){
                tv_city_msg.setVisibility(View.VISIBLE);
                tv_city_msg.setTextSize(12f);
                tv_city_msg.setText(GlobalValue.getInstance().message);
            }else {
                tv_city_msg.setVisibility(View.VISIBLE);
                tv_city_msg.setText(GlobalValue.getInstance().content2);
            }
        } else  if (GlobalValue.getInstance().shareType==181){
            lin_msg1.setVisibility(View.GONE);
            lin_msg3.setVisibility(View.VISIBLE);
            iv_sharePic1.setImageBitmap(GlobalValue.getInstance().getBitmap());
            if (!TextUtils.isEmpty(GlobalValue.getInstance().message)){
                tv_msg3.setVisibility(View.VISIBLE);
                tv_msg3.setTextSize(12f);
                tv_msg3.setText(GlobalValue.getInstance().message);
            }else {
                tv_msg3.setVisibility(View.VISIBLE);
                tv_msg3.setText(GlobalValue.getInstance().content2);
            }
        }else {
            // This is switched off again only in appletPic, on success, load failure or an
            // unsuccessful response.
            showLoading(true);
            //数据准备代码
            if (!TextUtils.isEmpty(GlobalValue.getInstance().shareId)){
                // A non-empty shareId selects the id-and-type request; without one, the prepared
                // shareMap is sent instead.
                mPresenter.appletPic(GlobalValue.getInstance().shareId,GlobalValue.getInstance().shareType);
            }else{
                mPresenter.appletPic(GlobalValue.getInstance().shareMap);
            }
            tv_content1.setText(GlobalValue.getInstance().content1);
            if (!TextUtils.isEmpty(GlobalValue.getInstance().content2)){
                tv_content2.setVisibility(View.VISIBLE);
                tv_content2.setText(GlobalValue.getInstance().content2);
            }
            if (!TextUtils.isEmpty(GlobalValue.getInstance().message)){
                tv_message.setVisibility(View.VISIBLE);
                tv_message.setText(GlobalValue.getInstance().message);
            }
            iv_sharePic1.setImageBitmap(GlobalValue.getInstance().getBitmap());
            // Posting defers the block until iv_sharePic1 has been laid out; run directly,
            // getWidth could still return 0 and collapse both widths.
            iv_sharePic1.post(()->{
                ViewGroup.LayoutParams linearParams = lin_msg1.getLayoutParams(); //取控件lin_msg1当前的布局参数
                linearParams.width = iv_sharePic1.getWidth();// 宽度与图片一致
                lin_msg1.setLayoutParams(linearParams); //使设置好的布局参数应用到控件lin_msg1

                ViewGroup.LayoutParams linearParams2 = tv_city_msg.getLayoutParams(); //取控件tv_city_msg当前的布局参数
                // Example: an image 900px wide on a screen where 30dp is 90px gives tv_city_msg a
                // width of 810px.
                linearParams2.width = iv_sharePic1.getWidth()-ScreenUtil.dip2px(activity,30f);// 宽度为图片宽度减去30dp
                tv_city_msg.setLayoutParams(linearParams2); //使设置好的布局参数应用到控件tv_city_msg
            });
        }
    }

    /**
     * 小程序码
     *
     * @param baseModel
     */
    @Override
    public void appletPic(BaseModel<PicPathBean> baseModel) {
        // The indicator stays on until Glide reports either ready or failed, so every path here
        // ends with showLoading(false).
        if (baseModel.isSuccess()) {
            Glide.with(activity).load(baseModel.getData().getPicPath()).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    iv_qrCode.setImageDrawable(resource);
                    showLoading(false);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // Without showLoading(false) here, a failed image download would leave the
                    // loading indicator showing.
                    super.onLoadFailed(e, errorDrawable);
                    showLoading(false);
                }
            });
        } else {
            showLoading(false);
            ToastUtils.showShort(activity, baseModel.getMessage());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_map_image_new;
    }

}
