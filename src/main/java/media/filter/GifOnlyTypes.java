package media.filter;

import com.chosen.album.MimeType;

import java.util.HashSet;

/**
 * This set holds only MimeType.GIF, whatever filter is passed in.
 */
public class GifOnlyTypes extends HashSet<MimeType> {

    public GifOnlyTypes(GifSizeFilter gifSizeFilter){
        super();
        add(MimeType.GIF);
    }
}
