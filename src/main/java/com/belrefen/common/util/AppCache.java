package com.belrefen.common.util;

import java.util.List;

/**
 * Data kept for the whole process.
 */
public final class AppCache {

	/** The VIP levels (VipLevelInfo); null until something fills it. */
	public static List vipLevels;
}
