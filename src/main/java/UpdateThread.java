// Runs the updater's work on a separate thread
public final class UpdateThread extends Thread {
    private final Updater worker;

    public UpdateThread(Updater worker) {
        this.worker = worker;
    }

    // Thread execution
    public final void run() {
        this.worker.runTask();
    }
}
