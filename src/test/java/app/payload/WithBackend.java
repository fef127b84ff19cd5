package app.payload;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import stub.backend.BackendServer;

/**
 * Base of the tests that talk to the backend stand-in: it runs on port 8080, where the app's host
 * names point, for the whole test class.
 */
public abstract class WithBackend {

    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // One server per test class on 8080. A test that stops it must start it again on the same
        // port.
        server = BackendServer.start(8080);
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }
}
