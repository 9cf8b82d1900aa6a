package unnamed;

/**
 * A menu row with an icon: an http(s) image URL, else a drawable resource (0 for none).
 */
public class ImageMenuItemBean extends MenuItemBean {
    private final String imageUrl;
    /**
     * 0 stands for no icon.
     */
    private final int imageRes;

    /**
     * Both icon sources are kept; which one shows is decided from imageUrl.
     */
    public ImageMenuItemBean(String title, boolean showRedDot, String imageUrl, int imageRes) {
        super(title, showRedDot);
        this.imageUrl = imageUrl;
        this.imageRes = imageRes;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageRes() {
        return imageRes;
    }
}
