/*
 * Netty inbound handler passing each complete HTTP request on to a subclass's handleRequest.
 */
package com.server.request;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.FullHttpRequest;

public abstract class RequestListener extends SimpleChannelInboundHandler<FullHttpRequest> {

  @Override
  protected void channelRead0(ChannelHandlerContext channelHandlerContext, FullHttpRequest fullHttpRequest) throws Exception {
    this.handleRequest(channelHandlerContext, fullHttpRequest);
  }

  /**
   * With the default auto-release, the request is released once this returns, so retain it before
   * keeping it longer.
   */
  public abstract void handleRequest(ChannelHandlerContext context, FullHttpRequest request);
}
