/*
 * Builds a French pronunciation reference screen with the alphabet, the accented letters and one
 * table per sound listing the spellings that produce it. Each table is a RecyclerView fed from a
 * string field whose rows are separated by newlines. initViews sets up the toolbar and every table
 * with the same split, adapter, layout manager and tap-handler sequence. It then turns IPA symbols
 * inside the tv_span_N texts into clickable spans, adds tap handlers to two liaison examples and
 * checks for the audio zip. Every tap on a cell, a span or an example goes through
 * transliterator.convert, then MelletiaAudioPath.buildMelletiaPath, then speaker.play. The audio
 * zip is downloaded only when it is absent or empty, and the task id is kept so onDestroy can
 * cancel it.
 */
package com.ralnedex.lingoskill.franchskill.ui.learn

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio.MelletiaAudioPath
import app.lingo.core.audio.melletia.MelletiaConverter
import app.base.BaseApplication
import app.base.activity.BaseActivity
import app.download.queue.DownloadItem
import app.download.queue.Downloader
import app.download.queue.TaskListener
import app.util.ActivityCloseClickListener
import app.util.AudioPlayer
import app.util.DimenUtils
import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralnedex.lingoskill.espanskill.ui.learn.adapter.ESSyllableAdapter1
import com.ralnedex.lingoskill.franchskill.ui.learn.adapter.FRSyllableAdapter1
import java.io.File
import java.util.Arrays
import java.util.Locale

/**
 * getLayoutId and initViews override BaseActivity hooks, and initViews builds everything the
 * screen shows. The only teardown is the download cancel in onDestroy.
 */
open class FRSyllableIntroductionActivity : BaseActivity() {
    /**
     * The id of the running download, or 0 when none was started.
     */
    var downloadTaskId: Int = 0
    /**
     * Twenty-six rows, one per letter, each holding the capital and small form separated by a
     * space. setupItemClickListener relies on that space: when two words match ignoring case, only
     * the first is played. So a cell showing "B b" sends just "b" to the converter.
     */
    val alphabetLetters = "A a\nB b\nC c\nD d\nE e\nF f\nG g\nH h\nI i\nJ j\nK k\nL l\nM m\nN n\nO o\nP p\nQ q\nR r\nS s\nT t\nU u\nV v\nW w\nX x\nY y\nZ z"
    /**
     * Seven rows, each holding the accented or ligature forms, then a tab, then the base letter
     * pair in the same format as alphabetLetters. This table is built with a null spelling list.
     */
    val accentedLetters = "à, â, æ\tA a\né, è, ê, ë\tE e\nî, ï\tI i\nô, œ\tO o\nù, û, ü\tU u\nÿ\tY y\nç\tC c"

    /**
     * From here down, each string is one sound's table. Rows are separated by newlines, and within
     * a row a tab separates the spelling rule from an example word, as in "y\tstylo". The list
     * built beside each string in initViews or a load helper has one entry per row, in the same
     * order, so keep the two in step when editing either.
     */
    val iSpellings = "“i”在辅音的前面或后面\tlire\n“î” 在辅音的前面或后面\tîle\n“ï” 在“a”或“o”后面\tnaïf\n“y”\tstylo"
    val ySpellings = "u\tsur\nû\tsûr\neu在少数词中\tj’ai eu"
    val eAcute = "é\tétudiant\ner在词末\taimer\nez在词末\taimez\ned在词末\tpied\neds在词末\tpieds\nes在单音节词中\tdes\ne作为词首在desc-, dess-, ess-, eff中\tdescends"
    /**
     * Twelve rows, paired with the twelve entries of vowelEGraveList1 in initViews.
     */
    val eGrave = "è \tmère\nê \tfête\në \tNoël\ne在闭音节中\tcher\ne在相同的两个辅音字母前\telle\ne在词末-et，-ec中\tcet\ne在某些拉丁文词中\tvice versa\nei \tneiger\nai \tvrai\naî \tnaître\nay \ttramway\ney \ttrolley"
    val aSpellings = "a\tcarte\nà\tà\nas\tbras\ne\tfemme"
    val aCircumflex = "â\tpâle\nas在词末\tpas\na在-asse中\tclasse\na在[z]前\tphrase\na在词末为-aille的名词中\ttaille\na在-ation中\tnation\na在bl，br，dr，vr前\tcadre"
    val oSpellings = "o\tporte\nau在[r]前\tj’aurai\nau在少数词中\tmauvais\noi在少数词中\toignon\nu在词末-um中读[ɔm]，parfum除外\talbum"
    val ouAo = "ou\tou\noù\toù\noû\tgoût\naoû\taoût"
    val oCircumflex = "ô\ttôt\no在词末开音节中\tmétro\no在词末[z]前\tchose\no在-otion中\témotion\no在-osse结尾的部分词中\tgrosse\no在-ome中\tatome\no在-one结尾的个别词中\tzone\nau\tchaud\neau\teau"
    val euOeu = "eu在词末开音节中\tpeut\nœu在词末开音节中\tbœufs"
    val eu = "eu\theure\nœu\tsœur\nœ在少数词中\tœil\nue在字母c，g后\taccueil"
    val eSpellings = "e在单音节词末\tle\ne在【辅辅e辅】中\tgouvernement\ne在词首开音节中\tpremier\nai在少数词中\tnous faisons\non\tmonsieur"
    val nasalIn = "in\tvin\nim\tsimple\nain\tpain\naim\tfaim\nein\tplein\neim\tReims\nyn\tsyndicat\nen在i后\tbien\nen在é后\teuropéen\nen在某些拉丁文和外来词中\texamen"
    val nasalEn = "en\tlent\nen在词首，后接元音字母或字母n\tennui\nem\ttemps\nem在词首，后接m\temmener\nan\tchanter\nam\tcamp\naon少数词中\tpaon"
    val nasalOn = "on\tbon\nom\tnom\nun某些拉丁文词汇中\tsecundo\num某些拉丁文词汇中\tlumbago"
    val nasalUn = "un\tbrun\num\tparfum\neun在少数词中\tà jeun"
    val semiVowelISpellings = "i在元音前\tciel\n-il在元音后\ttravail\nill在元音后\tbataille\ny在词首\tyeux\ny在两个元音中（y=i+i）\tvoyelle"
    val semiVowelIllSpellings = "ill在辅音后\tfille\n“辅音+l”+ I + 元音\tplier\n“r+i”+元音\tcrier"
    val semiVowelIenSpellings = "ien\tbien"
    val semiVowelUSpellings = "u在元音前\thuit"
    val semiVowelOuSpellings = "ou在元音前\toui\nw\ttramway"
    val semiVowelOiSpellings = "oi\tmoi\noy\tmoyen\nœ在少数词中\tmœlle"
    val semiVowelOinSpellings = "oin\tpoint"
    val bSpellings = "b\tblanc\nb在少数词末\tclub"
    val pSpellings = "p\tporte\np在少数词末\tstop"
    val dSpellings = "d\tdeux\nd在少数词末\tsud"
    val tSpellings = "t\ttable\nth\tthé\nt在少数词末\texact"
    val gSpellings = "g在a，o，u和辅音字母前\tgare\ng在少数词末\tzigzag\ngu在e，i，y前\tguerre\nc在少数词中\tsecond"
    val xSpellings = "x在“ex”+元音中且在词首\texamen\nx在“inex”+元音中且在词首\tinexact"
    val kSpellings = "c, cc在a，o，u和辅音字母前\tcarte\nc在词末\tsac\nch在一些希腊词汇中\tchaos\nch在r，n前\tchrétien\nqu\tquel\nq在个别词末\tcinq\nk\tkilo"

