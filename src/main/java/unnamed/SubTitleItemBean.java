package unnamed;

/**
 * A menu row with a title and a subtitle.
 */
public class SubTitleItemBean {
    private final String title;
    private final String subTitle;

    /**
     * Both fields are fixed at construction, and a null title or subtitle is kept as given.
     */
    public SubTitleItemBean(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
