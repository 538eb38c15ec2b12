/*
 * Builds an English pronunciation reference screen from six lists: an alphabet grid, tables of
 * consonants, vowels, suffix sounds, silent letters and American versus British vowel forms, plus
 * six layouts of tappable word texts. Each table is held as tab-separated text split into lines
 * and handed to an adapter together with a parallel list of newline-joined letter groups. Every
 * tappable word view shares one listener that reduces the tapped text to a word, maps it through
 * PhoneticConverter and plays the resulting audio path. On creation the screen either downloads
 * encn-zy.zip while showing a waiting message and progress, or, when the file is already there,
 * runs SyllableZipTask on an IO thread and hands completion back on the main thread.
 */
package com.ralnedex.lingoskill.englishskill.ui.learn

import app.util.DimenUtils
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.quavovia.R
import com.ralnedex.lingoskill.R.id
import com.ralnedex.lingoskill.englishskill.ui.learn.adapter.ENSyllableAdapter1
import com.ralnedex.lingoskill.englishskill.ui.learn.adapter.ENSyllableAdapter2
import com.ralnedex.lingoskill.englishskill.ui.learn.adapter.ENSyllableAdapter3
import com.ralnedex.lingoskill.englishskill.ui.learn.adapter.ENSyllableAdapter4
import com.ralnedex.lingoskill.obdetix.ui.learn.adapter.RUSyllableAdapter1
import app.base.activity.BaseActivity
import app.download.queue.DownloadItem
import app.download.queue.Downloader
import app.util.ActivityCloseClickListener
import app.util.AudioPlayer
import lingo.syllable.intro.SyllableClickListener
import lingo.syllable.intro.SyllableProgressListener
import melletia.audio.PhoneticConverter
import melletia.audio.MelletiaAudioPaths
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.SyllableZipTask
import java.io.File
import java.util.Locale
import java.util.Random

/**
 * Holds the audio player and converter used by every tap, and the downloader whose task is
 * cancelled when the screen is destroyed.
 */
class ENSyllableIntroductionActivity : BaseActivity() {

    /**
     * Passed to taskDisposer.cancel in onDestroy; it starts at 0 and is a public var, so whatever
     * value it holds at that moment is what gets cancelled.
     */
    var disposeToken: Int = 0

    private val taskDisposer = Downloader(env, false)
    private val phoneticConverter = PhoneticConverter()
    /**
     * Refers to the same PhoneticConverter instance as phoneticConverter, not a second converter.
     */
    val charHelper = phoneticConverter
    val presenter = AudioPlayer(this)

    /**
     * Splitting on tabs gives 26 entries such as "A a" and "B b", one grid cell each.
     */
    private val alphabetTable =
        "A a	B b	C c	D d	E e	F f	G g	H h	I i	J j	K k	L l	M m	N n	O o	P p	Q q	R r	S s	T t	U u	V v	W w	X x	Y y	Z z"

    /**
     * Shared by every word view in the tables and in the six example layouts, so the text format
     * it parses must match what those views show.
     */
    private val itemClickListener = View.OnClickListener { view ->
        val trText = (view as TextView).text.toString()
        // A cell like "buy  [baɪ]" becomes "buy \nbaɪ]" and splits into ["buy ", "baɪ]"], so
        // zyText has two parts and only the trimmed word before the bracket is used; text with no
        // " [" stays a single part.
        val zyText =
            trText.replace(" [", "\n").split("\n")

        // Views never tagged return null here, which falls back to false and takes the American
        // path through convert.
        var bre = view.getTag(R.id.tag_is_bre) as Boolean? ?: false
        // British forms use their own entry when the converter has one, otherwise the word itself
        val audioName = if (zyText.size > 1) {
            if (bre) {
                val key = zyText[0].trim().lowercase(Locale.getDefault())
                if (phoneticConverter.breMap.containsKey(key)) phoneticConverter.breMap[key] else key
            } else {
                phoneticConverter.convert(zyText[0].trim().lowercase(Locale.getDefault()))
            }
        } else {
            if (bre) {
                val key = trText.trim().lowercase(Locale.getDefault())
                if (phoneticConverter.breMap.containsKey(key)) phoneticConverter.breMap[key] else key
            } else {
                phoneticConverter.convert(trText.trim().lowercase(Locale.getDefault()))
            }
        }
        // Worked case: tapping "buy  [baɪ]" without the tag gives key "buy", convert("buy")
        // supplies the audio name, and that name is turned into a file path and played by
        // presenter.
        presenter.play(MelletiaAudioPaths.getMelletiaAudioPath(audioName!!))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_en_syllable_intorduction
    }

