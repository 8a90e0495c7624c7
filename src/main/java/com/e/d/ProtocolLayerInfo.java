package com.e.d;

import java.io.Serializable;

/**
 * Protocol (communication) statistics data
 *
 */
public final class ProtocolLayerInfo implements Serializable {

	/** Time (in milliseconds) when the statistics were taken */
	public long time;
	/** Bytes read on protocol level */
	public long protocolBytesRead;
	/** Bytes written on protocol level */
	public long protocolBytesWritten;
	/** Bytes read on communication (transport) level */
	public long communicationBytesRead;
	/** Bytes written on communication (transport) level */
	public long communicationBytesWritten;
	/** Packets read */
	public long packetsRead;
	/** Packets written */
	public long packetsWritten;

	/**
	 * All counters start at zero and time is set to the current moment.
	 */
	public ProtocolLayerInfo() {
		this(0, 0, 0, 0, 0, 0);
	}

	/**
	 * Communication byte counts copy the protocol byte counts, so both layers report the same
	 * totals.
	 */
	public ProtocolLayerInfo(long bytesRead, long bytesWritten, long packetsRead, long packetsWritten) {
		// Wall-clock milliseconds at construction, not at the moment the counters were measured.
		this.time = System.currentTimeMillis();
		this.protocolBytesRead = bytesRead;
		this.protocolBytesWritten = bytesWritten;
		this.packetsRead = packetsRead;
		this.packetsWritten = packetsWritten;
		// By default, communication layer aligns with protocol layer
		this.communicationBytesRead = bytesRead;
		this.communicationBytesWritten = bytesWritten;
	}

	/**
	 * Use this form when transport and protocol byte counts differ, for example because of framing
	 * overhead.
	 */
	public ProtocolLayerInfo(long protocolBytesRead, long protocolBytesWritten,
	                         long packetsRead, long packetsWritten,
	                         long communicationBytesRead, long communicationBytesWritten) {
		this.time = System.currentTimeMillis();
		this.protocolBytesRead = protocolBytesRead;
		this.protocolBytesWritten = protocolBytesWritten;
		this.packetsRead = packetsRead;
		this.packetsWritten = packetsWritten;
		this.communicationBytesRead = communicationBytesRead;
		this.communicationBytesWritten = communicationBytesWritten; 
	}

	/**
	 * Keeps the source's time instead of taking a new timestamp, so the copy is an exact snapshot.
	 */
	public ProtocolLayerInfo(ProtocolLayerInfo other) {
		this.time = other.time;
		this.protocolBytesRead = other.protocolBytesRead;
		this.protocolBytesWritten = other.protocolBytesWritten;
		this.packetsRead = other.packetsRead;
		this.packetsWritten = other.packetsWritten;
		this.communicationBytesRead = other.communicationBytesRead;
		this.communicationBytesWritten = other.communicationBytesWritten; 
	}

	@Override
	public String toString() {
		return "ProtocolLayerInfo [time=" + time + ", communication bytes (r/w)=" +
			communicationBytesRead + "/" + communicationBytesWritten + ", protocol bytes (r/w)=" +
            protocolBytesRead + "/" + protocolBytesWritten + ", packets (r/w)=" + packetsRead + "/" + packetsWritten +
            "]";
	}

}
