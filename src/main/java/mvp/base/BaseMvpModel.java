package mvp.base;

/**
 * Model base: it holds its view like a presenter does.
 */
public class BaseMvpModel<V extends MvpView> extends BasePresenter<V> implements MvpModel<V> {
}