    /**
     * Sets up the toolbar, fills the six RecyclerViews and the six example layouts, then starts
     * either the archive download or the archive task.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        val mTitle = resources.getString(R.string.alphabet)
        val toolbar = findViewById<Toolbar>(R.id.toolbar).apply {
            title = mTitle
            setSupportActionBar(this)
        }
        // The non-null assertion holds because setSupportActionBar was called just above with the
        // inflated toolbar.
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        }
        toolbar.setNavigationOnClickListener(ActivityCloseClickListener(this))


        // 26 cells in a five-column grid give five full rows and a sixth row holding only "Z z".
        val alphabet1 = alphabetTable.split("\t")
        val syllableAdapter1 = RUSyllableAdapter1(R.layout.es_syllable_table_item_1, alphabet1, null)
        findViewById<RecyclerView>(id.rv_1).run {
            layoutManager = GridLayoutManager(this@ENSyllableIntroductionActivity, 5)
            adapter = syllableAdapter1
        }
        syllableAdapter1.setOnItemChildClickListener(SyllableClickListener(this))

        // Each row reads symbol, then two example words with their transcriptions, separated by
        // tabs; the first line is a header built from two string resources.
        val consonantTable = StringBuilder()
        consonantTable.append("${getString(R.string.en_alp_content_23)}\t${getString(R.string.en_alp_content_24)}\n")
            .append("b	buy  [baɪ]	cab  [kæb]\n")
            .append("d	dog  [dɒɡ]	cad  [kæd]\n")
            .append("dʒ	giant  [dʒaɪənt]	badge  [bædʒ]\n")
            .append("ð	father  [ˈfɑðər]	this  [ðɪs]\n")
            .append("f	fan  [fæn]	photo  [ˈfoʊtoʊ]\n")
            .append("ɡ	good  [ɡʊd]	bag  [bæɡ]\n")
            .append("h	high  [haɪ]	ahead  [əˈhɛd]\n")
            .append("j	yes  [jɛs]	yogurt  [ˈjoʊɡərt]\n")
            .append("k	kiss  [kɪs]	crack  [kræk]\n")
            .append("l	lie  [laɪ]	school  [skul]\n")
            .append("m	my  [maɪ]	camera  [ˈkæm(ə)rə]\n")
            .append("n	night  [naɪt]	can  [kæn]\n")
            .append("ŋ	sang  [sæŋ]	singer  [ˈsɪŋər]\n")
            .append("p	pie  [paɪ]	cap  [kæp]\n")
            .append("r	rye  [raɪ]	very  [ˈvɛri]\n")
            .append("s	sigh  [saɪ]	mass  [mæs]\n")
            .append("ʃ	shy  [ʃaɪ]	cash  [kæʃ]\n")
            .append("t	tie  [taɪ]	cat  [kæt]\n")
            .append("tʃ	China  [ˈtʃaɪnə]	catch  [kætʃ]\n")
            .append("θ	throw  [θroʊ]	math  [mæθ]\n")
            .append("v	vie  [vaɪ]	have  [hæv]\n")
            .append("w	white  [waɪt]	wing  [wɪŋ]\n")
            .append("z	zoo  [zu]	has  [hæz]\n")
            .append("ʒ	pleasure  [ˈplɛʒər]	vision  [ˈvɪʒən]")
        // Gives one header line plus 24 data lines, and consonant_targets below holds 24 entries
        // in the same order as those data lines.
        val consonant_tables = consonantTable.toString().split("\n")
        // Each entry joins with newlines the letter groups that spell the row's sound, for example
        // "k\nc\nck" for the k row.
        val consonant_targets = mutableListOf<String>(
            "b"
            , "d"
            , "g\ndge\ndʒ"
            , "th\nð"
            , "f\nph"
            , "g\nɡ"
            , "h"
            , "y\nj"
            , "k\nc\nck"
            , "l"
            , "m"
            , "n"
            , "ng\nŋ"
            , "p"
            , "r"
            , "s\nss"
            , "sh\nʃ"
            , "t"
            , "Ch\ntch\ntʃ"
            , "th\nθ"
            , "v\nve"
            , "wh\nw"
            , "z\ns"
            , "s\nʒ"
        )
        // Unlike the vowel adapter below, this call passes an extra false argument.
        val syllableAdapter = ENSyllableAdapter3(
            R.layout.en_syllable_table_item, consonant_tables, consonant_targets,
            0, itemClickListener, false
        )
        findViewById<RecyclerView>(id.rv_2).run {
            layoutManager = LinearLayoutManager(this@ENSyllableIntroductionActivity)
            adapter = syllableAdapter
        }


        val vowelTable = StringBuilder()
        vowelTable.append("${getString(R.string.en_alp_content_23)}\t${getString(R.string.en_alp_content_24)}\n")
            .append("ɑː	father  [ˈfɑːðər]	car  [kɑːr]\n")
            .append("æ	cat  [kæt]	ant  [ænt]\n")
            .append("aɪ	price  [praɪs]	pie  [paɪ]\n")
            .append("aʊ	mouth  [maʊθ]	how  [haʊ]\n")
            .append("eɪ	face  [feɪs]	pay  [peɪ]\n")
            .append("ɛ	bed  [bɛd]	head  [hɛd]\n")
            .append("ə	focus  [ˈfoʊkəs]	comma  [ˈkɒmə]\n")
            .append("ɪ	kid  [kɪd]	ship  [ʃɪp]\n")
            .append("iː	see  [siː]	sea  [siː]\n")
            .append("ɒ	watch  [wɒtʃ]	pocket  [ˈpɒkɪt]\n")
            .append("oʊ	goat  [ɡoʊt]	show  [ʃoʊ]\n")
            .append("ɔː	thought  [θɔːt]	fall  [fɔːl]\n")
            .append("ɔɪ	choice  [tʃɔɪs]	boy  [bɔɪ]\n")
            .append("ʊ	book  [bʊk]	put  [pʊt]\n")
            .append("uː	food  [fuːd]	shoe  [ʃuː]\n")
            .append("ʌ	bus  [bʌs]	luck  [lʌk]")

        // One header line plus 16 data lines, matched one-to-one in order by the 16 entries of
        // vowel_targets.
        val vowel_tables = vowelTable.toString().split("\n")
        val vowel_targets = mutableListOf<String>(
            "a\nɑː"
            , "a\næ"
            , "i\nie\naɪ"
            , "ou\now\naʊ"
            , "a\nay\neɪ"
            , "e\nɛ\nea"
            , "u\nə\na"
            , "ɪ\ni"
            , "iː\nee\nea"
            , "a\no\nɒ"
            , "oʊ\noa\now"
            , "ough\na\nɔː"
            , "oi\noy\nɔɪ"
            , "ʊ\noo\nu"
            , "uː\noo\noe"
            , "ʌ\nu"
        )

        val syllableAdapter2 = ENSyllableAdapter3(
            R.layout.en_syllable_table_item, vowel_tables, vowel_targets,
            0, itemClickListener
        )
        findViewById<RecyclerView>(id.rv_3).run {
            layoutManager = LinearLayoutManager(this@ENSyllableIntroductionActivity)
            adapter = syllableAdapter2
        }


        // Three columns here: sound, spellings and examples, so the header takes a third string
        // resource.
        val sufTable = StringBuilder()
        sufTable.append("${getString(R.string.en_alp_content_23)}\t${getString(R.string.en_alp_content_25)}\t${getString(R.string.en_alp_content_24)}\n")
            .append("ʃ(ə)n	tion  cion  cien  ssion	nation  suspicion  efficient  expression\n")
            .append("ʒ(ə)n	sion	occasion\n")
            .append("ʃə(r)	ture	feature\n")
            .append("ʒə(r)	sure	pleasure")
        // One header plus four rows; suf_target lists the spellings of each row in the same order.
        val suf_table = sufTable.toString().split("\n")
        val suf_target = mutableListOf<String>(
            "tion\ncion\ncien\nssion"
            , "sion"
            , "ture"
            , "sure"
        )
        val syllableAdapter4 = ENSyllableAdapter4(
            R.layout.en_syllable_table_3_item, suf_table, suf_target, 0, itemClickListener
        )

        findViewById<RecyclerView>(id.rv_4).run {
            layoutManager = LinearLayoutManager(this@ENSyllableIntroductionActivity)
            adapter = syllableAdapter4
        }


        // Each line holds two silent-letter pairs side by side, so the header repeats its two
        // columns twice.
        StringBuilder().run {
            append("${getString(R.string.en_alp_content_26)}\t${getString(R.string.en_alp_content_24)}\t")
            append("${getString(R.string.en_alp_content_26)}\t${getString(R.string.en_alp_content_24)}\n")
            append("b	debt   [dɛt]	c	descend  [dəˈsɛnd]\n")
                .append("d	bridge  [brɪdʒ]	g	sign  [saɪn]\n")
                .append("h	architect  [ˈɑrkəˌtɛkt]	k	know  [noʊ]\n")
                .append("n	autumn  [ˈɔːtəm]	p	psychology  [saɪˈkɑlədʒi]\n")
                .append("s	island  [ˈaɪlənd]	t	listen  [ˈlɪs(ə)n]\n")
                .append("u	guess  [ɡɛs]	w	write  [raɪt]")
            // Yields one header plus six rows, and each target pairs the two silent letters on
            // that row, such as "b\nc" for debt and descend.
            val silent_letter_tables = split("\n")
            val silent_letter_targets = mutableListOf<String>(
                "b\nc"
                , "d\ng"
                , "h\nk"
                , "n\np"
                , "s\nt"
                , "u\nw"
            )
            val syllableAdapter5 = ENSyllableAdapter2(
                R.layout.en_syllable_table_2_item, silent_letter_tables, silent_letter_targets, 0, itemClickListener
            )
            findViewById<RecyclerView>(id.rv_5).run {
                layoutManager = LinearLayoutManager(this@ENSyllableIntroductionActivity)
                adapter = syllableAdapter5
            }
        }


        // Left half of each row is the American form with r, right half the British form without
        // it; the header marks which half is which.
        StringBuilder().run {
            append("${getString(R.string.en_alp_content_23)}\t${getString(R.string.en_alp_content_24)} [AmE]\t")
            append("${getString(R.string.en_alp_content_23)}\t${getString(R.string.en_alp_content_24)} [BrE]\n")
            append("ɑːr	start  star	ɑː	start  star\n")
                .append("ɔːr	north  horse	ɔː	north  horse\n")
                .append("ɜːr	word  girl	ɜː	word  girl\n")
                .append("ər	letter  perceive	ə	letter  perceive")
            // One header plus four rows, with bre_target giving the spelling of each row in order.
            val bre_table = split("\n")
            val bre_target = mutableListOf<String>(
                "ar"
                , "or"
                , "or\nir"
                , "er"
            )
            val syllableAdapter6 = ENSyllableAdapter1(
                R.layout.en_syllable_table_1_item, bre_table, bre_target, 0, itemClickListener
            )
            findViewById<RecyclerView>(id.rv_6).run {
                layoutManager = LinearLayoutManager(this@ENSyllableIntroductionActivity)
                adapter = syllableAdapter6
            }
        }

        // All six layouts must contain only TextView children, since every child is cast to
        // TextView below.
        val llRoot : Array<LinearLayout> = arrayOf(
            findViewById(id.ll_color),
            findViewById(id.ll_apologize),
            findViewById(id.ll_analyze),
            findViewById(id.ll_traveling),
            findViewById(id.ll_licence),
            findViewById(id.ll_dialogue)
        )
        // The range 0..5 walks all six layouts; every child gets the shared listener, and only
        // child 0 is tagged so its tap uses the British lookup.
        for (i in 0..5) {
            val llRootCurrent = llRoot[i]
            val childCount = llRootCurrent.childCount
            for (childIndex in 0 until childCount) {
                // The first text of each row is marked as the British form
                if (childIndex == 0) {
                    (llRootCurrent.getChildAt(childIndex) as TextView).setTag(R.id.tag_is_bre, true)
                }
                (llRootCurrent.getChildAt(childIndex) as TextView).setOnClickListener(itemClickListener)
            }
        }


        // The directory is chosen by env.keyLanguage, with env.dataDir for any other value, and
        // the file name is appended directly with no separator inserted between them.
        val zipFile = File(
            StringBuilder().append(
                when (env.keyLanguage) {
                    1, 12, -> env.jsMainDir
                    3, 18, -> env.enMainDir
                    2, 13, -> env.koMainDir
                    5, 15, -> env.frMainDir
                    4, 14, -> env.esMainDir
                    6, 16, -> env.deMainDir
                    8, 17, -> env.ptMainDir
                    19, -> env.jpupupMainDir
                    20, -> env.krupupMainDir
                    21, 22, -> env.ruMainDir
                    23, 24, -> env.itMainDir
                    25, 26, -> env.arMainDir
                    else -> {
                        env.dataDir
                    }
                }
            ).append("encn-zy.zip").toString()
        )
        // The relative path is passed through DimenUtils.encryptUrl before being wrapped in a
        // DownloadItem together with env and the file name.
        val downloadSource = DownloadItem(
            DimenUtils.encryptUrl("encn/z/encn-zy.zip"),
            env, "encn-zy.zip"
        )

        // Download the archive when it is not there yet
        if (!zipFile.exists()) {
            val listIntro = resources
            // For these six language keys the index is drawn from nine values that leave out 3 and
            // 4; for every other key it is uniform over 1 to 11.
            val rIndex: Int = if (env.keyLanguage == 7 || env.keyLanguage == 3 || env.keyLanguage == 8
                || env.keyLanguage == 4 || env.keyLanguage == 5
                || env.keyLanguage == 6
            ) {
                intArrayOf(1, 2, 5, 6, 7, 8, 9, 10, 11)[Random().nextInt(9)]
            } else {
                Random().nextInt(11) + 1
            }
            // Requires a string resource named download_wait_txt_ followed by the chosen index,
            // for example download_wait_txt_7.
            val textId = listIntro.getIdentifier("download_wait_txt_$rIndex", "string", packageName)
            val introTxt = listIntro.getString(textId)
            // Indices 1, 2, 5, 6 and 8 to 11 get the quick_reminder line above the text; 3, 4 and
            // 7 show the text alone, so index 7 yields only its own message.
            if ((rIndex == 1 || rIndex == 2 || rIndex == 5 || rIndex == 6 || rIndex == 8
                        || rIndex == 9 || rIndex == 10 || rIndex == 11)
            ) {
                findViewById<TextView>(id.tv_loading_prompt)
                    .apply { text = StringBuilder(getString(R.string.quick_reminder)).appendLine().append(introTxt).toString() }
            } else {
                findViewById<TextView>(id.tv_loading_prompt)
                    .apply { text = introTxt }
            }

            // The download panel is shown before the transfer starts, and showLoadingStatus can
            // hide it again later.
            findViewById<LinearLayout>(id.ll_download)
                .run { visibility = View.VISIBLE }
            taskDisposer.download(downloadSource, SyllableProgressListener(this))
        } else {
            // The first task runs as the Completable action on an IO thread; the second, built
            // with this activity, runs on the main thread when that action finishes, and the
            // subscription is added to disposables.
            SyllableZipTask(0, zipFile).run {
                Completable.fromAction(this)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SyllableZipTask(1, this@ENSyllableIntroductionActivity))
                    .run { DimenUtils.addTo(this, disposables) }
            }
        }
    }


    /**
     * Cancels the downloader task identified by disposeToken after the base class has done its own
     * teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        taskDisposer.cancel(disposeToken)
    }


    /**
     * Progress text is the loading string, a space and status; the null-safe call skips the update
     * when the view is not found, and hideDownloading true collapses the download panel.
     */
    fun showLoadingStatus(status: String, hideDownloading: Boolean) {
        findViewById<TextView>(id.tv_loading_progress)?.run {
            text = StringBuilder(getString(R.string.loading)).append(" ").append(status).toString()
        }
        if (hideDownloading) {
            findViewById<LinearLayout>(id.ll_download)
                .run { visibility = View.GONE }
        }
    }


    /**
     * defaultIndex holds 0, the same value passed as the fourth argument to each table adapter
     * above.
     */
    companion object {
        const val defaultIndex = 0

    }
}