    val xSoundSpellings = "x\tfixer\nx在词末\tindex\ncc在e，i前\taccent"
    val zSpellings = "z\tzéro\ns在两元音字母之间\trose\ns在少数词中\tsubsister\nx在少数词中\tdeuxième"
    val sSpellings = "s\tsi\ns在两元音之间，且在复合词的第二成分开始处\tantisocial\ns在部分词末\tfils\nss在部分词末\texpress\nc在e，i，y前\tce\nç在a，o，u前\tça\nsc在e，i前\tscène\nt在i前\tnation\nx在少数词中\tsix"
    val chSpellings = "ch\tchaud\nsh\tshako\nsch\tschéma"
    val j3s = "j\tje\ng在e，i，y前\tmanger\nge在a，o，u前\tmangeons"
    val vW = "v\tvalise\nw\twagon"
    val fSpellings = "f\teffort\nf在词末\tneuf\nph\tphoto"
    val nSpellings = "n\tne\nmn\tautomne"
    val mSpellings = "m\tpomme"
    val gn = "gn\tligne"
    val rSpellings = "r\trarement\nl在词末\tcher"
    val lSpellings = "l\tlivre, ville\nl在词末\tfil"

    /**
     * Created as a property initializer, so getEnv() is called while the activity is being
     * constructed, before initViews runs. checkAndDownloadAudio starts its task on this
     * downloader, and onDestroy cancels through it by downloadTaskId.
     */
    val downloader = Downloader(getEnv(), false)
    /**
     * Its output feeds MelletiaAudioPath.buildMelletiaPath for every sound played on this screen.
     */
    val transliterator = MelletiaConverter()
    /**
     * Built at construction time with this activity as its argument. Every tap handler on the
     * screen (table cells, spans and liaison examples) plays through this one instance.
     */
    val speaker = AudioPlayer(this)
    /** The alphabet grid's adapter. */
    lateinit var adapterAlphabet: ESSyllableAdapter1
    /** Set through CommonUtils.setAdapterAndActivity; the screen's own tables keep their adapters in locals. */
    var adapter: FRSyllableAdapter1? = null
    /**
     * Tab-separated bracketed symbols that highlightSpans searches for inside each tv_span_N text.
     * Each symbol found becomes the text of a SyllableSpan, so the brackets themselves are part of
     * what gets converted and played on click.
     */
    val ipaSymbols = "[\u0153]\t[\u025b]\t[\u0251]\t[\u0254]\t[\u00f8]\t[\u0259]\t[\u025b\u0303]\t[\u0251\u0303]\t[\u0254\u0303]\t[\u0265]\t[\u222b]\t[\u0292]\t[\u0272]\t[\u0153\u0303]\t[i]\t[y]\t[e]\t[a]\t[u]\t[o]\t[j]\t[ij]\t[w]\t[wa]\t[b]\t[p]\t[d]\t[t]\t[g]\t[gz]\t[k]\t[ks]\t[z]\t[s]\t[v]\t[f]\t[n]\t[m]\t[r]\t[l]\t[j\u025b\u0303]\t[w\u025b\u0303]"
    override fun getLayoutId(): Int {
        return R.layout.activity_fr_syllable_introduction
    }

