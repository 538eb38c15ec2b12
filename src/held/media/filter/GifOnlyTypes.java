package media.filter;

import java.util.HashSet;

/**
 * This set holds only d.e.a.a.GIF, whatever filter is passed in.
 */
public class GifOnlyTypes extends HashSet<d.e.a.a> {

    public GifOnlyTypes(GifSizeFilter gifSizeFilter){
        super();
        add(d.e.a.a.GIF);
    }
}
