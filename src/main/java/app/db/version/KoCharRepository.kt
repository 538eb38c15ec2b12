/*
 * Opens the bundled character database through a generated DAO session and builds Korean character
 * lessons from hard-coded Hangul rows. buildLessons reads the settings flag to choose basic or
 * complex vowel rows, splits each lesson string into rows and columns, and turns the chosen
 * characters into ids through findCharId. findCharId encodes each character before matching it
 * against the stored Character column. The title and subtitle arrays are indexed by the same
 * lesson position as the row list, so all three must stay in the same order. One shared repository
 * lives in the companion object and is created on the first getInstance call.
 */
package app.db.version

import android.content.Context
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.koreanskill.ui.syllable.`object`.KOCharLesson
import com.ralnedex.lingoskill.`object`.learn.DaoMaster
import com.ralnedex.lingoskill.`object`.DaoSession
import com.ralnedex.lingoskill.koreanskill.`object`.learn.KOCharDao
import com.ralnedex.lingoskill.`object`.KOCharPartDao
import com.ralnedex.lingoskill.`object`.KOCharMelletiaDao
import com.ralnedex.lingoskill.unity.env.Env
import app.base.rx.UiUtils
import app.util.DimenUtils
import java.util.ArrayList
import java.util.Random

class KoCharRepository(context: Context) {

    private val daoSession: DaoSession
    val koCharDao: KOCharDao
    val koCharPartDao: KOCharPartDao
    /**
     * Private and used only by getMelletia2. That method reads it from the shared instance, not
     * from this object.
     */
    private val koCharMelletiaDao: KOCharMelletiaDao

    /**
     * Runs before the property initializers declared below it, so the database is open before the
     * title strings are resolved. It opens version 1 of the database readable and throws if
     * Env.getEnv() returns null. All three DAOs come from the one session created here.
     */
    init {
        val dbHelper = KoCharDb(
            context, DATABASE_NAME, null, 1,
            DATABASE_NAME, Env.getEnv()!!
        )
        daoSession = DaoMaster(dbHelper.readableDatabase).newSession()
        koCharDao = daoSession.koCharDao
        koCharPartDao = daoSession.koCharPartDao
        koCharMelletiaDao = daoSession.koCharMelletiaDao
    }

    // Lesson titles
    private val vowelLessonTitles: Array<String> = arrayOf(
        UiUtils.getString(R.string.lesson_1_vowels),
        UiUtils.getString(R.string.lesson_2_silent_consonant),
        UiUtils.getString(R.string.lesson_3_consonants),
        UiUtils.getString(R.string.lesson_4_consonants),
        UiUtils.getString(R.string.lesson_5_consonants),
        UiUtils.getString(R.string.lesson_6_consonants),
        UiUtils.getString(R.string.lesson_7_consonants),
        UiUtils.getString(R.string.lesson_8_consonants)
    )

    /**
     * Indexed by lesson position 0..7, like vowelLessonTitles. UiUtils resolves every string once,
     * while the repository is being constructed.
     */
    private val complexVowelLessonTitles: Array<String> = arrayOf(
        UiUtils.getString(R.string.lesson_1_comples_vowels),
        UiUtils.getString(R.string.lesson_2_complex_vowels),
        UiUtils.getString(R.string.lesson_3_complex_vowels),
        UiUtils.getString(R.string.lesson_4_complex_vowels),
        UiUtils.getString(R.string.lesson_5_complex_vowels),
        UiUtils.getString(R.string.lesson_6_complex_vowels),
        UiUtils.getString(R.string.lesson_7_complex_vowels),
        UiUtils.getString(R.string.lesson_8_complex_vowels)
    )