    /**
     * Builds the whole screen in one pass. Order: the toolbar, the alphabet grid, the accented and
     * cedilla tables, the vowel and semi-vowel tables inline, the rest through the load helpers,
     * then the IPA spans, the liaison examples and the audio check. Each table repeats four steps:
     * split the string, create the adapter, attach a layout manager and the adapter, and register
     * the tap handler. A table that skips the last step is never seen by setupItemClickListener.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        val title = resources.getString(R.string.introduction)
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)
        mToolbar.title = title
        setSupportActionBar(mToolbar)
        // supportActionBar is non-null here only because setSupportActionBar was just called with
        // a toolbar. If that call moves below this line, the !! throws NullPointerException.
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.setDisplayShowTitleEnabled(true)
        actionBar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        mToolbar.setNavigationOnClickListener(ActivityCloseClickListener(this))

        // A regex split keeps the empty strings between separators, and dropLastWhile strips only
        // the trailing ones. So a final newline in the source string adds no blank row, but a
        // blank line in the middle would still become an empty row.
        val alphabetList = alphabetLetters.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // One of three tables (with the accented and cedilla tables) built with null instead of a
        // spelling list. It is also the only table using ESSyllableAdapter1 and the only adapter
        // kept in a field.
        val adapterAlphabet = ESSyllableAdapter1(R.layout.es_syllable_table_item_1, listOf(*alphabetList), null)
        this.adapterAlphabet = adapterAlphabet
        val rvAlphabet = findViewById<RecyclerView>(R.id.rv_french_alphabet)
        // Five columns: the 26 letter rows fill five full grid rows and leave "Z z" alone in a
        // sixth.
        rvAlphabet.layoutManager = GridLayoutManager(this@FRSyllableIntroductionActivity, 5)
        rvAlphabet.adapter = adapterAlphabet
        setupItemClickListener(adapterAlphabet)

        val accentedLetterList = accentedLetters.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val adapterExtra = FRSyllableAdapter1(R.layout.fr_syllable_table_item_2, listOf(*accentedLetterList), null)
        val rvExtra = findViewById<RecyclerView>(R.id.rv_french_alphabet_addition)
        rvExtra.layoutManager = LinearLayoutManager(this)
        rvExtra.adapter = adapterExtra
        setupItemClickListener(adapterExtra)

        // cedillaLetter is declared at the bottom of the class, but as a property initializer it
        // is set during construction. It therefore already holds its value when initViews runs.
        val cedillaLetterList = cedillaLetter.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val adapter5 = FRSyllableAdapter1(R.layout.fr_syllable_table_item_2, listOf(*cedillaLetterList), null)
        val rv5 = findViewById<RecyclerView>(R.id.rv_french_alphabet_addition_2)
        rv5.layoutManager = LinearLayoutManager(this)
        rv5.adapter = adapter5
        setupItemClickListener(adapter5)

        val vowelI = iSpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Arrays.asList gives a fixed-size list with one entry per iSpellings row, each entry a
        // spelling that appears in that row's text.
        val vowelIList1 = Arrays.asList("i", "î", "ï", "y")
        val adapterVowelI = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*vowelI), vowelIList1)
        val rvVowelI = findViewById<RecyclerView>(R.id.rv_basic_vowels_i)
        rvVowelI.layoutManager = LinearLayoutManager(this)
        rvVowelI.adapter = adapterVowelI
        setupItemClickListener(adapterVowelI)

        val vowelU = ySpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val vowelUList1 = Arrays.asList("u", "û", "eu")
        val adapterVowelU = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*vowelU), vowelUList1)
        val rvVowelU = findViewById<RecyclerView>(R.id.rv_basic_vowels_y)
        rvVowelU.layoutManager = LinearLayoutManager(this)
        rvVowelU.adapter = adapterVowelU
        setupItemClickListener(adapterVowelU)

        val vowelEAcute = eAcute.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val vowelEAcuteList1 = Arrays.asList("é", "er", "ez", "ed", "eds", "es", "e")
        val adapterVowelEAcute = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*vowelEAcute), vowelEAcuteList1)
        val rvVowelEAcute = findViewById<RecyclerView>(R.id.rv_basic_vowels_e)
        rvVowelEAcute.layoutManager = LinearLayoutManager(this)
        rvVowelEAcute.adapter = adapterVowelEAcute
        setupItemClickListener(adapterVowelEAcute)

        val vowelEGrave = eGrave.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Twelve entries for the twelve eGrave rows; the four plain "e" entries belong to the four
        // rules written on bare e.
        val vowelEGraveList1 = Arrays.asList("è", "ê", "ë", "e", "e", "e", "e", "ei", "ai", "aî", "ay", "ey")
        val adapterVowelEGrave = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*vowelEGrave), vowelEGraveList1)
        val rvVowelEGrave = findViewById<RecyclerView>(R.id.rv_basic_vowels_e_s)
        rvVowelEGrave.layoutManager = LinearLayoutManager(this)
        rvVowelEGrave.adapter = adapterVowelEGrave
        setupItemClickListener(adapterVowelEGrave)

        val vowelACircumflex = aCircumflex.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val vowelACircumflexList1 = Arrays.asList("â", "as", "a", "a", "a", "a", "a")
        val adapterVoalACircumflex = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*vowelACircumflex), vowelACircumflexList1)
        val rvVowelACircumflex = findViewById<RecyclerView>(R.id.rv_basic_vowels_a)
        rvVowelACircumflex.layoutManager = LinearLayoutManager(this)
        rvVowelACircumflex.adapter = adapterVoalACircumflex
        setupItemClickListener(adapterVoalACircumflex)

        val vowelA = aSpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val vowelAList1 = Arrays.asList("a", "à", "as", "e")
        val adapterVoalA = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*vowelA), vowelAList1)
        val rvVowelA = findViewById<RecyclerView>(R.id.rv_basic_vowels_a_s)
        rvVowelA.layoutManager = LinearLayoutManager(this)
        rvVowelA.adapter = adapterVoalA
        setupItemClickListener(adapterVoalA)

        val vowelO = oSpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val vowelOList = Arrays.asList("o", "au", "au", "oi", "u")
        val adapterVowelO = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*vowelO), vowelOList)
        val rvVowelO = findViewById<RecyclerView>(R.id.rv_basic_vowels_c_s)
        rvVowelO.layoutManager = LinearLayoutManager(this)
        rvVowelO.adapter = adapterVowelO
        setupItemClickListener(adapterVowelO)

        val ou = ouAo.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val ouList = Arrays.asList("ou", "où", "oû", "oû")
        val adapterOu = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*ou), ouList)
        val rvOu = findViewById<RecyclerView>(R.id.rv_basic_vowels_u)
        rvOu.layoutManager = LinearLayoutManager(this)
        rvOu.adapter = adapterOu
        setupItemClickListener(adapterOu)

        val vowelOCircumflex = oCircumflex.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val vowelOCircumflexList = Arrays.asList("ô", "o", "o", "o", "o", "o", "o", "au", "eau")
        val adapterVowelOCircumflex = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*vowelOCircumflex), vowelOCircumflexList)
        val rvVowelOCircumflex = findViewById<RecyclerView>(R.id.rv_basic_vowels_o)
        rvVowelOCircumflex.layoutManager = LinearLayoutManager(this)
        rvVowelOCircumflex.adapter = adapterVowelOCircumflex
        setupItemClickListener(adapterVowelOCircumflex)

        val vowelEuOeu = euOeu.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val vowelEuOeuList = Arrays.asList("eu", "œu")
        val adapterVowelEuOeu = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*vowelEuOeu), vowelEuOeuList)
        val rvVowelEuOeu = findViewById<RecyclerView>(R.id.rv_basic_vowels_mo)
        rvVowelEuOeu.layoutManager = LinearLayoutManager(this)
        rvVowelEuOeu.adapter = adapterVowelEuOeu
        setupItemClickListener(adapterVowelEuOeu)

        val vowelEuOeu2 = eu.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val vowelEuOeuList2 = Arrays.asList("eu", "œu", "œ", "ue")
        val adapterVowelEuOeu2 = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*vowelEuOeu2), vowelEuOeuList2)
        val rvVowelEuOeu2 = findViewById<RecyclerView>(R.id.rv_basic_vowels_oe)
        rvVowelEuOeu2.layoutManager = LinearLayoutManager(this)
        rvVowelEuOeu2.adapter = adapterVowelEuOeu2
        setupItemClickListener(adapterVowelEuOeu2)

        val vowelE = eSpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val vowelEList = Arrays.asList("e", "e", "e", "ai", "on")
        val adapterVowelE = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*vowelE), vowelEList)
        val rvVowelE = findViewById<RecyclerView>(R.id.rv_basic_vowels_e_s_2)
        rvVowelE.layoutManager = LinearLayoutManager(this)
        rvVowelE.adapter = adapterVowelE
        setupItemClickListener(adapterVowelE)

        val vowelIn = nasalIn.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Ten entries for the ten nasalIn rows; the last three are all "en", one for each context
        // in which nasalIn lists en.
        val vowelInList = Arrays.asList("in", "im", "ain", "aim", "ein", "eim", "yn", "en", "en", "en")
        val adapterVowelIn = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*vowelIn), vowelInList)
        val rvVowelIn = findViewById<RecyclerView>(R.id.rv_nasal_vowels_e_s)
        rvVowelIn.layoutManager = LinearLayoutManager(this)
        rvVowelIn.adapter = adapterVowelIn
        setupItemClickListener(adapterVowelIn)

        val vowelEn = nasalEn.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val vowelEnList = Arrays.asList("en", "en", "em", "em", "an", "am", "aon")
        val adapterVowelEn = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*vowelEn), vowelEnList)
        val rvVowelEn = findViewById<RecyclerView>(R.id.rv_nasal_vowels_a_s)
        rvVowelEn.layoutManager = LinearLayoutManager(this)
        rvVowelEn.adapter = adapterVowelEn
        setupItemClickListener(adapterVowelEn)

        val vowelOn = nasalOn.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val vowelOnList = Arrays.asList("on", "om", "un", "um")
        val adapterVowelOn = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*vowelOn), vowelOnList)
        val rvVowelOn = findViewById<RecyclerView>(R.id.rv_nasal_vowels_c_s)
        rvVowelOn.layoutManager = LinearLayoutManager(this)
        rvVowelOn.adapter = adapterVowelOn
        setupItemClickListener(adapterVowelOn)

        val vowelUn = nasalUn.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val vowelUnList = Arrays.asList("un", "um", "eun")
        val adapterUn = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*vowelUn), vowelUnList)
        val rvVowelUn = findViewById<RecyclerView>(R.id.rv_nasal_vowels_oe_s)
        rvVowelUn.layoutManager = LinearLayoutManager(this)
        rvVowelUn.adapter = adapterUn
        setupItemClickListener(adapterUn)

        val semiVowelI = semiVowelISpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val semiVowelIList = Arrays.asList("i", "il", "ill", "y", "y")
        val adapterSemiVowelI = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*semiVowelI), semiVowelIList)
        val rvSemiVowelI = findViewById<RecyclerView>(R.id.rv_semi_vowels_j)
        rvSemiVowelI.layoutManager = LinearLayoutManager(this)
        rvSemiVowelI.adapter = adapterSemiVowelI
        setupItemClickListener(adapterSemiVowelI)

        val semiVowelIll = semiVowelIllSpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val semiVowelIllList = Arrays.asList("ill", "i", "i")
        val adapterSemiVowelIll = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*semiVowelIll), semiVowelIllList)
        val rvSemiVowelIll = findViewById<RecyclerView>(R.id.rv_semi_vowels_ij)
        rvSemiVowelIll.layoutManager = LinearLayoutManager(this)
        rvSemiVowelIll.adapter = adapterSemiVowelIll
        setupItemClickListener(adapterSemiVowelIll)

        val semiVowelIen = semiVowelIenSpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // listOf with one element, for the single-row semiVowelIenSpellings. The single-row tables
        // in the load helpers use the same form.
        val semiVowelIenList = listOf("ien")
        val adapterjes = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*semiVowelIen), semiVowelIenList)
        val rvjes = findViewById<RecyclerView>(R.id.rv_semi_vowels_jes)
        rvjes.layoutManager = LinearLayoutManager(this)
        rvjes.adapter = adapterjes
        setupItemClickListener(adapterjes)

        // The remaining semi-vowel, consonant and other-consonant tables are built by the load
        // helpers below, each with the same four steps as the inline tables. The call order only
        // sets the order in which adapters are created, since each helper fills its own
        // RecyclerView id.
        loadSemiVowelsU()
        loadSemiVowelsW()
        loadSemiVowelsOi()
        loadSemiVowelsOin()

        loadConsonantsB()
        loadConsonantsP()
        loadConsonantsD()
        loadConsonantsT()
        loadConsonantsG()
        loadConsonantsGZ()
        loadConsonantsK()
        loadConsonantsKs()
        loadConsonantsZ()
        loadConsonantsS()
        loadConsonantsFS()
        loadConsonants3S()
        loadConsonantsV()
        loadConsonantsF()

        loadOtherConsonantsN()
        loadOtherConsonantsM()
        loadOtherConsonantsGn()
        loadOtherConsonantsR()
        loadOtherConsonantsL()

        // Highlight Span
        highlightSpans()

        // The liaison examples are played as whole sentences. The converter receives the full
        // text, punctuation included, and buildMelletiaPath turns the result into the path that
        // speaker plays.
        findViewById<TextView>(R.id.tv_liaison_example).setOnClickListener { speaker.play(MelletiaAudioPath.buildMelletiaPath(transliterator.convert("Vous allez écouter les explications."))) }
        findViewById<TextView>(R.id.tv_liaison_example_2).setOnClickListener { speaker.play(MelletiaAudioPath.buildMelletiaPath(transliterator.convert("Les élèves comprennent.")))}
        // Runs after the views exist, because the download callbacks and the unzip branch look up
        // rl_download and txt_dl_num through updateDownloadStatus.
        checkAndDownloadAudio()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels using the last id stored in downloadTaskId. When no download was started the
        // field is still 0, and that value is passed as it is.
        downloader.cancel(downloadTaskId)
    }

    fun checkAndDownloadAudio() {
        // Each pair of keyLanguage values maps to the same directory field on getEnv(), and any
        // value not listed falls back to dataDir. The zip path below is built inside whichever
        // directory is picked here.
        val mainDir: String = when (getEnv().keyLanguage) {
            1, 12 -> getEnv().jsMainDir
            2, 13 -> getEnv().koMainDir
            3, 18 -> getEnv().enMainDir
            4, 14 -> getEnv().esMainDir
            5, 15 -> getEnv().frMainDir
            6, 16 -> getEnv().deMainDir
            8, 17 -> getEnv().ptMainDir
            19 -> getEnv().jpupupMainDir
            20 -> getEnv().krupupMainDir
            21, 22 -> getEnv().ruMainDir
            23, 24 -> getEnv().itMainDir
            25, 26 -> getEnv().arMainDir
            else -> getEnv().dataDir
        }
        // The file name is appended with no separator, so each directory value must already end
        // with one. The same name is also passed to DownloadItem and to unzip, so changing it
        // means changing all three places.
        val zipPath = "${mainDir}frcn-zy.zip"
        val zipFile = File(zipPath)
        // The relative remote path goes through DimenUtils.encryptUrl. The result becomes the
        // DownloadItem's address, together with getEnv() and the local file name.
        val remote = DimenUtils.encryptUrl("frcn/z/frcn-zy.zip")
        var item = DownloadItem(remote, getEnv(), "frcn-zy.zip")

        // A missing or empty zip shows the progress panel and starts the download (an empty one
        // is deleted, as the downloader keeps a file it finds there). An existing zip is unzipped
        // where it lies, and the panel is hidden.
        if (!zipFile.exists() || zipFile.length() == 0L) {
            zipFile.delete()
            findViewById<RelativeLayout>(R.id.rl_download).visibility = View.VISIBLE
            // download returns the id that is stored here for onDestroy to cancel. onProgress
            // later overwrites it with the running task's own id.
            downloadTaskId = downloader.download(item, object : TaskListener {
                override fun onRetry(task: com.liulishuo.filedownloader.BaseDownloadTask, soFar: Int, total: Int) {
                }

                override fun onSuccess(task: com.liulishuo.filedownloader.BaseDownloadTask) {
                    // Success only sets "100%" and hides the panel; it does not unzip. Extraction
                    // happens in the else branch, on a later call of this method that finds the
                    // file present and non-empty.
                    updateDownloadStatus("100%", true)
                }

                override

                fun onProgress(task: com.liulishuo.filedownloader.BaseDownloadTask, soFar: Int, total: Int) {
                    // The cast assumes every BaseDownloadTask reaching this listener is a
                    // DownloadTask; any other subtype throws ClassCastException here.
                    this@FRSyllableIntroductionActivity.downloadTaskId = (task as com.liulishuo.filedownloader.DownloadTask).id
                }

                override fun onFailure(task: com.liulishuo.filedownloader.BaseDownloadTask, e: Throwable) {
                    // A failure also hides the panel, but with an empty text instead of a
                    // percentage.
                    updateDownloadStatus("", true)
                }

                override fun onPause(task: com.liulishuo.filedownloader.BaseDownloadTask) {
                }

                override fun onStart(task: com.liulishuo.filedownloader.BaseDownloadTask, soFar: Int, total: Int) {
                    // Computes the percentage from the progress counts. For example, 512 of 2048
                    // gives 512f / 2048 * 100 = 25.0, shown as "25%". Converting to Float first
                    // keeps integer division from truncating the ratio to 0.
                    val percent = soFar.toFloat() / total * 100
                    updateDownloadStatus(percent.toInt().toString() + "%", false)
                }
            })
        } else {
            // An existing non-empty zip is extracted into its own directory (zipFile.parent) every
            // time this runs. The panel is then hidden with an empty text.
            DimenUtils.unzip(zipFile.parent, "frcn-zy.zip", false)
            updateDownloadStatus("", true)
        }
    }

    /**
     * Shared by the download callbacks and the unzip branch. The percent text is written to
     * txt_dl_num only if that view exists in the layout. When complete is true, rl_download is
     * hidden; it is looked up without a null check, so it must be present.
     */
    fun updateDownloadStatus(percent: String, complete: Boolean) {
        val txtDlNum = findViewById<TextView>(R.id.txt_dl_num)
        if (txtDlNum != null) {
            txtDlNum.text = percent
        }
        if (complete) {
            findViewById<RelativeLayout>(R.id.rl_download).visibility = View.GONE
        }
    }

