/*
 * List screen contract that also supplies a category id and a search key.
 */
package app.helpcenter.view;

/**
 * 列表页面
 */
public interface ItemListView extends ListView2 {

    int getItemId();

    String getSearchKey();
}
