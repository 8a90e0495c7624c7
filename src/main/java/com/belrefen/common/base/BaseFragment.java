/*
 * Fragment base that inflates the subclass layout, holds the host activity between attach and
 * detach, and offers progress dialog, toast, state-callback and network helpers. onAttach builds
 * the ToastHelper, and onActivityCreated calls initData before the superclass. onResume reports to
 * analytics and then, while an activity is present, checks play-time expiry and calls
 * onPageResumed. As a BackHandler it allows back by default and has an empty release, which
 * subclasses can override.
 */
package com.belrefen.common.base;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobstat.StatService;
import com.belrefen.account.data.PlayTimeManager;
import com.belrefen.common.util.ToastHelper;
import com.belrefen.common.ui.LoadingDialog;
import com.belrefen.util.ui.callback.StateCallback;

/**
 * @描述 Fragment的基类
 * 
 */
public abstract class BaseFragment extends android.support.v4.app.Fragment implements View.OnClickListener, BackHandler {

    /**
     * Simple class name of the concrete subclass, sent as the page name to analytics in onResume
     * and onPause.
     */
    private String pageName = this.getClass().getSimpleName();
    /**
     * The host activity.
     */
    public Activity activity;

    /**
     * 某些需要处理简单统一事件的消息放在这里
     */
    protected StateCallback callback;
    /**
     * The progress dialog.
     */
    protected LoadingDialog progressDialog;
    /**
     * The toast helper.
     */
    protected ToastHelper   tipHelper;
    /**
     * The content view
     */
    protected View          contentView;

    /**
     * The Constructor.
     */
    public BaseFragment() {
        super();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // showTip relies on this helper, so tips can only be shown after attach.
        tipHelper = new ToastHelper(activity);
    }

    /**
     * Sets the callback.
     * 
     * @param callback
     *            the new callback
     */
    @Override
    public final void setCallback(StateCallback callback) {
        this.callback = callback;
    }

    /**
     * Dispatch result.
     * 
     * @param code
     *            the code
     */
    public final void dispatchResult(short code) {
        // Codes are dropped when no callback is set, for example after BaseActivity clears it on
        // finish.
        if (callback != null) {
            callback.onStateChanged(code);
        }
    }

    /**
     * Gets the layout id.
     * 
     * @return the layout id
     */
    protected abstract int getLayoutId();

    /**
     * Show progress dialog.
     */
    public final void showProgressDialog() {
        // Each call creates a new dialog and overwrites the field, so dismissProgressDialog only
        // dismisses the latest one.
        progressDialog = new LoadingDialog();
        progressDialog.show(getFragmentManager(), "Dialog");
    }

    /**
     * Dismiss progress dialog.
     */
    protected final void dismissProgressDialog() {
        if (progressDialog != null && getFragmentManager() != null) {
            // Running pending transactions first lets a show that was just committed take effect,
            // so isAdded below is true and the dialog can be dismissed.
            getFragmentManager().executePendingTransactions();
        }
        if (progressDialog != null && progressDialog.isAdded()) {
            // The state-loss variant dismisses even after the fragment state has been saved.
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    /**
     * Show tip.
     * 
     * @param msg
     *            the msg
     */
    protected final void showTip(String msg) {
        tipHelper.show(msg);
    }

    /**
     * Show tip.
     * 
     * @param id
     *            the id
     */
    protected final void showTip(int id) {
        tipHelper.show(id);
    }

    /**
     * Inits the data.
     */
    public void initData() {

    }

    protected void onPageResumed(){

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initData runs before super, after onCreateView, so subclasses can fill views that
        // already exist.
        initData();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int resId = getLayoutId();
        // A layout id of 0 inflates nothing, so contentView keeps its earlier value, null at
        // first.
        if (resId != 0) {
            contentView = inflater.inflate(resId, container, false);
        }
        return contentView;
    }

    @Override
    public boolean isBackAllowed() {
        return true;
    }

    @Override
    public void release() {
    }

    public final void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onResume() {

        //友盟统计
        com.umeng.a.b.a(pageName);
        //百度统计
        StatService.onResume(this);

        // When getActivity() is null, the statistics calls above still run, but the rest is skipped,
        // including super.onResume().
        if(getActivity() != null ) {
            PlayTimeManager.getInstance().checkOutdate();
            onPageResumed();
            super.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.b.b(pageName);
        StatService.onPause(this);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared on detach, so finishActivity becomes a no-op from here on.
        activity = null;
    }

    /* 常用工具 */

    /**
     * 判断是否已连接网络
     * 
     * @return 网络连接状态
     */
    protected boolean isNetworkConnected() {
        // 得到服务对象
        ConnectivityManager cm = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 调用服务中的方法 获得连接对象的数组
        if (cm != null) {
            // Returns true as soon as any network reports CONNECTED; false when the service or the
            // array is missing or none is connected.
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) { // 判断是否是空
                for (int i = 0; i < info.length; i++) { // 遍历数组
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) { // 如果其中有一个状态为
                                                                             // 联接
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
