// Stand-in for the barteksc AndroidPdfViewer's PDFView, which no registry serves: a vertical
// ScrollView that shows a PDF asset's pages as images rendered by android.graphics.pdf.PdfRenderer
// (from a temporary copy in the cache directory), scrolled to the default page; where PdfRenderer
// is missing or cannot read the file, it shows the asset's name and its page count (the
// "/Type /Page" objects in the file) as text. The other configurator settings are accepted and
// not used: pages always scroll vertically.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends ScrollView {

    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private final LinearLayout mPages;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPages = new LinearLayout(context);
        mPages.setOrientation(LinearLayout.VERTICAL);
        addView(mPages);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    /**
     * Every page is read and rendered at once on the calling thread, and all the screen-wide
     * bitmaps are kept in memory together. The library's PDFView decodes the document in the
     * background and renders only the parts that are visible.
     */
    private void load(String assetName, final int defaultPage) {
        mPages.removeAllViews();
        byte[] bytes;
        try (InputStream in = getContext().getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            bytes = out.toByteArray();
        } catch (IOException e) {
            showText(assetName + "\n无法打开");
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !renderPages(bytes)) {
            Matcher matcher = PAGE_OBJECT.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
            int pageCount = 0;
            while (matcher.find()) {
                pageCount++;
            }
            showText(assetName + "\n共" + pageCount + "页");
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (defaultPage < mPages.getChildCount()) {
                    scrollTo(0, mPages.getChildAt(defaultPage).getTop());
                }
            }
        });
    }

    /**
     * Adds one ImageView a page, as wide as the screen. Returns false when nothing was rendered.
     */
    private boolean renderPages(byte[] bytes) {
        File file = null;
        try {
            file = File.createTempFile("pdf", ".pdf", getContext().getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            try {
                int width = getResources().getDisplayMetrics().widthPixels;
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    page.close();
                    ImageView imageView = new ImageView(getContext());
                    imageView.setAdjustViewBounds(true);
                    imageView.setImageBitmap(bitmap);
                    mPages.addView(imageView);
                }
            } finally {
                renderer.close();
            }
        } catch (Exception | LinkageError e) {
            mPages.removeAllViews();
        } finally {
            if (file != null) {
                file.delete();
            }
        }
        return mPages.getChildCount() > 0;
    }

    private void showText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        mPages.addView(textView);
    }

    public class Configurator {

        private final String mAssetName;
        private int mDefaultPage;

        private Configurator(String assetName) {
            mAssetName = assetName;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        /**
         * Here a double tap does nothing, while in the library it zooms the page.
         */
        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            mDefaultPage = defaultPage;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        /**
         * The password is dropped, so PdfRenderer throws on an encrypted file and the view falls
         * back to the page-count text. The library's Configurator passes the password on so that
         * such files can open.
         */
        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(Object scrollHandle) {
            return this;
        }

        public void load() {
            PDFView.this.load(mAssetName, mDefaultPage);
        }
    }
}
