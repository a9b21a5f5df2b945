package com.garvonor.wheretogo.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvonor.wheretogo.intef.OnAdapterClickListenerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: keeps the rows in mList, inflates through inflater and hands the row
 * tap (and long press) to iClickListener. Subclasses build their holder in getHolder and fill it in
 * bindHolder; a listener a subclass sets on itemView in bindHolder replaces the default one.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * The adapter's own copy of the rows; setData copies the caller's list into it, so two adapters
     * given the same list never append into each other.
     */
    protected List<T> mList = new ArrayList<>();
    protected OnAdapterClickListenerImpl iClickListener;

    public BaseRecyclerAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.iClickListener = iClickListener;
    }

    protected abstract VH getHolder(ViewGroup parent, int viewType);

    protected abstract void bindHolder(VH holder, int position);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // position is the one at bind time. setData and setMoreData rebind every row, which keeps
        // it current.
        holder.itemView.setOnClickListener(v -> {
            // Checked at tap time, so a null listener is allowed.
            if (iClickListener != null) {
                iClickListener.onItemClickListener(v, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (iClickListener != null) {
                iClickListener.onItemLongClickListener(v, position);
            }
            // true consumes the long press, so a click does not follow it.
            return true;
        });
        // Runs after the default listeners are set, which is why a listener set here wins.
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the rows; null leaves the adapter empty.
     */
    public void setData(List<T> list) {
        List<T> data = new ArrayList<>();
        if (list != null) {
            data.addAll(list);
        }
        // A new list, so a list obtained earlier from getData is no longer the one shown.
        mList = data;
        notifyDataSetChanged();
    }

    /**
     * Appends the rows of the next page; null adds nothing.
     */
    public void setMoreData(List<T> list) {
        if (list != null) {
            // Appends into mList itself, so a list returned by getData grows with it.
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The adapter's own list (not a copy): sorting or editing it and then calling
     * notifyDataSetChanged changes what is shown.
     */
    public List<T> getData() {
        return mList;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount()-1.
     */
    public T getChoseData(int position) {
        return mList.get(position);
    }
}
