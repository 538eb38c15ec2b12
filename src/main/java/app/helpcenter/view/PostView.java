/*
 * View contract that receives one Post to display and supplies its post id.
 */
package app.helpcenter.view;

import com.kf5.sdk.helpcenter.entity.Post;

import sdk.core.app.base.mvp.view.LoadView;

/**
 * 文章详情页面
 */
public interface PostView extends LoadView {
    /**
     * 显示文章
     */
    void showPost(Post result);

    int getPostId();
}
