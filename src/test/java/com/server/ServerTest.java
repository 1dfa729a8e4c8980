/*
 * Tests the library's pieces directly, with no sockets. EmbeddedChannel drives handlers in memory,
 * while the container, the ClientService singleton and the RequestType enum are called plainly.
 * Each test builds its own objects, apart from ClientService's shared instance.
 */
package com.server;

import static io.netty.handler.codec.http.HttpMethod.*;
import static org.junit.Assert.*;

import com.server.client.ClientService;
import com.server.example.ExampleServer;
import com.server.mapping.*;
import com.server.network.NetworkInitializer;
import com.server.request.*;
import io.netty.channel.*;
import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.codec.http.*;
import java.util.*;
import org.junit.Test;

/**
 * One test a part of the library, through its own classes.
 */
public class ServerTest {

  @Test
  public void listenerHandlesOnlyFullRequestsAndReleasesThem() {
    List<FullHttpRequest> handled = new ArrayList<>();
    // EmbeddedChannel runs the pipeline synchronously, so handling is finished when writeInbound
    // returns.
    EmbeddedChannel channel = new EmbeddedChannel(new RequestListener() {
      @Override
      public void handleRequest(ChannelHandlerContext context, FullHttpRequest request) {
        handled.add(request);
      }
    });
    FullHttpRequest request = new DefaultFullHttpRequest(HttpVersion.HTTP_1_1, GET, "/");
    // "other" is not a FullHttpRequest, so the listener passes it on and readInbound finds it at
    // the pipeline's end.
    channel.writeInbound(request, "other");
    assertEquals(List.of(request), handled);
    // A count of zero shows the listener releases the request after handleRequest, so an override
    // must not use it after returning.
    assertEquals(0, request.refCnt());
    assertEquals("other", channel.readInbound());
  }

  @Test
  public void requestTypeNamesEachHttpMethod() {
    for (HttpMethod method : new HttpMethod[] {GET, HEAD, POST, PUT, DELETE, CONNECT, OPTIONS, TRACE, PATCH}) {
      assertEquals(method.name(), RequestType.valueOf(method.name()).name());
    }
    assertThrows(IllegalArgumentException.class, () -> RequestType.valueOf("BREW"));
  }

  @Test
  public void containerAddsReplacesFindsAndRemoves() {
    MappingContainer container = new MappingContainer();
    // There are two separate anonymous instances so that assertSame can tell the replacement from
    // the original.
    Mapping<String> first = new Mapping<>() {}, second = new Mapping<>() {};
    container.addMapping("/a", first);
    assertSame(first, container.findMapping("/a"));
    container.addMapping("/a", second);
    assertSame(second, container.findMapping("/a"));
    container.removeMapping("/a");
    assertNull(container.findMapping("/a"));
    // getMappings exposes the live map, so a put through it is visible to findMapping.
    container.getMappings().put("/b", first);
    assertSame(first, container.findMapping("/b"));
    assertThrows(NullPointerException.class, () -> container.addMapping(null, first));
  }

  @Test
  public void clientServiceInstanceIsTheLastBuilt() {
    // A null container is enough here, because this server is never started.
    Server server = new ExampleServer((short) 0, null);
    // This instance is replaced by the next construction, which the assertions then check.
    new ClientService(null);
    ClientService last = new ClientService(server);
    assertSame(last, ClientService.getInstance());
    assertSame(server, ClientService.getInstance().getServer());
  }

  @Test
  public void initializerRunsOnThePipelineThenLeavesIt() {
    ChannelHandler added = new ChannelInboundHandlerAdapter();
    NetworkInitializer initializer = new NetworkInitializer() {
      @Override
      protected void initChannel(Channel channel) {
        channel.pipeline().addLast(added);
      }
    };
    EmbeddedChannel channel = new EmbeddedChannel(initializer);
    assertSame(added, channel.pipeline().last());
    // A null context shows the initializer removed itself once initChannel had run.
    assertNull(channel.pipeline().context(initializer));
  }
}
