/*
 * Hosts the app's three bottom-navigation tabs, prompts for a market review and checks a remote
 * version file for updates. initData builds the tab fragments, reuses any the fragment manager
 * restored, adds the home tab and starts GetSoftVersion. onNavigationItemSelected then swaps tabs
 * by hiding the old fragment and showing or adding the new one, with the static mCurrentIndex
 * tracking which is visible. The worker thread fills the version fields and posts message 4 to
 * mHandler, which runs on the main thread and calls updateVersion to show the update dialog. Back
 * presses become an exit confirmation.
 */
package com.obsanix.android.hgm3u8down.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.AndroidMediaPlayerFactory;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obsanix.android.hgm3u8down.App;
import com.obsanix.android.hgm3u8down.R;
import com.obsanix.android.hgm3u8down.base.BaseActivity;
import com.obsanix.android.hgm3u8down.ui.frag.FragM3U8Tab;
import com.obsanix.android.hgm3u8down.ui.frag.FragMore;
import com.obsanix.android.hgm3u8down.ui.frag.HomeFragment;
import com.obsanix.android.hgm3u8down.util.NetUtils;
import com.obsanix.android.hgm3u8down.util.Util;
import com.obsanix.android.hgm3u8down.view.CustomAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.nav_view)
    BottomNavigationView bottomNavigationView;

    /**
     * Fragments by tab index: 0 HomeFragment, 1 FragM3U8Tab, 2 FragMore. These indices match the
     * values onNavigationItemSelected computes and mCurrentIndex holds.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Static, so it is shared across instances and outlives the activity. initData sets it to the
     * tab showing: 0 on a first start, the restored one after a recreate.
     */
    public static int mCurrentIndex;    //当前选中的索引位置

    /**
     * The version fields below are written by GetSoftVersion on its own thread and read back on
     * the main thread when message 4 arrives. version comes from entry 0 of the version file, URL
     * from entry 1 and txtcontent from entry 2. current_version is the installed versionName.
     */
    private String version = "";
    private String current_version="";
    private String URL;
    private String[] versionInfo;
    private String txtcontent;
    private String isOpenCp;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // Only logs which player backend Util reports; nothing else in this class uses factory.
        Object factory = Util.getCurrentPlayerFactory();
        if(factory instanceof ExoMediaPlayerFactory) {
            Log.i("MainActivity", getResources().getString(R.string.app_name) + " (ExoPlayer)");
        } else if(factory instanceof IjkPlayerFactory) {
            Log.i("MainActivity", getResources().getString(R.string.app_name) + " (IjkPlayer)");
        } else if(factory instanceof AndroidMediaPlayerFactory) {
            Log.i("MainActivity", getResources().getString(R.string.app_name) + " (MediaPlayer)");
        } else {
            Log.i("MainActivity", getResources().getString(R.string.app_name) + " (unknown)");
        }

        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        mFragments.add(new HomeFragment());
        mFragments.add(new FragM3U8Tab());
        mFragments.add(new FragMore());
        // After a rotation or process restore the fragment manager has brought back the tabs that
        // were added, hidden or shown as they were. Use those and the one showing.
        int showing = 0;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            for (int i = 0; i < mFragments.size(); i++) {
                if (mFragments.get(i).getClass() == fragment.getClass()) {
                    mFragments.set(i, fragment);
                    if (!fragment.isHidden()) {
                        showing = i;
                    }
                }
            }
        }
        // Home is added only when it is not already present, so a restore does not stack a second
        // copy in layFrame. Tabs 1 and 2 are added on their first selection.
        if (!mFragments.get(0).isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.layFrame, mFragments.get(0)).commitAllowingStateLoss();
        }
        // Must name the fragment actually visible, because the next tab switch hides
        // mFragments.get(mCurrentIndex).
        mCurrentIndex = showing;

        // While App.isShowAd holds, the stored counter is raised on every start, and the dialog
        // shows only when it reads exactly 2. For example, starts reading 0 and 1 show nothing,
        // and the start reading 2 shows the dialog and stores 3.
        if (App.isShowAd) {
            int hintCount = App.getHaopingFlag(this);
            if (hintCount == 2) {
                new AlertDialog.Builder(this)
                        .setTitle("消息提醒").setMessage("亲，去应用市场给个好评吧")
                        .setPositiveButton("现在就去", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The market URI points at the store listing for this app's own
                                // package name.
                                Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationInfo().packageName));
                                startActivity(goToMarket);
                            }
                        }).setNegativeButton("残忍拒绝", null).create().show();

                App.setHaopingFlag(this, ++hintCount);
            } else {
                App.setHaopingFlag(this, ++hintCount);
            }
        }

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // The version check does network work, so it runs off the main thread and reaches the UI
        // only through mHandler.
        new GetSoftVersion().start();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch carrying flag 2 jumps to the second tab. Selecting the menu item goes through
        // onNavigationItemSelected, which hides the current fragment and shows or adds tab 1.
        if (intent.getExtras() != null && intent.getExtras().containsKey("flag")) {
            if (intent.getIntExtra("flag", 0) == 2) {
                bottomNavigationView.setSelectedItemId(bottomNavigationView.getMenu().getItem(1).getItemId());
                mCurrentIndex = 1;
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Unknown menu ids fall to the default and map to the home tab, index 0.
        int index = 0;
        switch (item.getItemId()) {
            default:
                index = 0;
                break;
            case R.id.navigation_dashboard:
                index = 1;
                break;
            case R.id.navigation_notifications:
                index = 2;
                break;
        }

        // Reselecting the shown tab does nothing. Example: on home (0), tapping
        // navigation_dashboard gives 1. If FragM3U8Tab was never added, it is added to layFrame
        // and home is hidden; otherwise home is hidden and it is shown. mCurrentIndex then becomes
        // 1.
        if (mCurrentIndex != index) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment currFragment = mFragments.get(index);
            Fragment oldFragment = mFragments.get(mCurrentIndex);
            if (currFragment.isAdded()) {
                transaction.hide(oldFragment).show(currFragment);
            } else {
                transaction.add(R.id.layFrame, currFragment).hide(oldFragment);
            }
            // commitAllowingStateLoss lets the switch go through even after state has been saved,
            // though such a switch may not survive a restore.
            transaction.commitAllowingStateLoss();
            mCurrentIndex = index;
        }
        // Returning true marks the tapped item as selected in the bar.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: a confirmation dialog appears, and only its positive button
        // finishes the activity. Other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("是否退出应用？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create().show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Fetches the version file, stores its entries in the activity's fields and posts message 4
     * when the server version is newer than the installed one.
     */
    private class GetSoftVersion extends Thread
    {
        public void run()
        {
            Looper.prepare();

            String versionUrl = "https://update-host.example/videoxml/m3u8down.txt";

            // A null bundle skips the comparison and goes straight to the looper shutdown at the
            // end.
            Bundle bd = NetUtils.getSoftVersion(versionUrl);
            if(bd != null) {

                // A Result of "0" ends the check with no comparison.
                if (bd.getString("Result").equals("0")) {
                    return;
                } else {
                    versionInfo = bd.getStringArray("versionInfo");
                    URL = versionInfo[1];
                    version = versionInfo[0];
                    txtcontent = versionInfo[2];

                    // The fourth entry is optional; when present it is handed to App.setPBWeb.
                    if (versionInfo.length > 3) {
                        App.setPBWeb(MainActivity.this, versionInfo[3]);
                    }

                    PackageManager manager = getPackageManager();
                    PackageInfo info = null;
                    try {
                        info = manager.getPackageInfo(getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    current_version = info.versionName;
                    // Versions are split on dots and compared part by part as integers, major
                    // first. Example: installed 1.2.3 against server 1.3.0 has equal majors, then
                    // 2 < 3 on the minor, so message 4 is sent. Installed 1.2.3 against 1.2.3
                    // posts nothing.
                    String[] strCurrentVersion = current_version.split("\\.");
                    String[] strServerVersion = version.split("\\.");

                    // A part that fails to parse counts as 0.
                    int i_current = 0;
                    int j_current = 0;
                    int k_current = 0;
                    try {
                        i_current = Integer.valueOf(strCurrentVersion[0]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    try {
                        j_current = Integer.valueOf(strCurrentVersion[1]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    try {
                        k_current = Integer.valueOf(strCurrentVersion[2]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // The first differing part decides: a higher server part posts 4 and a lower
                    // one returns. Only when all three parts are equal is nothing posted.
                    if (i_current < Integer.valueOf(strServerVersion[0])) {
                        mHandler.sendEmptyMessage(4);
                        return;
                    } else if (i_current > Integer.valueOf(strServerVersion[0])) {
                        return;
                    } else {
                        if (j_current < Integer.valueOf(strServerVersion[1])) {
                            mHandler.sendEmptyMessage(4);
                            return;
                        } else if (j_current > Integer.valueOf(strServerVersion[1])) {
                            return;
                        } else {
                            if (k_current < Integer.valueOf(strServerVersion[2])) {
                                mHandler.sendEmptyMessage(4);
                            } else if (k_current > Integer.valueOf(strServerVersion[2])) {
                                return;
                            } else {
                                return;
                            }
                        }
                    }
                }
            }

            // Nothing is posted to this thread's looper: quit it so that loop() returns and the
            // thread ends.
            Looper.myLooper().quitSafely();
            Looper.loop();
        }
    }

    /**
     * Shows a dialog that an outside touch cannot dismiss, listing the installed and new versions
     * plus the change notes. Its right button opens URL through ACTION_VIEW.
     */
    private void updateVersion(String current_version,String new_version)
    {
        //更新版本
        CustomAlertDialog alertDialog = new CustomAlertDialog(MainActivity.this) {
            public void onRightBtnClick()
            {
                super.onRightBtnClick();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(URL);
                intent.setData(content_url);
                startActivity(intent);
            }
        };
        alertDialog.setCanceledOnTouchOutside(false);
        // Each ';' in the notes gets a line break after it, so "a;b" shows "a;" and "b" on
        // separate lines.
        alertDialog.setMsg("当前版本:" + current_version + ", 有新版本:" +
                new_version + ", 是否更新？\r\n \r\n更新内容:\r\n" + txtcontent.replace(";", ";\r\n"));

        alertDialog.show();

    }

    /**
     * Created by message 5, updated by 10 and dismissed by 2. The null checks cover 2 or 10
     * arriving before 5.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Built with the default constructor while the activity is created on the main thread, so it
     * handles messages on the main looper. This is how GetSoftVersion triggers the dialog from its
     * own thread.
     */
    private Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch( msg.what )
            {
                case 2:
                {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
                break;

                case 4:
                {
                    updateVersion(current_version, version);
                }
                break;

                case 5:
                {
                    //显示进度条动态
                    progressDialog = ProgressDialog.show(MainActivity.this, "提示", "正在下载新版本...",
                            true, true);
                    progressDialog.setCanceledOnTouchOutside(false);
                }
                break;

                case 10:
                {
                    //修改显示进度
                    String size = msg.getData().getString("size");
                    if (progressDialog != null)
                        progressDialog.setMessage("正在下载新版本..." + "(" + size + "%)");
                }
                break;

                case 11:
                {
                    Bundle bd = msg.getData();
                    // Message 11 only logs, and only when "txm" is non-empty.
                    String str = bd.getString("txm");
                    if (str != null && !str.equals("")) {
                        Log.i("MainTabAct", "已经更新到最新电视直播源");
                    }
                }
                break;
            }
        }
    };

    public void onDestroy()
    {
        super.onDestroy();
        // Drops queued messages so a late message 4 from the version thread cannot open a dialog
        // on a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
    }
}
