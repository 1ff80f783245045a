/*
 * Stand-in (host part) for android.graphics.pdf.PdfRenderer and PdfRenderer.Page under Robolectric.
 * The framework class renders through pdfium, which Robolectric's native runtime does not carry: a real
 * PdfRenderer there fails in its constructor. This shadow reads the PDF bytes from the descriptor, takes the
 * pages and their MediaBox sizes from the file (see PdfFiles), and renders a page by drawing its JPEG image
 * (as written by ShadowPdfDocument) scaled onto the destination bitmap; pages of other PDFs render white.
 * Like the framework class it takes ownership of the descriptor and closes it on close().
 * Registered with @Config(shadows = ...) by the tests that convert PDFs to images.
 */
package com.ralterix.android.pdfstandin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
  @RealObject private PdfRenderer realRenderer;
  private ParcelFileDescriptor input;
  private List<PdfFiles.Page> pages;
  private PdfRenderer.Page currentPage;
  private boolean closed;

  @Implementation
  protected void __constructor__(ParcelFileDescriptor input) throws IOException {
    if (input == null) {
      throw new NullPointerException("input cannot be null");
    }
    this.input = input;
    FileInputStream in = new FileInputStream(input.getFileDescriptor());
    in.getChannel().position(0);
    // not closed here: the descriptor stays open until close(), as with the framework class
    pages = PdfFiles.read(in.readAllBytes());
  }

  @Implementation
  protected int getPageCount() {
    throwIfClosed();
    return pages.size();
  }

  @Implementation
  protected PdfRenderer.Page openPage(int index) {
    throwIfClosed();
    if (currentPage != null) {
      throw new IllegalStateException("Current page not closed");
    }
    if (index < 0 || index >= pages.size()) {
      throw new IllegalArgumentException("Invalid page index");
    }
    currentPage =
        ReflectionHelpers.callConstructor(
            PdfRenderer.Page.class,
            ClassParameter.from(PdfRenderer.class, realRenderer),
            ClassParameter.from(int.class, index));
    return currentPage;
  }

  @Implementation
  protected void close() {
    throwIfClosed();
    closed = true;
    try {
      input.close();
    } catch (Throwable ignored) {
      // closing a descriptor can fail on the JVM (module access); the renderer is closed either way
    }
  }

  @Implementation
  protected void finalize() {}

  private void throwIfClosed() {
    if (closed) {
      throw new IllegalStateException("Already closed");
    }
  }

  /** Stand-in for PdfRenderer.Page, see the file comment. */
  @Implements(PdfRenderer.Page.class)
  public static class ShadowPage {
    private ShadowPdfRenderer renderer;
    private int index;
    private boolean closed;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
      this.renderer = Shadow.extract(renderer);
      this.index = index;
    }

    @Implementation
    protected int getIndex() {
      return index;
    }

    @Implementation
    protected int getWidth() {
      return renderer.pages.get(index).width;
    }

    @Implementation
    protected int getHeight() {
      return renderer.pages.get(index).height;
    }

    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
      // Nothing is checked here about the bitmap's config, the clip's bounds, the matrix or the
      // render mode, whereas PdfRenderer rejects unsupported ones with IllegalArgumentException.
      if (closed) {
        throw new IllegalStateException("Already closed");
      }
      Canvas canvas = new Canvas(destination);
      Rect target = destClip != null ? destClip : new Rect(0, 0, destination.getWidth(), destination.getHeight());
      byte[] jpeg = renderer.pages.get(index).jpeg;
      Bitmap image = jpeg == null ? null : BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
      if (image == null) {
        destination.eraseColor(Color.WHITE);
      } else {
        // The transform and render mode are ignored and the page image is stretched over the clip,
        // or over the whole bitmap, where PdfRenderer positions the page by the matrix.
        canvas.drawBitmap(image, null, target, null);
      }
    }

    @Implementation
    protected void close() {
      if (closed) {
        throw new IllegalStateException("Already closed");
      }
      closed = true;
      renderer.currentPage = null;
    }

    @Implementation
    protected void finalize() {}
  }
}
