/*
 * Binds the header of a travel-notes details screen: title, author, date, follow/collect/like
 * buttons, a like count and a horizontal chapter tab strip. setList and setLoadDetails write the
 * current note's id, location, author and chapter into the ValueYJTools singleton before they call
 * the listener. They call onConfig when a note is chosen and onIndex when a chapter is chosen.
 * Button clicks report the current flag through selectUserAlternately, and the selectX methods set
 * a new state. setSearchType fills the title list that showAllSearchType shows in a popup, and
 * picking a title switches notes through the same singleton and onConfig.
 */
package com.garvonor.wheretogo.uinew.yj;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.uinew.yj.adaprer.YJTopTabAdapter;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.List;

public class YJDetailsView implements View.OnClickListener {
    private final Activity activity;
    private final View view;
    private final OnTravelListenerImpl<Object> onSelectListener;
    private RecyclerView recycle_tab;
    private TextView tv_name,tv_name_switch, tv_user_name, tv_time, tv_attention, tv_collect, tv_like, btn_edit,tv_like_count;
    private YJTopTabAdapter tabAdapter;
    /**
     * The three flags mirror what the buttons show and are sent unchanged with each button click.
     */
    private boolean isAttention;
    private boolean isCollect;
    private boolean isLike;

    /**
     * Static, so every instance shares it; it is set only when a title is picked in the popup.
     */
    public static String SEARCH_NAME_ID;
    /**
     * Titles kept index-for-index with shootingPicType, so a popup position maps straight to its
     * note.
     */
    private String[] SEARCH_NAME;
    private List<YJListBean> shootingPicType;

    public YJDetailsView(Activity activity, View view, OnTravelListenerImpl<Object> onSelectListener) {
        this.activity = activity;
        this.view = view;
        this.onSelectListener = onSelectListener;
        initView();
    }

