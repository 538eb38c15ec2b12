/*
 * Base screen for the help-center category, section and article lists, where each subclass picks
 * its kind through createListType. A loader builds a ListPresenter over a ListRequestHandler, and
 * onLoadFinished attaches this view and asks for the first list. Pulling to refresh resets paging
 * and leaves search mode, loading more repeats either the list or the search request, and a key
 * returned from the search screen switches to search mode. Results come back through appendItems
 * or onError, which update rows, empty view and refresh layout on the UI thread; searching and
 * listType decide which screen a tapped row opens.
 */
package app.helpcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kf5.sdk.R;
import com.kf5.sdk.helpcenter.entity.HelpCenterItem;
import com.kf5.sdk.helpcenter.entity.HelpCenterRequestType;
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeActivity;
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeChildActivity;
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeDetailsActivity;
import com.kf5.sdk.helpcenter.ui.SearchActivity;
import com.kf5.sdk.system.entity.RefreshLayoutConfig;
import com.kf5.sdk.ticket.ui.LookFeedBackActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ui.activity.BaseActivity;
import ui.activity.BasePresenterActivity;
import ui.empty.EmptyViewUtils;
import mvp.loader.PresenterFactory;
import mvp.loader.PresenterLoader;
import mvp.loader.PresenterView;
import app.helpcenter.adapter.HelpCenterAdapter;
import app.helpcenter.contract.HelpConfigImpl;
import app.helpcenter.presenter.ListPresenter;
import app.helpcenter.request.ListRequestHandler;
import app.helpcenter.view.ItemListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import app.kefu.support.KfUtils;

public abstract class HelpCenterListActivity extends BasePresenterActivity<ListPresenter, ItemListView> implements ItemListView, AdapterView.OnItemClickListener {
    public ListType listType;
    public int itemId;//栏目id
    public String searchKey;
    public List<HelpCenterItem> items = new ArrayList<HelpCenterItem>();
    public HelpCenterAdapter adapter;
    public RefreshLayout refreshLayout;
    /**
     * Set to true when a non-empty key comes back from the search screen. It switches the title,
     * the load-more request and which screen a row opens, and only a pull-to-refresh clears it.
     */
    public boolean searching = false;
    public static final int DEFAULT_CODE = 0;
    /**
     * Page that getQueryParams sends. It is set back to 1 on refresh and on a new search, and
     * replaced by the page passed to appendItems.
     */
    public int page = 1;
    /**
     * When true, the next appendItems clears the old rows before adding, so a refresh or new
     * search replaces the list instead of extending it.
     */
    public boolean firstPage = true;

