/*
 * Header view whose destroy calls onDestroy on its dashboard service when one is held.
 */
package unnamed;

import com.tuya.smart.dashboard.api.AbsDashboardService;
import com.tuya.smart.homepage.view.classic.widget.IHomeHeadView;

public class HomeHeadView implements IHomeHeadView {

    private AbsDashboardService dashboardService;

    public void destroy() {
        if (dashboardService != null) {
            dashboardService.onDestroy();
        }
    }

}
