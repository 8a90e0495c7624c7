/*
 * Hosts the course screens and starts or stops the download service. start launches this activity
 * with the command under "KEY" and no transition animation. createFragment builds the lesson list
 * for 3536 or the course tab for 3264, and onCreate drops any saved state.
 */
package com.ixberix.weikecpa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belrefen.common.base.BaseFragment;
import com.belrefen.common.base.FragmentHostActivity;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.course.lesson.CourseTabFragment;
import com.belrefen.course.lesson.LessonListFragment;

/**
 * 课程
 * */
public class CourseActivity extends FragmentHostActivity {
    private LessonListFragment courseFragment;

    /**
     * 开启课程 activity
     * 
     * @param cmd
     */
    public final static void start(Context context, short cmd) {
        Intent intent = new Intent();
        intent.putExtra("KEY", cmd);
        intent.setClass(context, CourseActivity.class);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(0, 0);
    }

    public static void startDownloadService(Context context) {
        // The running check looks up the package name plus ".DownloadService", so a start happens
        // only when no instance is running. The intent names an action and is limited by
        // setPackage to this app.
        boolean srvState = CommonUtils.isServiceRunning(context, context.getPackageName() + ".DownloadService");

        if (!srvState) {
            Intent intent = new Intent("action.com.gdwx.downloadservice");
            intent.setPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startService(intent);
        }
    }

    public static void stopDownloadService(Context context) {
        boolean srvState = CommonUtils.isServiceRunning(context, context.getPackageName() + ".DownloadService");
        // Only a running service is stopped, and the intent carries the same action and package as
        // the one used to start it.
        if (srvState) {
            Intent intent = new Intent("action.com.gdwx.downloadservice");
            intent.setPackage(context.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.stopService(intent);
        }
    }

    /**
     * The course tab and its pages take constructor arguments and cannot be restored by the
     * system, so the page is always built again by createFragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }

    @Override
    protected Fragment createFragment(short type) {
        BaseFragment fragment = null;
        // Any type other than 3536 or 3264 returns null.
        switch (type) {
        case 3536:
            // The lesson list is kept in courseFragment as well as being returned.
            courseFragment = new LessonListFragment();
            fragment = courseFragment;
            break;
        case 3264:
            // The tab is given this activity's support fragment manager.
            fragment = new CourseTabFragment(this.getSupportFragmentManager());
            break;
        }
        return fragment;
    }

}
