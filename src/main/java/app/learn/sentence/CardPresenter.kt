/*
 * Runs one picture-choice exercise for the Model_Sentence_040 with this id. load() must come
 * first, because getItems, bindViews, isReady and attachTo read the lateinit model and options it
 * sets. attachTo sets optionCount from the options and picks a matching layout. bindViews then
 * fills that many card slots with shuffled words and keeps each word in its card's tag. isReady
 * reads the tag of selectedView and compares its wordId with the answer word fetched from the
 * database.
 */
package app.learn.sentence

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import app.achievement.DatabaseManager
import app.base.BaseApplication
import app.download.queue.DownloadItem
import app.learn.presenter.exam.ExamView
import kotlinx.android.extensions.LayoutContainer as ModelCallback
import app.util.DisposableHolder
import app.util.sentenceFileName
import app.util.sentenceFilePath
import app.util.sentenceUrl
import app.util.wordImageFileName
import app.util.wordImageFilePath
import app.util.wordImageUrl
import app.util.wordJsonName
import app.util2.CommonUtils
import cn.quavovia.R
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.Model_Sentence_040
import com.ralnedex.lingoskill.`object`.Word
import com.ralnedex.lingoskill.`object`.WordDao
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil
import java.io.File

class CardPresenter(host: ExamView, id: Long): BaseWordModel(host, id), ModelCallback{
    var optionCount = 4
    lateinit var model: Model_Sentence_040
    lateinit var options: List<Word>
    /**
     * Cache behind findCachedView. A failed lookup is stored as null, so the next call searches
     * for that id again.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override val containerView: View
        get() = rootView

    private val lifecycleHelper = DisposableHolder()
    override fun load() {
        model = Model_Sentence_040.loadFullObject(id)?:throw NoSuchElemException(CardPresenter::class.java, id.toInt())
        options = model.optionList
    }

    /**
     * With selectedView null, isReady returns false until a card is picked again.
     */
    override fun prepare() {
        selectedView = null
        lifecycleHelper.dispose()
    }

    override fun getItems(): List<DownloadItem> {
        val ret = mutableListOf<DownloadItem>()
        ret.add(DownloadItem(sentenceUrl(model.sentenceId), env, sentenceFileName(model.sentenceId)))
        // Once the host is loaded, only the sentence item is returned. Otherwise one image item
        // follows per option, so four options give five items.
        if(host.isLoaded){return ret}
        options.forEach {
            ret.add(DownloadItem(wordImageUrl(it), env, wordImageFileName(it)))
            // val animation = it.Animation (Word has no Animation field; the value was never read)
        }
        return ret
    }

    override fun getTitle(): String = sentenceFilePath(model.sentenceId)

