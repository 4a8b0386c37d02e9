import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

// The socket to the game's server: sends commands, queues the lines that come in
public final class Connection implements Runnable {
    public volatile boolean waiting;
    public volatile boolean hasInput;
    public volatile long lastInputTime;
    public long timeoutMillis = 10000L;
    private final String address;
    private final String mode;
    private OutputStream out;

    public Connection(String address, String mode) {
        this.address = address;
        this.mode = mode;
    }

    // Open the socket, then queue each line that comes in; an empty line ends an answer
    public final void run() {
        try {
            StreamConnection socket = (StreamConnection)Connector.open("socket://" + this.address);
            InputStream in = socket.openInputStream();
            this.out = socket.openOutputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) >= 0) {
                if (b != '\n') {
                    line.write(b);
                    continue;
                }
                this.hasInput = true;
                this.lastInputTime = System.currentTimeMillis();
                if (line.size() == 0) {
                    this.waiting = false;
                } else {
                    GameCanvas.messages.addElement(new String(line.toByteArray(), "UTF-8"));
                }
                line.reset();
            }
            GameCanvas.messages.addElement("服务器已断开连接");
        } catch (Exception e) {
            GameCanvas.messages.addElement("无法连接服务器 " + this.address);
        }
    }

    // Send a command line and watch for the end of its answer
    public final synchronized void send(String command) {
        if (this.out == null) {
            return;
        }
        this.waiting = true;
        this.hasInput = false;
        this.lastInputTime = System.currentTimeMillis();
        try {
            this.out.write((command + "\n").getBytes("UTF-8"));
            this.out.flush();
        } catch (Exception e) {}
        new TimeoutWatcher(this).start();
    }

    // The app property "mode"
    public final String getMode() {
        return this.mode;
    }

    // Show an event to the user
    public final void fireEvent(String event) {
        GameCanvas.messages.addElement(event);
    }
}
