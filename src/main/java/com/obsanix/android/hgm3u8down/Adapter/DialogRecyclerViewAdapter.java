/*
 * Shows a list of maps as RecyclerView rows, each row displaying the map's "name" value in a
 * TextView, and reports taps on a row through an optional OnItemClickListener.
 */
package com.obsanix.android.hgm3u8down.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obsanix.android.hgm3u8down.R;

import java.util.HashMap;
import java.util.List;

public class DialogRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mCtx;
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so each
     * map is expected to hold a "name" entry.
     */
    List<HashMap<String, String>> mList;

    public DialogRecyclerViewAdapter(Context mCtx, List<HashMap<String, String>> list) {
        this.mCtx = mCtx;
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.voicedialog_recyclerview_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> map = mList.get(position);
        ((ViewHolder) holder).tv_name.setText(map.get("name"));
        // The listener field is read when the tap happens, not at bind time, so
        // setItemClickListener may be called after rows are bound; with no listener the tap is
        // ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener == null) {
                    return;
                }
                mItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            // Runs the generated ViewHolder_ViewBinding, which fills tv_name from this row.
            ButterKnife.bind(this, itemView);
        }
    }

    OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }
}
