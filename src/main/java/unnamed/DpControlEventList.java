/*
 * Wraps a list of control events; the list is exposed only through its getter.
 */
package unnamed;

import java.util.List;

public class DpControlEventList{
    private List<DpControlEvent> items;

    public List<DpControlEvent> getItems() {
        return items;
    }
}
