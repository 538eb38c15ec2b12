/*
 * Turns a request type plus the attached view's query params into a request on the shared handler,
 * sets a one-off listener and runs it. Replies are parsed as a Result of HelpCenterCollection and
 * go to whatever view is attached when they arrive, tagged with the page that was asked for.
 * attachView must come first; after detachView, calls do nothing and late replies are dropped.
 */
package app.helpcenter.presenter;

import com.kf5.sdk.helpcenter.entity.HelpCenterCollection;
import com.kf5.sdk.helpcenter.entity.HelpCenterItem;
import com.kf5.sdk.helpcenter.entity.HelpCenterRequestType;
import com.kf5.sdk.system.entity.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.helpcenter.request.ListRequestHandler;
import app.helpcenter.view.ItemListView;
import app.vendor.service.common.usecase.base.UseCase;
import mvp.loader.PresenterView;

/**
 * Loads one page of a help-center list for the attached view: the categories, the forums of
 * category getItemId(), the articles of forum getItemId(), or the articles matching
 * getSearchKey(). Rows go to appendItems, failures to onError.
 */
public class ListPresenter implements PresenterView<ItemListView> {
    public final ListRequestHandler handler;
    /**
     * Null while detached, which every entry point and reply checks.
     */
    public ItemListView view;

    public ListPresenter(ListRequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public void attachView(ItemListView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public void loadList(HelpCenterRequestType type) {
        if (view == null) return;
        Map<String, String> params = view.getQueryParams();
        // Forums need their category's id and articles their forum's id; other types send the
        // view's params as given.
        if (type == HelpCenterRequestType.FORUM) params.put("category_id", String.valueOf(view.getItemId()));
        else if (type == HelpCenterRequestType.POST) params.put("forum_id", String.valueOf(view.getItemId()));
        send(type, params);
    }

    public void search(HelpCenterRequestType type) {
        if (view == null) return;
        Map<String, String> params = view.getQueryParams();
        // A null search key is sent as an empty query.
        params.put("query", view.getSearchKey() == null ? "" : view.getSearchKey());
        send(type, params);
    }

    private void send(HelpCenterRequestType type, Map<String, String> params) {
        // Read before sending so the reply is filed under it: {"page":"3"} gives 3, no "page" key
        // gives 1, and a non-number makes parseInt throw before anything is sent.
        final int page = params.containsKey("page") ? Integer.parseInt(params.get("page")) : 1;
        // Request and listener are replaced on the one handler, so only the latest call's listener
        // hears back.
        handler.request = new ListRequestHandler.ListRequest(type, params);
        handler.setListener(new UseCase.HelpConfigListener<ListRequestHandler.ListResult>() {
            @Override
            public void onSuccess(ListRequestHandler.ListResult response) {
                // Taken when the reply arrives, not when it was sent.
                ItemListView v = view;
                if (v == null) return;
                Result<HelpCenterCollection> result = Result.fromJson(response.body, HelpCenterCollection.class);
                // An unparsed body is reported as code -1 with an empty message; a nonzero code
                // passes the server's code and message on.
                if (result == null) {
                    v.onError(-1, "");
                } else if (result.getCode() != 0) {
                    v.onError(result.getCode(), result.getMessage());
                } else {
                    List<HelpCenterItem> items = new ArrayList<>();
                    // Missing data or list still appends, as an empty page.
                    if (result.getData() != null && result.getData().getList() != null) items.addAll(result.getData().getList());
                    v.appendItems(page, items);
                }
            }

            @Override
            public void onError(String msg) {
                ItemListView v = view;
                // Transport failures carry no server code, so -1 is used.
                if (v != null) v.onError(-1, msg);
            }
        });
        handler.execute();
    }
}
