/*
 * Plain record that DatabaseHelper.getItems fills from one row's id, name and downloaded columns.
 */
package madre.you.insta.tick;

/**
 * One row of table tick: downloadState 1 while the sticker waits on the server, 0 once it is here.
 */
public class ImageItem {
    public int id;
    public String name;
    public int downloadState;
}
