import java.util.Vector;

import javax.microedition.lcdui.Font;

// The update loop: advances the tick, handles the queued messages and repaints
public final class Updater implements Runnable {
    private final GameCanvas canvas;

    public Updater(GameCanvas canvas) {
        this.canvas = canvas;
    }

    // The loop that UpdateThread runs
    public final void runTask() {
        while (true) {
            GameCanvas.tick++;
            GameCanvas.display.callSerially(this);
            this.canvas.repaint();
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    // Handle the queued messages, on the display's thread
    public final void run() {
        while (GameCanvas.messages.size() > 0) {
            String line = (String)GameCanvas.messages.elementAt(0);
            GameCanvas.messages.removeElementAt(0);
            if (line.startsWith("<pmg>")) {
                GameCanvas.ui.openMenu(wrap(line.substring(5)), false);
            } else if (line.startsWith("<map>")) {
                openMap(line.substring(5));
            } else {
                GameCanvas.log.addElement(line);
                if (GameCanvas.log.size() > 20) {
                    GameCanvas.log.removeElementAt(0);
                }
            }
        }
    }

    // The text in lines that fit the screen, as panel options
    private static Vector wrap(String text) {
        Font font = Font.getDefaultFont();
        Vector lines = new Vector();
        int start = 0;
        for (int end = 1; end <= text.length(); end++) {
            if (end == text.length() || font.substringWidth(text, start, end + 1 - start) > GameCanvas.screenWidth - 8) {
                lines.addElement(new String[] {text.substring(start, end)});
                start = end;
            }
        }
        return lines;
    }

    // Open the map screen, or refresh the open one, from "NAME CURRENT TARGET HEX"
    private static void openMap(String text) {
        int name = text.indexOf(' ');
        int current = text.indexOf(' ', name + 1);
        int target = text.indexOf(' ', current + 1);
        byte[] data = new byte[(text.length() - target - 1) / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte)Integer.parseInt(text.substring(target + 1 + i * 2, target + 3 + i * 2), 16);
        }
        MapScreen map = GameCanvas.ui.mapScreen != null ? GameCanvas.ui.mapScreen : new MapScreen();
        map.mapName = text.substring(0, name);
        map.load(data, Integer.parseInt(text.substring(name + 1, current)), Integer.parseInt(text.substring(current + 1, target)));
    }
}
