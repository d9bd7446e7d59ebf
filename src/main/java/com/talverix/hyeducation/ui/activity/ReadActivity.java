/*
 * Shows a PDF fetched over the network and lets the user save it as a local file. initData picks
 * the full file or the trial file from the document bean in the intent, and buildData reads that
 * file on a pool thread into memory. The bytes reach mHandler as message 0 and are fed to the
 * PDFView. The download icon reuses the bytes held in baos, writes them on a pool thread and
 * reports back as message 1, so saving depends on the earlier read having finished. Both
 * background tasks return their results through mHandler, so their view updates run on the main
 * thread.
 */
package com.talverix.hyeducation.ui.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talverix.hyeducation.R;
import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.entity.DataDetailBean;
import com.talverix.hyeducation.ui.base.BaseActivity;
import com.talverix.hyeducation.utils.FileUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.OkHttpUtils;
import com.talverix.hyeducation.utils.ThreadPoolManager;
import com.talverix.hyeducation.view.LoadingDialog;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

//查看pdf
public class ReadActivity extends BaseActivity {
    /**
     * Renders the in-memory bytes; it is configured and loaded in the handler's message 0 branch.
     */
    private PDFView pdfview;
    /**
     * Title bar text, taken from the document's category name in initData.
     */
    private String MidTitle = "";
    /**
     * Set from the intent's "isDownLoad" extra. When true, the full file is shown and the download
     * icon appears; otherwise the trial file is shown and the icon is hidden.
     */
    private boolean isShwoRightIcon = true;
    /**
     * path is the remote address read in buildData. downpath is the local file path built on each
     * download click and later opened from the "open file" dialogs.
     */
    private String path,downpath;
    private String title,id;
    private LoadingDialog loadingDialog;
    /**
     * The viewer's default page, never changed, so the document always opens on its first page.
     */
    private int pageNum = 0;
    /**
     * Full copy of the downloaded file, set only after the whole stream was read. It is null until
     * then, and the save task checks for that.
     */
    private ByteArrayOutputStream baos;
    private TextView index_page;
    /**
     * Source of the remote addresses, the category title and the name used for the saved file;
     * initData reads it without a null check, so the launching intent must supply it.
     */
    private DataDetailBean.DataBean.DocumentBean documentbean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read;
    }

    @Override
    protected void initViews() {
        // The title bar's right icon is the download button handled in onClick.
        findViewById(R.id.activity_titlebar_right_img).setOnClickListener(this);
        pdfview = (PDFView) findViewById(R.id.pdfview);
        loadingDialog = new LoadingDialog(this, R.style.MyDialogStyle);
        index_page = (TextView) findViewById(R.id.index_page);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        documentbean = (DataDetailBean.DataBean.DocumentBean) intent.getSerializableExtra("documentbean");
        id = intent.getStringExtra("id");
        MidTitle = documentbean.getCategory_name();
        // Defaults to false, so without the extra only the trial file is loaded.
        isShwoRightIcon = intent.getBooleanExtra("isDownLoad", false);
        if (isShwoRightIcon) {
            path = documentbean.getFile();
        } else {
            path = documentbean.getTry_file();
        }
        LogHelper.trace("文件地址" + path);
    }

    @Override
    protected void buildData() {
        // Dismissed in the handler once the PDF finishes loading or reports an error.
        loadingDialog.show();
        // The read runs on the shared pool rather than the main thread, and its result returns
        // through mHandler.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = OkHttpUtils.getOkHttpUtilsInstance().DownLoadFile(path);
                // 读完整个文件后才交给下载按钮保存；读取失败时不保存
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                try {
                    // read returns -1 at end of stream, and every other count is appended; for
                    // example, a 2500-byte file read in full chunks arrives as 1024 + 1024 + 452.
                    while (-1 < (len = inputStream.read(buffer))) {
                        baos.write(buffer, 0, len);
                    }
                    baos.flush();
                    ReadActivity.this.baos = baos;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after a read failure, so the bytes read so far are still passed to the
                // viewer.
                InputStream preShow = new ByteArrayInputStream(baos.toByteArray());
                Message msg = Message.obtain();
                // Message 0 means "display this stream"; 1 carries a save result.
                msg.what = 0;
                msg.obj = preShow;
                mHandler.sendMessage(msg);
            }
        });
    }


    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected boolean isShowlefticon() {
        return true;
    }

    @Override
    protected int getLeftImageId() {
        return 0;
    }

    @Override
    protected String getMidTitle() {
        return MidTitle;
    }

    @Override
    protected boolean isShowRightIcon() {
        return isShwoRightIcon;
    }

    @Override
    protected int getRightImageId() {
        return R.mipmap.download;
    }

    @Override
    protected boolean isShowRightText() {
        return false;
    }

    @Override
    protected String getRightText() {
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.activity_titlebar_right_img://下载
                // Built from the document name, the id and a .pdf suffix; for a document named "a"
                // with id "7", the check looks for DownLoadPath + "a7.pdf".
                downpath = AppConstants.DownLoadPath+documentbean.getName()+id+".pdf";
                File file = new File(downpath);
                if(file.exists()){//如果该文件已经下载过 直接打开文件
                    Toast.makeText(this, "该文件已经下载!", Toast.LENGTH_SHORT).show();
                    new MaterialDialog.Builder(this)
                            .title("打开文件")
                            .content("文件已下载至SavehyEducatioinFile文件夹下,是否打开该文件?")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    // ACTION_VIEW with the application/pdf type lets the system
                                    // pick an app that can open the saved file.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Uri uri = Uri.fromFile(new File(downpath));
                                    intent.setDataAndType(uri, "application/pdf");
                                    startActivity(intent);
                                }
                            })
                            .onNegative(null)
                            .show();
                    return;
                }
                // The same dialog is reused with a download message, and the case 1 branch
                // dismisses it.
                loadingDialog.setMessage("下载中,请等候...");
                loadingDialog.show();
                ThreadPoolManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Each run wraps a fresh stream over the buffered bytes, so repeated saves
                        // each read from the start. Until the whole file is read there is nothing
                        // to save, and the save reports failure.
                        InputStream preShow = baos == null ? null : new ByteArrayInputStream(baos.toByteArray());
                        // The && short-circuits, so wirteFile is never called with a null stream
                        // and the result is simply false.
                        boolean isSuccess = preShow != null && FileUtils.wirteFile(ReadActivity.this, AppConstants.DownLoadPath, documentbean.getName()+id, preShow);
                        Message msg = Message.obtain();
                        // The boolean is boxed into msg.obj and unboxed in the handler's case 1.
                        msg.obj = isSuccess;
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    }
                });
                break;
        }
    }

    /**
     * Created on the main thread while the activity is constructed, so the looper-less Handler
     * constructor binds it to the main looper, and both background tasks deliver here.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    InputStream bytedata = (InputStream) msg.obj;
                    // The stream wraps an in-memory array, so the viewer reads it without touching
                    // the network again.
                    pdfview.fromStream(bytedata)
                            .enableSwipe(true) // allows to block changing pages using swipe
                            .swipeHorizontal(false)
                            .enableDoubletap(true)
                            .defaultPage(pageNum)
                            .onDraw(new OnDrawListener() {
                                @Override
                                public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

                                }
                            }) // allows to draw something on the current page, usually visible in the middle of the screen
                            .onLoad(new OnLoadCompleteListener() {
                                @Override
                                public void loadComplete(int nbPages) {
                                    // Dismissing here, not when the message arrives, keeps the
                                    // spinner up while the viewer parses the bytes.
                                    loadingDialog.dismiss();
                                }
                            }) // called after document is loaded and starts to be rendered
                            .onPageChange(new OnPageChangeListener() {
                                @Override
                                public void onPageChanged(int page, int pageCount) {
                                }
                            })
                            .onPageScroll(new OnPageScrollListener() {
                                @Override
                                public void onPageScrolled(int page, float positionOffset) {
                                }
                            })
                            .onError(new OnErrorListener() {
                                @Override
                                public void onError(Throwable t) {
                                    // The spinner is dismissed on failure too, so it does not stay
                                    // on screen.
                                    loadingDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
                                }
                            })
                            .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                            .password(null)
                            .scrollHandle(new DefaultScrollHandle(ReadActivity.this))
                            .load();
                    break;
                case 1:
                    // Case 1 carries the boolean produced by the save task.
                    boolean isSucess = (boolean) msg.obj;
                    loadingDialog.dismiss();
                    if(isSucess){
                        Toast.makeText(ReadActivity.this, "下载成功", Toast.LENGTH_SHORT).show();
                        new MaterialDialog.Builder(ReadActivity.this)
                                .title("打开文件")
                                .content("文件已下载至SavehyEducatioinFile文件夹下,是否打开该文件?")
                                .positiveText("确定")
                                .negativeText("取消")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // downpath was set by the click that started this save.
                                        Uri uri = Uri.fromFile(new File(downpath));
                                        intent.setDataAndType(uri, "application/pdf");
                                        startActivity(intent);
                                    }
                                })
                                .onNegative(null)
                                .show();
                    }else{
                        Toast.makeText(ReadActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; it is not
            // overridden here.
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
