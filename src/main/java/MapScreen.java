import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MapScreen implements Screen {
    public String mapName;
    public String title;
    public int currentCell;
    public int targetCell;
    public int cursor;
    public byte[] extraData;
    public int cellCount;
    public byte[] cellData;
    public String[] cellNames;
    public byte[] linkData;
    public static Image mapIcons;
    public Panel subMenu;
    public int defaultScale;
    public int cellScale;
    public int scrollStep;
    public boolean zoomMode;
    public int originX;
    public int originY;
    public int minX;
    public int minY;
    public int maxX;
    public int maxY;
    public int viewHeight;
    public int[] cellColors = {16777215, 65535, 65280, 16711680, 16776960, 12632256, 16711935};

    // Parse map data from a resource buffer
    public final boolean load(byte[] data, int currentMap, int targetMap) {
        this.viewHeight = GameCanvas.screenHeight - GameCanvas.fontHeight - 22;
        this.scrollStep = 12;
        this.defaultScale = GameCanvas.fontHeight * 8 / 3;
        this.cellCount = data[2] & 255;
        int linkCount = data[3] & 255;
        this.cellData = new byte[this.cellCount * 6];
        this.linkData = new byte[linkCount * 4];
        this.cellNames = new String[this.cellCount];

        byte[] nameBuf;
        try {
            int offset = 4;
            int i = 4;
            while (i < data.length) {
                if (data[i] == 0) {
                    nameBuf = new byte[i - 4];
                    System.arraycopy(data, 4, nameBuf, 0, nameBuf.length);
                    this.title = new String(nameBuf, "UTF-8");
                    offset = i + 1;
                    break;
                }
                i++;
            }

            this.currentCell = -1;
            this.targetCell = -1;
            for (i = 0; i < this.cellCount; i++) {
                this.cellData[i * 6] = (byte)(data[offset] & 15);
                this.cellData[i * 6 + 1] = (byte)(data[offset] >> 4 & 15);
                this.cellData[i * 6 + 2] = (byte)(data[offset + 1] >> 4 & 15);
                if ((this.cellData[i * 6 + 2] & 2) > 0) {
                    this.targetCell = i;
                }
                this.cellData[i * 6 + 3] = (byte)(data[offset + 1] & 15);
                this.cellData[i * 6 + 4] = data[offset + 2];
                this.cellData[i * 6 + 5] = data[offset + 3];
                offset += 4;
                int j = offset;
                while (j < data.length) {
                    if (data[j] == 0) {
                        nameBuf = new byte[j - offset];
                        System.arraycopy(data, offset, nameBuf, 0, nameBuf.length);
                        this.cellNames[i] = new String(nameBuf, "UTF-8");
                        offset = j + 1;
                        break;
                    }
                    j++;
                }
                int mapId = (this.cellData[i * 6 + 4] & 255) + ((this.cellData[i * 6 + 5] & 255) << 8);
                if (mapId == currentMap && currentMap != 65535) {
                    this.currentCell = i;
                }
                if (mapId == targetMap && targetMap != 65535) {
                    this.targetCell = i;
                }
            }

            for (i = 0; i < linkCount; i++) {
                this.linkData[i * 4] = (byte)(data[offset + i * 2] & 15);
                this.linkData[i * 4 + 1] = (byte)(data[offset + i * 2] >> 4 & 15);
                this.linkData[i * 4 + 2] = (byte)(data[offset + i * 2 + 1] & 15);
                this.linkData[i * 4 + 3] = (byte)(data[offset + i * 2 + 1] >> 4 & 15);
            }

            if (this.targetCell != -1) {
                this.cursor = this.targetCell;
            } else if (this.currentCell != -1) {
                this.cursor = this.currentCell;
            }

            this.computeLayout();
            if (mapIcons == null) {
                mapIcons = GameCanvas.loadImage("mp");
            }
            if (GameCanvas.ui.mapScreen != null) {
                GameCanvas.ui.layers.removeElement(GameCanvas.ui.mapScreen);
            }
            GameCanvas.ui.mapScreen = this;
            GameCanvas.ui.layers.addElement(this);
            GameCanvas.focusIndex = -1;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Handle key input
    public final int handleKey(int key) {
        if (key == -1000 || this.subMenu != null) {
            return -1000;
        }
        int action = GameCanvas.keyToAction(key);
        if (action == Canvas.LEFT) {
            this.cursor--;
            if (this.cursor < 0) {
                this.cursor = this.cellCount - 1;
            }
        } else if (action == Canvas.RIGHT) {
            this.cursor++;
            if (this.cursor > this.cellCount - 1) {
                this.cursor = 0;
            }
        } else if (action == Canvas.UP) {
            this.moveCursor(true);
        } else if (action == Canvas.DOWN) {
            this.moveCursor(false);
        } else if (key == Canvas.KEY_STAR) {
            this.toggleZoom();
        } else if (action == Canvas.FIRE || key == -6) {
            if (this.subMenu != null) {
                GameCanvas.ui.layers.removeElement(this.subMenu);
            }
            this.subMenu = GameCanvas.ui.openMenu(GameCanvas.ui.menuOptions, true);
        } else if (key == -7) {
            if (this.subMenu != null) {
                GameCanvas.ui.layers.removeElement(this.subMenu);
            }
            GameCanvas.ui.layers.removeElement(this);
            GameCanvas.ui.mapScreen = null;
        }
        return -1000;
    }

    // Execute map commands
    public final byte runCommands(Vector commands) {
        int i = 0;
        Object command = null;
        while (i < commands.size()) {
            command = commands.elementAt(i);
            byte result = 0;
            if (!command.getClass().isArray()) {
                result = this.sendCommand((String)command);
            }
            if (result != 0) {
                if (commands.size() > i) {
                    commands.removeElementAt(i);
                }
                if (result < 0) {
                    return result;
                }
            } else {
                ++i;
            }
        }
        return 0;
    }

    // Send map command
    public final byte sendCommand(String command) {
        if (command.startsWith("map move")) {
            if (this.cellData[this.cursor * 6 + 3] == 5) {
                GameCanvas.messages.addElement("<pmg>那个地方您尚未探索，请探索过再试。");
            } else {
                int mapId = (this.cellData[this.cursor * 6 + 4] & 255) + ((this.cellData[this.cursor * 6 + 5] & 255) << 8);
                GameCanvas.sendCommand("~" + command + " " + this.mapName + " " + mapId);
            }
        } else if (command.startsWith("map ") && !command.endsWith(" ?")) {
            int mapId = (this.cellData[this.cursor * 6 + 4] & 255) + ((this.cellData[this.cursor * 6 + 5] & 255) << 8);
            GameCanvas.sendCommand("~" + command + " " + this.mapName + " " + mapId);
        }
        this.subMenu = null;
        return 1;
    }

    // Toggle zoom mode
    public final void toggleZoom() {
        this.zoomMode = !this.zoomMode;
        if (this.zoomMode) {
            this.computeLayout();
        } else {
            this.cellScale = this.defaultScale;
        }
    }

    // Compute layout
    private boolean computeLayout() {
        this.minX = 100;
        this.maxX = 0;
        this.minY = 100;
        this.maxY = 0;
        for (int i = 0; i < this.cellCount; i++) {
            if (this.minX > this.cellData[i * 6]) {
                this.minX = this.cellData[i * 6];
            }
            if (this.maxX < this.cellData[i * 6]) {
                this.maxX = this.cellData[i * 6];
            }
            if (this.minY > this.cellData[i * 6 + 1]) {
                this.minY = this.cellData[i * 6 + 1];
            }
            if (this.maxY < this.cellData[i * 6 + 1]) {
                this.maxY = this.cellData[i * 6 + 1];
            }
        }
        int cols = this.maxX - this.minX + 1;
        int rows = this.maxY - this.minY + 1;
        if (cols > 10 || rows > 10) {
            this.scrollStep = 18;
        } else {
            this.scrollStep = 12;
        }

        this.cellScale = GameCanvas.screenWidth / cols;
        if (this.cellScale > this.viewHeight / rows) {
            this.cellScale = this.viewHeight / rows;
        }
        this.cellScale = this.cellScale > 20 ? 20 : this.cellScale;
        if (this.cellScale < 5) {
            this.zoomMode = false;
            this.cellScale = this.defaultScale;
            return false;
        }

        this.originX = GameCanvas.screenWidth / 2 - cols * this.cellScale / 2;
        this.originY = (GameCanvas.screenHeight - GameCanvas.fontHeight) / 2 - rows * this.cellScale / 2;
        this.zoomMode = true;
        return true;
    }

    // Move cursor
    private void moveCursor(boolean up) {
        if (this.cellData[this.cursor * 6 + 1] == this.minY && up) {
            this.cursor = this.cellCount - 1;
            return;
        }
        if (this.cellData[this.cursor * 6 + 1] == this.maxY && !up) {
            this.cursor = 0;
            return;
        }

        int[] distances = new int[this.cellCount];
        for (int i = 0; i < this.cellCount; i++) {
            distances[i] = (this.cellData[i * 6] - this.cellData[this.cursor * 6]) * (this.cellData[i * 6] - this.cellData[this.cursor * 6])
                    + (this.cellData[i * 6 + 1] - this.cellData[this.cursor * 6 + 1]) * (this.cellData[i * 6 + 1] - this.cellData[this.cursor * 6 + 1]);
        }

        int bestDistance = 10000;
        int bestIndex = 0;

        int i;
        for (i = this.cursor + (up ? -1 : 1); i >= 0 && i < this.cellCount; i += up ? -1 : 1) {
            if (bestDistance > distances[i] && this.cellData[i * 6 + 1] != this.cellData[this.cursor * 6 + 1]) {
                bestIndex = i;
                bestDistance = distances[i];
            }
        }
        this.cursor = bestIndex;
    }

    // Draw a map icon
    private static void drawIcon(Graphics graphics, int x, int y, int index) {
        graphics.setClip(x, y, 16, 16);
        graphics.drawImage(mapIcons, x - index * 16, y, Graphics.TOP | Graphics.LEFT);
    }

    // Draw map
    public final void draw(Graphics graphics) {
        GameCanvas.painter.fillBackground(graphics, "tou5", 0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        graphics.setColor(16777215);

        int i;
        int x1;
        int y1;
        int x2;
        int y2;
        for (i = 0; i < this.linkData.length / 4; i++) {
            x1 = this.cellScale * (this.linkData[i * 4] - this.minX) + this.cellScale / 3;
            y1 = this.cellScale * (this.linkData[i * 4 + 1] - this.minY) + this.cellScale / 3;
            x2 = this.cellScale * (this.linkData[i * 4 + 2] - this.minX) + this.cellScale / 3;
            y2 = this.cellScale * (this.linkData[i * 4 + 3] - this.minY) + this.cellScale / 3;
            graphics.drawLine(this.originX + x1, this.originY + y1, this.originX + x2, this.originY + y2);
        }

        for (i = 0; i < this.cellCount; i++) {
            if ((this.cellData[i * 6 + 2] & 4) > 0) {
                graphics.setColor(12632256);
            } else {
                graphics.setColor(this.cellColors[this.cellData[i * 6 + 3] & 15]);
            }
            x1 = this.cellScale * (this.cellData[i * 6] - this.minX) + this.originX;
            y1 = this.cellScale * (this.cellData[i * 6 + 1] - this.minY) + this.originY;
            graphics.fillRect(x1, y1, this.cellScale * 3 / 4, this.cellScale * 3 / 4);
            graphics.setColor(0);
            graphics.drawRect(x1, y1, this.cellScale * 3 / 4, this.cellScale * 3 / 4);
            if ((this.cellData[i * 6 + 2] & 1) > 0) {
                drawIcon(graphics, x1 + this.cellScale / 2, y1 + this.cellScale / 2, 1);
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            }
            if (!this.zoomMode) {
                graphics.setColor(0);
                if (this.cellNames[i].length() < 3) {
                    graphics.drawString(this.cellNames[i], x1, y1, Graphics.TOP | Graphics.LEFT);
                } else {
                    graphics.drawString(this.cellNames[i].substring(0, 2), x1, y1, Graphics.TOP | Graphics.LEFT);
                    y2 = y1 + GameCanvas.fontHeight;
                    graphics.drawString(this.cellNames[i].substring(2), x1, y2, Graphics.TOP | Graphics.LEFT);
                }
            }
        }

        x2 = this.cellScale * (this.cellData[this.cursor * 6] - this.minX) + this.originX;
        y2 = this.cellScale * (this.cellData[this.cursor * 6 + 1] - this.minY) + this.originY;
        if (GameCanvas.tick % 5 < 3) {
            graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            graphics.setColor(10551200);
            int size = this.cellScale * 3 / 4 + 4;
            graphics.drawRect(x2 - 2, y2 - 2, size, size);
            graphics.drawRect(x2 - 3, y2 - 3, size + 2, size + 2);
        }

        if (!this.zoomMode) {
            if (x2 < 0) {
                this.originX += this.scrollStep;
            } else if (x2 + this.cellScale > GameCanvas.screenWidth) {
                this.originX -= this.scrollStep;
            }
            if (y2 < GameCanvas.fontHeight) {
                this.originY += this.scrollStep;
            } else if (y2 + this.cellScale > GameCanvas.fontHeight + this.viewHeight) {
                this.originY -= this.scrollStep;
            }
        }

        int x3;
        int y3;
        if (this.currentCell >= 0) {
            x3 = this.cellScale * (this.cellData[this.currentCell * 6] - this.minX) + this.originX;
            y3 = this.cellScale * (this.cellData[this.currentCell * 6 + 1] - this.minY) + this.originY;
            drawIcon(graphics, x3 + this.cellScale / 4 - 12, y3 + this.cellScale / 2, 0);
        }

        if (this.targetCell >= 0) {
            x3 = this.cellScale * (this.cellData[this.targetCell * 6] - this.minX) + this.originX;
            y3 = this.cellScale * (this.cellData[this.targetCell * 6 + 1] - this.minY) + this.originY;
            drawIcon(graphics, x3 + this.cellScale / 2, y3 + this.cellScale / 2 - 8, 2);
        }

        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        graphics.setColor(0);
        graphics.drawString(this.title, 1, 1, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(16777215);
        graphics.drawString(this.title, 0, 0, Graphics.TOP | Graphics.LEFT);
        if (this.zoomMode) {
            y3 = GameCanvas.screenHeight - GameCanvas.fontHeight - 2;
            graphics.setColor(0);
            graphics.drawString(this.cellNames[this.cursor], GameCanvas.screenWidth / 2 + 1, y3 + 1, Graphics.TOP | Graphics.HCENTER);
            graphics.setColor(16777215);
            graphics.drawString(this.cellNames[this.cursor], GameCanvas.screenWidth / 2, y3, Graphics.TOP | Graphics.HCENTER);
        }
        if (this.subMenu == null) {
            GameCanvas.painter.drawSoftKeys(graphics, "选择", "退出", false);
        }
        drawIcon(graphics, GameCanvas.screenWidth - 24, 8, 4);
    }
}
