/*
 * Holds optional Achievement objects in 22 named slots and, through writeToEnv, passes each filled
 * slot to AchievementManager. For every non-null slot, writeToEnv sets lan to the slot's name and
 * recomputes learningseconds through AchievementStats.sumDailyCounts. It then creates the
 * AchievementManager singleton under a class lock if it is still missing, and calls
 * saveAchievement. The slots are plain mutable properties, so they must be filled before
 * writeToEnv is called. The method changes the referenced objects in place.
 */
package com.ralnedex.lingoskill.http.`object`

import app.achievement.AchievementManager
import app.util.AchievementStats
import com.ralnedex.lingoskill.`object`.Achievement

/**
 * Suppresses the naming inspection for the underscored property names. Renaming a property also
 * means changing the literal lan string in its writeToEnv block, because each block writes the
 * slot's own name.
 */
@Suppress("PropertyName")
class LearnProgress {

    /**
     * Each slot holds an optional Achievement: a null one is skipped by writeToEnv, and a non-null
     * one is mutated and saved. The jpcn and krcn groups have three slots each, and every other
     * group has two.
     */
    var jpcn_1: Achievement? = null
    var jpcn_2: Achievement? = null
    var jpcn_3: Achievement? = null
    var krcn_1: Achievement? = null
    var krcn_2: Achievement? = null
    var krcn_3: Achievement? = null
    var escn_1: Achievement? = null
    var escn_2: Achievement? = null
    var frcn_1: Achievement? = null
    var frcn_2: Achievement? = null
    var decn_1: Achievement? = null
    var decn_2: Achievement? = null
    var ptcn_1: Achievement? = null
    var ptcn_2: Achievement? = null

    /**
     * itcn_1 and itcn_2 are declared after ptcn_2, but writeToEnv saves them after rucn_2, near
     * the end.
     */
    var itcn_1: Achievement? = null
    var itcn_2: Achievement? = null

    /**
     * ara_1 and ara_2 are the last two slots writeToEnv processes.
     */
    var ara_1: Achievement? = null
    var ara_2: Achievement? = null

    /**
     * encn_1 and encn_2 are declared late but saved right after ptcn_2, ahead of rucn, itcn and
     * ara.
     */
    var encn_1: Achievement? = null
    var encn_2: Achievement? = null

    /**
     * rucn_1 and rucn_2 are saved between encn_2 and itcn_1.
     */
    var rucn_1: Achievement? = null
    var rucn_2: Achievement? = null

