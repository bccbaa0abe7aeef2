package mivono.android.navigationsystem.inappstore;

/** Listener for queried search */
public interface SearchListener {
    /**  called on results were found
     * @param items search result
     */
    void onSearchFinished(Item [] items);
}
