// What a sprite drawing reads and writes
public final class SpriteState {
    public short width;
    public short height;
    public int frame;
}
