/*
 * Lists team members with a name, a phone number and one editable code field. The code field's
 * meaning depends on the type given at construction: room number, plate number or group. Binding
 * copies the chosen field into ed_code, and the ViewHolder's TextWatcher writes each edit straight
 * back into the matching bean in mList, so the list itself holds the edited values.
 * setJurisdiction changes who may edit and rebinds every row, and tapping a phone number asks for
 * confirmation before dialling.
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
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.ui.base.BaseRecyclerAdapter;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToolUtils;

public class RoomAdapter extends BaseRecyclerAdapter<TeamInfoPeopleHomeBean, RoomAdapter.ViewHolder> {
    private boolean jurisdiction;//是否有权限修改编号
    private int type;//1房间号2车牌号3组别

    public RoomAdapter(Context context, int type, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
        this.type = type;
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_room, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        // Only the first row shows the ll_top block. Setting GONE on the other rows also hides the
        // block on holders recycled from row 0.
        holder.ll_top.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // The number is read from the TextView when it is tapped, not taken from the bean, so the
        // call goes to whatever the holder shows at that moment.
        holder.tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopUtils.newIntence().showNormalDialog(context, "提示", "是否要拨打:" + holder.tv_phone.getText().toString(), false, new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        ToolUtils.callPhone(context, holder.tv_phone.getText().toString());
                    }
                });
            }
        });
        TeamInfoPeopleHomeBean en = mList.get(position);
        String user_id = ContantParmer.getUserId();
        // The code field can be edited when the row's photographer id equals the current user id,
        // or on any row once jurisdiction is set, and is locked otherwise. equals is called on the
        // bean's id, so that id must not be null.
        if (en.getTeamPhotographerId().equals(user_id)) {
            ToolUtils.setTrueFocusable(holder.ed_code);
        } else {
            if (jurisdiction) {
                ToolUtils.setTrueFocusable(holder.ed_code);
            } else {
                ToolUtils.setNoFocusable(holder.ed_code);
            }
        }
        // A type other than 1, 2 or 3 leaves the label and ed_code showing whatever this holder
        // displayed before.
        if (type == 1) {
            holder.tv_one_name.setText("房间号");
            holder.ed_code.setText(ToolUtils.getString(en.getRoomNumber()));
        } else if (type == 2) {
            holder.tv_one_name.setText("车牌号");
            holder.ed_code.setText(ToolUtils.getString(en.getPlatesNumber()));
        } else if (type == 3) {
            holder.tv_one_name.setText("组别");
            holder.ed_code.setText(ToolUtils.getString(en.getPhotographerGroup()));
        }

        holder.tv_name.setText(ToolUtils.getString(en.getUserName()));
        holder.tv_phone.setText(ToolUtils.getString(en.getMobile()));
    }

    /**
     * 是否修改编号
     */
    public void setJurisdiction(boolean jurisdiction) {
        this.jurisdiction = jurisdiction;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_one_name;
        private TextView tv_phone;
        private EditText ed_code;
        private LinearLayout ll_top;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_top = itemView.findViewById(R.id.ll_top);
            tv_one_name = itemView.findViewById(R.id.tv_one_name);
            ed_code = itemView.findViewById(R.id.ed_code);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            // The watcher is registered once per holder, not once per bind. The setText calls in
            // bindHolder also fire it, which writes the displayed value back into the bean.
            ed_code.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String str = s.toString();
                    if (type == 1) {
                        // getLayoutPosition picks the bean for the row this holder currently
                        // shows, so edits follow the holder when it is recycled.
                        mList.get(getLayoutPosition()).setRoomNumber(str);
                    } else if (type == 2) {
                        mList.get(getLayoutPosition()).setPlatesNumber(str);
                    } else if (type == 3) {
                        mList.get(getLayoutPosition()).setPhotographerGroup(str);
                    }
                }
            });
        }
    }
}
