/*
 * Shows a PDF from the app's assets under a given toolbar title. start checks the file name and
 * puts the name and title in the intent. onCreate reads them back after the layout is set, and
 * onPostCreate sets the toolbar and loads the document.
 */
package com.synolor.zhidianbao.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.BindView;

import com.fanwe.library.utils.SDToast;
import com.github.barteksc.pdfviewer.PDFView;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.R;
import com.synolor.zhidianbao.view.base.BaseToolbarActivity;

/**
 * 显示PDF文件
 */
public class PDFViewerActivity extends BaseToolbarActivity {

    /**
     * Asset file name and toolbar title, read from the intent in onCreate.
     */
    private String mFilePath;
    private String mTitle;
    @BindView(R.id.pdfView)
    PDFView mPdfView;

    public static final String EXTRA_FILE_PATH = "EXTRA_FILE_PATH";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";

    public static void start(Context context, String filePath, String title) {
        // An empty or null name only shows a toast, and no activity is started.
        if (TextUtils.isEmpty(filePath)) {
            SDToast.showToast("pdf文件名为空");
            return;
        }

        if (context == null) {
            // A null context falls back to the application context, which needs
            // FLAG_ACTIVITY_NEW_TASK because it is not an Activity.
            context = App.appContext();
        }
        Intent i = new Intent(context, PDFViewerActivity.class);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra(EXTRA_FILE_PATH, filePath);
        i.putExtra(EXTRA_TITLE, title);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContentView(R.layout.act_pdf_viewer);
        mFilePath = getIntent().getStringExtra(EXTRA_FILE_PATH);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // The title may be null when start was called without one.
        getToolbar().showBackButton(true).setBackButton(" ").showActionButton(false).setTitle(mTitle);
        loadPDF();
    }

    private void loadPDF() {
        // The name is resolved inside the app's assets, not the file system. Pages scroll
        // vertically from page 0, with no password and no scroll handle.
        mPdfView.fromAsset(mFilePath)
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                .password(null)
                .scrollHandle(null)
                .load();
    }
}
