/*
 * Gives Gson the full List<DeerProduct> type, which a class literal cannot express.
 */
package deer.store

import com.google.gson.reflect.TypeToken
import com.ralnedex.lingoskill.`object`.DeerProduct

class ProductListTypeToken : TypeToken<List<DeerProduct>>()
