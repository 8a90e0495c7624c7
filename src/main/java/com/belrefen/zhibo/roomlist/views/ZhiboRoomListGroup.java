/*
 * Shows the room's chat history in a ListView and reloads it when a filter button is tapped. The
 * selected button turns green and the previous one turns gray. The full history or
 * chatHelper.filterByType's result for the button's tag is passed to a LoadRoomListTask. Scroll
 * state changes drive ChatFlags.paused, which is true only while the list is idle, and report code
 * 5. Views and the adapter are set up on the first layout, which reports code 9. setHelpers must
 * be called before any filter tap.
 */
package com.belrefen.zhibo.roomlist.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belrefen.common.util.Logger;
import com.belrefen.util.ui.callback.CellClickListener;
import com.belrefen.zhibo.R;
import com.belrefen.zhibo.adapter.ChatMessageManager;
import com.belrefen.zhibo.live.ChatFlags;
import com.belrefen.zhibo.player2.RoomController;
import com.belrefen.zhibo.message.ChatMessage;
import com.belrefen.zhibo.roomlist.adapter.ChatMsgAdapter;

import java.util.List;

/**
 * Message list with three filter buttons. Each button's tag holds its filter key: a chatTypes
 * value, or the teacher's role.
 */
public class ZhiboRoomListGroup extends RelativeLayout implements
		View.OnClickListener, AbsListView.OnScrollListener {
	private Button allMsgButton, teacherButton, questionButton, selectedButton;
	public View listLayout;

	private Context context;

	private RoomController roomInfo;

	private ChatMessageManager chatHelper;

	ListView listView;
	public ZhiboRoomListGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void resetButtonColor() {
		// Only the currently selected button is grayed, which is enough because at most one is
		// green.
		selectedButton.setTextColor(getResources().getColor(R.color.gray));
	}

	ChatMsgAdapter adapter;
	public final void setHelpers(RoomController roomInfo, ChatMessageManager chatHelper) {
		this.roomInfo = roomInfo;
		this.chatHelper = chatHelper;
	}

	private void setWhiteBgAndGreenText(Button view) {
		view.setTextColor(getResources().getColor(R.color.green));
		// Tapping the selected button again keeps it green. Tapping another grays the old one and
		// moves the selection.
		if (view.getId() != selectedButton.getId()) {
			resetButtonColor();
			selectedButton = view;
		}
	}
	public void loadRooms(List rooms) {
		// The list goes to a LoadRoomListTask that runs with a single null Void argument.
		new LoadRoomListTask(this, rooms).execute(new Void[] { null });
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_all_msg) {
			setWhiteBgAndGreenText(allMsgButton);
			// The chat list is history; messages holds the HTTP cookies.
			loadRooms(roomInfo.roomState.history);
		} else if (v.getId() == R.id.btn_teacher_only) {
			setWhiteBgAndGreenText(teacherButton);
			loadRooms(chatHelper.filterByType(teacherButton.getTag().toString(), roomInfo.roomState.history));
		} else if (v.getId() == R.id.btn_question_only) {
			setWhiteBgAndGreenText(questionButton);
			String tag = questionButton.getTag() + "";
			loadRooms(chatHelper.filterByType(tag, roomInfo.roomState.history));
		} else if (v.getId() == R.id.img_pic) {
			// Image clicks open a preview through chatHelper, using the host Activity.
			chatHelper.openImagePreview(v, (Activity) context);
		}

	}
	
	private CellClickListener listener;

	public final void setListener(CellClickListener listener) {
		this.listener = listener;
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// If the all-messages button is missing, allMsgButton stays null. The whole block,
		// including creating a new adapter and sending code 9, then repeats on every layout.
		if (allMsgButton == null) {
			allMsgButton = (Button) findViewById(R.id.btn_all_msg);
			if (allMsgButton != null) {
				allMsgButton.setOnClickListener(this);
				allMsgButton.setTag(ChatMessage.chatTypes[0]);
				selectedButton = allMsgButton;
				teacherButton = (Button) findViewById(R.id.btn_teacher_only);
				teacherButton.setOnClickListener(this);
				// The teacher's messages are those sent in the moderator role.
				teacherButton.setTag("MODERATOR");

				questionButton = (Button) findViewById(R.id.btn_question_only);
				questionButton.setOnClickListener(this);
				questionButton.setTag(ChatMessage.chatTypes[2]);
				listLayout = findViewById(R.id.rl_msg);
				listView = (ListView) findViewById(R.id.lv_msg);
				listView.setOnScrollListener(this);
			}
			adapter = new ChatMsgAdapter(context, this);
			if (listView != null) {
				listView.setAdapter(adapter);
			}
			if (listener != null) {
				listener.onCellClick(null, 9);
			}
		}
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// paused is cleared and code 5 is sent on every scroll state change. It is set back to
		// true only when the list comes to rest.
		ChatFlags.paused = false;
		listener.onCellClick(null, 5);
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			ChatFlags.paused = true;
			break;

		default:
			break;
		}
		// Logs the flag and the state, for example "true/0" when idle.
		Logger.log(new StringBuilder(String.valueOf(ChatFlags.paused)).append("/").append(scrollState).toString());
	}
}
