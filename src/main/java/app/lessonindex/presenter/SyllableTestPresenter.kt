/*
 * Drives a syllable quiz screen. reload builds the ordered card deck for a TestSession and makes
 * sure a zip of media is on disk. Each showEmpty call then moves one position, turns the card type
 * at that position into a card model and hands it to the view. In normal modes the deck
 * interleaves learn cards, which append to the session's recorded list, with test cards that draw
 * their choices from that list, so cards must be shown in order. Mode -1 instead fills a shuffled
 * pool from groups 1 onward and shows five random test cards, while showImage and showTitle share
 * one AudioPlayer and one current state listener.
 */
package app.lessonindex.presenter

import app.util.DimenUtils
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import app.achievement.AchievementManager
import app.base.activity.BaseViewActivity
import app.download.queue.DownloadItem
import app.download.queue.Downloader
import app.lessonindex.contract.SyllableIndexPresenter
import app.lessonindex.contract.SyllableIndexView
import app.syllable.learn.card.BaseCardItem
import app.syllable.learn.card.CardItem
import app.syllable.learn.card.IntPair
import app.syllable.learn.card.LearnCardItem
import app.syllable.learn.card.PianPingTestModel
import app.syllable.learn.card.PianTestModel
import app.syllable.learn.card.PingTestModel
import app.syllable.learn.card.TestSession
import app.util.AudioPlayer
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.japanskill.ui.syllable.SyllableTestFragment
import com.ralnedex.lingoskill.japanskill.ui.syllable.syllable_model.JPCharTestModel
import com.ralnedex.lingoskill.japanskill.ui.syllable.syllable_model.JPCharTestModel2
import com.ralnedex.lingoskill.japanskill.ui.syllable.syllable_model.JPCharTestModel3
import com.ralnedex.lingoskill.japanskill.ui.syllable.syllable_model.JPCharTestModel4
import com.ralnedex.lingoskill.unity.env.Env
import java.io.File
import java.util.Random

/**
 * mode selects the deck: -1 gives the random review built in reload's else branch, and any other
 * value is passed to TestSession and gets the interleaved learn-and-test deck.
 */
class SyllableTestPresenter(override val view: SyllableIndexView, mActivity: BaseViewActivity, private val mode: Int) : SyllableIndexPresenter {
    private val env: Env = LingoSkillApplication.env
    /**
     * Index of the card now shown; it starts at -1 so the first showEmpty moves to card 0.
     */
    private var position: Int = -1
    /**
     * Listener of the sound started last; it is sent state 0 before a new sound replaces it, so an
     * image animation left running is reset.
     */
    private var stateListener: AudioPlayer.StateListener? = null
    /**
     * Distinct non-zero charId values of shown cards, as strings, in first-seen order; getItemIds
     * returns this list.
     */
    private val recordedIds = ArrayList<String>()

    /**
     * The cast throws if the view is any SyllableIndexView other than a SyllableTestFragment.
     */
    init {
        (view as SyllableTestFragment).setPresenter(this)
    }

    /**
     * Assigned only in reload; showEmpty reads it and throws if reload has not run first.
     */
    private lateinit var testSession: TestSession

    /**
     * Total cards in the deck, fixed at the end of reload; showEmpty stops building cards once
     * position reaches it.
     */
    private var questionCount: Int = 0
    override fun start() {

    }

    /**
     * Model shown last; it is released before the next one is made and again after the final card.
     */
    private var currentCard: CardItem? = null

    private val audioPlayer: AudioPlayer = AudioPlayer(mActivity)

    /**
     * Public and never assigned inside this class, so unless it is set from outside, onDestroy
     * cancels with 0.
     */
    var index: Int = 0

    private val downloader: Downloader = Downloader(env, false)


    override fun onDestroy() {
        downloader.cancel(index)
    }

