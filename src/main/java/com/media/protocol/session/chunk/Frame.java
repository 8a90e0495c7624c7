/*
 * Serializable state record; ClientConnection reads cipherIn and cipherOut after
 * EncryptionFactory.create, and the cache, both ciphers and the key data are transient, so they
 * are left out of serialization.
 */
package com.media.protocol.session.chunk;

import com.media.crypto.StreamCipher;

import java.io.Serializable;

public final class Frame implements Serializable {

    public long id;
    public byte[] content;

    public  long size;
    public byte[] digest;
    public  long timestamp;
    public byte[] payload;

    transient public byte[] cache = null;

    transient public StreamCipher cipherIn = null;
    transient public StreamCipher cipherOut = null;
    // the SWF verification reply, sent back when the server asks for it
    transient public byte[] keyData = null;

    public Frame() {
    }

    public Frame(long id, byte[] content) {
        this.id = id;
        this.content = content;
    }
}
