/*
 * End-of-test screen whose one button closes the host activity and opens SpeakTryActivity for the
 * same extra value it was given.
 */
package com.ralnedex.lingoskill.speak.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.base.ui.BaseFragment

class SpeakTestFinishFragment : BaseFragment() {
    var extraInt = 0

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        return inflater.inflate(cn.quavovia.R.layout.fragment_speak_test_finish, container, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // No default is given, so a missing key reads as 0.
        extraInt = requireArguments().getInt("extra_int")
        requireView().findViewById<AppCompatButton>(R.id.btn_try).setOnClickListener(View.OnClickListener {
            // The host is finished first, then the try screen is started from this fragment, which
            // stays attached until the finish takes effect.
            baseActivity!!.finish()
            startActivity(
                SpeakTryActivity.createIntent(
                    baseActivity!!,
                    extraInt
                )
            )
        })
    }

    companion object {
        const val NO_VALUE = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
