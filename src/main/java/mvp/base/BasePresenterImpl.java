package mvp.base;

/**
 * Presenter base of the screens built on BaseMvpActivity.
 */
public class BasePresenterImpl<V extends BaseView> extends BasePresenter<V> {
}
