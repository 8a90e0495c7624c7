/*
 * Lets a fragment set the user's avatar from the gallery or the camera. initData builds a popup
 * once, and its buttons are handled by PhotoOptionClickListener. Request codes 0 (picked image)
 * and 1 (camera shot) both go to cropImage, which asks for a square 150x150 crop. Its result comes
 * back as request code 2 and goes to saveCapturedBitmap. That method saves the bitmap to a file,
 * points UserInfo's avatar URL at it, and starts an AvatarUploadRequest that reports back to this
 * fragment. Nothing here shows popupWindow; it is only built and dismissed.
 */
package com.belrefen.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.belrefen.account.data.UserInfo;
import com.belrefen.account.AvatarUploadRequest;
import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.ImageUtil;
import com.belrefen.util.crypto.ActivityUtil;
import com.belrefen.util.http.ResultListener;
import com.ixberix.weikecpa.CustDialogActivity;
import com.ixberix.weikecpa.R;

import java.io.File;

/**
 * 头像选择基类
 * 
 */
public abstract class PhotoPickerBase extends BaseTitleFragment implements
		ResultListener {

	View.OnClickListener optionClickListener = new PhotoOptionClickListener(
			this);

	protected PopupWindow popupWindow;
	protected LinearLayout menuLayout;
	private File imageFile;
	protected AvatarUploadRequest uploadTask;

	private void initPopupWindow() {

		// The guard builds the popup and wires its listeners only once, even if initData runs
		// again.
		if (popupWindow == null) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.account_pop_view, null);

			menuLayout = (LinearLayout) view.findViewById(R.id.pop_layout);
			view.findViewById(R.id.btnTransferAlbum).setOnClickListener(
					optionClickListener);
			view.findViewById(R.id.btnTransferCamera).setOnClickListener(
					optionClickListener);
			view.findViewById(R.id.btnTransferCancel).setOnClickListener(
					optionClickListener);

			popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			// A non-null background, together with focusable and outside-touchable, lets a tap
			// outside the popup dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
		}

	}

	@Override
	public void initData() {
		super.initData();
		initPopupWindow();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result other than RESULT_OK skips all handling but still reaches the superclass call
		// below.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				cropImage(data.getData());
				break;
			case 1:
				if (ActivityUtil.isSdCardMounted()) {
					// The camera wrote its shot to this URI, so the crop reads it from there.
					cropImage(CommonUtils.getImageUri());
				} else {
					Toast.makeText(getActivity(),
							R.string.account_not_sdcard_tip,
							Toast.LENGTH_LONG).show();
				}
				break;
			case 2:
				if (data != null) {
					saveCapturedBitmap(data);
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高

		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		// With return-data, the cropped 150x150 bitmap comes back inside the result intent under
		// "data". saveCapturedBitmap reads it from there.
		intent.putExtra("return-data", true);

		startActivityForResult(intent, 2);
	}

	private void saveCapturedBitmap(Intent data) {
		if (data != null) {
			Bitmap photo = data.getParcelableExtra("data");

			// The crop result is saved to a file first, because both the stored avatar URL and the
			// upload use that file's path.
			imageFile = ImageUtil.saveBitmap(photo);

			String fileUrl = UserInfo.getInstance().toFileUrl(
					imageFile.getAbsolutePath());
			UserInfo.getInstance().setAvatarUrl(fileUrl);
			uploadTask = new AvatarUploadRequest(this, (short) 17,
					imageFile.getAbsolutePath(), this.activity);

			uploadTask.start();
			CustDialogActivity.showById(this.getActivity(),
					R.string.account_uploading_tip);
		}
	}
}
