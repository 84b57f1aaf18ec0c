// Stand-in for the netty_rest library (not available from any registry), written from its callers in mosquito.
package netty_rest;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpServerCodec;

import netty_rest.stuff.abstraction.RestDispatcher;
import netty_rest.stuff.abstraction.RestEntryPoint;

/**
 * HTTP server: HttpServerCodec, HttpObjectAggregator, then the dispatcher that routes each request
 * to a new entry point instance.
 */
public class NettyRestApplication {

    static final int MAX_CONTENT_LENGTH = 10 * 1024 * 1024;

    private final RestDispatcher dispatcher = new RestDispatcher(this);
    private volatile Channel serverChannel;

    public NettyRestApplication() {
    }

    /**
     * Patterns are matched in registration order; the first match wins.
     */
    protected void addRouting(String pattern, Class<? extends RestEntryPoint> entryPoint) {
        dispatcher.addRoute(pattern, entryPoint);
    }

    /**
     * Binds synchronously (a bind failure is thrown to the caller), then blocks until the server
     * channel is closed.
     */
    protected void startServer(String host, int port) throws InterruptedException {
        EventLoopGroup bossGroup = new NioEventLoopGroup(1);
        EventLoopGroup workerGroup = new NioEventLoopGroup();
        try {
            ServerBootstrap bootstrap = new ServerBootstrap()
                    .group(bossGroup, workerGroup)
                    .channel(NioServerSocketChannel.class)
                    .childHandler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel ch) {
                            ch.pipeline().addLast(new HttpServerCodec());
                            ch.pipeline().addLast(new HttpObjectAggregator(MAX_CONTENT_LENGTH));
                            ch.pipeline().addLast(dispatcher);
                        }
                    });
            serverChannel = bootstrap.bind(host, port).sync().channel();
            serverChannel.closeFuture().sync();
        } finally {
            bossGroup.shutdownGracefully();
            workerGroup.shutdownGracefully();
            dispatcher.shutdown();
        }
    }

    protected void stopServer() {
        Channel channel = serverChannel;
        if (channel != null) {
            channel.close();
        }
    }
}
