// Timeout monitoring thread
public final class TimeoutWatcher extends Thread {
    private final Connection connection;

    private TimeoutWatcher(Connection connection) {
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
        if ("CLIENTUA".equals(Connection.getMode(this.connection))) {
            if (this.connection.hasInput) {
                Connection.fireEvent(this.connection, "timeout");
            } else {
                Connection.fireEvent(this.connection, "noinput");
            }
        } else {
            GameCanvas.messages.addElement("<jump>timeout");
        }
    }

    public TimeoutWatcher(Connection connection, ThreadAccess threadAccess) {
        this(connection);
    }
}
