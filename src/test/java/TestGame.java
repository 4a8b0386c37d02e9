/*
 * Boots the MIDlet once in MicroEmulator's headless mode and plays the server. Each new TestGame
 * clears the shared UI state, opens a fresh ServerSocket and points a new Connection at it. A
 * reader thread then queues every line the game sends, and next() polls that queue. waitFor gives
 * tests a polling wait of up to 5 seconds.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

// Starts the game once, headless in MicroEmulator, and stands for the server on a socket of the test's own
final class TestGame {
    static GameCanvas canvas;
    final Socket socket;
    final BlockingQueue<String> lines = new LinkedBlockingQueue<>();

    // Connect the game to a new socket, with no layers open; a timeout of 0 turns watching off
    TestGame(String mode, long timeout) throws Exception {
        start();
        // Static UI state outlives each test, so layers, the map screen and the log are cleared
        // before the new connection.
        GameCanvas.ui.layers.removeAllElements();
        GameCanvas.ui.mapScreen = null;
        GameCanvas.log.removeAllElements();
        ServerSocket server = new ServerSocket(0);
        GameCanvas.connection = new Connection("localhost:" + server.getLocalPort(), mode);
        GameCanvas.connection.timeoutMillis = timeout;
        new Thread(GameCanvas.connection).start();
        // Blocks until the game's run opens its socket; the listening socket then closes, since
        // one connection is all a test needs.
        this.socket = server.accept();
        server.close();
        // Gives run time to open its output stream, so that a send right after construction is not
        // skipped while out is still null.
        Thread.sleep(300);
        new Thread(() -> {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(this.socket.getInputStream(), StandardCharsets.UTF_8));
                for (String line; (line = in.readLine()) != null; ) {
                    this.lines.add(line);
                }
            } catch (Exception e) {}
        }).start();
    }

    static synchronized void start() throws Exception {
        // The canvas is set only after the first boot, so later calls return at once.
        if (canvas == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "GameMidlet"});
            waitFor(() -> GameCanvas.display != null && GameCanvas.display.getCurrent() instanceof GameCanvas);
            canvas = (GameCanvas)GameCanvas.display.getCurrent();
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 tries of 25 ms each give the 5 s that the error message names.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in 5 s");
        }
    }

    String next() throws InterruptedException {
        // Returns null after 5 s with no line, which makes an assertEquals on the expected line
        // fail.
        return this.lines.poll(5, TimeUnit.SECONDS);
    }

    void send(String text) throws Exception {
        this.socket.getOutputStream().write(text.getBytes(StandardCharsets.UTF_8));
    }
}
