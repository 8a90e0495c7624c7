/*
 * Holds one menu resource ID, main, for MenuInflater.inflate to build a Menu from.
 */
package com.ixberix.weikecpa;

public final class R$menu {
	public static final int main=0x7f0b0000;
}
