/*
 * Pager adapter for the subscription screen with two fixed pages: a single-language pass backed by
 * AllSubscriptionCasulFragment2 and a multilingual pass backed by
 * AllSubscriptionPolyglotFragment2. The constructor picks the first page's title from the current
 * keyLanguage setting. It then builds the titles and fragments arrays in matching order, so index
 * 0 and index 1 each pair a title with its fragment.
 */
package app.billing.pager

import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.billing.AllSubscriptionCasulFragment2
import com.ralnedex.lingoskill.billing.AllSubscriptionPolyglotFragment2
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Suppresses lint's constant check for the literal behavior flag passed to FragmentPagerAdapter
 * below.
 */
@SuppressLint("WrongConstant")
class SubscriptionPagerAdapter(context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm, 1) {

    val titles: Array<String>
    val fragments: Array<Fragment>
    val title: String

    init {
        // Several keyLanguage codes share one title, for example 1 and 12 both give japanese_pass;
        // 3 and any code not listed give english_pass.
        title = when (LingoSkillApplication.AppSettings.current().keyLanguage) {
            1, 12 -> {
                context.getString(R.string.japanese_pass)
            }
            2, 13 -> {
                context.getString(R.string.korean_pass)
            }
            3 -> {
                context.getString(R.string.english_pass)
            }
            4, 14 -> {
                context.getString(R.string.spanish_pass)
            }
            5, 15 -> {
                context.getString(R.string.french_pass)
            }
            6, 16 -> {
                context.getString(R.string.german_pass)
            }
            8, 17 -> {
                context.getString(R.string.portuguese_pass)
            }
            21, 22 -> {
                context.getString(R.string.russian_pass)
            }
            23, 24 -> {
                context.getString(R.string.italian_pass)
            }
            25, 26 -> {
                context.getString(R.string.arabic_pass)
            }
            else -> {
                context.getString(R.string.english_pass)
            }
        }

        titles = arrayOf(title, context.getString(R.string.multilingual_pass))
        // Both fragments are created once here, and getItem hands out these same instances.
        fragments = arrayOf(
            AllSubscriptionCasulFragment2(),
            AllSubscriptionPolyglotFragment2()
        )
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

}
