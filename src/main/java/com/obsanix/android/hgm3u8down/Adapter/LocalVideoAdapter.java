/*
 * Feeds an adapter-based list with rows built from maps of local video details: each row shows a
 * Glide thumbnail loaded from the file at "url", plus the title, date, size, time and containing
 * folder. Rows are recycled through a ViewHolder kept in the row's tag.
 */
package com.obsanix.android.hgm3u8down.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obsanix.android.hgm3u8down.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class LocalVideoAdapter extends BaseAdapter {
    Context mContext;
    RequestOptions requestOptions;
    /**
     * Each map must hold non-null "url", "tilte", "date", "size" and "time" values, since getView
     * calls toString on each.
     */
    private ArrayList<HashMap<String, Object>> list;

    public LocalVideoAdapter(Context context, ArrayList<HashMap<String, Object>> list) {
        mContext = context;
        this.list = list;
        requestOptions = new RequestOptions();
        // The placeholder image shows in a row's ImageView until Glide finishes loading; this one
        // options object is applied to every row.
        requestOptions.placeholder(R.mipmap.empty_photo);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its views looked up once, then the holder is stored as the tag
        // so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.items_localvideoadapter, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_titile = convertView.findViewById(R.id.tv_titile);
            viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
            viewHolder.iv_video = convertView.findViewById(R.id.iv_video);
            viewHolder.tv_size = convertView.findViewById(R.id.tv_size);
            viewHolder.tv_date = convertView.findViewById(R.id.tv_date);
            viewHolder.tv_path = convertView.findViewById(R.id.tv_path);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A position past the end of the list returns the row without filling it.
        if (position >= list.size()) return convertView;
        String path = list.get(position).get("url").toString();
        Glide.with(mContext).load(Uri.fromFile(new File(path))).apply(requestOptions).into(viewHolder.iv_video);
        viewHolder.tv_titile.setText(list.get(position).get("tilte").toString());

        String targetPath;
        // Drops the last path segment to show the containing folder, e.g. "/a/b/clip.mp4" gives
        // "/a/b".
        if (path != null && path.length() > path.lastIndexOf("/")) {
            targetPath = path.substring(0, path.lastIndexOf("/"));
        } else {
            targetPath = path;
        }
        viewHolder.tv_date.setText(list.get(position).get("date").toString());
        viewHolder.tv_path.setText("存储路径:" + targetPath);
        viewHolder.tv_size.setText(list.get(position).get("size").toString());
        viewHolder.tv_time.setText(list.get(position).get("time").toString());
        return convertView;
    }

    /**
     * Caches one row's views so getView can refill them without searching the layout again.
     */
    class ViewHolder {
        public TextView tv_titile;
        public TextView tv_time;
        public ImageView iv_video;
        public TextView tv_size;
        public TextView tv_date;
        public TextView tv_path;
    }
}
