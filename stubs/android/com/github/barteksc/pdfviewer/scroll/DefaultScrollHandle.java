// Stand-in for the PDF viewer's scroll handle; the renderer is not rebuilt (see PDFView). PDFView
// shows it at its top right with the page number.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class DefaultScrollHandle extends TextView {

    public DefaultScrollHandle(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setPadding(16, 8, 16, 8);
    }
}