    private void initView() {

        tv_name = view.findViewById(R.id.tv_name);
        tv_name_switch= view.findViewById(R.id.tv_name_switch);
        tv_user_name = view.findViewById(R.id.tv_user_name);
        tv_time = view.findViewById(R.id.tv_time);
        tv_attention = view.findViewById(R.id.tv_attention);
        tv_collect = view.findViewById(R.id.tv_collect);
        tv_like = view.findViewById(R.id.tv_like);
        tv_like_count = view.findViewById(R.id.tv_like_count);
        btn_edit = view.findViewById(R.id.btn_edit);

        tv_attention.setOnClickListener(this);
        tv_collect.setOnClickListener(this);
        tv_like.setOnClickListener(this);
        tv_name_switch.setOnClickListener(this);
        tv_name.setOnClickListener(this);

        recycle_tab = view.findViewById(R.id.recycle_tab);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recycle_tab.setLayoutManager(linearLayoutManager);

        tabAdapter = new YJTopTabAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int position) {
                // The chapter is written to the singleton before onIndex, so the listener reads
                // the newly chosen chapter.
                ToolUtils.smoothScrollBy(linearLayoutManager, recycle_tab, position);
                YJListBean bean=tabAdapter.getChoseData(position);
                ValueYJTools.getInstance().chapterId=bean.chapterId;
                ValueYJTools.getInstance().chapterName=bean.title;

                onSelectListener.onIndex(position);
            }
        });

        recycle_tab.setAdapter(tabAdapter);

        view.findViewById(R.id.btn_hint).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_hint://说明
                PopUtils.newIntence().showMessageDialogs(activity,"1.走着：实时位置居中，且图片与轨迹随位置移动。\n" +
                        "2.轨迹线仅表示作者当时记录的线路，注意：不能保证循迹行走时可能的变化。\n" +
                        "3.自动生成游记时，自动添加的每天的图片限30张、 足迹限100、轨迹限15条。",null);
                break;
            case R.id.tv_attention://关注
                // Codes 1, 2 and 3 stand for follow, collect and like. The click does not flip the
                // flag itself; selectAttention, selectCollect or selectLike has to be called to
                // change it.
                onSelectListener.selectUserAlternately(1,isAttention);
                break;
            case R.id.tv_collect://收藏
                onSelectListener.selectUserAlternately(2,isCollect);
                break;
            case R.id.tv_like://点赞
                onSelectListener.selectUserAlternately(3,isLike);
                break;
            case R.id.tv_name_switch://切换游记
            case R.id.tv_name:
                showAllSearchType();
                break;
        }
    }

    /**
     * 列表
     *
     */
    public void setList(List<YJListBean> data) {
        // A non-empty list makes the first note current and requests its details; an empty list
        // clears the tabs and resets the header.
        if(ToolUtils.isList(data)){
            setSearchType(data);

            YJListBean bean=data.get(0);
            ValueYJTools.getInstance().id=bean.id;
            ValueYJTools.getInstance().locId=bean.locId;
            ValueYJTools.getInstance().photographerId=bean.photographerId;
            onSelectListener.onConfig();
        }else{
            tabAdapter.setData(null);
            ToastUtils.showShort(activity,"您选择的省自治区直辖市，尚没有游记…");
            tv_name.setText("-");
            tv_user_name.setText("作者名称");
            tv_time.setText("-");
            selectCollect(false);
            selectLike(false);
            // Needed because selectLike(false) above decrements the shown count: "5" would become
            // 4, and this resets it to 0.
            tv_like_count.setText("0");
        }
    }

    /**
     * 加载详情
     */
    public void setLoadDetails(YJListBean data, boolean isShowLast) {
        tv_name.setText(data.title);
        tv_user_name.setText(data.userName);
        tv_time.setText(TimeUtil.getTime(data.createTime, "yyyy-MM-dd"));
        // Only the value 1 counts as set; any other value clears the flag.
        isAttention=data.isFocus==1;
        isCollect=data.isCollection==1;
        isLike=data.isThumbsUp==1;

        selectAttention(isAttention);
        selectCollect(isCollect);
        selectLike(isLike);
        // Written after selectLike, which shifts the shown count by one, so the count from the
        // data is what stays on screen.
        tv_like_count.setText(String.valueOf(data.thumbsUpCount));

        ValueYJTools.getInstance().isOpen=data.isOpen==1;//发布或私有
        ValueYJTools.getInstance().photographerId=data.photographerId;//固定值，非登录
        // The edit button is shown only when the note's author id equals the logged-in user id;
        // photographerId is dereferenced here, so it must be non-null.
        if(data.photographerId.equals(ContantParmer.getUserId())){
            btn_edit.setVisibility(View.VISIBLE);
        }else{
            btn_edit.setVisibility(View.GONE);
        }

        List<YJListBean> comment=data.travelNotesChapter;
        if(ToolUtils.isList(comment)){
            YJListBean bean;
            // isShowLast selects the last chapter, otherwise the first. With no chapters the
            // stored chapterId becomes an empty string.
            if(isShowLast){
                bean=comment.get(comment.size()-1);
            }else{
                bean=comment.get(0);
            }
            bean.select=true;
            ValueYJTools.getInstance().chapterId=bean.chapterId;
        }else{
            ValueYJTools.getInstance().chapterId="";
        }

        // A single chapter titled "（尚未设置章节）" hides the tab strip and sets isChapter; any other
        // chapter list is shown as tabs.
        if(ToolUtils.isList(data.travelNotesChapter)&&data.travelNotesChapter.size()==1
                &&data.travelNotesChapter.get(0).title.equals("（尚未设置章节）")){
            tabAdapter.setData(null);
            ValueYJTools.getInstance().isChapter=true;
        }else{
            tabAdapter.setData(comment);
            ValueYJTools.getInstance().isChapter=false;
        }

        ValueYJTools.getInstance().name=data.title;
        ValueYJTools.getInstance().id=data.id;
        ValueYJTools.getInstance().locId=data.locId;

        // Called last, after every singleton field for this note has been set.
        onSelectListener.onIndex(0);
    }

    /**
     * 设置关注
     */
    public void selectAttention(boolean isSelect){
        isAttention=isSelect;
        tv_attention.setText(isSelect?"已关注":"+关注");
    }

    /**
     * 设置收藏
     */
    public void selectCollect(boolean isSelect){
        isCollect=isSelect;
        tv_collect.setText(isSelect?"已收藏":"收藏");
        // Both branches pass the same activity; only the colour resource changes with the state.
        tv_collect.setTextColor(ToolUtils.showColor(isSelect?activity:activity, isSelect?R.color.read:R.color.color_333333));
    }

    /**
     * 设置点赞
     */
    public void selectLike(boolean isSelect){
        isLike=isSelect;
        // The count shown is derived from the current text, not from data. Selecting turns "7"
        // into 8 and clearing turns it into 6, so two calls with the same value move the count by
        // two.
        int likeCount= ToolUtils.getIntValue(tv_like_count.getText().toString());
        tv_like_count.setText(String.valueOf(isSelect?++likeCount:--likeCount));
        tv_like.setText(isSelect?"已点赞":"点赞");
        tv_like.setTextColor(ToolUtils.showColor(isSelect?activity:activity, isSelect?R.color.read:R.color.color_333333));
    }


    /**
     * 展示所有检索项
     */
    private void showAllSearchType() {
        // A null or empty title list shows a toast instead of the popup.
        if(SEARCH_NAME==null||SEARCH_NAME.length<=0){
            ToastUtils.showShort(activity,"当前暂无检索项");
            return;
        }

        new XPopup.Builder(activity)
                .hasShadowBg(false)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .atView(tv_name)
                .popupPosition(PopupPosition.Bottom)
                .asAttachList(SEARCH_NAME,
                        null,
                        (pos, text) -> {
                            tv_name.setText(text);
                            // The popup position indexes shootingPicType, which holds the same
                            // order as SEARCH_NAME.
                            SEARCH_NAME_ID = shootingPicType.get(pos).id;
                            ValueYJTools.getInstance().id=shootingPicType.get(pos).id;
                            ValueYJTools.getInstance().locId=shootingPicType.get(pos).locId;
                            onSelectListener.onConfig();
                        }
                        , 0, R.layout.item_xpop)
                .show();
    }


    public void setSearchType(List<YJListBean> components) {
        shootingPicType = components;
        // The title array is rebuilt on every call, so it always matches the newest list.
        SEARCH_NAME = new String[components.size()];
        for (int i = 0; i < components.size(); i++) {
            SEARCH_NAME[i] = components.get(i).title;
        }
    }

}
