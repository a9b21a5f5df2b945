/*
 * Drives the header and controls of a navigation book detail screen: it fills title, author, date
 * and follow, collect and like states from a NavigationBookDetails, lists the book's lines as
 * horizontal tabs, and turns every tap into a call on the OnTravelListenerImpl callback. The three
 * boolean flags hold what the labels currently show, so a click reports the state before any
 * toggle, and the public select methods change flag and label together. A shooting-point bar
 * appears through setShootingPattern and is hidden whenever a tab is chosen. The search-type
 * dropdown stays empty until setSearchType supplies names, and the chosen id is kept in a static
 * field that defaultSearchType resets.
 */
package com.garvonor.wheretogo.ui.travel.child;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.NavigationBookDetails;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.activity.IdBean;
import com.garvonor.wheretogo.ui.travel.OnTravelListenerImpl;
import com.garvonor.wheretogo.ui.travel.adapter.TravelTopTabAdapter;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.TimeUtil;
import com.garvonor.wheretogo.utils.ToastUtils;
import com.garvonor.wheretogo.utils.ToolUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

import java.util.List;

public class TravelDetailsView implements View.OnClickListener {

	private final Activity activity;
	private final View view;
	private TextView tv_name, tv_user_name, tv_time, tv_attention, tv_collect, tv_like_count, tv_like;
	/**
	 * Mirror the shown follow, collect and like labels; they are rewritten only through
	 * setLoadDetails and the select methods.
	 */
	private boolean isCollect, isLike, isAttention;
	private final OnTravelListenerImpl<Object> onSelectListener;
	private TextView tv_searchShootingName, tv_addAttentionShooting, tv_all;
	private List<NearbyImageBean> shootingPicType;
	private String[] SEARCH_TYPE;
	/**
	 * Static, so one value is shared by every instance and can be read from other classes; it is
	 * null until a type is picked or defaultSearchType sets it to an empty string.
	 */
	public static String SEARCH_TYPE_ID;
	private TravelTopTabAdapter tabAdapter;
	private LinearLayout lin_search_shooting;

	public TravelDetailsView(Activity activity, View view, OnTravelListenerImpl<Object> onSelectListener) {
		this.activity = activity;
		this.view = view;
		this.onSelectListener = onSelectListener;
		initView();
	}

