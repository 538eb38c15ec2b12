/*
 * Groups one lesson's name, description and tips with six lists of VideoInfo entries, split by
 * content kind such as words, phrases and dialogues, plus six regex pattern strings.
 */
package com.ralnedex.lingoskill.`object`

import java.util.ArrayList

/**
 * Only LessonId has no default and must be passed; hasLessons starts true. As a data class, equals
 * and hashCode cover the mutable lists, so changing a list after storing the object in a
 * hash-based collection changes its hash.
 */
data class VideoCourse(
    var LessonId: Int,
    var LessonName: String = "",
    var Description: String = "",
    var LessonTips: String = "",
    var WordGroupList: MutableList<VideoInfo> = ArrayList(),
    var PhraseGroupList: MutableList<VideoInfo> = ArrayList(),
    var SentenceGroupList: MutableList<VideoInfo> = ArrayList(),
    var SampleGroupList: MutableList<VideoInfo> = ArrayList(),
    var ExerciseGroupList: MutableList<VideoInfo> = ArrayList(),
    var DialogueGroupList: MutableList<VideoInfo> = ArrayList(),

    var PhraseRegex: String = "",
    var WordPhraseRegex: String = "",
    var SentenceRegex: String = "",
    var SampleRegex: String = "",
    var ExerciseRegex: String = "",
    var DialogueRegex: String = "",

    var hasLessons: Boolean = true
)
