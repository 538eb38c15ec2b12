package com.example.address.core

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import org.json.JSONObject

/**
 * The shipping-address region picker: province, then city, then district, each a single-choice
 * list, from assets/region.json ({"province": {"city": ["district", ...]}}). With hasRegion 1 the
 * current province, city and district are pre-checked. The result goes to callback.a(p, c, d).
 */
object PopupU {
    private const val REGION_FILE = "region.json"

    @JvmStatic
    fun showRegionView(activity: Activity, hasRegion: Int, province: String?, city: String?, district: String?, callback: d.f.a.a.a) {
        val regions = JSONObject(activity.assets.open(REGION_FILE).bufferedReader(Charsets.UTF_8).use { it.readText() })
        val provinces = regions.keys().asSequence().toList()
        choose(activity, provinces, if (hasRegion == 1) province else null) { p ->
            val cities = regions.getJSONObject(p)
            val cityNames = cities.keys().asSequence().toList()
            choose(activity, cityNames, if (hasRegion == 1) city else null) { c ->
                val districts = cities.getJSONArray(c)
                val districtNames = (0 until districts.length()).map { districts.getString(it) }
                choose(activity, districtNames, if (hasRegion == 1) district else null) { d ->
                    callback.a(p, c, d)
                }
            }
        }
    }

    private fun choose(activity: Activity, items: List<String>, current: String?, onPick: (String) -> Unit) {
        AlertDialog.Builder(activity)
            .setSingleChoiceItems(items.toTypedArray(), items.indexOf(current)) { dialog, which ->
                dialog.dismiss()
                onPick(items[which])
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
