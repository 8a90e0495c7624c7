package com.e.d.d;

import java.util.List;
import java.util.Map;

/**
 * Listener of a shared object ({@link t#a(m)}).
 */
public interface m {

	/** Changes of the shared object, a list of {@link l}. */
	void a(k source, List changes);

	/** A status of the shared object ("code", "level"). */
	void a(k source, Map status);
}
