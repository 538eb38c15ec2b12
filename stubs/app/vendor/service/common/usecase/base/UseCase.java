package app.vendor.service.common.usecase.base;

/**
 * Stands in for the KF5 support SDK's use case: request values in, one reply out to the callback
 * (which may be called on a network thread).
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P> {

    public interface RequestValues {}

    public interface HelpConfigListener<P> {
        void onSuccess(P response);

        void onError(String msg);
    }

    public Q request;
    public HelpConfigListener<P> callback;

    public abstract void execute(Q request);

    public void run() {
        execute(request);
    }
}
