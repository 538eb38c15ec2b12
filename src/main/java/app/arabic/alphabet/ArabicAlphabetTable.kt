package app.arabic.alphabet

import android.content.Context

import cn.quavovia.R

import com.ralnedex.lingoskill.`object`.ARChar

import app.data.ar.ArDataManager
import app.korean.melletia.TableDataSource

/**
 * The Arabic syllable table: one row per letter, one column per short vowel (fatha, kasra, damma).
 * A cell is the letter with that vowel mark. Each cell is looked up in the character database, so
 * a stored row (with its own romanisation and audio) wins over the built one. Row and column 0 are
 * the headers' corner (as in the Korean tables), so letters and vowels start at 1.
 */
class ArabicAlphabetTable(private val context: Context) : TableDataSource<String, ARChar, ARChar, ARChar> {

  private val letters = arrayOf(
      "\u0628" to "b", "\u062a" to "t", "\u062b" to "th", "\u062c" to "j", "\u062d" to "h",
      "\u062e" to "kh", "\u062f" to "d", "\u0630" to "dh", "\u0631" to "r", "\u0632" to "z",
      "\u0633" to "s", "\u0634" to "sh", "\u0635" to "s", "\u0636" to "d", "\u0637" to "t",
      "\u0638" to "z", "\u0639" to "'", "\u063a" to "gh", "\u0641" to "f", "\u0642" to "q",
      "\u0643" to "k", "\u0644" to "l", "\u0645" to "m", "\u0646" to "n", "\u0647" to "h",
      "\u0648" to "w", "\u064a" to "y")

  private val vowels = arrayOf("\u064e" to "a", "\u0650" to "i", "\u064f" to "u")

  override fun getRowCount(): Int = letters.size + 1

  override fun getColumnCount(): Int = vowels.size + 1

  override fun getRowHeader(row: Int): ARChar = lookUp(letters[row - 1].first, letters[row - 1].second)

  override fun getColumnHeader(column: Int): ARChar = lookUp("\u0640" + vowels[column - 1].first, vowels[column - 1].second)

  override fun getItem(row: Int, column: Int): ARChar =
      lookUp(letters[row - 1].first + vowels[column - 1].first, letters[row - 1].second + vowels[column - 1].second)

  override fun getFirstHeader(context: Context): String = context.getString(R.string.all)

  private fun lookUp(character: String, luoma: String): ARChar {
    val stored = try {
      ArDataManager.getInstance().findChar(character)
    } catch (e: Exception) {
      null
    }
    return stored ?: ARChar().apply {
      this.character = character
      this.luoma = luoma
      this.audioName = luoma
    }
  }
}
