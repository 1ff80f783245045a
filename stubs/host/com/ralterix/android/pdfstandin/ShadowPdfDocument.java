/*
 * Stand-in (host part) for android.graphics.pdf.PdfDocument under Robolectric.
 * The framework class draws through Skia's PDF backend, which Robolectric's native runtime does not carry:
 * a real PdfDocument there reports "document is closed!" on its first page. This shadow keeps the same calls
 * (startPage, Page.getCanvas, finishPage, getPages, writeTo, close): each page is drawn on a white bitmap of
 * the page's size, and writeTo writes a plain PDF 1.4 file with one JPEG image per page (see PdfFiles).
 * Registered with @Config(shadows = ...) by the tests that convert images to PDF.
 */
package com.ralterix.android.pdfstandin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {
  private final List<PdfDocument.PageInfo> pages = new ArrayList<>();
  private final List<Bitmap> pageBitmaps = new ArrayList<>();
  private PdfDocument.Page currentPage;
  private Bitmap currentBitmap;
  private boolean closed;

  @Implementation
  protected void __constructor__() {}

  @Implementation
  protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
    throwIfClosed();
    if (currentPage != null) {
      throw new IllegalStateException("Previous page not finished!");
    }
    if (pageInfo == null) {
      throw new IllegalArgumentException("page cannot be null");
    }
    // The bitmap has one pixel per point, so detail finer than a point is lost and each page's
    // pixels stay in memory until close. The framework instead records the drawing as PDF content.
    currentBitmap =
        Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(), Bitmap.Config.ARGB_8888);
    currentBitmap.eraseColor(Color.WHITE);
    currentPage =
        ReflectionHelpers.callConstructor(
            PdfDocument.Page.class,
            ClassParameter.from(Canvas.class, new Canvas(currentBitmap)),
            ClassParameter.from(PdfDocument.PageInfo.class, pageInfo));
    return currentPage;
  }

  @Implementation
  protected void finishPage(PdfDocument.Page page) {
    throwIfClosed();
    if (page == null || page != currentPage) {
      throw new IllegalStateException("invalid page");
    }
    pages.add(page.getInfo());
    pageBitmaps.add(currentBitmap);
    ReflectionHelpers.setField(page, "mCanvas", null);
    currentPage = null;
    currentBitmap = null;
  }

  @Implementation
  protected void writeTo(OutputStream out) throws IOException {
    throwIfClosed();
    if (currentPage != null) {
      throw new IllegalStateException("Current page not finished!");
    }
    if (out == null) {
      throw new IllegalArgumentException("out cannot be null!");
    }
    PdfFiles.write(out, pages, pageBitmaps);
  }

  @Implementation
  protected List<PdfDocument.PageInfo> getPages() {
    return Collections.unmodifiableList(pages);
  }

  @Implementation
  protected void close() {
    closed = true;
    currentPage = null;
    pageBitmaps.clear();
  }

  @Implementation
  protected void finalize() {}

  private void throwIfClosed() {
    if (closed) {
      throw new IllegalStateException("document is closed!");
    }
  }
}
