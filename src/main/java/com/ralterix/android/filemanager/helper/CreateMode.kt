/*
 * Four named creation modes; this enum attaches no behavior to them.
 */
package com.ralterix.android.filemanager.helper

enum class CreateMode {
	REUSE,
	REPLACE,
	CREATE_NEW,
	SKIP_IF_EXISTS
}
