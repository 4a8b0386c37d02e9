import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

// The game: shows the canvas, connects to the server and starts the update loop
public final class GameMidlet extends MIDlet {
    // Start the game
    protected void startApp() {
        if (GameCanvas.connection != null) {
            return;
        }
        String server = this.getAppProperty("server");
        GameCanvas.connection = new Connection(server == null ? "localhost:5000" : server, this.getAppProperty("mode"));
        GameCanvas canvas = new GameCanvas(Display.getDisplay(this));
        Display.getDisplay(this).setCurrent(canvas);
        new Thread(GameCanvas.connection).start();
        new UpdateThread(new Updater(canvas)).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
