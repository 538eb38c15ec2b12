package lingo.skill.core.util

/**
 * Character classes of typed answers. A one-character string that is neither a letter nor a digit
 * counts as punctuation, so the hyphen, apostrophe, space and underscore do too (callers compare
 * those like letters).
 */
object Lang {
    fun isPunctuation(str: String): Boolean = str.length == 1 && !Character.isLetterOrDigit(str[0])
}
