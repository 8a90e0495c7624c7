/*
 * Supplies one CourseListFragment per StatusInfo in courses to a view pager, passing each fragment
 * its page position and the shared download manager. getItem keeps each fragment it creates in a
 * map keyed by position, so asking for the same page again returns the same fragment instead of a
 * new one.
 */
package com.belrefen.course.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belrefen.account.data.StatusInfo;
import com.belrefen.course.lesson.CourseListFragment;
import com.belrefen.download.aidl.DownloadManagerAidl;

import java.util.LinkedHashMap;
import java.util.List;

public class CoursePagerAdapter extends FragmentPagerAdapter {

	/**
	 * 声明一个LinkedHashMap来保存Fragment
	 */
	private LinkedHashMap fragments = new LinkedHashMap();

	private DownloadManagerAidl downloader;
	private List courses;

	public CoursePagerAdapter(FragmentManager fm, Context context, DownloadManagerAidl downloader, List courses) {
		super(fm);
		this.downloader = downloader;
		this.courses = courses;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		if (fragments.containsKey(position)) {
			fragment = (Fragment) fragments.get(position);
		} else {
			// getCount returns courses.size(), so position indexes courses directly.
			StatusInfo status = (StatusInfo) courses.get(position);
			fragment = new CourseListFragment(position, downloader, status);
			fragments.put(position, fragment);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return courses.size();
	}

}
