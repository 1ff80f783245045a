/*
 * Part of the PDF stand-in (ShadowPdfDocument, ShadowPdfRenderer): writes a plain PDF 1.4 file with one
 * JPEG image per page, and reads back the pages (MediaBox size and, where present, the page's JPEG image)
 * of such files; of any other PDF it reads the page sizes only.
 */
package com.ralterix.android.pdfstandin;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfDocument;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PdfFiles {
  static final class Page {
    final int width;
    final int height;
    final byte[] jpeg;

    Page(int width, int height, byte[] jpeg) {
      this.width = width;
      this.height = height;
      this.jpeg = jpeg;
    }
  }

  private PdfFiles() {}

  /** Objects: 1 catalog, 2 page tree, then page, content and image (3 + 3i ...) for page i. */
  static void write(OutputStream out, List<PdfDocument.PageInfo> pages, List<Bitmap> bitmaps)
      throws IOException {
    ByteArrayOutputStream pdf = new ByteArrayOutputStream();
    List<Integer> offsets = new ArrayList<>();
    ascii(pdf, "%PDF-1.4\n");
    StringBuilder kids = new StringBuilder();
    for (int i = 0; i < pages.size(); i++) {
      kids.append(3 + 3 * i).append(" 0 R ");
    }
    offsets.add(pdf.size());
    ascii(pdf, "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
    offsets.add(pdf.size());
    ascii(pdf, "2 0 obj\n<< /Type /Pages /Kids [ " + kids + "] /Count " + pages.size() + " >>\nendobj\n");
    for (int i = 0; i < pages.size(); i++) {
      int w = pages.get(i).getPageWidth();
      int h = pages.get(i).getPageHeight();
      int pageObj = 3 + 3 * i;
      Bitmap bitmap = bitmaps.get(i);
      ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
      // Pages are stored as JPEG at quality 90, so drawn text and lines become lossy pixels,
      // whereas the framework's PdfDocument writes them as vector content.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
      String content = "q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q\n";
      offsets.add(pdf.size());
      ascii(pdf, pageObj + " 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "]"
          + " /Resources << /XObject << /Im0 " + (pageObj + 2) + " 0 R >> >>"
          + " /Contents " + (pageObj + 1) + " 0 R >>\nendobj\n");
      offsets.add(pdf.size());
      ascii(pdf, (pageObj + 1) + " 0 obj\n<< /Length " + content.length() + " >>\nstream\n" + content
          + "endstream\nendobj\n");
      offsets.add(pdf.size());
      ascii(pdf, (pageObj + 2) + " 0 obj\n<< /Type /XObject /Subtype /Image /Width " + bitmap.getWidth()
          + " /Height " + bitmap.getHeight() + " /ColorSpace /DeviceRGB /BitsPerComponent 8"
          + " /Filter /DCTDecode /Length " + jpeg.size() + " >>\nstream\n");
      jpeg.writeTo(pdf);
      ascii(pdf, "\nendstream\nendobj\n");
    }
    int xref = pdf.size();
    ascii(pdf, "xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
    for (int offset : offsets) {
      ascii(pdf, String.format("%010d 00000 n \n", offset));
    }
    ascii(pdf, "trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
    pdf.writeTo(out);
  }

  static List<Page> read(byte[] data) throws IOException {
    String text = new String(data, StandardCharsets.ISO_8859_1);
    if (!text.startsWith("%PDF-")) {
      throw new IOException("file not in PDF format or corrupted");
    }
    List<Page> pages = new ArrayList<>();
    // Pages are found in the raw text, so page objects inside compressed object streams go unseen.
    // Such a file reads as having no pages here, though PdfRenderer opens it.
    Matcher page = Pattern.compile("/Type\\s*/Page[^s]").matcher(text);
    Pattern mediaBox = Pattern.compile("/MediaBox\\s*\\[\\s*[-\\d.]+\\s+[-\\d.]+\\s+([\\d.]+)\\s+([\\d.]+)\\s*\\]");
    Pattern image = Pattern.compile("/Im0\\s+(\\d+)\\s+0\\s+R");
    while (page.find()) {
      int start = text.lastIndexOf(" obj", page.start());
      int end = text.indexOf("endobj", page.start());
      String dict = text.substring(Math.max(start, 0), end < 0 ? text.length() : end);
      Matcher box = mediaBox.matcher(dict);
      // A page that inherits its MediaBox from the page tree gets 612 by 792 here, while
      // PdfRenderer uses the inherited box.
      int width = 612;
      int height = 792;
      if (box.find()) {
        width = (int) Float.parseFloat(box.group(1));
        height = (int) Float.parseFloat(box.group(2));
      }
      Matcher im = image.matcher(dict);
      pages.add(new Page(width, height, im.find() ? stream(data, text, Integer.parseInt(im.group(1))) : null));
    }
    return pages;
  }

  private static byte[] stream(byte[] data, String text, int objectNumber) {
    Matcher obj = Pattern.compile("(?m)^" + objectNumber + " 0 obj").matcher(text);
    if (!obj.find()) {
      return null;
    }
    Matcher length = Pattern.compile("/Length\\s+(\\d+)").matcher(text);
    int streamStart = text.indexOf("stream\n", obj.end());
    if (streamStart < 0 || !length.find(obj.end())) {
      return null;
    }
    int from = streamStart + "stream\n".length();
    return Arrays.copyOfRange(data, from, Math.min(data.length, from + Integer.parseInt(length.group(1))));
  }

  private static void ascii(ByteArrayOutputStream out, String s) {
    byte[] bytes = s.getBytes(StandardCharsets.ISO_8859_1);
    out.write(bytes, 0, bytes.length);
  }
}