    /**
     * Visits all 22 slots in a fixed order that differs from declaration order: jpcn, krcn, escn,
     * frcn, decn, ptcn, encn, rucn, itcn, ara. Blocks run one after another, so each save finishes
     * before the next slot is read, and if any call throws, slots later in the order stay unsaved.
     * With every slot null it does nothing and creates no manager.
     */
    fun writeToEnv() {

        // Every block has the same shape: null check, set lan, compute learningseconds from the
        // same object, ensure the singleton exists, save.
        if (jpcn_1 != null) {

            // lan gets the slot's own name as a literal, so the saved object records which slot it
            // came from; for example, an Achievement held in jpcn_1 is saved with lan "jpcn_1".
            jpcn_1!!.lan = "jpcn_1"

            // learningseconds is overwritten with the value sumDailyCounts derives from this same
            // object. It is set before the save so the saved object already carries it.
            jpcn_1!!.learningseconds = AchievementStats.sumDailyCounts(jpcn_1!!)
            // The unlocked check skips the monitor once the manager exists. Within one call, only
            // the first non-null block can find it null, and only if nothing else created it
            // earlier.
            if (AchievementManager.instance == null) {
                // Locking on the AchievementManager class makes concurrent callers wait on one
                // shared monitor while the instance is created.
                synchronized(AchievementManager::class.java) {
                    // Rechecked inside the lock so a thread that waited on the monitor does not
                    // replace an instance another thread has just assigned.
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            // The save comes last, once lan and learningseconds are both in place.
            AchievementManager.instance!!.saveAchievement(jpcn_1!!)
        }

        // Same steps as jpcn_1; if jpcn_1 was non-null, the manager already exists here and the
        // lock is skipped.
        if (jpcn_2 != null) {

            jpcn_2!!.lan = "jpcn_2"

            jpcn_2!!.learningseconds = AchievementStats.sumDailyCounts(jpcn_2!!)
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            AchievementManager.instance!!.saveAchievement(jpcn_2!!)
        }

        // jpcn_3 is the third and last jpcn slot handled.
        if (jpcn_3 != null) {

            jpcn_3!!.lan = "jpcn_3"

            jpcn_3!!.learningseconds = AchievementStats.sumDailyCounts(jpcn_3!!)
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            AchievementManager.instance!!.saveAchievement(jpcn_3!!)
        }

        // If all three jpcn slots were null, this krcn_1 block is where the manager may first be
        // created.
        if (krcn_1 != null) {

            krcn_1!!.lan = "krcn_1"

            krcn_1!!.learningseconds = AchievementStats.sumDailyCounts(krcn_1!!)
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            AchievementManager.instance!!.saveAchievement(krcn_1!!)
        }

        if (krcn_2 != null) {

            krcn_2!!.lan = "krcn_2"

            krcn_2!!.learningseconds = AchievementStats.sumDailyCounts(krcn_2!!)
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            AchievementManager.instance!!.saveAchievement(krcn_2!!)
        }

        if (krcn_3 != null) {

            krcn_3!!.lan = "krcn_3"

            krcn_3!!.learningseconds = AchievementStats.sumDailyCounts(krcn_3!!)
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            AchievementManager.instance!!.saveAchievement(krcn_3!!)
        }

        if (escn_1 != null) {

            escn_1!!.lan = "escn_1"

            escn_1!!.learningseconds = AchievementStats.sumDailyCounts(escn_1!!)
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            AchievementManager.instance!!.saveAchievement(escn_1!!)
        }

        if (escn_2 != null) {

            escn_2!!.lan = "escn_2"

            escn_2!!.learningseconds = AchievementStats.sumDailyCounts(escn_2!!)
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            AchievementManager.instance!!.saveAchievement(escn_2!!)
        }

        if (frcn_1 != null) {

            frcn_1!!.lan = "frcn_1"

            frcn_1!!.learningseconds = AchievementStats.sumDailyCounts(frcn_1!!)
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            AchievementManager.instance!!.saveAchievement(frcn_1!!)
        }

        if (frcn_2 != null) {

            frcn_2!!.lan = "frcn_2"

            frcn_2!!.learningseconds = AchievementStats.sumDailyCounts(frcn_2!!)
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            AchievementManager.instance!!.saveAchievement(frcn_2!!)
        }

        if (decn_1 != null) {

            decn_1!!.lan = "decn_1"

            decn_1!!.learningseconds = AchievementStats.sumDailyCounts(decn_1!!)
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            AchievementManager.instance!!.saveAchievement(decn_1!!)
        }

        if (decn_2 != null) {

            decn_2!!.lan = "decn_2"

            decn_2!!.learningseconds = AchievementStats.sumDailyCounts(decn_2!!)
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            AchievementManager.instance!!.saveAchievement(decn_2!!)
        }

        if (ptcn_1 != null) {

            ptcn_1!!.lan = "ptcn_1"

            ptcn_1!!.learningseconds = AchievementStats.sumDailyCounts(ptcn_1!!)
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            AchievementManager.instance!!.saveAchievement(ptcn_1!!)
        }

        if (ptcn_2 != null) {

            ptcn_2!!.lan = "ptcn_2"

            ptcn_2!!.learningseconds = AchievementStats.sumDailyCounts(ptcn_2!!)
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            AchievementManager.instance!!.saveAchievement(ptcn_2!!)
        }

        // encn is handled here, right after ptcn_2, not in its declaration position.
        if (encn_1 != null) {

            encn_1!!.lan = "encn_1"

            encn_1!!.learningseconds = AchievementStats.sumDailyCounts(encn_1!!)
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            AchievementManager.instance!!.saveAchievement(encn_1!!)
        }

        if (encn_2 != null) {

            encn_2!!.lan = "encn_2"

            encn_2!!.learningseconds = AchievementStats.sumDailyCounts(encn_2!!)
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            AchievementManager.instance!!.saveAchievement(encn_2!!)
        }

        if (rucn_1 != null) {

            rucn_1!!.lan = "rucn_1"

            rucn_1!!.learningseconds = AchievementStats.sumDailyCounts(rucn_1!!)
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            AchievementManager.instance!!.saveAchievement(rucn_1!!)
        }

        if (rucn_2 != null) {

            rucn_2!!.lan = "rucn_2"

            rucn_2!!.learningseconds = AchievementStats.sumDailyCounts(rucn_2!!)
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            AchievementManager.instance!!.saveAchievement(rucn_2!!)
        }

        // itcn comes after rucn_2 in save order, although it is declared before ara, encn and
        // rucn.
        if (itcn_1 != null) {

            itcn_1!!.lan = "itcn_1"

            itcn_1!!.learningseconds = AchievementStats.sumDailyCounts(itcn_1!!)
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            AchievementManager.instance!!.saveAchievement(itcn_1!!)
        }

        if (itcn_2 != null) {

            itcn_2!!.lan = "itcn_2"

            itcn_2!!.learningseconds = AchievementStats.sumDailyCounts(itcn_2!!)
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            AchievementManager.instance!!.saveAchievement(itcn_2!!)
        }

        // ara_1 and ara_2 close the sequence, so ara_2's save is the final action of writeToEnv.
        if (ara_1 != null) {

            ara_1!!.lan = "ara_1"

            ara_1!!.learningseconds = AchievementStats.sumDailyCounts(ara_1!!)
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            AchievementManager.instance!!.saveAchievement(ara_1!!)
        }

        if (ara_2 != null) {

            ara_2!!.lan = "ara_2"

            ara_2!!.learningseconds = AchievementStats.sumDailyCounts(ara_2!!)
            if (AchievementManager.instance == null) {
                synchronized(AchievementManager::class.java) {
                    if (AchievementManager.instance == null) {
                        AchievementManager.instance = AchievementManager()
                    }
                }
            }
            AchievementManager.instance!!.saveAchievement(ara_2!!)
        }

    }

}
