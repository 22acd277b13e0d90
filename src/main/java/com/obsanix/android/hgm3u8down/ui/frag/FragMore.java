/*
 * Inflates the third tab's layout and makes its tv_collect entry open MyCollectActivity.
 */
package com.obsanix.android.hgm3u8down.ui.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.obsanix.android.hgm3u8down.R;
import com.obsanix.android.hgm3u8down.ui.MyCollectActivity;

public class FragMore extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_more, container, false);
        view.findViewById(R.id.tv_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed, so MyCollectActivity opens the same way every time.
                startActivity(new Intent(getActivity(), MyCollectActivity.class));
            }
        });
        return view;
    }
}
