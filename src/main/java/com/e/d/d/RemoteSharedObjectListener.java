package com.e.d.d;

import java.util.List;
import java.util.Map;

/**
 * Listener of a shared object ({@link RemoteSharedObject#addSharedObjectListener(RemoteSharedObjectListener)}).
 */
public interface RemoteSharedObjectListener {

	/** Changes of the shared object, a list of {@link SharedObjectChange}. */
	void onSync(SharedObject source, List changes);

	/** A status of the shared object ("code", "level"). */
	void onStatus(SharedObject source, Map status);
}
