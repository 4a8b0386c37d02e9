import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite {
    public String name;
    public byte width;
    public byte height;
    public byte frameCount;
    public byte[] frameOffsets;
    public byte[] frameShifts;
    public Image image = null;

    public Sprite(byte[] data, String name) {
        this.name = name;
        this.width = data[2];
        this.height = data[3];
        this.frameCount = data[6];
        this.frameOffsets = new byte[this.frameCount + 1];
        System.arraycopy(data, 7, this.frameOffsets, 0, this.frameCount + 1);
        byte shiftCount = data[7 + this.frameCount];
        this.frameShifts = new byte[this.frameOffsets[this.frameCount]];
        System.arraycopy(data, 7 + this.frameCount + 1, this.frameShifts, 0, shiftCount);
        this.image = Image.createImage(data, 7 + this.frameCount + 1 + shiftCount, data.length - (7 + this.frameCount + 1 + shiftCount));
    }

    public final void drawFrame(Graphics graphics, int x, int y, int frameIndex, int tick) {
        graphics.setClip(x + 8 - this.width / 2, y - this.height, this.width, this.height);
        byte shiftIndex = this.frameShifts[0];
        if (frameIndex < this.frameCount) {
            shiftIndex = this.frameShifts[this.frameOffsets[frameIndex] + tick % (this.frameOffsets[frameIndex + 1] - this.frameOffsets[frameIndex])];
        }
        if ((shiftIndex & 255) < 255) {
            int drawX = x + (8 - this.width / 2 - this.width * shiftIndex);
            graphics.drawImage(this.image, drawX, y, Graphics.BOTTOM | Graphics.LEFT);
        }
    }

    public final void drawAt(Graphics graphics, int x, int y, int clipHeight) {
        graphics.setClip(x, y, this.width, clipHeight);
        graphics.drawImage(this.image, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public final void drawWithState(Graphics graphics, SpriteState state, int x, int y, int tick) {
        state.width = this.width;
        state.height = this.height;
        this.drawFrame(graphics, x, y, state.frame, tick);
    }

    public final void drawShifted(Graphics graphics, int x, int y, int frameIndex) {
        int drawX = x - this.width / 2;
        graphics.setClip(drawX, y - this.height, this.width, this.height);
        if (frameIndex < this.frameShifts.length) {
            graphics.drawImage(this.image, drawX - this.width * this.frameShifts[frameIndex], y, Graphics.BOTTOM | Graphics.LEFT);
        }
    }
}
