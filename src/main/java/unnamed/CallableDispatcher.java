/*
 * A Callable<Boolean> whose index, from 0 to 9, picks one of ten source classes to construct with
 * the target cast to LanguageSwitchActivity, and returns that object's open() result. Each call
 * builds a fresh instance, so nothing is kept between calls, and a target of any other type fails
 * the cast. Any index outside 0 to 9 throws NullPointerException.
 */
package unnamed;

import app.data.ar.ArSkillDbConfig;
import app.dedb.DeSkillDbInfo;
import app.db.upgrade.EnSkillDbFile;
import es.db.EsDbFile;
import app.db.frskill.FrSkillDbSource;
import app.db.version2.ItDbFile;
import app.db.jpchar.JpSkillZipSource;
import app.db.version.KrSkillDbInfo;
import app.db.version3.PtSkillZipDb;
import app.weltetia.ObdeTixZipDb;

import com.ralnedex.lingoskill.ui.base.LanguageSwitchActivity;

import java.util.concurrent.Callable;

public final class CallableDispatcher implements Callable<Boolean> {
  public final int index;
  public final Object target;

  public CallableDispatcher(int index, Object target) {
    this.index = index;
    this.target = target;
  }

    @Override
    public final Boolean call() {
      // Example: an index of 4 builds a PtSkillZipDb around the target and returns its open()
      // result, and no other case runs.
      switch (this.index) {
    case 0:
      return new ArSkillDbConfig((LanguageSwitchActivity)this.target).open();
    case 1:
      return new JpSkillZipSource((LanguageSwitchActivity)this.target).open();
    case 2:
      return new KrSkillDbInfo((LanguageSwitchActivity)this.target).open();
    case 3:
      return new EnSkillDbFile((LanguageSwitchActivity)this.target).open();
    case 4:
      return new PtSkillZipDb((LanguageSwitchActivity)this.target).open();
    case 5:
      return new EsDbFile((LanguageSwitchActivity)this.target).open();
    case 6:
      return new FrSkillDbSource((LanguageSwitchActivity)this.target).open();
    case 7:
      return new DeSkillDbInfo((LanguageSwitchActivity)this.target).open();
    case 8:
      return new ObdeTixZipDb((LanguageSwitchActivity)this.target).open();
    case 9:
      return new ItDbFile((LanguageSwitchActivity)this.target).open();
      default:
      throw null;
    }
    }}
