/*
 * Finds a drawable resource ID by name in the app's own package and throws
 * IllegalArgumentException when no drawable has that name, because getIdentifier returns 0 in that
 * case.
 */
package app.util

import app.base.BaseApplication

object IconResolver {

    fun getIconResId(iconName: String): Int {
        val res = BaseApplication.getContext().getResources()
        val resId = res.getIdentifier(
            iconName,
            "drawable",
            BaseApplication.getContext().getPackageName()
        )
        if (resId == 0) {
            throw IllegalArgumentException()
        }
        return resId
    }
}
