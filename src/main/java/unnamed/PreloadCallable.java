/*
 * Callable that runs one language database load chosen by kind 0 to 9. Each call builds a fresh
 * loader from the SplashActivity and returns that loader's load() result as the Boolean. Nothing
 * is cached between calls, and the work runs on whichever thread invokes call(). A kind outside 0
 * to 9 throws a NullPointerException.
 */
package unnamed;

import com.ralnedex.lingoskill.ui.base.SplashActivity;

import app.data.ar.ArSkillDbConfig;
import app.db.jpchar.JpSkillZipSource;
import app.db.version.KrSkillDbInfo;
import app.db.upgrade.EnSkillDbFile;
import app.db.version3.PtSkillZipDb;
import es.db.EsDbFile;
import app.db.frskill.FrSkillDbSource;
import app.dedb.DeSkillDbInfo;
import app.weltetia.ObdeTixZipDb;
import app.db.version2.ItDbFile;

import java.util.concurrent.Callable;

public final class PreloadCallable implements Callable<Boolean> {
    public final int kind;
    /**
     * Must be a SplashActivity, because every branch casts it before passing it to the loader
     * constructor.
     */
    public final Object activity;

    public PreloadCallable(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Boolean call() {
        switch (this.kind) {
            case 0:
                return new ArSkillDbConfig((SplashActivity) this.activity).load();
            case 1:
                return new JpSkillZipSource((SplashActivity) this.activity).load();
            case 2:
                return new KrSkillDbInfo((SplashActivity) this.activity).load();
            case 3:
                return new EnSkillDbFile((SplashActivity) this.activity).load();
            case 4:
                return new PtSkillZipDb((SplashActivity) this.activity).load();
            case 5:
                return new EsDbFile((SplashActivity) this.activity).load();
            case 6:
                return new FrSkillDbSource((SplashActivity) this.activity).load();
            case 7:
                return new DeSkillDbInfo((SplashActivity) this.activity).load();
            case 8:
                return new ObdeTixZipDb((SplashActivity) this.activity).load();
            case 9:
                return new ItDbFile((SplashActivity) this.activity).load();
            default:
                throw null;
        }
    }
}
