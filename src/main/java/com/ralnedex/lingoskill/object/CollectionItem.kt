package com.ralnedex.lingoskill.`object`

/**
 * One cell of the medal page (MedalFragment): type 0 = learning-hours level (count = hours),
 * 1/3 = other counted medals, 2 = a course, invite or share medal; info is its caption and
 * complete whether it has been earned.
 */
class CollectionItem {
    var info: String = ""
    var isComplete: Boolean = false
    var type: Int = 0
    var count: Int = 0
}