    override fun reload() {
        // Double-checked lazy creation of the shared AchievementManager; the lock on its class
        // keeps two threads from each creating one.
        if (AchievementManager.instance == null) {
            synchronized(AchievementManager::class.java) {
                if (AchievementManager.instance == null) {
                    AchievementManager.instance = AchievementManager()
                }
            }
        }
        val achievementManager = AchievementManager.instance!!
        // TestSession is built from mode and the pron value of the jpcn_1 achievement; its ids
        // list drives the deck built below.
        testSession = TestSession(this, env, mode, achievementManager.getOrCreateAchievement("jpcn_1").pron)
        // For ids a,b,c,d,e the loop yields 0a 0b 1a 0c 0d 1b 1c 4 3 0e 1d 1e 4 3, then 5 6 7
        // unless the isPing setting is on: each id gets a learn card of type 0, every second id
        // adds type-1 tests of earlier ids, and every fourth id or the end adds types 4 and 3.
        if (mode != -1) {
            val tempArray = ArrayList<IntPair>()
            for (i in testSession.ids.indices) {
                val item = IntPair()
                item.second = testSession.ids[i]
                item.first = 0
                testSession.cards.add(item)
                tempArray.add(item)

                // Odd index that is not the last: test the id two back (once three exist) and the
                // one just before this id, so the newest id is tested only at the next odd index.
                if (i % 2 != 0 && i != testSession.ids.size - 1) {
                    if (tempArray.size > 2) {
                        val tempCard = IntPair()
                        tempCard.second = tempArray[tempArray.size - 3].second
                        tempCard.first = 1
                        testSession.cards.add(tempCard)
                    }
                    val tempCard = IntPair()
                    tempCard.second = tempArray[tempArray.size - 2].second
                    tempCard.first = 1
                    testSession.cards.add(tempCard)
                    // After every fourth id, at i = 3, 7, 11 and so on, a type 4 and a type 3 card
                    // follow, both built later from the last four recorded learn cards.
                    if ((i + 1) % 4 == 0 && i != testSession.ids.size - 1) {
                        var tempTestCard = IntPair()
                        tempTestCard.first = 4
                        testSession.cards.add(tempTestCard)
                        tempTestCard = IntPair()
                        tempTestCard.first = 3
                        testSession.cards.add(tempTestCard)
                    }
                } else if (i % 2 != 0 && i == testSession.ids.size - 1) {
                    if (tempArray.size > 2) {
                        val tempCard = IntPair()
                        tempCard.second = tempArray[tempArray.size - 3].second
                        tempCard.first = 1
                        testSession.cards.add(tempCard)
                    }
                    if (tempArray.size >= 2) {
                        val tempCard = IntPair()
                        tempCard.second = tempArray[tempArray.size - 2].second
                        tempCard.first = 1
                        testSession.cards.add(tempCard)
                    }
                    var tempCard = IntPair()
                    tempCard.second = tempArray[tempArray.size - 1].second
                    tempCard.first = 1
                    testSession.cards.add(tempCard)
                    tempCard = IntPair()
                    tempCard.first = 4
                    testSession.cards.add(tempCard)
                    tempCard = IntPair()
                    tempCard.first = 3
                    testSession.cards.add(tempCard)
                    // Types 5, 6 and 7 are appended only when the app setting isPing is false.
                    if (!LingoSkillApplication.getAppSettings().isPing) {
                        var tempTestCard = IntPair()
                        tempTestCard.first = 5
                        testSession.cards.add(tempTestCard)
                        tempTestCard = IntPair()
                        tempTestCard.first = 6
                        testSession.cards.add(tempTestCard)
                        tempTestCard = IntPair()
                        tempTestCard.first = 7
                        testSession.cards.add(tempTestCard)
                    }
                } else if (i % 2 == 0 && i == testSession.ids.size - 1) {
                    var tempCard = IntPair()
                    tempCard.second = tempArray[tempArray.size - 2].second
                    tempCard.first = 1
                    testSession.cards.add(tempCard)
                    tempCard = IntPair()
                    tempCard.second = tempArray[tempArray.size - 1].second
                    tempCard.first = 1
                    testSession.cards.add(tempCard)
                    if (tempArray.size >= 4) {
                        tempCard = IntPair()
                        tempCard.first = 4
                        testSession.cards.add(tempCard)
                        tempCard = IntPair()
                        tempCard.first = 3
                        testSession.cards.add(tempCard)
                    }
                    if (!LingoSkillApplication.getAppSettings().isPing) {
                        var tempTestCard = IntPair()
                        tempTestCard.first = 5
                        testSession.cards.add(tempTestCard)
                        tempTestCard = IntPair()
                        tempTestCard.first = 6
                        testSession.cards.add(tempTestCard)
                        tempTestCard = IntPair()
                        tempTestCard.first = 7
                        testSession.cards.add(tempTestCard)
                    }
                }
            }
        } else {
            // Review mode: the pool holds the ids of every group from index 1 up to groupCount
            // minus 1; group 0 is left out.
            testSession.pool = ArrayList()
            for (j in 1 until testSession.groupCount) {
                for (mId in testSession.getGroupIds(j)) {
                    testSession.pool.add(mId)
                }
            }
            for (j in 0 until 5) {
                // card types 5, 6 and 7 pick one of the three test models
                val type = Random().nextInt(3)
                // These cards carry no id; showEmpty samples pool ids for them when each is shown.
                val card = IntPair()
                card.first = type + 5
                testSession.cards.add(card)
            }
            testSession.pool.toString()
            testSession.pool.shuffle()
        }

        // Deck size sets the view's progress range, e.g. 14 for the five-id deck above when the
        // isPing setting is on.
        questionCount = testSession.cards.size
        view.setMax(questionCount)

        val mWorkDirPath: String
        val sb = StringBuilder()
        // The zip is looked for in a main directory chosen by env.keyLanguage; codes in one branch
        // share a directory, and unlisted codes fall back to env.dataDir.
        mWorkDirPath = when (env.keyLanguage) {
            3, 18 -> { // English
                env.enMainDir
            }
            2, 13 -> { // Korean
                env.koMainDir
            }
            6, 16 -> { // Deutsch
                env.deMainDir
            }
            4, 14 -> { // Spanish
                env.esMainDir
            }
            5, 15 -> { // French
                env.frMainDir
            }
            8, 17 -> { // Portuguese
                env.ptMainDir
            }
            21, 22 -> { // Russian
                env.ruMainDir
            }
            23, 24 -> { // Italian
                env.itMainDir
            }
            25, 26 -> { // Arabic
                env.arMainDir
            }
            19 -> { // Japanese
                env.jpupupMainDir
            }
            20 -> { // Korean
                env.krupupMainDir
            }
            1, 12 -> { // Japanese
                env.jsMainDir
            }
            else -> {
                env.dataDir
            }
        }
        sb.append(mWorkDirPath)
        sb.append("jpcn-zy.zip")
        val result = sb.toString()

        val dest = File(result)

        // The item gets the zip's relative path passed through DimenUtils.encryptUrl and the same
        // file name appended to the directory above.
        val item = DownloadItem(DimenUtils.encryptUrl("jpcn/z/jpcn-zy.zip"), env, "jpcn-zy.zip")

        // Missing zip: the view shows loading and a DownloadProgressListener bound to this
        // presenter is passed to the download. Present zip: it is unpacked in its own directory,
        // then view.showMessage is called at once.
        if (!dest.exists()) {
            view.setLoading(true)
            downloader.download(item, DownloadProgressListener(this@SyllableTestPresenter))
        } else {
            // A zero-length file is not unzipped, but showMessage still runs.
            if (dest.length() != 0L) {
                DimenUtils.unzip(dest.parent, "jpcn-zy.zip", false)
            }
            view.showMessage("", true)
        }
    }

