/*
 * Builds one row per regular file in the app's download folder, sorted by path, and shows the rows
 * through LocalVideoAdapter. Each row map carries the file's path, name, modified date and time,
 * and readable size. The list is rebuilt every time the view is created.
 */
package com.obsanix.android.hgm3u8down.ui.frag;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.obsanix.android.hgm3u8down.Adapter.LocalVideoAdapter;
import com.obsanix.android.hgm3u8down.App;
import com.obsanix.android.hgm3u8down.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

/**
 * Lists the files in the download folder, by name.
 */
public class FragM3U8Tab extends Fragment {

    /**
     * Handed to the adapter by reference, so it has to be filled before setAdapter.
     */
    private ArrayList<HashMap<String, Object>> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_m3u8tab, container, false);
        loadVideos();
        ListView lv_video = view.findViewById(R.id.lv_video);
        lv_video.setAdapter(new LocalVideoAdapter(getActivity(), list));
        return view;
    }

    private void loadVideos() {
        list.clear();
        // listFiles gives null when the folder is missing or unreadable, and the list then stays
        // empty.
        File[] files = new File(App.getDownloadDir()).listFiles();
        if (files == null) {
            return;
        }
        // File ordering compares paths, so a.mp4 lists before b.mp4 whatever order they were
        // written in.
        Arrays.sort(files);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            Date modified = new Date(file.lastModified());
            HashMap<String, Object> map = new HashMap<>();
            map.put("url", file.getAbsolutePath());
            map.put("tilte", file.getName());
            map.put("date", dateFormat.format(modified));
            map.put("time", timeFormat.format(modified));
            // Decimal units are used: 2048 bytes shows as 2.05 kB and 1000 bytes as 1.00 kB.
            map.put("size", Formatter.formatFileSize(getActivity(), file.length()));
            list.add(map);
        }
    }
}
