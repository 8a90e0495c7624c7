/*
 * Fills a grid or list of emoji cells from image files bundled in the app's assets. Each list
 * element is a file name under face/png/. getView recycles rows through a FaceViewHolder stored as
 * the view tag, decodes the file into the image view, and shows the asset path as the label.
 */
package com.belrefen.zhibo.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.zhibo.R;

import java.io.IOException;
import java.util.List;

/**
 * 加载表情适配器
 *
 */
public class FaceAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Elements are cast to String in getView, so any other element type fails there with
	 * ClassCastException.
	 */
	private List faces;

	public FaceAdapter(List faces, Context context) {
		this.faces = faces;
		this.context = context;
	}

	@Override
	public int getCount() {
		return faces.size();
	}

	@Override
	public Object getItem(int position) {
		return faces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 文件名
		String fileName = null;
		FaceViewHolder holder = null;
		// A new row is inflated and its two views looked up once; a recycled row gets them back
		// from its tag.
		if (convertView == null) {
			holder = new FaceViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.face_image, null);
			holder.image = (ImageView) convertView.findViewById(R.id.face_img);
			holder.text = (TextView) convertView.findViewById(R.id.face_text);
			convertView.setTag(holder);
		} else {
			holder = (FaceViewHolder) convertView.getTag();
		}
		try {
			fileName = ((String) faces.get(position));
			// The stream is decoded straight from assets; if opening fails, the stack trace is
			// printed and the label is still set below.
			Bitmap bitmap = BitmapFactory.decodeStream(context.getAssets().open("face/png/" + fileName));

			holder.image.setImageBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The label shows the full asset path, for example face/png/ plus the element's file name.
		holder.text.setText("face/png/" + (String) faces.get(position));
		return convertView;
	}
}
