/*
 * Receives the outcome of an invocation, either a returned value or the exception raised.
 */
package com.media.rtmp.invoke;

public abstract interface ResultHandler
{
  public abstract void onResult(Object result);
  
  public abstract void onError(Exception error);
}
