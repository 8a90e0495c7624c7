/*
 * Activity base that reports page pause and resume to analytics services and lets an attached
 * BackHandler veto back presses. The handler is released and unhooked in onStop only when the
 * activity is finishing. Because onDestroy is final, subclasses clean up in onReleased, which runs
 * after super.onDestroy.
 */
package com.belrefen.common.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.baidu.mobstat.StatService;

public abstract class BaseActivity extends FragmentActivity {

    protected BackHandler backHandler;
    protected short       pageCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    protected void onReleased(){

    }
    @Override
    protected final void onDestroy() {
        super.onDestroy();
        onReleased();
    }
    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        com.umeng.a.b.a(this);
        //百度统计
        StatService.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        com.umeng.a.b.b(this);
        //百度
        StatService.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Checking isFinishing keeps the handler through ordinary stops such as moving to the
        // background.
        if(isFinishing() && backHandler != null){
            backHandler.release();
            backHandler.setCallback(null);
            backHandler = null;
        }
    }

    @Override
    public void onBackPressed() {
        // With no handler, back behaves as normal.
        if (backHandler ==null||backHandler.isBackAllowed()) {
            super.onBackPressed();
        }
    }

}
