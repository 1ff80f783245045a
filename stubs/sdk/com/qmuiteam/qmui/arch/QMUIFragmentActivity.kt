// Stand-in for com.qmuiteam.qmui.arch.QMUIFragmentActivity of QMUI arch (com.qmuiteam:arch is not
// served by any registry here): a QMUIActivity that hosts fragments.
package com.qmuiteam.qmui.arch

open class QMUIFragmentActivity : QMUIActivity()
