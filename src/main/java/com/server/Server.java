/*
 * Contract for a startable, stoppable server exposing its port and Netty ChannelFuture.
 */
package com.server;

import io.netty.channel.ChannelFuture;

public interface Server {

  short getPort();

  void start();

  void stop();

  ChannelFuture getChannel();

}
