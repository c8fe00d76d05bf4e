package mvp.base;

/**
 * View of the screens built on BaseMvpActivity.
 */
public interface BaseView extends MvpView {
}
