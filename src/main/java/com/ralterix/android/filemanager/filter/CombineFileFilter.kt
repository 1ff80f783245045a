/*
 * Joins a list of FileFilters into one under a MatchRule. All needs every filter to accept, Any
 * needs at least one, and AllNot needs none.
 */
package com.ralterix.android.filemanager.filter

import java.io.File
import java.io.FileFilter

open class CombineFileFilter(private val rule: MatchRule): FileFilter {
    override fun accept(pathname: File): Boolean {
        // With an empty list, All and AllNot accept every file while Any accepts none.
        return when(rule) {
            is MatchRule.All -> rule.filters.all { it.accept(pathname) }
            is MatchRule.Any -> rule.filters.any { it.accept(pathname) }
            is MatchRule.AllNot -> rule.filters.none { it.accept(pathname) }
            else -> false
        }
    }

    sealed interface MatchRule {
        data class All(val filters: List<FileFilter>): MatchRule
        data class Any(val filters: List<FileFilter>): MatchRule
        data class AllNot(val filters: List<FileFilter>): MatchRule
    }
}