    /**
     * Plays the sound at path and starts the frame animation on imageView's background while it
     * plays.
     */
    override fun showImage(path: String, imageView: ImageView) {
        // Resets the animation of whichever image played last before this image takes over the
        // shared listener slot.
        if (stateListener != null) {
            stateListener!!.onState(0)
        }
        stateListener = ImageStopListener(imageView)

        // Rewinds this image's own frames to the first one, so it shows frame 0 even when the file
        // turns out to be missing.
        var drawable = imageView.background
        if (drawable is AnimationDrawable) {
            drawable.selectDrawable(0)
            drawable.stop()
        }

        val filePath = path

        // If no file exists at path, nothing plays and the animation stays stopped on frame 0.
        if (File(filePath).exists()) {
            audioPlayer.stopIfPlaying()
            audioPlayer.stateListener = stateListener
            audioPlayer.play(filePath)

            // The background is read again after play starts, and it is started only if it is an
            // AnimationDrawable.
            drawable = imageView.background
            if (drawable is AnimationDrawable) {
                drawable.start()
            }
        }
    }

    /**
     * Puts the image's frame animation back on frame 0 and stops it, whatever state value arrives.
     */
    class ImageStopListener(private val imageView: ImageView) : AudioPlayer.StateListener {

        override fun onState(state: Int) {
            val drawable = imageView.background
            if (drawable is AnimationDrawable) {
                drawable.selectDrawable(0)
                drawable.stop()
            }
        }
    }

