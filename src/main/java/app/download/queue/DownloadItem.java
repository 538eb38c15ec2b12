/*
 * Describes one downloadable resource by name, category and key, and derives its local file name
 * from key and category through Downloader.buildFileName.
 */
package app.download.queue;

import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.unity.env.Env;

public class DownloadItem {

    public String name;
    public String key;
    public String fileName; // file name
    public int category;

    public DownloadItem(String name, int category, String key) {
        this.name = name;
        this.category = category;
        this.key = key;
        // A fresh Downloader on the application context is created only to compute the name.
        fileName = new Downloader(LingoSkillApplication.getContext(), false).buildFileName(key, category);
    }

    /**
     * Several key language values share one category, for example 13 gives 2 just as 2 does, and
     * any value not listed, such as 9, falls to category 0.
     */
    public DownloadItem(String name, Env env, String key){
        this.name = name;
        int category;
        // maps the key language to its download category
        switch (env.keyLanguage){
            case 0:
                category = 0;
                break;
            case 1:
            case 12:
                category = 1;
                break;
            case 2:
            case 13:
                category = 2;
                break;
            case 3:
            case 18:
                category = 3;
                break;
            case 4:
            case 14:
                category = 7;
                break;
            case 5:
            case 15:
                category = 8;
                break;
            case 7:
                category = 9;
                break;
            case 8:
            case 17:
                category = 5;
                break;
            case 6:
            case 16:
                category = 16;
                break;
            case 19:
                category = 10;
                break;
            case 20:
                category = 11;
                break;
            case 21:
            case 22:
                category = 29;
                break;
            case 23:
            case 24:
                category = 30;
                break;
            case 25:
            case 26:
                category = 31;
                break;
            default:
                category = 0;
        }
        // category must be stored before the file name is built, because buildFileName is passed
        // this.category.
        this.category = category;
        this.key = key;
        fileName = new Downloader(LingoSkillApplication.getContext(), false).buildFileName(key, this.category);
    }

    @Override
    public boolean equals(Object object) {
        // Two items are equal when category, name and key match; fileName is not compared. The
        // other item's name and key must be non-null, since equals is called on them.
        if (!(object instanceof DownloadItem)){
            return false;
        }
        DownloadItem other = (DownloadItem) object;
        return other.category == category && other.name.equals(name) && other.key.equals(key);
    }
}
