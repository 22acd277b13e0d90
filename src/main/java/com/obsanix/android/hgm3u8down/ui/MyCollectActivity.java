/*
 * Shows browsing history and favourites as two swipeable tabs, each a MyCollectFragment built with
 * a different argument. initData sets the title, then initFragment builds the fragments, hands
 * them to a FragmentPagerAdapter and links the TabLayout to the ViewPager, which takes its labels
 * from getPageTitle. The return icon closes the screen, and resume and pause are reported to the
 * analytics agent.
 */
package com.obsanix.android.hgm3u8down.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.obsanix.android.hgm3u8down.R;
import com.obsanix.android.hgm3u8down.base.BaseActivity;
import com.obsanix.android.hgm3u8down.ui.frag.MyCollectFragment;
import com.umeng.analytics.MobclickAgent;

public class MyCollectActivity extends BaseActivity {

    @BindView(R.id.iv_return)
    ImageView iv_return;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.widget_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private Fragment[] fragments;
    private MyCollectFragment historyFragment;
    private MyCollectFragment collectFragment;

    /**
     * Tab labels in page order, history first. getCount uses this length, so fragments must hold
     * as many entries in the same order.
     */
    private String[] tabsTitle = new String[]{"浏览历史",
            "我的收藏"};

    /**
     * Selected page index, starting at 0 (history); onPageSelected keeps it current.
     */
    private int currTabIndex = 0;

    @Override
    public int getLayoutRes() {
        return R.layout.act_mycollect;
    }

    @Override
    protected void initData() {
        init();
        initFragment();
    }

    @Override
    protected void initListener() {

    }

    private void init() {
        tv_title.setText("浏览记录与收藏");
    }

    @OnClick({R.id.iv_return})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }
    }

    private void initFragment() {
        // The two instances differ only in the argument passed to newInstance. Array order
        // (history, then collect) matches tabsTitle and decides their pages.
        collectFragment = MyCollectFragment.newInstance(12);
        historyFragment = MyCollectFragment.newInstance(1);
        fragments = new Fragment[]{historyFragment, collectFragment};
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // A limit of 2 covers both pages, so neither is torn down while the other is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(currTabIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currTabIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after setAdapter so the tabs are built from the adapter's titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabsTitle[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return tabsTitle.length;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }
}
