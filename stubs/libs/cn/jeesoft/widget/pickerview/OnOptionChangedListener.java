// Stand-in for imkarl CharacterPickerView (cn.jeesoft.widget.pickerview): told the index picked on each level.
package cn.jeesoft.widget.pickerview;

public interface OnOptionChangedListener {

    void onOptionChanged(int option1, int option2, int option3);
}
