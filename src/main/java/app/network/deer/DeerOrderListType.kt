/*
 * Gson type token that keeps the generic element type for deserializing order lists.
 */
package app.network.deer

import com.google.gson.reflect.TypeToken
import com.ralnedex.lingoskill.`object`.DeerOrder

class DeerOrderListType : TypeToken<List<DeerOrder>>()
