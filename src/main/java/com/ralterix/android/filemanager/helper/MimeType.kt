/*
 * Builds allDocumentMimeTypes once, when MimeType is first used: the MIME types of every
 * DocumentType entry in declaration order, followed by otherTypeMimeTypes.
 */
package com.ralterix.android.filemanager.helper

import com.ralterix.android.filemanager.repository.FileRepository

/**
 * MIME type lists of the document selections: the office and PDF types of
 * [FileRepository.DocumentType], and the other text documents (txt, rtf, csv, xml, html, json).
 */
object MimeType {
    /**
     * RTF, CSV and XML are each listed under both their spellings, so either one matches.
     */
    val otherTypeMimeTypes = arrayOf(
        "text/plain",
        "text/rtf",
        "application/rtf",
        "text/csv",
        "text/comma-separated-values",
        "text/xml",
        "application/xml",
        "text/html",
        "application/json"
    )

    val allDocumentMimeTypes: Array<String> =
        FileRepository.DocumentType.entries.flatMap { it.mimeType.asList() }.toTypedArray() + otherTypeMimeTypes
}
