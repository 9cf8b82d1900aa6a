package unnamed;

import android.os.Bundle;

/**
 * The launcher: hosts the home page.
 */
public class HomeActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_home, new HomePageFragment()).commit();
        }
    }

    @Override
    public String getPageName() {
        return "HomeActivity";
    }
}
