package app.helpcenter.view;

import com.kf5.sdk.helpcenter.entity.HelpCenterItem;

import sdk.core.app.base.mvp.view.LoadView;

import java.util.List;
import java.util.Map;

/**
 * 列表页面
 */
public interface ListView2 extends LoadView {
    /**
     * 加载更多
     */
    void appendItems(int page, List<HelpCenterItem> items);

    /**
     * 获取查询参数
     */
    Map<String, String> getQueryParams();
}
