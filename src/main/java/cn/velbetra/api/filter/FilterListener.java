/*
 * Listener told when a text is chosen for filtering or when the filter is cleared.
 */
package cn.velbetra.api.filter;

public interface FilterListener {

    void onTextSelected(String text);

    void onFilterCleared();

}
