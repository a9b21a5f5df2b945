/*
 * Displays a read-only list of prize tiers in a popup, one row per CommunityPicMatchPrizesBean
 * showing the level name, count, bonus and explanation. Rows come straight from the inherited
 * mList. No selection state or click handler is involved here, so the list changes only through
 * the base class's data methods.
 */
package com.garvonor.wheretogo.ui.pop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.GameDetailsBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;

public class GameAwardAdapter extends BaseRecyclerAdapter<GameDetailsBean.CommunityPicMatchPrizesBean, GameAwardAdapter.ViewHolder> {

    public GameAwardAdapter(Context context, OnAdapterClickListenerImpl clickListener) {
        super(context, clickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_pop_award_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        GameDetailsBean.CommunityPicMatchPrizesBean communityPicMatchPrizesBean = mList.get(position);

        holder.levelName.setText(communityPicMatchPrizesBean.getLevelName());
        // String.valueOf turns the numeric fields into text before display; TextView.setText given
        // a bare int would treat it as a string resource id instead of showing the number.
        holder.levelCount.setText(String.valueOf(communityPicMatchPrizesBean.getLevelCount()));
        holder.bonus.setText(String.valueOf(communityPicMatchPrizesBean.getBonus()));
        holder.prizeExplain.setText(communityPicMatchPrizesBean.getPrizeExplain());
    }

    /**
     * Holds the four text views of item_pop_award_list, looked up once when each row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView levelName;
        private final TextView levelCount;
        private final TextView bonus;
        private final TextView prizeExplain;

        public ViewHolder(View itemView) {
            super(itemView);
            levelName = itemView.findViewById(R.id.levelName);
            levelCount = itemView.findViewById(R.id.levelCount);
            bonus = itemView.findViewById(R.id.bonus);
            prizeExplain = itemView.findViewById(R.id.prizeExplain);
        }
    }
}
