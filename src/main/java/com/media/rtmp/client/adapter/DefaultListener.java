/*
 * Concrete listener that ignores every stream callback it inherits.
 */
package com.media.rtmp.client.adapter;

public final class DefaultListener extends ListenerAdapter {}
