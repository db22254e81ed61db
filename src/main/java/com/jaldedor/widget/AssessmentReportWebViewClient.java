/*
 * Covers a WebView's page loads with a waiting dialog: each page start shows a new one, and a page
 * finish, a load error or an SSL error dismisses it. SSL errors are not passed through; the load
 * is cancelled.
 */
package com.jaldedor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AssessmentReportWebViewClient extends WebViewClient {

    Context             mContext;
    JaldeDorWaitingDialog waitingDialog;

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        waitingDialog.dismiss();
    }
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling refuses the certificate, so pages with certificate errors do not load.
        handler.cancel();
        waitingDialog.dismiss();
    }

    public AssessmentReportWebViewClient(Context context){
        mContext = context;
    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Any previous dialog is dismissed first so that repeated page starts leave only one
        // dialog on screen.
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
        waitingDialog = new JaldeDorWaitingDialog(mContext, JaldeDorWaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null,null, 0,null, null, null);
        waitingDialog.show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        waitingDialog.dismiss();
    }
}
