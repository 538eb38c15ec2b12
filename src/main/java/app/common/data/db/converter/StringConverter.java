package app.common.data.db.converter;

import android.util.Base64;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.nio.charset.StandardCharsets;

/**
 * Text columns of the course and character databases are stored as UTF-8 Base64 (no wrap) with each
 * ASCII letter shifted one place forward (z wraps to a), the form app.util.StringDecoder reads.
 */
public class StringConverter implements PropertyConverter<String, String> {

    @Override
    public String convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(databaseValue.length());
        for (char c : databaseValue.toCharArray()) {
            if (c == 'a') sb.append('z');
            else if (c == 'A') sb.append('Z');
            else if ((c > 'a' && c <= 'z') || (c > 'A' && c <= 'Z')) sb.append((char) (c - 1));
            else sb.append(c);
        }
        return new String(Base64.decode(sb.toString(), Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    @Override
    public String convertToDatabaseValue(String entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        String base64 = Base64.encodeToString(entityProperty.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        StringBuilder sb = new StringBuilder(base64.length());
        for (char c : base64.toCharArray()) {
            if (c == 'z') sb.append('a');
            else if (c == 'Z') sb.append('A');
            else if ((c >= 'a' && c < 'z') || (c >= 'A' && c < 'Z')) sb.append((char) (c + 1));
            else sb.append(c);
        }
        return sb.toString();
    }
}
