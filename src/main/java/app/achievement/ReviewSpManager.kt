/*
 * Stores one review record per learned item in a local database and merges those records with JSON
 * exchanged with a server. Each record is keyed by a colon-separated id of the form "<course
 * code>:<type letter>:<object id>". Local answers go through getOrCreateReview and then
 * applyReviewResult, which set the status letter, the sort index and the history string, and take
 * a new version from a counter kept in Env. Sync is driven by versions: listIdsNewerThan picks the
 * records past the last synced version, reviewsToJson serialises them, bumpVersions renumbers
 * them, and importReviews merges incoming records by keeping the newer status and the union of
 * both histories. The query methods filter by course-code prefix, unit, element type and status
 * letter, and use the comparator objects for ordering.
 */
package app.achievement

import android.text.TextUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.BaseReviewGroup
import com.ralnedex.lingoskill.`object`.ReviewSp
import com.ralnedex.lingoskill.`object`.ReviewSpDao
import com.ralnedex.lingoskill.`object`.Unit
import com.ralnedex.lingoskill.unity.env.Env
import app.util.LanguageUtil
import app.util.parseLongArray
import java.util.ArrayList
import java.util.Collections

class ReviewSpManager {
    /**
     * Every manager shares the single AchievementDbHelper instance, which the init block creates
     * on first use with double-checked locking.
     */
    val dbHelper: AchievementDbHelper

    init {
        if (AchievementDbHelper.instance == null) {
            synchronized(AchievementDbHelper::class.java) {
                if (AchievementDbHelper.instance == null) {
                    // The application instance must already exist, or the !! throws.
                    AchievementDbHelper.instance = AchievementDbHelper(LingoSkillApplication.instance!!)
                }
            }
        }
        dbHelper = AchievementDbHelper.instance!!
    }

    /**
     * This builds the key from the current course code and routes it through getOrCreateReview and
     * then applyReviewResult. justCreated is false, so a status of -1 also marks the record as a
     * wrong test, and the network flag is true, so the answer is appended to the history.
     */
    fun recordReview(elemType: Int, objId: Long, status: Int, result: Int, unit: Int) {
        applyReviewResult(getOrCreateReview(makeCwsKey(elemType, objId), unit), status, result, false, true)
    }

