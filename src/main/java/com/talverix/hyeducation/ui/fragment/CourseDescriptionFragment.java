/*
 * Loads one course's details and fills the description tab: a short rating list, subject,
 * duration, learner count, average score, comment count and an HTML detail body. onCreateView
 * binds the views first, then reads the saved token and starts a CourseAndDataDetailPresenter,
 * which reads the course id and token through getCourseId and getToken. On a status-200 reply
 * setOnSuccessCallback fills the rating list, and bindData hands the course object to the detail
 * listener before setting the text fields. The host must be a CourseDetailActivity, and it serves
 * as both listeners when the constructor was not given any.
 */
package com.talverix.hyeducation.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talverix.hyeducation.R;
import com.talverix.hyeducation.adapter.CourseDescriptionGradeAdapter;
import com.talverix.hyeducation.entity.CourseDetailBean;
import com.talverix.hyeducation.impl.OnGetCourseDetailListener;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.impl.OnShowFragmentListener;
import com.talverix.hyeducation.iview.ICourseDetailDescriptionView;
import com.talverix.hyeducation.presenter.CourseAndDataDetailPresenter;
import com.talverix.hyeducation.ui.activity.CourseDetailActivity;
import com.talverix.hyeducation.utils.GsonUtils;
import com.talverix.hyeducation.utils.LogHelper;
import com.talverix.hyeducation.utils.PreferencesUtils;
import com.talverix.hyeducation.utils.TimeUtils;
import com.talverix.hyeducation.view.ItemDecoration;

@SuppressLint("ValidFragment")
public class CourseDescriptionFragment extends Fragment implements OnResultCallback, OnNetWorkInfo, ICourseDetailDescriptionView, View.OnClickListener {

    private String id;
    public View view;
    private RecyclerView mRecycerView;
    public CourseDetailActivity activity;
    private CourseDetailBean courseDetailBean;
    /**
     * Login token read from preferences under "Token" before the request starts, so getToken can
     * return it.
     */
    private String token;
    private ImageView user_head_img;
    private TextView course_deciption;
    private TextView course_type, course_time, course_study_num, avg_grade;
    private TextView openallcomment;

    private WebView webview;
    /**
     * The listeners live only in fields, not in the arguments, so after re-creation they are null
     * until onAttach fills them from the host.
     */
    private OnGetCourseDetailListener mGetCourseDetailListener;
    private OnShowFragmentListener mOnShowFragmentListener;

    //系统重建fragment时调用，参数从getArguments()取回，监听取宿主activity
    public CourseDescriptionFragment() {
    }

    /**
     * Only the id goes into the arguments bundle; the two listeners are kept just for this
     * instance.
     */
    public CourseDescriptionFragment(String id, OnGetCourseDetailListener getCourseDetailListener,
                                     OnShowFragmentListener onShowFragmentListener) {
        this.id = id;
        mGetCourseDetailListener = getCourseDetailListener;
        mOnShowFragmentListener = onShowFragmentListener;
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws a ClassCastException if the fragment is hosted by any activity other than
        // CourseDetailActivity.
        this.activity = (CourseDetailActivity) context;
        if (getArguments() != null) id = getArguments().getString("id");
        // Listeners given to the constructor take precedence; the host activity is used only when
        // a field is still null.
        if (mGetCourseDetailListener == null) mGetCourseDetailListener = activity;
        if (mOnShowFragmentListener == null) mOnShowFragmentListener = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_course_description, container, false);
        initViews();
        // The request starts on each view creation and after initViews, because the success
        // handler writes into the views found there.
        initDatas();
        return view;
    }

    private void initDatas() {
        token = PreferencesUtils.getString(activity, "Token");
        CourseAndDataDetailPresenter presenter = new CourseAndDataDetailPresenter(this, this, this, activity);
        presenter.CourseDetail();
    }

    private void initViews() {
        mRecycerView = view.findViewById(R.id.mRecycerView);
        mRecycerView.addItemDecoration(new ItemDecoration(activity, ItemDecoration.VERTICAL));
        mRecycerView.setLayoutManager(new LinearLayoutManager(activity));
        webview = view.findViewById(R.id.webview);
        course_deciption = view.findViewById(R.id.course_deciption);
        course_type = view.findViewById(R.id.course_type);
        course_time = view.findViewById(R.id.course_time);
        course_study_num = view.findViewById(R.id.course_study_num);
        avg_grade = view.findViewById(R.id.avg_grade);
        openallcomment = view.findViewById(R.id.openallcomment);
        openallcomment.setOnClickListener(this);
    }

    @Override
    public String getCourseId() {
        return id;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setOnNetWorkInfo(boolean isHasNet) {

    }

    @Override
    public void setOnSuccessCallback(String resultjson) {
        LogHelper.trace("课程详情" + resultjson);
        courseDetailBean = GsonUtils.getGsonUtilsInstance().parseWithGson(resultjson, CourseDetailBean.class);
        if (courseDetailBean.getStatus() == 200) {
            // A new rating adapter is built from the grades on every successful reply.
            CourseDescriptionGradeAdapter courseDescriptionGradeAdapter = new CourseDescriptionGradeAdapter(activity, courseDetailBean.getData().getGrades());
            mRecycerView.setAdapter(courseDescriptionGradeAdapter);
            bindData();
        } else {
            Toast.makeText(activity, courseDetailBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    public void bindData() {
        // The course object goes to the detail listener before any text field is set.
        mGetCourseDetailListener.getData(courseDetailBean.getData().getCourse());
        course_deciption.setText(courseDetailBean.getData().getCourse().getDescribtion());
        course_type.setText("科目:" + courseDetailBean.getData().getCourse().getCategory_name());
        // The raw duration goes through TimeUtils.getFormatTime before display.
        course_time.setText("时长:" + TimeUtils.getFormatTime(courseDetailBean.getData().getCourse().getDuration()));
        course_study_num.setText("学习人数:" + courseDetailBean.getData().getCourse().getStudent_num());
        avg_grade.setText(courseDetailBean.getData().getCourse().getAvg_grade() + "分");
        // The comment count from the course fills the link text that opens the full comment list.
        openallcomment.setText("查看全部评论(" + courseDetailBean.getData().getCourse().getGrade_num() + ")");
        // The detail field is rendered as HTML text in UTF-8, with an empty base URL and an empty
        // history URL.
        webview.loadDataWithBaseURL("", courseDetailBean.getData().getCourse().getDetail(), "text/html", "UTF-8", "");
    }

    @Override
    public void setOnErroCallback(String resulterro) {
        // Errors are only logged; the views keep whatever the layout shows.
        LogHelper.trace("课程详情错误" + resulterro);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.openallcomment:
                // Passes 2 to the show listener, which is the host activity unless one was given
                // to the constructor; what the number selects is decided by that listener.
                mOnShowFragmentListener.setOnShowListener(2);
                break;
        }
    }
}
