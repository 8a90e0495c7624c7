/*
 * Hosts the download manager screen; every command, not only 1, gives a DownloadManagerFragment.
 * The running activity is published in the static instance field.
 */
package com.ixberix.weikecpa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belrefen.common.base.FragmentHostActivity;
import com.belrefen.download.manager.fragment.DownloadManagerFragment;

public class DownloadManagerActivity extends FragmentHostActivity {

    public static DownloadManagerActivity instance = null;

    public static final void start(Context context, short cmd) {
        Intent intent = new Intent();
        intent.putExtra("KEY", cmd);
        intent.setClass(context, DownloadManagerActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected Fragment createFragment(short type) {
        DownloadManagerFragment fragment = null;
        switch (type) {
        case 1:
        default:
            fragment = new DownloadManagerFragment();
            break;
        }
        return fragment;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// instance is set before super.onCreate, so it is already available while the superclass
    	// builds the page.
    	instance = this;
    	super.onCreate(savedInstanceState);
    }

}
