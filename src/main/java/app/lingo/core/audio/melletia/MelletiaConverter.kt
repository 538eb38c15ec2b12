package app.lingo.core.audio.melletia

/**
 * Turns a French letter, word, sentence or bracketed sound symbol shown on the introduction screen
 * into the name part of its audio file (MelletiaAudioPath adds "frcn-zy-" and ".mp3"). A text with
 * a numbered clip gets its number (the two liaison sentences are clips 5 and 6, as the screens'
 * click listeners play them); any other text is named by itself, trimmed, with spaces as
 * underscores (the naming the Korean screens use).
 */
class MelletiaConverter {
    val table = hashMapOf(
        "Vous allez écouter les explications." to "5",
        "Les élèves comprennent." to "6"
    )

    fun convert(text: String): String {
        return table[text] ?: text.trim().replace(" ", "_")
    }
}
