/*
 * Completes CourseTabFragment's setup once the download service binds. It stores the binder, then
 * builds the pager adapter and tabs that need it, writing directly into the fragment's
 * package-private fields. The fragment is registered both as page listener and as tab listener, so
 * a swipe updates the tab through onPageSelected and a tab click moves the pager through
 * onIndexChecked.
 */
package com.belrefen.course.lesson;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.view.ViewPager;

import com.belrefen.common.util.DensityUtils;
import com.belrefen.common.util.ToastHelper;
import com.belrefen.course.adapter.CoursePagerAdapter;
import com.belrefen.download.aidl.DownloadManagerStub;
import com.belrefen.zhibo.roomlist.views.TabView;
import com.ixberix.weikecpa.R;

import java.util.List;

class CourseTabConnection implements ServiceConnection {
    final CourseTabFragment fragment;

    CourseTabConnection(CourseTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        fragment.downloadBinder = DownloadManagerStub
                .asInterface(iBinder);

        fragment.viewPager = (ViewPager) fragment.titleView
                .findViewById(R.id.pager_course);
        fragment.viewPager.setOffscreenPageLimit(0);

        // The pages come from DensityUtils.subjectList. When it is null or empty, no adapter or
        // tabs are made and the bind-failure message is shown instead.
        List cList = DensityUtils.subjectList;

        if (cList != null && cList.size() > 0) {

            fragment.tabAdapter = new CoursePagerAdapter(
                    fragment.fragmentManager, fragment.activity,
                    fragment.downloadBinder, cList);

            fragment.viewPager.setAdapter(fragment.tabAdapter);

            fragment.viewPager.addOnPageChangeListener(fragment);

            fragment.tabView = (TabView) fragment.titleView
                    .findViewById(R.id.tab_cpa);
            fragment.tabView.setListener(fragment);
            fragment.tabView.loadTabs(false);
        } else {
            new ToastHelper(fragment.activity).show(R.string.msg_bind_fail);
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Only the binder is dropped; the pager, adapter and tabs built earlier stay in place.
        fragment.downloadBinder = null;
    }
}
