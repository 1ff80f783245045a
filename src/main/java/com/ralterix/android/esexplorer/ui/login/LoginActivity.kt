/*
 * Hosts the login flow in the shared fragment-container layout. The first creation places
 * LoginMainFragment there, and later login steps replace it in the same container.
 */
package com.ralterix.android.esexplorer.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import com.ralterix.android.esexplorer.R
import com.ralterix.android.esexplorer.databinding.ActivityFragmentContainerBinding
import com.ralterix.android.esexplorer.ui.BaseActivity

/**
 * 登录页：承载 LoginMainFragment，手机号登录在同一容器内替换
 */
class LoginActivity : BaseActivity() {

    companion object {
        /**
         * Starts the screen with a plain intent that carries no extras.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityFragmentContainerBinding.inflate(layoutInflater).root)
        // The fragment is only added on first creation. After recreation the FragmentManager
        // restores the current fragment, and replacing it again would drop that restored page.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(R.id.fragment_container, LoginMainFragment())
            }
        }
    }
}
