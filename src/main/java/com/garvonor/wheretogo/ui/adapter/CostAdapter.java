/*
 * Shows one editable cost row per team member and writes edits straight back into the list beans.
 * bindHolder fills the total and paid fields from each bean and shows total minus paid as a
 * read-only figure. Watchers created once per ViewHolder copy every text change into the bean at
 * the holder's current layout position. setJurisdiction switches both fields between focusable and
 * not through ToolUtils, then rebinds every row.
 */
package com.garvonor.wheretogo.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.R;
import com.garvonor.wheretogo.bean.TeamInfoPeopleHomeBean;
import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ToolUtils;

public class CostAdapter extends BaseRecyclerAdapter<TeamInfoPeopleHomeBean, CostAdapter.ViewHolder> {
    /**
     * When true, bindHolder makes the cost and paid fields focusable; it starts false, so rows are
     * not editable until setJurisdiction(true) is called.
     */
    private boolean jurisdiction;


    public CostAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_cost, parent,
                false);
        return new ViewHolder(view);
    }


    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        // Only row 0 shows ll_top as a header; every other row hides it again, so a recycled
        // first-row view does not keep it visible.
        holder.ll_top.setVisibility(position==0?View.VISIBLE:View.GONE);
        TeamInfoPeopleHomeBean man = mList.get(position);
        if (jurisdiction) {
            ToolUtils.setTrueFocusable(holder.ed_feesPaid);
            ToolUtils.setTrueFocusable(holder.ed_sumCost);
        } else {
            ToolUtils.setNoFocusable(holder.ed_feesPaid);
            ToolUtils.setNoFocusable(holder.ed_sumCost);
        }
        holder.tv_name.setText(ToolUtils.getString(man.getUserName()));
        // setText here triggers the watchers, which parse the shown value and store it back into
        // the same bean.
        holder.ed_sumCost.setText(String.valueOf(man.getSumCost()));
        holder.ed_feesPaid.setText(String.valueOf(man.getFeesPaid()));
        // The remaining amount is computed only at bind time, e.g. sumCost 300 and feesPaid 120
        // show 180; editing either field updates the bean but not this view until the row is
        // rebound.
        holder.tv_needFees.setText(String.valueOf(man.getSumCost() - man.getFeesPaid()));
    }

    public void setJurisdiction(boolean jurisdiction) {
        this.jurisdiction = jurisdiction;
        // Rebinds every row so fields already on screen pick up the new focus state.
        notifyDataSetChanged();
    }

    /**
     * Watchers are registered once, when the holder is created, and follow whichever bean the
     * holder is bound to at the time of each edit.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_top;
        private TextView tv_name;
        private EditText ed_sumCost;
        private EditText ed_feesPaid;
        private TextView tv_needFees;

        public ViewHolder(View view) {
            super(view);
            ll_top = view.findViewById(R.id.ll_top);
            tv_name = view.findViewById(R.id.tv_name);
            ed_sumCost = view.findViewById(R.id.ed_sumCost);
            ed_feesPaid = view.findViewById(R.id.ed_feesPaid);
            tv_needFees = view.findViewById(R.id.tv_needFees);
            ed_sumCost.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    // getLayoutPosition is read on each change, so a recycled holder writes into
                    // the bean it now shows rather than the one it first showed; the text is
                    // parsed by ToolUtils.getIntValue.
                    mList.get(getLayoutPosition()).setSumCost(ToolUtils.getIntValue(text));
                }
            });
            ed_feesPaid.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    mList.get(getLayoutPosition()).setFeesPaid(ToolUtils.getIntValue(text));
                }
            });
        }
    }

}
