// Stand-in for the PDF viewer library (no registry serves it); the renderer is not rebuilt. load()
// opens the document with the framework's PdfRenderer where that works, else counts the page
// objects in the file and shows the page number; it reports the page count, and each page
// change made by a swipe, to the listeners given. Zoom, double tap, annotations and passwords
// have no effect.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loading runs entirely inside load() on the calling thread, so onLoad and the first onPageChange
 * fire before load() returns, whereas the library decodes the document in the background and
 * reports later. A fling turns exactly one page, forward when the velocity along the swipe axis is
 * negative, instead of scrolling through a continuous strip of pages.
 */
public class PDFView extends FrameLayout {
    private final GestureDetector detector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Configurator config;
    private PdfRenderer renderer;
    private int pageCount, currentPage;
    private Bitmap pageBitmap;
    private int bitmapPage = -1;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(40);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (config == null || !config.swipe || pageCount == 0) {
                    return false;
                }
                int page = currentPage + ((config.horizontal ? velocityX : velocityY) < 0 ? 1 : -1);
                if (page >= 0 && page < pageCount) {
                    showPage(page);
                }
                return true;
            }
        });
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void load(Configurator configurator) {
        config = configurator;
        closeRenderer();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = configurator.stream.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            File file = new File(getContext().getCacheDir(), "pdfview.pdf");
            FileOutputStream out = new FileOutputStream(file);
            bytes.writeTo(out);
            out.close();
            try {
                renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                pageCount = renderer.getPageCount();
            } catch (Throwable t) {
                pageCount = 0;
            }
            if (pageCount == 0) {
                closeRenderer();
                Matcher pages = Pattern.compile("/Type\\s*/Page(?!s)").matcher(bytes.toString("ISO-8859-1"));
                while (pages.find()) {
                    pageCount++;
                }
            }
            if (pageCount == 0) {
                throw new IOException("not a PDF document");
            }
        } catch (IOException e) {
            if (config.onError != null) {
                config.onError.onError(e);
            }
            return;
        }
        setBackgroundColor(Color.WHITE);
        if (config.scrollHandle != null && config.scrollHandle.getParent() == null) {
            addView(config.scrollHandle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
        if (config.onLoad != null) {
            config.onLoad.loadComplete(pageCount);
        }
        showPage(Math.min(Math.max(config.defaultPage, 0), pageCount - 1));
    }

    private void showPage(int page) {
        currentPage = page;
        if (config.scrollHandle != null) {
            config.scrollHandle.setText((page + 1) + " / " + pageCount);
        }
        if (config.onPageChange != null) {
            config.onPageChange.onPageChanged(page, pageCount);
        }
        if (config.onPageScroll != null) {
            // The offset moves in steps of 1/(pageCount-1): page 2 of 5 pages gives 2/4 = 0.5, and
            // a single page gives 0. The library instead reports its scroll position from 0 to 1
            // as the strip moves.
            config.onPageScroll.onPageScrolled(page, pageCount > 1 ? page / (float) (pageCount - 1) : 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float width = getWidth(), height = getHeight();
        if (renderer != null) {
            if (bitmapPage != currentPage) {
                PdfRenderer.Page page = renderer.openPage(currentPage);
                float scale = Math.min(width / page.getWidth(), height / page.getHeight());
                pageBitmap = Bitmap.createBitmap(Math.max(1, (int) (page.getWidth() * scale)), Math.max(1, (int) (page.getHeight() * scale)), Bitmap.Config.ARGB_8888);
                pageBitmap.eraseColor(Color.WHITE);
                page.render(pageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                bitmapPage = currentPage;
            }
            canvas.drawBitmap(pageBitmap, (width - pageBitmap.getWidth()) / 2, 0, null);
            width = pageBitmap.getWidth();
            height = pageBitmap.getHeight();
        } else {
            canvas.drawText("第 " + (currentPage + 1) + " / " + pageCount + " 页", width / 2, height / 2, paint);
        }
        if (config.onDraw != null) {
            config.onDraw.onLayerDrawn(canvas, width, height, currentPage);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        closeRenderer();
    }

    private void closeRenderer() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        bitmapPage = -1;
    }

    public class Configurator {
        private final InputStream stream;
        private boolean swipe = true, horizontal;
        private int defaultPage;
        private OnDrawListener onDraw;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;
        private OnPageScrollListener onPageScroll;
        private OnErrorListener onError;
        private DefaultScrollHandle scrollHandle;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator enableSwipe(boolean enable) {
            swipe = enable;
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            this.horizontal = horizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onDraw(OnDrawListener listener) {
            onDraw = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener listener) {
            onPageScroll = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle handle) {
            scrollHandle = handle;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