    override fun bindViews() {
        host.setCount(0)
        (findCachedView(com.ralnedex.lingoskill.R.id.iv_audio) as ImageView).setOnClickListener(SentenceClickListener(0, this))
        host.loadImage(getTitle(), findCachedView(com.ralnedex.lingoskill.R.id.iv_audio) as ImageView )
        val sentence = model.sentence
        setSubtitle(SentenceLayoutUtil.getSentencePrompt(sentence))
        // Slot 0 always gets options[0]. Each other slot redraws random indices until it finds an
        // unused wordId, which needs at least optionCount distinct wordIds. With optionCount equal
        // to options.size, for example 3 options, every option ends up used exactly once.
        val candidates = mutableListOf<Word?>()
        for (i in 0 until optionCount) {
            val selection: Word = if(i == 0){
                options[0]
            }else{
                if (options.size <= 0) throw RuntimeException()
                var index = CommonUtils.randomInt(options.size)
                while (candidates.any { it?.wordId == options[index].wordId }) {
                    if (options.size <= 0) throw RuntimeException()
                    index = CommonUtils.randomInt(options.size)
                }
                options[index]
            }
            candidates.add(selection)
        }

        // Shuffling keeps options[0] from always sitting in the first card.
        candidates.shuffle()
        for (i in 0 until optionCount) {
            val layoutId = getOptionViewId(i)
            val answerView = rootView.findViewById<View>(layoutId) as CardView
            val word = candidates[i]!!
            // isReady reads this tag back as the chosen Word.
            answerView.tag = word
            val imageView = answerView.findViewById<View>(R.id.img_view) as LottieAnimationView

            // Cards are resized only when device_oritation isn't "land". post runs CardSizeUpdater
            // later from the card's message queue, not during binding.
            if (context.getString(R.string.device_oritation) != "land") {
                answerView.post(CardSizeUpdater(this, answerView))
            }
            val file = File(wordImageFilePath(word))
            // main resource folder of the current course language
            val mainDir = when (env.keyLanguage) {
                // Most branches pair two keyLanguage values, for example 2 and 13 both use
                // koMainDir. Unlisted values fall back to env.dataDir.
                1, 12 -> env.jsMainDir
                2, 13 -> env.koMainDir
                3, 18 -> env.enMainDir
                4, 14 -> env.esMainDir
                5, 15 -> env.frMainDir
                6, 16 -> env.deMainDir
                8, 17 -> env.ptMainDir
                19 -> env.jpupupMainDir
                20 -> env.krupupMainDir
                21, 22 -> env.ruMainDir
                23, 24 -> env.itMainDir
                25, 26 -> env.arMainDir
                else -> env.dataDir
            }
            // The flag only tells AnimatedClickListener whether this word's JSON file exists.
            // Glide loads the still image in both cases.
            val animExists = CommonUtils.fileExists(mainDir + wordJsonName(word))
            Glide.with(context).load(file).into(imageView)
            answerView.setOnClickListener(AnimatedClickListener(this, animExists, imageView))
        }
        // Mode 1 does the same reload of getTitle() into iv_audio as the icon's mode 0.
        containerView.setOnClickListener(SentenceClickListener(1, this))
    }

    override fun isReady(): Boolean {
        var result = false
        // No selection gives false. A selected view without a tag also returns false and skips
        // setResult.
        selectedView?.let {v->
            if(v.tag == null)return false

            val selectedWord = v.tag as Word
            val wordId = model.answer
            var answerWord:Word? = null
            try{
                if (DatabaseManager.instance == null) {
                    synchronized(DatabaseManager::class.java) {
                        if (DatabaseManager.instance == null) {
                            DatabaseManager.instance = DatabaseManager(LingoSkillApplication.application!!)
                        }
                    }
                }
                // Takes the first Word whose wordId equals model.answer. Any exception, such as an
                // empty list, is swallowed and leaves answerWord null, so the pick counts as
                // wrong.
                answerWord = DatabaseManager.instance!!.daoSession.wordDao.queryBuilder()
                        .where(WordDao.Properties.WordId.eq(wordId))
                        .limit(1)
                        .list()[0] as Word?
            }catch (e: java.lang.Exception){
            }
            if(answerWord != null && answerWord.wordId == selectedWord.wordId){
                result = true
            }
            setResult(v, result)
            return result
        }
        return result
    }

    override fun getSubtitle(): String = CommonUtils.appendLongString(CommonUtils.newStringBuilderIntChar(1, ';'), id, ";4")

    override fun getPosition(): Int
        = 1

    override fun detachFrom(parent: ViewGroup?) {
    }

    override fun attachTo(parent: ViewGroup) {
        // Layouts exist for 2, 3 and 4 options. Any other count keeps the current layoutResId but
        // still sets optionCount.
        optionCount = options.size
        layoutResId =  when (optionCount) {
            2 -> R.layout.cn_sentence_model_view_4_2
            3 -> R.layout.cn_sentence_model_view_4_3
            4 -> R.layout.cn_sentence_model_view_4
            else -> layoutResId
        }
        super.attachTo(parent)
    }



    fun findCachedView(id:Int):View?{
        if(viewCache == null)viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            val root = rootView ?: return null
            view = root.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
    /**
     * Resolves the slot's id from a name built by CommonUtils. A result of 0 means no such id, so
     * it throws instead of letting bindViews search for id 0.
     */
    fun getOptionViewId(i: Int): Int {
        val resourceIdName = CommonUtils.concatCheckedString("rl_answer_", i, "iconName")
        val res_id = CommonUtils.getResourceId(BaseApplication.getContext(), "BaseApplication.getContext()", BaseApplication.getContext().resources, resourceIdName, "id")
        if (res_id != 0) {
            return res_id
        } else {
            throw IllegalArgumentException()
        }
    }
}
