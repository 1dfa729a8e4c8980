/*
 * Service that holds the Server it was built with, reachable statically through the instance
 * constructed most recently.
 */
package com.server.client;

import com.server.Server;
import com.server.service.Service;

public final class ClientService extends Service {

  public static ClientService singleton;

  private Server server;

  public ClientService(Server server) {
    // Each construction replaces the shared instance, so getInstance returns null until one
    // exists.
    singleton = this;
    this.server = server;
  }

  public void handleIncomingClient() {

  }

  public Server getServer() {
    return server;
  }

  public static ClientService getInstance() {
    return singleton;
  }
}