	private void initView() {
		tv_name = view.findViewById(R.id.tv_name);
		tv_user_name = view.findViewById(R.id.tv_user_name);
		tv_time = view.findViewById(R.id.tv_time);
		tv_attention = view.findViewById(R.id.tv_attention);
		tv_collect = view.findViewById(R.id.tv_collect);
		tv_like = view.findViewById(R.id.tv_like);
		tv_like_count = view.findViewById(R.id.tv_like_count);
		tv_attention.setOnClickListener(this);
		tv_collect.setOnClickListener(this);
		tv_like.setOnClickListener(this);

		RecyclerView recycle_tab = view.findViewById(R.id.recycle_tab);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
		recycle_tab.setLayoutManager(linearLayoutManager);
		tabAdapter = new TravelTopTabAdapter(activity, new OnAdapterClickListenerImpl() {
			@Override
			public void onChoseListener(int position) {
				hideShootingPattern();
				ToolUtils.smoothScrollBy(linearLayoutManager, recycle_tab, position);
				NearbyImageBean bean = tabAdapter.getChoseData(position);
				onSelectListener.onSelectLine(bean.getLineId(), bean.getIntroduceId());
			}

		});
		recycle_tab.setAdapter(tabAdapter);

		view.findViewById(R.id.btn_hint).setOnClickListener(this);

		/*摄影模式*/
		lin_search_shooting = view.findViewById(R.id.lin_search_shooting);
		tv_searchShootingName = view.findViewById(R.id.tv_searchShootingName);
		tv_searchShootingName.setOnClickListener(this);
		tv_addAttentionShooting = view.findViewById(R.id.tv_addAttentionShooting);
		tv_addAttentionShooting.setOnClickListener(this);
		view.findViewById(R.id.tv_shooting_navigation).setOnClickListener(this);
		view.findViewById(R.id.tv_shooting_pic).setOnClickListener(this);
		tv_all = view.findViewById(R.id.tv_all);
		tv_all.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_attention:
				// Codes 1, 2 and 3 tell the listener which action was tapped (follow, collect,
				// like), and the flag is the current state, not the new one.
				onSelectListener.selectUserAlternately(1, isAttention);
				break;
			case R.id.tv_collect:
				onSelectListener.selectUserAlternately(2, isCollect);
				break;
			case R.id.tv_like:
				onSelectListener.selectUserAlternately(3, isLike);
				break;
			case R.id.btn_hint:
				PopUtils.newIntence().showMessageDialogs(activity, "1." + "点击页面图片可导航；\n" + "2.走着：实时位置居中，且图片与轨迹随位置移动；\n" + "3.注意：导航书轨迹线仅表示作者当时记录的线路，不能保证循迹行走时可能的变化", null);
				break;
			case R.id.tv_addAttentionShooting:/*关注摄影点*/
				// Sends true when the label still reads "+关注", so the label text set by existFocus
				// decides whether this is a follow or an unfollow.
				onSelectListener.attention(tv_addAttentionShooting.getText().equals("+关注"), 1);
				break;
			case R.id.tv_searchShootingName:
				onSelectListener.showShootingList();
				break;
			case R.id.tv_shooting_navigation:
				onSelectListener.shootingNavigation();
				break;
			case R.id.tv_shooting_pic:
				onSelectListener.shootingPicList();
				break;
			case R.id.tv_all:
				showAllSearchType();
				break;

		}
	}

	public void setLoadDetails(NavigationBookDetails details) {
		tv_name.setText(details.getTitle());
		tv_user_name.setText(details.getUserName());
		tv_time.setText(TimeUtil.getTime(details.getCreateTime(), "yyyy-MM-dd"));

		// Only a value of 1 counts as set; any other number shows the unset label.
		isAttention = details.getIsFocus() == 1;
		isCollect = details.getIsCollection() == 1;
		isLike = details.getIsThumbsUp() == 1;

		selectAttention(isAttention);
		selectCollect(isCollect);
		selectLike(isLike);

		// Must run after selectLike, which adds or subtracts one from the shown count; writing the
		// server count here replaces that adjustment.
		tv_like_count.setText(String.valueOf(details.getThumbsUpCount()));

		List<NearbyImageBean> navigationBookLines = details.getNavigationBookLines();
		// When ToolUtils.isList accepts the list, the first line is marked selected and reported
		// before the adapter gets the data, so the first tab opens highlighted.
		if (ToolUtils.isList(navigationBookLines)) {
			NearbyImageBean bean = navigationBookLines.get(0);
			bean.setSelect(true);
			onSelectListener.onSelectLine(bean.getLineId(), bean.getIntroduceId());
		}
		tabAdapter.setData(navigationBookLines);
	}


	/*是否关注用户*/
	public void selectAttention(boolean isAttention) {
		this.isAttention = isAttention;
		tv_attention.setText(isAttention ? "已关注" : "+关注");
	}

	/*是否收藏*/
	public void selectCollect(boolean isCollect) {
		this.isCollect = isCollect;
		tv_collect.setText(isCollect ? "已收藏" : "收藏");
		tv_collect.setTextColor(ToolUtils.showColor(activity, isCollect ? R.color.read : R.color.color_333333));
	}

	/*是否点赞*/
	public void selectLike(boolean isLike) {
		this.isLike = isLike;
		// Reads the number currently shown and shifts it by one: with 5 shown, selectLike(true)
		// shows 6 and selectLike(false) shows 4, so repeated calls with the same value keep moving
		// the count.
		int like_number = ToolUtils.getIntValue(tv_like_count.getText().toString());
		tv_like_count.setText(String.valueOf(isLike ? like_number + 1 : like_number - 1));
		tv_like.setText(isLike ? "已点赞" : "点赞");
		tv_like.setTextColor(ToolUtils.showColor(activity, isLike ? R.color.read : R.color.color_333333));
	}

	public void existFocus(IdBean bean) {
		//判断当前用户是否关注该摄影点
		if (bean.getId() > 0) tv_addAttentionShooting.setText("已关注");
		else tv_addAttentionShooting.setText("+关注");
	}


	public void setShootingPattern(String name) {
		tv_searchShootingName.setText(name);
		lin_search_shooting.setVisibility(View.VISIBLE);
	}

	public void hideShootingPattern() {
		lin_search_shooting.setVisibility(View.GONE);
	}

	/**
	 * Builds a name array in the same order as the list, so the index the popup returns maps
	 * straight back to shootingPicType for the id.
	 */
	public void setSearchType(List<NearbyImageBean> list) {
		shootingPicType = list;
		SEARCH_TYPE = new String[shootingPicType.size()];
		for (int i = 0; i < list.size(); i++) {
			SEARCH_TYPE[i] = list.get(i).getName();
		}
	}

	private void showAllSearchType() {
		// With no types loaded or an empty list, a toast is shown instead of an empty popup.
		if (SEARCH_TYPE != null && SEARCH_TYPE.length > 0) {
			new XPopup.Builder(activity).hasShadowBg(false).popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
					.atView(tv_all).popupPosition(PopupPosition.Bottom)
					.asAttachList(SEARCH_TYPE, null, (i, s) -> {
						// The picked name plus an arrow replaces the label, and its id becomes the
						// shared search filter passed to the listener.
						tv_all.setText(s + " ↓");
						SEARCH_TYPE_ID = shootingPicType.get(i).getId();
						onSelectListener.searchType(SEARCH_TYPE_ID);
					}, 0, R.layout.item_xpop).show();
		} else {
			ToastUtils.showShort(activity, "当前暂无检索项");
		}
	}

	/**
	 * Only resets the label and filter id; unlike a pick, it does not call searchType.
	 */
	public void defaultSearchType() {
		tv_all.setText("全部 ↓");
		SEARCH_TYPE_ID = "";
	}
}
