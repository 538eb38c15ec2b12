/*
 * Presenter contract for the Yintu list screens, adding nothing to BasePresenter2.
 */
package app.learn.yintu.view

import app.base.mvp.BasePresenter2

interface YintuViewBase: BasePresenter2{
}