    @Override
    public int getLayoutId() {
        return R.layout.kf5_layout_refresh_listview;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        listType = createListType();
        // Defaults to 0 when the launching intent has no id extra; onItemClick puts a row's id
        // under the same key for the next screen.
        itemId = getIntent().getIntExtra("id", 0);
        ListView listView = (ListView) findViewById(R.id.kf5_listView);
        LayoutInflater inflater = LayoutInflater.from(this);
        View headerView = inflater.inflate(R.layout.kf5_helpcenter_header_layout, null);
        listView.addHeaderView(headerView);
        //添加一个点击事件，点击head的时候，就跳转到搜索界面
        headerView.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.kf5_refreshLayout);
        RefreshLayoutConfig.start()
                .with(this)
                .withListView(listView)
                .listViewItemClickListener(this)
                .listViewDivider(getResources().getDrawable(R.drawable.kf5_divider_inset_left_16))
                .listViewDividerHeight(1)
                .withRefreshLayout(refreshLayout)
                .refreshLayoutEnableRefreshAndLoadMore(true, true)
                .refreshLayoutAutoLoadMore(false)
                .refreshLayoutOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        // A refresh always reloads the normal list from page 1 and leaves search
                        // mode, even right after a search.
                        firstPage = true;
                        page = 1;
                        searching = false;
                        updateTitle();
                        presenter.loadList(ListType.toRequestType(listType));
                    }
                })
                .refreshLayoutOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshLayout) {
                        // Load more keeps the current mode: while searching it pages the search,
                        // otherwise it repeats the list type's request; page is not changed here.
                        if (searching) {
                            presenter.search(HelpCenterRequestType.SEARCH);
                        } else {
                            presenter.loadList(ListType.toRequestType(listType));
                        }
                    }
                })
                .refreshLayoutEmptyLayoutResource(null, getResources().getString(R.string.kf5_no_data))
                .commitWithSetAdapter(adapter = new HelpCenterAdapter(activity, items));
        // Shows the normal title, since searching is still false at this point.
        updateTitle();
    }

    public final void updateTitle() {
        if (searching) {
            setTitleText(getString(R.string.kf5_article_search));
        } else {
            setTitleText(titleBarProperty.getTitleContent());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Runs when the request code is 17, the code onClick uses for the search screen, or when
        // the result is RESULT_OK, and only if data is non-null.
        if (requestCode == 17 || resultCode == RESULT_OK) {
            String key = data.getStringExtra("search_key");
            // A non-empty key starts a fresh search from page 1 with the loading flag on. An empty
            // or missing key clears searchKey and shows a toast, but leaves the current mode and
            // rows as they are.
            if (!TextUtils.isEmpty(key)) {
                searchKey = key;
                searching = true;
                loadingEnabled = true;
                this.firstPage = true;
                page = 1;
                updateTitle();
                presenter.search(HelpCenterRequestType.SEARCH);
            } else {
                searchKey = "";
                showToastOnUiThread(getString(R.string.kf5_content_not_null));
            }
        }
    }

    /**
     * 列表的类型
     */
    public enum ListType {
        Category(R.string.kf5_article_category, HelpCenterRequestType.CATEGORY),//分类
        Forum(R.string.kf5_article_section, HelpCenterRequestType.FORUM),//板块
        Post(R.string.kf5_article_list, HelpCenterRequestType.POST);//文章

        private int titleRes;
        private HelpCenterRequestType requestType;

        ListType(int titleRes, HelpCenterRequestType requestType) {
            this.titleRes = titleRes;
            this.requestType = requestType;
        }

        /**
         * Maps Category, Forum and Post to CATEGORY, FORUM and POST; a null type throws
         * NullPointerException.
         */
        public static HelpCenterRequestType toRequestType(ListType type) {
            return type.requestType;
        }
    }

    /**
     * 创建列表的类型
     */
    public abstract ListType createListType();

    @Override
    public Map<String, String> getQueryParams() {
        // Builds a new map on each call; for example, on page 2 it holds page=2 and per_page=300,
        // and nothing else.
        androidx.collection.ArrayMap<String, String> params = new androidx.collection.ArrayMap<>();
        //页码
        params.put("page", String.valueOf(page));
        //每页展示的条数
        params.put("per_page", String.valueOf(300));
        return params;
    }

    @Override
    public void appendItems(final int page, final List<HelpCenterItem> items) {
        // appendItems can be called off the UI thread, so the rows, adapter and refresh state are
        // changed only on the UI thread; TimerTask serves here simply as a Runnable.
        runOnUiThread(new TimerTask() {
            @Override
            public void run() {
                // On a first page the old rows are dropped once, then firstPage stays false until
                // a refresh or a new search sets it again.
                if (firstPage) {
                    HelpCenterListActivity.this.items.clear();
                    firstPage = false;
                }
                if (loadingEnabled) {
                    loadingEnabled = false;
                }
                // The page given here becomes the value getQueryParams sends on the next load
                // more.
                HelpCenterListActivity.this.page = page;
                HelpCenterListActivity.this.items.addAll(items);
                adapter.notifyDataSetChanged();
                EmptyViewUtils.toggleEmptyView(HelpCenterListActivity.this.items, findViewById(R.id.kf5_empty_layout));
                // page > 1 tells updateRefresh whether this was a later page: page 1 passes false,
                // page 3 passes true.
                EmptyViewUtils.updateRefresh(refreshLayout, page > 1);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Repeated fast taps are ignored before any screen is started.
        if (KfUtils.isFastClick(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.kf5_right_text_view) {
            Intent intent = new Intent(activity, LookFeedBackActivity.class);
            startActivity(intent);
        } else if (id == R.id.kf5_help_center_head_view) {
            Intent intent = new Intent(this, SearchActivity.class);
            // Request code 17 is the one onActivityResult checks for the returned search key.
            startActivityForResult(intent, 17);
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Any exception while building or starting the intent, such as a row that is not a
        // HelpCenterItem, is caught and printed, so the tap opens nothing.
        try {
            Intent intent = new Intent();
            HelpCenterItem item = (HelpCenterItem) parent.getItemAtPosition(position);
            intent.putExtra("id", item.getId());
            intent.putExtra("title", item.getTitle());
            //如果不是手动搜索的结果，则跳转相应的界面，否则，跳转文章详情界面
            if (!searching) {
                switch (listType) {
                    //分类跳转板块界面
                    case Category:
                        intent.setClass(activity, HelpCenterTypeActivity.class);
                        break;
                    //板块跳转文章列表界面
                    case Forum:
                        intent.setClass(activity, HelpCenterTypeChildActivity.class);
                        break;
                    //文章列表界面跳转文章详情界面
                    case Post:
                        intent.setClass(activity, HelpCenterTypeDetailsActivity.class);
                        break;
                }
            } else {
                //手动搜索完成之后，跳转文章详情界面
                intent.setClass(activity, HelpCenterTypeDetailsActivity.class);
            }
            // The id and title extras go to whichever screen was chosen; initTitleBar reads the
            // same id key back from its own intent.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int code, String error) {
        // The message is shown as a toast and the refresh state is settled with false, while the
        // rows already shown are kept.
        runOnUiThread(new ui.activity.ToastRunnable(this, error));
        runOnUiThread(new TimerTask() {
            @Override
            public void run() {
                if (loadingEnabled) {
                    loadingEnabled = false;
                }
                EmptyViewUtils.updateRefresh(refreshLayout, false);
            }
        });
    }

    /**
     * 请求数据之前的准备工作
     */
    @Override
    public void onLoadFinished(androidx.loader.content.Loader<ListPresenter> loader, ListPresenter data) {
        //创建presenter
        presenter = data;
        //绑定view
        presenter.attachView(this);
        // The flag is set before the first load and cleared by appendItems or onError. listType
        // must already be set by initTitleBar, or toRequestType throws NullPointerException.
        loadingEnabled = true;
        //开始请求列表
        presenter.loadList(ListType.toRequestType(listType));
    }

    @Override
    public androidx.loader.content.Loader<ListPresenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoader<>(this, new PresenterFactory() {
            @Override
            public PresenterView create() {
                // Each created presenter gets its own ListRequestHandler over a new
                // HelpConfigImpl.
                return new ListPresenter(new ListRequestHandler(new HelpConfigImpl()));
            }
        });
    }

    /**
     * itemId and searchKey are exposed through ItemListView; searchKey stays null until the search
     * screen returns a key.
     */
    @Override
    public int getItemId() {
        return itemId;
    }

    @Override
    public String getSearchKey() {
        return searchKey;
    }
}
