/*
 * Chat input bar for a live room, with a text field, a send button, a toggle between two chat
 * types, a photo panel and a paged emoji panel. Emoji file names come from assets under face/png
 * and are split into pages of 23 faces. Each page has a delete cell appended, giving a 6-by-4
 * grid, plus one selection dot per page. Picking a face inserts a "#[name]#" token carrying an
 * ImageSpan, and deleteChar removes such a token whole. Sending and image picking go through the
 * ChatMessageManager and RoomController from setChatHelpers. Panel and layout changes are reported
 * to bottomListener as int codes. Views, face pages and animations are set up on the first layout
 * pass.
 */
package com.belrefen.zhibo.roomlist.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrefen.account.data.UserInfo;
import com.belrefen.util.ViewUtil;
import com.belrefen.util.ui.callback.CellClickListener;
import com.belrefen.util.ui.view.ErasableEditText;
import com.belrefen.util.ui.view.RoundRectButton;
import com.belrefen.zhibo.R;
import com.belrefen.zhibo.adapter.ChatMessageManager;
import com.belrefen.zhibo.emoji.FaceAdapter;
import com.belrefen.zhibo.emoji.FacePagerAdapter;
import com.belrefen.zhibo.live.ChatFlags;
import com.belrefen.zhibo.player2.RoomController;
import com.belrefen.zhibo.message.ChatMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZhiboRoomBottomGroup extends LinearLayout implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		ViewTreeObserver.OnGlobalLayoutListener, CellClickListener {
	private View photoView;
	private Uri photoUri;
	private View choosePhotoButton;
	private File photoFile;
	private View fatherView;
	public LinearLayout faceLayout;
	private LinearLayout dotsContainer;
	private ImageView openCameraButton, chatToggle, plusButton, faceButton;
	private ErasableEditText inputEdit;
	private Context context;
	private RoundRectButton sendButton;

	public ZhiboRoomBottomGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Deletes the selection if there is one. With a plain caret, if the text before it ends with
	 * an emoji token, that token is removed, ending at the caret;
	 * otherwise one character is removed. A caret at 0 deletes nothing.
	 */
	final void deleteChar() {
		if (inputEdit.getText().length() == 0) {
			return;
		}
		int currentEnd = Selection.getSelectionEnd(inputEdit.getText());
		int currentStart = Selection.getSelectionStart(inputEdit.getText());
		// A caret or selection end at 0 falls through and deletes nothing.
		if (currentEnd > 0) {
			if (currentEnd == currentStart) {
				String str = inputEdit.getText().toString()
						.substring(0, currentEnd);
				// The \z anchor only matches a token that ends exactly at the caret, such as
				// "#[face/png/emo_12.png]#". For that token the whole 22-character run before the
				// caret is deleted, not just the final "#".
				Pattern p = Pattern
						.compile("(\\#\\[face/png/emo_)\\d{1,3}(.png\\]\\#)\\z");
				Matcher m = p.matcher(str);
				if (m.find()) {
					String lastGroup = m.group();
					while (m.find()) {
						lastGroup = m.group();
					}
					inputEdit.getText()
							.delete(currentEnd - lastGroup.length(), currentEnd);
					return;
				}
				// No trailing token, so only the one character before the caret is removed.
				inputEdit.getText().delete(currentEnd - 1, currentEnd);
			} else {
				inputEdit.getText().delete(currentStart, currentEnd);
			}
		}
	}

	SpannableStringBuilder createFaceText(String faceName) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		try {
			String realTxt = "#[" + faceName + "]#";
			builder.append(realTxt);
			// The number is read from after the first '_' up to the last four characters. A name
			// ending in "_12.png" with no earlier underscore gives 12, which picks the bitmap from
			// chatHelper.
			int resId = Integer.parseInt(faceName.substring(
					faceName.indexOf('_') + 1, faceName.length() - 4));
			Bitmap bitmap = chatHelper.getFaceBitmap(resId);
			// The span covers exactly the "#[...]#" text just appended, so the token displays as
			// one image but is stored as text.
			builder.setSpan(new ImageSpan(context, bitmap),
					builder.length() - realTxt.length(),
					builder.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
			// on failure the text is kept without an image span
		}
		return builder;
	}

	private TranslateAnimation hideAnim, showAnim;

	/**
	 * The view is set to gone before the slide plays. Views not on screen are left alone, so no
	 * slide plays for them.
	 */
	private void hideView(View view) {
		if (view.isShown()) {
			view.setVisibility(GONE);
			view.startAnimation(hideAnim);
		}
	}

	void insertText(CharSequence text) {
		int start = Selection.getSelectionStart(inputEdit.getText());
		int end = Selection.getSelectionEnd(inputEdit.getText());

		// A selection is cleared first, so the insert lands where the selection began instead of
		// adding to it.
		if (start != end) {
			inputEdit.getText().replace(start, end, "");
		}

		int currentEnd = Selection.getSelectionEnd(inputEdit.getText());

		inputEdit.getText().insert(currentEnd, text);
	}

	private void toggleView(View view) {
		if (view.isShown()) {
			view.setVisibility(GONE);
			view.startAnimation(hideAnim);
		} else {
			view.setVisibility(VISIBLE);
			view.startAnimation(showAnim);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Dot ids match page indexes, so selecting page n lights only dot n after the others are
		// cleared.
		for (int i = 0; i < dotsContainer.getChildCount(); ++i) {
			dotsContainer.getChildAt(i).setSelected(false);
		}
		dotsContainer.getChildAt(position).setSelected(true);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
		// The photo gets a timestamp name in the external storage root. photoFile and photoUri are
		// kept so sendImage can hand them to handleImagePicked once the camera returns with
		// request code 1.
		String path = dir + "/" + System.currentTimeMillis() + ".jpg";
		photoFile = new File(path);
		photoUri = Uri.fromFile(photoFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		((Activity) context).startActivityForResult(intent, 1);
	}

	public final void sendImage(int requestCode, int resultCode, Intent data,
			String resultCodeDataintent) {
		// Does nothing until setChatHelpers has supplied both objects.
		if (roomInfo != null && chatHelper != null) {
			ChatMessage msg = chatHelper.buildMessage(roomInfo,
					UserInfo.getInstance().getNickname(), inputText, chatType);
			// Image messages always use chatTypes[0], whatever the chat or question toggle is set
			// to.
			msg.chatType = ChatMessage.chatTypes[0];
			chatHelper.handleImagePicked(requestCode, resultCode, data,
					photoUri, photoFile, resultCodeDataintent, msg, roomInfo,
					(Activity) context);
		}
	}

	@Override
	public void onCellClick(View view, int type) {
		// Events from the input field: code 3 enables the send button and code 4 disables it.
		// Other codes and other views are ignored.
		if (view.getId() == R.id.et_chart) {
			switch (type) {
			case 3:
				sendButton.setEnabled(true);
				break;
			case 4:
				sendButton.setEnabled(false);
				break;
			default:
				break;
			}
		}
	}

	private CellClickListener bottomListener;

	public final void setBottomListener(CellClickListener listener) {
		this.bottomListener = listener;
	}

	private ChatMessageManager chatHelper;
	private RoomController roomInfo;

	public final void setChatHelpers(ChatMessageManager chatHelper,
			RoomController roomInfo) {
		this.chatHelper = chatHelper;
		this.roomInfo = roomInfo;
	}

	/**
	 * chatType starts at chatTypes[0], and the chat toggle switches it between that value and
	 * chatTypes[2].
	 */
	private String chatType = ChatMessage.chatTypes[0], inputText = "";

	private ImageView createDot(int dotId) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dotView = layoutInflater.inflate(R.layout.dot_image, null);
		ImageView dot = (ImageView) dotView.findViewById(R.id.face_dot);
		dot.setId(dotId);
		return dot;
	}

	/**
	 * 每行表情个数
	 * */
	private int facesPerRow = 6;

	public View createFacePage(int page) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View allFaceView = layoutInflater.inflate(R.layout.face_gridview, null);
		GridView gridView = (GridView) allFaceView
				.findViewById(R.id.chart_face_gv);
		List<String> subList = new ArrayList<String>();
		// Each page takes 23 names (6*4-1), and the end is clamped to the list size. With 50
		// faces, page 0 gets 0 to 22, page 1 gets 23 to 45 and page 2 gets 46 to 49.
		subList.addAll(faceList.subList(
				page * (facesPerRow * rowsPerPage - 1),
				(facesPerRow * rowsPerPage - 1) * (page + 1) > faceList.size() ? faceList
						.size()
						: (facesPerRow * rowsPerPage - 1) * (page + 1)));
		// The delete icon is the last cell on every page, which fills the 24-cell grid on full
		// pages.
		subList.add("emotion_del_normal.png");
		FaceAdapter gridAdapter = new FaceAdapter(subList, context);
		gridView.setAdapter(gridAdapter);
		gridView.setNumColumns(facesPerRow);
		gridView.setOnItemClickListener(new OnEmotionItemClickListener(this));
		return gridView;
	}

	private int getPagerCount() {
		int count = faceList.size();
		// Rounds up the division by 23, so 46 faces make 2 pages, 50 make 3 and an empty list
		// makes 0.
		return count % (facesPerRow * rowsPerPage - 1) == 0 ? count
				/ (facesPerRow * rowsPerPage - 1) : count
				/ (facesPerRow * rowsPerPage - 1) + 1;
	}

	public final void hideFacePanels() {
		// Hides both panels at once with no slide animation.
		if (faceLayout.getVisibility() == View.VISIBLE) {
			faceLayout.setVisibility(View.GONE);
		}
		if (photoView.isShown())
			photoView.setVisibility(GONE);
	}

	public List faceList;

	public List loadFaceNames() {
		try {
			faceList = new ArrayList();
			String[] fileNames = context.getAssets().list("face/png");
			for (int i = 0; i < fileNames.length; ++i) {
				faceList.add(fileNames[i]);
			}
			// The delete icon is taken out of the face list so it is not counted as a face;
			// createFacePage adds it back per page. If listing the assets throws, whatever was
			// collected so far is returned.
			faceList.remove("emotion_del_normal.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return faceList;

	}

	/**
	 * 每页表情行数
	 */
	private int rowsPerPage = 4;

	private void initFaceAnimations() {
		Rect rect = new Rect();
		faceButton.getWindowVisibleDisplayFrame(rect);
		Point point = ViewUtil.measureView(faceLayout);
		// Both slides move by the y of the Point measured from the face panel. The photo panel
		// uses the same animations.
		hideAnim = new TranslateAnimation(0, 0, 0, point.y);
		hideAnim.setDuration(400);
		showAnim = new TranslateAnimation(0, 0, point.y, 0);
		showAnim.setDuration(400);
	}

	private void initFacePages() {
		// One grid page and one 16-by-16 dot are created per page count. With no faces there are
		// no dots, and the null check below skips the first selection.
		for (int i = 0; i < getPagerCount(); ++i) {
			pagerViews.add(createFacePage(i));
			LayoutParams lp = new LayoutParams(16, 16);
			dotsContainer.addView(createDot(i), lp);
		}
		FacePagerAdapter pageAdapter = new FacePagerAdapter(pagerViews);
		facev.setAdapter(pageAdapter);
		if (dotsContainer != null && dotsContainer.getChildAt(0) != null)
			dotsContainer.getChildAt(0).setSelected(true);
	}

	private List pagerViews = new ArrayList();

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_chat) {
			if (chatType.equals(ChatMessage.chatTypes[2])) {
				chatType = ChatMessage.chatTypes[0];
				chatToggle.setBackgroundResource(R.drawable.img_chart);
			} else {
				chatType = ChatMessage.chatTypes[2];
				chatToggle.setBackgroundResource(R.drawable.img_question);
			}
		} else if (v.getId() == R.id.btn_send) {
			// The trimmed typed text goes to parseAndSend separately, while the buffer itself is
			// built from the inputText field.
			String text = inputEdit.getText().toString().trim();
			ChatMessage messageBuffer = chatHelper.buildMessage(roomInfo,
					UserInfo.getInstance().getNickname(), inputText, chatType);
			chatHelper.parseAndSend(text, inputEdit, roomInfo, messageBuffer);
		} else if (v.getId() == R.id.imgPlus) {
			// Opening the photo panel clears the keyboard flag, reports code 8 and closes the face
			// panel so only one panel shows.
			ChatFlags.keyboardOpen = false;
			bottomListener.onCellClick(null, 8);
			toggleView(photoView);
			hideView(faceLayout);
		} else if (v.getId() == R.id.img_choose_photo) {
			chatHelper.pickImage((Activity) context);
			toggleView(photoView);
		} else if (v.getId() == R.id.img_open_camera) {
			takePhoto();
			toggleView(photoView);
		} else if (v.getId() == R.id.image_face) {
			// The face button also reports code 8, toggles the face panel and closes the photo
			// panel.
			bottomListener.onCellClick(null, 8);
			toggleView(faceLayout);
			hideView(findViewById(R.id.ll_photo_view));
		} else if (v.getId() == R.id.et_chart) {
			// Tapping the field closes the face panel without a slide and slides the photo panel
			// away.
			if (faceLayout.getVisibility() == View.VISIBLE) {
				faceLayout.setVisibility(View.GONE);
			}
			hideView(findViewById(R.id.ll_photo_view));
		}

	}

	@Override
	public void onGlobalLayout() {
		if (bottomListener != null) {
			Rect r = new Rect();
			boolean isOpened = false;
			faceButton.getWindowVisibleDisplayFrame(r);
			// heightDiff is the root view height minus the visible frame height. For example, a
			// root of 1920 with a visible frame of 1900 gives 20.
			int heightDiff = fatherView.getRootView().getHeight()
					- (r.bottom - r.top);
			// Code 7 is sent only when the difference is at most 100 pixels and neither panel is
			// showing. Every other layout sends 6, and code 11 follows while ChatFlags.paused is
			// set.
			if (heightDiff <= 100 && !faceLayout.isShown()
					&& !photoView.isShown()) {
				isOpened = true;
			} else {
				isOpened = false;
			}
			if (isOpened == true) {
				bottomListener.onCellClick(null, 7);
			} else {
				bottomListener.onCellClick(null, 6);
			}
			if (ChatFlags.paused)
				bottomListener.onCellClick(null, 11);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Setup runs once, because plusButton is non-null afterwards. Face names must load before
		// initFacePages, since page count and slices depend on faceList.
		if (plusButton == null) {
			plusButton = (ImageView) findViewById(R.id.imgPlus);
			plusButton.setOnClickListener(this);
			choosePhotoButton = findViewById(R.id.img_choose_photo);
			choosePhotoButton.setOnClickListener(this);
			chatToggle = (ImageView) findViewById(R.id.img_chat);
			chatToggle.setOnClickListener(this);
			openCameraButton = (ImageView) findViewById(R.id.img_open_camera);
			openCameraButton.setOnClickListener(this);
			inputEdit = (ErasableEditText) findViewById(R.id.et_chart);
			inputEdit.setOnClickListener(this);
			inputEdit.setEventListener(this);
			// The global layout listener sits on the input field's tree, so every relayout
			// rechecks the visible frame in onGlobalLayout.
			inputEdit.getViewTreeObserver().addOnGlobalLayoutListener(this);
			photoView = (View) findViewById(R.id.ll_photo_view);
			faceButton = (ImageView) findViewById(R.id.image_face);
			faceButton.setOnClickListener(this);
			sendButton = (RoundRectButton) findViewById(R.id.btn_send);
			sendButton.setColors(0xFFFFB458, 0xFFFE8E0B, 0xFFA6A5A6);
			sendButton.setEnabled(false);
			sendButton.setCorner(5);
			sendButton.setOnClickListener(this);

			loadFaceNames();

			faceLayout = (LinearLayout) findViewById(R.id.view_chat_face);
			faceLayout.setVisibility(GONE);

			facev = (ViewPager) findViewById(R.id.face_viewpager);
			facev.addOnPageChangeListener(this);
			dotsContainer = (LinearLayout) findViewById(R.id.face_dots_container);
			initFacePages();
			initFaceAnimations();
			// Code 10 is only sent if bottomListener was set before the first layout.
			if (bottomListener != null) {
				bottomListener.onCellClick(null, 10);
			}
		}
	}

	private ViewPager facev;

	public final void setFatherGroupView(View view) {
		this.fatherView = view;
	}

}
