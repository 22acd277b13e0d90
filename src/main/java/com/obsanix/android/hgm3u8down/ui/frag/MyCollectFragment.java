/*
 * Loads one type of saved record list from shared preferences and pages it into a RecyclerView.
 * readRecords parses every record into allList, and loadMore copies the next slice of up to twenty
 * into mList, which the adapter displays. The endless scroll listener calls loadMore as the end is
 * reached, and a row tap opens its URL with ACTION_VIEW. Build instances with newInstance, since
 * the record key comes from the arguments.
 */
package com.obsanix.android.hgm3u8down.ui.frag;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsanix.android.hgm3u8down.Adapter.DialogRecyclerViewAdapter;
import com.obsanix.android.hgm3u8down.Adapter.EndLessRecyclerOnScrollListener;
import com.obsanix.android.hgm3u8down.App;
import com.obsanix.android.hgm3u8down.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The records stored under App.MY_JILU + type, a JSON array of {name, url}, shown 20 at a time.
 * Type 1 is the browse history, 12 the favourites.
 */
public class MyCollectFragment extends Fragment {
    private static final String TYPE = "type";
    private static final int PAGE_SIZE = 20;

    private List<HashMap<String, String>> allList = new ArrayList<>();
    /**
     * Holds only the rows shown so far; tap positions index into this list.
     */
    private List<HashMap<String, String>> mList = new ArrayList<>();
    private DialogRecyclerViewAdapter adapter;

    public static MyCollectFragment newInstance(int type) {
        MyCollectFragment fragment = new MyCollectFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.frag_mycollect, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        readRecords();
        // The fragment and its lists can outlive its view, so a new view starts paging again from
        // the first record.
        mList.clear();
        adapter = new DialogRecyclerViewAdapter(getActivity(), mList);
        adapter.setItemClickListener(new DialogRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mList.get(position).get(App.WEBURL))));
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndLessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        loadMore();
        return recyclerView;
    }

    private void readRecords() {
        allList.clear();
        // With no stored value, the default empty array yields an empty allList, and the first
        // loadMore adds nothing.
        String json = App.getSharedPrefs(getActivity()).getString(App.MY_JILU + getArguments().getInt(TYPE), "[]");
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                HashMap<String, String> map = new HashMap<>();
                map.put(App.NAME, object.optString(App.NAME));
                map.put(App.WEBURL, object.optString(App.WEBURL));
                allList.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadMore() {
        int start = mList.size();
        // For 25 records, start 0 gives the range 0 to 20, then 20 to 25; after that start 25
        // equals end and nothing happens.
        int end = Math.min(start + PAGE_SIZE, allList.size());
        if (start >= end) {
            return;
        }
        mList.addAll(allList.subList(start, end));
        adapter.notifyItemRangeInserted(start, end - start);
    }
}
