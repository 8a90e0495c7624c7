/*
 * Hosts the course category pager under a title bar whose back button closes the activity. Each
 * resume starts and binds the download service, and viewPager, tabView and tabAdapter stay null
 * until CourseTabConnection fills them in on connection; that is why onIndexChecked checks
 * viewPager. release stops the service only when no binder is held, and unbinds when a bind
 * succeeded.
 */
package com.belrefen.course.lesson;

import android.content.Intent;
import android.content.ServiceConnection;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.util.ToastHelper;
import com.belrefen.course.adapter.CoursePagerAdapter;
import com.belrefen.download.aidl.DownloadManagerAidl;
import com.belrefen.util.ui.callback.IndexCallback;
import com.belrefen.zhibo.roomlist.views.TabView;
import com.ixberix.weikecpa.CourseActivity;
import com.ixberix.weikecpa.DownloadService;
import com.ixberix.weikecpa.R;

public class CourseTabFragment extends BaseTitleFragment implements ViewPager.OnPageChangeListener, IndexCallback {

    ViewPager viewPager;

    TabView tabView;

    /**
     * 课程项目adapter
     */
    CoursePagerAdapter tabAdapter;

    private boolean bound;
    private short bindRetries;
    private final short bindRetryLimit = 3;

    FragmentManager fragmentManager;

    DownloadManagerAidl downloadBinder;

    /**
     * 新建service bind连接
     */
    private ServiceConnection connection = new CourseTabConnection(this);

    /**
     * The manager is kept for CoursePagerAdapter, which the connection builds later.
     */
    public CourseTabFragment(FragmentManager h) {
        super();
        fragmentManager = h;
    }

    @Override
    public void initData() {
        super.initData();
        setTitle(R.string.title_course);
        createIconButton(R.drawable.title_icon_back).setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // tabView is set only when the connection built an adapter, which is also the only case
        // with pages to select.
        tabView.setSelectRadioButton(arg0);
    }

    @Override
    public void onIndexChecked(int index, short type) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.alpha_frg_course_group;
    }

    @Override
    protected void onPageResumed() {

        // 启动下载服务
        CourseActivity.startDownloadService(activity);
        // 绑定下载服务
        bindRetries = bindRetryLimit;
        Intent ins = new Intent(activity, DownloadService.class);

        // Tries bindService at most bindRetryLimit times. With a limit of 3 and every call
        // returning false, bindRetries goes 3, 2, 1, 0 and the toast appears after the third
        // failure. Once a bind has succeeded, bound stays true and later resumes skip the loop.
        while (!bound) {
            if (bindRetries <= 0) {
                ToastHelper tip = new ToastHelper(activity);
                tip.show(R.string.msg_bind_fail);

                break;
            }
            bindRetries--;
            // With flags 0, bindService does not create the service, so the connection depends on
            // the service already running; the startDownloadService call comes first for that
            // reason.
            bound = activity.bindService(ins, connection, 0);
        }

        super.onPageResumed();
    }

    @Override
    public void release() {
        if (downloadBinder == null) {
            CourseActivity.stopDownloadService(activity);
        }
        if (bound) {
            if (activity != null) {
                activity.unbindService(connection);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gen_btn_topleft:
                finishActivity();
                break;
        }
    }

}
