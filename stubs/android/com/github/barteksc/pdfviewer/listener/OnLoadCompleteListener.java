// Stand-in for the PDF viewer's listener; the renderer is not rebuilt (see PDFView).
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
