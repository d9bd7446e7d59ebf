/*
 * Sends a rating with a text review, either for a course or for a document. Both methods read the
 * fields from the view at call time, Base64-encode the review text and post through the inherited
 * model. Only the course variant also sends a type field. Replies reach the callbacks given to the
 * constructor.
 */
package com.talverix.hyeducation.presenter;

import android.content.Context;
import android.util.Base64;

import com.talverix.hyeducation.api.AppConstants;
import com.talverix.hyeducation.impl.OnNetWorkInfo;
import com.talverix.hyeducation.impl.OnResultCallback;
import com.talverix.hyeducation.iview.IaddGradeView;

import java.util.HashMap;

public class AddGradePresenter extends BasePresenter<IaddGradeView> {
    public AddGradePresenter(IaddGradeView iView, OnNetWorkInfo onNetWorkInfo, OnResultCallback onResultCallback, Context context) {
        super(iView, onNetWorkInfo, onResultCallback, context);
    }

    //课程评分
    public void addGrade() {
        String id = iView.getaddGradId();
        String content = iView.getContent();
        String grade = iView.getGrade();
        String token = iView.getToken();
        String type = iView.getType();

        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // Encodes the bytes of the platform default charset with NO_WRAP, so no line breaks enter
        // the form value; for example "hi" becomes "aGk=". content must not be null, because
        // getBytes is called on it.
        String base=Base64.encodeToString(content.getBytes(),Base64.NO_WRAP);
        map.put("content", base);
        map.put("grade", grade);
        map.put("token", token);
        map.put("type", type);


        baseModelimpl.BaseQuery(AppConstants.coursegrade, map, context, onResultCallback, onNetWorkInfo);
    }


    //资料评分
    public void dataAddGrade(){
        String id = iView.getaddGradId();
        String content = iView.getContent();
        String grade = iView.getGrade();
        String token = iView.getToken();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        String base=Base64.encodeToString(content.getBytes(),Base64.NO_WRAP);
        map.put("content", base);
        map.put("grade", grade);
        map.put("token", token);
        baseModelimpl.BaseQuery(AppConstants.documentgrade, map, context, onResultCallback, onNetWorkInfo);
    }

}
