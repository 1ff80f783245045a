/*
 * A sealed interface, so a when over Idle and Tick is exhaustive without an else branch.
 */
package com.ralterix.android.esexplorer.ui.login

/**
 * 验证码倒计时状态：Idle 可发送，Tick 倒计时中（剩余秒数）
 */
sealed interface CountDownUiState {
    data object Idle : CountDownUiState
    data class Tick(val secondsUntilFinished: Int) : CountDownUiState
}
