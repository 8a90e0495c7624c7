/*
 * Does no background work; on the UI thread it puts the given list into the owner's adapter and
 * then selects the list view's last row.
 */
package com.belrefen.zhibo.roomlist.views;

import android.os.AsyncTask;

import java.util.List;

/**
 * Refreshes the room list adapter and scrolls to the last item
 * */
class LoadRoomListTask extends AsyncTask<Void, Void, String> {

	private final List roomList;

	final ZhiboRoomListGroup owner;
	
	LoadRoomListTask(ZhiboRoomListGroup owner, List roomList) {
		this.owner = owner;
		this.roomList = roomList;
	}

	@Override
	protected String doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(String data) {
		// A null list leaves the adapter as it is, but the last row is still selected.
		if(roomList != null) {
			owner.adapter.notifyDataSetChanged();
			owner.adapter.replaceItems(roomList);
		}
		// Skipped on an empty list, where count - 1 would be -1.
		if (owner.listView.getCount() != 0) {
			owner.listView.setSelection(owner.listView.getCount() - 1);
		} 
	}

}
