/*
 * Shows a feedback form whose submit button is enabled only while the text field holds text. A
 * TextWatcher rechecks the button on every change, and one direct call sets it before any typing.
 * Submitting shows a thank-you toast and passes finish() to it as a trailing lambda.
 */
package com.ralterix.android.esexplorer.ui.settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.ActivityFeedbackBinding
import com.ralterix.android.esexplorer.extensions.onThrottleClick
import com.ralterix.android.esexplorer.extensions.toast
import com.ralterix.android.esexplorer.ui.BaseActivity

/**
 * @description：意见反馈
 */
class FeedbackActivity : BaseActivity() {
    private lateinit var binding: ActivityFeedbackBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    private fun initView() {
        binding.topBarLayout.addLeftBackImageButton().onThrottleClick { finish() }
        binding.topBarLayout.setTitle(R.string.text_feedback)

        binding.content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on each edit, including deletions, so clearing the field disables the
                // button again.
                updateSubmitButton()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // The watcher fires only on changes, so without this call the button would keep its layout
        // default until the first edit.
        updateSubmitButton()
        binding.btnSubmit.onThrottleClick {
            // finish() is handed to the toast helper rather than called here, so the activity
            // closes through that lambda.
            toast("感谢您的反馈~"){
                finish()

            }
        }
    }

    private fun updateSubmitButton() {
        // The check is for emptiness only, so a field holding just spaces counts as text and
        // enables submit.
        binding.btnSubmit.isEnabled = !binding.content.text.isNullOrEmpty()

    }


}
