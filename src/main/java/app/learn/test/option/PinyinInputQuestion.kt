package app.learn.test.option

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import app.learn.presenter.exam.ExamView
import cn.quavovia.R
import com.ralnedex.lingoskill.ui.learn.test_model.AbsSentenceModel13

/**
 * The keyboard form of the tile sentence question (mode 1, index 13 while env.isKeyboard is on):
 * the learner types the sentence with the system keyboard; it is judged as the tile form is.
 */
class PinyinInputQuestion(view: ExamView, id: Long) : AbsSentenceModel13(view, id) {

    override fun bindViews() {
        super.bindViews()
        findViewById<View>(R.id.flex_key_board).visibility = View.GONE
        hideHintLayout()
        findViewById<View>(R.id.card_del).visibility = View.GONE
        val editContent = findViewById<EditText>(R.id.edit_content)
        editContent.showSoftInputOnFocus = true
        editContent.setHint(R.string.please_install_the_keyboard_of_the_language_first)
        editContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                checkSentence()
            }
        })
    }
}
