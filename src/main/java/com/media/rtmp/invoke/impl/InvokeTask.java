/*
 * Runs one reflective call. It collects the target's public methods whose name equals methodName,
 * then acts on how many match. With none, it throws a NoSuchMethodException. With one, it invokes
 * that method directly. With several, it invokes the first overload whose parameter count and
 * types accept the arguments. It reads suffix and toBoxedClass from the owning
 * ReflectiveMethodInvoker, which also decides the thread it runs on. Every exception, including
 * one thrown by onResult, goes to onError, and without a handler it is dropped.
 */
package com.media.rtmp.invoke.impl;

import com.media.rtmp.invoke.ResultHandler;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

class InvokeTask implements Runnable
{
  final ReflectiveMethodInvoker owner;
  final Object target;
  final String methodName;
  /**
   * The name as the caller requested it, before '|' was rewritten; it appears only in the
   * not-found message.
   */
  final String originalName;
  final Object[] args;
  final ResultHandler handler;
  
  InvokeTask(ReflectiveMethodInvoker owner, Object target, String methodName, String originalName, Object[] args, ResultHandler handler)
  {
    this.owner = owner;
    this.target = target;
    this.methodName = methodName;
    this.originalName = originalName;
    this.args = args;
    this.handler = handler;
  }
  
  @Override
  public void run()
  {
    try
    {
      Method[] methods = this.target.getClass().getMethods();
      
      List foundMethods = ReflectiveMethodInvoker.findMethods(methods, this.methodName);
      
      switch (foundMethods.size())
      {
      case 0: 
      {
        // With a target class Player and suffix ".client()", the message reads "...not found in
        // the Player.client() class".
        String className = this.target.getClass().getSimpleName();
        throw new NoSuchMethodException("Method '" + this.originalName + "' is not found in the " + className + this.owner.suffix + " class. Please define method '" + this.methodName + "' in the " + className + this.owner.suffix + " class that accepts parameters " + Arrays.toString(this.args));
      }
      case 1: 
      {
        // A lone match is called without checking the argument count or types; a mismatch makes
        // Method.invoke throw, which ends in onError.
        Method method = (Method)foundMethods.get(0);
        
        Class[] types = method.getParameterTypes();
        Object response;
        // a single Object[] parameter receives all arguments as one array
        if ((types.length == 1) && (types[0] == Object[].class))
        {
          // For args {1, "x"}, the method's single parameter receives the array {1, "x"}.
          response = method.invoke(this.target, new Object[] { this.args });
        }
        else
        {
          response = method.invoke(this.target, this.args);
        }
        if (this.handler != null) {
          this.handler.onResult(response);
        }
        break;
      }
      default: 
      {
        // several overloads: take the first whose parameters accept all non-null arguments
        Method targetMethod = null;
        // Candidates are tried in the order getMethods returns them, which the JDK does not
        // specify, so when two overloads both fit, the one chosen is not fixed.
        for (Iterator itr = foundMethods.iterator(); itr.hasNext();)
        {
          Method m = (Method)itr.next();
          
          Class[] types = m.getParameterTypes();
          if (types.length == this.args.length)
          {
            boolean differentSignatures = false;
            for (int i = 0; i < this.args.length; i++)
            {
              Object arg = this.args[i];
              // A null argument passes for any parameter type.
              if (arg != null)
              {
                // Primitive parameter types are compared through the wrapper map, so an int
                // parameter accepts any Number argument.
                Class klass = this.owner.toBoxedClass(types[i]);
                if (!klass.isAssignableFrom(arg.getClass())) {
                  differentSignatures = true;
                  break;
                }
              }
            }
            if (!differentSignatures)
            {
              targetMethod = m;
              break;
            }
          }
        }
        if (targetMethod == null) {
          throw new NoSuchMethodException("Method '" + this.methodName + "' has different signature in the " + this.target.getClass());
        }
        // Unlike the single-match case, no Object[] wrapping is applied here.
        Object result = targetMethod.invoke(this.target, this.args);
        if (this.handler != null) {
          this.handler.onResult(result);
        }
        break;
      }
      }
    }
    catch (Exception cause)
    {
      if (this.handler != null) {
        this.handler.onError(cause);
      }
    }
  }
}
