/*
 * Serves fixed text over HTTP on the port given as the first argument, with each later
 * "/path=text" argument stored in a MappingContainer as a TextMapping. main registers the server
 * with ClientService, starts it and adds a shutdown hook that stops it. start binds a Netty server
 * whose per-connection pipeline decodes HTTP, aggregates it into a full request and hands it to
 * Listener. Listener looks up the URI in the shared container and answers with the method name and
 * the mapped text. stop relies on the group and channel that start sets.
 */
package com.server.example;

import com.server.Server;
import com.server.client.ClientService;
import com.server.mapping.Mapping;
import com.server.mapping.MappingContainer;
import com.server.message.Message;
import com.server.network.NetworkInitializer;
import com.server.request.RequestListener;
import com.server.request.RequestType;
import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.*;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.*;
import java.nio.charset.StandardCharsets;

/**
 * Example caller: serves the text given as "/path=text" arguments over HTTP on the port given first.
 */
public class ExampleServer implements Server {

  private final short port;
  private final MappingContainer container;
  private NioEventLoopGroup group;
  private ChannelFuture channel;

  public ExampleServer(short port, MappingContainer container) {
    this.port = port;
    this.container = container;
  }

  public static void main(String[] args) {
    MappingContainer container = new MappingContainer();
    for (int i = 1; i < args.length; i++) {
      // The limit of 2 keeps later '=' signs in the text, so "/a=x=y" maps "/a" to "x=y".
      String[] pair = args[i].split("=", 2);
      container.addMapping(pair[0], new TextMapping(pair[1]));
    }
    // The newly built ClientService becomes the instance getInstance returns, so the server is
    // read back through it.
    new ClientService(new ExampleServer(Short.parseShort(args[0]), container));
    Server server = ClientService.getInstance().getServer();
    server.start();
    Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    System.out.println("Listening on port " + server.getPort());
  }

  @Override
  public short getPort() {
    return port;
  }

  @Override
  public void start() {
    group = new NioEventLoopGroup();
    // syncUninterruptibly waits for the bind and rethrows its failure, so start returns only once
    // the port is bound.
    channel = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
        .childHandler(new NetworkInitializer() {
          @Override
          protected void initChannel(Channel client) {
            ClientService.getInstance().handleIncomingClient();
            // The aggregator merges the parts of a message, up to 65536 content bytes, into one
            // FullHttpRequest for Listener.
            client.pipeline().addLast(new HttpServerCodec(), new HttpObjectAggregator(65536), new Listener());
          }
        }).bind(port).syncUninterruptibly();
  }

  @Override
  public void stop() {
    // This needs start to have run first, because channel and group are null until then.
    channel.channel().close().syncUninterruptibly();
    group.shutdownGracefully();
  }

  @Override
  public ChannelFuture getChannel() {
    return channel;
  }

  /**
   * Mapping that carries its text.
   */
  private record TextMapping(String text) implements Mapping<String>, Message {

    @Override
    public String getContent() {
      return text;
    }
  }

  /**
   * Answers with the method's name and the text of the mapping under the request's URI.
   */
  private class Listener extends RequestListener {

    @Override
    public void handleRequest(ChannelHandlerContext context, FullHttpRequest request) {
      // These defaults answer an unmapped URI with 404 and an empty body.
      HttpResponseStatus status = HttpResponseStatus.NOT_FOUND;
      String body = "";
      try {
        // A method name with no RequestType constant throws here and gets 501.
        RequestType type = RequestType.valueOf(request.method().name());
        Mapping<?> mapping = container.findMapping(request.uri());
        if (mapping != null) {
          status = HttpResponseStatus.OK;
          // The cast holds because main only adds TextMapping, which is a Message, so GET "/a"
          // mapped to "hi" returns "GET hi\n".
          body = type + " " + ((Message) mapping).getContent() + "\n";
        }
      } catch (IllegalArgumentException e) {
        status = HttpResponseStatus.NOT_IMPLEMENTED;
      }
      // CLOSE ends the connection once the write completes, so each connection gets exactly one
      // response.
      context.writeAndFlush(new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, status,
          Unpooled.copiedBuffer(body, StandardCharsets.UTF_8))).addListener(ChannelFutureListener.CLOSE);
    }
  }
}
