package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * A screen with the app's toolbar (layout toolbar_top_view, included by the screen's layout):
 * title, back icon, a second right icon and the line under the bar.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Toolbar mToolBar;

    protected void initToolbar() {
        // Call after setContentView, since the toolbar comes from the screen's layout.
        mToolBar = findViewById(R.id.toolbar_top_view);
        mToolBar.setTitle(getTitle());
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Null until initToolbar runs; a title set before that is taken from getTitle in
        // initToolbar.
        if (mToolBar != null) {
            mToolBar.setTitle(title);
        }
    }

    protected void hideTitleBarLine() {
        findViewById(R.id.v_title_down_line).setVisibility(View.GONE);
    }

    protected void setDisplayHomeAsUpEnabled() {
        setDisplayHomeAsUpEnabled(R.drawable.abc_ic_ab_back_material, null);
    }

    /** A null listener makes the icon go back. */
    protected void setDisplayHomeAsUpEnabled(int iconRes, View.OnClickListener listener) {
        // Needs initToolbar first, since mToolBar is used without a null check.
        mToolBar.setNavigationIcon(iconRes);
        mToolBar.setNavigationOnClickListener(listener != null ? listener : v -> onBackPressed());
    }

    protected ImageView setDisplayRightIconSecond(int iconRes, View.OnClickListener listener) {
        // Looked up inside the toolbar, so the toolbar's layout must hold iv_menu_right_second.
        ImageView icon = mToolBar.findViewById(R.id.iv_menu_right_second);
        icon.setImageResource(iconRes);
        icon.setOnClickListener(listener);
        icon.setVisibility(View.VISIBLE);
        return icon;
    }

    /** The name this screen is tracked under. */
    public abstract String getPageName();
}
