// Stand-in for com.qmuiteam.qmui.arch.QMUIFragment of QMUI arch (com.qmuiteam:arch is not served by
// any registry here): the fragment base class the scheme package names.
package com.qmuiteam.qmui.arch

import androidx.fragment.app.Fragment

abstract class QMUIFragment : Fragment()
