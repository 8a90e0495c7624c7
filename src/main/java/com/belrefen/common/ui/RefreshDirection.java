/*
 * Names the edges a SwipeRefreshLayout answers; BOTH enables the top pull and the bottom pull.
 */
package com.belrefen.common.ui;

/**
 * Which edge of a SwipeRefreshLayout may be pulled: TOP reloads, BOTTOM loads the next page.
 */
public enum RefreshDirection {
	TOP, BOTTOM, BOTH
}
