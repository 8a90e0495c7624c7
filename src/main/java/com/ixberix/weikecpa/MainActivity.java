/*
 * Home screen with three tab pages and a navigation drawer. onCreate registers push handling, then
 * initViews selects page 0 and adds the drawer fragment. createFragment builds each page on first
 * use, and selectTab afterwards shows or hides it and locks the drawer closed away from page 0.
 * Other code can request a page through the static setPendingPage, which is applied on the next
 * onResume. onResume also makes sure the download service runs and tries to bind it, and
 * onBackPressed needs two presses within two seconds to exit the app.
 */
package com.ixberix.weikecpa;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;

import com.belrefen.ui.ProfileFragment;
import com.belrefen.common.base.BaseActivity;
import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.util.ToastHelper;
import com.belrefen.download.aidl.DownloadManagerAidl;
import com.belrefen.home.screen.NavigationDrawerFragment;
import com.belrefen.home.screen.NewsListFragment;
import com.belrefen.home.view.CategoryBarLayout;
import com.belrefen.main.ui.HomeFragment;
import com.belrefen.setting.request.PhoneRequest;
import com.belrefen.util.ui.callback.CellClickListener;
import com.belrefen.util.ui.callback.StateCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

/**
 * 首页
 * 
 */
public class MainActivity extends BaseActivity implements StateCallback,
		CellClickListener, Runnable {

	/** 绑定下载服务的尝试次数 . */
	private final short maxRetries = 3;
	/**
	 * Page index to open on the next onResume, or -1 for none.
	 */
	private static int pendingPage;
	private long lastBackTime = 0;
	public static MainActivity instance = null;
	public static String pushToken;
	protected DrawerLayout drawerLayout;
	protected short launchKey;
	private CategoryBarLayout categoryBar;
	private Fragment[] fragments;
	private short retryCount;
	private ServiceConnection serviceConnection = new MainServiceConnection(
			this);

	private boolean bound;

	DownloadManagerAidl downloader;

	public HomeFragment navFragment;

	public NavigationDrawerFragment sliderFragment;

	public int currentPage;

	protected void cancelNotification() {
		NotificationManager notManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notManager.cancel(0);
	}

	/**
	 * Page 0 and any id other than 1 or 2 fall through to HomeFragment, which also becomes
	 * navFragment and unlocks the drawer; 1 is the news list and 2 the profile page.
	 */
	protected Fragment createFragment(int pageId) {
		BaseTitleFragment base = null;
		switch (pageId) {
		case 1:
			base = new NewsListFragment();
			break;

		case 2:
			base = new ProfileFragment();
			break;
		default:
			drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

			base = navFragment = new HomeFragment(drawerLayout);
		}
		return base;
	}

	protected Fragment createSliderFragment() {
		// The drawer fragment reports item clicks to this activity's onCellClick.
		sliderFragment = new NavigationDrawerFragment(drawerLayout);
		sliderFragment.setListener(this);
		return sliderFragment;
	}

	private void initReceiver() {
		IntentFilter intentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
	}

	private void initViews() {

		fragments = new Fragment[3];
		CategoryBarLayout categoryBar = this.categoryBar = (CategoryBarLayout) findViewById(R.id.category_bar);
		categoryBar.setEventListener(this);
		// currentPage is -1 at this point, so selectTab always builds page 0 here.
		selectTab(0);
		Fragment pf = createSliderFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (pf == null)
			throw new IllegalArgumentException(
					"The return value of function loadSlider must not be null.");
		transaction.add(R.id.layout_content_slider, pf);
		transaction.commit();

		new PhoneRequest(null, (short) 0, this).start();
	}

	private final void initPush() {
		PushAgent pushAgent = PushAgent.getInstance(this);
		pushAgent.enable(new PushRegisterCallback(this));
		pushAgent.onAppStart();
		// The registration id is read only while the static pushToken is still empty.
		if (TextUtils.isEmpty(pushToken))
			pushToken = UmengRegistrar.getRegistrationId(this);
		// Push intents are delivered to MyPushIntentService.
		pushAgent.setPushIntentServiceClass(MyPushIntentService.class);
	}

	private void onCleanup() {
	}

	/**
	 * 总菜单点击
	 */
	@Override
	public void onCellClick(View v, int id) {
		// Ids start at 1 and map to page id - 1, so id 2 opens page 1; ids of 0 or below and the
		// current page cause no switch.
		if (id > 0) {
			int index = id - 1;
			if (index == currentPage) {
				Fragment current = fragments[index];
			} else {
				selectTab(index);
			}
		}
	}

	@Override
	public void onStateChanged(short stateId) {
		switch (stateId) {
		case 243:

			// navFragment stays null until page 0 has been created.
			if (navFragment != null)
				navFragment.refreshHeader();
			break;
		default:
			break;
		}

	}

	public final void selectTab(final int index) {
		// Reselecting the current page adds no transaction and only unlocks the drawer again when
		// that page is 0.
		if (currentPage != index) {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			for (int i = 0; i < 3; i++) {
				if (i == index) {
					// Each page is added once and later only shown or hidden, so its fragment is
					// kept between switches.
					if (fragments[i] == null) {
						fragments[i] = createFragment(i);
						transaction.add(R.id.layout_content, fragments[i]);
					} else {
						transaction.show(fragments[i]);
					}
				} else if (fragments[i] != null) {
					transaction.hide(fragments[i]);
				}
			}

			transaction.commit();
			if (index != 0) {
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			} else {
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			}
			currentPage = index;
			// onResume is called directly because showing and hiding a fragment does not run its
			// resume callback.
			if (fragments[index] != null)
				fragments[index].onResume();
		}else{
			if(index == 0){
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			}
		}
	}

	@Override
	protected void onReleased() {
		instance = null;
		onCleanup();
	}

	/**
	 * 退出APP
	 */
	@Override
	public void onBackPressed() {
		// Example: a press at t shows the toast; a second press before t + 2000 ms exits, while
		// one at t + 2500 ms shows the toast again.
		if (System.currentTimeMillis() - lastBackTime > 2 * 1000) {
			new ToastHelper(this).show(R.string.exit_app);
			lastBackTime = System.currentTimeMillis();
		} else {

			// The download service is unbound and stopped only when nothing is downloading; a
			// RemoteException is printed and the exit still goes on.
			if (downloader != null) {
				try {
					if (!downloader.isDownloading()) {
						unbindService(serviceConnection);
						CourseActivity.stopDownloadService(this);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			finish();
			WeikeApplication.instance.exit(true);
			cancelNotification();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Saved fragments are not restored: onCreate builds the page again.
		super.onCreate(null);
		setContentView(R.layout.activity_main);

		instance = this;

		com.umeng.update.c.c(false);
		com.umeng.update.c.b(this);
		initPush();

		// -1 discards any page set before this creation and makes currentPage differ from every
		// page index.
		pendingPage = -1;
		currentPage = -1;
		// 初始化
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		launchKey = getIntent().getShortExtra("KEY", (short) 0);
		initViews();
		initReceiver();

	}

	@Override
	public void run() {
	}

	public static final void setPendingPage(int page) {
		pendingPage = page;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// selectItem updates the category bar and selectTab switches the page; the pending value
		// is used once and then cleared.
		if (pendingPage >= 0) {
			categoryBar.selectItem(pendingPage);
			selectTab(pendingPage);
		}
		pendingPage = -1;

		/** 保证下载服务的启动 . */
		CourseActivity.startDownloadService(this);

		// Binding is tried up to three times while bound is false. After three failures retryCount
		// goes 3, 2, 1 and then 0, which shows the toast; once bound, later resumes skip the loop.
		for (retryCount = maxRetries; !bound; --retryCount) {
			if (retryCount <= 0) {
				new ToastHelper(this).show(R.string.connect_download_service_failed);
				break;
			}
			Intent intent = new Intent(this, DownloadService.class);
			bound = bindService(intent, serviceConnection, 0);
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
