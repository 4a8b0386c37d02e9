// Timeout monitoring thread
public final class TimeoutWatcher extends Thread {
    private final Connection connection;

    public TimeoutWatcher(Connection connection) {
        this.connection = connection;
    }

    // Thread execution
    public final void run() {
        if (this.connection.timeoutMillis == 0L) {
            return;
        }

        do {
            try {
                sleep(150L);
            } catch (Exception e) {}

            if (!this.connection.waiting) {
                return;
            }
        } while (System.currentTimeMillis() - this.connection.lastInputTime <= this.connection.timeoutMillis);

        this.connection.waiting = false;
        if ("CLIENTUA".equals(this.connection.getMode())) {
            if (this.connection.hasInput) {
                this.connection.fireEvent("timeout");
            } else {
                this.connection.fireEvent("noinput");
            }
        } else {
            GameCanvas.messages.addElement("<jump>timeout");
        }
    }
}