    /**
     * Encodes the character's UTF-8 bytes with DimenUtils.base64Encode, shifts the letters through
     * modifyString, and returns the charId, as an Int, of the first row whose Character equals the
     * result. Any failure gives -1, including no match, because first() on an empty list throws.
     * Callers therefore get -1 in a lesson slot instead of an exception.
     */
    fun findCharId(encryptString: String): Int {
        return try {
            val queryBuilder = koCharDao.queryBuilder()
                .where(
                    KOCharDao.Properties.Character.eq(
                        modifyString(DimenUtils.base64Encode(encryptString.toByteArray()))
                    )
                )
                .limit(1)
            queryBuilder.list().first().charId.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    // Shifts every ASCII letter one place forward, wrapping 'z' to 'a' and 'Z' to 'A'.
    private fun modifyString(str: String): String {
        val sb = StringBuilder()
        for (element in str) {
            val c = element.toInt()
            // Digits and symbols pass through unchanged, so "Az9=" becomes "Ba9=".
            if (c == 122) sb.append('a')
            else if (c == 90) sb.append('A')
            else if (c in 97..121 || c in 65..89) sb.append((c + 1).toChar())
            else sb.append(c.toChar())
        }
        return sb.toString()
    }

    /**
     * Lesson subtitles, indexed like the title arrays. Entry 0 lists the bare vowels and entry 1
     * the syllables. Entries 2..7 put the lesson's consonants on a first line, above the vowel
     * line.
     */
    private val vowelCharTable: Array<String> = arrayOf(
        "ㅏ・ㅑ・ㅓ・ㅕ・ㅗ・ㅛ・ㅜ・ㅠ・ㅣ・ㅡ",
        "아・야・어・여・오・요・우・유・이・으",
        "ㄱ・ㅋ・ㄲ\nㅏ・ㅑ・ㅓ・ㅕ・ㅗ・ㅛ・ㅜ・ㅠ・ㅣ・ㅡ",
        "ㄷ・ㅌ・ㄸ\nㅏ・ㅑ・ㅓ・ㅕ・ㅗ・ㅛ・ㅜ・ㅠ・ㅣ・ㅡ",
        "ㅍ・ㅂ・ㅃ\nㅏ・ㅑ・ㅓ・ㅕ・ㅗ・ㅛ・ㅜ・ㅠ・ㅣ・ㅡ",
        "ㅅ・ㅆ\nㅏ・ㅑ・ㅓ・ㅕ・ㅗ・ㅛ・ㅜ・ㅠ・ㅣ・ㅡ",
        "ㅈ・ㅊ・ㅉ\nㅏ・ㅑ・ㅓ・ㅕ・ㅗ・ㅛ・ㅜ・ㅠ・ㅣ・ㅡ",
        "ㄴ・ㅁ・ㄹ・ㅎ\nㅏ・ㅑ・ㅓ・ㅕ・ㅗ・ㅛ・ㅜ・ㅠ・ㅣ・ㅡ"
    )

    /**
     * Same layout as vowelCharTable, but for the eleven complex vowels.
     */
    private val complexVowelCharTable: Array<String> = arrayOf(
        "ㅐ・ㅒ・ㅔ・ㅖ・ㅘ・ㅙ・ㅚ・ㅝ・ㅞ・ㅟ・ㅢ",
        "애・얘・에・예・와・왜・외・워・웨・위・의",
        "ㄱ・ㅋ・ㄲ\nㅐ・ㅒ・ㅔ・ㅖ・ㅘ・ㅙ・ㅚ・ㅝ・ㅞ・ㅟ・ㅢ",
        "ㄷ・ㅌ・ㄸ\nㅐ・ㅒ・ㅔ・ㅖ・ㅘ・ㅙ・ㅚ・ㅝ・ㅞ・ㅟ・ㅢ",
        "ㅍ・ㅂ・ㅃ\nㅐ・ㅒ・ㅔ・ㅖ・ㅘ・ㅙ・ㅚ・ㅝ・ㅞ・ㅟ・ㅢ",
        "ㅅ・ㅆ\nㅐ・ㅒ・ㅔ・ㅖ・ㅘ・ㅙ・ㅚ・ㅝ・ㅞ・ㅟ・ㅢ",
        "ㅈ・ㅊ・ㅉ\nㅐ・ㅒ・ㅔ・ㅖ・ㅘ・ㅙ・ㅚ・ㅝ・ㅞ・ㅟ・ㅢ",
        "ㄴ・ㅁ・ㄹ・ㅎ\nㅐ・ㅒ・ㅔ・ㅖ・ㅘ・ㅙ・ㅚ・ㅝ・ㅞ・ㅟ・ㅢ"
    )

    // Data rows: rows separated by ';', characters by '\t'
    private val basicVowelJamo =
        "ㅏ\tㅑ\tㅓ\tㅕ\tㅗ\tㅛ\tㅜ\tㅠ\tㅡ\tㅣ"
    private val basicVowelSyllables =
        "아\t야\t어\t여\t오\t요\t우\t유\t으\t이"
    /**
     * A multi-row string holds one row per initial consonant. Column 0 pairs that consonant with
     * the first vowel, and the remaining columns follow the vowel order of the jamo row: ten
     * columns in basic rows, eleven in complex ones. The number of ';' parts picks the branch in
     * buildLessons.
     */
    private val giyeokRows =
        "가\t갸\t거\t겨\t고\t교\t구\t규\t그\t기;카\t캬\t커\t켜\t코\t쿄\t쿠\t큐\t크\t키;까\t꺄\t꺼\t껴\t꼬\t꾜\t꾸\t뀨\t끄\t끼"
    private val digeutRows =
        "다\t댜\t더\t뎌\t도\t됴\t두\t듀\t드\t디;타\t탸\t터\t텨\t토\t툐\t투\t튜\t트\t티;따\t땨\t떠\t뗘\t또\t뚀\t뚜\t뜌\t뜨\t띠"
    private val bieupRows =
        "파\t퍄\t퍼\t펴\t포\t표\t푸\t퓨\t프\t피;바\t뱌\t버\t벼\t보\t뵤\t부\t뷰\t브\t비;빠\t뺘\t뻐\t뼈\t뽀\t뾰\t뿌\t쀼\t쁘\t삐"
    /**
     * Has only two rows, so this lesson takes the two-row branch.
     */
    private val siotRows =
        "사\t샤\t서\t셔\t소\t쇼\t수\t슈\t스\t시;싸\t쌰\t써\t쎠\t쏘\t쑈\t쑤\t쓔\t쓰\t씨"
    private val jieutRows =
        "자\t쟈\t저\t져\t조\t죠\t주\t쥬\t즈\t지;차\t챠\t처\t쳐\t초\t쵸\t추\t츄\t츠\t치;짜\t쨔\t쩌\t쪄\t쪼\t쬬\t쭈\t쮸\t쯔\t찌"
    /**
     * Has four rows, which sends it to the else branch of buildLessons.
     */
    private val nieunRows =
        "나\t냐\t너\t녀\t노\t뇨\t누\t뉴\t느\t니;마\t먀\t머\t며\t모\t묘\t무\t뮤\t므\t미;라\t랴\t러\t려\t로\t료\t루\t류\t르\t리;하\t햐\t허\t혀\t호\t효\t후\t휴\t흐\t히"
    private val complexVowelJamo =
        "ㅐ\tㅒ\tㅔ\tㅖ\tㅘ\tㅙ\tㅚ\tㅝ\tㅞ\tㅟ\tㅢ"
    private val complexVowelSyllables =
        "애\t얘\t에\t예\t와\t왜\t외\t워\t웨\t위\t의"
    private val giyeokComplexRows =
        "개\t걔\t게\t계\t과\t괘\t괴\t궈\t궤\t귀\t긔;캐\t컈\t케\t켸\t콰\t쾌\t쾨\t쿼\t퀘\t퀴\t킈;깨\t꺠\t께\t꼐\t꽈\t꽤\t꾀\t꿔\t꿰\t뀌\t끠"
    private val digeutComplexRows =
        "대\t댸\t데\t뎨\t돠\t돼\t되\t둬\t뒈\t뒤\t듸;태\t턔\t테\t톄\t톼\t퇘\t퇴\t퉈\t퉤\t튀\t틔;때\t떄\t떼\t뗴\t똬\t뙈\t뙤\t뚸\t뛔\t뛰\t띄"
    private val bieupComplexRows =
        "패\t퍠\t페\t폐\t퐈\t퐤\t푀\t풔\t풰\t퓌\t픠;배\t뱨\t베\t볘\t봐\t봬\t뵈\t붜\t붸\t뷔\t븨;빼\t뺴\t뻬\t뼤\t뽜\t뽸\t뾔\t뿨\t쀄\t쀠\t쁴"
    private val siotComplexRows =
        "새\t섀\t세\t셰\t솨\t쇄\t쇠\t숴\t쉐\t쉬\t싀;쌔\t썌\t쎄\t쎼\t쏴\t쐐\t쐬\t쒀\t쒜\t쒸\t씌"
    private val jieutComplexRows =
        "재\t쟤\t제\t졔\t좌\t좨\t죄\t줘\t줴\t쥐\t즤;채\t챼\t체\t쳬\t촤\t쵀\t최\t춰\t췌\t취\t츼;째\t쨰\t쩨\t쪠\t쫘\t쫴\t쬐\t쭤\t쮀\t쮜\t쯰"
    private val nieunComplexRows =
        "내\t냬\t네\t녜\t놔\t놰\t뇌\t눠\t눼\t뉘\t늬;매\t먜\t메\t몌\t뫄\t뫠\t뫼\t뭐\t뭬\t뮈\t믜;래\t럐\t레\t례\t롸\t뢔\t뢰\t뤄\t뤠\t뤼\t릐;해\t햬\t헤\t혜\t화\t홰\t회\t훠\t훼\t휘\t희"

    // Splits on the delimiter and drops trailing empty parts.
    private fun splitParts(delimiter: String, value: String): Collection<String> {
        return value.split(delimiter).dropLastWhile { it.isEmpty() }
    }

    // Picks `size` distinct random column offsets in 0..8.
    private fun pickIndices(size: Int): IntArray {
        val rng = Random()
        val list = ArrayList<Int>()
        // Duplicates are thrown away and redrawn until size distinct values exist. The break at
        // nine ends the loop once every offset is taken. A size above 9 would then make list[it]
        // throw, so callers must pass at most 9.
        while (list.size < size) {
            val candidate = rng.nextInt(9)
            if (-1 == list.indexOf(candidate)) {
                list.add(candidate)
            }
            if (list.size >= 9) break
        }
        return IntArray(size) { list[it] }
    }

    /**
     * Returns eight lessons with ids 0..7, one per row string, in the order the rows are added.
     * Every character slot costs one database query through findCharId.
     */
    fun buildLessons(): List<KOCharLesson> {
        val rows = ArrayList<String>()

        // Each check picks the basic or the complex variant of the same lesson. The order of these
        // adds fixes the lesson ids, so it must match the title and subtitle tables.
        if (LingoSkillApplication.settings().isVowel) {
            rows.add(basicVowelJamo)
        } else {
            rows.add(complexVowelJamo)
        }
        if (LingoSkillApplication.settings().isVowel) {
            rows.add(basicVowelSyllables)
        } else {
            rows.add(complexVowelSyllables)
        }
        if (LingoSkillApplication.settings().isVowel) {
            rows.add(giyeokRows)
        } else {
            rows.add(giyeokComplexRows)
        }

        if (LingoSkillApplication.settings().isVowel) {
            rows.add(digeutRows)
        } else {
            rows.add(digeutComplexRows)
        }
        if (LingoSkillApplication.settings().isVowel) {
            rows.add(bieupRows)
        } else {
            rows.add(bieupComplexRows)
        }
        if (LingoSkillApplication.settings().isVowel) {
            rows.add(siotRows)
        } else {
            rows.add(siotComplexRows)
        }

        if (LingoSkillApplication.settings().isVowel) {
            rows.add(jieutRows)
        } else {
            rows.add(jieutComplexRows)
        }
        if (LingoSkillApplication.settings().isVowel) {
            rows.add(nieunRows)
        } else {
            rows.add(nieunComplexRows)
        }

        val lessons = ArrayList<KOCharLesson>()
        for ((lessonIdx, raw) in rows.withIndex()) {
            // The number of ';' parts sets how many characters the lesson holds: 10, 10, 12 or 16.
            val subEntries = splitParts(";", raw).toTypedArray()

            val lesson = KOCharLesson()
            lesson.id = lessonIdx

            when (subEntries.size) {
                1 -> {
                    lesson.title =
                        if (LingoSkillApplication.settings().isVowel) vowelLessonTitles[lessonIdx] else complexVowelLessonTitles[lessonIdx]

                    lesson.subtitle =
                        if (LingoSkillApplication.settings().isVowel) vowelCharTable[lessonIdx] else complexVowelCharTable[lessonIdx]

                    val characters = splitParts("\t", raw).toTypedArray()

                    // Only columns 0..9 are looked up. A complex row's eleventh entry is therefore
                    // never included in a one-row lesson.
                    val indices = IntArray(10)
                    for (i in 0..9) {
                        indices[i] = findCharId(characters[i])
                    }
                    lesson.charIndices = indices
                }

                2 -> {
                    lesson.title =
                        if (LingoSkillApplication.settings().isVowel) vowelLessonTitles[lessonIdx] else complexVowelLessonTitles[lessonIdx]
                    lesson.subtitle =
                        if (LingoSkillApplication.settings().isVowel) vowelCharTable[lessonIdx] else complexVowelCharTable[lessonIdx]

                    val row0 = splitParts("\t", subEntries[0]).toTypedArray()
                    val row1 = splitParts("\t", subEntries[1]).toTypedArray()

                    val indices = IntArray(10)
                    var slot = 0
                    // Column 0 of each row comes first, followed by pairs taken from the same
                    // random column. For example, picks [3,0,7,5] give columns 4,1,8,6 and fill
                    // slots 2..9 as row0[4], row1[4], row0[1], row1[1] and so on. That makes 2 +
                    // 4×2 = 10 slots.
                    indices[slot++] = findCharId(row0[0])
                    indices[slot++] = findCharId(row1[0])

                    // Adding 1 skips column 0, which is already placed, so random columns fall in
                    // 1..9. Column 10 of a complex row is never drawn.
                    val picks = pickIndices(4)
                    for (n in 0 until 4) {
                        val col = picks[n] + 1
                        indices[slot++] = findCharId(row0[col])
                        indices[slot++] = findCharId(row1[col])
                    }
                    lesson.charIndices = indices
                }

                3 -> {
                    lesson.title =
                        if (LingoSkillApplication.settings().isVowel) vowelLessonTitles[lessonIdx] else complexVowelLessonTitles[lessonIdx]
                    lesson.subtitle =
                        if (LingoSkillApplication.settings().isVowel) vowelCharTable[lessonIdx] else complexVowelCharTable[lessonIdx]

                    val row0 = splitParts("\t", subEntries[0]).toTypedArray()
                    val row1 = splitParts("\t", subEntries[1]).toTypedArray()
                    val row2 = splitParts("\t", subEntries[2]).toTypedArray()

                    // 3 + 3×3 = 12 slots: the three column-0 entries first, then three random
                    // columns across all three rows.
                    val indices = IntArray(12)
                    var slot = 0
                    indices[slot++] = findCharId(row0[0])
                    indices[slot++] = findCharId(row1[0])
                    indices[slot++] = findCharId(row2[0])

                    val picks = pickIndices(3)
                    for (n in 0 until 3) {
                        val col = picks[n] + 1
                        indices[slot++] = findCharId(row0[col])
                        indices[slot++] = findCharId(row1[col])
                        indices[slot++] = findCharId(row2[col])
                    }
                    lesson.charIndices = indices
                }

                else -> {
                    lesson.title =
                        if (LingoSkillApplication.settings().isVowel) vowelLessonTitles[lessonIdx] else complexVowelLessonTitles[lessonIdx]

                    lesson.subtitle =
                        if (LingoSkillApplication.settings().isVowel) vowelCharTable[lessonIdx] else complexVowelCharTable[lessonIdx]

                    val row0 = splitParts("\t", subEntries[0]).toTypedArray()
                    val row1 = splitParts("\t", subEntries[1]).toTypedArray()
                    val row2 = splitParts("\t", subEntries[2]).toTypedArray()
                    val row3 = splitParts("\t", subEntries[3]).toTypedArray()

                    // Reached by four-row strings. 4 + 3×4 = 16 slots, with three random columns
                    // shared by all four rows.
                    val indices = IntArray(16)
                    var slot = 0
                    indices[slot++] = findCharId(row0[0])
                    indices[slot++] = findCharId(row1[0])
                    indices[slot++] = findCharId(row2[0])
                    indices[slot++] = findCharId(row3[0])

                    val picks = pickIndices(3)
                    for (n in 0 until 3) {
                        val col = picks[n] + 1
                        indices[slot++] = findCharId(row0[col])
                        indices[slot++] = findCharId(row1[col])
                        indices[slot++] = findCharId(row2[col])
                        indices[slot++] = findCharId(row3[col])
                    }
                    lesson.charIndices = indices
                }
            }

            // Lessons are added in row order, so a lesson's position in the list equals its id.
            lessons.add(lesson)
        }
        return lessons
    }

    /**
     * Looks up the melletia through the shared instance rather than this one. Returns null when no
     * row matches the character as given; no decoding is done here.
     */
    fun getMelletia2(character: String): String? {
        val result = getInstance().koCharMelletiaDao.queryBuilder()
            .where(KOCharMelletiaDao.Properties.Character.eq(character))
            .limit(1)
            .list()
        // The character is matched as given. When several rows match, only the first row's
        // melletia is returned.
        return if (result.isEmpty()) null else result.first().melletia
    }

    companion object {

        /**
         * Used both as the file name to open and as the extra name argument passed to KoCharDb.
         */
        private const val DATABASE_NAME = "KoChar.db"

        /**
         * Public and mutable: code that sets or clears it changes what the next getInstance call
         * returns.
         */
        @JvmField var instance: KoCharRepository? = null

        fun getInstance(): KoCharRepository {
            // Double-checked locking. The unlocked read skips the lock once the instance is set.
            // The second check inside the lock stops two threads that both saw null from each
            // building a repository. Construction uses the application context and throws if that
            // context is null.
            return instance ?: synchronized(KoCharRepository::class.java) {
                instance ?: KoCharRepository(LingoSkillApplication.application!!).also {
                    instance = it
                }
            }
        }
    }
}
