/*
 * Coordinates chat sending and media for a live room. Text goes through buildMessage, then
 * parseAndSend, which strips face markers into sprite entries, then sendMessage, which dispatches
 * the message map through a RoomController. Pictures come from pickImage or a capture file into
 * handleImagePicked, which encodes the bitmap as Base64 and hands the form fields to
 * UploadImageTask; that task calls sendMessage once the server answers. Two lazily created shared
 * instances exist, one from getInstance and one from getInstanceWithContext, and only the latter
 * receives a context. Face bitmaps are cached in a static array shared by all instances.
 */
package com.belrefen.zhibo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.common.util.ImageUtil;
import com.belrefen.common.util.Logger;
import com.belrefen.util.crypto.ActivityUtil;
import com.belrefen.zhibo.R;
import com.belrefen.zhibo.emoji.EmotionSprite;
import com.belrefen.zhibo.message.ChatMessage;
import com.belrefen.zhibo.model.LiveRoom;
import com.belrefen.zhibo.player2.RoomController;
import com.ixberix.weikecpa.ZhiboActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatMessageManager {

	private static ChatMessageManager instance;
	private Context context;
	private String roomId;

	/*** 当前房间 **/
	private LiveRoom currentRoom;

	public LiveRoom getCurrentRoom() {
		return currentRoom;
	}

	public void setCurrentRoom(LiveRoom currentRoom) {
		this.currentRoom = currentRoom;
	}

	public static long lastSendTime;
	public static long lastPollTime;

	public static final ChatMessageManager getInstance() {
		if (instance == null) {
			instance = new ChatMessageManager();
		}
		return instance;
	}

	/**
	 * Returns true only when more than 15 minutes (900000 ms) have passed; an update exactly
	 * 900000 ms ago still counts as fresh.
	 */
	public static boolean isTimedOut(long lastUpdateTime) {
		long now = System.currentTimeMillis();
		return now - lastUpdateTime > 15 * 60 * 1000;
	}

	/**
	 * The cache is static, so one set of 72 face slots serves every instance, and each entry keeps
	 * the scale that was in force when it was first loaded.
	 */
	private static Bitmap[] faceCache;
	private float faceScale;
	private static ChatMessageManager contextInstance;

	/**
	 * Returns an empty string for a null bitmap or when compression or encoding throws. Otherwise
	 * the output is JPEG at quality 90, encoded with the Base64 DEFAULT flags, which wrap lines.
	 */
	public static String encodeBitmap(Bitmap bitmap) { //bitmap 转成base64
		String bitmapString = "";
		if (bitmap != null) {
			ByteArrayOutputStream baos = null;
			try {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
				baos.flush();
				baos.close();

				byte[] bitmapBytes = baos.toByteArray();
				bitmapString = Base64.encodeToString(bitmapBytes,
						Base64.DEFAULT);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmapString;
	}

	/**
	 * If either argument is null, the result is the string 0 instead of a hash; otherwise the hash
	 * covers name, roomId and a fixed suffix, concatenated in that order.
	 */
	public static final String signParams(String name, String roomId) {
		if (name == null || roomId == null) {
			return "0";
		}
		return ActivityUtil.hash(name + roomId
				+ "SIGN_SALT_PLACEHOLDER");
	}

	/**
	 * This method is package-private, and UploadImageTask also calls it with a null input, which
	 * skips clearing. The field is cleared only after dispatchEvent returns.
	 */
	void sendMessage(RoomController roomController, ChatMessage chatMsg,
			EditText input) {
		System.err.println("----------sendMsg-----------1-----");
		roomController.dispatchEvent(chatMsg.toMap());
		if (input != null)
			input.setText("");
	}

	private void uploadImage(Map map, ChatMessage message,
			final RoomController chatConnection) {
		new UploadImageTask(this, map, message, chatConnection).execute((Void)null);
	}

	public ChatMessage buildMessage(RoomController roomController, String uid,
			String uname, String chatType) {
		System.err.println("------ChatMessage----------");
		// The message id comes from the room state, and the timestamp is the current epoch
		// milliseconds as a string.
		String smsgid = roomController.roomState.generateId(8);
		ChatMessage message = new ChatMessage("", uname, "msgType", uid, smsgid,
				new Date().getTime()+"");
		// chatType must be non-null. Only chatTypes[1] and [2] are kept, and any other value
		// becomes chatTypes[0].
		if (chatType.equals(ChatMessage.chatTypes[2])) {
			message.chatType = ChatMessage.chatTypes[2];
		} else if (chatType.equals(ChatMessage.chatTypes[1])) {
			message.chatType = ChatMessage.chatTypes[1];
		} else {
			message.chatType = ChatMessage.chatTypes[0];
		}

		return message;
	}

	/**
	 * Keeps the original order. type must be non-null; it is matched against the chat type and
	 * the sender's role (the teacher filter gives the role "MODERATOR").
	 */
	public List filterByType(String type, List fullList) {
		List filtered = new ArrayList();
		int size = fullList.size();
		for (int i = 0; i < size; i++) {
			ChatMessage msg = (ChatMessage) fullList.get(i);
			// A message whose chat type and role both match type is still added only once.
			if (type.equals(msg.chatType) || type.equals(msg.fromUserRole)) {
				filtered.add(msg);
			}
		}

		return filtered;
	}

	public void handleImagePicked(int requestCode, int resultCode, Intent data,
			Uri captureUri, File captureFile, String suid, ChatMessage message,
			RoomController roomController, Activity activity) {
		String path = null;
		// Request code 2 is the gallery pick sent by pickImage, and 1 reads the capture file; any
		// other code does nothing.
		if (requestCode == 2
				|| requestCode == 1) {

			// -1 is Activity.RESULT_OK, so a cancelled pick or capture returns without uploading.
			if (resultCode != -1) {
				return;
			}
			if (requestCode == 2) {
				if (data == null || data.getData() == null) {
					return;
				}
				// The picked Uri is queried for its _data column to obtain a file path; a null
				// cursor ends the call.
				Cursor cursor = activity.managedQuery(
						Uri.parse(data.getData().toString()),
						new String[] { "_data" }, null, null, null);
				if (cursor == null) {
					return;
				}
				int columnIndex = cursor.getColumnIndexOrThrow("_data");
				cursor.moveToFirst();
				path = cursor.getString(columnIndex);
			} else if (requestCode == 1) {
				path = captureFile.toString();
			}

			if (path != null) {
				Bitmap bitmap = ImageUtil.decodeFile(path);
				File imageFile = new File(path);
				try {
					InputStream is = new FileInputStream(imageFile);
					byte[] buffer = new byte[is.available()];
					is.read(buffer);
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// The key field hashes a fixed prefix plus suid, which is the same value sent
				// under id.
				Map<String, String> params = new HashMap();
				params.put("name", message.fromUsername);
				params.put("id", suid);
				params.put("uid", message.fromUserId);
				params.put("image", encodeBitmap(bitmap));
				params.put("key", ActivityUtil.hash("UPLOAD_SALT_PLACEHOLDER" + suid));
				// The upload runs in an AsyncTask. The message is dispatched later, from
				// UploadImageTask, and only when the server replies with ret 0.
				uploadImage(params, message, roomController);
			}
		}
	}

	/**
	 * Request code 2 is the value that handleImagePicked treats as a gallery result.
	 */
	public void pickImage(final Activity activity) {
		Intent intent = new Intent("android.intent.action.GET_CONTENT");
		intent.setType("image/*");
		activity.startActivityForResult(intent, 2);
	}

	public void shareRoom(Context context, LiveRoom live) {
		Intent intent = new Intent();
		 String a = live.liveId;
		Logger.log("直播id" + live.liveId);
		 int studentid =
		 UserInfo.getInstance().getStudentId();
		 String nickname = encodeUrl(UserInfo.getInstance()
		 .getNickname());
		 String utm_source = encodeUrl(context
		 .getString(R.string.app_name));
		 String utm_content = encodeUrl(DensityUtils.utmContent);
		 String token = signParams(UserInfo.getInstance().getStudentId()
		 + "", a);
		 String url = com.belrefen.common.config.ApiConfig.url + "index/applaying"
		 + "/id/" + a + "/studentID/" + studentid
		 + "/studentNickName/" + nickname + "/utm_source/"
		 + utm_source + "/utm_medium/" + "android" + "/utm_term/"
		 + "APP" + "/utm_content/" + utm_content + "/token/" + token;
		ChatMessageManager.getInstanceWithContext(context).setRoomId(url);
	}

	/****
	 * utf8
	 * 
	 * @param url
	 * @return
	 */
	private String encodeUrl(String url) {
		// Applies UTF-8 form encoding; if encoding throws, the input is returned unchanged.
		try {
			String new_url = java.net.URLEncoder.encode(url, "utf8");
			return new_url;
		} catch (Exception e) {
			return url;
		}
	}

	/**
	 * Each call replaces the shared instance's context and recomputes faceScale as density / 3.
	 * For example, a density of 2.0 gives about 0.667 and 3.0 gives 1.0. Bitmaps already in the
	 * cache keep their old scale.
	 */
	public static final ChatMessageManager getInstanceWithContext(
			Context context) {
		if (contextInstance == null) {
			contextInstance = new ChatMessageManager();
		}
		contextInstance.context = context;
		contextInstance.faceScale = (1.0F * DensityUtils.density / 3F);
		return contextInstance;
	}

	private ChatMessageManager() {
		faceScale = 1.0F;
	}

	/**
	 * Any failure to open or decode the asset falls back to loading emo_4.png through this same
	 * method.
	 */
	private Bitmap loadFaceBitmap(String localFace) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(context.getResources()
					.getAssets().open(localFace));
		} catch (Exception e) {
			bitmap = loadFaceBitmap("face/png/emo_4.png");
		}
		return bitmap;
	}

	/**
	 * Creates an instance separate from both shared ones, with the same density-based face scale.
	 */
	public ChatMessageManager(Context context) {
		faceScale = 1.0F;
		this.context = context;
		faceScale = 1.0F * DensityUtils.density / 3F;
	}

	/**
	 * idx must be 0 to 71; any other value throws ArrayIndexOutOfBoundsException, because the
	 * array access happens outside the try. A first request loads and scales the asset, so a
	 * 96-pixel-wide image at faceScale 0.667 becomes 64 pixels wide. If loading or scaling throws,
	 * the slot stays null, null is returned, and the next call retries.
	 */
	public Bitmap getFaceBitmap(int idx) {
		if (faceCache == null) {
			faceCache = new Bitmap[72];
		}
		if (faceCache[idx] == null) {
			try {
				String localFace = null;
				// Index 70 maps to the flower asset and 71 to a null path; every other index uses
				// the numbered emo file.
				switch (idx) {
				default:
					localFace = "face/png/emo_" + idx + ".png";
					break;
				case 70:
					localFace = "face/cmd_flower.png";
					break;
				case 71:
					localFace = null;
					break;
				}
				Bitmap bitmap = loadFaceBitmap(localFace);
				Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap,
						(int) ((float) bitmap.getWidth() * faceScale),
						(int) ((float) bitmap.getHeight() * faceScale), true);
				faceCache[idx] = newBitmap;

			} catch (Exception e) {
			}
		}
		return faceCache[idx];
	}


	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void openImagePreview(View v, Activity context) {
		// ImageZoomActivity is a fragment; ZhiboActivity hosts it under key 5.
		Intent intent = new Intent(this.context, ZhiboActivity.class);
		intent.putExtra("KEY", (short) 5);
		// The view's tag must be the image URL as a String. The view's on-screen position and size
		// are passed along as extras, and the activity is started with the stored context.
		String imageUrl = (String) v.getTag();
		intent.putExtra("imageUrl", imageUrl);
		int[] locations = new int[2];
		v.getLocationOnScreen(locations);
		intent.putExtra("locationX", locations[0]);
		intent.putExtra("locationY", locations[1]);
		intent.putExtra("width", v.getWidth());
		intent.putExtra("height", v.getHeight());
		this.context.startActivity(intent);
		// The passed activity is used only here, where (0, 0) turns off the transition animation.
		context.overridePendingTransition(0, 0);
	}

	/**
	 * Empty text sends nothing. Each marker such as #[face/png/emo_12.png]# is removed from the
	 * text, and its number and position go into an EmotionSprite.
	 */
	public void parseAndSend(String messageStr, EditText input,
			RoomController roomController, ChatMessage message) {
		int len = messageStr.length();
		if (len > 0) {
			System.err.println("---------------------1-----");
			Pattern pattern = Pattern
					.compile("(\\#\\[face/png/emo_)\\d{1,3}(.png\\]\\#)");
			Matcher matcher = pattern.matcher(messageStr);
			List<EmotionSprite> sprites = new ArrayList<EmotionSprite>();
			int facesLength = 0;
			// 提取表情编号及其位置，并从文本中移除表情标记
			while (matcher.find()) {
				String match = matcher.group();
				facesLength += match.length();
				// facesLength is the total length of markers found so far, so end minus
				// facesLength is the marker's start in the stripped text, and the sprite index is
				// that value plus 2. For hi#[face/png/emo_5.png]#, the 22-character marker ends at
				// 24, giving 24 - 22 + 2 = 4.
				int idx = (matcher.end() - facesLength + 2);
				match = match.replace("#[face/png/emo_", "");
				match = match.replace(".png]#", "");
				EmotionSprite sprite = new EmotionSprite();
				sprite.setEmotionName(match);
				sprite.setIndex(idx);
				sprites.add(sprite);
				// The matcher keeps scanning the original string, so removing text here does not
				// shift later matches. replace also removes any repeats of the same marker in one
				// step.
				messageStr = messageStr.replace(matcher.group(), "");
			}

			// The stripped text and the sprite list overwrite the passed message's fields before
			// it is sent.
			message.message = messageStr;
			message.sprites = sprites;

			sendMessage(roomController, message, input);
		}
	}
}
