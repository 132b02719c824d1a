package app.weldanix;

/** One template of the list, by its id 0 to 9. */
public class WatermarkItem {
    public int id;

    public WatermarkItem(int id) {
        this.id = id;
    }
}