    /**
     * Each element must be an object with string fields CWSId, SRS, LastStatus, SortIndex and
     * WrongtestStatus and an int field Version. Every merged or new record is collected and
     * written in one transaction at the end.
     */
    fun importReviews(jsonArray: JsonArray) {
        val reviewList: MutableList<ReviewSp> = ArrayList()
        for (element in jsonArray) {
            val jsonReview = element as JsonObject
            val cwsId = jsonReview["CWSId"].asString
            val localVersion = jsonReview["Version"].asInt
            val srs = jsonReview["SRS"].asString
            val lastStatus = jsonReview["LastStatus"].asString
            val sortIndex = jsonReview["SortIndex"].asString
            // If a local record exists it is merged field by field; otherwise a new record is
            // built only from the server data.
            var review = findByCwsId(cwsId)
            val serverHistory = ArrayList<String>()
            if (!TextUtils.isEmpty(srs)) {
                Collections.addAll(serverHistory, *srs
                        .split(",".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray())
            }
            val serverStatus = jsonReview["WrongtestStatus"].asString
            if (review != null) {
                val localHistory = review.srs
                val finHistory = ArrayList<String>()
                if (!TextUtils.isEmpty(localHistory)) {
                    Collections.addAll(finHistory, *localHistory
                            .split(",".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray())
                }
                // remove duplications of server history
                finHistory.removeAll(serverHistory)
                // append server history to the end
                finHistory.addAll(serverHistory)
                // Example: local history "10:1:A,20:0:C" and server history "20:0:C,30:1:A" give
                // "10:1:A" after the removal, then "10:1:A,20:0:C,30:1:A". writeSrs also re-sorts
                // the result by timestamp.
                writeSrs(review, finHistory)

                // Only the leading number before ":" is compared, and the side with the larger
                // number wins. For example, a server value "1700:1" replaces a local value
                // "1600:0". An empty local value counts as 0.
                if (!TextUtils.isEmpty(serverStatus)) {
                    val serverWrongTime = serverStatus.split(":".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()[0].toInt()
                    val localWrongTime = if (!TextUtils.isEmpty(review.wrongtestStatus)) review.wrongtestStatus.split(":".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()[0].toInt() else 0
                    if (serverWrongTime > localWrongTime) {
                        review.wrongtestStatus = serverStatus
                    }
                }

                if (!TextUtils.isEmpty(sortIndex)) {
                    // The sort index has the form "<status>:<time>", so field 1 is the time. The
                    // server status, sort index and time replace the local ones only when the
                    // server time is strictly later.
                    val sortPointer = sortIndex.trim().split(":")[1].toInt()
                    val existSortPointer = if (!TextUtils.isEmpty(review.sortIndex)) review.sortIndex.split(":".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()[1].toInt() else 0
                    if (sortPointer > existSortPointer) {
                        review.sortIndex = sortIndex
                        review.lastStatus = lastStatus
                        review.lastTime = sortPointer.toLong()
                    }
                }
                // The server version is always taken, whichever side won the field comparisons
                // above.
                review.version = localVersion
            } else {
                review = ReviewSp()
                review.version = localVersion
                // Any parse failure in this block logs the error and skips the element, so it
                // never reaches reviewList.
                try {
                    writeSrs(review, serverHistory)
                    review.cwsId = cwsId
                    review.lan = langOf(review.cwsId)
                    review.elemType = elemTypeOf(review.cwsId)
                    review.unit = jsonReview["Unit"].asInt
                    review.wrongtestStatus = serverStatus
                    if (!TextUtils.isEmpty(sortIndex)) {
                        val sortPointer = sortIndex.trim().split(":")[1].toInt()
                        review.sortIndex = sortIndex
                        review.lastStatus = lastStatus
                        review.lastTime = sortPointer.toLong()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    continue
                }
            }
            reviewList.add(review)
        }
        // Existing keys are overwritten, so a record is never duplicated.
        dbHelper.reviewSpDao.insertOrReplaceInTx(reviewList)
    }

    /**
     * Returns the highest stored version, or 0 when the table is empty.
     */
    val maxVersion: Int
        get() {
            var maxVersion = 0
            val qb = dbHelper.reviewSpDao.queryBuilder()
            qb.orderDesc(ReviewSpDao.Properties.Version)
            qb.limit(1)
            val review = qb.unique()
            if (review != null) {
                maxVersion = review.version
            }
            return maxVersion
        }

    /**
     * This matches every key that begins with keyLan. Column 0 of each row is read as the primary
     * key and deleted one row at a time.
     */
    fun deleteByLanguage(keyLan: String) {
        val qb = dbHelper.reviewSpDao.queryBuilder()
        qb.where(ReviewSpDao.Properties.CWSId.like("$keyLan%"))
        val c = qb.buildCursor().query()
        while (c.moveToNext()) {
            val cwsId = c.getString(0)
            dbHelper.reviewSpDao.deleteByKey(cwsId)
        }
        c.close()
    }

    fun deleteByCwsId(cwsId: String) {
        dbHelper.reviewSpDao.deleteByKey(cwsId)
    }

    /**
     * Counts only the records of the current course, by key prefix, whose element type matches.
     */
    fun countByElemType(elemType: Int): Int {
        val qb = dbHelper.reviewSpDao.queryBuilder()
        qb.where(ReviewSpDao.Properties.ElemType.eq(elemType),
                ReviewSpDao.Properties.CWSId.like(LanguageUtil.getCourseCode() + "%"))
        val cursor = qb.buildCursor().query()
        val count = cursor.count
        cursor.close()
        return count
    }

    /**
     * A unit of -1 means all units of the current course. A record counts as marked when the
     * second ":" field of its wrong-test status is "1", as in "1700000000:1", which
     * applyReviewResult writes.
     */
    fun listMarkedByUnit(unit: Int): MutableList<ReviewSp> {
        val reviews = if (unit != -1) {
            dbHelper.reviewSpDao.queryBuilder()
                    .where(ReviewSpDao.Properties.Unit.eq(unit),
                            ReviewSpDao.Properties.CWSId.like("${LanguageUtil.getCourseCode()}%"))
                    .list()
        } else {
            dbHelper.reviewSpDao.queryBuilder()
                    .where(ReviewSpDao.Properties.CWSId.like("${LanguageUtil.getCourseCode()}%"))
                    .list()
        }

        val markedReviews: MutableList<ReviewSp> = ArrayList()
        for (review in reviews) {
            val wrongtestStatus = review.wrongtestStatus
            if (!TextUtils.isEmpty(wrongtestStatus)) {
                val array = wrongtestStatus.split(":".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                if (array.size > 1 && array[1] == "1") {
                    markedReviews.add(review)
                }
            }
        }
        return markedReviews
    }

    /**
     * Returns the keys (column 0) of every record whose version is above the last synced version
     * held in env, in whatever order the query returns them.
     */
    fun listIdsNewerThan(env: Env): MutableList<String?> {
        val ids: MutableList<String?> = ArrayList()
        val qb = dbHelper.reviewSpDao.queryBuilder()
        qb.where(ReviewSpDao.Properties.Version.gt(env.lastReviewSyncSpVersion))
        val cursor = qb.buildCursor().query()
        while (cursor.moveToNext()) {
            ids.add(cursor.getString(0))
        }
        cursor.close()
        return ids
    }

    /**
     * The second ":" field gives the type: "w"=0, "s"=1, "c"=2, "sc"=3, and anything else is 0. A
     * key without a ":" makes parts[1] throw.
     */
    fun elemTypeOf(cwsId: String): Int {

        val parts = cwsId.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
        val flag = parts[1]
        return when (flag) {
            "w" -> 0
            "s" -> 1
            "c" -> 2
            "sc" -> 3
            else -> 0
        }

    }

    fun langOf(cwsId: String): Int {
        val parts = cwsId.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
        val prefix = parts[0]
        // The prefix checks run in order and the first match wins. A prefix that matches none of
        // them gives 0.
        return when {
            prefix.startsWith("jpcn") -> 1
            prefix.startsWith("krcn") -> 2
            prefix.startsWith("escn") -> 4
            prefix.startsWith("frcn") -> 5
            prefix.startsWith("decn") -> 6
            prefix.startsWith("ptcn") -> 8
            prefix.startsWith("encn") -> 3
            prefix.startsWith("rucn") -> 21
            prefix.startsWith("itcn") -> 23
            prefix.startsWith("ara") -> 25
            else -> 0
        }
    }

    /**
     * A null unit yields an empty group. Otherwise the group is filled through the shared instance
     * with that unit's records of the given type, or of all types when elemType is -1.
     */
    fun buildReviewGroup(elemType: Int, unit: Unit?): BaseReviewGroup {
        val group = BaseReviewGroup()
        if (unit != null) {
            group.unitName = unit.unitName
            group.setIconResSuffix(unit.iconResSuffix)
            group.setSubItems(getInstance().listByElemTypeAndUnit(elemType, unit.unitId.toInt()))
        }
        return group
    }

    /**
     * The unitId must be non-null, or the !! throws.
     */
    fun buildGroupForUnit(unitId: Long?, elemType: Int): BaseReviewGroup {
        return buildReviewGroup(elemType, CourseLoader.getUnit(unitId!!))
    }

    /**
     * An existing record is returned with only its unit replaced. A new record is not saved here;
     * it is persisted when applyReviewResult runs.
     */
    fun getOrCreateReview(cwsId: String, unit: Int): ReviewSp {
        var review = findByCwsId(cwsId)
        val lan = langOf(cwsId)
        val elemType = elemTypeOf(cwsId)
        if (review == null) {
            review = ReviewSp()
            review.cwsId = cwsId
            review.lan = lan
            review.elemType = elemType
        }
        review.unit = unit
        return review
    }

    /**
     * Only records with status "A" or "B" in the current course are returned.
     */
    fun listShuffledReviews(): MutableList<ReviewSp> {
        val qb = dbHelper.reviewSpDao.queryBuilder()
        qb.where(ReviewSpDao.Properties.LastStatus.`in`("A", "B"),
                ReviewSpDao.Properties.CWSId.like(LanguageUtil.getCourseCode() + "%"))
        val allReviews = qb.list()
        // The shuffle comes before the sort because the sort is stable. Records end up grouped by
        // status in a random order inside each group.
        Collections.shuffle(allReviews)
        Collections.sort(allReviews, StatusOrderComparator)
        return allReviews
    }

    /**
     * unitList "-1" means every unit of a level chosen from the current key language. Any other
     * value is parsed with parseLongArray and each unit is queried separately. The result is a
     * concatenation over element types and units, so it is sorted again by status and then by
     * time.
     */
    fun listReviewsForBox(lastStatus: String, unitList: String, vararg elemTypes: Int): MutableList<ReviewSp> {
        val result: MutableList<ReviewSp> = ArrayList()
        if (unitList == "-1") {
            for (et in elemTypes) {
                val qb = dbHelper.reviewSpDao.queryBuilder()
                // The key-language code selects the level whose unit list limits the query.
                val uid = when (LingoSkillApplication.AppSettings.get().keyLanguage) {
                    12, 13, 14, 15, 16, 17, 18, 22, 24, 26 -> 2L
                    19, 20 -> 3L
                    else -> 1L
                }
                qb.where(ReviewSpDao.Properties.CWSId.like(LanguageUtil.getCourseCode() + "%"),
                        ReviewSpDao.Properties.ElemType.eq(et),
                        ReviewSpDao.Properties.LastStatus.eq(lastStatus),
                        ReviewSpDao.Properties.Unit.`in`(*parseLongArray(CourseLoader.getLevel(uid).unitList)))
                qb.orderAsc(ReviewSpDao.Properties.LastStatus, ReviewSpDao.Properties.LastTime)
                result.addAll(qb.list())
            }
        } else {
            val lIds = parseLongArray(unitList)
            for (uid in lIds) {
                for (et in elemTypes) {
                    val unit = CourseLoader.getUnit(uid)
                    val group = BaseReviewGroup()
                    if (unit != null) {
                        group.unitName = unit.unitName
                        group.setIconResSuffix(unit.iconResSuffix)
                        // An element type of -1 drops the type filter.
                        val unitId = unit.unitId.toInt()
                        // the CWSId prefix here is the course code, and the box value is the status
                        val subItems: MutableList<ReviewSp> = if (et != -1) {
                            getInstance().dbHelper.reviewSpDao.queryBuilder()
                                    .where(ReviewSpDao.Properties.CWSId.like(LanguageUtil.getCourseCode() + "%"),
                                            ReviewSpDao.Properties.LastStatus.eq(lastStatus),
                                            ReviewSpDao.Properties.ElemType.eq(et),
                                            ReviewSpDao.Properties.Unit.eq(unitId))
                                    .list()
                        } else {
                            getInstance().dbHelper.reviewSpDao.queryBuilder()
                                    .where(ReviewSpDao.Properties.CWSId.like(LanguageUtil.getCourseCode() + "%"),
                                            ReviewSpDao.Properties.LastStatus.eq(lastStatus),
                                            ReviewSpDao.Properties.Unit.eq(unitId))
                                    .list()
                        }
                        group.setSubItems(subItems)
                    }
                    if (group.hasSubItem()) {
                        result.addAll(group.subItems)
                    }
                }
            }
        }
        // Stable sort: records with equal status are ordered by lastTime ascending, and case is
        // ignored.
        Collections.sort(result, StatusTimeComparator)
        return result
    }

    /**
     * Each element type is queried on its own, with at most count rows per type, so the merged
     * list can hold up to count times the number of types before it is cut down. For unitIds "-1",
     * type 3 ignores the level's unit list.
     */
    fun pickReviews(count: Int, unitIds: String, vararg elemTypes: Int): MutableList<ReviewSp> {
        val reviews: MutableList<ReviewSp> = ArrayList()

        if (unitIds == "-1") {
            for (et in elemTypes) {
                val qb = dbHelper.reviewSpDao.queryBuilder()
                if (et == 3) {
                    qb.where(ReviewSpDao.Properties.CWSId.like(LanguageUtil.getCourseCode() + "%"),
                            ReviewSpDao.Properties.ElemType.eq(et))
                } else {
                    val uid = when (LingoSkillApplication.AppSettings.get().keyLanguage) {
                        12, 13, 14, 15, 16, 17, 18, 22, 24, 26 -> 2L
                        19, 20 -> 3L
                        else -> 1L
                    }
                    qb.where(ReviewSpDao.Properties.CWSId.like(LanguageUtil.getCourseCode() + "%"),
                            ReviewSpDao.Properties.ElemType.eq(et),
                            ReviewSpDao.Properties.Unit.`in`(*parseLongArray(CourseLoader.getLevel(uid).unitList)))
                }
                qb.orderAsc(ReviewSpDao.Properties.LastStatus, ReviewSpDao.Properties.LastTime)
                qb.limit(count)
                reviews.addAll(qb.list())
            }
        } else {
            val lIds = parseLongArray(unitIds)
            for (uid in lIds) {
                for (et in elemTypes) {
                    // Each listed unit goes through buildGroupForUnit, so no per-type limit
                    // applies here.
                    val group = buildGroupForUnit(uid, et)
                    if (group.hasSubItem()) {
                        reviews.addAll(group.subItems)
                    }
                }
            }
        }

        reviews.size
        for (review in reviews) {
            if (TextUtils.isEmpty(review.lastStatus)) {
                review.cwsId
                review.srs
            }
        }

        var as_reviews: MutableList<ReviewSp> = reviews
        // The shuffle and then the stable sort by status randomise the order among records with
        // the same status. The first count records are kept as a subList view of the sorted list.
        Collections.shuffle(reviews)
        Collections.sort(reviews, StatusComparator)
        if (reviews.size > count) {
            as_reviews = reviews.subList(0, count)
        }
        return as_reviews
    }

    /**
     * Keys with no stored record are skipped.
     */
    fun reviewsToJson(cwsIds: MutableList<String?>): JsonArray {
        val reviewArray = JsonArray()
        for (cwsId in cwsIds) {
            val review = findByCwsId(cwsId)
            if (review != null) {
                val jo = JsonObject()
                jo.addProperty("CWSId", review.cwsId)
                jo.addProperty("SRS", review.srs)
                // A record without a sort index gets one derived from its history, which is then
                // saved before export.
                if (review.sortIndex == null) {
                    val
                            srsHistory: MutableList<String> = ArrayList()
                    if (!TextUtils.isEmpty(review.srs)) {
                        Collections.addAll(srsHistory, *review.srs
                                .split(",".toRegex())
                                .dropLastWhile { it.isEmpty() }
                                .toTypedArray())
                    }
                    // The history is ordered by its leading timestamp. The last record whose
                    // middle field is "-1" supplies the status and time. Example:
                    // "100:1:A,200:-1:C" gives status "C", time 200 and sort index "C:200".
                    srsHistory.sortWith(SortIndexComparator)
                    var lstsr = "B"
                    var lsttm: Long = 0
                    var compat = false
                    for (sr in srsHistory) {
                        val record = sr.split(":".toRegex())
                                .dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        if (record.size == 3 && record[1] == "-1") {
                            lstsr = record[2]
                            lsttm = record[0].toLong()
                            compat = true
                        }
                    }
                    // If no record has "-1" as its middle field, the status stays "B" and the time
                    // comes from the newest entry, provided that entry has three fields.
                    if (!compat && srsHistory.isNotEmpty()) {
                        val ls = srsHistory[srsHistory.size - 1]
                        val record = ls.split(":").dropLastWhile { it.isEmpty() }
                                .toTypedArray()
                        if (record.size == 3) {
                            lsttm = record[0].toLong()
                        }
                    }
                    review.lastStatus = lstsr
                    review.lastTime = lsttm
                    review.sortIndex = "$lstsr:$lsttm"
                    dbHelper.reviewSpDao.insertOrReplace(review)
                }
                jo.addProperty("LastStatus", review.lastStatus)
                jo.addProperty("SortIndex", review.sortIndex)
                jo.addProperty("Unit", review.unit)
                jo.addProperty("WrongtestStatus", review.wrongtestStatus)
                jo.addProperty("Version", review.version)
                reviewArray.add(jo)
            }
        }
        return reviewArray
    }

    /**
     * Versions are handed out in list order, starting at baseVersion+1. Example: base 10 with
     * three stored keys gives 11, 12 and 13. A missing key does not use up a number.
     */
    fun bumpVersions(cwsIds: MutableList<String?>, baseVersion: Int) {
        var newVersion = baseVersion
        for (cwsId in cwsIds) {
            val review = findByCwsId(cwsId)
            if (review != null) {
                review.version = ++newVersion
                dbHelper.reviewSpDao.update(review)
            }
        }
    }

    /**
     * The version is the stored maximum plus one; the counter is then incremented and saved
     * through updateEntry.
     */
    fun insertLocalReview(review: ReviewSp) {
        review.version = LingoSkillApplication.AppSettings.get().localReviewMaxVersion + 1
        dbHelper.reviewSpDao.insertOrReplace(review)
        LingoSkillApplication.AppSettings.get().localReviewMaxVersion++
        LingoSkillApplication.AppSettings.get().updateEntry("localReviewMaxVersion")
    }

    /**
     * This looks the record up by primary key, while findByCwsId runs a query on the CWSId column.
     */
    fun loadByCwsId(cwsId: String): ReviewSp? {
        return dbHelper.daoSession.reviewSpDao.load(cwsId)
    }

    fun findByCwsId(cwsId: String?): ReviewSp? {
        val qb = dbHelper.reviewSpDao.queryBuilder()
        qb.where(ReviewSpDao.Properties.CWSId.eq(cwsId))
        return qb.unique()
    }

    fun listByElemTypeAndUnit(elemType: Int, unit: Int): MutableList<ReviewSp> {
        val reviews: MutableList<ReviewSp> = if (elemType != -1) {
            val qb = dbHelper.reviewSpDao.queryBuilder()
            qb.where(ReviewSpDao.Properties.CWSId.like(LanguageUtil.getCourseCode() + "%"),
                    ReviewSpDao.Properties.ElemType.eq(elemType),
                    ReviewSpDao.Properties.Unit.eq(unit.toLong()))
            qb.list()
        } else {
            val qb = dbHelper.reviewSpDao.queryBuilder()
            qb.where(ReviewSpDao.Properties.CWSId.like(LanguageUtil.getCourseCode() + "%"),
                    ReviewSpDao.Properties.Unit.eq(unit.toLong()))
            qb.list()
        }
        return reviews
    }

    /**
     * Sorts tmpSrs in place by leading timestamp and rewrites each entry as "<long
     * time>:<field1>:<field2>". The entries are joined with "," and the trailing comma is removed,
     * so an empty list gives "".
     */
    fun writeSrs(review: ReviewSp, tmpSrs: ArrayList<String>) {
        var localV = LingoSkillApplication.AppSettings.get().lastReviewSyncSpVersion
        val srs = StringBuilder()
        Collections.sort(tmpSrs, SrsEntryComparator)
        val hist: MutableList<String> = ArrayList(tmpSrs.size)
        for (sr in tmpSrs) {
            val sr_parts = sr.split(":")
            // Each entry needs three ":" fields. An entry that is not an integer timestamp is read
            // as a double and truncated, for example "1700.5:1:A" becomes "1700:1:A".
            val sr_issue = try {
                sr_parts[0].toLong().toString() + ":" + sr_parts[1] + ":" + sr_parts[2]
            } catch (e: Exception) {
                /* timestamp stored as a decimal number */
                ++localV
                // Each such entry raises the record's version by one, counting from the last
                // synced version in AppSettings.
                review.version = localV
                sr_parts[0].toDouble().toLong().toString() + ":" + sr_parts[1] + ":" + sr_parts[2]
            }
            hist.add(sr_issue)
        }
        for (sr_issue in hist) {
            srs.append(sr_issue)
            srs.append(",")
        }
        if (!TextUtils.isEmpty(srs)) {
            srs.deleteCharAt(srs.length - 1)
        }
        review.srs = srs.toString()
    }

    /**
     * Updates the status, the sort index, the time and possibly the wrong-test mark, appends the
     * history entry, gives the record a new version and saves it.
     */
    fun applyReviewResult(review: ReviewSp, status: Int, result: Int, justCreated: Boolean, network:Boolean = true) {
        val env = Env.getEnv()
        // Milliseconds are rounded to the nearest second. Example: 1700000000600 ms becomes
        // 1700000001.
        val currentTime = (System.currentTimeMillis() + 500) / 1000
        review.lastTime = currentTime

        // The opcode becomes the third field of the history entry: status 0 gives "C", 1 gives
        // "D", and anything else gives "A".
        val opcode = when (status) {
            0 -> "C"
            1 -> "D"
            else -> "A"
        }

        // A result other than -1 sets "B" only when the status is empty or already "B". Any other
        // existing status is kept, and only the time is refreshed.
        if (result != -1) {
            if (TextUtils.isEmpty(review.lastStatus) || review.lastStatus == "B") {
                review.lastStatus = "B"
                review.sortIndex = "B:$currentTime"
                review.lastTime = currentTime
            }
        } else {
            // When the result is -1, the status maps -1 to "A", 0 to "C" and 1 to "D". Any other
            // status leaves lastStatus and the sort index unchanged.
            when (status) {
                -1 -> {
                    review.lastStatus = "A"
                    review.sortIndex = "A:$currentTime"
                }
                0 -> {
                    review.lastStatus = "C"
                    review.sortIndex = "C:$currentTime"
                }
                1 -> {
                    review.lastStatus = "D"
                    review.sortIndex = "D:$currentTime"
                }
            }
            review.lastTime = currentTime
        }

        // The mark has the "<time>:1" form that listMarkedByUnit looks for.
        if (status == -1 && !justCreated) {
            review.wrongtestStatus = "$currentTime:1"
        }

        // The version is taken from Env's counter plus one, and the counter is incremented and
        // saved only after the insert.
        review.version = env.localReviewMaxVersion + 1
        // Without network the history is not appended; the method only makes sure it is not null.
        if (network) {
            review.srs = if (!TextUtils.isEmpty(review.srs)) "${review.srs},$currentTime:$result:$opcode" else "$currentTime:$result:$opcode"
        } else if (review.srs == null) {
            review.srs = ""
        }
        dbHelper.reviewSpDao.insertOrReplace(review)
        env.localReviewMaxVersion++
        env.updateEntry("localReviewMaxVersion")
    }

    companion object {

        @JvmField
        var instance: ReviewSpManager? = null

        /**
         * Lazily creates the shared manager with double-checked locking.
         */
        fun getInstance(): ReviewSpManager {
            if (instance == null) {
                synchronized(ReviewSpManager::class.java) {
                    if (instance == null) {
                        instance = ReviewSpManager()
                    }
                }
            }
            return instance!!
        }

        /**
         * Example: elemType 1 and objId 42 give "<course code>:s:42". An elemType outside 0..3
         * adds no type part, and elemTypeOf then reads the object id as the type and returns 0.
         */
        fun makeCwsKey(elemType: Int, objId: Long): String {
            var buffer = "${LanguageUtil.getCourseCode()}:"
            when (elemType) {
                0 -> buffer += "w:"
                1 -> buffer += "s:"
                2 -> buffer += "c:"
                3 -> buffer += "sc:"
            }
            buffer += objId.toString()
            return buffer
        }

        fun makeCwsId(elemType:Int, objSid:Long):String {
            var o = "${LanguageUtil.getCourseCode()}:"
            when (elemType) {
                0 -> o += "w:"
                1 -> o += "s:"
                2 -> o += "c:"
                3 -> o += "sc:"
            }
            o += objSid.toString()
            return o
        }

    }

}
