/*
 * Maps the numeric course id stored in the app settings (keyLanguage) to display names, code
 * strings, level groups and text sizes. It also offers app-wide helpers for the version name,
 * network state, number formatting and locale wrapping. Each id belongs to one language family: 2,
 * 13 and 20 all resolve to the korean string and the prefix "krcn", while getLanguageGroup and
 * getCourseCode tell them apart as levels 1, 2 and 3. Helpers that depend on the current course
 * read the settings on each call rather than caching a value.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.LocaleList
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import java.util.Locale
import java.util.regex.Pattern

object LanguageUtil {

    /**
     * The ten level-1 ids, the same set getLanguageGroup returns 1 for.
     */
    val baseLanguages = intArrayOf(1, 2, 3, 4, 5, 6, 8, 21, 23, 25)

    /**
     * All 22 ids handled by getCourseCodeById, ordered so each language's level-1 id comes first
     * and is followed by its higher levels, e.g. 1, 12, 19 for the japanese string.
     */
    val languageLevels = intArrayOf(1, 12, 19, 2, 13, 20, 3, 18, 4, 14, 5, 15, 6, 16, 8, 17, 21, 22, 23, 24, 25, 26)

    // 1 for first-level courses, 2 for second-level, 3 for third-level
    fun getLanguageGroup(): Int {
        if (arrayOf(1, 2, 4, 5, 6, 8, 3, 21, 23, 25).contains(LingoSkillApplication.getAppSettings().keyLanguage)) {
            return 1
        }
        if (arrayOf(12, 13, 14, 15, 16, 17, 18, 22, 24, 26).contains(LingoSkillApplication.getAppSettings().keyLanguage)) {
            return 2
        }
        // Ids outside all three lists, including 0, fall back to group 1 rather than failing.
        return if (arrayOf(19, 20).contains(LingoSkillApplication.getAppSettings().keyLanguage)) {
            3
        } else 1
    }

    val languageName: String
        get() = getLanguageNameById(LingoSkillApplication.getAppSettings().keyLanguage)

    /**
     * Unknown ids leave stringID at -1 and return an empty string instead of throwing. Known ids
     * need appContext to be set.
     */
    fun getLanguageNameById(id: Int): String {
        var stringID = -1
        when (id) {
            1, 12, 19 -> stringID = R.string.japanese
            2, 13, 20 -> stringID = R.string.korean
            3, 18 -> stringID = R.string.english
            4, 14 -> stringID = R.string.spanish
            5, 15 -> stringID = R.string.french
            6, 16 -> stringID = R.string.german
            8, 17 -> stringID = R.string.portuguese
            21, 22 -> stringID = R.string.russian
            23, 24 -> stringID = R.string.italian
            25, 26 -> stringID = R.string.arabic
        }
        return if (stringID != -1) {
            LingoSkillApplication.appContext!!.resources.getString(stringID)
        } else {
            ""
        }
    }

    /**
     * Uses the same grouping as getLanguageNameById, so the level is dropped: 4 and 14 both give
     * "escn". Unknown ids give an empty string.
     */
    fun getLanguageCode(id: Int): String {
        when (id) {
            1, 12, 19 -> return "jpcn"
            2, 13, 20 -> return "krcn"
            3, 18 -> return "encn"
            4, 14 -> return "escn"
            5, 15 -> return "frcn"
            6, 16 -> return "decn"
            8, 17 -> return "ptcn"
            21, 22 -> return "rucn"
            23, 24 -> return "itcn"
            25, 26 -> return "ara"
        }
        return ""
    }

    /**
     * Unlike the name and code lookups, an id without a course, such as 0 or 7, throws
     * IllegalArgumentException. The suffix matches getLanguageGroup, e.g. 20 gives "krcn_3" and
     * group 3.
     */
    fun getCourseCode(): String {
        when (LingoSkillApplication.getAppSettings().keyLanguage) {
            1 -> return "jpcn_1"
            2 -> return "krcn_1"
            3 -> return "encn_1"
            4 -> return "escn_1"
            5 -> return "frcn_1"
            6 -> return "decn_1"
            8 -> return "ptcn_1"
            12 -> return "jpcn_2"
            13 -> return "krcn_2"
            14 -> return "escn_2"
            15 -> return "frcn_2"
            16 -> return "decn_2"
            17 -> return "ptcn_2"
            18 -> return "encn_2"
            19 -> return "jpcn_3"
            20 -> return "krcn_3"
            21 -> return "rucn_1"
            22 -> return "rucn_2"
            23 -> return "itcn_1"
            24 -> return "itcn_2"
            25 -> return "ara_1"
            26 -> return "ara_2"
            else -> throw IllegalArgumentException("Wrong Study Level")
        }
    }

    /**
     * Same table as getCourseCode, but for a passed id instead of the stored setting. Callers must
     * pass one of the 22 ids in languageLevels or handle the exception.
     */
    fun getCourseCodeById(id: Int): String {
        when (id) {
            1 -> return "jpcn_1"
            2 -> return "krcn_1"
            3 -> return "encn_1"
            4 -> return "escn_1"
            5 -> return "frcn_1"
            6 -> return "decn_1"
            8 -> return "ptcn_1"
            12 -> return "jpcn_2"
            13 -> return "krcn_2"
            14 -> return "escn_2"
            15 -> return "frcn_2"
            16 -> return "decn_2"
            17 -> return "ptcn_2"
            18 -> return "encn_2"
            19 -> return "jpcn_3"
            20 -> return "krcn_3"
            21 -> return "rucn_1"
            22 -> return "rucn_2"
            23 -> return "itcn_1"
            24 -> return "itcn_2"
            25 -> return "ara_1"
            26 -> return "ara_2"
            else -> throw IllegalArgumentException("Wrong Study Level")
        }
    }

    /**
     * Returns 30f for ids 25 and 26 and 24f for all others.
     */
    fun getLanguageTextSize(): Float {
        return if (arrayOf(25, 26).contains(LingoSkillApplication.getAppSettings().keyLanguage)) {
            30f
        } else 24f
    }

    val appVersionName: String
        /**
         * The JvmName keeps this getter from clashing with the getAppVersionName function below,
         * which would otherwise compile to the same JVM method signature.
         */
        @JvmName("appVersionNameValue") get() {
            try {
                LingoSkillApplication.appContext!!.apply {
                    val manager = packageManager
                    val info = manager.getPackageInfo(packageName, 0)
                    val name = info.versionName
                    // A null or empty versionName is reported as an empty string, as is any
                    // failure to read the package info.
                    if (name.isNullOrEmpty())
                        return ""
                    return name
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }

        }

    fun isChineseSourceLanguage(): Boolean {
        // True for ids 0, 1, 2, 12, 13, 19 and 20. Every other id, including 3, gives false.
        return LingoSkillApplication.getAppSettings().keyLanguage == 0 || LingoSkillApplication.getAppSettings().keyLanguage == 1
                || LingoSkillApplication.getAppSettings().keyLanguage == 2 || LingoSkillApplication.getAppSettings().keyLanguage == 13
                || LingoSkillApplication.getAppSettings().keyLanguage == 12 || LingoSkillApplication.getAppSettings().keyLanguage == 19
                || LingoSkillApplication.getAppSettings().keyLanguage == 20
    }

    val isNetworkConnected: Boolean
        get() {
            var result = false
            // Any exception, such as appContext being null, leaves result false, so a failure
            // reads as offline.
            try {
                val cm = LingoSkillApplication.appContext!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = cm.activeNetworkInfo
                result = activeNetwork != null && activeNetwork.isConnected
            } catch (e: Exception) {
            }

            return result
        }

    fun removeTrailingZeros(s: String): String {
        var result = s
        // Only strings with a dot after the first character are changed, so "100" and ".50" come
        // back unchanged. The anchored pattern strips the final run of zeros and then a bare
        // trailing dot: "12.500" becomes "12.5", and "100.0" becomes "100." and then "100".
        if (result.indexOf(".") > 0) {
            val numPattern = Pattern.compile("0+?$")
            result = numPattern.matcher(result).replaceAll("")
            result = result.replace("[.]$".toRegex(), "")
        }
        return result
    }

    fun wrapWithAppLocale(newBase: Context): Context {
        var locale: Locale = Locale.ENGLISH
        // Setting -1 follows the stored device language, or the system default when none is
        // stored. Any value not listed here, such as 3, keeps the English default.
        when (LingoSkillApplication.getAppSettings().locateLanguage) {
            -1 -> LingoSkillApplication.getAppSettings().deviceLanguage?.also {
                locale = Locale(it)
            } ?: run {
                locale = Locale.getDefault()
            }
            0 -> locale = Locale.SIMPLIFIED_CHINESE
            1 -> locale = Locale.JAPAN
            2 -> locale = Locale.KOREA
            4 -> locale = Locale("es")
            5 -> locale = Locale.FRANCE
            6 -> locale = Locale.GERMANY
            7 -> locale = Locale("vi")
            8 -> locale = Locale("pt")
            9 -> locale = Locale.TRADITIONAL_CHINESE
            21 -> locale = Locale("ru")
            23 -> locale = Locale("it")
            25 -> locale = Locale("ar")
        }
        // The configuration is taken from newBase's resources and updated in place before a
        // configuration context is built from it.
        val configuration = newBase.resources.configuration
        val context = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale)
            val localeList = LocaleList(locale)
            // On API 24 and later this also changes the process-wide default LocaleList, not just
            // the returned context.
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
            newBase.createConfigurationContext(configuration)
        } else {
            configuration.setLocale(locale)
            newBase.createConfigurationContext(configuration)
        }
        return AppContextWrapper(context)
    }

    /** The installed app's versionName, or "" when it can't be read. */
    @JvmStatic
    fun getAppVersionName(): String = try {
        // Reads through applicationContext() rather than the appContext property used by the
        // appVersionName getter, and returns "" on any exception or a null versionName.
        val context = LingoSkillApplication.applicationContext()
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}
