/*
 * Builds SQL-style selection strings and limit/offset suffixes by appending to a StringBuilder.
 * `selection` creates the builder and, unless hidden files are shown, puts a hidden-name filter in
 * front of the caller's block, joined with AND. The block joins clauses with and/or/group, and the
 * String extensions produce those clauses. Values are single-quoted with inner quotes doubled.
 * Array forms return "" when empty, which the nullable and/or overloads then skip.
 */
package com.ralterix.android.filemanager.paging

fun selection(showHiddenFile: Boolean = false, block: StringBuilder.() -> Unit): String {
    return StringBuilder().apply {
        // With hidden files excluded the result is "(_display_name not like '.%') AND (" + block
        // output + ")", so the caller's clauses stay grouped.
        if (!showHiddenFile) {
            filterHidden()
                .and()
                .group { block() }
        } else {
            block()
        }
    }.toString()
}

fun StringBuilder.filterHidden() = group {
    append("_display_name".notStartWith("."))
}

fun StringBuilder.and() = apply {
    // Nothing is added on an empty builder or right after an open parenthesis, so the first
    // clause of the selection or of a group never starts with AND.
    if (length > 0 && last() != '(') {
        append(" AND ")
    }
}

/**
 * Null or empty clauses, such as "" from an empty array helper, are dropped together with their
 * connector.
 */
fun StringBuilder.and(append: String?) = apply {
    if (!append.isNullOrEmpty()) {
        and().append(append)
    }
}

fun StringBuilder.or() = apply {
    if (length > 0 && last() != '(') {
        append(" OR ")
    }
}

fun StringBuilder.or(append: String?) = apply {
    if (!append.isNullOrEmpty()) {
        or().append(append)
    }
}

fun StringBuilder.group(block: StringBuilder.() -> Unit): StringBuilder {
    append("(")
    block()
    append(")")
    return this
}

fun paging(limit: Int, offset: Int): String? {
    // A negative limit or offset gives null instead of a suffix.
    if (limit < 0 || offset < 0) {
        return null
    }
    return " limit $limit offset $offset"
}


/**
 * The value is stringified and each quote is doubled, so it's becomes 'it''s' inside the quoted
 * literal.
 */
private fun Any?.quoteEscaped(): String = toString().replace("'", "''")

infix fun String.eq(value: Any) = "$this = '${value.quoteEscaped()}'"//  字段是否等于值
fun String.ne(value: Any) = "$this != '${value.quoteEscaped()}'"//  字段是否不等于值
/**
 * The postfix leaves a trailing space after the closing parenthesis.
 */
fun <T> String.notIn(values: Array<T>) = if (values.isEmpty())
    ""
else
    values.joinToString(
        prefix = "$this not in (",
        postfix = ") "
    ) {
        "'${it.quoteEscaped()}'"
    }//字段是否不在某一范围中

infix fun <T> String.In(values: Array<out T>) = if (values.isEmpty())
    ""
else
    values.joinToString(
        prefix = "$this in (",
        postfix = ") "
    ) {
        "'${it.quoteEscaped()}'"
    }//字段是否在范围中

fun String.gte(value: Any) = "$this >= '${value.quoteEscaped()}'"//字段是否大于等于值
fun String.gt(value: Any) = "$this > '${value.quoteEscaped()}'"//字段是否大于值
fun String.lte(value: Any) = "$this <= '${value.quoteEscaped()}'"//字段是否小于等于值
fun String.lt(value: Any) = "$this < '${value.quoteEscaped()}'"//字段是否小于值
fun String.notStartWith(value: Any) = "$this not like '${value.quoteEscaped()}%'"//字段是否不以此开头
infix fun String.startWith(value: Any) = "$this like '${value.quoteEscaped()}%'"//字段是否以此开头
/**
 * For ["a","b"] on col this gives (col like 'a%' OR col like 'b%').
 */
infix fun <T> String.startWith(values: Array<T>) = if (values.isEmpty())
    ""
else
    values.joinToString(prefix = "(", postfix = ")", separator = " OR ") { "$this like '${it.quoteEscaped()}%'" }//字段是否以此开头

fun String.contain(value: Any) = "$this like '%${value.quoteEscaped()}%'"//字段是否包含此值
fun <T> String.contain(values: Array<out T>) = if (values.isEmpty())
    ""
else
    values.joinToString(prefix = "(", postfix = ")", separator = " OR ") { "$this like '%${it.quoteEscaped()}%'" }//字段是否包含此值

fun <T> String.contain(values: List<T>) = if (values.isEmpty())
    ""
else
    values.joinToString(prefix = "(", postfix = ")", separator = " OR ") { "$this like '%${it.quoteEscaped()}%'" }//字段是否包含此值

fun String.notContain(value: Any) = "$this not like '%${value.quoteEscaped()}%'" //字段是否不包含此值
/**
 * The value argument is not used.
 */
fun String.isNull(value: Any) = "$this is null"  //字段值是否为null
fun String.isNotNull(value: Any) = "$this is not null" //字段值是否不为null
/**
 * Both bounds are inserted through their string form, without quotes or escaping.
 */
fun String.between(range: Pair<Any, Any>) = "$this between ${range.first} and ${range.second}"
fun String.asc() = "$this asc"
fun String.desc() = "$this desc"

// Plain two-argument forms, as the repository and the queries call them: column first, then the value(s).
@JvmName("eqColumn") fun eq(column: String, value: Any) = column.eq(value)
@JvmName("gteColumn") fun gte(column: String, value: Any) = column.gte(value)
@JvmName("inColumn") fun <T> In(column: String, values: Array<out T>) = column.In(values)
/**
 * The vararg reaches the Array overload of contain, so no values gives "".
 */
fun contain(column: String, vararg values: String) = column.contain(values)
@JvmName("containColumn") fun <T> contain(column: String, values: List<T>) = column.contain(values)
