// Stand-in for com.qmuiteam.qmui.arch.scheme.QMUISchemeFragmentFactory of QMUI arch
// (com.qmuiteam:arch is not served by any registry here): the factory type FragmentAndArg holds.
package com.qmuiteam.qmui.arch.scheme

interface QMUISchemeFragmentFactory
