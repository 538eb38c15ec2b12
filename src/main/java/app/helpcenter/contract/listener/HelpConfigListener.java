package app.helpcenter.contract.listener;

/** The help-center data source a list request handler is given. */
public interface HelpConfigListener {
}
