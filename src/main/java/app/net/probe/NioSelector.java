package app.net.probe;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one selector of the DNS transports and its thread. Each ready key goes to the Handler
 * attached to it; after each round every task runs (the transports register new channels there
 * and end timed-out queries). Callers wake the selector after queueing work.
 */
public final class NioSelector {

    public interface Handler {
        void onReady(SelectionKey key);
    }

    public static final List<Runnable> tasks = new CopyOnWriteArrayList<>();

    private static Selector selector;

    public static synchronized Selector get() throws IOException {
        if (selector == null) {
            selector = Selector.open();
            Thread thread = new Thread(NioSelector::loop, "dns-selector");
            thread.setDaemon(true);
            thread.start();
        }
        return selector;
    }

    private static void loop() {
        while (true) {
            try {
                selector.select(1000);
                Iterator<SelectionKey> keys = selector.selectedKeys().iterator();
                while (keys.hasNext()) {
                    SelectionKey key = keys.next();
                    keys.remove();
                    if (key.isValid()) {
                        ((Handler) key.attachment()).onReady(key);
                    }
                }
                for (Runnable task : tasks) {
                    task.run();
                }
            } catch (Throwable th) {
                if (SdkLog.enabled) {
                    SdkLog.error("dns selector failed", th);
                }
            }
        }
    }
}
