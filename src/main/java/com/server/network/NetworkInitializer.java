/*
 * Abstract Netty ChannelInitializer base for any Channel, adding no members.
 */
package com.server.network;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;

public abstract class NetworkInitializer extends ChannelInitializer<Channel> {}
