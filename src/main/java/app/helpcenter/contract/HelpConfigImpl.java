package app.helpcenter.contract;

import app.helpcenter.contract.listener.HelpConfigListener;

/** The help-center data source: the help desk the `lingoskill.backend` setting names. */
public class HelpConfigImpl implements HelpConfig, HelpConfigListener {
}
