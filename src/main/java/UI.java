import java.util.Vector;

// The layers over the main view, and the map's menu
public final class UI {
    public Vector layers = new Vector();
    public MapScreen mapScreen;
    public Vector menuOptions = new Vector();

    public UI() {
        this.menuOptions.addElement(new String[] {"前往", "map move"});
    }

    // Put a panel of the options on top
    public final Panel openMenu(Vector options, boolean forMap) {
        Panel panel = new Panel(options, forMap);
        this.layers.addElement(panel);
        return panel;
    }
}
