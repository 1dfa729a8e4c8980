/*
 * Event contract whose single method reports whether an event is asynchronous.
 */
package com.server.event;

public interface Event {

  boolean isAsynchronous();

}
