/*
 * Plain record for one promo entry; pkName becomes the id in the store link.
 */
package madre.you.insta.tick;

/**
 * One entry of the promo feed.
 */
public class TopItem {
    public int id;
    public String pkName;
    public String icon;
    public String appName;
}
