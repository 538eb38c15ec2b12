/*
 * Supplies a new presenter whenever a loader asks for one.
 */
package mvp.loader;

/**
 * 创建Presenter实例
 */
public interface PresenterFactory<T extends PresenterView> {

    T create();
}
