package unnamed;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

/**
 * A room page adapter that hands the home page presenter to its rows.
 */
public interface HomePresenterHolder {
    /**
     * Gives the adapter the presenter that its rows act through.
     */
    void setPresenter(BasePresenter presenter);
}
