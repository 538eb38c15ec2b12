package melletia.audio;

import java.util.HashMap;

/**
 * Audio names of the English introduction screen (MelletiaAudioPaths adds "encn-zy-" and ".mp3").
 * A word, letter or symbol is named by its own text, trimmed, with spaces as underscores (the
 * naming the Korean screens use). breMap holds the British forms whose audio has its own name;
 * a form not in it is played under the word itself.
 */
public class PhoneticConverter {
    public HashMap<String, String> breMap = new HashMap<>();

    public String convert(String text) {
        return text.trim().replace(" ", "_");
    }

    /**
     * Name of a letter or bracketed sound tapped in the alphabet table, e.g. "a" or "(x)".
     */
    public String getCharName(String text) {
        return convert(text);
    }
}
