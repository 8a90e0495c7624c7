/*
 * Background service that owns the shared download task table. On creation it marks three slots
 * idle and loads the stored tasks. It resets their progress, turns waiting, started or loading
 * tasks into cancelled and indexes them by file name. It listens for connectivity changes while
 * alive. On destroy it cancels and saves tasks that are still active; when the app's task is
 * removed it clears notifications and stops itself.
 */
package com.ixberix.weikecpa;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;

import com.c.a.d.e;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.download.model.DownloadTask;
import com.belrefen.download.task.DownloadController;
import com.belrefen.download.task.DownloadStore;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadService extends Service {
    private Binder binder = new DownloadBinder(this);
    DownloadController downloadManager;
    private NetworkReceiver networkReceiver = new NetworkReceiver(this);
    public static ConcurrentHashMap downloadingTasks = new ConcurrentHashMap();//所有下载任务的映射表, 文件名-任务对象键值对
    /**
     * Holds keys 1 to 3 with Boolean values, all false after onCreate.
     */
    public static ConcurrentHashMap slotStates = new ConcurrentHashMap();//3个线程的池状态映射表
    private void registerNetworkReceiver(){
        // 注册一个接收网络状态改变的广播
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }
    private void unregisterNetworkReceiver(){
        unregisterReceiver(networkReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = DownloadController.getInstance(this);

        //初始化3个线程的状态为false
        for (int i = 1; i <= 3; i++) {
            slotStates.put(i, false);
        }

        //重置已保存任务的状态
        List<DownloadTask> taskList = DownloadStore.getInstance(this).getAll();
        for (DownloadTask task : taskList) {
            // Progress is reset for every stored task, whatever its state.
            task.setProgress(0);//重置已完成的下载长度
            int state = task.getState().a();
            //切换等待中, 已启动和下载中的任务状态为已取消
            if (CommonUtils.contains(
                    state,
                    new int[] { e.WAITING.a(), e.STARTED.a(),
                            e.LOADING.a() })) {
                // The state changes only on the in-memory task here and is not saved back to the
                // store.
                task.setState(e.CANCELLED);
            }
            // Keyed by file name, so a later task with the same name replaces the earlier one.
            downloadingTasks.put(task.getFileName(), task);
        }
        // Registered here because onDestroy unregisters it, and unregisterReceiver throws for a
        // receiver that was never registered.
        registerNetworkReceiver();//注册网络状态监听器
    }

    @Override
    public void onDestroy() {
        Set<Map.Entry<String, DownloadTask>> entries = downloadingTasks
                .entrySet();
        //切换等待中, 已启动和下载中的任务状态为已取消
        for (Map.Entry<String, DownloadTask> entry : entries) {

            DownloadTask task = entry.getValue();
            if (CommonUtils.contains(
                    task.getState().a(),
                    new int[] { e.WAITING.a(), e.STARTED.a(),
                            e.LOADING.a(), })) {
                task.setState(e.CANCELLED);
                // Each task cancelled here is saved, so the store keeps it as cancelled.
                DownloadStore.getInstance(this)
                        .save(task);
            }
        }
        unregisterNetworkReceiver();
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent i) {
        // Clears all of this app's notifications. stopSelf then ends the service once no client is
        // bound, which runs onDestroy and its save.
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);  
        nm.cancelAll();  
        stopSelf();    
        super.onTaskRemoved(i);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

}
