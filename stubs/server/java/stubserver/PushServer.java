package stubserver;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the shop back end's push socket (wss://shop-push.example/sw?shop_id=N) that
 * service/RequestOrderService opens. A client names its shop in the query; the server sends it the
 * JSON text frames RequestOrderService parses. The app's keepalive is an empty text frame every 5 s
 * and it expects no answer (any reply would be parsed as a message), so keepalives are ignored.
 */
public class PushServer extends WebSocketServer {
    private final Map<WebSocket, String> shopOf = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;

    public PushServer(InetSocketAddress address) {
        super(address);
        setReuseAddr(true);
    }

    /** Starts and waits until the port is bound. */
    public void startAndWait() throws Exception {
        start();
        if (!started.await(10, TimeUnit.SECONDS) || startError != null) {
            throw new IllegalStateException("push socket did not start", startError);
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        URI uri = URI.create(handshake.getResourceDescriptor());
        String shopId = "";
        String query = uri.getRawQuery();
        if (query != null) {
            for (String kv : query.split("&")) {
                if (kv.startsWith("shop_id=")) {
                    shopId = kv.substring("shop_id=".length());
                }
            }
        }
        if (!"/sw".equals(uri.getPath()) || shopId.isEmpty()) {
            conn.close(1008, "expected /sw?shop_id=<id>");
            return;
        }
        shopOf.put(conn, shopId);
        System.out.println("[stub] push socket opened for shop " + shopId);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        shopOf.remove(conn);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        // keepalive ("") or anything else from the app: no answer
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null && started.getCount() > 0) {
            startError = ex;
            started.countDown();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    /** Sends the text to every open socket of the shop; returns how many got it. */
    public int send(String shopId, String text) {
        int n = 0;
        for (Map.Entry<WebSocket, String> e : shopOf.entrySet()) {
            if (e.getValue().equals(shopId) && e.getKey().isOpen()) {
                e.getKey().send(text);
                n++;
            }
        }
        return n;
    }

    /** Open sockets of the shop. */
    public int connections(String shopId) {
        int n = 0;
        for (Map.Entry<WebSocket, String> e : shopOf.entrySet()) {
            if (e.getValue().equals(shopId) && e.getKey().isOpen()) {
                n++;
            }
        }
        return n;
    }
}
