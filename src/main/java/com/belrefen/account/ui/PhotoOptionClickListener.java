/*
 * Handles taps on the three buttons of the photo-source popup owned by a PhotoPickerBase. Every
 * branch first closes the owner's popup, then opens the camera (request code 1) or the image
 * picker (request code 0), or simply stops. The owner's onActivityResult picks the flow up from
 * there.
 */
package com.belrefen.account.ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.belrefen.common.util.CommonUtils;
import com.belrefen.util.crypto.ActivityUtil;
import com.ixberix.weikecpa.R;

class PhotoOptionClickListener implements OnClickListener {

	final PhotoPickerBase owner;

	PhotoOptionClickListener(PhotoPickerBase owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnTransferCamera) {
			owner.popupWindow.dismiss();
			// 设置拍照时拍摄图片保存的路径
			if (ActivityUtil.isSdCardMounted()) {
				Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The owner crops from CommonUtils.getImageUri() again when request code 1
				// returns, so both calls must point at the same location.
				i.putExtra(MediaStore.EXTRA_OUTPUT, CommonUtils.getImageUri());
				i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
				owner.startActivityForResult(i, 1);
			} else {
				Toast.makeText(v.getContext(),
						owner.getString(R.string.account_not_sdcard_tip),
						Toast.LENGTH_LONG).show();
			}
		} else if (v.getId() == R.id.btnTransferAlbum) {
			owner.popupWindow.dismiss();
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");

			owner.startActivityForResult(intent, 0);
		} else if (v.getId() == R.id.btnTransferCancel) {
			owner.popupWindow.dismiss();
		}
	}

}
