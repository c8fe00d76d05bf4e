/*
 * Declares a callback that receives a selected position index.
 */
package hsx.app.fragment.weather;

/**
 * 抽象的位置选择回调接口
 */
public interface PositionListener {
	void onPositionSelected(int position);
}
