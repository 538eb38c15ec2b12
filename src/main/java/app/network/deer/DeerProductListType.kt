/*
 * A Gson TypeToken that captures List<DeerProduct> for generic deserialization.
 */
package app.network.deer

import com.google.gson.reflect.TypeToken
import com.ralnedex.lingoskill.`object`.DeerProduct

class DeerProductListType:TypeToken<List<DeerProduct>>() {}
