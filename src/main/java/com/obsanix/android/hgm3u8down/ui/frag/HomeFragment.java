/*
 * Inflates the home tab's fixed layout and holds no state or listeners; the main screen shows it
 * first.
 */
package com.obsanix.android.hgm3u8down.ui.frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.obsanix.android.hgm3u8down.R;

public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_home, container, false);
    }
}
