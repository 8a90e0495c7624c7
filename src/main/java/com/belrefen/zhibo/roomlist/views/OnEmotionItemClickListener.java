/*
 * Handles taps on the emotion grid by reading the tapped cell's label. It either inserts that
 * label as face text into the owner's input or, for the delete cell, removes a character.
 */
package com.belrefen.zhibo.roomlist.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ItemClickListener for emotion expression grid
 * */
class OnEmotionItemClickListener implements AdapterView.OnItemClickListener {

	final ZhiboRoomBottomGroup owner;
	
	OnEmotionItemClickListener(ZhiboRoomBottomGroup owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		try {
			// Each cell must be a LinearLayout whose second child is a TextView; any other layout
			// throws, the exception is caught below, and the tap does nothing.
			TextView et = (TextView) ((LinearLayout)view).getChildAt(1);
			String tx = et.getText().toString();
			if(!tx.contains("emotion_del_normal")) {
				owner.insertText(owner.createFaceText(tx));
			} else {
				owner.deleteChar();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
