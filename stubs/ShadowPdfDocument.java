/*
 * Stand-in for the platform's PDF writer, whose native code Robolectric, the app's host here, lacks:
 * it keeps the size of each page and writes a minimal PDF of one blank page of that size per page,
 * in order. Nothing that is drawn on a page is kept.
 */

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    private static final Map<Long, List<int[]>> documents = new HashMap<>();
    private static long lastDocument;

    @Implementation
    protected long nativeCreateDocument() {
        documents.put(++lastDocument, new ArrayList<int[]>());
        return lastDocument;
    }

    /**
     * The four content arguments are ignored, and only the page size is kept. The platform instead
     * limits drawing on the page to that content rectangle.
     */
    @Implementation
    protected static long nativeStartPage(long document, int pageWidth, int pageHeight, int contentLeft,
                                          int contentTop, int contentRight, int contentBottom) {
        // PdfDocument writes only when the last page is finished, so a started page is a page
        documents.get(document).add(new int[] {pageWidth, pageHeight});
        // a canvas that Robolectric knows, so that finishing the page can release it
        return new Canvas().getNativeCanvasWrapper();
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        List<String> objects = new ArrayList<>();
        objects.add("<</Type/Catalog/Pages 2 0 R>>");
        String kids = "";
        for (int[] page : documents.get(document)) {
            kids += (objects.size() + 2) + " 0 R ";
            objects.add("<</Type/Page/Parent 2 0 R/MediaBox[0 0 " + page[0] + " " + page[1] + "]>>");
        }
        objects.add(1, "<</Type/Pages/Kids[" + kids + "]/Count " + (objects.size() - 1) + ">>");

        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<</Size ").append(objects.size() + 1)
                .append("/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        out.write(pdf.toString().getBytes(StandardCharsets.US_ASCII));
    }

    @Implementation
    protected void nativeClose(long document) {
        documents.remove(document);
    }
}
