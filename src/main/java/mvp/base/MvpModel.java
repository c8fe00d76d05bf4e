package mvp.base;

/**
 * A model that the view drives directly, in the place of a presenter.
 */
public interface MvpModel<V extends MvpView> extends MvpPresenter<V> {
}
