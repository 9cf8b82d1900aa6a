package unnamed;

/**
 * A menu row: a title and whether a red dot marks something new.
 */
public class MenuItemBean {
    private final String title;
    /**
     * Fixed at construction; a changed red dot needs a new row.
     */
    private final boolean showRedDot;

    public MenuItemBean(String title, boolean showRedDot) {
        this.title = title;
        this.showRedDot = showRedDot;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }
}
