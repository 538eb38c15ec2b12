/*
 * Contract a chat screen implements so that other code can push chat content into it and read its
 * Context. Callers send it new and historical message lists, agent details or agent failure types,
 * queue counts, progress values, error codes with text, and short strings to show as text, media,
 * notices, titles, toasts or typing state. It also receives loading, keyboard and list-refresh
 * requests.
 */
package app.chat;

import android.content.Context;

import com.kf5.sdk.im.entity.Agent;
import com.kf5.sdk.im.entity.AgentFailureType;
import com.kf5.sdk.im.entity.IMMessage;

import app.base.mvp.BaseView;

import java.util.List;

public interface ChatView extends BaseView {
    void appendMessages(List<IMMessage> list);

    Context getContext();

    void hideKeyboard();

    void hideLoading();

    void refreshList();

    void setProgress(int progress);

    void showAgent(Agent agent);

    void showAgentFailure(AgentFailureType agentFailureType);

    void showErrorCode(int code, String message);

    void showFile(String text);

    void showHistory(List<IMMessage> list);

    void showImage(String text);

    void showLink(String text);

    void showLoading();

    void showMessage(String text);

    void showNotice(String text);

    void showPhoto(String text);

    void showQueueCount(int count);

    void showText(String text);

    void showTitle(String text);

    void showToast(String text);

    void showTyping(String text);

    void showVoice(String text);

    void showWaitHint(String text);
}
