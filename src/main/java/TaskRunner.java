// Runs the packet task on its own thread: the init script once, then the packet script over and over
public final class TaskRunner implements Runnable {
    private static TaskRunner running;
    private final Thread thread = new Thread(this);
    private final String initScript = Settings.getInstance().getInitScript();
    private final String packetScript = Settings.getInstance().getPacketScript();
    private final long interval = Long.parseLong(Settings.getInstance().getInterval().trim());

    // Start the task from the settings, ending the one that runs
    public static synchronized void start() {
        if (running != null) {
            running.thread.interrupt();
        }
        running = new TaskRunner();
        running.thread.start();
    }

    // Thread execution
    public final void run() {
        try {
            this.runScript(this.initScript);
            while (running == this) {
                this.runScript(this.packetScript);
            }
        } catch (InterruptedException e) {}
    }

    // Send each step's lines as commands, waiting the interval after each step; "|" separates steps
    private void runScript(String script) throws InterruptedException {
        int step = 0;
        while (step <= script.length() && running == this) {
            int end = script.indexOf('|', step);
            end = end < 0 ? script.length() : end;
            int line = step;
            while (line < end) {
                int lineEnd = script.indexOf('\n', line);
                lineEnd = lineEnd < 0 || lineEnd > end ? end : lineEnd;
                if (lineEnd > line) {
                    GameCanvas.sendCommand(script.substring(line, lineEnd));
                }
                line = lineEnd + 1;
            }
            Thread.sleep(this.interval);
            step = end + 1;
        }
    }
}
