/*
 * Sets up process-wide state when the application starts and exposes it through static members.
 * onCreate picks and creates the download folder, initialises LitePal, sets the isShowAd and
 * isShowXM flags by comparing the current time with fixed thresholds, configures the video player
 * to decode with IjkPlayer and starts the X5 web-core setup. The static instance, context and dir
 * fields stay null until onCreate runs, so the static getters that read them depend on it having
 * run first. The remaining helpers read and write single values in the default SharedPreferences.
 */
package com.obsanix.android.hgm3u8down;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.litepal.LitePalApplication;

public class App extends Application {
    public static final String GGTAG="ggtag";
    public static final String WEBURL="url";
    public static final String SEARCH="search";
    public static final String XTSWITCH="xtswitch";
    public static final String ISLLQ="isllq";
    public static final String IMG="img";
    public static final String IFRAM="ifram";
    public static final String NAME="name";
    public static final String PINGBI="pingbi";
    /**
     * IS_YHXY, IS_SHOW_HAOP, pbWeb and XTSWITCH are the SharedPreferences keys used by the
     * accessors at the end of this class.
     */
    public static final String IS_YHXY = "isYHXY";
    public static final String IS_SHOW_HAOP = "is_show_haoping";
    public static final String pbWeb = "pbWeb";
    public static final String url="https://files.example/videoxml/m3u8down.txt";
    public static String RADIO_ID="readio_id";
    public static String RADIO_NAME="readio_name";
    public static String RADIO_TYPE="readio_type";
    public static String RADIO_TYPE_NAME="readio_type_NAME";

    public static String MY_JILU = "my_collect_history";

    public static String SEARCH_KEY = "search_key";

    public static String FRAG_FLAG = "frag_flag";
    public static final String REFRESH_DOWN_DATA="com.obsanix.refreshdown.data";
    public static final String REFRESH_LATE_DATA="com.obsanix.refreshseekbar.data";

    public static String MSG_ARG="msg_arg";
    public static String MSG_OBJ="msg_obj";
    public static String MSG_PALYINDEX="msg_playindex";
    public static String MSG_TYPE="msg_type";

    /**
     * instance and context are assigned in onCreate and stay null until the application object is
     * created.
     */
    private static App instance;
    private static Context context;

    /**
     * Recomputed from the current time on every onCreate, so they change only when the process
     * restarts.
     */
    public static boolean isShowAd;
    public static boolean isShowXM;

    public static boolean isPlayYesterdaySchedule;

    public static boolean isIsPlayYesterdaySchedule() {
        return isPlayYesterdaySchedule;
    }

    public static void setIsPlayYesterdaySchedule(boolean isPlayYesterdaySchedule) {
        App.isPlayYesterdaySchedule = isPlayYesterdaySchedule;
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        //通用配置
        // getExternalFilesDir gives null while external storage is not mounted.
        File externalDir = getApplicationContext().getExternalFilesDir(null);
        // External storage is used when it is mounted or built in and the app's external files
        // folder exists; otherwise the folder goes under internal storage, so dir is always set
        // after onCreate.
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable())
                && externalDir != null) {
            dir = externalDir + "/WnVideo";
        } else {
            dir = getApplicationContext().getFilesDir() + "/WnVideo";
        }
        File file = new File(dir);
        //判断文件目录是否存在
        if (!file.exists()) {
            // mkdirs also creates any missing parent folders.
            file.mkdirs();
        }
        LitePalApplication.initialize(this); //litpal数据库

        String str = String.valueOf(getExternalFilesDir("mp3"));
        System.out.println("地址是  " + str);

        // 当前时间不早于指定时间时打开对应开关
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" );
        // Formats the current time as fixed-width text so between can compare it digit by digit
        // with the threshold strings.
        String sdate =sdf.format(new Date());
        boolean showAd = between(sdate, "2021-03-15 19:00:00");
        if(showAd){
            isShowAd = true;
        } else {
            isShowAd = false;
        }
        boolean showXM = between(sdate, "2021-03-01 18:00:00");
        if(showXM) {
            isShowXM = true;
        } else {
            isShowXM = false;
        }

        // Registers a config with VideoViewManager so video views decode with IjkPlayer, with
        // player logging turned on.
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                //使用IjkPlayer解码
                .setPlayerFactory(IjkPlayerFactory.create())
                .setLogEnabled(true)
                .build());

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isSuccess) {
                // x5内核初始化完成的回调，为true表示x5内核加载成功
                Log.d("app", " onViewInitFinished is " + isSuccess);
            }

            @Override
            public void onCoreInitFinished() {
                Log.d("app", " onViewInitFinished is " + "success");
            }
        };
        // Starts the X5 web-core setup; the callback only logs the result, and
        // setDownloadWithoutWifi lets the core be fetched over mobile data.
        QbSdk.initX5Environment(getApplicationContext(), cb);
        QbSdk.setDownloadWithoutWifi(true);

    }

    public static App getInstance() {
        return instance;
    }

    /**
     * 根据pid获取进程信息
     */
    private String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for this process's pid and returns its name, or null when
        // context is null or no entry matches.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    public static boolean between(String sdate, String annualDate) {
        // Removes dashes, whitespace and colons, turning yyyy-MM-dd HH:mm:ss into a 14-digit
        // number whose numeric order matches time order, because each field is zero-padded and the
        // most significant comes first; any other character makes Long.valueOf throw
        // NumberFormatException.
        long intDateTime = Long.valueOf(sdate.replaceAll("[-\\s:]", ""));
        long intAnnualDate = Long.valueOf(annualDate.replaceAll("[-\\s:]", ""));

        // True when sdate is at or after annualDate, equal times included.
        return intDateTime >= intAnnualDate;
    }


    /**
     * Assigned in onCreate; getDownloadDir relies on it being non-null.
     */
    public static String dir;

    /**
     * 返回下载文件的本地存放位置
     *
     * @return 文件位置路径
     */
    public static String getDownloadDir() {
        File file = new File(dir);
        //判断文件目录是否存在
        if (!file.exists()) {
            // Recreates the folder if it was deleted after startup.
            file.mkdirs();
        }
        return dir;
    }


    public static SharedPreferences getSharedPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    // 用户隐私协议
    public static boolean getYHXY(Context context) {
        return getSharedPrefs(context).getBoolean(IS_YHXY, false);
    }

    public static void setYHXY(Context context, boolean isChecked) {
        // commit writes the change before returning; every setter below uses the same pattern.
        getSharedPrefs(context).edit()
                .putBoolean(IS_YHXY, isChecked)
                .commit();
    }

    public static String getPBWeb(Context context) {
        return getSharedPrefs(context).getString(pbWeb, "");
    }

    public static void setPBWeb(Context context, String web) {
        getSharedPrefs(context).edit()
                .putString(pbWeb, web)
                .commit();
    }

    public static boolean getXTweb(Context context) {
        // Defaults to true when never stored, unlike IS_YHXY, which defaults to false.
        return getSharedPrefs(context).getBoolean(XTSWITCH, true);
    }

    public static void setXTWeb(Context context, boolean isChecked) {
        getSharedPrefs(context).edit()
                .putBoolean(XTSWITCH, isChecked)
                .commit();
    }

    public static int getHaopingFlag(Context context) {
        // Returns 1 when no flag has been stored yet.
        return getSharedPrefs(context).getInt(IS_SHOW_HAOP, 1);
    }

    public static void setHaopingFlag(Context context, int flag) {
        getSharedPrefs(context).edit()
                .putInt(IS_SHOW_HAOP, flag)
                .commit();
    }



}
