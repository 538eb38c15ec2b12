package app.helpcenter.contract;

/** The help-center data source a request handler is given (articles and their pages). */
public interface HelpConfig {
}
