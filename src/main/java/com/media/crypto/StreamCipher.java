package com.media.crypto;

/**
 * The stream cipher of one RTMPE direction (Frame.cipherIn/cipherOut). The handshake in use is the
 * plain one, which creates none, so no code calls into it.
 */
public final class StreamCipher {
}
