/*
 * Holds a rectangle as left, top, width and height floats for an animated item view.
 */
package com.belrefen.zhibo.roomlist.views;

/**
 * View's bounds include left, top, width and height 
 * */
class ViewBounds implements Cloneable {
	
	float left, top, width, height;

	final AnimatedItemView owner;
	
	ViewBounds(AnimatedItemView owner) {
		this.owner = owner;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone makes a shallow copy: the four floats are copied and owner is shared.
		return super.clone();
	}

	@Override
	public String toString() {
		return "[left:" + left + " top:" + top + " width:" + width + " height:" + height + "]";
	}
	

}
