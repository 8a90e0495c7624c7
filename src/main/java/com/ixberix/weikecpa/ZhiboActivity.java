/*
 * Hosts the live screens picked by the short "KEY" extra and routes their state codes. Codes 2, 3
 * and 4 reopen this activity on another screen, 6 and 13 go to login, 15 opens the room page in
 * WebViewActivity, 17 plays the current room full screen, and 18 asks before leaving. Only screen
 * 4, ChatFlags, is kept in liveFragment, which receives this activity's results and the exit
 * answer; onReleased drops it.
 */
package com.ixberix.weikecpa;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belrefen.common.base.FragmentHostActivity;
import com.belrefen.media.VideoPlaylist;
import com.belrefen.account.data.UserInfo;
import com.belrefen.util.ui.callback.StateCallback;
import com.belrefen.util.ui.dialog.DialogListener;
import com.belrefen.zhibo.live.ChatFlags;
import com.belrefen.zhibo.live.ImageZoomActivity;
import com.belrefen.zhibo.live.LiveListFragment;
import com.belrefen.zhibo.live.MyLiveFragment;
import com.belrefen.zhibo.live.ZbDetailFragment;
import com.belrefen.zhibo.adapter.ChatMessageManager;
import com.belrefen.zhibo.model.LiveRoom;
import com.ixberix.weikecpa.wxapi.ShareActivity;

public class ZhiboActivity extends FragmentHostActivity implements StateCallback, DialogListener {

	private ChatFlags liveFragment;
	private long dialogId;

	public static final void start(Context context, short flag) {
		Intent intent = new Intent();
		intent.putExtra("KEY", flag);
		intent.setClass(context, ZhiboActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected Fragment createFragment(short key) {
		Fragment fragment = null;
		switch (key) {
		case 1:
			fragment = new MyLiveFragment();
			break;
		case 2:
			fragment = new ZbDetailFragment();
			break;
		case 3:
			fragment = new LiveListFragment();
			break;
		case 4:
			liveFragment = new ChatFlags();
			fragment = liveFragment;
			break;
		case 5:
			fragment = new ImageZoomActivity();
		}
		return fragment;
	}

	@Override
	public void onStateChanged(short state) {
		// A single Intent is built before the switch; only cases 15 and 14 use it.
		Intent intent = new Intent();
		switch (state) {
		case 2:
			start(this, (short) 2);
			break;
		case 3:
			start(this, (short) 3);
			break;
		case 4:
			start(this, (short) 4);
			break;
		case 6:
			AccountActivity.start(this, (short) 1);
			// Case 6 also clears the saved user, while 13 only opens login.
			UserInfo.getInstance().clear(this);
			break;
		case 13:
			AccountActivity.start(this, (short) 1);
			break;
		case 15:
			ChatMessageManager messageManager = ChatMessageManager.getInstanceWithContext(this);
			// The room id is passed as the page URL, and type 1 turns on WebViewActivity's type-1
			// settings.
			intent.putExtra("url", messageManager.getRoomId());
			intent.putExtra("type", (byte)1);
			intent.setClass(this, WebViewActivity.class);
			startActivity(intent);
			break;

		case 14:
			intent.setClass(this, ShareActivity.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
			break;
		case 18:
			CustDialogActivity.showWithButtons(this,R.string.live_exit_msg,
					0,R.string.live_exit);
			// The id is stored so that onDialogResult can match this dialog's answer by its tag.
			dialogId = CustDialogActivity.setPending(this);
			break;
		case 17:
			LiveRoom liveRoom= ChatMessageManager.getInstanceWithContext(this).getCurrentRoom();
			// With no current room, nothing plays.
			if(liveRoom!=null){
				VideoPlaylist.getInstance().setFromLiveItem(liveRoom);
				FullScreenMediaActivity.start((short) 0, this);
			}
			break;
		case 11:
			CustDialogActivity.showById(this,R.string.live_error_msg);
			break;
		case 12:
			CustDialogActivity.dismissInstance();
			break;
		}
	}
	/** The room's photo pickers start from this activity; their results go to the room. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (liveFragment != null) {
			liveFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onReleased() {
		super.onReleased();
		// Dropped so that results and exit answers are no longer passed to that fragment.
		if(liveFragment!=null){
			liveFragment =null;
		}
	}

	@Override
	public void onDialogResult(int which, int flag, long tag) {
		// only the exit dialog opened in state 18 is handled here
		if(tag ==dialogId){
			switch (which) {
			// Only which == -1021 calls onExit; any other answer, or having no live screen, does
			// nothing.
			case -1021:
				if(liveFragment!=null){
					liveFragment.onExit();
				}
				break;
			}
		}

	}

}
