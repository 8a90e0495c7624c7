/*
 * Holds a raw list; setItems replaces the held reference rather than copying its entries.
 */
package com.belrefen.zhibo.roomlist.adapter;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageList {

	private List items;

	public ChatMessageList() {
		this.items = new ArrayList();
	}

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}
}
