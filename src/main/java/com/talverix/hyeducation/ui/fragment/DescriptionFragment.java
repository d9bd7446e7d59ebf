/*
 * Shows the HTML description of one data item in a WebView hosted by DataDetailActivity. The item
 * id arrives through the fragment arguments. onCreateView builds the views and then starts a
 * CourseAndDataDetailPresenter request. Because the fragment is that presenter's result callback,
 * replies come back to setOnSuccessCallback or setOnErroCallback. A successful reply hands the
 * document to the OnGetDataDetailListener and then loads its detail HTML, and a loading dialog
 * covers the time between request and reply.
 */
package com.talverix.hyeducation.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.entity.DataDetailBean;
import com.talverix.hyeducation.impl.OnGetDataDetailListener;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.ICourseDetailDescriptionView;
import com.talverix.hyeducation.presenter.CourseAndDataDetailPresenter;
import com.talverix.hyeducation.ui.activity.DataDetailActivity;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.PreferencesUtils;
import com.talverix.hyeducation.view.LoadingDialog;
import com.zhy.autolayout.AutoLinearLayout;

public class DescriptionFragment extends Fragment implements ICourseDetailDescriptionView, OnResultCallback, OnNetWorkInfo {

    private WebView webview;
    private View view;
    private String dataId;
    private DataDetailBean dataDetailBean;
    private DataDetailActivity activity;
    private LoadingDialog loadingDialog;
    private AutoLinearLayout scrollcontent;
    private String token;
    private OnGetDataDetailListener mGetDataDetailListener;

    //系统重建fragment时调用，参数从getArguments()取回，监听取宿主activity
    public DescriptionFragment() {
    }

    /**
     * Besides keeping the id and listener in fields, it copies the id into the arguments Bundle
     * under "id". onAttach can then restore the id after the system recreates the fragment through
     * the no-argument constructor, when both fields start out null.
     */
    public DescriptionFragment(String dataId, OnGetDataDetailListener listener) {
        this.dataId = dataId;
        mGetDataDetailListener = listener;
        Bundle args = new Bundle();
        args.putString("id", dataId);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a DataDetailActivity; any other host throws
        // ClassCastException here.
        activity = (DataDetailActivity) context;
        if (getArguments() != null) dataId = getArguments().getString("id");
        // Falls back to the host as listener, which compiles because DataDetailActivity implements
        // OnGetDataDetailListener; a listener passed to the constructor takes priority.
        if (mGetDataDetailListener == null) mGetDataDetailListener = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_description, container, false);
        // initViews must run first because initDatas shows the loadingDialog created there.
        initViews();
        initDatas();
        return view;
    }

    private void initDatas() {
        // The token is stored before the request starts, so getToken already returns it if the
        // presenter reads it.
        token = PreferencesUtils.getString(activity, "Token");
        loadingDialog.show();
        CourseAndDataDetailPresenter presenter = new
                CourseAndDataDetailPresenter(this, this, this, activity);
        presenter.DataDetailDesciption();
    }

    private void initViews() {
        loadingDialog = new LoadingDialog(activity, R.style.MyDialogStyle);
        webview = view.findViewById(R.id.webview);
        scrollcontent = view.findViewById(R.id.scrollcontent);
     //获取手机显示的宽度与高度
        final DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenHeight = displaymetrics.heightPixels; //获取设备当前高度
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
        }
        // Stretches the content to at least one screen minus the action bar. For example, 1920 px
        // of screen height and a 56 dp action bar at density 3.0 (168 px) give a minimum of 1752
        // px; if the theme resolves no actionBarSize, nothing is subtracted.
        scrollcontent.setMinimumHeight(screenHeight-actionBarHeight);
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {
    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        LogHelper.trace("资料详情" + resultjson);
        loadingDialog.dismiss();
        dataDetailBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson, DataDetailBean.class);
        // Only status 200 binds data; any other status shows the server's msg as a toast and
        // leaves the WebView empty.
        if (dataDetailBean.getStatus() == 200) {
            bindData();
        } else {
            Toast.makeText(activity, dataDetailBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    public void bindData() {
        mGetDataDetailListener.getData(dataDetailBean.getData().getDocument());
        // The detail field is rendered as an HTML string decoded as UTF-8, with an empty base URL
        // and an empty history URL.
        webview.loadDataWithBaseURL("", dataDetailBean.getData().getDocument().getDetail(), "text/html", "UTF-8", "");
    }

    @Override
    public void setOnErroCallback(String resulterro) {
        loadingDialog.dismiss();
        Toast.makeText(activity, resulterro, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getCourseId() {
        return dataId;
    }

    @Override
    public String getToken() {
        return token;
    }
}
