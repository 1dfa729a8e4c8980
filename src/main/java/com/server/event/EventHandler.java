/*
 * Callback contract: implementations receive an Event through their single handle method.
 */
package com.server.event;

public interface EventHandler {

  void handle(Event event);

}
