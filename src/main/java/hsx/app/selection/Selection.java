/*
 * Holds one selected index, where -1 means nothing is selected, both at start and after
 * clearSelected.
 */
package hsx.app.selection;

public class Selection {
    int selected = -1;
    public int getSelected(){
        return selected;
    }
    public void setSelected(int selected) {
        this.selected = selected;
    }
    public void clearSelected(){
        this.selected = -1;
    }
}
