/*
 * A click listener whose action is picked by an index fixed when it is built. The two shared
 * instances cover the only accepted indexes. Index 0 only reports the click to VdsAgent. Index 1
 * also fetches or creates the "ara_1" achievement from the lazily built AchievementManager
 * singleton, sets its pron value to 8, and saves it back through the same manager.
 */
package unnamed;

import android.view.View;

import app.achievement.AchievementManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.object.Achievement;

public final class AchievementClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 reports the click, 1 also updates the achievement, and any
     * other value throws a NullPointerException.
     */
    public final int caseIndex;
    public static final AchievementClickListener NO_OP = new AchievementClickListener(0);
    public static final AchievementClickListener ACHIEVEMENT = new AchievementClickListener(1);

    @Override // android.view.View.OnClickListener
    @Instrumented
    public final void onClick(View view) {
        int i = this.caseIndex;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            VdsAgent.onClick(this, view);
            // lazily creates the shared achievement manager
            if (AchievementManager.instance == null) {
                synchronized (AchievementManager.class) {
                    // This second null check runs while holding the class lock, so a thread that
                    // waited for the lock does not replace an instance another thread has just
                    // stored.
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = new AchievementManager();
                    }
                }
            }
            AchievementManager manager = AchievementManager.instance;
            Achievement orCreateAchievement = manager.getOrCreateAchievement("ara_1");
            orCreateAchievement.setPron(8);
            // The singleton is checked again before saving, in the same way as above, so the save
            // step does not depend on the earlier lookup having created it.
            if (AchievementManager.instance == null) {
                synchronized (AchievementManager.class) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = new AchievementManager();
                    }
                }
            }
            AchievementManager manager2 = AchievementManager.instance;
            manager2.saveAchievement(orCreateAchievement);
            return;
        }
        VdsAgent.onClick(this, view);
    }

    public AchievementClickListener(int i) {
        this.caseIndex = i;
    }
}