    /**
     * Like every load helper, this assumes its RecyclerView id is in the inflated layout.
     * findViewById returns a platform type here, so a missing view fails with NullPointerException
     * at the layoutManager assignment.
     */
    fun loadSemiVowelsU() {
        val semiVowelU = semiVowelUSpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val semiVowelUList = listOf("u")
        val adapterSemiVowelU = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*semiVowelU), semiVowelUList)
        val rvSemiVowelU = findViewById<RecyclerView>(R.id.rv_semi_vowels_u_s)
        rvSemiVowelU.layoutManager = LinearLayoutManager(this)
        rvSemiVowelU.adapter = adapterSemiVowelU
        setupItemClickListener(adapterSemiVowelU)
    }

    /**
     * Two entries, "ou" and "w", for the two semiVowelOuSpellings rows.
     */
    fun loadSemiVowelsW() {
        val semiVowelOu = semiVowelOuSpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val semiVowelOuList = Arrays.asList("ou", "w")
        val adapterSemiVowelOu = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*semiVowelOu), semiVowelOuList)
        val rvSemiVowelOu = findViewById<RecyclerView>(R.id.rv_semi_vowels_w)
        rvSemiVowelOu.layoutManager = LinearLayoutManager(this)
        rvSemiVowelOu.adapter = adapterSemiVowelOu
        setupItemClickListener(adapterSemiVowelOu)
    }

    fun loadSemiVowelsOin() {
        val semiVowelOin = semiVowelOinSpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val semiVowelOinList = listOf("oin")
        val adapterSemiVowelOin = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*semiVowelOin), semiVowelOinList)
        val rvSemiVowelOin = findViewById<RecyclerView>(R.id.rv_semi_vowels_we_s)
        rvSemiVowelOin.layoutManager = LinearLayoutManager(this)
        rvSemiVowelOin.adapter = adapterSemiVowelOin
        setupItemClickListener(adapterSemiVowelOin)
    }

    /**
     * Called before loadSemiVowelsOin in initViews although it is declared after it. The order
     * does not matter because the two fill different RecyclerViews.
     */
    fun loadSemiVowelsOi() {
        val semiVowelOi = semiVowelOiSpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val semiVowelOiList = Arrays.asList("oi", "oy", "œ")
        val adapterSemiVowelOi = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*semiVowelOi), semiVowelOiList)
        val rvSemiVowelOi = findViewById<RecyclerView>(R.id.rv_semi_vowels_wa)
        rvSemiVowelOi.layoutManager = LinearLayoutManager(this)
        rvSemiVowelOi.adapter = adapterSemiVowelOi
        setupItemClickListener(adapterSemiVowelOi)
    }

    fun loadConsonantsB() {
        val consonantButs = bSpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // The explicit type argument only states the element type. Both entries are "b", one per
        // bSpellings row.
        val consonantBList = Arrays.asList<String>("b", "b")
        val adapterConsonantB = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*consonantButs), consonantBList)
        val rvConsonantB = findViewById<RecyclerView>(R.id.rv_consonants_b)
        rvConsonantB.layoutManager = LinearLayoutManager(this)
        rvConsonantB.adapter = adapterConsonantB
        setupItemClickListener(adapterConsonantB)
    }

    fun loadConsonantsP() {
        val consonantPuts = pSpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val consonantPList = Arrays.asList<String>("p", "p")
        val adapterConsonantP = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*consonantPuts), consonantPList)
        val rvConsonantP = findViewById<RecyclerView>(R.id.rv_consonants_p)
        rvConsonantP.layoutManager = LinearLayoutManager(this)
        rvConsonantP.adapter = adapterConsonantP
        setupItemClickListener(adapterConsonantP)
    }

    fun loadConsonantsD() {
        val consonantDuts = dSpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val consonantDList = Arrays.asList<String>("d", "d")
        val adapterConsonantD = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*consonantDuts), consonantDList)
        val rvConsonantD = findViewById<RecyclerView>(R.id.rv_consonants_d)
        rvConsonantD.layoutManager = LinearLayoutManager(this)
        rvConsonantD.adapter = adapterConsonantD
        setupItemClickListener(adapterConsonantD)
    }

    fun loadConsonantsT() {
        val consonantTuts = tSpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Three entries for the three tSpellings rows; "th" sits in the middle to line up with the
        // thé row.
        val consonantTList = Arrays.asList("t", "th", "t")
        val adapterConsonantT = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*consonantTuts), consonantTList)
        val rvConsonantT = findViewById<RecyclerView>(R.id.rv_consonants_t)
        rvConsonantT.layoutManager = LinearLayoutManager(this)
        rvConsonantT.adapter = adapterConsonantT
        setupItemClickListener(adapterConsonantT)
    }

    fun loadConsonantsG() {
        val consonantGuts = gSpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // The fourth entry is "c", the spelling named in the row for second, not a g.
        val consonantGList = Arrays.asList<String>("g", "g", "g", "c")
        val adapterConsonantG = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*consonantGuts), consonantGList)
        val rvConsonantG = findViewById<RecyclerView>(R.id.rv_consonants_g)
        rvConsonantG.layoutManager = LinearLayoutManager(this)
        rvConsonantG.adapter = adapterConsonantG
        setupItemClickListener(adapterConsonantG)
    }

    fun loadConsonantsGZ() {
        val consonantGZuts = xSpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // xSpellings feeds the gz table here, while xSoundSpellings feeds the ks table in
        // loadConsonantsKs.
        val consonantGZList = Arrays.asList<String>("x", "x")
        val adapterConsonantGZ = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*consonantGZuts), consonantGZList)
        val rvConsonantGZ = findViewById<RecyclerView>(R.id.rv_consonants_gz)
        rvConsonantGZ.layoutManager = LinearLayoutManager(this)
        rvConsonantGZ.adapter = adapterConsonantGZ
        setupItemClickListener(adapterConsonantGZ)
    }

    fun loadConsonantsK() {
        val consonantKuts = kSpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Seven entries matching the seven kSpellings rows in order: two "c", two "ch", then "qu",
        // "q" and "k".
        val consonantKList = Arrays.asList<String>("c", "c", "ch", "ch", "qu", "q", "k")


        val adapterConsonantK = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*consonantKuts), consonantKList)
        val rvConsonantK = findViewById<RecyclerView>(R.id.rv_consonants_k)
        rvConsonantK.layoutManager = LinearLayoutManager(this)
        rvConsonantK.adapter = adapterConsonantK
        setupItemClickListener(adapterConsonantK)
    }

    fun loadConsonantsKs() {
        val consonantXuts = xSoundSpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val consonantXList = Arrays.asList<String>("x", "x", "cc")
        val adapterConsonantX = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*consonantXuts), consonantXList)
        val rvConsonantX = findViewById<RecyclerView>(R.id.rv_consonants_ks)
        rvConsonantX.layoutManager = LinearLayoutManager(this)
        rvConsonantX.adapter = adapterConsonantX
        setupItemClickListener(adapterConsonantX)
    }

    fun loadConsonantsZ() {
        val consonantZuts = zSpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val consonantZList = Arrays.asList<String>("z", "s", "s", "x")
        val adapterConsonantZ = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*consonantZuts), consonantZList)
        val rvConsonantZ = findViewById<RecyclerView>(R.id.rv_consonants_z)
        rvConsonantZ.layoutManager = LinearLayoutManager(this)
        rvConsonantZ.adapter = adapterConsonantZ
        setupItemClickListener(adapterConsonantZ)
    }

    fun loadConsonantsS() {
        val consonantSuts = sSpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Nine entries for the nine sSpellings rows. The first three are all "s", covering the
        // plain, compound-word and word-final rules.
        val consonantSList = Arrays.asList<String>("s", "s", "s", "ss", "c", "ç", "sc", "t", "x")
        val adapterConsonantS = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*consonantSuts), consonantSList)
        val rvConsonantS = findViewById<RecyclerView>(R.id.rv_consonants_s)
        rvConsonantS.layoutManager = LinearLayoutManager(this)
        rvConsonantS.adapter = adapterConsonantS
        setupItemClickListener(adapterConsonantS)
    }

    fun loadConsonantsFS() {
        val consonantFSuts = chSpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val consonantFSList = Arrays.asList<String>("ch", "sh", "sch")
        val adapterConsonantFS = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*consonantFSuts), consonantFSList)
        val rvConsonantFS = findViewById<RecyclerView>(R.id.rv_consonants_f_s)
        rvConsonantFS.layoutManager = LinearLayoutManager(this)
        rvConsonantFS.adapter = adapterConsonantFS
        setupItemClickListener(adapterConsonantFS)
    }

    fun loadConsonants3S() {
        val consonant3Suts = j3s.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // The third entry, "ge", lines up with the mangeons row, where g is followed by e before
        // a, o or u.
        val consonant3SList = Arrays.asList<String>("j", "g", "ge")
        val adapterConsonant3S = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*consonant3Suts), consonant3SList)
        val rvConsonant3S = findViewById<RecyclerView>(R.id.rv_consonants_3_s)
        rvConsonant3S.layoutManager = LinearLayoutManager(this)
        rvConsonant3S.adapter = adapterConsonant3S
        setupItemClickListener(adapterConsonant3S)
    }

    fun loadConsonantsV() {
        val consonantVsuts = vW.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val consonantVList = Arrays.asList<String>("v", "w")
        val adapterConsonantV = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*consonantVsuts), consonantVList)
        val rvConsonantV = findViewById<RecyclerView>(R.id.rv_consonants_v)
        rvConsonantV.layoutManager = LinearLayoutManager(this)
        rvConsonantV.adapter = adapterConsonantV
        setupItemClickListener(adapterConsonantV)
    }

    fun loadConsonantsF() {
        val consonantSuts = fSpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // The first entry is "ff", the letters as they appear in effort, rather than the "f"
        // written in that row's rule cell.
        val consonantFList = Arrays.asList<String>("ff", "f", "ph")
        val adapterConsonantF = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*consonantSuts), consonantFList)
        val rvConsonantF = findViewById<RecyclerView>(R.id.rv_consonants_f)
        rvConsonantF.layoutManager = LinearLayoutManager(this)
        rvConsonantF.adapter = adapterConsonantF
        setupItemClickListener(adapterConsonantF)
    }

    fun loadOtherConsonantsN() {
        val otherConsonantNSuts = nSpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val otherConsonantNList = Arrays.asList<String>("n", "mn")
        val adapterOtherConsonantN = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*otherConsonantNSuts), otherConsonantNList)
        val rvOtherConsonantN = findViewById<RecyclerView>(R.id.rv_other_consonants_n)
        rvOtherConsonantN.layoutManager = LinearLayoutManager(this)
        rvOtherConsonantN.adapter = adapterOtherConsonantN
        setupItemClickListener(adapterOtherConsonantN)
    }

    fun loadOtherConsonantsM() {
        val otherConsonantMSuts = mSpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // A single entry, "mm" as written in pomme, for the one-row mSpellings table.
        val otherConsonantMList = listOf("mm")
        val adapterOtherConsonantM = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*otherConsonantMSuts), otherConsonantMList)
        val rvOtherConsonantM = findViewById<RecyclerView>(R.id.rv_other_consonants_m)
        rvOtherConsonantM.layoutManager = LinearLayoutManager(this)
        rvOtherConsonantM.adapter = adapterOtherConsonantM
        setupItemClickListener(adapterOtherConsonantM)
    }

    fun loadOtherConsonantsGn() {
        val otherConsonantGnSuts = gn.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val otherConsonantGnList = listOf("gn")
        val adapterOtherConsonantGn = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*otherConsonantGnSuts), otherConsonantGnList)
        val rvOtherConsonantGn = findViewById<RecyclerView>(R.id.rv_other_consonants_n_s)
        rvOtherConsonantGn.layoutManager = LinearLayoutManager(this)
        rvOtherConsonantGn.adapter = adapterOtherConsonantGn
        setupItemClickListener(adapterOtherConsonantGn)
    }

    fun loadOtherConsonantsR() {
        val otherConsonantRSuts = rSpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val otherConsonantRList = Arrays.asList<String>("r", "r")
        val adapterOtherConsonantR = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*otherConsonantRSuts), otherConsonantRList)
        val rvOtherConsonantR = findViewById<RecyclerView>(R.id.rv_other_consonants_r)
        rvOtherConsonantR.layoutManager = LinearLayoutManager(this)
        rvOtherConsonantR.adapter = adapterOtherConsonantR
        setupItemClickListener(adapterOtherConsonantR)
    }

    fun loadOtherConsonantsL() {
        val otherConsonantLSuts = lSpellings.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val otherConsonantLList = Arrays.asList<String>("l\nll", "l")
        val adapterOtherConsonantL = FRSyllableAdapter1(R.layout.fr_syllable_table_item_1, listOf(*otherConsonantLSuts), otherConsonantLList)
        val rvOtherConsonantL = findViewById<RecyclerView>(R.id.rv_other_consonants_l)
        rvOtherConsonantL.layoutManager = LinearLayoutManager(this)
        rvOtherConsonantL.adapter = adapterOtherConsonantL
        setupItemClickListener(adapterOtherConsonantL)
    }

    /**
     * Resolves tv_span_1 through tv_span_42 by name through getIdentifier, so all of those ids
     * must be declared in the app's resources. A missing name returns 0 and throws
     * IllegalArgumentException, which stops initViews. An id that is declared but whose view is
     * not in this layout just gives null and is skipped.
     */
    fun highlightSpans() {
        val iconList = ipaSymbols.split("\t".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val ipaViewCollection = ArrayList<TextView>()
        for (i in 1..42) {
            val ipaTextViewId = "tv_span_$i"
            val resources = BaseApplication.getContext().resources
            val resId = resources.getIdentifier(ipaTextViewId, "id", BaseApplication.getContext().packageName)
            if (resId == 0) {
                throw IllegalArgumentException()
            } else {
                val tv = findViewById<TextView>(resId)
                if (tv != null) {
                    ipaViewCollection.add(tv)
                }
            }
        }
        // For each collected view, every ipaSymbols entry that its text contains is wrapped in a
        // SyllableSpan at its first occurrence. For example, a text containing "[b]" gets a span
        // over those three characters, and clicking it plays "[b]".
        for (tv in ipaViewCollection) {
            val ipaSentence = tv.text.toString()
            for (ipa in iconList) {
                if (ipaSentence.contains(ipa)) {
                    val ipaSpannable = SpannableString(ipaSentence)
                    ipaSpannable.setSpan(SyllableSpan(ipa), ipaSentence.indexOf(ipa), ipaSentence.indexOf(ipa) + ipa.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tv.text = ipaSpannable
                    // LinkMovementMethod routes touches on the text to ClickableSpan.onClick;
                    // without it the span would only be drawn.
                    tv.movementMethod = LinkMovementMethod.getInstance()
                }
            }
        }
    }

    /**
     * The parameter can be any table's adapter, whatever its name says. The handler reads
     * tv_content when the whole row (ll_parent) is the clicked child, or the clicked TextView's
     * own text for tv_right, tv_right_btm and tv_right_top. Any other child id leaves content
     * empty.
     */
    fun setupItemClickListener(adapterAlphabet: BaseQuickAdapter<*, *>) {
        adapterAlphabet.setOnItemChildClickListener { adapter, view, position ->
            var content = ""
            when (view.id) {
                R.id.ll_parent -> content = view.findViewById<TextView>(R.id.tv_content).text.toString()
                R.id.tv_right, R.id.tv_right_btm, R.id.tv_right_top -> content = (view as TextView).text.toString()
            }
            var ipaSpellings = content

            // Splitting on single spaces decides the branch below: "A a" gives ["A", "a"], and
            // "vice versa" gives ["vice", "versa"].
            val arSampleSyllables = ipaSpellings.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            // A sample like "A a" or one followed by a bracketed transcription plays only its first word
            if (arSampleSyllables.size > 1) {
                if (arSampleSyllables[0].toLowerCase(Locale.ROOT) == arSampleSyllables[1].toLowerCase(Locale.ROOT) || arSampleSyllables[1].startsWith("[") || arSampleSyllables[1].startsWith("(")) {
                    speaker.play(MelletiaAudioPath.buildMelletiaPath(transliterator.convert(arSampleSyllables[0].toLowerCase(Locale.ROOT))))
                    return@setOnItemChildClickListener
                }
            }
            // Any other text is spoken whole. For example, "vice versa" has two different words
            // and no bracket, so it is trimmed of edge characters up to space (tabs and newlines
            // included), lowercased and converted as one string.
            ipaSpellings = transliterator.convert(ipaSpellings.trim { it <= ' ' }.toLowerCase())
            speaker.play(MelletiaAudioPath.buildMelletiaPath(ipaSpellings))
        }
    }

    /**
     * An inner class, so onClick can reach the activity's transliterator and speaker. text is the
     * bracketed symbol the span covers, and it is converted and played exactly as stored.
     */
    inner class SyllableSpan(var text: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            val ipaSpellings = transliterator.convert(text)
            speaker.play(MelletiaAudioPath.buildMelletiaPath(ipaSpellings))
        }

        /**
         * Overrides without calling super, so only the accent color is applied; the link color and
         * underline from ClickableSpan's default drawing are left out.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = resources.getColor(R.color.colorAccent)
        }
    }


    /**
     * One row: the cedilla letter, a tab, then the base letter pair. initViews reads it for
     * rv_french_alphabet_addition_2.
     */
    val cedillaLetter = "ç\tC c"
}
