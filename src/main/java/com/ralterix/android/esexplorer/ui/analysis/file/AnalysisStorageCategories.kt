package com.ralterix.android.esexplorer.ui.analysis.file