    /**
     * Used as the current listener for title sounds, which have no animation, so the next call's
     * onState(0) has nothing to reset.
     */
    class NoOpPlayerListener : AudioPlayer.StateListener {
        override fun onState(state: Int) {}
    }

    override fun showTitle(path: String) {
        if (stateListener != null) {
            stateListener!!.onState(0)
        }
        stateListener = NoOpPlayerListener()
        val filePath = path
        // Playback stops before the existence check, so a missing file still silences the previous
        // sound.
        audioPlayer.stopIfPlaying()

        if (!File(filePath).exists()) {
            return
        }
        audioPlayer.stateListener = stateListener
        audioPlayer.play(filePath)
    }

    /**
     * Moves to the next card and builds its model from the card type at that index; after the last
     * card nothing new is built, and the view hides progress once its animation ends.
     */
    override fun showEmpty() {
        var position = position
        ++position
        this.position = position
        if (position < questionCount) {
            if (currentCard != null) {
                currentCard!!.release()
            }
            var model: BaseCardItem? = null
            // In mode -1 every card is a type 5, 6 or 7 test over up to four distinct random pool
            // ids; a pool of 3 ids gives all three in random order.
            if (mode == -1) {
                val size = testSession.pool.size
                val random = Random()
                val number = if (4 <= size)
                    4
                else
                    size
                val positionIntArray = IntArray(number)

                val positionList = ArrayList<Int>()
                // Draws random indices and keeps only unseen ones until number distinct indices
                // are held.
                while (positionList.size < number) {
                    val positionItem = random.nextInt(size)
                    if (-1 == positionList.indexOf(positionItem)) {
                        positionList.add(positionItem)
                    }
                    if (positionList.size >= size)
                        break
                }

                for (i in positionIntArray.indices) {
                    positionIntArray[i] = positionList[i]
                }

                val tempList = ArrayList<Long>()
                for (positionItem in positionIntArray) {
                    tempList.add(testSession.pool[positionItem].toLong())
                }


                when (testSession.cards[this.position].first) {
                    5 -> model = PingTestModel(testSession.presenter, testSession.env, tempList)
                    6 -> model = PianTestModel(testSession.presenter, testSession.env, tempList)
                    7 -> model = PianPingTestModel(testSession.presenter, testSession.env, tempList)
                }
                model!!.loadData()
            } else if (testSession.cards[this.position].first == 0) {
                model = LearnCardItem(testSession.presenter, testSession.env, testSession.cards[this.position].second)
                testSession.recorded.add(testSession.cards[this.position])
                model.loadData()
            } else if (testSession.cards[this.position].first == 1) {
                var index = (Math.random() * testSession.recorded.size).toInt()
                while (testSession.recorded[index].second.toInt() == testSession.cards[this.position].second) {
                    index = (Math.random() * testSession.recorded.size).toInt()
                }

                model = if (testSession.env.isPing) {
                    JPCharTestModel(testSession.presenter, testSession.env, testSession.cards[this.position].second, testSession.recorded[index].second)
                } else {
                    if (((Math.random() * 2).toInt() == 0)) {
                        JPCharTestModel2(testSession.presenter, testSession.env, testSession.cards[this.position].second, testSession.recorded[index].second)
                    } else {
                        JPCharTestModel(testSession.presenter, testSession.env, testSession.cards[this.position].second, testSession.recorded[index].second)
                    }
                }
                model.loadData()
            } else if (testSession.cards[this.position].first == 3) {
                val subList = testSession.recorded.subList(testSession.recorded.size - 4, testSession.recorded.size)

                val size = subList.size
                val random = Random()
                val number = if (4 <= size)
                    4
                else
                    size
                val positionIntArray = IntArray(number)

                val positionList = ArrayList<Int>()
                while (positionList.size < number) {
                    val positionItem = random.nextInt(size)
                    if (-1 == positionList.indexOf(positionItem)) {
                        positionList.add(positionItem)
                    }
                    if (positionList.size >= size)
                        break
                }

                for (i in positionIntArray.indices) {
                    positionIntArray[i] = positionList[i]
                }

                val tempList = ArrayList<Long>()
                for (i in positionIntArray.indices) {
                    tempList.add(subList[positionIntArray[i]].second.toLong())
                }

                model = JPCharTestModel3(testSession.presenter, testSession.env, tempList)
                model.loadData()
            } else if (testSession.cards[this.position].first == 4) {
                val subList = testSession.recorded.subList(testSession.recorded.size - 4, testSession.recorded.size)

                val size = subList.size
                val random = Random()
                val number = if (4 <= size)
                    4
                else
                    size
                val positionIntArray = IntArray(number)

                val positionList = ArrayList<Int>()
                while (positionList.size < number) {
                    val positionItem = random.nextInt(size)
                    if (-1 == positionList.indexOf(positionItem)) {
                        positionList.add(positionItem)
                    }
                    if (positionList.size >= size)
                        break
                }

                for (i in positionIntArray.indices) {
                    positionIntArray[i] = positionList[i]
                }

                val tempList = ArrayList<Long>()
                for (i in positionIntArray.indices) {
                    tempList.add(subList[positionIntArray[i]].second.toLong())
                }

                model = JPCharTestModel4(testSession.presenter, testSession.env, tempList)
                model.loadData()
            } else if (testSession.cards[this.position].first > 4) {
                val subList = testSession.recorded

                val size = subList.size
                val random = Random()
                val number = if (4 <= size)
                    4
                else
                    size
                val positionIntArray = IntArray(number)

                val positionList = ArrayList<Int>()
                while (positionList.size < number) {
                    val positionItem = random.nextInt(size)
                    if (-1 == positionList.indexOf(positionItem)) {
                        positionList.add(positionItem)
                    }
                    if (positionList.size >= size)
                        break
                }

                for (i in positionIntArray.indices) {
                    positionIntArray[i] = positionList[i]
                }

                val tempList = ArrayList<Long>()
                for (i in positionIntArray.indices) {
                    tempList.add(testSession.recorded[positionIntArray[i]].second.toLong())
                }

                when (testSession.cards[this.position].first) {
                    5 -> model = PingTestModel(testSession.presenter, testSession.env, tempList)
                    6 -> model = PianTestModel(testSession.presenter, testSession.env, tempList)
                    7 -> model = PianPingTestModel(testSession.presenter, testSession.env, tempList)
                }
                model!!.loadData()
            }
            // The model built above goes to the view, and setProgress gets the zero-based
            // position.
            currentCard = model
            view.setDownloadTask(model!!)
            view.setProgress(this.position)

            // A charId of 0 is never recorded and repeats are skipped, so getItemIds lists each
            // shown character once.
            if (currentCard != null && currentCard!!.charId != 0L && !recordedIds.contains(currentCard!!.charId.toString())) {
                recordedIds.add(currentCard!!.charId.toString())
            }

        } else {
            // Past the end: the last card is released, and the view hides progress only when its
            // animation finishes.
            currentCard!!.release()

            val listener: AnimatorListenerAdapter = object : AnimatorListenerAdapter(){

                override fun onAnimationEnd(animation: Animator) {
                    view.hideProgress()
                }
            }

            view.addAnimatorListener(listener)
        }
    }

    override fun isDownloading(): Boolean {
        // True only while the last card is the one shown, e.g. position 13 of 14 cards.
        return position == questionCount - 1
    }

    /**
     * Returns the live list, so later showEmpty calls keep adding to what the caller holds.
     */
    override fun getItemIds(): ArrayList<String> {
        return recordedIds
    }

}
