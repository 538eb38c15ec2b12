package lingo.skill.core.ui.learn.test

/**
 * The lesson test's controller as the typing model sees it: reload builds the current question
 * anew.
 */
interface LessonTestResult {
    fun reload()
}
