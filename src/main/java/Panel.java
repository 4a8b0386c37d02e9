import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// A layer listing options (a label, then its commands for the map); else a message that any key closes
public final class Panel implements Screen {
    private final Vector options;
    private final boolean forMap;
    private int selected;

    public Panel(Vector options, boolean forMap) {
        this.options = options;
        this.forMap = forMap;
    }

    // Draw the options in a box above the soft keys
    public final void draw(Graphics graphics) {
        int height = this.options.size() * GameCanvas.fontHeight + 4;
        int y = GameCanvas.screenHeight - GameCanvas.fontHeight - 4 - height;
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        graphics.setColor(0);
        graphics.fillRect(0, y, GameCanvas.screenWidth, height);
        for (int i = 0; i < this.options.size(); i++) {
            graphics.setColor(16777215);
            if (this.forMap && i == this.selected) {
                graphics.setColor(10551200);
                graphics.fillRect(2, y + 2 + i * GameCanvas.fontHeight, GameCanvas.screenWidth - 4, GameCanvas.fontHeight);
                graphics.setColor(0);
            }
            graphics.drawString(((String[])this.options.elementAt(i))[0], 4, y + 2 + i * GameCanvas.fontHeight, Graphics.TOP | Graphics.LEFT);
        }
        graphics.setColor(16777215);
        graphics.drawRect(0, y, GameCanvas.screenWidth - 1, height);
        GameCanvas.painter.drawSoftKeys(graphics, this.forMap ? "选择" : "确定", "返回", true);
    }

    // Up and down select; fire or the left soft key runs the choice on the map; the right soft key closes
    public final int handleKey(int key) {
        int action = GameCanvas.keyToAction(key);
        if (this.forMap && (action == Canvas.UP || action == Canvas.DOWN)) {
            this.selected = (this.selected + (action == Canvas.UP ? this.options.size() - 1 : 1)) % this.options.size();
            return -1000;
        }
        if (this.forMap && (action == Canvas.FIRE || key == -6)) {
            String[] option = (String[])this.options.elementAt(this.selected);
            Vector commands = new Vector();
            for (int i = 1; i < option.length; i++) {
                commands.addElement(option[i]);
            }
            GameCanvas.ui.mapScreen.runCommands(commands);
        } else if (this.forMap && key != -7) {
            return -1000;
        }
        GameCanvas.ui.layers.removeElement(this);
        if (GameCanvas.ui.mapScreen != null && GameCanvas.ui.mapScreen.subMenu == this) {
            GameCanvas.ui.mapScreen.subMenu = null;
        }
        return -1000;
    }
}
