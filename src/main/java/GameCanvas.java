import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The game's full-screen canvas: the main view, then the UI's layers
public final class GameCanvas extends Canvas {
    public static int screenWidth;
    public static int screenHeight;
    public static int fontHeight;
    public static int tick;
    public static int focusIndex;
    public static UI ui = new UI();
    public static Painter painter = new Painter();
    public static Vector messages = new Vector();
    public static Vector log = new Vector();
    public static Connection connection;
    public static Display display;
    private static GameCanvas instance;
    private final Sprite player;
    private final SpriteState playerState = new SpriteState();

    public GameCanvas(Display display) {
        this.setFullScreenMode(true);
        GameCanvas.display = display;
        instance = this;
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
        fontHeight = Font.getDefaultFont().getHeight();
        this.player = new Sprite(readResource("/player.spr"), "player");
    }

    // Read a resource whole
    private static byte[] readResource(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = GameCanvas.class.getResourceAsStream(name);
            int b;
            while ((b = in.read()) >= 0) {
                out.write(b);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    // Load the image /name.png
    public static Image loadImage(String name) {
        try {
            return Image.createImage("/" + name + ".png");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // The game action of a key, 0 for none
    public static int keyToAction(int key) {
        try {
            return instance.getGameAction(key);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    // Send a command to the server
    public static void sendCommand(String command) {
        connection.send(command);
    }

    // Draw the main view: the player's sprite, the newest message lines, the soft keys; then the layers bottom up
    protected void paint(Graphics graphics) {
        graphics.setClip(0, 0, screenWidth, screenHeight);
        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        this.player.drawWithState(graphics, this.playerState, screenWidth / 2 - 8, screenHeight / 3, tick);
        graphics.setClip(0, 0, screenWidth, screenHeight);
        graphics.setColor(16777215);
        int y = screenHeight - fontHeight * 2 - 2;
        for (int i = log.size() - 1; i >= 0 && y > screenHeight / 3; i--) {
            graphics.drawString((String)log.elementAt(i), 1, y, Graphics.TOP | Graphics.LEFT);
            y -= fontHeight;
        }
        painter.drawSoftKeys(graphics, "地图", "封包", true);
        for (int i = 0; i < ui.layers.size(); i++) {
            ((Screen)ui.layers.elementAt(i)).draw(graphics);
        }
    }

    // A key goes to the top layer, else to the main view: the left soft key asks for the map, the right one opens the packet task
    protected void keyPressed(int key) {
        if (ui.layers.size() > 0) {
            ((Screen)ui.layers.lastElement()).handleKey(key);
        } else if (key == -6) {
            sendCommand("map");
        } else if (key == -7) {
            new TaskSettingsForm(display);
        }
        this.repaint();
    }
}
